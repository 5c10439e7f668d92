/*
 * Runs the full-screen and small-window news player for a TV screen, with a category list, a
 * timeline of news items and a video view driven by the remote, touch and voice commands.
 * Background threads load categories, news pages and play URLs through NewsListBiz and post the
 * results to myHandler, which caches each category's items in mAllNewsMap and starts playback.
 * Playing an item goes sendPlayUrlRequest, then playVideo, then either parseM3uUrl (segment list)
 * or playMvVideoUrl, then playRightSuffixUrl, which sets the final path on the player view. Player
 * errors, a 20-second no-progress watchdog and m3u parse failures all step first through the
 * item's backup URLs and then on to the next news item. The shared indices mCurrentPlayTypeIndex,
 * mCurrentPlayNewsIndex and mCurrentPlayUrlIndex, together with isPlayRequest, isFullScreen and
 * isFirstEnter, link these paths, so any change to one of them affects the others.
 */
package com.smart.comprehensive.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.adapter.NewsTypeListAdapter;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoImageView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bean.NewsTypeBean;
import com.smart.comprehensive.biz.HomeRecommendBiz;
import com.smart.comprehensive.biz.NewsListBiz;
import com.smart.comprehensive.biz.ParseM3uUrlBiz;
import com.smart.comprehensive.biz.ThirdServerParseUrlBiz;
import com.smart.comprehensive.interfaces.INewsTimeLineItemCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.M3uSourceModel;
import com.smart.comprehensive.model.NewsItemModel;
import com.smart.comprehensive.model.TimeLineBaseModel;
import com.smart.comprehensive.net.VoiceHttpRequest;
import com.smart.comprehensive.selfdefineview.AlwaysMarqueeText;
import com.smart.comprehensive.selfdefineview.AnimationSurfaceView;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.selfdefineview.TimeAndDateView;
import com.smart.comprehensive.selfdefineview.TimeLineView;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.NetworkUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.UniversalDialog;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements the list, timeline, player and voice-scene callback interfaces itself, so every input
 * path, whether list selection, timeline keys, player progress or voice, ends up in methods of
 * this activity and shares its fields.
 */
@SuppressLint("NewApi")
public class NewsPlayAcitivity extends BaseActivity implements AdapterView.OnItemSelectedListener,AdapterView.OnItemClickListener,View.OnClickListener,INewsTimeLineItemCallBack ,MvVideoPlayerCallBack,ISceneListener{
	private Feedback mFeedback;//语音回调对象
	/**
	 * The same string is sent as the scene id in onQuery and compared with the incoming "_scene"
	 * extra in onExecute, so the two must stay equal or no voice command is handled.
	 */
	private String newSceneId="com.smart.comprehensive.activity.NewsPlayAcitivity";
	private ScenePlus mScene;
	/**
	 * Message codes dispatched by myHandler. myHandler is also handed to NewsListBiz and to the
	 * player view, so changing a value can break messages those objects post to it.
	 */
	private static final int SHOW_INFO_NOT_TYPE_LIST = 10000001;
	private static final int MV_WAIT_PLAY_VIDEO=10000002;
	private static final int SHOW_LOADING_NET_SPEED = 10000005;
	private static final int NEWS_PLAY_PREPARE_INFO = 10000006 ;
	public static final int PALY_SEEK_DELAY_UP = 10000007 ;
	private static final int DIALOG_FLAG_SEEK = 10000004 ;
	public static final int DIALOG_FLAG_LOADING = 10000003 ;
	public static final int GET_ITEM_SELECT_NEWS_TYPE = 10000008 ;
	public static final int GET_CACHE_NEWS_SUCCESS = 10000009 ;
	public static final int NEWS_PLAY_NEXT = 10000010 ;
	public static final int HIDE_LEFT_MENU = 10000011;
	public static final int GET_NEWS_TYPE_LIST_FAIL=5000001;
	public static final int GET_NEWS_TYPE_LIST_SUCCESS=5000002;
	public static final int REQUEST_NEWS_SUCCESS=5000003;
	public static final int NEWS_PLAY_URL_SUCCESS=5000005;
	public static final int NEWS_PLAY_URL_FAIL=5000006;
	public static final int SERVICE_NOT_RESPOSE=5000007;
	public static final int SERVICE_EXCEPTION=5000008;
	public static final int REQUEST_NEWS_NOTDATA=5000009;
	public static final int PARSE_M3U_URL_SUCCESS=5000010;
	public static final int PARSE_M3U_URL_FAILED=5000011;
	public static final int NO_RESPONSE_PLAY_NEXT=5000012;
	
	/**
	 * Intent extra that carries the category id to open directly; when it is present, onCreate
	 * goes straight to full screen.
	 */
	private static final String MENUID = "menuid" ;
	
	/**
	 * Non-empty play URLs for the current news item, parsed from the JSON array in
	 * NEWS_PLAY_URL_SUCCESS; mCurrentPlayUrlIndex points at the one in use and moves forward on
	 * failures.
	 */
	private ArrayList<String> newPlayUrls;
	private MvApplication mvApplication;
	/**
	 * Item passed in through the "newsModel" extra. When it belongs to the loaded category it is
	 * put first in the list; it is cleared once the first playback starts.
	 */
	private NewsItemModel recommendNewsModel;
	/**
	 * Cache of loaded items keyed by category id. doPlayNext, doPlayBack and canNextNews read the
	 * playing category's list from here, so playback can keep going while the timeline shows
	 * another category.
	 */
	private HashMap<String, LinkedList<NewsItemModel>> mAllNewsMap=new HashMap<String, LinkedList<NewsItemModel>>();

	private SharedPreferenceUtil sharedPreferenceUtil;
	private RelativeLayout mNewMenuLayout;
	private TimeLineView mTimeLineView;
	private ListView mNewsGroupListView;
	private TextView mNewsLeftView;
	private MvPlayerVideoView mvPlayerVideoView;
	private ImageView mPlayerBgView;
	private AlwaysMarqueeText mCurrentPlayNewsTitleView;
	private AnimationSurfaceView animationLayout;
	private TimeAndDateView mDateView;
	private AutoImageView mMovieTypeUpView,mMovieTypeDownView;
	private NewsListBiz mNewsListBiz;
	private LinkedList<NewsTypeBean> mBeanDatas;
	/**
	 * mCurrentTypeSelectIndex is the highlighted category row and mCurrentPlayTypeIndex is the
	 * category whose news is playing; the two differ while the user browses the list.
	 */
	private int mCurrentTypeSelectIndex,mCurrentTypeNewsCount=0;
	private int mCurrentPlayTypeIndex=0;
	private int mCurrentPlayNewsIndex;
	private LinkedList<NewsItemModel> mdatas;
	private String mNewsId,mNewsTypeId;
	private NewsTypeListAdapter mNewsTypeListAdapter;
	private View mCurrentSelelctTypeView=null;
	private String currentePlayNewsName;
	private int mCurrentPlayUrlIndex=0;
	/**
	 * Stays true until the first non-empty news list starts playback; while set, it triggers the
	 * startup animation and holds back the small-window background.
	 */
	private boolean isFirstEnter=true;//是否第一次进入
	/**
	 * Set while the first list for a category from the intent or preferences is loading;
	 * onItemSelected skips its normal restyle and debounce while this is true.
	 */
	private boolean isFirstNews=false;
	private boolean isNotBackHome=false;//是否需要返回主页，如果通过其他页面传入的参数，返回直接关闭应用
	private boolean isFullScreen=false;
	/**
	 * Time of the previous left/right press in full screen. A press within 1000 ms of it sets
	 * isQuickDown, and the key-up then delays the seek by 1000 ms instead of seeking at once.
	 */
	private long mCurrentDownTime=0;//字符建按下的时间记录
	private boolean isQuickDown=false;//是否是短时长按
	private UniversalDialog.Builder builder;
	private boolean isWouldExit=false;
	/**
	 * When true, the next focus placed on the playing category row is handed on to the timeline at
	 * mCurrentPlayNewsIndex; requestTypeFocusView and setFocusByIndex clear it after use.
	 */
	private boolean isNeedTimeLineRequest=false;
	/**
	 * Latest URL handed to playMvVideoUrl. The background redirect lookup in playRightSuffixUrl
	 * compares against it and drops its result if a newer URL has started since.
	 */
	private String firstParseUrl=null;
	/**
	 * Category id and tail position of the last "load more" request, so that preload callbacks do
	 * not ask twice for the page after the same last item.
	 */
	private String mLastReloadTypeid="";
	private int mLastReloadPosition=-1;
	private int screenWidth;
	private int screenHeight;
	private boolean isCanShowToast=false;//是否可以显示toast
	private boolean isDestory=false;//是否销毁当前activity
	/**
	 * Set while checkNewsGroup is loading categories and cleared when the category result is
	 * handled; doPlayNext waits in 200 ms steps while it is set.
	 */
	private boolean isLoadNewsGroup=false;
	private M3uSourceModel currentM3uModel;
	private NetworkUtil mNetworkUtil=null;
	/**
	 * True from sendPlayUrlRequest until its success or fail message. The error, parse-failure and
	 * watchdog paths skip URL switching while it is set, because a fresh URL list is on its way.
	 */
	private boolean isPlayRequest=false;
	/**
	 * Index of the playing segment in currentM3uModel. It is static, so every instance shares it;
	 * playVideo resets it to 0 and handleOnCompleteListenter advances it.
	 */
	public static int curplayIndex = 0;
	private boolean isM3u8 = false;
	/**
	 * Most recent m3u parse thread; a finishing thread checks its own identity against this field
	 * to decide whether its result still counts.
	 */
	private Thread parseM3uThread;
	
