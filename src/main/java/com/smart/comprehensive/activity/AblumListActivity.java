/*
 * Shows an album's programmes as a horizontal poster list and lets the user start one by remote or
 * by voice scene commands. On creation it registers a broadcast receiver, shows any cached
 * background image and asks GetMvDetailInfoBiz to load the album. The receiver reads the result
 * from the shared GetMvBaseVolume.detailMvProgram and posts a message to mHandler, which fills the
 * scroll view or shows an error toast. While paused, results are not handled directly and voice
 * scene handling is released; onResume restores both. onQuery builds the voice commands from the
 * posters near the focused one, and onExecute acts on the recognised command.
 */
package com.smart.comprehensive.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.interfaces.MovieListViewCallBack;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.selfdefineview.AnimationSurfaceView;
import com.smart.comprehensive.selfdefineview.NewHorizontalScrollViewReco;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.NetworkUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.UniversalDialog;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AblumListActivity extends BaseActivity implements ISceneListener {

	private FrameLayout class_scroll_frame;

	private NewHorizontalScrollViewReco classScrollView;
	
	private MvProgram mvProgram;
	
	private AnimationSurfaceView anim;

	/**
	 * Album entries read from the shared program on a successful load and handed to the scroll
	 * view; onQuery also reads its size.
	 */
	private HashMap<Integer, MvProgram> recommendDataList;
	
	private static final int START_PLAY_MOVIE = 10004;

	private static final int GET_ABLUM_MOVIE_DATA_SUCCESS = 100010;

	private static final int GET_ABLUM_MOVIE_DATA_FAIL = 100011;

	private static final int GET_ABLUM_MOVIE_NONET_FAIL = 100012;
	
	private Map<String, String> baseInfoData;

	private View emptyView = null;
	private View rootView;
	
	private GetMvDetailInfoBiz mGetMvDetailInfoBiz = null;

	/**
	 * Cleared in onPause and set in onResume; while false the receiver stores the incoming intent
	 * in pendingLoadResult instead of acting on it.
	 */
	private boolean isNeedRecevieBroadcast = true;

	/**
	 * Holds only the latest broadcast received while paused, because each new one overwrites it.
	 */
	private Intent pendingLoadResult = null;
	
	/** 专辑数据加载结果的广播 **/
	public static final String LOAD_DETAIL_ABLUM_SUCCESS = "com.load.detail.album.success";

	public static final String LOAD_DETAIL_ABLUM_FAIL = "com.load.detail.album.fail";

	public static final String LOAD_DETAIL_ABLUM_NONET = "com.load.detail.album.nonet";
	
	/**
	 * Set by every load result message in mHandler, so the idle handler in showLoadingAnimation
	 * does not start the animation after a result has already arrived.
	 */
	private boolean isAlbumDataLoadCompleted = false;

	private ScenePlus ablumScene;

	/**
	 * Reset to a new empty list on every onCreate.
	 */
	public static List CAN_USE_VOICE_LIST;

	private Feedback mFeedback;
	
	private String mvid;
	private String groupid;
	
	// 标识已经查找过本地缓存图片
	private boolean hasLoadedCacheBitmap = false;
	
	// 缓存的图片
	private final String ABLUM_CATCH_PATH = "/data/data/com.garbetia/files/ablum/";
	
	/**
	 * Bitmap decoded from the cache file; kept so onDestroy can recycle it.
	 */
	private Bitmap mbitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, so it is set by the time the base activity runs its own
		// creation.
		setShowNetWork(false);
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().replaceNormalActivity(this);
		setContentView(R.layout.video_ablum_layout);
		CAN_USE_VOICE_LIST = new ArrayList();
		// The receiver is registered before initCurrentData starts the load, so any result
		// broadcast sent after that point can be caught.
		registerDataLoadReceiver();
		isNeedRecevieBroadcast = true;
		initViewState();
		initCurrentData();

	}

	private void initViewState() {
		classScrollView = (NewHorizontalScrollViewReco) findViewById(R.id.class_scroll_test);
		emptyView = (View) findViewById(R.id.album_empty_view);

		rootView = (View) findViewById(R.id.ablum_root_view);
		
		class_scroll_frame = (FrameLayout) findViewById(R.id.class_scroll_frame);
		
		anim = (AnimationSurfaceView) findViewById(R.id.ablum_anim);
		
		// The scroll view is given its frame and root view before any data arrives, because the
		// success handler fills it later.
		classScrollView.initFrame(class_scroll_frame);
		
		classScrollView.setRootView(rootView);

		showLoadingAnimation();
	}

	private void showToastMessage(String text, int time){
		UniversalDialog.Builder builder = new UniversalDialog.Builder(getApplicationContext());
		builder.showToastMessage(text, time);
	}
	
	@SuppressLint("NewApi") private void initCurrentData() {
		mFeedback = new Feedback(this);
		ablumScene = new ScenePlus(this);
		Intent intent = getIntent();

		if (intent.hasExtra("mvid")) {
			mvid = intent.getStringExtra("mvid");
		}
		
		String tempCatchPath = null;

		// The cache file name is the decimal hashCode of mvid, so it may be negative; with no
		// mvid, no cache lookup is made.
		if (!SteelDataType.isEmpty(mvid)) {
			tempCatchPath = ABLUM_CATCH_PATH + mvid.hashCode();
		}
		
		if (tempCatchPath != null && !SteelDataType.isEmpty(tempCatchPath)) {
			mbitmap = BitmapFactory.decodeFile(tempCatchPath);
			if (mbitmap != null) {
				DebugUtil.i("AAAA","loading >>>>>>>>>>>>>"+mvid);
				this.hasLoadedCacheBitmap = true;
				// setBackground exists from API 16; older releases use the older
				// setBackgroundDrawable call.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
					rootView.setBackground(new BitmapDrawable(mbitmap));
				}else{
					rootView.setBackgroundDrawable(new BitmapDrawable(mbitmap));
				}
			}
		}
		
		// Without a groupid extra the request uses the group "2048".
		if (intent.hasExtra("groupid")) {
			groupid = intent.getStringExtra("groupid");
		} else {
			groupid = "2048";
		}
		
		mGetMvDetailInfoBiz = new GetMvDetailInfoBiz(this, (MvApplication) this.getApplication());
		// Only startPlayMovie does anything; the other callbacks of the list interface are left
		// empty for this screen.
		classScrollView.setMovieListViewCallBack(new MovieListViewCallBack() {

			@Override
			public void startPlayMovie(MvProgram program, ImageView posterImageView) {
				startPlayMoive(program, posterImageView, false);
			}

			@Override
			public void showOrHideAnimation(boolean isShow) {
			}

			@Override
			public void startOpenSpecial(MvProgram currentProgram) {
				
			}

			@Override
			public void setXiriPageStartPos(int xiriPageLineStartPos) {
				
			}

			@Override
			public void preloadSearchResultMovieList(int lineBegion,
					int len) {
				
			}

			@Override
			public void showSearchResultPageView(int lineNum) {
				
			}

			@Override
			public void isShowLeftMenu(boolean isShow) {
				
			}

			@Override
			public void clearForOneView(String posterImageUrl) {
				
			}

			@Override
			public void clearLongClickForOneView(String posterImageUrl) {
				
			}
		});
		// The shared program is created if missing, so the receiver always has an object to read
		// when a result arrives.
		mvProgram = GetMvBaseVolume.detailMvProgram;
		if (mvProgram == null) {
			GetMvBaseVolume.detailMvProgram = new MvProgram();
			mvProgram = GetMvBaseVolume.detailMvProgram;
		}
		// Loading starts last, after the view callback and the shared program are in place; its
		// result comes back as one of the three broadcasts.
		mGetMvDetailInfoBiz.loadDetailAblumData(mvid, groupid);
	}

	private void hideLoadingAnimation(){
		anim.stopAnimation();
	}
	
	private void showLoadingAnimation(){
		// The idle handler runs once, the first time the main queue is idle, because queueIdle
		// returns false. It starts the animation only when the network is usable and no load
		// result has arrived yet.
		mHandler.getLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			
			@Override
			public boolean queueIdle() {
				if (NetworkUtil.isUsefulOnNetWork(getApplicationContext())
						&& !isAlbumDataLoadCompleted) {
					anim.startAnimation();
				}
				return false;
			}
		});

	}
	
	/**
	 * The empty view is used as a guard against starting playback twice. It is shown before
	 * PlayTVActivity starts, so further clicks are ignored until onResume hides it again. The
	 * poster view is not used here.
	 */
	private void startPlayMoive(MvProgram program, ImageView posterImageView,
			boolean isXiri) {
		if (emptyView.getVisibility() != View.VISIBLE) {
			showDetailEmptyView();
			MvApplication app = (MvApplication) this.getApplication();
			app.setHasLocalMatch(false);
			Intent intent = new Intent(this, PlayTVActivity.class);
			intent.putExtra("mvid", program.getMvid());
			intent.putExtra("mvname", program.getMvname());
			intent.putExtra("groupid", program.getGroupid());
			intent.putExtra("isOnTvDemandReslult", true);
			intent.putExtra("isXiri", isXiri);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_activity_enter,
					R.anim.anim_activity_out);
		}
	}

	/**
	 * Forwards to the biz object with the fixed flags true and false.
	 */
	private void startLoadInitInfo(MvProgram program, ImageView posterImageView) {

		mGetMvDetailInfoBiz.startLoadInitInfo(program, posterImageView, true,
				false);

	}

	@Override
	protected void onPause() {
		super.onPause();
		isNeedRecevieBroadcast = false;
		// Voice scene handling is released here and set up again in onResume, so commands reach
		// only the visible activity.
		ablumScene.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideDetailEmptyView();
		isNeedRecevieBroadcast = true;
		ablumScene.init(this);
		// Replays a result that arrived while paused through the same receiver. The field is
		// cleared first so the replayed intent is not stored again.
		if (pendingLoadResult != null) {
			Intent pending = pendingLoadResult;
			pendingLoadResult = null;
			dataLoadBroadCast.onReceive(this, pending);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dataLoadBroadCast != null) {
			// The receiver is unregistered first, so no late result reaches a destroyed activity.
			unregisterReceiver(dataLoadBroadCast);
		}
		if(mbitmap!=null){
			mbitmap.recycle();
		}
		// Lets the scroll view's callback stop its work before the view itself is torn down by
		// onExit.
		if(classScrollView.mCallBack!=null){
			classScrollView.mCallBack.threadDestroyCallBack();
		}
		ScreenManager.getScreenManager().removeNormalActivity(this);
		classScrollView.onExit();
		System.gc();
	}

	private void showDetailEmptyView() {
		if (emptyView.getVisibility() != View.VISIBLE) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	private void hideDetailEmptyView() {
		if (emptyView.getVisibility() == View.VISIBLE) {
			emptyView.setVisibility(View.INVISIBLE);
		}
	}
	
	private void registerDataLoadReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction(AblumListActivity.LOAD_DETAIL_ABLUM_SUCCESS);
		intentFilter
				.addAction(AblumListActivity.LOAD_DETAIL_ABLUM_FAIL);
		intentFilter
				.addAction(AblumListActivity.LOAD_DETAIL_ABLUM_NONET);
		this.registerReceiver(dataLoadBroadCast, intentFilter);
	}

	/**
	 * Turns each of the three load actions into a message for mHandler, so the UI work runs on the
	 * handler's thread.
	 */
	private BroadcastReceiver dataLoadBroadCast = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// A broadcast that arrives while paused is kept and handled when the activity
			// resumes, so data that finishes loading in that window is still shown.
			if (isNeedRecevieBroadcast) {
				// Reloads the shared program on each broadcast, since the loader may have changed
				// it since onCreate.
				mvProgram = GetMvBaseVolume.detailMvProgram;

				if (AblumListActivity.LOAD_DETAIL_ABLUM_SUCCESS
						.equals(action)) {
					DebugUtil
							.i("GGGG",
									"===LOAD_DETAIL_RECOMMAD_SUCCESS==SHOW===RECOMMEND==DATA=");

					mvProgram.setIsShowRecommendCompleted(true);

					recommendDataList = null;
					baseInfoData = null;
					
					recommendDataList = mvProgram.getAblumList();
					baseInfoData = mvProgram.getBaseinfo();
					DebugUtil.i("AAAA", "SSSSSSSSSSSSSSSSSS"+mvProgram.getIsShowVolumeCompleted() );
					
					mHandler.sendEmptyMessage(GET_ABLUM_MOVIE_DATA_SUCCESS);
				} else if (AblumListActivity.LOAD_DETAIL_ABLUM_FAIL
						.equals(action)) {

					// A failure is reported one second later (1000 ms), while success and
					// no-network results are posted at once.
					mHandler.sendEmptyMessageDelayed(GET_ABLUM_MOVIE_DATA_FAIL,
							1000);

				} else if (AblumListActivity.LOAD_DETAIL_ABLUM_NONET
						.equals(action)) {

					mHandler.sendEmptyMessage(GET_ABLUM_MOVIE_NONET_FAIL);

				}
			} else {
				pendingLoadResult = intent;
			}

		}
	};
	
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			DebugUtil.i("AblumListActivity ", " AblumListActivity "+msg.what);
			switch (msg.what) {
			
			// Hands the album list and base info to the scroll view, adds its child views with the
			// argument 105, puts focus on the first item and stops the animation.
			case GET_ABLUM_MOVIE_DATA_SUCCESS:
				isAlbumDataLoadCompleted = true;
				DebugUtil.i("AAAA", "recommendDataListrecommendDataList"+recommendDataList.size());
				classScrollView.setMovieListMapAndLoadBigImage(
						recommendDataList, baseInfoData,mvid,hasLoadedCacheBitmap);
				
				classScrollView.addChildView(105);
				
				classScrollView.setFirstFocus(0);
				
				hideLoadingAnimation();
				break;
			case GET_ABLUM_MOVIE_NONET_FAIL:
				isAlbumDataLoadCompleted = true;
				hideLoadingAnimation();
				// The no-network result checks the network again to pick the toast: a network
				// message if the device is offline, otherwise a server message.
				if (!NetworkUtil.isUsefulOnNetWork(AblumListActivity.this)) {
					showToastMessage("网络连接异常，请检查网络",-1);
				} else {
					showToastMessage("连接服务器异常，请稍后再试",-1);
				}
				break;

			// Posted by the voice "program" command: obj holds the program and the poster view,
			// and arg1 equal to 1 marks the start as voice-driven.
			case START_PLAY_MOVIE:
				Object[] arr = (Object[]) msg.obj;
				MvProgram mvProgram = (MvProgram) arr[0];
				MvApplication mvApplication = (MvApplication) AblumListActivity.this.getApplication();
				mvApplication.setHasLocalMatch(false);
				
				ImageView posterImageView = (ImageView) arr[1];
				
				if (msg.arg1 == 1) {
					
					startPlayMoive(mvProgram, posterImageView, true);
				}
				else {
				
					startPlayMoive(mvProgram, posterImageView, false);
				}
				
				break;
			
			case GET_ABLUM_MOVIE_DATA_FAIL:
				isAlbumDataLoadCompleted = true;
				// Tells the scroll view loading has ended before showing the server error toast.
				classScrollView.setIsLoadingProgram(false);
				showToastMessage("连接服务器异常，请稍后再试",-1);
				hideLoadingAnimation();
				break;

			default:

				break;
			}
		}

	};

	/**
	 * Parses the spoken position and asks the scroll view to focus that item; returns false when
	 * parsing throws NumberFormatException or the scroll view reports no such item.
	 */
	private boolean handleSelectItem(String row) {
		int result = -1;

		try {
			result = SteelDataType.getInteger(row);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return false;
		}

		boolean hasIndex = false;

		hasIndex = classScrollView.setVoiceFocus(result);
		return hasIndex;
	}
	
    @Override
    public void onExecute(Intent intent) {
        try {
            // Only intents addressed to this scene with a _command extra are handled; all other
            // intents return early.
            if (!intent.hasExtra("_scene") || !intent.getStringExtra("_scene").equals("com.smart.comprehensive.activity.AblumListActivity")) {
                return;
            }
            if (!intent.hasExtra("_command")) {
                return;
            }

            ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
            String command = intent.getStringExtra("_command");

            mFeedback.begin(intent);
            
            
            // The "page" command is not handled and gets no feedback.
            if (!"page".equals(command)) {
                if ("select".equals(command)) {
                    String row = "";
                    // The index is read as an int with a default of -1, then turned into a string
                    // for parsing and feedback.
                    String index = new StringBuilder(String.valueOf(intent.getIntExtra("index", -1))).toString();
                    if (intent.hasExtra("row")) {
                        row = new StringBuilder(String.valueOf(intent.getIntExtra("row", -1))).toString();
                        if (row.equals("-1")) {
                            row = "";
                        }
                    }

                    // No row, or row -1, means select by index alone. Any row other than 1 is
                    // refused with "no row N" feedback. Row 1 selects by index, but gives feedback
                    // only on success.
                    if ("".equals(row)) {

						if (handleSelectItem(index)) {
							mFeedback.feedback("第" + index + "个", 2);
						} else {
							mFeedback.feedback("没有第" + index + "个",
									4);
						}
					} else if (!"1".equals(row)) {
						mFeedback.feedback("没有第" + row + "行", 4);
					} else {
						if (handleSelectItem(index)) {
							mFeedback.feedback("第" + row + "行第" + index + "个",
									2);
						}
					}
				} else if ("operate".equals(command)) {
					String values = intent.getStringExtra("operate");

					if (StringUtils.isNotEmpty(values)) {
						// The main-menu words open MainActivity with selectid 0. The back and exit
						// words go through onXiriBackPressed, and "play" clicks the focused poster
						// only if it still holds focus.
						if ("返回主菜单".equals(values) || "主菜单".equals(values)) {
							mFeedback.feedback(values, 2);

							Intent myintent = new Intent();
							myintent.setClass(this, MainActivity.class);
							myintent.putExtra("selectid", 0);
							startActivity(myintent);
						} else if ("返回".equals(values) || "退出".equals(values)
								|| "返回上级界面".equals(values)) {
							mFeedback.feedback(values, 2);
							onXiriBackPressed();
						} else if("播放".equals(values)){
							View view = classScrollView.getCurrentFocusView();
							if(null!=view && view.hasFocus()){
								mFeedback.feedback(values, 2);
								view.performClick();
							}
							else
								mFeedback.feedback("在该场景下不支持该功能", 2);
						}else if ("最后一个".equals(values)) {

						}
					}
				}else if(command.startsWith("program")){
					// Strips the seven-character "program" prefix, so "program14" gives 14, the
					// tag of the poster view built in onQuery.
					String cmd = command.substring(7);
					int pos= SteelDataType.getInteger(cmd);
					if(class_scroll_frame !=null){
						View v = class_scroll_frame.findViewWithTag(pos);
						if (v != null) {
		
							View view = v.findViewById(R.id.content_layout);
							view.requestFocus();
							// The content view's tag is an Object array with the program at index
							// 1. It is then repacked as program plus poster view, the layout
							// START_PLAY_MOVIE expects.
							Object[] arr = (Object[]) view.getTag();
						 	MvProgram mvProgram = (MvProgram) arr[1];
						 	if(mvProgram!=null && StringUtils.isNotEmpty(mvProgram.getMvname())){
						 		mFeedback.feedback(mvProgram.getMvname(), 2);
						 	}
							
							arr = new Object[] { mvProgram,
									view.findViewById(R.id.movie_post_imageview) };
							
							Message message = new Message();
							message.what = START_PLAY_MOVIE;
							message.arg1=1;
							message.obj = arr;
							mHandler.sendMessage(message);
						}
					}
					
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void onXiriBackPressed() {
        // When ScreenManager reports that leaving "ablum" would exit the app, MainActivity is
        // opened first, flagged as voice-driven, and then the normal back handling finishes this
        // activity.
        boolean isend = ScreenManager.isExitsApp("ablum");
        if (isend) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isXiri", true);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);

        }
        super.onBackPressed();
    }

	/**
	 * Builds the scene JSON for the voice service: fixed "select" and "operate" commands, the
	 * operate words as fuzzy values, and one "programN" command per visible poster near the focus.
	 * It returns an empty string if building fails.
	 */
	@Override
	public String onQuery() {

		JSONObject xiriJson = null;

		try {

			String sceneId = "com.smart.comprehensive.activity.AblumListActivity";

			HashMap<String, String[]> commands = new HashMap<String, String[]>();
			HashMap<String, String[]> fuzzayWords = new HashMap();

			String operateKey = "operate";
			String[] operateCmdKey = new String[] { "$W(operate)" };

			ArrayList<String> oprateList = new ArrayList<String>();

			oprateList.add("返回");
			oprateList.add("返回上级界面");
			oprateList.add("退出");
			oprateList.add("返回主菜单");
			oprateList.add("主菜单");
			oprateList.add("菜单");
			oprateList.add("播放");

			String[] operateFuzzayValue = StringUtils.ListToString(oprateList);
			String selectKey = "select";
			String[] selectCmdKey = new String[] { "$P(_SELECT)" };

			commands.put(selectKey, selectCmdKey);
			commands.put(operateKey, operateCmdKey);

			fuzzayWords.put(operateKey, operateFuzzayValue);
			
			// 根据焦点所在行，取上一行到当前行（每行6个）的节目名
			int line = -1;
			try {
				View focusView = class_scroll_frame.findFocus();
				if (focusView != null) {
					int id = (Integer) ((Object[]) focusView.getTag())[0];
					line = id / 6;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			int max = (line + 1) * 6 - 1;

			int min = (line - 1) * 6;
			
			int totle = recommendDataList.size();
			DebugUtil.i("AAAA", "movie getcommand totole ==" +totle+":"+max+":"+min);
			
			if(totle>0){
				if(min<0)
					min=0;
				for (int i = min; i <= max; i++) {
					
					View view = class_scroll_frame.findViewWithTag(i);
					if(view!=null){
						TextView myView = (TextView) view.findViewById(R.id.title_textview_view);
						if(myView !=null){
							String name = myView.getText().toString();
							// Removes spaces and common Chinese and ASCII punctuation from the
							// title, so the fuzzy word matches the spoken name.
							name = name.replaceAll("(\\：|\\!|\\！|\\，|\\·|\\:|\\,|\\(|\\)|\\+|\\.|\\\")|\\ ", "");
							int index = i;
							// The command key and its $W placeholder carry the item number, which
							// onExecute later takes back out of "programN".
							commands.put("program"+index, new String[] { "$W(program"+index+")" });
							DebugUtil.i("AAAA", "namename"+name);
							fuzzayWords.put("program"+index, new String[] { name });
						}
					}
				}
			}
			xiriJson = JsonUtil.makeScenceJson(sceneId,commands,fuzzayWords,null);

		} catch (Exception e) {
			e.printStackTrace();

		}

		String queryString = "";
		if (xiriJson != null) {
			queryString = xiriJson.toString();
		}
		return queryString;
	}
}
