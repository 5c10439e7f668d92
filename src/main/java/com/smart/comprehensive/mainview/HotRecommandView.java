/*
 * Builds the home screen's hot-recommendation strip from the list and image map held by the
 * application and turns item clicks, from the remote or from voice commands, into launches of
 * player, detail, news, search, history and music screens. Clicks go through handleClick, which
 * queues a delayed message on MyHandler; that handler then calls handleEnterDetailEvent, which
 * picks the target by the item's model tag or group id. XiriHandler serves the voice service: it
 * commits the scene text and, for a command key, finds the matching item through xiriMap, focuses
 * it and clicks it as a voice action. The constructor must inflate the view before
 * initRecommendRecord, because that method queues a layout update which fills the scroll view.
 */
package com.smart.comprehensive.mainview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.smart.comprehensive.activity.AblumListActivity;
import com.smart.comprehensive.activity.CollectionActivity;
import com.smart.comprehensive.activity.MVPlayVideoActivity;
import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.activity.NewsPlayAcitivity;
import com.smart.comprehensive.activity.PlayTVActivity;
import com.smart.comprehensive.activity.RecommandActivity;
import com.smart.comprehensive.activity.TVPlayVideoActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.DownLoadMusicBiz;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.HomeRecommendModel;
import com.smart.comprehensive.model.NewsItemModel;
import com.smart.comprehensive.selfdefineview.MyHorizontalScrollView2;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.ToastUtil;
import com.smart.comprehensive.utils.UniversalDialog;
import com.smart.comprehensive.utils.XiriReadyToActivityUtil;
import com.smart.comprehensive.xiri.IXiriCommandInfo;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