	/**
	 * The startup animation is started on the first window focus while isFirstEnter holds, because
	 * the layout is only on screen by then; showAnimationView still checks for a usable network.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		DebugUtil.i("GGGG","onWindowFocusChanged  ==" + isFirstEnter);
		if(hasFocus)
		{
			if(isFirstEnter)
			{
				showAnimationView();
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * setIsCheckUpgrade is called before super.onCreate, and initView must run before initData
	 * because initData hands objects to mvPlayerVideoView. Then either an intent category opens in
	 * full screen, or a saved category is loaded behind the small layout.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		setIsCheckUpgrade(true);
		super.onCreate(arg0);
		ScreenManager.getScreenManager().replaceNormalActivity(this);
		setContentView(R.layout.activity_new_timeline_layout);
		initView();
		initData();
		isDestory=false;

		// A category id from the intent means the news list is loaded at once and played in full
		// screen.
		if(!SteelDataType.isEmpty(mNewsTypeId))
		{
			isFirstNews=true;
			fullScreen();
			getCurrentTypeNewList(mNewsTypeId,"");
		}
		else
		{
			// The small player stays hidden until a news list arrives and showSmallPlayerLayout is
			// called in REQUEST_NEWS_SUCCESS.
			hideSmallPlayerLayout();
			// The category saved by saveTypeInfoOnExit is resumed; with none saved, nothing plays
			// until the user picks a category.
			if(!SteelDataType.isEmpty(sharedPreferenceUtil.getString("128typeid")))
			{
				mNewsTypeId= sharedPreferenceUtil.getString("128typeid");
				isFirstNews=true;
				getCurrentTypeNewList(mNewsTypeId,"");
			}
			else
			{
				isFirstNews=false;
			}
			
			smallScreen();
		}
		// The category list loads in parallel with any news list; its handler works out
		// mCurrentPlayTypeIndex from mNewsTypeId once both are known.
		checkNewsGroup();	
	}
	
	
	/**
	 * Binds the views and routes list, click, timeline and player callbacks back to this activity;
	 * the player also receives myHandler so it can post into the same message loop.
	 */
	private void initView() {
		mNewMenuLayout=(RelativeLayout)this.findViewById(R.id.news_play_menu_layout);
		mTimeLineView=(TimeLineView)this.findViewById(R.id.timeline_layout_view);
		mNewsGroupListView=(ListView)this.findViewById(R.id.news_title_left_content);
		mNewsLeftView=(TextView)this.findViewById(R.id.news_left_icon);
		mvPlayerVideoView=(MvPlayerVideoView)this.findViewById(R.id.news_video_player);
		mPlayerBgView=(ImageView)this.findViewById(R.id.news_player_bf_view);
		mDateView=(TimeAndDateView)this.findViewById(R.id.date_layout);
		mCurrentPlayNewsTitleView=(AlwaysMarqueeText)this.findViewById(R.id.news_player_item_title);
		animationLayout=(AnimationSurfaceView)this.findViewById(R.id.animal_layout);
		mMovieTypeUpView=(AutoImageView)this.findViewById(R.id.movie_typw_list_up);
		mMovieTypeDownView=(AutoImageView)this.findViewById(R.id.movie_typw_list_below);
		mNewsGroupListView.setOnItemSelectedListener(this);
		mNewsGroupListView.setOnItemClickListener(this);
		mPlayerBgView.setOnClickListener(this);
		mTimeLineView.setKeyCallBack(this);
		mNewsLeftView.setOnClickListener(this);
		mvPlayerVideoView.addHandle(myHandler);
		mvPlayerVideoView.setNeedChangeSize(true);
		mvPlayerVideoView.setListener(listener);
		mvPlayerVideoView.setmPlayerType(3);
		mvPlayerVideoView.setVideoPlayerCallBack(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Toasts are allowed only between onResume and onStop, and the voice scene is initialised
		// here and released in onStop.
		isCanShowToast=true;
		mDateView.start();
		mScene.init(this); 
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		mDateView.stop();
		
		// Cancels the no-progress watchdog so that a pause does not count as a dead stream and
		// switch URLs.
		myHandler.removeMessages(NO_RESPONSE_PLAY_NEXT);
	}

	@Override
	protected void onStop() {
		super.onStop();
		isCanShowToast=false;
		mScene.release();	
		myHandler.removeMessages(HIDE_LEFT_MENU);
		myHandler.removeMessages(SHOW_LOADING_NET_SPEED);
		// 10003 is the wait-dialog polling code posted through createMessage; removing it stops
		// the polling loop once the activity is hidden.
		myHandler.removeMessages(10003);
		if(mvPlayerVideoView != null)
		{
			mvPlayerVideoView.stopPlayback();
		}
	}


	@Override
	protected void onDestroy() {
		// isDestory is set first so that any message still queued is ignored by handleMessage; the
		// current category is then saved for the next launch.
		super.onDestroy();
		isDestory=true;
		saveTypeInfoOnExit();
		mvPlayerVideoView.cancelDectPeopelTimerTask();
		mvPlayerVideoView.onExit();	
		myHandler.removeMessages(PALY_SEEK_DELAY_UP);
		myHandler.removeMessages(NEWS_PLAY_PREPARE_INFO);
		ScreenManager.getScreenManager().removeNormalActivity(this);
	}
	
	/**
	 * Loads the category list off the main thread. isLoadNewsGroup is set before the load so
	 * doPlayNext holds off until GET_NEWS_TYPE_LIST_SUCCESS or FAIL clears it.
	 */
	private void checkNewsGroup()
	{
		new Thread(){
			public void run() {
				if(mNewsListBiz==null)
				{
					mNewsListBiz=new NewsListBiz(myHandler,getApplicationContext());
				}
				isLoadNewsGroup=true;
				mNewsListBiz.loadNewsGroup();
			};
			
		}.start();
	}
	
	/**
	 * Reads launch options and creates the helpers used later: Feedback and ScenePlus for voice,
	 * SharedPreferenceUtil for the saved category, and the screen size needed by the full-screen
	 * layout.
	 */
	private void initData() {
		isNotBackHome=getIntent().getBooleanExtra("isNotBackHome", false);
		mNetworkUtil = new NetworkUtil(getApplicationContext());
		mvApplication=(MvApplication)getApplication();
		
		mFeedback=new Feedback(this);
		mvPlayerVideoView.setFeedBack(mFeedback);
		
		sharedPreferenceUtil=new SharedPreferenceUtil (getApplicationContext());
		mScene = new ScenePlus(NewsPlayAcitivity.this);
		
		mvPlayerVideoView.setHfHandler(myHandler);
		mNewsListBiz=new NewsListBiz(myHandler,getApplicationContext());
		initScreenProperties();
		Intent intent=getIntent();
		if(intent!=null)
		{
			// MENUID selects the category to open; "newsModel" is an item to put at the head of
			// its list.
			if(intent.hasExtra(MENUID))
			{
				mNewsTypeId=intent.getStringExtra(MENUID);
			}
			if(intent.hasExtra("newsModel"))
			{
				recommendNewsModel=(NewsItemModel)intent.getExtra("newsModel");
			}
			else
			{
				recommendNewsModel=null;
			}
		}
	}
	
	/**
	 * Shows the timeline loading indicator and fetches one page on a worker thread. An empty
	 * newsid asks for the first page; the preload paths pass the id of the last cached item to ask
	 * for more.
	 */
	private void getCurrentTypeNewList(final String typeid,final String newsid)
	{
		showTineLineLoad();
		new Thread(new Runnable() {
			public void run() 
			{
				if(mNewsListBiz==null)
				{
					mNewsListBiz=new NewsListBiz(myHandler,getApplicationContext());
				}
				mNewsListBiz.loadNewsList(typeid,newsid);
			}
		}).start();
	}
	
	private void smallScreen() {
		setSmallVideoView();
	}
	
	/**
	 * Order matters: the full-screen flag reaches the player before the window and size change,
	 * and focus moves to the video so the remote keys go to the player.
	 */
	private void fullScreen() {
		isFullScreen=true;
		mvPlayerVideoView.setIsFullScreen(isFullScreen);
		setFullScreenWindows();
		fullScreenChangeVideoSize();	
		mvPlayerVideoView.setFocus();
		// If a video is already playing, its control bar is refreshed for the full-screen layout.
		if(mvPlayerVideoView.isPlaying())
		{
			mvPlayerVideoView.updateControlView(false);
		}
		mvPlayerVideoView.requestFocus();
	}
	
	/**
	 * Only the row's menu_arb child is passed on, and it is null when the adapter gives no view.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		View v = null;
		if(view!=null)
		{
			v = view.findViewById(R.id.menu_arb);
		}
		handlerOnTypeItemClick(v,position);
		 
	}
	
	/**
	 * While isFirstNews holds, only the select index is re-applied when the playing category is
	 * selected. Otherwise the row just left is restored to a transparent background (red text for
	 * menu type "1", white otherwise), the new row gets the hot or normal focus background, and
	 * the category load is debounced.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		final NewsTypeBean curBean=mBeanDatas.get(position);
		setListUpOrDownImage();
		if(isFirstNews)
		{
			// 开机第一次进入的情况
			if(mCurrentPlayTypeIndex==position)
			{
				if(view!=null)
				{
					mNewsTypeListAdapter.setCurrentSelectIndex(mCurrentTypeSelectIndex);
				}
			}
		}
		else
		{
			mCurrentTypeSelectIndex=position;
			mNewsTypeListAdapter.setCurrentSelectIndex(mCurrentTypeSelectIndex);
			curBean.getMenuType();
			
			if(mCurrentSelelctTypeView!=null)
			{
				if (android.os.Build.VERSION.SDK_INT >= 16) {
					mCurrentSelelctTypeView
							.setBackground(getApplicationContext()
									.getResources()
									.getDrawable(R.color.transparent));
					
				} else {
					mCurrentSelelctTypeView
							.setBackgroundDrawable(getApplicationContext()
									.getResources()
									.getDrawable(R.color.transparent));
				
				}
				// The menu_arb child's tag is read as the row's position in mBeanDatas, and that
				// position picks the text colour to restore.
				int pos=(Integer)mCurrentSelelctTypeView.findViewById(R.id.menu_arb).getTag();
				NewsTypeBean bean=mBeanDatas.get(pos);
				if(bean.getMenuType().equals("1"))
				{
					((TextView)mCurrentSelelctTypeView.findViewById(R.id.menu_arb)).setTextColor(Color.parseColor("#FF3535"));
				}
				else
				{
					((TextView)mCurrentSelelctTypeView.findViewById(R.id.menu_arb)).setTextColor(Color.parseColor("#FFFFFF"));
				}
				
			}
			NewsTypeBean bean=mBeanDatas.get(position);   
			final String type=bean.getMenuType();
				
			onFocusItem(view.findViewById(R.id.menu_arb), 0);
			if(position==mCurrentPlayTypeIndex)
			{
				// 处于播放和焦点合一的情况
				if(type.equals("1"))
				{
					if (android.os.Build.VERSION.SDK_INT >= 16) {
						view.setBackground(getResources().getDrawable(
								R.drawable.hot_news_focus_bg));
						
					} else {
						view.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.hot_news_focus_bg));
					
					}
					((TextView)view.findViewById(R.id.menu_arb)).setTextColor(Color.parseColor("#FFFFFF"));
				}
				else
				{
					if (android.os.Build.VERSION.SDK_INT >= 16) {
						view.setBackground(getResources().getDrawable(
								R.drawable.normal_news_focus_bg));
						
					} else {
						view.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.normal_news_focus_bg));
					
					}
					((TextView)view.findViewById(R.id.menu_arb)).setTextColor(Color.parseColor("#FFFFFF"));
				}
				
			}
			else
			{
				if(type.equals("1"))
				{
					if (android.os.Build.VERSION.SDK_INT >= 16) {
						view.setBackground(getResources().getDrawable(
								R.drawable.hot_news_focus_bg));
						
					} else {
						view.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.hot_news_focus_bg));
					
					}

				}
				else
				{
					if (android.os.Build.VERSION.SDK_INT >= 16) {
						view.setBackground(getResources().getDrawable(
								R.drawable.normal_news_focus_bg));
						
					} else {
						view.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.normal_news_focus_bg));
					
					}
				}
				((TextView)view.findViewById(R.id.menu_arb)).setTextColor(Color.parseColor("#FFFFFF"));
			}
		
			// Debounce: each selection cancels the pending load and posts a new one 1000 ms later,
			// so scrolling through five rows quickly loads only the fifth.
			myHandler.removeMessages(GET_ITEM_SELECT_NEWS_TYPE);
			Message msg=new Message();
			msg.what=GET_ITEM_SELECT_NEWS_TYPE;
			// isNeedTimeLineRequest is captured into the message before it is cleared on the next
			// line; the handler uses the captured value to decide whether the timeline should take
			// focus.
			msg.obj=new Object[]{new Boolean(isNeedTimeLineRequest),mBeanDatas.get(position)};
			msg.arg1=position;
			myHandler.sendMessageDelayed(msg,1000);
			isNeedTimeLineRequest=false;
		}
		
	
		// Remembered so the next selection or focus change can restore this row's look.
		mCurrentSelelctTypeView=view;
	}
	
	/**
	 * Linear search by getMovieTypeId. Returns -1 for an empty id, an empty or null list, or no
	 * match; for example ids [a, b, c] and "b" give 1.
	 */
	private int isExistNewsGroupItem(String typeid) {
		int selectIndex = -1;
		if (!SteelDataType.isEmpty(typeid)
				&& mBeanDatas != null && mBeanDatas.size() > 0) {
			int count = mBeanDatas.size();
			for (int i = 0; i < count; i++) {
				NewsTypeBean bean = mBeanDatas.get(i);
				String menuid = bean.getMovieTypeId();
				if (menuid.equals(typeid)) {
					selectIndex = i;
					break;
				}
			}

		}
		return selectIndex;
	}
	
	/**
	 * Matches items by getId and returns the first index, or -1. REQUEST_NEWS_SUCCESS uses it to
	 * avoid adding the recommended item twice.
	 */
	public int isExsitMewsModel(LinkedList<NewsItemModel> datas, NewsItemModel model) {
		int size = datas.size();
		int index = -1;
		for (int i = 0; i < size; i++) {
			NewsItemModel obj = datas.get(i);
			if (model.getId().equals(obj.getId())) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		DebugUtil.i("CCC","onNothingSelected");
	}
	
	/**
	 * Bound to the thread that creates the activity, so every result from the worker threads is
	 * applied here on that thread. All cases are skipped once onDestroy has set isDestory.
	 */
	private Handler myHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			if(!isDestory)
			{
				switch (msg.what) 
				{
				// Opens the timeline-only menu if it is not already showing.
				case 100058:
				{
					if(mNewMenuLayout.getVisibility()!=View.VISIBLE)
					{
						menuMoveOpenMidAnimation();
						
					}
				}
				break;
				// Auto-hide posted 8000 ms after menu activity; it only hides in full screen,
				// since the small layout keeps the menu visible.
				case HIDE_LEFT_MENU:
				{
					if(isFullScreen)
					{
						mNewMenuLayout.setVisibility(View.INVISIBLE);
						mTimeLineView.isSetOnkeyEvent(false);
					}
				}
				break;
				// Wait-dialog polling. arg2 holds the play position when the message was posted,
				// and each repost carries the current position.
				case 10003:
				{
					switch (msg.arg1) 
					{
					// The dialog is dismissed once the position is above 0 and more than 100 past
					// arg2; otherwise polling repeats every 100 ms while the dialog is up. For
					// example, arg2 0 and position 150 dismiss; position 80 reposts with arg2 80.
					case DIALOG_FLAG_LOADING:
						{
							boolean isFromPrepare=SteelDataType.getBoolean(msg.obj);
							DebugUtil.i("XXX","===DISMISS_DIALOG="+getCurrentPlayPostion());
							if(getCurrentPlayPostion()>0&&getCurrentPlayPostion()>(msg.arg2+100))
							{
								dismissWaitDialog(true);							
								hideController(6);
								
							}
							else
							{
								if(mvPlayerVideoView.isShowingDialog())
								{
									myHandler.sendMessageDelayed(createMessage(10003,msg.arg1,getCurrentPlayPostion(),isFromPrepare), 100	);
								}
							}
						}
						break;
					// After a seek, polling continues while the player is not playing and has not
					// moved more than 100 past arg2; then the dialog closes and the seek flag is
					// cleared.
					case DIALOG_FLAG_SEEK:
						{
							if(!mvPlayerVideoView.isPlaying()&&getCurrentPlayPostion()<=(msg.arg2+100))
							{
								myHandler.sendMessageDelayed(createMessage(10003,msg.arg1,getCurrentPlayPostion(),false), 100);
							}
							else
							{
								dismissWaitDialog(true);
								mvPlayerVideoView.setIsSeek(false);
							}
						}
						break;
					default:
						break;
					}
					
				}
				break;
				// obj is an optional Boolean for "was this a load-more". An empty first page
				// clears the timeline and sends focus back to the category list; an empty
				// load-more leaves the list as it is.
				case REQUEST_NEWS_NOTDATA:
				{
					mTimeLineView.HideLoadAnimation();
					boolean isAddMore=false;
					isFirstNews=false;
					hideAnimationView();
					if(msg.obj!=null)
					{
						isAddMore=(Boolean)msg.obj;
					}
					
					if(!isAddMore)
					{
						mdatas=new LinkedList<NewsItemModel>();
						LinkedList<TimeLineBaseModel> mallData1=new LinkedList<TimeLineBaseModel>();
						mTimeLineView.hideShowView();
						mTimeLineView.updateData(mallData1, isAddMore);	
						requestTypeFocusView(mCurrentTypeSelectIndex);
					}
					
					
				}
				break;
				// obj is {Boolean isAddMore, String typeid}. A first page replaces mdatas; a
				// load-more appends to the cached list object itself, so the mAllNewsMap entry
				// grows in place.
				case REQUEST_NEWS_SUCCESS:
				{
					mTimeLineView.HideLoadAnimation();
					boolean isAddMore=false;
					String typeid="";
					if(msg.obj!=null)
					{
						Object[] ob=(Object[])msg.obj;
						isAddMore=(Boolean)ob[0];
						typeid=(String)ob[1];
					}
					
					if(!isAddMore)
					{
						mdatas=new LinkedList<NewsItemModel>();
						mdatas.addAll(mNewsListBiz.getNewsData());
					}
					else
					{
						if(mAllNewsMap!=null&&mAllNewsMap.containsKey(typeid))
						{
							mdatas=mAllNewsMap.get(typeid);
							mdatas.addAll(mNewsListBiz.getNewsData());
						}
						else
						{
							mdatas=new LinkedList<NewsItemModel>();
							mdatas.addAll(mNewsListBiz.getNewsData());
						}
					}
					int index=0;
					// The recommended item is used only when the result's category matches its
					// type, or when the result has no type. It ends up at index 0: it is added if
					// absent and moved to the front if elsewhere, so [x, r, y] becomes [r, x, y].
					if(recommendNewsModel!=null)
					{
						boolean isAdd=false;
						if(!SteelDataType.isEmpty(typeid))
						{
							if(typeid.equals(recommendNewsModel.getType()))
							{
								isAdd=true;
							}
							else
							{
								isAdd=false;
							}
						}
						else
						{
							isAdd=true;
						}
						
						
						if(isAdd)
						{
							int newsPos=isExsitMewsModel(mdatas,recommendNewsModel);
							if(newsPos==-1)
							{
								index=0;
								mdatas.addFirst(recommendNewsModel);
							}
							else
							{
								index=0;
								if(newsPos!=0)
								{
									mdatas.remove(newsPos);
									mdatas.addFirst(recommendNewsModel);
								}
							}

						}
	
					}

					// The timeline takes TimeLineBaseModel items, so the news items are copied
					// into a list of that type, and mdatas is then cached under typeid.
					LinkedList<TimeLineBaseModel> allData=new LinkedList<TimeLineBaseModel>();
					allData.addAll(mdatas);
					
					mAllNewsMap.put(typeid, mdatas);
					
					mCurrentTypeNewsCount=mdatas.size();
					
					DebugUtil.i("GGGG","REQUEST_NEWS_SUCCESS dataList =="+mdatas.size()+"--"+typeid);
					if(mCurrentTypeNewsCount>0)
					{
						// 查看是否是第一次进入
						if(isFirstEnter)
						{
							// 第一次进入
							recommendNewsModel=null;
							mTimeLineView.setOnitemSelectRequestFocus(true);
							mTimeLineView.resetCurrentPlay(mdatas.get(index).getType(),index);
							mTimeLineView.updateData(allData, false);
							if(!isFullScreen)
							{
								showSmallPlayerLayout();
							}
							isFirstEnter=false;
							isFirstNews=false;
							mCurrentPlayUrlIndex=0;
							mCurrentPlayNewsIndex=index;
							mNewsId=mdatas.get(index).getId();
							currentePlayNewsName=mdatas.get(index).getTitle();
							mCurrentPlayNewsTitleView.setText(currentePlayNewsName);
							setTextDrawable(mCurrentPlayNewsTitleView);
							showNewWaitDialog(currentePlayNewsName,false);
							sendPlayUrlRequest(mNewsId);
							mTimeLineView.setFocusByIndex(index);
						}
						else
						{
							if(!isAddMore)
							{
								// For a fresh list the timeline takes focus on selection only if
								// the category list does not hold focus, so browsing categories
								// keeps the focus where the user is.
								if(mNewsGroupListView.hasFocus())
								{
									mTimeLineView.setOnitemSelectRequestFocus(false);
								}
								else
								{
									mTimeLineView.setOnitemSelectRequestFocus(true);
								}
							}
							Log.i("XXY", "updateData 1--");
							mTimeLineView.updateData(allData,isAddMore);
						}
						mTimeLineView.showallView();
					}
					else
					{
						isFirstNews=false;
					}

				}
				break;

				// A failed URL request ends the request state and moves to the next news item.
				case NEWS_PLAY_URL_FAIL:
					isPlayRequest=false;
					{
						DebugUtil.i("GGGG","NEWS_PLAY_URL_FAIL ==" +  mdatas.size());
						doPlayNext();
					}
				break;
				case NEWS_PLAY_URL_SUCCESS:
					isPlayRequest=false;
				{
					// obj is {newsId, JSON array text}. A reply for an item other than mNewsId is
					// ignored because the user has moved on. Empty entries are dropped: ["", "u1",
					// "u2"] plays "u1" and keeps "u2" as the backup.
					Object[] myobj=(Object[])msg.obj;
					String mnnid=(String)myobj[0];
					
					if(mnnid.equals(mNewsId))
					{
						String newPlays=(String)myobj[1];
						try {
							JSONArray plays=new JSONArray(newPlays);
							int count=plays.length();
							newPlayUrls=new ArrayList<String>();
							for(int i=0;i<count;i++)
							{
								String urls=plays.getString(i);
								if(StringUtils.isNotEmpty(urls))
								{
									newPlayUrls.add(urls);
								}
							}
							
							if(newPlayUrls.size()>0)
							{
								mCurrentPlayUrlIndex=0;
								playVideo(newPlayUrls.get(0));
							}
							else
							{
								// An array with no usable URL is handled like a failed request. A
								// JSON parse error is only logged and leaves the state unchanged.
								myHandler.obtainMessage(NEWS_PLAY_URL_FAIL).sendToTarget();
							}
							
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
					
				break;
				case NEWS_PLAY_PREPARE_INFO:
				{
					// Polls every 200 ms until the player reports a positive duration, then fills
					// in the progress bar and time labels and starts the progress updates.
					int duration=mvPlayerVideoView.getCurrentMovieDuration(false);
					if(duration>0)
					{
						mvPlayerVideoView.getControlView().setProgressTextViewTag(duration);//缓存一下进度条信息
						mvPlayerVideoView.getControlView().setDurationTextView(duration);//设置时间信息
						mvPlayerVideoView.getControlView().setCurrentTimeAlert("00:00:00");//更新一下当前的时间信息
						mvPlayerVideoView.startUpdatePlayerProgress();
					}
					else
					{
						myHandler.sendEmptyMessageDelayed(NEWS_PLAY_PREPARE_INFO, 200);
					}
				}
				break;
				case PALY_SEEK_DELAY_UP:
				{
					// Runs the seek collected during left/right presses, once the key has been
					// released.
					if(mvPlayerVideoView.isNeedSeek())
					{
						mvPlayerVideoView.handleUpOrDownDpadRightEvent(false);
					}
				}
				break;
			
				case GET_NEWS_TYPE_LIST_FAIL:
				case GET_NEWS_TYPE_LIST_SUCCESS:
				{	
					// Success and failure share this path. The category list is read from
					// NewsListBiz.news_type_List under "128", so on failure any list cached there
					// earlier is still used.
					if(NewsListBiz.news_type_List!=null&&NewsListBiz.news_type_List.containsKey("128"))
					{
						mBeanDatas=NewsListBiz.news_type_List.get("128");
					}
					isLoadNewsGroup=false;
					if(mBeanDatas!=null&&mBeanDatas.size()>0)
					{
						// 获取成功的话，获取新闻播放类型在新闻菜单中的游标
						
						// 查看上次退出时候的播放状态，如果为空就播放0，如果不为空，就播放上次退出时候的新闻分类
						if(SteelDataType.isEmpty(mNewsTypeId))
						{
							if(!SteelDataType.isEmpty(sharedPreferenceUtil.getString("128typeid")))
							{
								mNewsTypeId= sharedPreferenceUtil.getString("128typeid");
							}
						}
						// 查看获取到的新闻菜单列表中是否存在上次播放列表中的新闻分类
						
						// 不存在设置为0
						int selectIndex = isExistNewsGroupItem(mNewsTypeId);
						// The play index is the position of mNewsTypeId (from the intent or
						// preferences), or 0 when that id is missing from the list.
						if(selectIndex == -1)
						{
							selectIndex = 0;
						}
						mCurrentPlayTypeIndex = selectIndex;
						// The adapter is created once and then refreshed with updateData; both
						// branches reattach it and scroll the playing category to the top.
						if(mNewsTypeListAdapter==null)
						{
							mNewsTypeListAdapter=new NewsTypeListAdapter(getApplicationContext(),mBeanDatas);
							mNewsTypeListAdapter.setKeyCallBack(NewsPlayAcitivity.this);
							mNewsTypeListAdapter.setCurrentPlayIndex(selectIndex);
							mNewsGroupListView.setAdapter(mNewsTypeListAdapter);
						}
						else
						{
							mNewsTypeListAdapter.setCurrentPlayIndex(selectIndex);
							mNewsTypeListAdapter.updateData(mBeanDatas);
							mNewsGroupListView.setAdapter(mNewsTypeListAdapter);
						}
						mNewsGroupListView.setSelectionFromTop(selectIndex, 0);

					}
					else
					{
						myHandler.obtainMessage(SHOW_INFO_NOT_TYPE_LIST).sendToTarget();
					}
				}
				break;
				// SERVICE_NOT_RESPOSE and SERVICE_EXCEPTION both stop the loading animations and
				// choose the message by whether the network is available at all.
				case SERVICE_NOT_RESPOSE:
					isFirstNews=false;
					mTimeLineView.HideLoadAnimation();
					hideAnimationView();
					if(NetworkUtil.isNetworkAvailable(getApplicationContext()))
					{
						showToastMessage("连接服务器异常，请稍后再试", -1);
					}
					else
					{
						showToastMessage("网络连接异常，请检查网络", -1);
					}
					break;
				case SERVICE_EXCEPTION:
					isFirstNews=false;
					mTimeLineView.HideLoadAnimation();
					hideAnimationView();
					if(NetworkUtil.isNetworkAvailable(getApplicationContext()))
					{
						showToastMessage("连接服务器异常，请稍后再试", -1);
					}
					else
					{
						showToastMessage("网络连接异常，请检查网络", -1);
					}
					break;
					
				case PARSE_M3U_URL_FAILED:
				{ 
					// Same recovery as a player error: try the next backup URL, and move to the
					// next news item if none is left or it is empty. Nothing is done while a new
					// URL request is pending.
					myHandler.removeMessages(NO_RESPONSE_PLAY_NEXT);
					
					if(!isPlayRequest)
					{
						if(isHasNextUrl())
						{
							// 可以切换url
							if(!changeNextUrl())
							{
								doPlayNext();
							}
						}
						else
						{
							// 没有备播地址
							doPlayNext();
						}
					}
				}
					break;
					
				// Watchdog posted 20000 ms after each playMvVideoUrl. It acts only if the player
				// is not paused or stopped, has played less than 500, and no URL request is
				// pending; it then stops the stream and moves on.
				case NO_RESPONSE_PLAY_NEXT:
					myHandler.removeMessages(NO_RESPONSE_PLAY_NEXT);
					VoiceLog.logError("NEWS", "change url", "buffer more than 15s, also no response and change url");

					if (!mvPlayerVideoView.isPauseOrStop() && getCurrentPlayPostion() < 500 && !isPlayRequest) {
						// 除去该状态播放地址无响应并且，没有请求新第闻
						mvPlayerVideoView.stopPlayback();
						if(isHasNextUrl())
						{
							// 可以切换url
							if(!changeNextUrl())
							{
								doPlayNext();
							}
						}
						else
						{
							// 没有备播地址
							doPlayNext();
						}
					}
					
					break;
					
				case PARSE_M3U_URL_SUCCESS:
					// currentM3uModel is set by the parse thread before it posts this message.
					// Segment 0 is played, and the player gets the model's total duration for the
					// progress bar.
					if(!SteelDataType.isEmpty(currentM3uModel)&&!SteelDataType.isEmpty(currentM3uModel.getSourceList()))
					{
						mvPlayerVideoView.setHfHandler(myHandler);
						mvPlayerVideoView.setCurrentMvM3uModel(currentM3uModel);
						mvPlayerVideoView.setCurPlayIndex(0);
						DebugUtil.i("GGGG","==currentM3uModel.getDuration()=="+currentM3uModel.getDuration());
						mvPlayerVideoView.setCurrentMovieDuration(currentM3uModel.getDuration(),isM3u8);
						playMvVideoUrl(currentM3uModel.getSourceList().get(0).getSource(),false);
					}
					break;
				case GET_ITEM_SELECT_NEWS_TYPE:
				{
					Object[] obhs=(Object[])msg.obj;
					NewsTypeBean curBean=(NewsTypeBean)obhs[1];
					if(!curBean.getMovieTypeId().equals(mNewsTypeId))
					{
						boolean isNes=(Boolean)obhs[0];
						int pos=msg.arg1;
						mNewsTypeId=curBean.getMovieTypeId();
						if (isFirstEnter) {
							int clickIndex = isExistNewsGroupItem(mNewsTypeId);
							if (clickIndex < 0) {
								clickIndex = 0;
							}
							if (mCurrentPlayTypeIndex != clickIndex) {
								mCurrentPlayTypeIndex = clickIndex;
							}
						}
							// The cache is used only for the playing category and only if it holds
							// items; any other category is fetched from the network.
							if(mCurrentPlayTypeIndex==pos)
							{
								// 游标一致
								if(mAllNewsMap!=null&&
										mAllNewsMap.containsKey(mNewsTypeId)&&
										mAllNewsMap.get(mNewsTypeId).size()>0)
								{
									showTineLineLoad();
									myHandler.obtainMessage(GET_CACHE_NEWS_SUCCESS, isNes).sendToTarget();
								}
								else
								{
									
									getCurrentTypeNewList(mNewsTypeId,"");
								}
							}
							else
							{
								getCurrentTypeNewList(mNewsTypeId,"");
							}
						
						isNeedTimeLineRequest=false;
					}
				}

				break;
				
				// obj tells whether the timeline should take focus. mdatas becomes a new list
				// holding the cached items, and an empty cache hides the timeline and cancels the
				// focus request.
				case GET_CACHE_NEWS_SUCCESS:
				{
					mTimeLineView.HideLoadAnimation();
					boolean isNeed=(Boolean)msg.obj;
					DebugUtil.i("GGGG","GET_CACHE_NEWS_SUCCESS =="+mdatas.size());
					mdatas=new LinkedList<NewsItemModel>();
					mdatas.addAll(mAllNewsMap.get(mNewsTypeId));
					if(mdatas.size()<=0)
					{
						mTimeLineView.hideShowView();
						isNeed=false;
					}
					else
					{
						mTimeLineView.showallView();
					}
					LinkedList<TimeLineBaseModel> mallData=new LinkedList<TimeLineBaseModel>();
					if(mCurrentPlayNewsIndex==0)
					{
						mTimeLineView.setOnitemSelectRequestFocus(isNeed);
						mallData.addAll(mdatas);
						mTimeLineView.updateData(mallData,false);
					}
					else
					{
						mTimeLineView.setOnitemSelectRequestFocus(isNeed);
						mallData.addAll(mdatas);
						mTimeLineView.updateData(mallData,false);
						// When a later item is playing, focus is put back on it instead of on the
						// first row.
						if(isNeed)
						{
							mTimeLineView.requestFocusView(mCurrentPlayNewsIndex);
						}
						
					}	
					mCurrentTypeNewsCount=mdatas.size();
				}
				break;
				// Retry posted by doPlayNext while the category list is still loading.
				case NEWS_PLAY_NEXT:
				{
						doPlayNext();
				}
				break;
				// Retry of playVideo posted 500 ms later while a zip upgrade URL is set.
				case MV_WAIT_PLAY_VIDEO:
					String mediaUrl = (String) msg.obj;
					playVideo(mediaUrl);	
					break;
				case SHOW_INFO_NOT_TYPE_LIST:
					mTimeLineView.HideLoadAnimation();
					hideAnimationView();
					if(NetworkUtil.isNetworkAvailable(getApplicationContext()))
					{
						showToastMessage("连接服务器异常，请稍后再试", -1);
					}
					else
					{
						showToastMessage("网络连接异常，请检查网络", -1);
					}
					break;
				// Posted 1000 ms after buffering starts, so the speed is only shown if buffering
				// lasts that long.
				case SHOW_LOADING_NET_SPEED:
					mvPlayerVideoView.showLoadingNetSpeed();
					break;
				default:
					break;
				}
			}
		  }
    };
    
    /**
     * Maps the player's numeric events (labelled by the comments in each case) onto this
     * activity's handlers.
     */
    private MvPlayerVideoView.MediaPlayerListener listener = new MvPlayerVideoView.MediaPlayerListener() {
		
		@Override
		public void onPlayEvent(int eventType, Bundle bundle) {
			switch(eventType)
			{
				// 开始缓冲
				case 103:
				{
					Log.d("lanmo", "media EVENT_MEDIA_BUFFERING_START bundle ==");
					// Buffering at position 0 is the initial load, which already has a wait
					// dialog, so the dialog is opened only mid-stream. setCurrentData is called
					// just before the speed display is scheduled.
					if(getCurrentPlayPostion()!=0&&!mvPlayerVideoView.isShowingDialog())
					{
						mNetworkUtil.setCurrentData(); 
						myHandler.sendEmptyMessageDelayed(SHOW_LOADING_NET_SPEED,1000);
						showNewWaitDialog(currentePlayNewsName, true);
					}
				}
				break;
				// 准备完成
				case 112:
				{
					handleOnpreparedListener();
				}
				break;
				// 播放出错
				case 109:
				{
					Log.d("TAG", "media EVENT_MEDIA_PLAY_ERROR bundle ==" + bundle.toString());
					handleOnErrorListener();
				}
				break;
				// 播放完成
				case 110:
				{
					handleOnCompleteListenter();
				}
				break;
				// 缓冲进度
				case 104:
				{
					if (!SteelDataType.isEmpty(bundle))
					{
						int percent = bundle.getInt("percent");
						if (percent > 0)
						{
							// Only positive percentages move the buffered bar.
							mvPlayerVideoView.getControlView().setBufferedLayoutParams(percent);
						}
					}
				}
				break;
				// 缓冲结束
				case 105:
				{
					Log.d("lanmo", "media EVENT_MEDIA_BUFFERING_END bundle ==");
					dismissWaitDialog(true);
				}
					break;
					
				default:
					break;
			}
		}
	};

    /**
     * For a segmented stream with segments left, the next segment plays and the index is
     * pre-incremented; otherwise the next news item plays. With 3 segments, index 1 plays segment
     * 2, and index 2 moves to the next item.
     */
    private void handleOnCompleteListenter()
    {
		boolean isPlayNext = true;
		if (isM3u8 
				&& !SteelDataType.isEmpty(currentM3uModel)
				&& !SteelDataType.isEmpty(currentM3uModel.getSourceList())
				&& curplayIndex < currentM3uModel.getSourceList().size() - 1)
		{
			isPlayNext = false;
		}
		if (!isPlayNext)
		{
			showNewWaitDialog(currentePlayNewsName,false);
			playMvVideoUrl(currentM3uModel.getSourceList().get(++curplayIndex).getSource(),false);
			mvPlayerVideoView.setCurPlayIndex(curplayIndex);
		}
		else
		{
			doPlayNext();
		}
    }
    
    /**
     * The watchdog is cancelled first, and the error is ignored while a URL request is pending,
     * since its reply will replace the URL list.
     */
    private void handleOnErrorListener()
    {
    	DebugUtil.i("GGGG", "==NEWS_PALYER  onerror==");
    	myHandler.removeMessages(NO_RESPONSE_PLAY_NEXT);
		if(!isPlayRequest)
		{
			if(isHasNextUrl())
			{
				// 可以切换url
				if(!changeNextUrl())
				{
					doPlayNext();
				}
			}
			else
			{
				// 没有备播地址
				doPlayNext();
			}
		
		}
    }
    
    /**
     * Skipped when isWouldExit is set. The duration poll starts 500 ms after prepare, and if a
     * wait dialog is showing, polling from the current position decides when it closes.
     */
    private void handleOnpreparedListener()
    {
    	DebugUtil.i("GGGG", "hideAnimationView  =ani="+animationLayout.getVisibility());
    	myHandler.removeMessages(NEWS_PLAY_PREPARE_INFO);
    	if (!isWouldExit)
		{
			myHandler.sendEmptyMessageDelayed(NEWS_PLAY_PREPARE_INFO, 500);
			mvPlayerVideoView.setPauseOrStop(false);
			if (mvPlayerVideoView.isShowingDialog())
			{
				myHandler.sendMessageDelayed(createMessage(10003, DIALOG_FLAG_LOADING, getCurrentPlayPostion(), true), 100);
			}
			setStatusImage(View.INVISIBLE);
		}
    }
	
	/**
	 * 检测播放链接是否存在可以切换的备播地址
	 * @return
	 */
	private boolean isHasNextUrl()
	{
		// True while an entry exists after the current one; with 3 URLs, index 0 and 1 give true
		// and index 2 gives false.
		if(newPlayUrls!=null&&mCurrentPlayUrlIndex<newPlayUrls.size()-1)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * 切换链接
	 * @return
	 */
	private boolean changeNextUrl()
	{
		// The index is advanced even when the next entry is empty, and false is returned then, so
		// the caller moves on to the next news item.
		boolean state=false;
		mCurrentPlayUrlIndex++;
		if(newPlayUrls!=null&&mCurrentPlayUrlIndex<newPlayUrls.size())
		{
			if(!SteelDataType.isEmpty(newPlayUrls.get(mCurrentPlayUrlIndex)))
			{
				// 切换播放链接
				playVideo(newPlayUrls.get(mCurrentPlayUrlIndex));
				state=true;
			}
		}
		
		return state;
	}
	
	/**
	 * 播放下一篇
	 */
	private void doPlayNext()
	{
		// While categories load, the call is retried every 200 ms so the playing category's cached
		// list can be looked up.
		DebugUtil.i("GGGG", "==NEWS_PALYER  doPlayNext==");
		if(isLoadNewsGroup)
		{
			myHandler.sendEmptyMessageDelayed(NEWS_PLAY_NEXT, 200);
		}
		else
		{
			// canNextNews also advances mCurrentPlayNewsIndex. The item comes from the playing
			// category's cache when categories exist, otherwise from mdatas.
			if(canNextNews())
			{
				LinkedList<NewsItemModel> da=(mBeanDatas!=null&&mBeanDatas.size()>0)?mAllNewsMap.get(mBeanDatas.get(mCurrentPlayTypeIndex).getMovieTypeId()):mdatas;
				NewsItemModel model=da.get(mCurrentPlayNewsIndex);
				mNewsId=model.getId();
				currentePlayNewsName=model.getName();
				final String typid=model.getType();
				// The title and timeline updates are posted to the handler; the timeline marker
				// moves only if the timeline shows the playing category.
				myHandler.post(new Runnable() {
					
					@Override
					public void run() {
						mCurrentPlayNewsTitleView.setText(currentePlayNewsName);
						if(mCurrentPlayTypeIndex==mCurrentTypeSelectIndex)
						{
							mTimeLineView.resetCurrentPlay(typid, mCurrentPlayNewsIndex);
						}
						
					}
				});
				
				sendPlayUrlRequest(mNewsId);	
			}
			else
			{
				// 最后一篇播放完全屏返回
				if(isFullScreen)
				{
					hideController(0);
					menuMoveOpenAnimation(false);
					smallScreen();
				}
			}
		}
		
	}
	
	/**
	 * Mirror of doPlayNext using canBack, which decrements the index; at the first item nothing
	 * happens.
	 */
	private void doPlayBack()
	{
		if(canBack())
		{
			LinkedList<NewsItemModel> da=(mBeanDatas!=null&&mBeanDatas.size()>0)?mAllNewsMap.get(mBeanDatas.get(mCurrentPlayTypeIndex).getMovieTypeId()):mdatas;
			NewsItemModel model=da.get(mCurrentPlayNewsIndex);
			mNewsId=model.getId();
			currentePlayNewsName=model.getName();
			final String typid=model.getType();
			myHandler.post(new Runnable() {
				public void run() {
					mCurrentPlayNewsTitleView.setText(currentePlayNewsName);
					if(mCurrentPlayTypeIndex==mCurrentTypeSelectIndex)
					{
						mTimeLineView.resetCurrentPlay(typid, mCurrentPlayNewsIndex);
					}
					
					
				}
			});

			sendPlayUrlRequest(mNewsId);	
		}
	}
	
    /**
     * isPlayRequest is set before the worker starts so error handling waits for the new URLs. Any
     * exception on the worker is turned into NEWS_PLAY_URL_FAIL, and the success case checks the
     * reply id against mNewsId set by the caller.
     */
    private void sendPlayUrlRequest(final String newsId) {
		hideAnimationView();
		hideController(0);
		isPlayRequest=true;
		showNewWaitDialog(currentePlayNewsName,false);
		new Thread() {
			public void run() 
			{
				try
				{
					if(mNewsListBiz==null)
					{
						mNewsListBiz=new NewsListBiz(myHandler,NewsPlayAcitivity.this);
					}
					mNewsListBiz.getNewsPlayUrl(newsId);
				}
				catch(Exception e)
				{
					if (myHandler != null) {
						myHandler.obtainMessage(NEWS_PLAY_URL_FAIL)
								.sendToTarget();
					}
				}
			}
		}.start();
	}
    
    /**
     * Moves mCurrentPlayNewsIndex back by one as a side effect; returns false at index 0 and
     * leaves it there.
     */
    public boolean canBack()
    {
    	boolean state=true;
    	if(mCurrentPlayNewsIndex<=0)
    	{
    		state=false;
    	}
    	else
    	{
    		mCurrentPlayNewsIndex--;
    	}
    	return state;
    }
	
	/**
	 * Moves mCurrentPlayNewsIndex forward by one as a side effect; returns false when the list is
	 * null or already at its last item, so a 5-item list at index 4 stays put.
	 */
	public boolean canNextNews()
	{
		DebugUtil.i("GGGG","inde x == "+mCurrentPlayTypeIndex+"---"+((mBeanDatas!=null&&mBeanDatas.size()>0)?mBeanDatas.get(mCurrentPlayTypeIndex).getMovieTypeId():""));
		boolean state=false;
		LinkedList<NewsItemModel> da=null;
		if(mBeanDatas!=null&&mBeanDatas.size()>0)
		{
			da=mAllNewsMap.get(mBeanDatas.get(mCurrentPlayTypeIndex).getMovieTypeId());
		}
		else
		{
			da=mdatas;
		}
		
		
		if(da!=null&&mCurrentPlayNewsIndex<(da.size()-1))
		{
			mCurrentPlayNewsIndex++;
			state=true;
		}
		DebugUtil.i("GGGG","==NEWS_PALYER  canNextNews=="+state);
		return state;
	}
	
    
    /**
     * Marks the playing category in the adapter, then either defers or starts playback.
     */
    private void playVideo(String mediaUri)
    {
    	if(mNewsTypeListAdapter!=null)
    	{
    		mNewsTypeListAdapter.setCurrentPlayIndex(mCurrentPlayTypeIndex);
    	}
		DebugUtil.i("GGGG", "playVideo  playurl == " + mediaUri);

		String zipUpgradeUrl = mvApplication.getZipUpgradeUrl();
		
		// While a zip upgrade URL is set, an updateParseJar thread is started unless one is
		// running, and the same URL is retried 500 ms later; playback waits as long as the URL
		// stays set.
		if(!SteelDataType.isEmpty(zipUpgradeUrl))
		{
			if (!HomeRecommendBiz.isDownloadIngJar)
			{
				new Thread()
				{
					@Override
					public void run()
					{
						HomeRecommendBiz biz = new HomeRecommendBiz(getApplicationContext());
						biz.updateParseJar();
					}
				}.start();
			}
			myHandler.removeMessages(MV_WAIT_PLAY_VIDEO);
			Message msg = myHandler.obtainMessage(MV_WAIT_PLAY_VIDEO, mediaUri);
			myHandler.sendMessageDelayed(msg, 500);
		}
		else
		{
			
			myHandler.removeMessages(MV_WAIT_PLAY_VIDEO);
			// Seek and progress bars are reset, and curplayIndex and currentM3uModel are cleared
			// so no state from the previous item carries over.
			mvPlayerVideoView.getControlView().setSeekLayoutParams(0, 0, -1, true);
			mvPlayerVideoView.getControlView().setProgressLayoutParams(0, 0);
			mvPlayerVideoView.setIsSeek(false);
			myHandler.post(new Runnable()
			{
				public void run()
				{
				}
			});
			curplayIndex = 0;
			mvPlayerVideoView.setCurPlayIndex(curplayIndex);
			currentM3uModel = null;
			// Only an exact ".m3u" suffix goes through segment parsing; any other URL is played
			// directly as a single stream.
			if (mediaUri.endsWith(".m3u"))
			{
				isM3u8 = true;
				mvPlayerVideoView.setM3u8(true);
				mvPlayerVideoView.setCurrentMvM3uModel(null);
				parseM3uUrl(mNewsId,"",mediaUri);
			}
			else
			{
			
				isM3u8 = false;
				mvPlayerVideoView.setM3u8(false);
				mvPlayerVideoView.setCurrentMvM3uModel(null);
				playMvVideoUrl(mediaUri, false);
				DebugUtil.i("GGGG", "1"+mvPlayerVideoView.isShowingDialog());
			}
			// The control bar shows the item name when one is known.
			if(currentePlayNewsName != null ) {
				mvPlayerVideoView.getControlView().setCurrentMovieName(currentePlayNewsName);
			}
			
		}
    }
    
    /**
     * Cancels the previous watchdog, removes every backslash from the URL, and records it in
     * firstParseUrl before resolving. A null from ThirdServerParseUrlBiz becomes "", and the
     * 20-second watchdog then starts.
     */
    private void playMvVideoUrl(String mediaUri, boolean needSeek)
	{
		myHandler.removeMessages(NO_RESPONSE_PLAY_NEXT);
		mediaUri = mediaUri.replace("\\", "");

		Map<String, String> sourceItemMap = null;
		if (sourceItemMap == null)
		{
			sourceItemMap = new HashMap<String, String>();
		}
		firstParseUrl = mediaUri;
		String playUrl = ThirdServerParseUrlBiz.parseUrlByThird(mediaUri,
				"", sourceItemMap, this);
		playRightSuffixUrl(firstParseUrl, playUrl == null ? ""
				: playUrl, needSeek);
		myHandler.sendEmptyMessageDelayed(NO_RESPONSE_PLAY_NEXT, 20000);
	}
	
	/**
	 * An http URL with a third-party parse server set is resolved on a worker thread; anything
	 * else goes straight to the player.
	 */
	private void playRightSuffixUrl(final String notParseUrl, final String url, final boolean needSeek)
	{
		DebugUtil.i("GGGG", "===firsturl===" + url);
		if (url.startsWith("http://")
				&& !SteelDataType
						.isEmpty(ThirdServerParseUrlBiz.thirdParseUrlServer))
		{
			new Thread(new Runnable()
			{

				@Override
				public void run()
				{
					String header = url.substring(0, url.indexOf("/",
							"http://".length()));
					header += "/getplayurl=" + URLEncoder.encode(notParseUrl);
					DebugUtil.i("GGGG", "===header===" + header);
					String rigthUrl = VoiceHttpRequest.getUrlContent(header);
					if (SteelDataType.isEmpty(rigthUrl))
					{
						rigthUrl = url;
					}

					// A newer playMvVideoUrl call has replaced firstParseUrl, so this late result
					// must not override what is now playing.
					if (firstParseUrl == null
							|| !firstParseUrl.equals(notParseUrl))
					{
						return;
					}
					mvPlayerVideoView.setOpenBaiduPlayer(false);
					mvPlayerVideoView.setVideoPath(rigthUrl);// 设置播放视频url

				}
			}).start();
		}
		else
		{
			mvPlayerVideoView.setOpenBaiduPlayer(false);
			mvPlayerVideoView.setVideoPath(url);
		}
	}
    
    /**
     * Caches the display size for the full-screen video layout; a reported 1280x672 is treated as
     * 1280x720, and any other size is used as reported.
     */
    @SuppressWarnings("deprecation")
	private void initScreenProperties()
    {
    	Display display = getWindowManager().getDefaultDisplay(); 
    	screenWidth = display.getWidth();  
    	screenHeight = display.getHeight();
        
    	if(screenHeight==672&&screenWidth==1280)
    	{
    		screenHeight=720;
    		screenWidth=1280;
    	}
    }

	/**
	 * Key routing. A key-up of BACK always goes to handleBackEvent. ENTER, CENTER or MENU in full
	 * screen with the menu hidden opens the timeline menu. Left, right, up, down and paging keys
	 * are handled per focus below.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP)
				{
					if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
					{
						return handleBackEvent();
					}
					else if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER
							|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event
								.getKeyCode() == KeyEvent.KEYCODE_MENU)
							&& isFullScreen && mNewMenuLayout.getVisibility()!=View.VISIBLE)
					{
						menuMoveOpenMidAnimation();
						return true;
					}
				}
				
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (event.getKeyCode() == KeyEvent.KEYCODE_PAGE_DOWN
								|| event.getKeyCode() == KeyEvent.KEYCODE_PAGE_UP) {
							return true;
						} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
							// From the category list, right moves into the timeline when it has
							// data, otherwise to the small player background.
							if (mNewsTypeListAdapter != null
									&& mNewsGroupListView != null && mNewsGroupListView.hasFocus()) {
								if (mTimeLineView.getVisibility() == View.VISIBLE && mTimeLineView.isHasData())
								{
									mTimeLineView.requestFocusView();
								}
								else
								{
									mPlayerBgView.requestFocus();
									onFocusItem(mPlayerBgView, 1);
								}
								return true;
								
								
							} else if (mTimeLineView.getAdapterFocusView() != null
									&& mTimeLineView.getAdapterFocusView()
											.hasFocus()) {
								// From the timeline, onkeyRight returns true only in full screen;
								// in the small layout the key falls through to normal focus
								// search.
								return onkeyRight();
							} else {
								if (mNewMenuLayout.getVisibility() != View.VISIBLE) {
									int currentPosition = mvPlayerVideoView.getCurrentPlayPosition();
									DebugUtil.i("XXX",
											"KEYCODE_DPAD_RIGHT == pos == "
													+ currentPosition);
									// A full-screen seek needs a positive position. Presses within
									// 1000 ms count as quick: presses at 0 and 400 ms make the
									// second one quick. The first press shows the controller, and
									// later presses step forward.
									if (this.isFullScreen && currentPosition > 0) {
										long times = System.currentTimeMillis();
										if (mCurrentDownTime != 0) {
											if ((times - mCurrentDownTime) >= 1000) {
												isQuickDown = false;
											} else {
												isQuickDown = true;
											}
										} else {
											isQuickDown = false;
										}
										DebugUtil.i("DDD", "isQuickDown 1-=="
												+ isQuickDown);
										mCurrentDownTime = times;
										mvPlayerVideoView.cancelDectPeopelTimerTask();
										if (mvPlayerVideoView.isControlViewShow())
										{
											handleForwardOrBack(2);
										}
										else
										{
											mvPlayerVideoView.updateControlView(true);
											showController();
										}
									}
								}
							}
						
						}else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
							{
								// In the small layout, left from the player background goes to the
								// timeline when it has data, otherwise to the selected category.
								if (!isFullScreen && mPlayerBgView.hasFocus()) {
									if (mTimeLineView.getVisibility() == View.VISIBLE && mTimeLineView.isHasData())
									{
										mTimeLineView.requestFocusView();
									}
									else
									{
										requestTypeFocusView(mCurrentTypeSelectIndex);
									}
									return true;
									
								} else if (mTimeLineView.getAdapterFocusView() != null
										&& mTimeLineView.getAdapterFocusView().hasFocus()) {
									onkeyLeft();
									return true;
								} else {
									if (mNewMenuLayout.getVisibility() != View.VISIBLE) {
										int currentPosition = mvPlayerVideoView.getCurrentPlayPosition();
										DebugUtil.i("XXX",
												"KEYCODE_DPAD_LEFT == pos == "
														+ currentPosition);
										// Same timing rule as right, with step direction 3 for
										// backward.
										if (this.isFullScreen && currentPosition > 0) {
											long times = System.currentTimeMillis();
											if (mCurrentDownTime != 0) {
												if ((times - mCurrentDownTime) >= 1000) {
													isQuickDown = false;
												} else {
													isQuickDown = true;
												}
											} else {
												isQuickDown = false;
											}
											DebugUtil.i("DDD", "isQuickDown 1-=="
													+ isQuickDown);
											mCurrentDownTime = times;
											mvPlayerVideoView.cancelDectPeopelTimerTask();
											if (mvPlayerVideoView.isControlViewShow())
											{
												handleForwardOrBack(3);
											}
											else
											{
												mvPlayerVideoView.updateControlView(true);
												showController();
											}
											return true;
		
										}
									}
								}
							}
						
						
					}
					
					else if (event.getAction() == KeyEvent.ACTION_UP)
					{
						if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
						{
							DebugUtil.i("GGT","up KEYCODE_DPAD_RIGHT");
							DebugUtil.i("DDD", "isQuickDown 3-=="
									+ isQuickDown);
							// On release, a slow press seeks at once and a quick press seeks after
							// 1000 ms, so a run of quick presses produces a single seek at the
							// end.
							if (isFullScreen) {
								// 抬起需要seek
								myHandler.removeMessages(PALY_SEEK_DELAY_UP);
								if (!isQuickDown) {
									myHandler
											.sendEmptyMessage(PALY_SEEK_DELAY_UP);
								} else {
									myHandler.sendEmptyMessageDelayed(
											PALY_SEEK_DELAY_UP, 1000);
								}
								return true;
							}
						} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
							DebugUtil.i("GGGG", "up KEYCODE_DPAD_LEFT");
							DebugUtil.i("DDD", "isQuickDown 4-=="
									+ isQuickDown);
							if (isFullScreen) {
								if (!isQuickDown) {
									myHandler.sendEmptyMessage(PALY_SEEK_DELAY_UP);
								} else {
									myHandler.sendEmptyMessageDelayed(
											PALY_SEEK_DELAY_UP, 1000);
								}
								return true;
							}
						}
						else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
						{
							// Up and down in full screen with the menu hidden switch to the
							// previous or next news item.
							if(mNewMenuLayout.getVisibility()!=View.VISIBLE&&isFullScreen)
							{
								setStatusImage(View.INVISIBLE);
								//播放新闻的上一个
								doPlayBack();
								return true;
							}
							
						}
						else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
						{
							if(mNewMenuLayout.getVisibility()!=View.VISIBLE&&isFullScreen)
							{
								setStatusImage(View.INVISIBLE);
								//播放新闻的下一个
								doPlayNext();		
								return true;
							}
							
						}
						else if (event.getKeyCode() == KeyEvent.KEYCODE_PAGE_DOWN)
						{
							// Paging moves the timeline by 4 rows, but only when its list holds
							// focus.
							ListView lv = mTimeLineView.getListView();
							if (lv.hasFocus())
							{
								nextControl(lv, 4);
								return true;
							}
						}
						else if (event.getKeyCode() == KeyEvent.KEYCODE_PAGE_UP)
						{
							ListView lv = mTimeLineView.getListView();
							if (lv.hasFocus())
							{
								preControl(lv, 4);
								return true;
							}
						}
					}
				
					return super.dispatchKeyEvent(event);
			}
	
	/**
	 * Full-screen chrome: the small background and date are hidden and the menu gets its overlay
	 * background but starts hidden, with timeline keys off.
	 */
	private void setFullScreenWindows() {
		hidePlayerSmallBgView();

		if (android.os.Build.VERSION.SDK_INT >= 16) {
			mNewMenuLayout.setBackground(getResources().getDrawable(
					R.drawable.news_menu_layout_bg));
			
		} else {
			mNewMenuLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.news_menu_layout_bg));
		
		}

		mNewMenuLayout.setVisibility(View.INVISIBLE);
		mTimeLineView.isSetOnkeyEvent(false);
		mDateView.setVisibility(View.GONE);
		
	}

	/**
	 * Stretches the video to the cached screen size and re-shows any open wait dialog so it
	 * matches the new layout.
	 */
	private void fullScreenChangeVideoSize() 
	{
		isFullScreen=true;
		mvPlayerVideoView.setIsFullScreen(isFullScreen);
		mvPlayerVideoView.handleVideoSizecChange(false, screenWidth, screenHeight, screenWidth, screenHeight, 3, 0, 0, false);
		mvPlayerVideoView.setFocusable(true);
		mvPlayerVideoView.setClickable(true);
		if (mvPlayerVideoView.isShowingDialog())
		{
			showNewWaitDialog(currentePlayNewsName,true);
		}
	}
	
	/*
	 * 设置视频的大小
	 */
	public void setSmallVideoView()
	{
		setSmallScreenWindow();
		isFullScreen = false;
		mvPlayerVideoView.setIsFullScreen(isFullScreen);
		mvPlayerVideoView.cancelDectPeopelTimerTask();
		mvPlayerVideoView.handleVideoSizecChange(false, screenWidth, screenHeight, GetScreenSize.autofitX(692), GetScreenSize.autofitY(473), 3, GetScreenSize.autofitX(531), GetScreenSize.autofitY(145), false);
		mvPlayerVideoView.setFocusable(true);
		mvPlayerVideoView.setClickable(true);
		mvPlayerVideoView.getControlView().setVisibility(View.GONE);
		mvPlayerVideoView.isPlaying();
		if (mvPlayerVideoView.isShowingDialog())
		{
			showNewWaitDialog(currentePlayNewsName,true);
		}
		if (!mvPlayerVideoView.isPlaying())
		{
			mvPlayerVideoView.isPauseOrStop();
		}
		
		mvPlayerVideoView.setPauseOrStop(false);
	}

	
	/**
	 * The small background only appears after the first play, because until then onCreate keeps
	 * the player area hidden. The menu is always visible here, so its auto-hide is cancelled.
	 */
	private void setSmallScreenWindow() {
		
		if(!isFirstEnter)
		{
			showPlayerSmallBgView();
		}

		myHandler.removeMessages(HIDE_LEFT_MENU);
			
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				mNewMenuLayout.setBackground(getResources().getDrawable(
						R.color.transparent));
				
			} else {
				mNewMenuLayout
						.setBackgroundDrawable(getResources().getDrawable(
								R.color.transparent));
			
			}

			mDateView.setVisibility(View.VISIBLE);
			mNewMenuLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Puts an 8x8 marker left of the title with 5 of padding, both values passed through
	 * GetScreenSize.
	 */
	private void setTextDrawable(TextView mTextView) {
		Drawable img = getResources().getDrawable(
				R.drawable.news_player_cur_icon);
		img.setBounds(0, 0, GetScreenSize.autofitX(8),
				GetScreenSize.autofitY(8));
		mTextView.setCompoundDrawablePadding(GetScreenSize.autofitX(5));
		mTextView.setCompoundDrawables(img, null, null, null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) 
		{
		case R.id.news_player_bf_view:
			{
				// Clicking the small player background enters full screen.
				fullScreen();
			}
			break;
		
		case R.id.news_left_icon:
			{
				if(mNewsLeftView.getVisibility()==View.VISIBLE)
					onkeyLeft();
			}
			break;
		
		default:
			break;
		}
	}
	
/*
 * 菜单动画   
 */
private void menuMoveOpenAnimation(final boolean isFull) {

		mNewMenuLayout.clearAnimation();
		ObjectAnimator transAnim=null;
			if(isFull)
			{
				transAnim = ObjectAnimator.ofFloat(mNewMenuLayout,
						"translationX", new float[] {
								GetScreenSize.autofitX(-135), 0 });
				transAnim.setDuration(300);
			}
			else
			{
				mNewMenuLayout.setVisibility(View.INVISIBLE);
				transAnim = ObjectAnimator.ofFloat(mNewMenuLayout,
						"translationX", new float[] {
								GetScreenSize.autofitX(-515), 0 });
				transAnim.setDuration(0);
			}
			

		transAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{ 
				if(isFull)
				{
					// In the full-screen slide, every frame sets a 515x720 size and the overlay
					// background; those sizes are raw values, not passed through GetScreenSize.
					ViewGroup.LayoutParams lp = mNewMenuLayout.getLayoutParams();
					if (lp == null)
					{
						lp = new ViewGroup.LayoutParams(515, 720);
					}
					else
					{
						lp.width = 515;
						lp.height = 720;
					}
					mNewMenuLayout.setLayoutParams(lp);
			
					if (android.os.Build.VERSION.SDK_INT >= 16)
					{
						mNewMenuLayout.setBackground(getResources().getDrawable(
								R.drawable.news_menu_layout_bg));
						
					} 
					else
					{
						mNewMenuLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.news_menu_layout_bg));
					
					}
				}			
			}
		});
		transAnim.addListener(new Animator.AnimatorListener()
		{

			@Override
			public void onAnimationStart(Animator animator)
			{
				mNewsLeftView.setVisibility(View.INVISIBLE);
				mNewsGroupListView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator animator)
			{

			}

			@Override
			public void onAnimationEnd(Animator animator)
			{
				showAllMenuView(isFull);
			}

			@Override
			public void onAnimationCancel(Animator animator)
			{

			}
		});
		transAnim.start();
	}


