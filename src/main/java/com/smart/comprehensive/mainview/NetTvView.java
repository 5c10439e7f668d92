/*
 * Builds a two-tile TV panel with live and replay tiles, and routes its focus, key, click and
 * voice input through one handler on the main looper. The constructor creates the handler, toast
 * helper and scale effect first, then inflates the layout, wires both poster tiles and starts a
 * worker thread that builds reflected bitmaps and posts them back for display. Clicks and voice
 * commands become START_* messages. When no program list is loaded, the live-TV path requests a
 * load, then polls CHECK_TV_DATA_LOAD, with NET_ERROR_ALERT acting as a 20-second timeout.
 */
package com.smart.comprehensive.mainview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.activity.TVPlayVideoActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.service.ReadyToAppService;
import com.smart.comprehensive.utils.Reflect3DImage;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.ToastUtil;
import com.smart.comprehensive.xiri.IXiriCommandInfo;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

@SuppressLint("NewApi")
@TargetApi(12)
public class NetTvView implements View.OnFocusChangeListener, View.OnClickListener, IXiriCommandInfo {
	/**
	 * Hosting Activity, used for resources, activity and service launches, broadcasts and
	 * transition animations.
	 */
	private Activity mContext;
	private LayoutInflater inflater;
	private ScaleAnimEffect mScaleAnimEffect;
	private MvApplication mvApplication;

	private View rootView;

	/**
	 * Handler消息类型
	 */
	private static final int START_BACK_WATCH = 10001;
	/**
	 * Handler codes 10001 to 10005 stay apart from the voice codes 10000000 and 10000001, which
	 * the same switch in MyHandler handles.
	 */
	private static final int START_NET_TV = 10002;
	private static final int CHECK_TV_DATA_LOAD = 10003;
	private static final int NET_ERROR_ALERT = 10004;
	private static final int SHOW_REFLECT_IMAGE = 10005;

	/**
	 * Bound to the main looper, so the worker thread in initView and every START_* path update
	 * views on the UI thread.
	 */
	private Handler mHandler = null;
	private MainActivity.FocusChangeCallBack mCallBack;
	/**
	 * Index 0 is the replay tile and index 1 is the live tile; the same index selects the frame,
	 * shadow and poster in the focus animations.
	 */
	private FrameLayout[] fls = new FrameLayout[2];
	private ImageView[] backGrounds = new ImageView[2];
	private ImageView[] posts = new ImageView[2];
	private View animationView;
	private ImageView whiteBorder;

	private ToastUtil mToastUtil = null;

	/**
	 * All three maps share the target view id as key: source maps it to a drawable, reflect maps
	 * it to the reflection ImageView id, and bmp holds the reflected bitmap built on the worker
	 * thread.
	 */
	private HashMap<Integer, Integer> image_source_map = null;
	private HashMap<Integer, Integer> image_reflect_map = null;
	private HashMap<Integer, Bitmap> image_bmp_map = null;

	/**
	 * initData must run before initView, because initView's worker thread posts to mHandler.
	 */
	public NetTvView(Activity context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		initData();
		initView();
	}

	/**
	 * 判断服务是否已开启
	 */
	private boolean isReadyToAppServiceRunning() {
		// Passing Integer.MAX_VALUE lists every running service, and the match is by full class
		// name; START_NET_TV uses the result to choose between starting the service and
		// broadcasting a reload.
		ActivityManager manager = (ActivityManager) mvApplication.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.smart.comprehensive.service.ReadyToAppService".equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public Handler getHandler() {
		return mHandler;
	}

	public void setmCallBack(MainActivity.FocusChangeCallBack mCallBack) {
		this.mCallBack = mCallBack;
	}

