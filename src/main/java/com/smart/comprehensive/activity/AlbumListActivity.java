/*
 * Shows a list of film programs in one of two layouts, chosen by the launching intent's "type"
 * extra. One layout is a horizontal scrolling strip. The other is a vertical strip beside a video
 * player. onCreate reads the extra and builds the loader in initData, binds the views in initView,
 * then starts one background thread for the chosen layout. Results reach the main thread through
 * mHandler, which gives filmAlbumList to the matching scroll view. The vertical path also starts
 * video playback. filmAlbumList is shared between the worker threads and the handler.
 */
package com.smart.comprehensive.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.smart.comprehensive.biz.MovieListBiz;
import com.smart.comprehensive.biz.ThirdServerParseUrlBiz;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.selfdefineview.FilmAlbumScrollView;
import com.smart.comprehensive.selfdefineview.VideoView;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumListActivity extends BaseActivity {
	private FilmAlbumScrollView albumHorizontalScrollView = null ; 
	private FilmAlbumScrollView albumVerticalScrollView = null ; 
	private View tvImageView = null ; 
	private VideoView mVideoView = null ;
	private ArrayList<MvProgram> filmAlbumList = null ;
	private MovieListBiz movieListBiz = null ; 
	/**
	 * Any value other than 1 or 2 leaves every view at its layout default and loads nothing.
	 */
	private int layoutType = -1 ; // 1 标识横向 2标识竖向 
	/**
	 * These are the message codes mHandler switches on. The group code is given to MovieListBiz
	 * before loading, and the vertical loading thread sends the album code itself.
	 */
	public static final int QUERY_ALL_DATA_BY_GROUP_SUCCRSS = 10001 ; 
	public static final int QUERY_ALL_DATA_BY_ALBUM_SUCCRSS = 10002 ; 
	/**
	 * Filled from MovieListBiz when the group message arrives, and read only inside the handler.
	 */
	private HashMap<Integer , MvProgram> movieListMap = null ; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_album_layout);
		// initData must run before initView, because initView passes layoutType to both scroll
		// views.
		initData() ; 
		initView() ; 
		if (layoutType == 1){
			mVideoView.setVisibility(View.GONE) ; 
			albumVerticalScrollView.setVisibility(View.GONE);
			tvImageView.setVisibility(View.GONE) ; 
			albumHorizontalScrollView.setVisibility(View.VISIBLE) ; 
			getCurrentTypeDataInfos() ; 
		}else if (layoutType == 2){
			mVideoView.setVisibility(View.VISIBLE) ; 
			tvImageView.setVisibility(View.VISIBLE) ; 
			albumVerticalScrollView.setVisibility(View.VISIBLE);
			albumHorizontalScrollView.setVisibility(View.GONE) ; 
			getVerticalAlbumDataInfos() ; 
		}
	}

	/**
	 * 初始化数据 
	 */
	private void initData() {
		// Defaults to 1, so an intent without the extra gets the horizontal layout.
		layoutType = getIntent().getIntExtra("type", 1) ; 
		// The loader is given mHandler, which is where the group success code set in
		// getCurrentTypeDataInfos is matched.
		movieListBiz = new MovieListBiz(mHandler, this) ; 
		filmAlbumList = new ArrayList<MvProgram>() ; 
	}
	
	/**
	 * 初始化控件 
	 */
	private void initView() {
		albumHorizontalScrollView = (FilmAlbumScrollView)findViewById(R.id.film_album_list_view) ; 
		albumVerticalScrollView = (FilmAlbumScrollView)findViewById(R.id.film_vertical_album_list_view) ; 
		mVideoView = (VideoView)findViewById(R.id.video_player) ; 
		tvImageView = findViewById(R.id.film_vertical_album_tv_imageview) ; 
		
		// Both views get the same type, even though only one of them is shown.
		albumHorizontalScrollView.setLayoutType(layoutType) ; 
		albumVerticalScrollView.setLayoutType(layoutType) ; 
	}
	
	/**
	 * 获取横向数据 
	 */
	private void getCurrentTypeDataInfos(){
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The success code is set before loading so that the result carries the code the
				// handler's first case matches.
				movieListBiz.setMsg_success_what(QUERY_ALL_DATA_BY_GROUP_SUCCRSS) ; 
				movieListBiz.loadMovieListByCondition("2", 1, null) ; 
			}
		}) ; 
		thread.start() ; 
	}
	
	/**
	 * 获取竖向数据 
	 */
	private void getVerticalAlbumDataInfos() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String , String> volumePara = new HashMap<String, String>() ; 
				volumePara.put("menuid", "040102") ; 
				volumePara.put("groupid", "1024") ; //栏目编号
				volumePara.put("start", "1") ;//起始页
				volumePara.put("page", "10") ;//页数
				// Runs a blocking POST on this worker thread, not on the main thread.
				VoiceResponse loadingFourMenuInfor = VoiceRequestTools.getInstance().httpPost(AlbumListActivity.this, 32, volumePara); 
				// A fresh list replaces the field, so a null response or an empty result still
				// reaches the handler as an empty list.
				filmAlbumList = new ArrayList<MvProgram>();
				if (loadingFourMenuInfor != null) {
					List<Map<String, Object>> list = loadingFourMenuInfor.getDatas();
					if (list != null && list.size() > 0) {
						for (Map<String, Object> item : list) {
							MvProgram program = new MvProgram() ; 
							program.setProgramInfoMap(item) ; 
							filmAlbumList.add(program) ; 
						}
					}
				}
				// Sent whether or not data arrived, so the vertical view is always refreshed and
				// playback is always attempted.
				mHandler.sendEmptyMessage(QUERY_ALL_DATA_BY_ALBUM_SUCCRSS) ; 
			}
		}) ; 
		thread.start() ; 
	}
	
	
	/**
	 * 处理相关消息
	 */
	private Handler mHandler = new Handler(){ 
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERY_ALL_DATA_BY_GROUP_SUCCRSS : 
				// When SteelDataType.isEmpty reports the map empty, the horizontal view is given
				// no data.
				movieListMap = movieListBiz.getMovieListMap() ; 
				if (!SteelDataType.isEmpty(movieListMap)){
					for (Map.Entry<Integer, MvProgram> entry : movieListMap.entrySet()) {
						// Appends to the list created in initData rather than replacing it. The
						// order follows HashMap iteration, not the integer keys.
						filmAlbumList.add(entry.getValue()) ; 
					}
					albumHorizontalScrollView.setFilmDataList(filmAlbumList);
				}
				break ; 
			case QUERY_ALL_DATA_BY_ALBUM_SUCCRSS : 
				albumVerticalScrollView.setFilmDataList(filmAlbumList) ; 
				playVideo() ; 
				break ; 
 			}
		};
	}; 
	
	/**
	 * 播放视频 
	 */
	private void playVideo(){
		String url = "http://g3.letv.com/vod/v2/MTE2LzE3LzgwL2xldHYtdXRzLzE0L3Zlcl8wMF8xOC0zMTIyMDg4Mi1hdmMtOTU4MjU4LWFhYy02NDAwNC0zMDAwMDAtMzg2NzEwNTgtNmUyZmRiMGE4YTE3NDc4OTFkYjk2MWFmN2I2ZWRiMTItMTQxNTU1MTIwOTkzMi5tcDQ=?b=1031&mmsid=24672232&tm=1415794499&key=2f1efe9eab0f2ab3ba2d41bc04dc118c&platid=1&splatid=101&playid=0&tss=ios&vtype=22&cvid=74309943844&termid=1&format=1&hwtype=un&ostype=Windows7&tag=letv&sign=letv&expect=3&pay=0&rateid=1300&wb=16&ts=&te=&url="; 
		// The fixed address is first resolved through ThirdServerParseUrlBiz, and the player
		// receives the returned string as is.
		String stringUrl = ThirdServerParseUrlBiz.parseUrlByThird(url, null, new HashMap<String , String>(), this) ;
		mVideoView.setVideoPath(stringUrl);
	}
}