/**
 * Slides in from -515. With an empty timeline it goes to 0 and shows the category list; otherwise
 * it stops at -135 so only the timeline is visible. In full screen the 8-second auto-hide starts
 * when it ends.
 */
@SuppressLint("NewApi") private void menuMoveOpenMidAnimation() {
	mNewMenuLayout.clearAnimation();
	boolean isShowAllMenu = false;
		if (mTimeLineView.getListView().getAdapter().getCount() <= 0)
		{
			isShowAllMenu = true;
		}
		ObjectAnimator transAnim = null;
		if (isShowAllMenu)
		{
			transAnim = ObjectAnimator.ofFloat(mNewMenuLayout,
					"translationX", new float[] {
							GetScreenSize.autofitX(-515),
							GetScreenSize.autofitX(0) });
		}
		else
		{
			transAnim = ObjectAnimator.ofFloat(mNewMenuLayout,
					"translationX", new float[] {
							GetScreenSize.autofitX(-515),
							GetScreenSize.autofitX(-135) });
		}
		transAnim.setDuration(300);
		final boolean showAllMenu = isShowAllMenu;
		transAnim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				hideController(0);
				// Kept invisible during the slide; showAllMenuView or showTimeLineMenuView makes
				// it visible at the end.
				mNewMenuLayout.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (showAllMenu) {
					showAllMenuView(true);
				} else {
					showTimeLineMenuView();

				}
				if (isFullScreen) {
					myHandler.removeMessages(HIDE_LEFT_MENU);
					if (mNewMenuLayout.getVisibility() == View.VISIBLE) {
						myHandler.sendEmptyMessageDelayed(HIDE_LEFT_MENU,
								8000);
					}
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		transAnim.start();
}

@SuppressLint("NewApi")
private void showTimeLineMenuView()
{
		mNewMenuLayout.setVisibility(View.VISIBLE);
		mNewsGroupListView.setVisibility(View.INVISIBLE);
		mNewsLeftView.setVisibility(View.VISIBLE);
		
		// Set so that focusing the playing category passes focus straight on to the playing item
		// in the timeline.
		isNeedTimeLineRequest=true;
		requestTypeFocusView(mCurrentPlayTypeIndex);
		DebugUtil.i("XXX","showTimeLineMenuView "+mNewMenuLayout.getWidth());
		mTimeLineView.isSetOnkeyEvent(true);
}

/**
 * Shows both columns and enables timeline keys. After a full-screen open, focus stays on the
 * categories; otherwise it continues into the timeline.
 */
@SuppressLint({ "NewApi", "ResourceAsColor" })
private void showAllMenuView(boolean isFull)
{
		mNewMenuLayout.setVisibility(View.VISIBLE);
		mNewsGroupListView.setVisibility(View.VISIBLE);
		mNewsLeftView.setVisibility(View.INVISIBLE);

		mTimeLineView.isSetOnkeyEvent(true);
		DebugUtil.i("XXX","showAllMenuView "+mNewMenuLayout.getWidth());
		if(isFull)
		{
			isNeedTimeLineRequest=false;
			requestTypeFocusView(mCurrentPlayTypeIndex);
		}
		else
		{
			isNeedTimeLineRequest=true;
			requestTypeFocusView(mCurrentPlayTypeIndex);
		}
}

	
private void hidePlayerSmallBgView()
{
	mPlayerBgView.setVisibility(View.GONE);
	mCurrentPlayNewsTitleView.setVisibility(View.GONE);
}

private void showPlayerSmallBgView()
{
	mPlayerBgView.setVisibility(View.VISIBLE);
	mCurrentPlayNewsTitleView.setVisibility(View.VISIBLE);
}
	

/**
 * In full screen, a hidden category column is revealed by the slide, and a visible one just
 * receives focus.
 */
@Override
public void onkeyLeft() {
	if(isFullScreen)
	{
		if(mNewsGroupListView.getVisibility()==View.VISIBLE)
		{
			requestTypeFocusView(mCurrentTypeSelectIndex);
		}
		else
		{
			menuMoveOpenAnimation(isFullScreen);
		}
	}
	else
	{
		requestTypeFocusView(mCurrentTypeSelectIndex);
	}
}
/**
 * 新闻项点击播放回调
 */
@Override
public void onItemClick(String name, String newsid,int index,String menuid,boolean isrquestfocus) {
	int clickIndex=isExistNewsGroupItem(menuid);
	if(clickIndex<0)
	{
		clickIndex=0;
	}
	if(mCurrentPlayTypeIndex!=clickIndex)
	{
		View v=mNewsGroupListView.getChildAt(mCurrentPlayTypeIndex);
		if(v!=null)
		{
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				((View)v.findViewById(R.id.menu_arb)).setBackground(getResources().getDrawable(R.color.transparent));
				
			} else {
				((View)v.findViewById(R.id.menu_arb)).setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
			
			}
		}
		
		
		// The old row is also found by tag, clearing whichever view carries mCurrentPlayTypeIndex
		// as its tag.
		View lastv=mNewsGroupListView.findViewWithTag(mCurrentPlayTypeIndex);

		if(lastv!=null)
		{
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				lastv.setBackground(getResources().getDrawable(R.color.transparent));
				
			} else {
				lastv.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
			
			}
		}

		
		mCurrentPlayTypeIndex=clickIndex;
	}
	
	mCurrentPlayUrlIndex=0;
	mCurrentPlayNewsIndex=index;
	
	
	mNewsId=newsid;   
	currentePlayNewsName=name;
	mCurrentPlayNewsTitleView.setText(currentePlayNewsName);
	setTextDrawable(mCurrentPlayNewsTitleView);
	

		try
		{
			sendPlayUrlRequest(mNewsId);  
			mCurrentPlayNewsIndex=index;
			mTimeLineView.resetCurrentPlay(menuid, index);
			if(isrquestfocus)
			{
				mTimeLineView.requestFocusView(index);
			}
		}
		catch (Exception e)
		{
			if (myHandler != null) {
				myHandler.obtainMessage(NEWS_PLAY_URL_FAIL).sendToTarget();
			}
		}

}