	private void initView() {

		// Inflated without a parent, so the root gets layout params only when a caller adds
		// getView() to a container.
		rootView = (View) inflater.inflate(R.layout.net_tv_layout, null);
		animationView = rootView.findViewById(R.id.net_tv_animation_view);
		fls[0] = (FrameLayout) rootView.findViewById(R.id.net_tv_back_watch_layout);// 时移电视
		fls[1] = (FrameLayout) rootView.findViewById(R.id.net_tv_tv_layout);// 网络电视
		posts[0] = (ImageView) rootView.findViewById(R.id.net_tv_back_watch_poster);
		posts[1] = (ImageView) rootView.findViewById(R.id.net_tv_tv_poster);
		backGrounds[0] = (ImageView) rootView.findViewById(R.id.net_tv_back_watch_shadow);
		backGrounds[1] = (ImageView) rootView.findViewById(R.id.net_tv_tv_shadow);

		image_source_map = new HashMap<Integer, Integer>();
		image_source_map.put(R.id.net_tv_flag_image, R.drawable.video_classic_net_tv_image);
		image_source_map.put(R.id.net_tv_back_watch_poster, R.drawable.video_classic_back_watch);

		/** 必须要映射到reflectImageView的id */
		image_reflect_map = new HashMap<Integer, Integer>();
		// Keys must match image_source_map; a bitmap whose key has no entry here is skipped in
		// SHOW_REFLECT_IMAGE.
		image_reflect_map.put(R.id.net_tv_flag_image, R.id.net_tv_flag_image_reflect);
		image_reflect_map.put(R.id.net_tv_back_watch_poster, R.id.net_tv_back_watch_reflect);

		whiteBorder = (ImageView) rootView.findViewById(R.id.net_tv_white_border);
		// Stays hidden until the first poster gains focus and flyWhiteBorder shows it.
		whiteBorder.setVisibility(View.GONE);

		for (int i = 0; i < posts.length; i++) {
			posts[i].setOnClickListener(this);
			posts[i].setOnFocusChangeListener(this);
			posts[i].setOnKeyListener(mOnKeyListener);
		}

		// Decoding and reflecting run off the UI thread with a 70dp reflection height converted to
		// pixels; views are only touched later in the handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Iterator<Entry<Integer, Integer>> iterator = image_source_map.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<Integer, Integer> entry = iterator.next();
					int id = entry.getKey();
					int resId = entry.getValue();
					Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
					Bitmap bmp = Reflect3DImage.createImageReflect(bitmap, ScreenManager.dip2px(mContext, 70));
					if (image_bmp_map == null)
						image_bmp_map = new HashMap<Integer, Bitmap>();
					image_bmp_map.put(id, bmp);
				}
				// One message is sent after every entry is processed, so both reflections are
				// applied in a single pass.
				mHandler.sendEmptyMessage(SHOW_REFLECT_IMAGE);
			}
		}).start();
	}

	// 清除掉服务器加载数据的监听事件
	public void exit() {
		// Stops the load polling and any visible toast; the 20-second timeout is cleared
		// separately through removeMessage.
		mHandler.removeMessages(CHECK_TV_DATA_LOAD);
		mToastUtil.cancelToast();
	}

	public void removeMessage() {
		mHandler.removeMessages(NET_ERROR_ALERT);
	}

	private void initData() {
		mHandler = new MyHandler(mContext.getMainLooper());
		mToastUtil = new ToastUtil();
		mScaleAnimEffect = new ScaleAnimEffect();
		mvApplication = (MvApplication) mContext.getApplication();
	}

	/**
	 * Right from either poster reports 2 and consumes the key. Up from the live poster reports -2
	 * but returns false, so normal focus search still runs. Left reports 5 and consumes the key.
	 * Key-up events and all other keys return false.
	 */
	private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {// 右移
					if (mCallBack != null)
						if (v.getId() == R.id.net_tv_tv_poster || v.getId() == R.id.net_tv_back_watch_poster) {
							mCallBack.focusCallBack(2);
							return true;
						}

				} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {// 上移
					if (v.getId() == R.id.net_tv_tv_poster)
						mCallBack.focusCallBack(-2);

				} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					mCallBack.focusCallBack(5);
					return true;
				}
			}
			return false;
		}

	};

	public View getView() {
		return rootView;
	}

	/**
	 * The live tile, index 1, takes the initial focus.
	 */
	public void firstViewQequestFocus() {
		posts[1].requestFocus();
	}

	private void toastMsg(String msg, int timeType) {
		mToastUtil.toastMsg(mContext, msg, timeType);
	}

	/**
	 * Null intents are ignored and launch exceptions are swallowed, so a failed launch leaves this
	 * screen unchanged; the transition applies only after a successful start.
	 */
	private void startActivitySafely(Intent intent) {
		if (intent != null) {
			try {
				mContext.startActivity(intent);
				mContext.overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
			} catch (Exception e) {
			}
		}
	}

	@SuppressLint("NewApi")
	private void flyWhiteBorder(float scaleX, float scaleY, float transX, float transY) {
		if (whiteBorder != null) {
			whiteBorder.setVisibility(View.VISIBLE);
			android.widget.FrameLayout.LayoutParams mLayoutParams;
			if (scaleY > GetScreenSize.autofitY(400)) {
				mLayoutParams = new android.widget.FrameLayout.LayoutParams(GetScreenSize.autofitX(300), GetScreenSize.autofitY(490));
			} else if (scaleY > GetScreenSize.autofitY(220) && scaleX > GetScreenSize.autofitX(400)) {
				mLayoutParams = new android.widget.FrameLayout.LayoutParams(GetScreenSize.autofitX(470), GetScreenSize.autofitY(230));
			} else if (scaleY > GetScreenSize.autofitY(220) && scaleX > GetScreenSize.autofitX(220)) {
				mLayoutParams = new android.widget.FrameLayout.LayoutParams(GetScreenSize.autofitX(240), GetScreenSize.autofitY(240));
			} else {
				mLayoutParams = new android.widget.FrameLayout.LayoutParams(GetScreenSize.autofitX(200), GetScreenSize.autofitY(160));
			}
			whiteBorder.setLayoutParams(mLayoutParams);
			int originW = mLayoutParams.width;
			int originH = mLayoutParams.height;
			ViewPropertyAnimator translateAnim = whiteBorder.animate();
			translateAnim.setDuration(100);
			// Dividing by the base size turns the pixel sizes passed in into scale factors.
			translateAnim.scaleX(scaleX / originW);
			translateAnim.scaleY(scaleY / originH);
			translateAnim.x(transX);
			translateAnim.y(transY);
			translateAnim.start();
		}
	}

	// 获得焦点后的动画效果
	private void showOnFocusAnimation(final int i) {
		// The tile is raised first and the border after it, so the border stays drawn above the
		// enlarged tile.
		fls[i].bringToFront();
		whiteBorder.bringToFront();
		// Grows from 1.0 to 1.16 in 100 ms; the shadow appears only when the animation ends.
		mScaleAnimEffect.setAttributs(1.0f, 1.16f, 1.0f, 1.16f, 100);
		Animation an = mScaleAnimEffect.createAnimation();
		an.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation paramAnimation) {
			}

			@Override
			public void onAnimationRepeat(Animation paramAnimation) {
			}

			@Override
			public void onAnimationEnd(Animation paramAnimation) {
				backGrounds[i].setVisibility(View.VISIBLE);
			}
		});
		posts[i].startAnimation(an);

	}

	// 失去焦点后的动画效果
	private void showLooseFocusAinimation(int i) {
		// Hides the border until the next focused tile flies it in again, shrinks the poster from
		// 1.16 back to 1.0, and hides the shadow at once.
		whiteBorder.setVisibility(View.INVISIBLE);
		mScaleAnimEffect.setAttributs(1.16f, 1.0f, 1.16f, 1.0f, 100);
		posts[i].startAnimation(mScaleAnimEffect.createAnimation());
		backGrounds[i].setVisibility(View.GONE);
	}

	@Override
	public void onFocusChange(View view, boolean isFocus) {
		switch (view.getId()) {
		case R.id.net_tv_tv_poster:
			if (isFocus) {
				showOnFocusAnimation(1);
				// Both tiles get the same border size, differing only in position: the live tile
				// at y 40 and the replay tile at y 247.
				flyWhiteBorder(GetScreenSize.autofitX(236), GetScreenSize.autofitY(236), GetScreenSize.autofitX(791), GetScreenSize.autofitY(40));
			} else {
				showLooseFocusAinimation(1);
			}
			break;
		case R.id.net_tv_back_watch_poster:
			if (isFocus) {
				showOnFocusAnimation(0);
				flyWhiteBorder(GetScreenSize.autofitX(236), GetScreenSize.autofitY(236), GetScreenSize.autofitX(792), GetScreenSize.autofitY(247));
			} else {
				showLooseFocusAinimation(0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks go through the handler so clicks and voice commands share one START_* path; a
		// click leaves arg1 at 0, so no isXiri extra is added.
		switch (v.getId()) {
		case R.id.net_tv_tv_poster:
			mHandler.sendEmptyMessage(START_NET_TV);
			break;
		case R.id.net_tv_back_watch_poster:
			mHandler.sendEmptyMessage(START_BACK_WATCH);
			break;
		}
	}

	@Override
	public String getXiriCommand() {
		// Returns one "id:label" line per tile; the commit case appends these lines to the scene
		// text.
		return "2131427669:电视回看\n" + "2131427666:电视直播\n";
	}

	/**
	 * 运行在主线程Looper上的Handler
	 */
	private class MyHandler extends Handler {

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_BACK_WATCH:
				Intent intent_backlook = new Intent();
				// Launches by explicit class name; playerType 1 is always set, and isXiri only
				// when arg1 is 1.
				intent_backlook.setClassName("com.garbetia", "com.smart.comprehensive.activity.MVPlayVideoActivity");
				if (msg.arg1 == 1) {
					intent_backlook.putExtra("isXiri", true);
				}
				intent_backlook.putExtra("playerType", 1);
				startActivitySafely(intent_backlook);
				break;

			case START_NET_TV:
				// With an empty program list, shows the loading animation. If the service is not
				// running it is started; if it is running and the load state is not 1, a reload
				// broadcast is sent instead.
				if (SteelDataType.isEmpty(mvApplication.getAllProgramModels())) {
					animationView.setVisibility(View.VISIBLE);
					animationView.bringToFront();
					if (!isReadyToAppServiceRunning()) {
						Intent intent = new Intent(mContext, ReadyToAppService.class);
						mContext.startService(intent);
					} else {
						if (mvApplication.getTvDataLoadState() != 1) {
							mContext.sendBroadcast(new Intent("com.mv.load.tv.data"));
						}
					}
					// Clearing both messages first keeps one poll chain and one timeout, even when
					// the tile is clicked repeatedly.
					mHandler.removeMessages(CHECK_TV_DATA_LOAD);
					mHandler.removeMessages(NET_ERROR_ALERT);
					// The first check runs after 500 ms and later checks every 100 ms; if the
					// state reaches 2 at 3 seconds, about 26 checks have run.
					mHandler.sendEmptyMessageDelayed(CHECK_TV_DATA_LOAD, 500);
					mHandler.sendEmptyMessageDelayed(NET_ERROR_ALERT, 20 * 1000);
				} else {
					Log.i("GGGG", "====mvApplication.getAllProgramModels()====" + mvApplication.getAllProgramModels());
					Intent intent_live = new Intent();
					intent_live.setClassName("com.garbetia", "com.smart.comprehensive.activity.TVPlayVideoActivity");
					if (msg.arg1 == 1)
						intent_live.putExtra("isXiri", true);
					startActivitySafely(intent_live);
				}
				break;

			case CHECK_TV_DATA_LOAD:
				// 检查是否加载完成
				if (mvApplication.getTvDataLoadState() == 2) {
					animationView.setVisibility(View.GONE);
					removeMessage();
					if (!SteelDataType.isEmpty(mvApplication.getAllProgramModels())) {
						Intent intent = new Intent(mContext, TVPlayVideoActivity.class);
						startActivitySafely(intent);
					} else {
						toastMsg("与服务器连接异常，请稍后再试", Toast.LENGTH_SHORT);
					}
				} else {
					// Any state other than 2 reschedules the check until it succeeds or
					// NET_ERROR_ALERT stops it.
					mHandler.sendEmptyMessageDelayed(CHECK_TV_DATA_LOAD, 100);
				}
				break;

			case NET_ERROR_ALERT:
				// 加载失败
				Log.d("GGGG", "NET_ERROR_ALERT: not success");
				// On timeout, hides the animation, shows a long error toast and stops polling.
				animationView.setVisibility(View.GONE);
				toastMsg("与服务器连接异常，请稍后再试", Toast.LENGTH_LONG);
				mHandler.removeMessages(CHECK_TV_DATA_LOAD);
				break;

			case SHOW_REFLECT_IMAGE:
				// Runs on the UI thread after the worker finishes; null bitmaps, keys with no
				// reflect mapping and missing views are skipped.
				if (image_bmp_map != null && image_bmp_map.size() > 0) {
					Iterator<Entry<Integer, Bitmap>> iterator = image_bmp_map.entrySet().iterator();
					while (iterator.hasNext()) {
						Entry<Integer, Bitmap> entry = iterator.next();
						int id = entry.getKey();
						Bitmap v = entry.getValue();
						if (v != null) {
							Integer tag_reflect_id = image_reflect_map.get(id);
							if (tag_reflect_id != null) {
								int reflect_resId = tag_reflect_id.intValue();
								View imageView = rootView.findViewById(reflect_resId);
								if (imageView != null)
									((ImageView) imageView).setImageBitmap(v);
							}
						}
					}
				}
				break;
			case 10000000:
				// 提交语音场景命令
				Intent intent = (Intent) msg.obj;
				intent.setAction("com.iflytek.xiri.scene.COMMIT");
				String obj = intent.getStringExtra("scene");
				String commandInfo = getXiriCommand();
				Log.d("class MSG_COMMIT_COMMAND_INFO ", " obj==" + obj);
				String result = obj + commandInfo;
				Log.d("TAG", "info ==" + result);
				if (result != null && !"".equals(result)) {
					intent.putExtra("scene", result);
					intent.setPackage(null);
					mContext.startService(intent);
				}
				break;

			case 10000001:
				// 收到语音命令
				if (msg.obj != null) {
					String key = msg.obj.toString();
					Log.d("TAG", "vedioclass MSG_RECEIVER_COMMAND_INFO==" + key);
					try {
						int id = SteelDataType.getInteger(key);
						View focusView = rootView.findViewById(id);
						if (null != focusView) {
							if (!focusView.isFocused()) {
								focusView.requestFocus();
							}
						}
						Message msgx = new Message();
						switch (id) {
						case R.id.net_tv_tv_poster:
							msgx.what = START_NET_TV;
							msgx.arg1 = 1;
							mHandler.sendMessage(msgx);
							break;
						case R.id.net_tv_back_watch_poster:
							msgx.arg1 = 1;
							msgx.what = START_BACK_WATCH;
							mHandler.sendMessage(msgx);
							break;

						default:
							break;
						}
					} catch (Exception e) {
						VoiceLog.logError(e.toString());
					}
				}
				break;
			default:
				break;
			}
		}
	}

}