@SuppressLint({ "NewApi", "UseSparseArrays" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class HotRecommandView implements IXiriCommandInfo  {
	private Context mContext;
	// Message codes for MyHandler; handleClick only ever sends START_PLAY_MOVIE,
	// START_RECORD_RECORD or START_SEARCH.
	private static final int CHECK_TV_DATA_LOAD = 11001;
	private static final int START_RECORD_RECORD = 11002;
	private static final int START_SEARCH = 11003;
	private static final int START_PLAY_MOVIE = 11004;
	private static final int START_LOAD_LAYOUT = 11005;
	private static final int VIEW_REQUEST_FOUCES = 11006;
	private MvApplication mvApplication = null;
	// Taken from the application in initRecommendRecord; list positions also become voice keys
	// (1100 plus index) in initMovieMap.
	private LinkedList<HomeRecommendModel> recommendList = null;
	private HashMap<String, Bitmap> imageMaps = null;
	// Both handlers run on the context's main looper, so launches and focus changes happen on the
	// UI thread.
	private Handler mHandler = null;
	private Handler xiriHandler = null;
	private MyHorizontalScrollView2 myHorizontalScrollView;
	private MainActivity.RecommendItemClickCallback itemClickCallback = null;
	private ToastUtil mToastUtil = null;
	// Voice key to view tag: "1000"/"1001" map to the search and history tags, and "1100"+i to the
	// mvid of recommended item i.
	private Map<String, String> xiriMap;
	// Same numeric keys as xiriMap for recommended items, mapped to their display names.
	private Map<Integer, String> movieMap;
	private Map<Integer, String> leftMap;
	private DownLoadMusicBiz mDownloadMusicBiz;
	// Created on first use in changeChanle and reused after that.
	private XiriReadyToActivityUtil xiriReadyToActivityUtil;
	// The container searched by findViewWithTag when a voice command targets an item.
	private View mainRelativeLayout;
	private View rootView;
	private int screenW;


	private MainActivity.FocusChangeCallBack mCallBack;
	
	
	// Touch clicks take the same path as voice clicks, only without the voice flag.
	private MyHorizontalScrollView2.ImageClickListener imageClickListener = new MyHorizontalScrollView2.ImageClickListener() {
		
		@Override
		public void onClick(View view) {
			handleClick(view, false);
		}
	};
	

	
	// The message is trimmed, and the builder uses the application context so it does not depend
	// on the activity's window.
	private void showToastMessage(String mes,final int miniseconds) {
		final UniversalDialog.Builder myBuilder = new UniversalDialog.Builder(
				mContext.getApplicationContext());
		myBuilder.showToastMessage(mes.trim(),miniseconds);
	}
	// Element 7 of the clicked view's tag array holds the item model. A non-empty model tag other
	// than "0" wins; a numeric tag selects a case, and a non-numeric one launches nothing.
	// Otherwise the group id decides. type 1 marks a voice-triggered click and only adds the
	// isXiri extra where that is handled.
	@SuppressWarnings("deprecation")
	private void handleEnterDetailEvent(View detailView,int type) {
		// The tag must be an Object[] with at least 8 entries; MyHorizontalScrollView2 is expected
		// to set it up that way.
		HomeRecommendModel detailProgram =  (HomeRecommendModel) ((Object[]) detailView
				.getTag())[7];
		if (detailProgram != null) {
			
			String groupidString = detailProgram.getGroupid();
			String commandType = detailProgram.getModelTag();
			if (StringUtils.isNotEmpty(commandType) && !"0".equals(commandType)) {
				if(StringUtils.isNumeric(commandType)){
					int recommandTag = SteelDataType.getInteger(commandType);
					switch(recommandTag){
					// Tag 1 opens the recommendation detail screen in a new task; this is the only
					// tag case that passes the voice flag.
					case 1:
						Intent intent = new Intent(mContext, RecommandActivity.class);
						Log.i("aaa", "mvid---"+detailProgram.getMvid());
						intent.putExtra("mvid",detailProgram.getMvid() );
						intent.putExtra("groupid",detailProgram.getGroupid());
						intent.putExtra("mvname", detailProgram.getMvname());
						intent.putExtra("detailimg", detailProgram.getBigImg());
						intent.putExtra("tag", recommandTag);
						if(type==1){
							intent.putExtra("isXiri", true);
						}
						DebugUtil.i("ZZZ", "mvApplication =="+mvApplication);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						mContext.startActivity(intent);
						((Activity)mContext).overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
						break;
					// Tag 2 opens the same screen with the same flags, adding the download path.
					case 2:
						Intent localintent = new Intent(mContext, RecommandActivity.class);
						Log.i("aaa", "mvid---"+detailProgram.getMvid());
						localintent.putExtra("mvid",detailProgram.getMvid() );
						localintent.putExtra("groupid",detailProgram.getGroupid());
						localintent.putExtra("mvname", detailProgram.getMvname());
						localintent.putExtra("detailimg", detailProgram.getBigImg());
						localintent.putExtra("tag", recommandTag);
						localintent.putExtra("downloadPath",detailProgram.getDownloadPath());
						DebugUtil.i("ZZZ", "mvApplication =="+mvApplication);
						localintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						mContext.startActivity(localintent);
						((Activity)mContext).overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
						break;
					// Tag 4 plays the MV directly from its source URL without the new-task flags;
					// the name is added only when non-empty.
					case 4:
						Intent playintent  = new Intent(mContext,MVPlayVideoActivity.class);
						playintent.putExtra("mvid",detailProgram.getMvid());
						if(StringUtils.isNotEmpty(detailProgram.getMvname())){
							playintent.putExtra("mvname", detailProgram.getMvname());
						}
						playintent.putExtra("groupid",detailProgram.getGroupid());
						playintent.putExtra("sourceurl",detailProgram.getVideoSourcePath());
						playintent.putExtra("tag",recommandTag);
						mContext.startActivity(playintent);	
						((Activity)mContext).overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
						break;
					// Tag 8 opens the detail screen with both the download path and the source
					// URL.
					case 8:
						Intent mediaintent = new Intent(mContext, RecommandActivity.class);
						mediaintent.putExtra("mvid",detailProgram.getMvid() );
						mediaintent.putExtra("groupid",detailProgram.getGroupid());
						mediaintent.putExtra("mvname", detailProgram.getMvname());
						mediaintent.putExtra("detailimg", detailProgram.getBigImg());
						mediaintent.putExtra("tag", recommandTag);
						mediaintent.putExtra("downloadPath",detailProgram.getDownloadPath());
						mediaintent.putExtra("sourceurl",detailProgram.getVideoSourcePath());
						mContext.startActivity(mediaintent);	
						((Activity)mContext).overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
						break;
					// Tag 16 hands the song to the external music app. A null launch intent means
					// the app is not installed.
					case 16:
						Intent intentMusic = mContext.getPackageManager()
								.getLaunchIntentForPackage("com.lz.smart.music");
						if (intentMusic != null) {
							// An explicit service intent names the music app's ready service, so
							// only that component receives the name and song id.
							Intent startservice = new Intent(
									"com.lz.smart.music.STARTING");
							startservice.setClassName("com.lz.smart.music",
									"com.lz.smart.service.ReadyToAppService");
							if (StringUtils.isNotEmpty(detailProgram
									.getMvname())) {
								startservice.putExtra("name",
										detailProgram.getMvname());
							}
							if (StringUtils.isNotEmpty(detailProgram.getMvid())) {
								startservice.putExtra("songid",
										detailProgram.getMvid());
							}
							startservice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startService(startservice);
							((Activity) mContext)
									.overridePendingTransition(
											R.anim.anim_activity_enter,
											R.anim.anim_activity_out);
						} else {
							// With no music app present, its installer is downloaded instead, and
							// nothing is played for this click.
							mDownloadMusicBiz = new DownLoadMusicBiz(
									(Activity) mContext);
							mDownloadMusicBiz
									.startDownloadTask("http://download.example/download/music/iFlyMusic.apk");
						}
						break;
					// Other numeric tags, such as 3, launch nothing.
					default:
						break;
					}
				}
	        
			}else if(StringUtils.isNotEmpty(groupidString)){
				// Only the 2048 check uses the group id mapped by ActivityUtil; the later checks
				// compare the raw group id text.
				String actualGroupid = ActivityUtil
						.getActualGroupidByid(SteelDataType
								.getInteger(groupidString));
				if (actualGroupid.equals("2048")) {
					Intent startintent = new Intent();
					startintent.setClass(mContext, AblumListActivity.class);
					startintent.putExtra("mvid", detailProgram.getMvid());
					startintent.putExtra("groupid",
							actualGroupid);
					mContext.startActivity(startintent);
					((Activity) mContext).overridePendingTransition(
							R.anim.anim_activity_enter,
							R.anim.anim_activity_out);
				} else if (groupidString.equals("128")) {
					// News items (raw group 128): a full NewsItemModel is passed only when the
					// item has an mvid and no refresh time; otherwise the news screen gets just a
					// menu id taken from the big-image field, if one is set.
					Intent intent = new Intent(mContext,
							NewsPlayAcitivity.class);
					if (!SteelDataType.isEmpty(detailProgram.getMvid())) {
						NewsItemModel items = new NewsItemModel();
						String nmvid = detailProgram.getMvid();
						if (SteelDataType.isEmpty(detailProgram
								.getRefreshTime())) {
							items.setId(nmvid);
							items.setTitle(detailProgram.getMvname());
							items.setPlayFirstUrl(detailProgram
									.getVideoSourcePath());
							items.setSummary("");
							items.setTag("");
							items.setThumbUrl(detailProgram.getImgurl());
							// The model's big-image field is reused as the news type and, below,
							// as the menu id.
							items.setType(detailProgram.getBigImg());
							items.setDate(detailProgram.getTime());
							intent.putExtra("newsModel", items);
							intent.putExtra("menuid", detailProgram.getBigImg());
						} else {
							if (!SteelDataType.isEmpty(detailProgram
									.getBigImg())) {
								intent.putExtra("menuid",
										detailProgram.getBigImg());
							}
						}
					} else {
						if (!SteelDataType.isEmpty(detailProgram.getBigImg())) {
							intent.putExtra("menuid", detailProgram.getBigImg());
						}
					}
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.anim_activity_enter,
							R.anim.anim_activity_out);
				} else if (groupidString.equals("1")) {

					// Group 1 is a live channel: the mvid is read as the channel number and the
					// name is passed along for matching in changeChanle.
					String tvid = detailProgram.getMvid();
					String tvname = detailProgram.getMvname();
					changeChanle(SteelDataType.getInteger(tvid), tvname);

				} else if (groupidString.equals("1024")) {
					// Group 1024 plays the MV directly with its source URL.
					Intent intent = new Intent(mContext,
							MVPlayVideoActivity.class);
					intent.putExtra("mvid", detailProgram.getMvid());
					intent.putExtra("mvname", detailProgram.getMvname());
					intent.putExtra("groupid", detailProgram.getGroupid());
					intent.putExtra("sourceurl",detailProgram.getVideoSourcePath());
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.anim_activity_enter,
							R.anim.anim_activity_out);
				} else {
					// Any other group opens the TV demand player, after telling the main activity
					// through the optional callback.
					if (itemClickCallback != null) {
						itemClickCallback.onClick();
					}
					// Clears the application's local-match flag before PlayTVActivity starts.
					mvApplication.setHasLocalMatch(false);
					Intent intent = new Intent(mContext, PlayTVActivity.class);
					DebugUtil.i("GGGG", "mvid---"+detailProgram.getMvid());
					intent.putExtra("mvid", detailProgram.getMvid());
					intent.putExtra("groupid", detailProgram.getGroupid());
					intent.putExtra("mvname", detailProgram.getMvname());
					intent.putExtra("detailimg", detailProgram.getBigImg());
					if(type==1){
						intent.putExtra("isXiri", true);
					}
					intent.putExtra("isOnTvDemandReslult", true);
					intent.putExtra("isFromMovieActivity", true);
					DebugUtil.i("GGGG", "mvApplication =="+mvApplication);
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.anim_activity_enter,
							R.anim.anim_activity_out);

				}
			}

		}
	}

	// Runs queued UI actions on the main thread; msg.arg1 is 1 when a voice command started the
	// action.
	private class MyHandler extends Handler {

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECK_TV_DATA_LOAD:
				// load state 2: TV data finished loading
				if (mvApplication.getTvDataLoadState() == 2) {
					// Removes any other pending check, so only one poll chain is running when the
					// player opens.
					mHandler.removeMessages(CHECK_TV_DATA_LOAD);
					if (!SteelDataType.isEmpty(mvApplication
							.getAllProgramModels())) {
						Intent intent = new Intent(mContext,
								TVPlayVideoActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						mContext.startActivity(intent);
						((Activity) mContext).overridePendingTransition(
								R.anim.anim_activity_enter,
								R.anim.anim_activity_out);
					} else {
						showToastMessage("与服务器连接异常，请稍后再试", 2000);

					}
				} else {
					mHandler.sendEmptyMessageDelayed(CHECK_TV_DATA_LOAD, 100);
				}
				break;

			case START_RECORD_RECORD:
				Intent recordintent = new Intent(mContext,
						CollectionActivity.class);
				if(msg.arg1==1){
					recordintent.putExtra("isXiri", true);
				}
				recordintent.putExtra("param", 1004);
				recordintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(recordintent);
				((Activity) mContext).overridePendingTransition(
						R.anim.anim_activity_enter, R.anim.anim_activity_out);
				break;
			case START_SEARCH:
				if(msg.arg1==1){
					
				}
				// The search screen is named by package and class string instead of a class
				// literal.
				Intent searchintent = new Intent();
				searchintent.setClassName("com.garbetia","com.smart.comprehensive.activity.SearchFilmActivity");
				if(msg.arg1==1){
					searchintent.putExtra("isXiri", true);
				}
				mContext.startActivity(searchintent);
				((Activity) mContext)
						.overridePendingTransition(R.anim.anim_activity_enter,
								R.anim.anim_activity_out);
				break;
			case START_PLAY_MOVIE:
				// obj is built by handleClick as {view, arg1}; the boxed arg1 is unboxed here into
				// handleEnterDetailEvent's type argument.
				final Object[] obj = (Object []) msg.obj;
				handleEnterDetailEvent((View)obj[0],(int)obj[1]);
				break;
			case START_LOAD_LAYOUT:
				// Fills the scroll view with the data loaded by the latest initRecommendRecord
				// call.
				myHorizontalScrollView.updateView(recommendList, imageMaps);
				break;
			case VIEW_REQUEST_FOUCES:
				// Only a RelativeLayout payload gets focus; any other object is ignored.
				if(!SteelDataType.isEmpty(msg.obj)){
					if(msg.obj instanceof RelativeLayout){
						((RelativeLayout)msg.obj).requestFocus();
					}
				}
				break;

			}
		}
	}

	// Rebinds the context and makes new handlers on its looper. Messages already queued stay on
	// the old handlers, and getHandler returns the new voice handler from here on.
	public void setContext(Context mContext) {
		this.mContext = mContext;
		mHandler = new MyHandler(mContext.getMainLooper());
		xiriHandler = new XiriHandler(mContext.getMainLooper());
	}

	public void setRecommendItemClickCallback(MainActivity.RecommendItemClickCallback mCallback) {
		itemClickCallback = mCallback;
	}

	public void initRecommendView() {
		if (myHorizontalScrollView != null) {
			myHorizontalScrollView.initView();
		}
	}

	// Order matters: handlers must exist before initRecommendRecord queues START_LOAD_LAYOUT, and
	// initView must have set myHorizontalScrollView, which that message updates.
	public HotRecommandView(Context context) {
		mContext = context;
		mvApplication = (MvApplication) mContext.getApplicationContext();
		mHandler = new MyHandler(mContext.getMainLooper());
		xiriHandler = new XiriHandler(mContext.getMainLooper());
		initView();
		mToastUtil = new ToastUtil();
		initRecommendRecord();
	}
	
	// Handles messages from the voice command side: code 10000000 commits the scene, and 10000001
	// executes a command key.
	private class XiriHandler extends Handler{
		public XiriHandler(Looper looper){
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000000:
				// report the scene info back to the voice service
				Intent xiriIntent=(Intent)msg.obj;
				// The incoming intent is reused: its action becomes the scene commit, and the
				// scene extra becomes the incoming scene text followed by this view's command
				// text.
				xiriIntent.setAction("com.iflytek.xiri.scene.COMMIT");
				String bodyKey=getXiriCommand();
				String headKey=xiriIntent.getStringExtra("scene");
				String info=headKey+bodyKey;
				DebugUtil.i("TAG", "info =="+info);
				if(info!=null&&!"".equals(info))
				{
					xiriIntent.putExtra("scene", info);
					// Clears the package set on the incoming intent before it is sent again with
					// startService.
					xiriIntent.setPackage(null);
					mContext.startService(xiriIntent);
				}
				break;
			case 10000001:
				// execute a voice command: focus and click the matching item
				if (msg.obj != null){
				    // The key is a voice id such as "1101"; xiriMap turns it into the tag of the
				    // second recommended item's inner view.
				    String key = msg.obj.toString();
					Log.i("aaa", "key-----"+key);
					String key1=xiriMap.get(key);
					try {
						View focusView1 = mainRelativeLayout.findViewWithTag(key1);
						// The view found by tag sits two levels below the item view that carries
						// the Object[] tag, so the walk goes up to that item view.
						View focusView = (View)focusView1.getParent().getParent();
						Object[] objects = (Object[]) focusView.getTag();
						// Slot 8 of the item's tag array is set to 1 to mark the item as chosen by
						// voice.
						objects[8] = 1;
						focusView.requestFocus();
						// Any failure along the way, such as an unknown key, no matching view or a
						// wrong tag shape, is caught and the command does nothing.
						handleClick(focusView, true);
					} catch (Exception e) {
						
					}
				}
				break;

			default:
				break;
			}
		};
	}

	// Every call replaces all three maps, so keys from an earlier list are dropped.
	private void initXiriMap(){
		leftMap = new HashMap<Integer, String>();
		xiriMap = new HashMap<String,String>();
		movieMap= new HashMap<Integer, String>();
		initLeftMap();
		initMovieMap();
		Log.i("aaa", "xiriMap==="+xiriMap);
		Log.i("aaa", "commandMap==="+movieMap);
	}
	
	// Fixed entries for the two left-hand buttons, which get keys below the 1100 range used for
	// items.
	private void initLeftMap(){
		xiriMap.put("1000", "sousuo");
		leftMap.put(1000, "搜索");
		xiriMap.put("1001", "jilu");
		leftMap.put(1001, "播放记录");
	}
	
	private void initMovieMap(){
		
		if(recommendList!=null){
			for(int i = 0;i<recommendList.size();i++){
				HomeRecommendModel model = recommendList.get(i);
				if(model!=null){
					String mvid = model.getMvid();
					String mvname = model.getMvname();
					// Keys follow the list position: the third item gets 1102. A null item is
					// skipped but still takes its number, so later keys keep their positions.
					int data = 1100+i;
					xiriMap.put(""+data, mvid);
					movieMap.put(data, mvname);
				}
			}
		}
	}
	
	// The screen width is read before the scroll view is set up so that it can size its pages; the
	// layout is inflated with the application context and no parent.
	private void initView() {
		DisplayMetrics dm = mvApplication.getResources()
				.getDisplayMetrics();
		screenW = dm.widthPixels;
		rootView = LayoutInflater.from(mContext.getApplicationContext())
				.inflate(R.layout.hot_recommend_2, null);
		myHorizontalScrollView = (MyHorizontalScrollView2) rootView
				.findViewById(R.id.horizontal_scroll_view);
		myHorizontalScrollView.setImageClickListener(imageClickListener);
		Log.i("aaa", "screenW-----"+screenW);
		myHorizontalScrollView.setScreenWidth(screenW);
		// The top-button tag is forwarded to the focus callback, which may still be unset; in that
		// case nothing happens.
		myHorizontalScrollView.setTopButtonListener(new MyHorizontalScrollView2.TopButtonListener() {
			@Override
			public void onTopButton(int tag) {
				Log.i("aaa", "focustop");
				DebugUtil.i("GGGGG", "==onTopButton==tag=="+tag+"==mCallBack=="+mCallBack);
				VoiceLog.logInfo("setTopButtonListener", "==onTopButton==tag=="+tag+"==mCallBack=="+mCallBack);
				if (mCallBack != null) mCallBack.focusCallBack(tag);
			}
		});
		myHorizontalScrollView.initView();
		// Taken only after initView on the scroll view, so the container already exists for the
		// voice tag lookup.
		mainRelativeLayout = myHorizontalScrollView.getRelativeLayout();
	}
	
	public MainActivity.FocusChangeCallBack getFocusCallBack () {
		return mCallBack;
	}

	public void firstViewRequestFocus() {
		myHorizontalScrollView.firstViewRequestFocus();
	}

	public void showNextPage() {
		myHorizontalScrollView.showNextPage();
	}

	public int getHotRecommendXpos() {
		return myHorizontalScrollView.getHotRecommendXpos();
	}

	public void showPrePage() {
		myHorizontalScrollView.showPrePage();
	}
	
	public void requestFocusByFirstColoumLastOne () {
		myHorizontalScrollView.requestFocusByFirstColoumLastOne();
	}
	
	public void requestFocusBySecondColoumLastOne () {
		myHorizontalScrollView.requestFocusBySecondColoumLastOne();
	}
	
	// Element 6 of the view's tag selects the action: 1 opens the item, 3 history and 2 search.
	// Any other value leaves what at 0, which matches no MyHandler case. The message is sent after
	// 200 ms.
	private void handleClick(View view, boolean isXiri) {
		int data = (int) ((Object[]) view.getTag())[6];
		Message msg = new Message();
		if (isXiri) {
			msg.arg1 = 1;
		}
		if(data==1){
			msg.what = START_PLAY_MOVIE;
			// arg1 is copied into the payload because handleEnterDetailEvent receives its type
			// only from obj.
			Object [] para = {
					view,msg.arg1
			};
			msg.obj = para;
		}else if (data == 3){
			msg.what = START_RECORD_RECORD;
		}else if (data == 2){
			msg.what = START_SEARCH;
		}
		mHandler.sendMessageDelayed(msg, 200);
	}
	
	// Reloads the data from the application and rebuilds the voice maps. The layout update is
	// queued only when both the list and the image map are non-empty, so an empty load leaves the
	// old view as it was.
	public void initRecommendRecord(){
		Log.i("aaa", "start initRecommandList");
		recommendList= mvApplication.getHotRecommandList();
		imageMaps = mvApplication.getHotRecommandImageMap();
		VoiceLog.logInfo("initRecommendRecord", "==recommendList=="+recommendList+"==imageMaps=="+imageMaps);
		initXiriMap();
		if(recommendList!=null&&recommendList.size()>0&&imageMaps!=null&&imageMaps.size()>0){
			Log.i("aaa", "recommendList.size-----"+recommendList.size());
			Log.i("aaa", "imageMaps----"+imageMaps.size());
			mHandler.sendEmptyMessage(START_LOAD_LAYOUT);
		}
	}

	// Queued rather than done at once, so it runs after a layout update already waiting on the
	// same handler.
	public void firstViewFocus() {
		if (mainRelativeLayout != null) {
			mHandler.obtainMessage(VIEW_REQUEST_FOUCES, mainRelativeLayout).sendToTarget();
		}
	}

	// Moves focus from the scroll view's trailing empty view to the nearest focusable view on its
	// left, if one is found.
	public void endViewFocus() {
		View view = myHorizontalScrollView.getEmptyView();
		if(view!=null){
			Log.i("aaa", "empty not null");
			View focus =view.focusSearch(View.FOCUS_LEFT);
			if(focus!=null){
				Log.i("aaa", "focusView not null");
				focus.requestFocus();
			}
		}
	}

	public View getView() {
		return rootView;
	}
	
	public Map<String,String> getXiriMap(){
		return xiriMap;
	}
	public Map<Integer, String> getMovieMap() {
		return movieMap;
	}
	public Map<Integer, String> getLeftMap() {
		return leftMap;
	}
	public void setmCallBack(MainActivity.FocusChangeCallBack mCallBack) {
		this.mCallBack = mCallBack;
	}
	
	// The voice side sends its 10000000 and 10000001 messages to this handler.
	public Handler getHandler () {
		return xiriHandler;
	}
	
	// Returns null, so the committed scene text always ends with the string form of null.
	@Override
	public String getXiriCommand() {
		return null;
	}
	
	// XiriCommandService.isHasChanle returns {Boolean found, corrected name or null}; a non-null
	// name replaces the one passed in. A channel number of -1 is not passed on.
	public void changeChanle(int channelnumber, String channelname) {
		
		Object[] returnObj = XiriCommandService.isHasChanle(
				channelname, channelnumber, mvApplication);
		boolean ishasTheChanle = (Boolean) returnObj[0];
		if (returnObj[1] != null) {
			channelname = (String) returnObj[1];
		}
		// A known channel opens the live TV player directly in a new task.
		if(ishasTheChanle) {
			
			Intent intent4 = new Intent(mContext.getApplicationContext(),
					TVPlayVideoActivity.class);
				if (StringUtils.isNotEmpty(channelname)) {

					intent4.putExtra("chanelName", channelname);
				}
				if (channelnumber != -1) {
					intent4.putExtra("chanelNo", "" + channelnumber);
				}
				intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(intent4);
		} else {
		// An unknown channel goes through XiriReadyToActivityUtil with a bundle naming the TV
		// player screen and the channel details.
		Bundle bundle = new Bundle();
		bundle.putString("ActivityName",
				"TV_VideoPlayer");
		if (StringUtils.isNotEmpty(channelname)) {
			bundle.putString("chanelName", channelname);
		}
		if (channelnumber != -1) {
			bundle.putString("chanelNo", "" + channelnumber);
		}
		if (xiriReadyToActivityUtil == null) {
			xiriReadyToActivityUtil = new XiriReadyToActivityUtil(mContext,
					new GetMvDetailInfoBiz(mContext, mvApplication));
		}
		// StartWel is called with true and the bundle; what it opens is decided inside
		// XiriReadyToActivityUtil.
		xiriReadyToActivityUtil.StartWel(true, bundle);
		
	  }
	}

}