private int getCurrentPlayPostion()
{
	return mvPlayerVideoView.getCurrentPlayPosition();
}

/**
 * Also cancels any pending speed display, since the dialog it belongs to is closing.
 */
private void dismissWaitDialog(boolean needHideBg)
{
	DebugUtil.i("GGGG","dismissWaitDialog" + mvPlayerVideoView.isShowingDialog());
	if (mvPlayerVideoView.isShowingDialog())
	{
		myHandler.removeMessages(SHOW_LOADING_NET_SPEED);
		mvPlayerVideoView.dismissWaitDialog(needHideBg);
	}
}

private void showController()
{
	mvPlayerVideoView.showController();
}

/**
 * -1 means "leave unset", so that argument stays at the Message default of 0; createMessage(10003,
 * DIALOG_FLAG_LOADING, 1200, true) gives arg1 the flag, arg2 1200 and obj TRUE.
 */
private Message createMessage(int what, int arg1, int arg2, boolean isFromPrepare)
{
	Message msg = new Message();
	msg.what = what;
	if (arg1 != -1)
	{
		msg.arg1 = arg1;
	}
	if (arg2 != -1)
	{
		msg.arg2 = arg2;
	}
	msg.obj = isFromPrepare;
	return msg;
}

@Override
public void setCurrentPlayPosition(int moveOffset)
{
	// Progress movement reported by the player is fed back into the same player view.
	mvPlayerVideoView.handleUpdatePlayerProgress(moveOffset);
}

