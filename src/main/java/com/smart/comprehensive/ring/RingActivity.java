/*
 * Shows a list of ring tones found by a keyword search, and lets the user preview them or open one
 * by remote key, touch or voice command. onCreate starts PlayMusicService and posts
 * SHOW_DATA_IN_LAYOUT, so initSearch reads the "keyword" extra and fetches results on a background
 * thread. RingParseUtil reports back through mHandler, which builds the RingAdapter in an idle
 * callback and schedules MSG_START_MUSIC to auto-preview the focused row. Preview state lives in
 * ListenState, inListenButton and inListenTextView, which the preview listener, the broadcast
 * receivers and the voice handlers all share. Playback is requested by broadcasting
 * "com.action.PlayMusic", and onQuery and onExecute publish and dispatch the voice commands.
 */
package com.smart.comprehensive.ring;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.smart.comprehensive.activity.BaseActivity;
import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.selfdefineview.AnimationSurfaceView;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 彩铃显示列表
 */

@SuppressLint("ResourceAsColor")
public class RingActivity extends BaseActivity implements RingAdapter.OnTVClickListener,
		ISceneListener {


	
	/**
	 * Role codes passed to RingAdapter.performDown. They tell it which of the two row buttons
	 * holds focus: pre_listen is 0 and set_ring is 1.
	 */
	public static final int PRE_LISTEN = 0;
	public static final int SET_RING = 1;

	private int screenHeight;
	private List<RingModel> mList;
	private RingVerticalScrollView myVerticalScrollView;// 垂直滑动的viewgroup
	private AnimationSurfaceView animationLayout;// 加载动画的控件
	private RingParseUtil mParseUtil;// 解析监听接口
	private RingAdapter myAdapter;// 适配器

	/**
	 * "what" values for mHandler. These 1000x codes do not overlap the numeric codes matched in
	 * its switch (1000 to 8104).
	 */
	public final static int MSG_DISMISS_DIALOG = 10000;
	public final static int MSG_SHOW_DIALOG = 10001;
	public static final int MSG_FINISH_ACTIVITY = 10004;
	public static final int MSG_NO_RESPONSE=10005;
	public static final int MSG_START_MUSIC=10006;
	public static final int SHOW_DATA_IN_LAYOUT=10007;
	public static final int DIALOG_SHOW_TIME=3000;
	
	private View inListenTextView;
	private Button inListenButton;
	// 试听标志为，0为没有试听，1为在试听
	private int ListenState = 0;
	/**
	 * The values ListenState takes. The broadcast receiver and onResume write the literals 0 and 1
	 * directly, and these match STATE_PAUSE and STATE_PLAY.
	 */
	public static final int STATE_PAUSE = 0;
	public static final int STATE_PLAY = 1;
	/**
	 * Direction codes for RingAdapter.performDown: handleNext passes ACTION_DOWN and
	 * handlePrivious passes ACTION_UP.
	 */
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;

	private CacheData cacheData;

	/** 语义广播 **/
	private ScenePlus mScene;
	private Feedback mFeedback;

	/**
	 * Set in onPause when the page is left without going to DetailActivity, and read and cleared
	 * in onResume to decide whether to restart auto-preview.
	 */
	public static boolean isDetailPause = false;
	private boolean isFirstEnter = true;
	/**
	 * Set true by onTVClick just before starting DetailActivity, and also by onPause. onResume
	 * reads it to restart the row animation and then resets it.
	 */
	private boolean forwardDetailActivity = false;
	/**
	 * Gates MSG_START_MUSIC. It is set true whenever a preview is scheduled and cleared when the
	 * message runs or when doPlayOrPause starts playback, so a stale delayed message does nothing.
	 */
	private boolean isReadyToPlay;
	/**
	 * Created without a Looper argument, so it binds to the thread that builds the activity. The
	 * search thread and RingParseUtil post into it, and all UI work happens here.
	 */
	private Handler mHandler = new Handler() {

		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Acts only while the loading animation is still visible, meaning no result has
			// arrived. It shows a network toast and then finishes the page after 2 s. Message 8104
			// removes this pending timeout.
			case MSG_NO_RESPONSE:
				if(animationLayout.getVisibility()==View.VISIBLE){
				mHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
				Toast iToast = getToast("网络连接异常,请检查网络");
				iToast.show();
				mHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 2000);}
				break;

			// These error codes share one toast that shows the code itself, e.g. "…请稍后再试2001".
			case 1000:
			case 2000:
			case 2001:
			case 2002:
			case 2003:
			case 2004:
				Log.i("aaa", "RingActivity=====");
				Toast iToast = getToast("发生错误，请稍后再试" + msg.what);
				iToast.show();
				break;
			case 5555:
				Log.i("aaa", "RingActivity=====" + msg.what);
				iToast = getToast("发生未知异常，请稍后再试");
				iToast.show();
				break;
			case 8104:// 加载数据成功
				//如果收到这消息，那么取消向下面发送的这个消息，
				mHandler.removeMessages(MSG_NO_RESPONSE);
				mList = (List<RingModel>) msg.obj;
				Log.i("aaa", "getringsuccess----");
				// A null result becomes an empty list, so the size check below always has a list
				// to test.
				if (mList == null || "".equals(mList) || "null".equals(mList)) {
					mList = new ArrayList<RingModel>();
				}
				// On an empty result the toast is shown and the loading animation is dismissed.
				if (mList.size() == 0) {
					Log.i("aaa", "show cailing");
					mHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
					iToast = getToast("没有查询到相关的彩铃！");
					iToast.show();
					break;
				}
				myAdapter = new RingAdapter(RingActivity.this, mList,screenHeight);
				myAdapter.setOnTVClickListener(RingActivity.this);
				myAdapter.setDoScrollListener(mDoScrollListener);
				myAdapter.setOnActionUpOrDownListener(mOnActionUpOrDownListener);
				// Start time for the layout-duration log in the idle callback.
				final long start=System.currentTimeMillis();
				// The idle handler runs once, when the main queue has no pending work; returning
				// false unregisters it. The adapter is attached there. A preview of the focused
				// row is then scheduled 1 s later, and the loading animation is dismissed after
				// 500 ms.
				getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler(){
					@Override
					public boolean queueIdle() {
						myVerticalScrollView.setAdapter(myAdapter);
						if(mList.size()>0){
							isReadyToPlay=true;
							mHandler.sendEmptyMessageDelayed(MSG_START_MUSIC, 1000);
						}
						DebugUtil.i("lanmo", "===load layout time===="+(System.currentTimeMillis()-start));
						mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 500);
						return false;
					}});
				
				break;
			case MSG_FINISH_ACTIVITY:
				finish();
				break;
			case MSG_DISMISS_DIALOG:
				hideAnimationView();
				break;
			case MSG_START_MUSIC:
				// False when a preview already started or another path consumed the flag. In that
				// case the delayed message is ignored.
				if(!isReadyToPlay)return;
				// msg.obj is not read. The view that holds focus now is what gets previewed.
				View v=myVerticalScrollView.findFocus();
				isReadyToPlay=false;
				if(v!=null){
					// 焦点在设铃声按钮上时，找到同一行的试听按钮
					if(v.getId() == R.id.set_ring){
						View parentView = (View) v.getParent();
						View preViewListenView= parentView.findViewById(R.id.pre_listen);
						// The focused row is already playing. Calling onPreListen would toggle it
						// off, so nothing is done.
						if(preViewListenView!=null&&preViewListenView==inListenButton&&ListenState== 1)
							return;
						if(mOnPreListenListener!=null){
							mOnPreListenListener.onPreListen(preViewListenView);
						}
					}else{
						// Here the focused view is taken to be a pre_listen button; onPreListen
						// expects its tag to be Object[]{animView, url}.
						mOnPreListenListener.onPreListen(v);
					}
				}
				
				break;
			case SHOW_DATA_IN_LAYOUT:
				// The search runs from a message, so it starts only after onCreate has returned.
				initSearch(getIntent());
              break;
            case 8100:
				// Sent by getSearchRingTag when the second fetch yields null. It dismisses the
				// animation, shows a toast and closes the page after 2 s.
				mHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);

				iToast = getToast("很抱歉，发生错误，即将关闭这个页面");
				iToast.show();
				mHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 2000);
				break;

			}
			super.handleMessage(msg);
		}

	};
	/**
	 * The adapter asks for a vertical scroll of value pixels, e.g. to keep the focused row on
	 * screen.
	 */
	private RingAdapter.DoScrollListener mDoScrollListener = new RingAdapter.DoScrollListener() {
		@Override
		public void doscroll(int value) {
			if (myVerticalScrollView != null) {
				Log.i("aaa","value====="+value);
				myVerticalScrollView.smoothScrollBy(0, value);
			}
		}
	};
	/**
	 * Each focus move reschedules the auto-preview for 1 s after the last move. Removing the
	 * earlier message means a fast run of moves triggers only one preview, for the row where focus
	 * stops.
	 */
	private RingAdapter.OnActionUpOrDownListener mOnActionUpOrDownListener=new RingAdapter.OnActionUpOrDownListener(){
		@Override
		public void onActionUpOrDown(View v) {
			mHandler.removeMessages(MSG_START_MUSIC);
			Message message=Message.obtain();
			message.what=MSG_START_MUSIC;
			message.obj=v;
			isReadyToPlay=true;
			Log.i("aaa", "mOnActionUpOrDown-------");
			mHandler.sendMessageDelayed(message,1000);
		}
	};
	/**
	 * Stops the current preview when focus lands on a different row. Passing inListenButton to
	 * onPreListen hits its "same anim view" branch, which switches that row back to 试听 and sends a
	 * stop.
	 */
	private RingAdapter.OnTVFocusListener mOnTVFocusListener=new RingAdapter.OnTVFocusListener(){
		@Override
		public void onTvFocus(View v) {
			//手指在屏幕上滑动，使得焦点发生改变
			View v2=myVerticalScrollView.findFocus();
			if(v2!=null){
			 if(v2.getId() == R.id.set_ring){
				  View parentView = (View) v2.getParent();
				  View preViewListenView= parentView.findViewById(R.id.pre_listen);
				  if(ListenState ==STATE_PLAY&& inListenButton==preViewListenView)
					  Log.i("aaa","do not need change");
				  else if(ListenState== STATE_PLAY&&inListenButton!=preViewListenView){
					  mOnPreListenListener.onPreListen(inListenButton);
					  Log.i("aaa","need to stop music");
				  }
			  }else if(v2.getId() == R.id.pre_listen){
				  if(ListenState== STATE_PLAY&&inListenButton==v)
					  Log.i("aaa","preListen--------do not need change");
				  else if(ListenState== STATE_PLAY&&inListenButton!=v){
					  mOnPreListenListener.onPreListen(inListenButton);
					  Log.i("aaa","preListen---------need to stop music");
				  }
			  }
			}
		}
	};
	/**
	 * A three-way toggle keyed on ListenState. If idle, it starts the given row. If another row is
	 * playing, it moves playback to the given row. If the same row is playing, it stops. Example:
	 * row A plays, then B is pressed, so A resets to 试听, B shows 暂停, and ListenState stays 1.
	 */
	private OnPreListenListener mOnPreListenListener=new OnPreListenListener(){

		@Override
		public void onPreListen(View view) {
			// The button's tag must be an Object[] whose element 0 is the row's animation view and
			// element 1 is the play URL.
			Object[]objs=(Object[])view.getTag();
			View anim_view=(View)objs[0];
			String play_url=(String)objs[1];
			Log.i("aaa","listenstate==="+ListenState);
			if (ListenState == STATE_PAUSE) {
				// anim_view的获取的背景图片
				AnimationDrawable animationDrawable = null;
				Drawable drawable = anim_view.getBackground();
				if (drawable != null) {
					// The anim view's background must be an AnimationDrawable, or this cast
					// throws.
					animationDrawable = (AnimationDrawable) drawable;
					animationDrawable.start();
					anim_view.setVisibility(View.VISIBLE);
				}
				inListenTextView = anim_view;
				
				inListenButton=(Button)view;
				// 设置txtButton的背景色和文本
				inListenButton
						.setBackgroundResource(R.drawable.ring_pause_selector);
				inListenButton.setText("暂停");
				ListenState = STATE_PLAY;
				// 发送的播放广播
				doPlayOrPause(play_url, STATE_PLAY);
			} else if (ListenState == STATE_PLAY
					&& inListenTextView != anim_view
					&& inListenTextView != null) {
				Drawable drawable = inListenTextView.getBackground();
				AnimationDrawable animationDrawable = null;
				if (drawable != null) {
					animationDrawable = (AnimationDrawable) drawable;
					animationDrawable.stop();
					inListenTextView.setVisibility(View.INVISIBLE);
				}
				inListenButton
						.setBackgroundResource(R.drawable.ring_pre_listen_selector);
				inListenButton.setText("试听");
				Drawable drawable2 = anim_view.getBackground();
				if (drawable2 != null) {
					animationDrawable = (AnimationDrawable) drawable2;
					animationDrawable.start();
					anim_view.setVisibility(View.VISIBLE);
				}
				inListenButton = (Button) view;
				view.setBackgroundResource(R.drawable.ring_pause_selector);
				((Button) view).setText("暂停");
				inListenTextView = anim_view;
				ListenState = STATE_PLAY;
				doPlayOrPause(play_url, STATE_PLAY);

			} else if (ListenState == STATE_PLAY
					&& inListenTextView == anim_view) {
				Drawable drawable = anim_view.getBackground();
				if (drawable != null) {
					AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
					animationDrawable.stop();
					anim_view.setVisibility(View.INVISIBLE);
				}
				inListenButton
						.setBackgroundResource(R.drawable.ring_pre_listen_selector);
				inListenButton.setText("试听");
				ListenState = STATE_PAUSE;
				doPlayOrPause(play_url, STATE_PAUSE);
			}
		}
	};
	/**
	 * Builds and broadcasts a "com.action.PlayMusic" intent. STATE_PLAY maps to "play" and
	 * STATE_PAUSE (0) to "stop"; any other value, such as the 2 sent from onPause, maps to
	 * "pause".
	 */
	public void doPlayOrPause(String url, int PlayOrPause) {
		
		Log.i("aaa", "do play or pause: " + PlayOrPause);
		Log.i("aaa", "playurl:" + url);
		Intent mIntent = new Intent();
		mIntent.setAction("com.action.PlayMusic");
		mIntent.putExtra("address", url);
		if (PlayOrPause == STATE_PLAY) {
			// Clearing the flag makes any still-queued MSG_START_MUSIC a no-op, so playback is not
			// toggled twice.
			isReadyToPlay=false;
			
			mIntent.putExtra("PlayOrStop", "play");
		} else if (PlayOrPause == STATE_PAUSE) {
			
			mIntent.putExtra("PlayOrStop", "stop");

		} else {
			mIntent.putExtra("PlayOrStop", "pause");

		}
		// Marks the request as coming from this page.
		mIntent.putExtra("_scene", "RingActivity.class");
		sendBroadcast(mIntent);
	}

	private BroadcastReceiver mBroadcastReceiver;
	private BroadcastReceiver mStopRingReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Timing values feed only the DebugUtil logs below.
		long time=System.currentTimeMillis();;
		super.onCreate(savedInstanceState);
		long time1=System.currentTimeMillis();
		DebugUtil.i("lanmo", "===onCreate11=="+(System.currentTimeMillis()-time));

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.ring_activity_main);
		
		DebugUtil.i("lanmo", "===onCreate222=="+(System.currentTimeMillis()-time1));
		// Registration here is paired with removeNormalActivity in onDestroy.
		ScreenManager.getScreenManager().replaceNormalActivity(this);
		// The service lives for this page: it is started here and stopped in onDestroy.
		startService(new Intent(this, PlayMusicService.class));
		// The parser receives mHandler, so results and errors arrive as messages on the main
		// thread.
		mParseUtil = new RingParseUtil(mHandler);

		// 初始化页面中使用的控件
		initWidget();
		mScene = new ScenePlus(this);
		mFeedback = new Feedback(this);
		// This receiver stays registered until onDestroy. By contrast, mBroadcastReceiver is
		// registered in onResume and unregistered in onPause.
		registerStopRingReceiver();
		cacheData=new CacheData(this);
		mHandler.sendEmptyMessage(SHOW_DATA_IN_LAYOUT);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs only on the first focus gain; isFirstEnter stops the loading animation from
		// reappearing when the user returns from DetailActivity.
		if(hasFocus&&isFirstEnter){
			showAnimationView();
			isFirstEnter=false;
		}
		super.onWindowFocusChanged(hasFocus);
	}
	protected void onPause() {
		// Cancels any scheduled auto-preview so nothing starts while the page is hidden.
		mHandler.removeMessages(MSG_START_MUSIC);
		mScene.release();
		unregisterReceiver(mBroadcastReceiver);
		// Leaving without onTVClick: both flags are set and value 2 sends a "pause". After
		// onTVClick, forwardDetailActivity is already true, so no broadcast goes out and
		// isDetailPause stays false.
		if(!forwardDetailActivity){
			forwardDetailActivity=true;
			isDetailPause = true;
			doPlayOrPause(null, 2);
		}

		super.onPause();
	}
	@Override
	protected void onResume() {
		
		registerReceiver();
		Log.i("aaa", "tag:8");
		Log.i("aaa", "forward:"+forwardDetailActivity+"   isdetail:"+isDetailPause);
		// If focus is on a set_ring button, that row's animation is restarted so the row looks as
		// it did before the page was left.
		if(forwardDetailActivity){
			View v=myVerticalScrollView.findFocus();
			if(v!=null){
				if(v.getId() == R.id.set_ring){
				 View parentView = (View) v.getParent();
				 View  animView=parentView.findViewById(R.id.anim_view);
				 if(animView!=null){
					 Drawable drawable =animView.getBackground();
					 if(drawable!=null){//说明在试听状态下按home键，回来子模块，动画效果还要显示，相应的按钮也要修改成暂停
					    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
						animationDrawable.start();
						animView.setVisibility(View.VISIBLE);
					 }
				 }
				}
			}
		}
		// Only after the pause path in onPause: preview state is reset to idle and the focused row
		// is previewed again after 1 s.
		if(forwardDetailActivity&& isDetailPause){
			forwardDetailActivity=false;
			isDetailPause = false;
			ListenState=0;
			mHandler.removeMessages(MSG_START_MUSIC);
			Message message = new Message();
			message.what = MSG_START_MUSIC;
			View v=myVerticalScrollView.findFocus();
			message.obj=v;
			isReadyToPlay=true;
			Log.i("aaa", "mOnActionUpOrDown-------");
			mHandler.sendMessageDelayed(message, 1000);
		}else{
			forwardDetailActivity=false;
			isDetailPause=false;
		}
		
		/** 语义处理 **/
		mScene.init(this);
		
		super.onResume();
	}
	
	/**
	 * 根据intent处理查询
	 */
	private void initSearch(Intent intent) {
		Bundle bundlePackage = intent.getBundleExtra("word");
		// getExtras() returns null when the intent has no extras, so the launching intent must
		// carry some. A null or empty keyword starts no search.
		String keyword = intent.getExtras().getString("keyword");

		if (keyword != null && (!"".equals(keyword))) {
			getSearchRingTag(keyword);
		}
	}

	protected void onDestroy() {
		// Only the reference is dropped here; the receiver itself was unregistered in onPause.
		if(mBroadcastReceiver!=null){
			mBroadcastReceiver=null;
		}
		if(mStopRingReceiver!=null){
			unregisterReceiver(mStopRingReceiver);
			mStopRingReceiver=null;
		}
		
		// Ends the playback service started in onCreate.
		stopService(new Intent(this, PlayMusicService.class));
		super.onDestroy();
		ScreenManager.getScreenManager().removeNormalActivity(this);
		
	}

	/**
	 * 接口回调中的一个方法
	 */
	@SuppressLint("NewApi")
	public void onTVClick(View view) {
		// 对用户信息的跳转封装
		// 1.获取到的Model对象的属性
		RingModel model = (RingModel) view.getTag();
		// 2.获取到intent到缓存界面

		Intent intent = new Intent(this, DetailActivity.class);
		String name = model.getResName();
		String songername = model.getResSinger();
		String ringid = model.getResNo();
		String type = model.getRestype();
		String addressListUrl = model.getResFileUrl();
		intent.putExtra("resName", name);
		intent.putExtra("resSinger", songername);
		intent.putExtra("resNo", ringid);
		intent.putExtra("resFileUrl", addressListUrl);
		intent.putExtra("resType", type);
		intent.putExtra("ListenState", ListenState);
		// 还有待播放的消息时，停止当前试听并通知详情页开始播放
		if(mHandler.hasMessages(MSG_START_MUSIC)){
			if(ListenState==1){
				mOnPreListenListener.onPreListen(inListenButton);
			}
			intent.putExtra("MSG_START_MUSIC",true);
		}
		// Set before startActivity so the onPause that follows skips its pause broadcast.
		forwardDetailActivity=true;
		startActivity(intent);
		// The playing row's animation is stopped, but ListenState and the button text are left as
		// they are.
		if (inListenTextView != null) {
			Drawable drawable = inListenTextView.getBackground();
			if (drawable != null) {
				AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
				animationDrawable.stop();
				inListenTextView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 利用关键字返回到对应的信息的列表的集合
	 */
	private void getSearchRingTag(final String word) {
		// Network calls run off the main thread. A 30 s MSG_NO_RESPONSE timeout is queued first,
		// and a successful 8104 result cancels it.
		new Thread(new Runnable() {
			public void run() {
				mHandler.sendEmptyMessageDelayed(MSG_NO_RESPONSE, 30*1000);
				String resultString = RingHttpUtil.getSearchingKuyin(
						getApplicationContext(), word);
				// The second response is cached in CacheData under "021" and fetched over the
				// network only when the cache is empty. Both responses go to the parser together.
				String result2String = cacheData.getRing("021");
				if (result2String == null || "".equals(result2String)) {
					result2String = RingHttpUtil.get_progcontent(
							getApplicationContext(), "021");
					cacheData.putRing("021", result2String);
				}
				if (result2String != null) {

					mParseUtil.parsesearchring_tagTest(resultString,
							result2String, mHandler);
				} else {
					mHandler.sendEmptyMessage(8100);
				}

			}
		}).start();
	}

	// =======================================
	
	/**
	 * 开启缓冲和动画
	 */
	private void showAnimationView() {
		DebugUtil.i("lanmo", "===showAnimationView===");
		// The condition guards only setVisibility, so startAnimation runs whatever the visibility.
		if (animationLayout != null
				&& animationLayout.getVisibility() != View.VISIBLE) animationLayout.setVisibility(View.VISIBLE);
		      animationLayout.startAnimation();
	}
	/**
	 * 隐藏动画和缓冲，确保动画加载成功之后，必须关闭动画
	 */
	private void hideAnimationView() {
		DebugUtil.i("lanmo", "==hideAnimationView==");
		animationLayout.stopAnimation();
	}

	/**
	 * 初始化页面中的控件
	 */
	private void initWidget() {
		getScreenHeight();
		myVerticalScrollView = (RingVerticalScrollView) findViewById(R.id.mscroll);
		animationLayout = (AnimationSurfaceView) findViewById(R.id.animal_layout);
	}

	private void getScreenHeight() {
		// The height in pixels is passed to RingAdapter when the list is built.
		screenHeight = getResources().getDisplayMetrics().heightPixels;
	}

	private void registerReceiver() {
		// A new receiver is created on every onResume, matching the unregister in onPause.
		mBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.action.StartMediaPlayer");
		mIntentFilter.addAction("com.action.StopMediaPlayer");
		registerReceiver(mBroadcastReceiver, mIntentFilter);
	}

	private void registerStopRingReceiver() {
		mStopRingReceiver = new StopRingReceiver();
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("ring_stop_play");
		registerReceiver(mStopRingReceiver, mIntentFilter);
	}

	/**
	 * Keeps the current preview row in step with the player's start and stop events. On stop it
	 * also advances focus to the next row through handleNext.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String scene = intent.getStringExtra("_scene");
			if (action.equals("com.action.StartMediaPlayer")) {
				if (inListenButton != null && inListenButton.getText() != null) {
					// The text is compared so the background and label are reset only when they
					// differ.
					if (!inListenButton.getText().equals("暂停")) {
						inListenButton
								.setBackgroundResource(R.drawable.ring_pause_selector);
						inListenButton.setText("暂停");
					}	
			}
				ListenState = 1;
				if (inListenButton != null) {
					// inListenTextView is assigned together with inListenButton in onPreListen, so
					// it belongs to the same row.
					Drawable drawable = inListenTextView.getBackground();
					if (drawable != null) {
						AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
						animationDrawable.start();
						inListenTextView.setVisibility(View.VISIBLE);
					}
				}
			}
			if (action.equals("com.action.StopMediaPlayer")) {
				Log.i("aaa", "onreceive-----");
				if (inListenButton != null && inListenButton.getText() != null) {
					if (!inListenButton.getText().equals("试听")) {
						inListenButton
								.setBackgroundResource(R.drawable.ring_pre_listen_selector);
						inListenButton.setText("试听");
					}	
				}
				ListenState = 0;
				if (inListenButton != null) {
					Drawable drawable = inListenTextView.getBackground();
					if (drawable != null) {
						AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
						animationDrawable.stop();
						inListenTextView.setVisibility(View.INVISIBLE);
					}
					// 播放结束后切换到下一首
					View v2=myVerticalScrollView.findFocus();
					if(v2!=null){
						handleNext(v2);
					}
				}
			}
		}
	}

	/**
	 * Closes the page when a "ring_stop_play" broadcast arrives.
	 */
	class StopRingReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("ring_stop_play".equals(action)) {
				DebugUtil.i("lanmo", "====RingCode.RING_STOP_PLAY====");
				RingActivity.this.finish();
			}
		}
	}

	
	private Toast getToast(String msg) {
		LayoutInflater layoutInflater = LayoutInflater
				.from(getApplicationContext());
		// Inflates the custom toast layout and puts the message into ring_toast_tv.
		View layout = layoutInflater.inflate(R.layout.ring_toast_layout, null);
		TextView tv = (TextView) layout.findViewById(R.id.ring_toast_tv);

		tv.setText(msg);

		Toast toast = new Toast(getApplicationContext());
		toast.setView(layout);
		toast.setDuration(6000);
		return toast;
	}

	// ===============================语义==========================================
	public void onExecute(Intent intent) {
		try {
			if (!intent.hasExtra("_scene"))
				return;
			if (!intent.getStringExtra("_scene").equals("RingActivity.class"))
				return;
			if (!intent.hasExtra("_command")) {
				return;
			}
			mFeedback.begin(intent);

			String mString = intent.getStringExtra("_command");
			Log.i("aaa","string---------"+mString);
			// 先考虑返回。
			//获取到当前焦点的view
			View v=myVerticalScrollView.findFocus();
			if ("101".equals(mString)) {// 退出
				handleFinishActivity();
			} else if("107".equals(mString)){
				handleReturnMain();
			}else if ("102".equals(mString)&&v!=null) {// 试听
                handlePreListen(v);
			}else if ("103".equals(mString)&&v!=null) {// 暂停
			   handlePause(v);
			} else if ("104".equals(mString)&&v!=null) {// 上一个
			   handlePrivious(v);
			} else if ("105".equals(mString)&&v!=null) {// 下一个
                handleNext(v);
			} else if ("106".equals(mString)&&v!=null) {// 设置铃声
				handleSetRing(v);
			}else if(v!=null){//点击歌名
				handleSongName(mString,v);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void handleReturnMain() {
		mFeedback.feedback("返回主菜单", 2);
		Intent myintent=new Intent();
		myintent.setClass(this, MainActivity.class);
		// Opens MainActivity with "selectid" 0.
		myintent.putExtra("selectid", 0);
		startActivity(myintent);
		
	}
	private void handleFinishActivity() {
		mFeedback.feedback("返回", 2);
		finish();
	}
	/**
	 * The button's text shows the row state: 试听 means idle and 暂停 means playing. A preview starts
	 * only from 试听; if the row already plays, a spoken reply is given instead.
	 */
	private void handlePreListen(View v) {
		Log.i("aaa","performClick");
		if(v.getId()==R.id.pre_listen){
			String txt = ((Button)v).getText().toString();
			if ("试听".equals(txt)) {
				mFeedback.feedback("试听", 2);
				mOnPreListenListener.onPreListen(v);
			} else if ("暂停".equals(txt)) {
				mFeedback.feedback("当前正在试听", 4);
			}
		}else if(v.getId()==R.id.set_ring){
			 View pView = (View) v.getParent();
			 View preListenTvView= pView.findViewById(R.id.pre_listen);
			String txt = ((Button)preListenTvView).getText().toString();
			if ("试听".equals(txt)) {
				mFeedback.feedback("试听", 2);
				preListenTvView.requestFocus();
				mOnPreListenListener.onPreListen(preListenTvView);
			} else if ("暂停".equals(txt)) {
				mFeedback.feedback("当前正在试听", 4);
			}
		}
	
		
	}
	/**
	 * Pauses the focused row if it is playing. If the focused row shows 试听 but another row is
	 * playing (ListenState 1), toggling inListenButton stops that other row.
	 */
	private void handlePause(View v) {
		// 判断切换条件（当前是否是所要切换到的试听状态）
		Log.i("aaa","performClick");
		if(v.getId()==R.id.pre_listen){
			String txt = ((Button)v).getText().toString();
			 if ("暂停".equals(txt)) {
				mFeedback.feedback("暂停", 2);
				mOnPreListenListener.onPreListen(v);
			} else if ("试听".equals(txt)) {
				Log.i("aaa", "当前正在试听");
				if (ListenState == STATE_PLAY) {
					// 说明在试听状态，需要取消掉
					mFeedback.feedback("暂停", 2);
					mOnPreListenListener.onPreListen(inListenButton);
					
				}else{
					mFeedback.feedback("当前没有歌曲播放", 4);
				}
			}
		}else if(v.getId()==R.id.set_ring){
			 View pView = (View) v.getParent();
			 View preListenView= pView.findViewById(R.id.pre_listen);
			String txt = ((Button)preListenView).getText().toString();
			 if ("暂停".equals(txt)) {
				mFeedback.feedback("暂停", 2);
				preListenView.requestFocus();
				mOnPreListenListener.onPreListen(preListenView);
			}else if ("试听".equals(txt)) {
				Log.i("aaa", "当前正在试听");
				if (ListenState == STATE_PLAY) {
					// 说明在试听状态，需要取消掉
					mFeedback.feedback("暂停", 2);
					mOnPreListenListener.onPreListen(inListenButton);
					
				}else{
					mFeedback.feedback("当前没有歌曲播放", 4);
				}
			}
		}
		
	}
	/**
	 * The row position is kept as an Integer tag on the row's singer TextView. performDown with
	 * ACTION_UP moves to the previous row and keeps the same button role.
	 */
	private void handlePrivious(final View v){
		View pView = (View) v.getParent();
		// 歌手控件的tag中保存着当前行的位置
		TextView singerTv = (TextView) pView.findViewById(R.id.singer);
		int mPosition = (Integer) singerTv.getTag();
	    
		if (v.getId() == R.id.set_ring) {
			mFeedback.feedback("上一首", 2);
			myAdapter.performDown(mPosition, SET_RING, ACTION_UP);
		}else if(v.getId() == R.id.pre_listen){
			mFeedback.feedback("上一首", 2);
			myAdapter.performDown(mPosition, PRE_LISTEN, ACTION_UP);
		}
	}
	private void handleNext(View v) {
		// Does nothing while an auto-preview is pending.
		if (mHandler.hasMessages(MSG_START_MUSIC)) return;
		View pView = (View) v.getParent();
		TextView singerTv = (TextView) pView.findViewById(R.id.singer);
		int mPosition = (Integer) singerTv.getTag();
		if (v.getId() == R.id.set_ring) {
			mFeedback.feedback("下一首", 2);
			myAdapter.performDown(mPosition, SET_RING, ACTION_DOWN);
		} else if(v.getId() == R.id.pre_listen){
			mFeedback.feedback("下一首", 2);
			myAdapter.performDown(mPosition, PRE_LISTEN, ACTION_DOWN);
		}
	}
	/**
	 * Opens the detail page for the focused row. If focus is on pre_listen, it is moved to the
	 * sibling set_ring first, since onTVClick needs that view's RingModel tag.
	 */
	private void handleSetRing(View v) {
		Log.i("aaa", "performclick---------");
		if(R.id.set_ring==v.getId()){
			mFeedback.feedback("设铃声", 2);
		    onTVClick(v);
		}else if(R.id.pre_listen==v.getId()){
			mFeedback.feedback("设铃声", 2);
			View parentView = (View) v.getParent();
			View set_ringView = parentView.findViewById(R.id.set_ring);
			set_ringView.requestFocus();
			onTVClick(set_ringView);
		}
		
	}
	/**
	 * The command is parsed as a row index. Example: focus is on pre_listen in row 2 and the
	 * command is "5" with 8 items. Item 5's name is spoken, then performClick(5, 0, 2) runs. Index
	 * 2 would only log. Non-numeric commands throw and are ignored.
	 */
	private void handleSongName(String command,View v) {

		try {
			Integer mIndex = SteelDataType.getInteger(command);
			int role;
			// 焦点在设铃声按钮上时为1，否则为0
			if(v.getId() == R.id.set_ring){
				role=1;
			}else{
				role=0;
			}
			View parentView = (View) v.getParent();
			TextView singerTv = (TextView) parentView.findViewById(R.id.singer);
			int mPosition = (Integer) singerTv.getTag();
			if (mIndex == mPosition) {
				String song=singerTv.getText().toString();
				Log.i("aaa","已在当前的界面"+":"+song);
			} else {
				Log.i("aaa", "当前需要切换：" + mIndex);
				if (mList != null && mList.size() > mIndex) {
					RingModel ringModel = mList.get(mIndex);

					if (ringModel != null) {
						String name = ringModel.getResName();
						mFeedback.feedback(name, 2);
					}
				}

				myAdapter.performClick(mIndex, role, mPosition);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Builds {"_scene", "_commands", "_fuzzy_words"}, where "_commands" maps each code that
	 * onExecute handles to its spoken phrases. The adapter then adds entries based on the focused
	 * row.
	 */
	public String onQuery() {
		// *** 此处返回该页面包含的属于语义命令、同时需要播放音频时的数据。 ***
		JSONObject jsonObject = new JSONObject();
		JSONObject onScreenObject = new JSONObject();
		try {
			jsonObject.put("_scene", "RingActivity.class");
			JSONObject cmdjson = new JSONObject();
			JSONArray item_commands = new JSONArray();
			item_commands.put("返回");
			item_commands.put("退出");
			item_commands.put("关闭");
			item_commands.put("返回上级界面");
			cmdjson.put("101", item_commands);
			
			//试听
			JSONArray item_commands1 = new JSONArray();
			item_commands1.put("试听");
			cmdjson.put("102", item_commands1);
			//暂停
			JSONArray item_commands2 = new JSONArray();
			item_commands2.put("暂停");
			cmdjson.put("103", item_commands2);
			//上一首
			JSONArray item_commands3 = new JSONArray();
			item_commands3.put("上一首");
			item_commands3.put("上一个");
			cmdjson.put("104", item_commands3);
			//下一首
			JSONArray item_commands4 = new JSONArray();
			item_commands4.put("下一首");
			item_commands4.put("下一个");
			cmdjson.put("105", item_commands4);
			
			//设置铃声
			JSONArray item_commands5 = new JSONArray();
			item_commands5.put("设铃声");
			item_commands5.put("设置铃声");
			cmdjson.put("106", item_commands5);
			
			JSONArray item_commands6= new JSONArray();
			item_commands6.put("返回主菜单");
			item_commands6.put("主菜单");
			cmdjson.put("107", item_commands6);
			
			// With no focused row, only the fixed commands are published and "_fuzzy_words" stays
			// empty.
			View v=myVerticalScrollView.findFocus();
			if(v!=null){
				View pView = (View) v.getParent();
				TextView singerTv = (TextView) pView.findViewById(R.id.singer);
				Integer currentIndex = (Integer) singerTv.getTag();
				
		    myAdapter.getVisibility(currentIndex,cmdjson,onScreenObject);
			}
			jsonObject.put("_commands", cmdjson);
			jsonObject.put("_fuzzy_words", onScreenObject);
		
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		// On an exception, whatever was built up to that point is still returned.
		return jsonObject.toString();
	}
	

	
}
