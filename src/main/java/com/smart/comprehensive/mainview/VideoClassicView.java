/*
 * Builds a horizontally scrolling strip of twelve category posters for a TV-style home screen. It
 * turns focus, key, click, touch and voice-command events on those posters into activity launches.
 * Twelve-slot arrays hold each poster's frame, image, shadow and drawable in matching order, and
 * each focus change animates one shared white border and a scale effect onto the focused slot.
 * Clicks and voice commands never start activities directly: they post message codes to MyHandler,
 * which builds the Intent on the main looper and passes it to startActivitySafely. A separate
 * DialogHandler takes progress codes from a DownloadUtils worker thread and updates a download
 * dialog.
 */
package com.smart.comprehensive.mainview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.smart.comprehensive.activity.IFlyMusicRecomActivity;
import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.animation.LanmoAnimatorUpdateListener;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.selfdefineview.NewHorizontalScrollView;
import com.smart.comprehensive.selfdefineview.XiriDownloadView;
import com.smart.comprehensive.utils.BitmapUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.DownloadUtils;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.smart.comprehensive.xiri.IXiriCommandInfo;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

/**
 * initView registers the focus, click and touch callbacks on every poster; the focus and click
 * callbacks switch on the poster's view id to find its slot.
 */
@SuppressLint("NewApi")
@TargetApi(12)
public class VideoClassicView implements View.OnFocusChangeListener,
		View.OnClickListener, IXiriCommandInfo, View.OnTouchListener {
	private Context mContext;
	private Resources res = null;
	private NewHorizontalScrollView classScrollView;
	/**
	 * The four twelve-slot arrays are indexed in parallel in initView's order: movie, tv, zongyi,
	 * music, dongman, mv, news, record film, openclass, sport, art, health, so index 8 is
	 * openclass and index 10 is art.
	 */
	private FrameLayout[] fls = new FrameLayout[12];
	private ImageView[] backGrounds = new ImageView[12];
	private ImageView[] posts = new ImageView[12];
	/**
	 * Drawable ids that initView decodes into rounded-corner bitmaps for the poster at the same
	 * index.
	 */
	private int[] imageRes = new int[12];
	/**
	 * One border view shared by all posters: flyWhiteBorder moves and resizes it onto whichever
	 * poster gains focus, and showLooseFocusAinimation hides it again.
	 */
	private View whiteBorder;
	private ScaleAnimEffect mScaleAnimEffect;
	/**
	 * Created in initData and replaced in setContext; clicks and the voice receive branch post to
	 * whichever instance is current.
	 */
	private Handler mHandler = null;
	private DownloadUtils mDownloadBiz;
	/**
	 * These codes are read by DialogHandler, while the START_* codes below go to MyHandler, so
	 * equal values in the two sets reach different handlers.
	 */
	public static final int UPDATE_LOAD_PROGRESS = 10002;
	public static final int DOWNLOADPATH_NOT_ALLOW_WRITE = 10001;
	public static final int DOWNLOAD_SUCCESS_INFO = 10003;
	public static final int DOWNLOAD_FAIL_INFO = 10004;
	public static final int DISMISS_DOWNLOAD_DIALOG = 10005;
	public static final int DOWNLOADPATH_START_INFO = 10006;

	private DialogHandler dialogHandler = null;
	private MainActivity.FocusChangeCallBack mCallBack;
	private View.OnKeyListener mOnKeyListener;
	/**
	 * Focus zoom factor. Posters scale from 1.0 to 1.08 over 150 ms, and flyWhiteBorder sizes the
	 * border from the same factor.
	 */
	private float scale = 1.08f;
	private View rootView;
	/**
	 * Shadow made visible by the last finished focus animation; the next focus animation hides it
	 * at its start, so at most one shadow set by this path is visible.
	 */
	private View lastFocusShadowView = null;

	/**
	 * Call order matters: initData must create mOnKeyListener before initView attaches it to the
	 * posters. dialogHandler uses the main looper, so updates sent from the download thread run on
	 * the UI thread.
	 */
	public VideoClassicView(Context context) {
		this.mContext = context;
		res = mContext.getResources();
		initData();
		initView();
		dialogHandler = new DialogHandler(mContext.getMainLooper());
	}

	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * Builds a new MyHandler for the new context. A Handler fetched earlier from getHandler still
	 * works, because MyHandler reads the outer fields, but it is no longer the one returned;
	 * dialogHandler and the inflated views are kept.
	 */
	public void setContext(Context context) {
		this.mContext = context;
		mHandler = new MyHandler(mContext.getMainLooper());
	}

	public void setmCallBack(MainActivity.FocusChangeCallBack callBack) {
		this.mCallBack = callBack;
	}

	/**
	 * The only place in this class that starts activities. For the category codes, arg1 == 1 marks
	 * a voice-triggered launch and adds the isXiri extra; plain clicks post with arg1 left at 0.
	 */
	private class MyHandler extends Handler {

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Intent intent;
			switch (msg.what) {
			// Reuses the incoming intent: it changes the action, appends getXiriCommand's text
			// directly after the existing scene extra, clears any target package and starts the
			// intent as a service.
			case 10000000: // 需要上传指令的时候
				intent = (Intent) msg.obj;
				intent.setAction("com.iflytek.xiri.scene.COMMIT");
				String obj = intent.getStringExtra("scene");
				String command = getXiriCommand();
				DebugUtil.i("class MSG_COMMIT_COMMAND_INFO ", " obj==" + obj);
				String result = obj + command;
				DebugUtil.i("TAG", "info ==" + result);
				if (result != null && !"".equals(result)) {
					intent.putExtra("scene", result);

					intent.setPackage(null);
					mContext.startService(intent);
				}
				break;
			// The text of msg.obj must parse as an int view id under rootView. Focus moves there
			// first, then the launch code for a matching poster is posted with arg1 = 1. If the id
			// matches no poster, what stays 0 and the default branch ignores it. A parse failure
			// or any other exception is swallowed.
			case 10000001: // 接收到指令的时候
				if (msg.obj != null) {
					String userAt = msg.obj.toString();
					DebugUtil.i("TAG", "vedioclass MSG_RECEIVER_COMMAND_INFO=="
							+ userAt);
					try {
						int onFocusId = SteelDataType.getInteger(userAt);
						final View changedFocusView = rootView
								.findViewById(onFocusId);
						if (changedFocusView != null) {
							if (!changedFocusView.isFocused()) {
								changedFocusView.requestFocus();
							}
						}
						// A fresh Message is built here rather than reusing msg, because msg is
						// recycled once this handleMessage returns.
						final Message message = new Message();
						switch (onFocusId) {
						case R.id.video_classic_movie_poster: // 电影
							message.what = START_MOVIE_ACTIVITY;
							message.arg1 = 1;
							break;
						case R.id.video_classic_tv_poster: // 电视剧
							message.what = START_TV_ACTIVITY;
							message.arg1 = 1;
							break;
						case R.id.video_classic_zongyi_poster: // 综艺
							message.what = START_ZONGYI_ACTIVITY;
							message.arg1 = 1;
							break;
						case R.id.video_classic_music_poster: // 音乐
							message.what = START_MUSIC_ACTIVITY;
							message.arg1 = 1;
							break;
						case R.id.video_classic_dongman_poster: // 动漫
							message.what = START_DONGMA_ACTIVITY;
							message.arg1 = 1;
							break;
						case R.id.video_classic_mv_poster: // mv
							message.what = START_MV_ACTIVITY;
							message.arg1 = 1;
							break;
						case R.id.video_classic_news_poster: // 资讯
							message.what = START_NEWS_ACTIVITY;
							message.arg1 = 1;
							break;
						case R.id.video_classic_record_film_poster: // 纪录片
							message.what = START_RECORD_FILM_ACTIVITY;
							message.arg1 = 1;
							break;
						case R.id.video_classic_art_poster: // 曲艺
							message.what = START_ART_ACTIVITY;
							message.arg1 = 1;
							break;
						case R.id.video_classic_openclass_poster: // 公开课
							message.what = START_OPENCLASS_ACTIVITY;
							message.arg1 = 1;
							break;
						case R.id.video_classic_sport_poster: // 体育
							message.what = START_SPORT_ACTIVITY;
							message.arg1 = 1;
							break;
						case R.id.video_classic_health_poster: // 养生
							message.what = START_HEALTH_ACTIVITY;
							message.arg1 = 1;
							break;
						}
						// The launch runs 200 ms after the focus request above, on this same
						// handler.
						mHandler.sendMessageDelayed(message, 200);
					} catch (Exception e) {
						// 指令无法解析为控件 id 时忽略
					}
				}
				break;
			// Every category case builds an explicit Intent for a class in this package. Most add
			// a param extra whose string value differs by category, and startActivitySafely then
			// sets the final flags.
			case START_SEARCH_ACTIVITY: {
				intent = new Intent();
				intent.setClassName("com.garbetia",
						"com.smart.comprehensive.activity.SearchFilmActivity");
				if (msg.arg1 == 1) {
					intent.putExtra("isXiri", true);
				}
				startActivitySafely(intent);
			}
				break;
			case START_MOVIE_ACTIVITY: { // 电影
				intent = new Intent();
				intent.setClassName("com.garbetia",
						"com.smart.comprehensive.activity.MovieActivity");
				intent.putExtra("param", "2");
				if (msg.arg1 == 1) {
					intent.putExtra("isXiri", true);
				}
				startActivitySafely(intent);
				break;
			}
			case START_TV_ACTIVITY: { // 电视剧
				intent = new Intent();
				intent.setClassName("com.garbetia",
						"com.smart.comprehensive.activity.MovieActivity");
				intent.putExtra("param", "4");
				if (msg.arg1 == 1) {
					intent.putExtra("isXiri", true);
				}
				startActivitySafely(intent);
				break;
			}
			case START_ZONGYI_ACTIVITY: { // 综艺
				intent = new Intent();
				intent.setClassName("com.garbetia",
						"com.smart.comprehensive.activity.MovieActivity");
				intent.putExtra("param", "8");
				if (msg.arg1 == 1) {
					intent.putExtra("isXiri", true);
				}
				startActivitySafely(intent);
				break;
			}
			case START_DONGMA_ACTIVITY: { // 动漫
				intent = new Intent();
				intent.setClassName("com.garbetia",
						"com.smart.comprehensive.activity.MovieActivity");
				intent.putExtra("param", "16");
				if (msg.arg1 == 1) {
					intent.putExtra("isXiri", true);
				}
				startActivitySafely(intent);
				break;
			}
			// Uses the launch intent of the separate music package when the package manager finds
			// one. Only when it returns null does the code fall back to IFlyMusicRecomActivity in
			// this app. The flags added below are replaced inside startActivitySafely anyway.
			case START_MUSIC_ACTIVITY: { // 音乐
				intent = mContext
						.getPackageManager()
						.getLaunchIntentForPackage("com.lz.smart.music");
				if (intent != null) {
					startActivitySafely(intent);
					// return here ends handleMessage, which has the same effect as break because
					// nothing follows the switch.
					return;
				} else {
					intent = new Intent(mContext,
							IFlyMusicRecomActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						if (msg.arg1 == 1) {
							intent.putExtra("isXiri", true);
						}
						startActivitySafely(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case START_MV_ACTIVITY: { // MV
				intent = new Intent();
				intent.setClassName("com.garbetia",
						"com.smart.comprehensive.activity.MusicVideoActivity");
				intent.putExtra("param", "16384");
				if (msg.arg1 == 1) {
					intent.putExtra("isXiri", true);
				}
				startActivitySafely(intent);
				break;
			}
			case START_NEWS_ACTIVITY: { // 新闻
				intent = new Intent();
				intent.setClassName("com.garbetia",
						"com.smart.comprehensive.activity.NewsPlayAcitivity");
				if (msg.arg1 == 1) {
					intent.putExtra("isXiri", true);
				}
				startActivitySafely(intent);
				break;
			}
			// Both collection entries open CollectionActivity with an int param, not a string like
			// the category cases, so the receiving side must read it as an int.
			case START_ZHUIJU_ACTIVITY: // 我的追剧
				intent = new Intent();
				intent.setClassName("com.garbetia",
						"com.smart.comprehensive.activity.CollectionActivity");
				intent.putExtra("param", 1002);
				if (msg.arg1 == 1) {
					intent.putExtra("isXiri", true);
				}
				startActivitySafely(intent);
				break;
			case START_RECORD_ACTIVITY: // 我的排播
				intent = new Intent();
				intent.setClassName("com.garbetia",
						"com.smart.comprehensive.activity.CollectionActivity");
				intent.putExtra("param", 1004);
				if (msg.arg1 == 1) {
					intent.putExtra("isXiri", true);
				}
				startActivitySafely(intent);
				break;
			case START_RECORD_FILM_ACTIVITY: { // 纪录片
				intent = new Intent();
				intent.setClassName("com.garbetia",
						"com.smart.comprehensive.activity.MovieActivity");
				intent.putExtra("param", "256");
				if (msg.arg1 == 1) {
					intent.putExtra("isXiri", true);
				}
				startActivitySafely(intent);
				break;
			}
			case START_OPENCLASS_ACTIVITY: { // 公开课
				intent = new Intent();
				intent.setClassName("com.garbetia",
						"com.smart.comprehensive.activity.MovieActivity");
				intent.putExtra("param", "8192");
				if (msg.arg1 == 1) {
					intent.putExtra("isXiri", true);
				}
				startActivitySafely(intent);
				break;
			}
			case START_SPORT_ACTIVITY: { // 体育
				intent = new Intent();
				intent.setClassName("com.garbetia",
						"com.smart.comprehensive.activity.SportClassifyActivity");
				if (msg.arg1 == 1) {
					intent.putExtra("isXiri", true);
				}
				startActivitySafely(intent);
				break;
			}
			case START_ART_ACTIVITY: { // 曲艺
				intent = new Intent();
				intent.setClassName("com.garbetia",
						"com.smart.comprehensive.activity.OperaListActivity");
				intent.putExtra("param", "2");
				// This setFlags call, like the one in the health case, is overwritten inside
				// startActivitySafely by MULTIPLE_TASK | NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (msg.arg1 == 1) {
					intent.putExtra("isXiri", true);
				}
				startActivitySafely(intent);
				break;
			}
			case START_HEALTH_ACTIVITY: { // 养生
				intent = new Intent();
				intent.setClassName("com.garbetia",
						"com.smart.comprehensive.activity.OperaListActivity");
				intent.putExtra("param", "4");
				if (msg.arg1 == 1) {
					intent.putExtra("isXiri", true);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivitySafely(intent);
				break;
			}
			default:
				break;
			}
		}

	}

	/**
	 * Inflates with the application context and no parent; the caller adds the view returned by
	 * getView to its own hierarchy. Every lookup must succeed, because the loops below dereference
	 * each poster without null checks.
	 */
	private void initView() {
		rootView = LayoutInflater.from(mContext.getApplicationContext())
				.inflate(R.layout.video_classic_layout, null);
		classScrollView = (NewHorizontalScrollView) rootView
				.findViewById(R.id.class_scroll);
		fls[0] = (FrameLayout) rootView.findViewById(R.id.video_classic_movie);// 电影
		fls[1] = (FrameLayout) rootView.findViewById(R.id.video_classic_tv);// 电视剧
		fls[2] = (FrameLayout) rootView.findViewById(R.id.video_classic_zongyi);// 综艺
		fls[3] = (FrameLayout) rootView.findViewById(R.id.video_classic_music);// 音乐
		fls[4] = (FrameLayout) rootView.findViewById(R.id.video_classic_dongman);// 动漫
		fls[5] = (FrameLayout) rootView.findViewById(R.id.video_classic_mv);// mv
		fls[6] = (FrameLayout) rootView.findViewById(R.id.video_classic_news);// 新闻资讯
		fls[7] = (FrameLayout) rootView.findViewById(R.id.video_classic_record_film); // 纪录片
		fls[8] = (FrameLayout) rootView.findViewById(R.id.video_classic_openclass); // 公开课
		fls[9] = (FrameLayout) rootView.findViewById(R.id.video_classic_sport); // 体育
		fls[10] = (FrameLayout) rootView.findViewById(R.id.video_classic_art); // 曲艺
		fls[11] = (FrameLayout) rootView.findViewById(R.id.video_classic_health); // 养生 健康

		posts[0] = (ImageView) rootView
				.findViewById(R.id.video_classic_movie_poster);
		posts[1] = (ImageView) rootView
				.findViewById(R.id.video_classic_tv_poster);
		posts[2] = (ImageView) rootView
				.findViewById(R.id.video_classic_zongyi_poster);
		posts[3] = (ImageView) rootView
				.findViewById(R.id.video_classic_music_poster);
		posts[4] = (ImageView) rootView
				.findViewById(R.id.video_classic_dongman_poster);
		posts[5] = (ImageView) rootView
				.findViewById(R.id.video_classic_mv_poster);
		posts[6] = (ImageView) rootView
				.findViewById(R.id.video_classic_news_poster);
		posts[7] = (ImageView) rootView
				.findViewById(R.id.video_classic_record_film_poster); // 纪录片
		posts[8] = (ImageView) rootView
				.findViewById(R.id.video_classic_openclass_poster); // 公开课
		posts[9] = (ImageView) rootView
				.findViewById(R.id.video_classic_sport_poster); // 体育
		posts[10] = (ImageView) rootView.findViewById(R.id.video_classic_art_poster); // 曲艺
		posts[11] = (ImageView) rootView.findViewById(R.id.video_classic_health_poster); // 养生 健康

		backGrounds[0] = (ImageView) rootView
				.findViewById(R.id.video_classic_movie_shawdow);
		backGrounds[1] = (ImageView) rootView
				.findViewById(R.id.video_classic_tv_shawdow);
		backGrounds[2] = (ImageView) rootView
				.findViewById(R.id.video_classic_zongyi_shawdow);
		backGrounds[3] = (ImageView) rootView
				.findViewById(R.id.video_classic_music_shawdow);
		backGrounds[4] = (ImageView) rootView
				.findViewById(R.id.video_classic_dongman_shawdow);
		backGrounds[5] = (ImageView) rootView
				.findViewById(R.id.video_classic_mv_shawdow);
		backGrounds[6] = (ImageView) rootView
				.findViewById(R.id.video_classic_news_shawdow);
		backGrounds[7] = (ImageView) rootView
				.findViewById(R.id.video_classic_record_film_shawdow); // 纪录片
		backGrounds[8] = (ImageView) rootView
				.findViewById(R.id.video_classic_openclass_shawdow); // 公开课
		backGrounds[9] = (ImageView) rootView
				.findViewById(R.id.video_classic_sport_shawdow); // 体育
		backGrounds[10] = (ImageView) rootView.findViewById(R.id.video_classic_art_shawdow); // 曲艺
		backGrounds[11] = (ImageView) rootView.findViewById(R.id.video_classic_health_shawdow); // 养生 健康

		imageRes[0] = R.drawable.video_classic_movie;
		imageRes[1] = R.drawable.video_classic_tv;
		imageRes[2] = R.drawable.video_classic_zongyi;
		imageRes[3] = R.drawable.video_classic_music;
		imageRes[4] = R.drawable.video_classic_dongman;
		imageRes[5] = R.drawable.video_classic_mv;
		imageRes[6] = R.drawable.video_classic_news;
		imageRes[7] = R.drawable.video_classic_record_film; // 纪录片
		imageRes[8] = R.drawable.video_classic_openclass; // 公开课
		imageRes[9] = R.drawable.video_classic_sport; // 体育
		imageRes[10] = R.drawable.video_classic_art; // 曲艺
		imageRes[11] = R.drawable.video_classic_health; // 养生 健康

		this.whiteBorder = rootView.findViewById(R.id.video_classic_white_border);

		// Each poster gets this object's click, focus and touch callbacks plus the shared key
		// listener; mOnKeyListener is non-null here only because the constructor runs initData
		// first.
		for (int i = 0; i < posts.length; i++) {
			posts[i].setOnClickListener(this);
			posts[i].setOnFocusChangeListener(this);
			posts[i].setOnKeyListener(mOnKeyListener);

			posts[i].setOnTouchListener(this);
		}

		// Each drawable is decoded at resource size and passed to BitmapUtil's rounded-corner
		// helper with the configured radius; the branch for index 8 only writes extra log lines.
		for (int i = 0; i < imageRes.length; i++) {
			if (i == 8) {
				DebugUtil.i("zhl", "posts bitmap : " + BitmapUtil.getRoundConrerBitmap(
						BitmapFactory
								.decodeResource(res, imageRes[i]),
						MVDeviceConfig.new_roundCorner));
				DebugUtil.i("zhl", "posts8 = " + posts[i]);
			}
			posts[i].setImageBitmap(BitmapUtil.getRoundConrerBitmap(
					BitmapFactory
							.decodeResource(res, imageRes[i]),
					MVDeviceConfig.new_roundCorner));
		}
	}

	/**
	 * onFocusChange sets this to 0 when a poster at index 0 to 4 gains focus and to 1 for index 5
	 * to 11. It keeps its default 0 until the first focus.
	 */
	int curFocusScreen;

	public int getVideoClassicViewFocus() {
		return curFocusScreen;
	}

	/**
	 * Index 0 is the first poster of focus group 0.
	 */
	public void firstViewQequestFocus() {
		posts[0].requestFocus();
	}

	/**
	 * Index 5 is the first poster of focus group 1, matching curFocusScreen value 1.
	 */
	public void SecondScreenViewQequestFocus() {
		posts[5].requestFocus();
	}

	private void initData() {
		mHandler = new MyHandler(mContext.getMainLooper());
		mScaleAnimEffect = new ScaleAnimEffect();
		// Acts only on ACTION_DOWN. Returning true consumes the key and skips the framework's own
		// focus search; returning false lets the framework move focus normally.
		mOnKeyListener = new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (v.getId()) {
				case R.id.video_classic_movie_poster:
				case R.id.video_classic_tv_poster:
				case R.id.video_classic_dongman_poster:
				case R.id.video_classic_mv_poster:
				case R.id.video_classic_openclass_poster:
				case R.id.video_classic_sport_poster:
					// mCallBack must be set through setmCallBack before these keys arrive. DPAD_UP
					// calls focusCallBack(-3) but then breaks out and returns false, so the
					// framework's upward focus search still runs.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
							mCallBack.focusCallBack(-3);
							break;
						} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
								&& v.getId() == R.id.video_classic_mv_poster) {
							posts[6].requestFocus();
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
								&& v.getId() == R.id.video_classic_dongman_poster) {// 从动漫焦点往右
							// Dongman right scrolls the strip to autofitX(830) and focuses mv; mv
							// left scrolls back to 0 and focuses dongman. The two moves reverse
							// each other.
							classScrollView.smoothScrollTo(
									GetScreenSize.autofitX(830), 0);
							posts[5].requestFocus();
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
								&& v.getId() == R.id.video_classic_sport_poster) {
							mCallBack.focusCallBack(4);
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
								&& v.getId() == R.id.video_classic_movie_poster) {
							mCallBack.focusCallBack(8);
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
								&& v.getId() == R.id.video_classic_mv_poster) {
							classScrollView.smoothScrollTo(
									GetScreenSize.autofitX(0), 0);
							posts[4].requestFocus();
							return true;
						}
					}
					break;
				// Left from zongyi goes to movie explicitly instead of using the framework's
				// default focus search.
				case R.id.video_classic_zongyi_poster:
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
							posts[0].requestFocus();
							return true;
						}
					}
					break;
				// Music right and news left form the same scroll-and-focus pair as dongman and mv,
				// using autofitX(830) and 0.
				case R.id.video_classic_music_poster:
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
							classScrollView.smoothScrollTo(
									GetScreenSize.autofitX(830), 0);
							posts[6].requestFocus();
							return true;
						}
					}
					break;
				case R.id.video_classic_news_poster:
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
							classScrollView.smoothScrollTo(
									GetScreenSize.autofitX(0), 0);
							posts[3].requestFocus();
							return true;
						}
					}
					break;
				case R.id.video_classic_health_poster:
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
							mCallBack.focusCallBack(4);
							return true;
						}
					}
					break;
				}
				return false;
			}
		};
	}

	public View getView() {
		return rootView;
	}

	/**
	 * A null intent is ignored. setFlags replaces any flags set by the caller. If startActivity
	 * throws, or if the Activity cast for the transition fails because the context is not an
	 * Activity, the exception is logged and dropped.
	 */
	private void startActivitySafely(Intent intent) {

		if (intent != null) {
			intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(
						R.anim.anim_activity_enter, R.anim.anim_activity_out);
			} catch (Exception e) {
				DebugUtil.i("lanmo", "===startActivitySafely==Exception e="
						+ DebugUtil.getExceptionMessage(e));
			}
		}

	}

	/**
	 * onFocusId is a slot index into posts and fls, not a view id. The border's target rectangle
	 * is the poster enlarged by scale, positioned with the poster's offset plus its frame's
	 * offset, so the border lines up with the zoomed poster.
	 */
	@SuppressLint("NewApi")
	private void flyWhiteBorder(int onFocusId) {
		if(whiteBorder != null){
			whiteBorder.setVisibility(View.VISIBLE);
			android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) whiteBorder
					.getLayoutParams();
	
			int frameWidth = params.width;
			int frameHeight = params.height;
			float frameX;
			float frameY;
	
			// From here on params holds the poster's layout params, not the border's; frameWidth
			// and frameHeight already hold the border's size.
			ImageView imgView = posts[onFocusId];
			FrameLayout frameLayout = fls[onFocusId];
			params = (android.widget.FrameLayout.LayoutParams) imgView
					.getLayoutParams();
	
			// Example: a 200 by 300 poster gives 200*1.08+5 = 221 by 300*1.08+4 = 328, with X
			// shifted by -(216-200)/2-2 = -10 and Y by -(324-300)/2-2 = -14.
			float neededWidth = params.width * scale + 5;
			float neededHeight = params.height * scale + 4;
	
			DebugUtil.i("GGGG", "==targetWidth==" + neededWidth + "==targetHeigth=="
					+ neededHeight);
			float targetViewX = imgView.getX()
					+ frameLayout.getX()
					+ (-(params.width * scale - params.width)
							/ 2) - 2;
			float targetViewY = imgView.getY()
					+ frameLayout.getY()
					+ (-(params.height * scale - params.height)
							/ 2) - 2;
	
			DebugUtil.i("GGGG", "==targetView.getX()==" + targetViewX
					+ "==targetView.getY()==" + targetViewY);
	
			// A negative X replaces both size and position with a fixed rectangle scaled by
			// GetScreenSize.
			if(targetViewX < 0){
				neededWidth = GetScreenSize.autofitX(280);
				neededHeight = GetScreenSize.autofitY(420);
				
				targetViewX = GetScreenSize.autofitX(60);
				targetViewY = GetScreenSize.autofitY(30);
			}
			
			frameX = whiteBorder.getX();
			frameY = whiteBorder.getY();
			// If the border already sits within 5 px of the target on both axes, the animation
			// starts from the poster's unscaled bounds plus 2 px, so it still grows into place
			// instead of standing still.
			if (Math.abs((int) targetViewX - (int) whiteBorder.getX()) <= 5
					&& Math.abs((int) targetViewY - (int) whiteBorder.getY()) <= 5) {
				frameWidth = params.width + 2;
				frameHeight = params.height + 2;
				 
				frameX = imgView.getX() + frameLayout.getX();
				frameY = imgView.getY() + frameLayout.getY();
			}
	
			// Width, height, x and y are animated together over 200 ms with ease-in-out. The
			// height end value is truncated to an int, and LanmoAnimatorUpdateListener is given
			// whiteBorder for every frame.
			PropertyValuesHolder wPvh = PropertyValuesHolder.ofFloat("width",
					frameWidth, neededWidth);
			PropertyValuesHolder hPvh = PropertyValuesHolder.ofFloat("height",
					frameHeight, (int) neededHeight);
			PropertyValuesHolder XPvh = PropertyValuesHolder.ofFloat("x", frameX,
					targetViewX);
			PropertyValuesHolder YPvh = PropertyValuesHolder.ofFloat("y", frameY,
					targetViewY);
	
			ObjectAnimator YpropertyAnimator = ObjectAnimator.ofPropertyValuesHolder(
					whiteBorder, wPvh, hPvh, XPvh, YPvh).setDuration(200);
			YpropertyAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			AnimatorSet animationSet = new AnimatorSet();
			YpropertyAnimator
					.addUpdateListener(new LanmoAnimatorUpdateListener(whiteBorder));
			animationSet.play(YpropertyAnimator);
			animationSet.start();
		}
	}

	// +++++++++++++++++++++++++++++++++++dialog
	public static final int DOWNLOAD_START_RENEW = 10007;
	public static final int DOWNLOAD_RECOMANDIMAGE_SUCCESS = 10008;
	private static final int START_DONGMA_ACTIVITY = 10005;
	private static final int START_SEARCH_ACTIVITY = 10001;
	private static final int START_ZHUIJU_ACTIVITY = 10007;
	private static final int START_ZONGYI_ACTIVITY = 10004;
	private static final int START_MUSIC_ACTIVITY = 10012;
	private static final int START_MV_ACTIVITY = 10010;
	private static final int START_NEWS_ACTIVITY = 10008;
	private static final int START_RECORD_FILM_ACTIVITY = 10011;
	private static final int START_RECORD_ACTIVITY = 10006;
	private static final int START_TV_ACTIVITY = 10003;
	private static final int START_OPENCLASS_ACTIVITY = 10013;	// openclass
	private static final int START_MOVIE_ACTIVITY = 10002; // movie
	private static final int START_SPORT_ACTIVITY = 10014; //体育
	private static final int START_ART_ACTIVITY = 10015; //曲艺
	private static final int START_HEALTH_ACTIVITY = 10016; // 养生

	private Dialog dialog = null; // 正在下载的对话框
	private XiriDownloadView contentView = null;// 提示对话框的进度条

	/**
	 * A download starts only when no DownloadUtils exists yet or the existing one is idle. A fresh instance is
	 * then made, the dialog is shown, and the file is fetched on a new thread, which reports back
	 * through dialogHandler.
	 */
	public void startDownloadTask(final String path) {
		if (mDownloadBiz == null || !mDownloadBiz.isLoading()) {
			mDownloadBiz = new DownloadUtils(dialogHandler, mContext);
			execDownload();

			// The worker thread reads the mDownloadBiz field when it runs and calls downFile off
			// the main thread; DownloadUtils reports back through dialogHandler.
			new Thread() {
				@Override
				public void run() {
					mDownloadBiz.downFile(path, "music");
				}
			}.start();
		}
	}

	/**
	 * Only a dialog that is still showing gets dismissed; in every case the field is replaced by a
	 * new dialog and a new content view.
	 */
	private void execDownload() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		}
		dialog = new Dialog(mContext, R.style.loading_dialog);
		contentView = new XiriDownloadView(mContext);

		dialog.setContentView(contentView, new FrameLayout.LayoutParams(
				GetScreenSize.autofitX(580), GetScreenSize.autofitY(370)));// 设置布局
		contentView.setBackgroundResource(R.drawable.apk_download_dialog);
		contentView.setAlertInfo("讯飞音乐");
		dialog.setCancelable(true);
		// Gives the dialog a system alert window type instead of a window tied to an activity
		// token.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back or Escape on key-up dismisses the dialog and tells DownloadUtils to stop.
				// The listener still returns false, so the dialog's default key handling also
				// runs.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							|| keyCode == KeyEvent.KEYCODE_ESCAPE) {
						VideoClassicView.this.dialog.dismiss();
						if (mDownloadBiz != null) {
							mDownloadBiz.setStopDownload(true);
						}
					}
				}
				return false;
			}
		});

		dialog.show();
	}

	/**
	 * Every branch changes contentView only while the dialog is showing, so progress messages that
	 * arrive after dismissal change nothing.
	 */
	private class DialogHandler extends Handler {

		public DialogHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOADPATH_START_INFO:
				if (dialog != null && dialog.isShowing()) {
					contentView.setDownloadState("正在下载中...");
				}
				break;
			case DOWNLOADPATH_NOT_ALLOW_WRITE:
				if (dialog != null && dialog.isShowing()) {
					contentView.setProgressRate("fail不存在SD卡或者无读写权限");
				}
				break;
			case UPDATE_LOAD_PROGRESS:
				String str = (String) msg.obj;
				if (dialog != null && dialog.isShowing()) {
					contentView.setProgressRate(str);
				}
				break;
			case DOWNLOAD_FAIL_INFO:
				if (dialog != null && dialog.isShowing()) {
					contentView.setProgressRate("fail网络异常");
				}
				break;
			// On success the dialog shows the installing text, and this same handler dismisses it
			// 2000 ms later.
			case DOWNLOAD_SUCCESS_INFO:
				if (dialog != null && dialog.isShowing()) {
					contentView.setDownloadState("正在安装中...");
					sendEmptyMessageDelayed(DISMISS_DOWNLOAD_DIALOG, 2000);
				}
				break;
			case DISMISS_DOWNLOAD_DIALOG:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			}
		}
	}

	// ----------------dialog-----------end----

	private void showOnFocusAnimation(final int position) {
		// The frame is raised first and the border after it, so the border stays drawn above the
		// raised frame.
		fls[position].bringToFront();
		whiteBorder.bringToFront();
		mScaleAnimEffect.setAttributs(1.0f, scale, 1.0f, scale, 150);
		// The previous shadow is hidden now, but this poster's shadow appears only in
		// onAnimationEnd, so no shadow shows during the 150 ms zoom.
		if (lastFocusShadowView != null) {
			lastFocusShadowView.setVisibility(View.GONE);
		}
		Animation myAnimation = mScaleAnimEffect.createAnimation();
		myAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				backGrounds[position].setVisibility(View.VISIBLE);
				lastFocusShadowView = backGrounds[position];
				DebugUtil.i("nani", "backGrounds[" + position
						+ "].setVisibility(View.VISIBLE)");
			}
		});
		posts[position].startAnimation(myAnimation);
	}

	/**
	 * Unlike the focus path, the border and this poster's shadow are hidden at once, without
	 * waiting for the shrink animation to end.
	 */
	private void showLooseFocusAinimation(final int position) {
		whiteBorder.setVisibility(View.INVISIBLE);
		mScaleAnimEffect.setAttributs(scale, 1.0f, scale, 1.0f, 150);
		posts[position].startAnimation(mScaleAnimEffect.createAnimation());
		backGrounds[position].setVisibility(View.GONE);
	}

	/**
	 * Maps each poster id to its array slot; art goes to 10 and openclass to 8 because of array
	 * order, not case order. Only the movie poster also scrolls the strip back to 0.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.video_classic_movie_poster:
			if (hasFocus) {
				classScrollView.smoothScrollTo(0, 0);
				flyWhiteBorder(0);
				showOnFocusAnimation(0);
				curFocusScreen = 0;
			} else {
				showLooseFocusAinimation(0);
			}
			break;
		case R.id.video_classic_tv_poster:
			if (hasFocus) {
				flyWhiteBorder(1);
				showOnFocusAnimation(1);
				curFocusScreen = 0;
			} else {
				showLooseFocusAinimation(1);
			}
			break;
		case R.id.video_classic_zongyi_poster:
			if (hasFocus) {
				flyWhiteBorder(2);
				showOnFocusAnimation(2);
				curFocusScreen = 0;
			} else {
				showLooseFocusAinimation(2);
			}
			break;
		case R.id.video_classic_music_poster:
			if (hasFocus) {
				flyWhiteBorder(3);
				showOnFocusAnimation(3);
				curFocusScreen = 0;
			} else {
				showLooseFocusAinimation(3);
			}
			break;
		case R.id.video_classic_dongman_poster:
			if (hasFocus) {
				flyWhiteBorder(4);
				showOnFocusAnimation(4);
				curFocusScreen = 0;
			} else {
				showLooseFocusAinimation(4);
			}
			break;
		case R.id.video_classic_mv_poster:
			if (hasFocus) {
				flyWhiteBorder(5);
				showOnFocusAnimation(5);
				curFocusScreen = 1;
			} else {
				showLooseFocusAinimation(5);
			}
			break;
		case R.id.video_classic_news_poster:
			if (hasFocus) {
				flyWhiteBorder(6);
				showOnFocusAnimation(6);
				curFocusScreen = 1;
			} else {
				showLooseFocusAinimation(6);
			}
			break;
		case R.id.video_classic_record_film_poster: //纪录片
			if (hasFocus) {
				flyWhiteBorder(7);
				showOnFocusAnimation(7);
				curFocusScreen = 1;
			} else {
				showLooseFocusAinimation(7);
			}
			break;
		case R.id.video_classic_art_poster: //曲艺
			if (hasFocus) {
				flyWhiteBorder(10);
				showOnFocusAnimation(10);
				curFocusScreen = 1;
			} else {
				showLooseFocusAinimation(10);
			}
			break;
		case R.id.video_classic_openclass_poster: //公开课
			if (hasFocus) {
				flyWhiteBorder(8);
				showOnFocusAnimation(8);
				curFocusScreen = 1;
			} else {
				showLooseFocusAinimation(8);
			}
			break;
		case R.id.video_classic_sport_poster: //体育
			if (hasFocus) {
				flyWhiteBorder(9);
				showOnFocusAnimation(9);
				curFocusScreen = 1;
			} else {
				showLooseFocusAinimation(9);
			}
			break;
		case R.id.video_classic_health_poster: // 养生
			if (hasFocus) {
				flyWhiteBorder(11);
				showOnFocusAnimation(11);
				curFocusScreen = 1;
			} else {
				showLooseFocusAinimation(11);
			}
			break;
		}
	}

	/**
	 * Posts plain codes with arg1 = 0, so click launches never carry the isXiri extra.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_classic_movie_poster:
			mHandler.sendEmptyMessage(START_MOVIE_ACTIVITY);
			break;
		case R.id.video_classic_tv_poster:
			mHandler.sendEmptyMessage(START_TV_ACTIVITY);
			break;
		case R.id.video_classic_zongyi_poster:
			mHandler.sendEmptyMessage(START_ZONGYI_ACTIVITY);
			break;
		case R.id.video_classic_music_poster: // 启动音乐主页
			mHandler.sendEmptyMessage(START_MUSIC_ACTIVITY);
			break;
		case R.id.video_classic_dongman_poster:
			mHandler.sendEmptyMessage(START_DONGMA_ACTIVITY);
			break;
		case R.id.video_classic_mv_poster:
			mHandler.sendEmptyMessage(START_MV_ACTIVITY);
			break;
		case R.id.video_classic_news_poster:
			mHandler.sendEmptyMessage(START_NEWS_ACTIVITY);
			break;
		case R.id.video_classic_record_film_poster: // 纪录片
			mHandler.sendEmptyMessage(START_RECORD_FILM_ACTIVITY);
			break;
		case R.id.video_classic_art_poster: //曲艺
			mHandler.sendEmptyMessage(START_ART_ACTIVITY);
			break;
		case R.id.video_classic_openclass_poster: // 公开课
			mHandler.sendEmptyMessage(START_OPENCLASS_ACTIVITY);
			break;
		case R.id.video_classic_sport_poster: // 体育
			mHandler.sendEmptyMessage(START_SPORT_ACTIVITY);
			break;
		case R.id.video_classic_health_poster: //养生
			mHandler.sendEmptyMessage(START_HEALTH_ACTIVITY);
			break;
		}
	}

	/**
	 * Returns newline-separated "number:label" lines with no trailing newline; MyHandler's commit
	 * branch appends this text directly after the scene extra.
	 */
	@Override
	public String getXiriCommand() {
		String command = "2131428266:电影\n" + // 电影
				"2131428278:动漫\n" + // 动漫
				"2131428267:电视剧\n" + // 电视
				"2131428270:综艺\n" + // 综艺
				"2131428292:体育\n" + // 体育
				"2131428281:音乐MV纪录片\n" +
				"2131428284:新闻资讯\n" + // 新闻
				"2131428275:讯飞音乐\n" +
				"2131428291:公开课\n" + // 公开课
				"2131428295:养生\n" + // 养生
				"2131428288:曲艺";
		return command;
	}

	/**
	 * One set of touch coordinates serves all twelve posters and is reset to 0 after every
	 * ACTION_UP.
	 */
	private float up_x = 0;
	private float down_x = 0;
	private float up_y = 0;
	private float down_y = 0;

	/**
	 * Returns true only after performClick, which keeps that ACTION_UP away from the view's own
	 * touch handling so the click fires once. All other events return false.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			down_x = event.getX();
			down_y = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			up_x = event.getX();
			up_y = event.getY();
			boolean click = dealTouch(down_x, up_x, down_y, up_y);
			if (click) {
				v.performClick();
				up_x = 0;
				up_y = 0;
				down_x = 0;
				down_y = 0;
				return true;
			} else {
				up_x = 0;
				up_y = 0;
				down_x = 0;
				down_y = 0;
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Counts as a tap only if the finger moved less than 10 px on both axes. Example: down at
	 * (100, 50) and up at (106, 55) gives 6 and 5, a tap; up at (110, 50) gives 10, not a tap.
	 */
	private boolean dealTouch(float downX, float upX, float downY, float upY) {
		float distanceX = upX - downX;
		float distanceY = upY - downY;
		if (Math.abs(distanceX) < 10 && Math.abs(distanceY) < 10) {
			return true;
		} else {
			return false;
		}
	}
}