private void setStatusImage(int num)
{
	mvPlayerVideoView.setStatusImage(num);
}

private void handleForwardOrBack(int state)
{
	mvPlayerVideoView.handleForwardOrBack(state);
}

private void hideController(int delayTime)
{
	mvPlayerVideoView.hideController(delayTime);
}

/**
 * The dialog gets myHandler and DIALOG_FLAG_LOADING. The name animation runs only in full screen
 * with a non-empty name.
 */
private void showNewWaitDialog(String movieName, boolean needCheckPlayer)
{
	setStatusImage(View.INVISIBLE);
	mvPlayerVideoView.showWaitDialog(myHandler,movieName,"128", "1", null, null, "",
	DIALOG_FLAG_LOADING, needCheckPlayer, isFullScreen ? StringUtils.isNotEmpty(movieName) : false,false);
}

@Override
public void onNotFullClick() {
}

@Override
public void showWaitAnimationDialog(int flags, boolean needPlayerAnimation, boolean needDialog, boolean needPlayerNameAnimation) {
	
}

/**
 * 处理器back键事件
 */
private boolean handleBackEvent() {
	boolean isContune = true;
	if(builder!=null&&!builder.isShowing())
	{
		builder.hidToastMessage();
		builder=null;
	}
	else
		if (isFullScreen) {
			if (mNewMenuLayout.getVisibility() == View.VISIBLE) {
				mNewMenuLayout.setVisibility(View.INVISIBLE);
				mTimeLineView.isSetOnkeyEvent(false);
			} else if (mvPlayerVideoView.isControlViewShow()) {
				hideController(0);				
			} else {
				menuMoveOpenAnimation(false);
				smallScreen();
			}
		} else {
			// From the small layout the activity finishes, first opening MainActivity when
			// ScreenManager reports this as the last "news" screen and the launch did not set
			// isNotBackHome.
			mvPlayerVideoView.stop();
			boolean isend = ScreenManager.isExitsApp("news");
			DebugUtil.i("GGGG", "===onBackPressed==isNotBackHome==" + isNotBackHome );
			if(isend&&!isNotBackHome)
			{
				//最后一个只存在与 新闻播放页面在返回主页
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
			}	
			finish();	
		}
	return isContune;
}

/**
 * If the selected row is already the target, it only regains focus and styling (and hands focus on
 * when isNeedTimeLineRequest is set); otherwise setFocusByIndex moves there. Does nothing before
 * the adapter exists.
 */
public void requestTypeFocusView(int index)
{
	if (mNewsTypeListAdapter != null)
	{
		View v=mNewsGroupListView.getSelectedView();
		if(v!=null)
		{
			
			int position=(Integer)v.findViewById(R.id.menu_arb).getTag();
			if(position==index)
			{
				mNewsGroupListView.requestFocusFromTouch();
				setListItemBgInfo(v,position);
				if (isNeedTimeLineRequest)
				{
					mTimeLineView.requestFocusView(mCurrentPlayNewsIndex);
					isNeedTimeLineRequest = false;
				}
			}
			else
			{
				mNewsGroupListView.requestFocusFromTouch();
				setFocusByIndex(index);
			}
		}
		else
		{
			mNewsGroupListView.requestFocusFromTouch();
			setFocusByIndex(index);
		}
		
	}
	

}

/**
 * List children are indexed by visible position, so row 5 with first visible 3 is child 2. An
 * off-screen or different row is reached with setSelection, which calls onItemSelected.
 */
public void setFocusByIndex(int index)
{
	if (mNewsTypeListAdapter != null && index >= 0
			&& index < mNewsTypeListAdapter.getCount())
	{
		if(mCurrentTypeSelectIndex==index&&mNewsGroupListView.getChildAt(index-mNewsGroupListView.getFirstVisiblePosition())!=null)
		{
			mNewsGroupListView.getChildAt(index-mNewsGroupListView.getFirstVisiblePosition()).findViewById(R.id.menu_arb).requestFocusFromTouch();
			if (isNeedTimeLineRequest)
			{
				mTimeLineView.requestFocusView(mCurrentPlayNewsIndex);
				isNeedTimeLineRequest = false;
			}
		}
		else
		{
			mNewsGroupListView.setSelection(index);
		}
		DebugUtil.i("VVV", "setFocusByIndex == " + mNewsGroupListView.getChildAt(index));
		
	}
}
	

    private void showAnimationView()
    {
    	DebugUtil.i("GGGG","showAnimationView  ==" + isFirstEnter);
    	// The startup animation only runs when the network is usable; showToastMessage and
    	// hideAnimationView stop it.
    	if(NetworkUtil.isUsefulOnNetWork(getApplicationContext()))
    	{	
    		animationLayout.startAnimation();
    	}
    }
    
    private void hideAnimationView()
    {
    	DebugUtil.i("GGGG","hideAnimationView  ==" + isFirstEnter);
		animationLayout.stopAnimation();
		animationLayout.setVisibility(View.GONE);
    }
    
    private void hideSmallPlayerLayout()
    {
    	mPlayerBgView.setVisibility(View.INVISIBLE);
    	mvPlayerVideoView.setVisibility(View.INVISIBLE);
    	mCurrentPlayNewsTitleView.setVisibility(View.INVISIBLE);
    }
    
    private void showSmallPlayerLayout()
    {
    	mPlayerBgView.setVisibility(View.VISIBLE);
    	mvPlayerVideoView.setVisibility(View.VISIBLE);
    	mCurrentPlayNewsTitleView.setVisibility(View.VISIBLE);
    }
    
    
    /**
     * The arrows hide only at the ends of the list and only when the visible span is 9 or less;
     * with first 0 and last 9 the up arrow hides, and with first 0 and last 10 it shows.
     */
    public void setListUpOrDownImage()
    {
    	int lastPosition=mNewsGroupListView.getLastVisiblePosition();
    	int firstPosition=mNewsGroupListView.getFirstVisiblePosition();
    	int lCount=lastPosition-firstPosition;
    	if(firstPosition==0){
    		if(lCount<=9)
    		{
    			mMovieTypeUpView.setVisibility(View.INVISIBLE);
    		}
    		else
    		{
    			mMovieTypeUpView.setVisibility(View.VISIBLE);
    		}
    		
    	}
    	else
    	{
    		mMovieTypeUpView.setVisibility(View.VISIBLE);
    	}
    	if(lastPosition==mBeanDatas.size()-1)
    	{
    		if(lCount<=9)
    		{
    			mMovieTypeDownView.setVisibility(View.INVISIBLE);
    		}
    		else
    		{
    			mMovieTypeDownView.setVisibility(View.VISIBLE);
    		} 
    	}
		else
		{
			mMovieTypeDownView.setVisibility(View.VISIBLE);
		} 
    }

	/**
	 * Asks for the page after the last cached item, only if the preloading category is the one in
	 * mdatas and its current tail has not already been requested.
	 */
	@Override
	public void onPreloadMore() {
		Log.i("XXY", "onPreloadMore --");
		String typeid=mTimeLineView.getCurrentPreloadType();
		if(mdatas!=null&&mdatas.size()>0)
		{
			int count=mdatas.size();
			Log.i("XXY", "onPreloadMore --count =="+count+"mLastReloadPosition ==="+mLastReloadPosition);
			NewsItemModel model=mdatas.get(0);
			if(!SteelDataType.isEmpty(typeid)&&model!=null)
	        {
				if(model.getType().equals(typeid))
				{
					if(!mLastReloadTypeid.equals(typeid)||mLastReloadPosition!=count-1)
					{
						mLastReloadTypeid=typeid;
						NewsItemModel items=mdatas.get(count-1);
						mLastReloadPosition=count-1;
						getCurrentTypeNewList(typeid,items.getId());
					}
					
				}
			}
			
		}
	}

	/**
	 * Same request, triggered when focus reaches the last 6 items: with 20 items, positions 14 to
	 * 19 trigger it.
	 */
	@Override
	public void onNewsItemsFocus(String type, String id, int position) {
		if(mdatas!=null&&mdatas.size()>0)
		{
			NewsItemModel model=mdatas.get(0);
			int size=mdatas.size();
			if(!SteelDataType.isEmpty(type)&&model!=null)
	        {
				if(model.getType().equals(type)&&position>=size-6)
				{
					if(!mLastReloadTypeid.equals(type)||mLastReloadPosition!=size-1)
					{
						mLastReloadTypeid=type;
						NewsItemModel items=mdatas.get(size-1);
						mLastReloadPosition=size-1;
						Log.i("XXY", "onPreloadMore 1--");
						getCurrentTypeNewList(type,items.getId());
					}
					
				}
			}
			
		}
	}

	private void hideLeftMenuLayout()
	{
		mNewMenuLayout.setVisibility(View.INVISIBLE);
	}

/**
 * Drawn only while visible and not destroyed. A new builder is made when none exists or the last
 * one finished, so text arriving while a toast shows is dropped. The loading animation is stopped
 * either way.
 */
private void showToastMessage(String text,int time)
{
	
	if(!isDestory&&isCanShowToast)
	{
		if(builder!=null)
		{
			if(!builder.isShowing())
			{
				builder=new UniversalDialog.Builder(getApplicationContext());
				builder.showToastMessage(text.trim(), time);
			}
		}
		else
		{
			builder=new UniversalDialog.Builder(getApplicationContext());
			builder.showToastMessage(text.trim(), time);
		}
		animationLayout.stopAnimation();
	}
}
//语音控制模块
@Override
	public void onExecute(Intent intent) {
		mFeedback.begin(intent);
		Log.i("aaa", "Xiri====" + intent);
		if (intent.hasExtra("_scene")) {
			if (intent.getStringExtra("_scene").equals(newSceneId) && intent.hasExtra("_command")) {
				ActivityUtil.renewUsedXiriState((MvApplication)getApplication());
				String command = intent.getStringExtra("_command");
				Log.i("aaa", "command" + command);
				// PREV and NEXT page whichever list has focus, 11 rows for categories and 4 for
				// the timeline; INDEX only supports page 1.
				if ("page".equals(command)) {
					String action = intent.getStringExtra("_action");
					if ("PREV".equals(action)) {
						if(mNewsGroupListView.hasFocus())
						{
							mFeedback.feedback("上一页", 2);
							preControl(mNewsGroupListView, 11);
						}
						else if(mTimeLineView.hasListFocus())
						{
							preControl(mTimeLineView.getListView(), 4);
							mFeedback.feedback("上一页", 2);
						}
						else
						{
							mFeedback.feedback("不支持该功能", 2);
						}
						
						
						
					} else if ("NEXT".equals(action)) {
						if(mNewsGroupListView.hasFocus())
						{
							mFeedback.feedback("下一页", 2);
							nextControl(mNewsGroupListView, 11);
						}
						else if(mTimeLineView.hasListFocus())
						{
							nextControl(mTimeLineView.getListView(), 4);
							mFeedback.feedback("下一页", 2);
						}
						else
						{
							mFeedback.feedback("不支持该功能", 2);
						}
						
					} else if ("INDEX".equals(action)) {
						// 第一页的回调
						String page = String.valueOf(intent.getIntExtra("index", -1));
						// A missing index extra becomes -1 and is reported as unsupported.
						if(SteelDataType.getInteger(page) == 1)
						{
							if(mNewsGroupListView.hasFocus())
							{
								mFeedback.feedback("第一页", 2);
								firstPage(mNewsGroupListView);
							}
							else if(mTimeLineView.hasListFocus())
							{
								firstPage(mTimeLineView.getListView());
								mFeedback.feedback("第一页", 2);
							}
							else
							{
								mFeedback.feedback("不支持该功能", 2);
							}
							
						}
						else
						{
							mFeedback.feedback("不支持该功能", 4);
						}
									
					}
	
				}  else if ("playControls".equals(command)) {

					// Fast-forward maps to opType 0 and rewind to 1; play and resume only get an
					// unsupported reply.
					String values = intent.getStringExtra("playControls");

					if (StringUtils.isNotEmpty(values)) {

						if ("播放".equals(values) || "继续播放".equals(values)) {

							mFeedback.feedback("暂不支持该功能功能", 4); 

						} else {
							int opType = -1;
							if ("快进".equals(values)) {
								opType = 0;
							}
							if ("快退".equals(values)) {
								opType = 1;
							}
							if (opType >= 0) {

								mvPlayerVideoView.fowordOrSpeedOp(opType, true);
							}

						}
					}
				}else if(command.equals("play") ) 
				{
					if(isFullScreen)
					{
						mvPlayerVideoView.xiriPlayControl(intent,true);
					}
	
				}
				else if(command.equals("operate"))
				{
					// The phrases match those offered in onQuery, so the two lists must change
					// together.
					String values = intent.getStringExtra("operate");
					if (StringUtils.isNotEmpty(values))
					{
						if("关闭新闻列表".equals(values)||"关闭列表".equals(values)||"关闭菜单".equals(values))
						{
							if(mNewMenuLayout.getVisibility()==View.VISIBLE)
							{
								mFeedback.feedback("关闭列表", 2);
								hideLeftMenuLayout();
							}
						}
						else if("打开新闻列表".equals(values)||"打开列表".equals(values)||"菜单".equals(values))
						{
							if(mNewMenuLayout.getVisibility()!=View.VISIBLE)
							{
								mFeedback.feedback("打开列表", 2);
								menuMoveOpenMidAnimation();
							}else
							{
								mFeedback.feedback("列表已经打开", 4);
							}
						}
						else if("返回".equals(values)||"返回上级界面".equals(values)||"退出".equals(values)||"关闭".equals(values))
						{
							mFeedback.feedback("返回", 2);
							handleBackEvent();
						}
						else if("下一个".equals(values)||"下一个节目".equals(values)||"下一个新闻".equals(values))
						{
							mFeedback.feedback("下一个节目", 2);
							setStatusImage(View.INVISIBLE);
							doPlayNext();
						}
						else if("上一个".equals(values)||"上一个节目".equals(values)||"上一个新闻".equals(values))
						{
							mFeedback.feedback("上一个节目", 2);
							setStatusImage(View.INVISIBLE);
							doPlayBack();
						}
						else if("最后一页".equals(values)||"翻到最后一页".equals(values))
						{
							if(mNewsGroupListView.hasFocus())
							{
								mFeedback.feedback("最后一页", 2);
								lastPage(mNewsGroupListView);
							}
							else if(mTimeLineView.hasListFocus())
							{
								lastPage(mTimeLineView.getListView());
								mFeedback.feedback("最后一页", 2);
							}
							else
							{
								mFeedback.feedback("不支持该功能", 2);
							}
							
						}
						else if("退出全屏".equals(values))
						{	
							mFeedback.feedback("退出全屏", 2);	
							menuMoveOpenAnimation(false);
							smallScreen();
						} 
						else if("全屏".equals(values)||"全屏播放".equals(values))
						{
							mFeedback.feedback("全屏播放", 2);
							fullScreen();
						}
					}
				}
				else if(command.equals("backmain"))
				{
					mFeedback.feedback("返回主页", 2);
					ScreenManager.getScreenManager().cleanProcessActitivty();
				}
				else if(command.startsWith("newsitem"))
				{
					// "newsitem3" gives substring(8) "3". If that item is already playing in the
					// shown category, it only gets focus.
					int pos=SteelDataType.getInteger(command.substring(8));
					if(mCurrentPlayNewsIndex==pos&&mNewsTypeId.equals(mBeanDatas.get(mCurrentPlayTypeIndex).getMovieTypeId()))
					{
						mTimeLineView.setFocusByIndex(pos);
						mFeedback.feedback("当前正在播放该新闻节目", 2);
					}
					else
					{
						String text=mTimeLineView.onItemSelectByXiri(pos);
						if(!SteelDataType.isEmpty(text))
						{
							mFeedback.feedback(text, 2);
						}
						else
						{
							mFeedback.feedback("没有找到对应的新闻节目", 2);
						}
					}
					
				}
				else if(command.startsWith("newsgroup"))
				{
					// "newsgroup12" gives substring(9) "12"; the row is found by its tag, its text
					// is read back, and focus moves there even when no row is found.
					int pos=SteelDataType.getInteger(command.substring(9));
					View v=mNewsGroupListView.findViewWithTag(pos);
					if(v!=null)
					{
						String text=((TextView)v).getText().toString();
						if(!SteelDataType.isEmpty(text))
						{
							mFeedback.feedback(text, 2);
						}
						else
						{
							mFeedback.feedback("没有找到对应的新闻分类", 2);
						}
					}
					requestTypeFocusView(pos);
				}
			}
	
		}
}

private void saveTypeInfoOnExit()
{
	// Saved under "128typeid", the key that onCreate and the category handler read back on the
	// next launch.
	sharedPreferenceUtil.saveString("128typeid",mNewsTypeId);
}

	/**
	 * Builds the voice vocabulary from the current screen state: fullscreen or menu phrases,
	 * paging only when a list has focus, play controls only in full screen with the menu hidden. A
	 * JSON error returns "".
	 */
	@Override
	public String onQuery() {
		String queryString = "";
		HashMap<String,String[]> newCommands = new HashMap<String,String[]>();
		HashMap<String,String[]> newFuzzayWords = new HashMap<String,String[]>();
		String newOperateKey = "operate";
		String[] newOperateCmdKey = new String[]{"$W(operate)"};
		ArrayList<String> newFuzzayList=new ArrayList<String>();
		if(isFullScreen)
		{
			if(mNewMenuLayout.getVisibility()==View.VISIBLE)
			{
				newFuzzayList.add("关闭新闻列表");
				newFuzzayList.add("关闭列表");
				newFuzzayList.add("关闭菜单");
			}
			else
			{
				newFuzzayList.add("打开新闻列表");
				newFuzzayList.add("打开列表");
				newFuzzayList.add("菜单");
			}
			
			newFuzzayList.add("退出全屏");
		}
		else
		{
			newFuzzayList.add("全屏");
			newFuzzayList.add("全屏播放");
		}
		newFuzzayList.add("下一个");
		newFuzzayList.add("下一个节目");
		newFuzzayList.add("下一个新闻");
		newFuzzayList.add("上一个");
		newFuzzayList.add("上一个节目");
		newFuzzayList.add("上一个新闻");
		newFuzzayList.add("返回");
		newFuzzayList.add("返回上级界面");
		newFuzzayList.add("退出");
		
		if(mNewMenuLayout.getVisibility()==View.VISIBLE)
		{
			DebugUtil.i("FFF","onquery foucs == "+mNewsGroupListView.hasFocus()+"/"+mTimeLineView.hasListFocus());
			if(mNewsGroupListView.hasFocus()||mTimeLineView.hasListFocus())
			{
				String pageKey = "page";
		        String[] pageCmdKey = new String[]{"$P(_PAGE)"};
		        newCommands.put(pageKey, pageCmdKey);
		        newFuzzayList.add("最后一页");
		        newFuzzayList.add("翻到最后一页");
			}
			
		}
		String[] newOperateFuzzayValue = StringUtils.ListToString(newFuzzayList);
		
		if(isFullScreen&&mNewMenuLayout.getVisibility()!=View.VISIBLE)
		{
			String newplayControlsKey = "playControls";
			String newplayKey="play";
			String[] newplayKeyCmdKey = new String[]{"$P(_PLAY)"};
			String[] newplayControlsCmdKey = new String[]{"$W(playControls)"};
			String[] newPlayControlFuzzayValue = new String[] {"快进", "快退"};	
			newCommands.put(newplayKey, newplayKeyCmdKey);
			newCommands.put(newplayControlsKey, newplayControlsCmdKey);
			newFuzzayWords.put(newplayControlsKey, newPlayControlFuzzayValue);
		}
		newCommands.put(newOperateKey, newOperateCmdKey);
		newFuzzayWords.put(newOperateKey, newOperateFuzzayValue);
		if(mNewMenuLayout.getVisibility()==View.VISIBLE)
		{
			if(mNewsGroupListView.getVisibility()==View.VISIBLE&&mNewsTypeListAdapter!=null)
			{
				int pos=mNewsGroupListView.getFirstVisiblePosition();
				int endpos=mNewsGroupListView.getLastVisiblePosition();
				// j runs from 1 while below 15, so at most 14 visible rows become "newsgroup<i>"
				// commands, i being the row's list position.
				int j=1;
				for(int i=pos;i<=endpos&&j<15;i++,j++)
				{
					View view=mNewsGroupListView.getChildAt(i-pos);
					TextView title=(TextView)view.findViewById(R.id.menu_arb);
					String newTirle=title.getText().toString();
					
					String[] newNewsGroupCmdKey = new String[]{"$W(newsgroup"+i+")"};
					String newNewsGroupKey = "newsgroup"+i;
					// 去除冒号
					newTirle = newTirle.replaceAll("\\:", "");
					String[] newNewsGroupFuzzayValue = new String[] {newTirle};
					newCommands.put(newNewsGroupKey, newNewsGroupCmdKey);
					newFuzzayWords.put(newNewsGroupKey, newNewsGroupFuzzayValue);
				}
			}
			if(mTimeLineView!=null)
			{
				// Timeline items add their own command keys and phrases from getXiriData.
				HashMap<String,String[]> xiriMap = mTimeLineView.getXiriData();
				for (String key : xiriMap.keySet()) {
					String newItemKey = key;
					String[] newItemCmdKey = new String[]{"$W("+key+")"};
					String[] newItemFuzzayValue = xiriMap.get(key);
					newCommands.put(newItemKey, newItemCmdKey);
					newFuzzayWords.put(newItemKey, newItemFuzzayValue);
				}
			}
		}
		try {
	        queryString = JsonUtil.makeScenceJson(newSceneId, newCommands, newFuzzayWords, null).toString();
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	    
		return queryString;
	}

	@Override
	public void onFocusItem(View v, int type) {
		Log.i("XXY", "requestFocusItem --");
		// Type 1 marks the focus leaving for the player, so the last category row gets the
		// "checked" background and its type colour. In full screen, any focus activity restarts
		// the 8-second auto-hide.
		if(mCurrentSelelctTypeView!=null&&type==1)
		{

			if (android.os.Build.VERSION.SDK_INT >= 16) {
				mCurrentSelelctTypeView
						.setBackground(getApplicationContext()
								.getResources()
								.getDrawable(R.drawable.normal_news_check_bg));
				
			} else {
				mCurrentSelelctTypeView
						.setBackgroundDrawable(getApplicationContext()
								.getResources()
								.getDrawable(R.drawable.normal_news_check_bg));
			
			}
			
			int pos=(Integer)mCurrentSelelctTypeView.findViewById(R.id.menu_arb).getTag();
			NewsTypeBean bean=mBeanDatas.get(pos);
			if(bean.getMenuType().equals("1"))
			{
				((TextView)mCurrentSelelctTypeView.findViewById(R.id.menu_arb)).setTextColor(Color.parseColor("#FF3535"));
			}
			else
			{
				((TextView)mCurrentSelelctTypeView.findViewById(R.id.menu_arb)).setTextColor(Color.parseColor("#FFFFFF"));
			}
			
		}
		if(isFullScreen)
		{
			myHandler.removeMessages(HIDE_LEFT_MENU);
			if (mNewMenuLayout.getVisibility() == View.VISIBLE) {
				myHandler.sendEmptyMessageDelayed(HIDE_LEFT_MENU,
						8000);
			}
		}
	}

	@Override
	public boolean onkeyRight() {
        return isFullScreen;
	}
	/**
	 * Scrolls back by count rows from the first visible row, down to 0; first 6 with count 4 gives
	 * 2, and first 2 gives 0.
	 */
	private void preControl(ListView list ,int count)
	{
		if(list.hasFocus())
		{
			int pos=list.getFirstVisiblePosition();
			list.getLastVisiblePosition();
			pos = pos - count;
			if(pos < 0)
			{
				pos = 0;
			}

            list.setSelectionFromTop(pos,2);
			
		}	
    
	}
	
	/**
	 * If a whole page still fits after the last visible row, the row after it is selected. Near
	 * the end, with more than 8 rows visible, size-1-count is used, else size-cha. Size 30 shown
	 * 20..29 gives 25 with count 4; shown 10..19 gives 20.
	 */
	public void nextControl(ListView list,int count)
	{
		if(list.hasFocus())
		{
			int pos = list.getLastVisiblePosition();  
			int fir = list.getFirstVisiblePosition();
			int cha = pos - fir;
			int size = list.getAdapter().getCount();
			if(pos+cha<=size-1)
			{
				if(pos + 1 <= size-1){
					list.setSelectionFromTop(pos+1, 2);
				}
				else
				{
					list.setSelectionFromTop(pos, 2);
				}
				
			}
			else
			{
				if(cha > 8){
					list.setSelectionFromTop(size-1-count, 2);//最后一页，整页滚动
				}
				else{
					list.setSelectionFromTop(size-cha, 2);//去掉部分的第一项为对齐
				}
			}
		}	
	}
	public void firstPage(ListView listview)
	{
		
		listview.setSelectionFromTop(0, 0);
	}

	/**
	 * Moves so that the last page starts at size-cha; with 30 rows and a span of 9 that is row 21.
	 */
	public void lastPage(ListView listview)
	{
		int pos = listview.getLastVisiblePosition();  
		int fir = listview.getFirstVisiblePosition();
		int cha = pos - fir;
		int size =listview. getAdapter().getCount();
		if(size >= cha)
		{
			listview.setSelectionFromTop(size - cha, 0);
		}
	}
	
	private void parseM3uUrl(final String mvId, final String volumeId,final String m3uUrl)
	{
		// Any earlier parse thread is interrupted first, and its result is dropped once it
		// finishes. Exceptions from interrupting are ignored.
		if (parseM3uThread != null)
		{
			try
			{
				parseM3uThread.interrupt();
			}
			catch (Exception ex)
			{

			}
		}
		parseM3uThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// parseM3u runs on the worker thread; currentM3uModel is set before the success
				// message, so the handler reads the finished model.
				M3uSourceModel tempModel = ParseM3uUrlBiz.parseM3u(mvId, volumeId, m3uUrl);
				DebugUtil.i("GGGG","========tempModel====="+tempModel);
				if (Thread.currentThread() != parseM3uThread)
				{
					return;
				}
				if (SteelDataType.isEmpty(tempModel)
						|| SteelDataType.isEmpty(tempModel.getSourceList()))
				{
					DebugUtil.i("GGGG","========PARSE_M3U_URL_FAILED=====");
					myHandler.sendEmptyMessage(PARSE_M3U_URL_FAILED);
				}
				else
				{
					currentM3uModel = tempModel;
					DebugUtil.i("GGGG","========PARSE_M3U_URL_SUCCESS=====");
					myHandler.sendEmptyMessage(PARSE_M3U_URL_SUCCESS);
				}
			}
		});
		parseM3uThread.start();
	}

	/**
	 * Clears both the previous and the new row to transparent and tracks the new one, so the next
	 * highlight restore hits the right view.
	 */
	@Override
	public void onLoseFocusTypeItem(View v) {
		if(mCurrentSelelctTypeView!=null
				)
		{
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				mCurrentSelelctTypeView
						.setBackground(getApplicationContext()
								.getResources()
								.getDrawable(R.color.transparent));
				
			} else {
				mCurrentSelelctTypeView
						.setBackgroundDrawable(getApplicationContext()
								.getResources()
								.getDrawable(R.color.transparent));
			
			}
			
			mCurrentSelelctTypeView=null;
		}
	
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			v.setBackground(getApplicationContext()
					.getResources()
					.getDrawable(R.color.transparent));
			
		} else {
			v
					.setBackgroundDrawable(getApplicationContext()
							.getResources()
							.getDrawable(R.color.transparent));
		
		}

		mCurrentSelelctTypeView=v;
	} 

	/**
	 * The timeline loader is shown only when the startup animation is not visible, so the two
	 * indicators never show together.
	 */
	private void showTineLineLoad()
    {
    	if(animationLayout.getVisibility()!=View.VISIBLE)
		{
			mTimeLineView.showLoadAnimation();
		}
    }
    
    /**
     * Click path: acts only on a different row, and always fetches the category from the network
     * without the debounce or cache check used on selection.
     */
    private void handlerOnTypeItemClick(View view,int position) {
    	if(mCurrentTypeSelectIndex!=position)
		{
    		mCurrentTypeSelectIndex=position;
			mNewsTypeListAdapter.setCurrentSelectIndex(mCurrentTypeSelectIndex);
			if(view!=null)
			{
				setListItemBgInfo(view, position);
				
				view.requestFocus();
				
			}
			
			setListUpOrDownImage();
			isNeedTimeLineRequest=false;
			NewsTypeBean curBean=mBeanDatas.get(position);
			mNewsTypeId=curBean.getMovieTypeId();
			getCurrentTypeNewList(mNewsTypeId,"");
		}
	}
    
    @Override
    public void onTypeItemClick(View view,int position) {
    	handlerOnTypeItemClick(view,position);
	}
    
    /**
     * Same restyle as onItemSelected, but only while the category list holds focus; it also makes
     * position the selected index.
     */
    private void setListItemBgInfo(View view, int position)
    {
		if(mNewsGroupListView.hasFocus())
		{
			final NewsTypeBean curBean=mBeanDatas.get(position);
			mCurrentTypeSelectIndex=position;
			mNewsTypeListAdapter.setCurrentSelectIndex(mCurrentTypeSelectIndex);
			curBean.getMenuType();
			
			if(mCurrentSelelctTypeView!=null)
			{
				if (android.os.Build.VERSION.SDK_INT >= 16) {
					mCurrentSelelctTypeView
							.setBackground(getApplicationContext()
									.getResources()
									.getDrawable(R.color.transparent));
					
				} else {
					mCurrentSelelctTypeView
							.setBackgroundDrawable(getApplicationContext()
									.getResources()
									.getDrawable(R.color.transparent));
				
				}
				int pos=(Integer)mCurrentSelelctTypeView.findViewById(R.id.menu_arb).getTag();
				NewsTypeBean bean=mBeanDatas.get(pos);
				if(bean.getMenuType().equals("1"))
				{
					((TextView)mCurrentSelelctTypeView.findViewById(R.id.menu_arb)).setTextColor(Color.parseColor("#FF3535"));
				}
				else
				{
					((TextView)mCurrentSelelctTypeView.findViewById(R.id.menu_arb)).setTextColor(Color.parseColor("#FFFFFF"));
				}
				
			}
			NewsTypeBean bean=mBeanDatas.get(position);   
			final String type=bean.getMenuType();
				
			onFocusItem(((View)view.findViewById(R.id.menu_arb)), 0);
			if(position==mCurrentPlayTypeIndex)
			{
				// 处于播放和焦点合一的情况
				if(type.equals("1"))
				{
					if (android.os.Build.VERSION.SDK_INT >= 16) {
						view.setBackground(getResources().getDrawable(
								R.drawable.hot_news_focus_bg));
						
					} else {
						view.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.hot_news_focus_bg));
					
					}
					((TextView)view.findViewById(R.id.menu_arb)).setTextColor(Color.parseColor("#FFFFFF"));
				}
				else
				{
					if (android.os.Build.VERSION.SDK_INT >= 16) {
						view.setBackground(getResources().getDrawable(
								R.drawable.normal_news_focus_bg));
						
					} else {
						view.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.normal_news_focus_bg));
					
					}
					((TextView)view.findViewById(R.id.menu_arb)).setTextColor(Color.parseColor("#FFFFFF"));
				}
				
			}
			else
			{
				if(type.equals("1"))
				{
					if (android.os.Build.VERSION.SDK_INT >= 16) {
						view.setBackground(getResources().getDrawable(
								R.drawable.hot_news_focus_bg));
						
					} else {
						view.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.hot_news_focus_bg));
					
					}

				}
				else
				{
					if (android.os.Build.VERSION.SDK_INT >= 16) {
						view.setBackground(getResources().getDrawable(
								R.drawable.normal_news_focus_bg));
						
					} else {
						view.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.normal_news_focus_bg));
					
					}
				}
				((TextView)view.findViewById(R.id.menu_arb)).setTextColor(Color.parseColor("#FFFFFF"));
			}
			
			
			mCurrentSelelctTypeView=view;
		}
    }


}
