/*
 * Builds the "about us" panel of six clickable posters plus an update badge, and turns focus, key,
 * touch and voice input into actions. The constructor inflates the layout, sets posters and
 * handlers, and wires every poster to this object's listeners. Focus changes move a shared white
 * border and scale the focused poster; clicks and voice commands only post message codes to
 * MyHandler. MyHandler then starts AboutActivity with a tag, opens a feedback screen, or shows the
 * login dialog. Key presses at the panel's edges go to the MainActivity callback, which must be
 * set before any poster gets a key event.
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
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.smart.comprehensive.activity.FeedbackActivity;
import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.activity.UploadLogActivity;
import com.smart.comprehensive.animation.LanmoAnimatorUpdateListener;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.baidu.activity.BaiduListActivity;
import com.smart.comprehensive.baidu.view.BaiduPanLoginDialog;
import com.smart.comprehensive.bean.AppBean;
import com.smart.comprehensive.biz.DeviceCheckBiz;
import com.smart.comprehensive.handler.HandlerMessage;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.utils.BitmapUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.FileUtil;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.smart.comprehensive.xiri.IXiriCommandInfo;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.List;
import java.util.Map;

/**
 * Acts as the focus, click and touch listener for all six posters and answers the voice command
 * list. Index i in fls, posts, backGrounds and imageRes always refers to the same entry.
 */
@SuppressLint("NewApi") @TargetApi(12) public class AboutUsView implements OnFocusChangeListener, OnClickListener,
		IXiriCommandInfo,OnTouchListener {

	/**
	 * Intent extra key read by AboutActivity; the four FLAG_ values below are its possible values
	 * and pick which page it shows.
	 */
	public static final String INTENT_TAG_NAME = "TAG";
	public static final String FLAG_VERSION_UPDATE = "update";
	public static final String FLAG_PHONE_ASSIST = "assist";
	public static final String FLAG_COMMON_SETTING = "setting";
	public static final String FLAG_CONTACT_US = "contact";
	private MvApplication mvApplication;
	/**
	 * Message codes handled by MyHandler; clicks and voice commands post these rather than
	 * starting screens directly.
	 */
	private static final int START_UPDATE_VERSION = 10001;
	private static final int START_OPEN_ASSIST = 10002;
	private static final int START_CONTACT_US = 10003;
	private static final int NET_ERROR_ALERT = 10004;
	private static final int START_COMMON_SETTING = 10006;
	private static final int START_FEEDBACK_ACTIVITY = 10007;
	private static final int START_WANGPAN_OP = 10008;
	
	private Resources res = null;
	private Context mContext;
	/**
	 * Focus zoom factor: the focused poster grows to 108% of its size, and the white border is
	 * sized from the same factor.
	 */
	private float scale = 1.08f;
	private FrameLayout fls[];
	private ImageView whiteBorder;
	private ImageView backGrounds[];
	/**
	 * Seven slots: indices 0 to 5 are the clickable posters and index 6 is the update badge, which
	 * gets no listeners.
	 */
	private ImageView[] posts;
	private int[] imageRes;
	private View rootView;
	private ScaleAnimEffect mScaleAnimEffect;
	/**
	 * Shadow shown for the poster that last finished its focus animation, so the next focus can
	 * hide it first.
	 */
	private View lastFocusShadowView = null;
	private OnKeyListener mOnKeyListener;
	private Handler mHandler = null;
	/**
	 * When true, the login dialog is opened with its start info filled in and its login button
	 * started.
	 */
	private boolean isRecommandBaidu = false;
	/**
	 * Preferred context for building the login dialog; mContext is used when this is null.
	 */
	private Context mCurContext;
	/**
	 * Created on first use and then reused, so later opens reinitialise the same dialog.
	 */
	private Dialog defineDialog = null;
	private Handler baiduHandler;
	
	/**
	 * Lets the owner close the login dialog, for example when the panel is left; does nothing if
	 * it was never created or is hidden.
	 */
	public void needDismissDialog(){
		if(defineDialog != null && defineDialog.isShowing()){
			defineDialog.dismiss();
		}
	}

	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * initData must run before initView, because initView attaches mOnKeyListener and reads
	 * mvApplication, both set in initData.
	 */
	public AboutUsView(Context context) {
		fls = new FrameLayout[6];
		backGrounds = new ImageView[6];
		posts = new ImageView[7];
		imageRes = new int[6];
		mContext = context;
		res = mContext.getResources();
		initData();
		initView();
	}

	/**
	 * Index order here (common, update, phone assist, pan, feedback, contact) is the order
	 * onFocusChange and onClick rely on.
	 */
	private void initView() {
		rootView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.about_us_layout, null);
		fls[0] = (FrameLayout) rootView.findViewById(R.id.about_us_common_layout);
		fls[1] = (FrameLayout) rootView.findViewById(R.id.about_us_update_layout);
		fls[2] = (FrameLayout) rootView.findViewById(R.id.about_us_phoneassist_layout);
		fls[3] = (FrameLayout) rootView.findViewById(R.id.about_wangpan_layout);
		fls[4] = (FrameLayout) rootView.findViewById(R.id.about_feedback_layout);
		fls[5] = (FrameLayout) rootView.findViewById(R.id.about_us_contact_layout);
		posts[0] = (ImageView) rootView.findViewById(R.id.about_us_common_poster);
		posts[1] = (ImageView) rootView.findViewById(R.id.about_us_update_poster_t);
		posts[2] = (ImageView) rootView.findViewById(R.id.about_us_phoneassist_poster);
		posts[3] = (ImageView) rootView.findViewById(R.id.about_wangpan_poster);
		posts[4] = (ImageView) rootView.findViewById(R.id.about_feedback_poster);
		posts[5] = (ImageView) rootView.findViewById(R.id.about_us_contact_poster);
		posts[6] = (ImageView) rootView.findViewById(R.id.radiobutton_aboutus_new_detail);
		backGrounds[0] = (ImageView) rootView.findViewById(R.id.about_us_common_shadow);
		backGrounds[1] = (ImageView) rootView.findViewById(R.id.about_us_update_shadow);
		backGrounds[2] = (ImageView) rootView.findViewById(R.id.about_us_phoneassist_shadow);
		backGrounds[3] = (ImageView) rootView.findViewById(R.id.about_wangpan_shadow);
		backGrounds[4] = (ImageView) rootView.findViewById(R.id.about_feedback_shadow);
		backGrounds[5] = (ImageView) rootView.findViewById(R.id.about_us_contact_shadow);
		imageRes[0] = R.drawable.commonset;
		imageRes[1] = R.drawable.system_update;
		imageRes[2] = R.drawable.phone_assit;
		imageRes[3] = R.drawable.baidu_wangpan;
		imageRes[4] = R.drawable.feedback;
		imageRes[5] = R.drawable.contact_us;
		whiteBorder =  (ImageView) rootView.findViewById(R.id.about_us_white_border);
		whiteBorder.setVisibility(View.GONE);
		// Stops at posts.length - 1 so the badge at index 6 gets no click, focus, key or touch
		// listener.
		for(int i=0;i<posts.length-1;i++){
			posts[i].setOnClickListener(this);
			posts[i].setOnFocusChangeListener(this);
			posts[i].setOnKeyListener(mOnKeyListener);
			posts[i].setOnTouchListener(this);
		}
		// Runs over imageRes, not posts, so only the six posters get rounded-corner artwork and
		// the badge keeps its layout image.
		for (int i = 0; i < imageRes.length; i++) {
			posts[i].setImageBitmap(BitmapUtil.getRoundConrerBitmap(BitmapFactory.decodeResource(res, imageRes[i]), MVDeviceConfig.new_roundCorner));
		}whetherShowVersionNotice();
	}
	/**
	 * Builds a new handler on the new context's main looper; messages already queued stay with the
	 * previous handler.
	 */
	public void setContext(Context context){
		mContext = context;
		mHandler = new MyHandler(mContext.getMainLooper());
	}
	/**
	 * Shows the badge only when an upgrade message exists, its code is one of the two checked
	 * values, and its "apkvsn" entry differs from the running device version; every other case
	 * hides it.
	 */
	private void whetherShowVersionNotice(){
		HandlerMessage handlerMessage = mvApplication.getUpgradeMessageForAboutActivity();
		if(handlerMessage != null ){
			Map<String, Object> infoMap = (Map<String, Object>) handlerMessage.getMessage();
			if((handlerMessage.getCode()== 10010003|| handlerMessage.getCode() == 10010002)&&
					!DeviceCheckBiz.DEVICE_VERION.equals(infoMap.get("apkvsn"))
					){
				posts[6].setVisibility(View.VISIBLE);
			}else{
				posts[6].setVisibility(View.INVISIBLE);
			}
		}else{
			posts[6].setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Drops any pending NET_ERROR_ALERT messages from the current handler.
	 */
	public void removeMessage() {
		mHandler.removeMessages(NET_ERROR_ALERT);
	}

	/**
	 * Uses the application context as MvApplication, which later supplies the app list and upgrade
	 * message.
	 */
	private void initData() {
		mHandler = new MyHandler(mContext.getMainLooper());
		mScaleAnimEffect = new ScaleAnimEffect();
		mvApplication= (MvApplication) mContext.getApplicationContext();
		// Handles edge keys for the six posters. Only key-down events are checked, and any key not
		// consumed here returns false so normal focus search still happens.
		mOnKeyListener = new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (v.getId()) {
				case R.id.about_us_common_poster:
				case R.id.about_wangpan_poster:
				case R.id.about_us_update_poster_t:
				case R.id.about_us_phoneassist_poster:
				case R.id.about_us_contact_poster:
				case R.id.about_feedback_poster:
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						// UP on the common, update or phone-assist poster reports -5 to the
						// callback but is not consumed, so the view still moves focus itself.
						if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
							if (v.getId() == R.id.about_us_update_poster_t || v.getId() == R.id.about_us_phoneassist_poster || v.getId() ==R.id.about_us_common_poster ) {
								mCallBack
										.focusCallBack(-5);
							}
						
						} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
								 && R.id.about_us_common_poster == v.getId()
								) {
							// LEFT on the common poster is consumed: the callback gets 4 when the
							// application holds a non-empty app list and 3 when it is null or
							// empty.
							List<AppBean> appList = mvApplication.getAppList();
							if(appList!=null &&appList.size()>0){
								
									mCallBack.focusCallBack(4);
									return true;
							}
							
							mCallBack
									.focusCallBack(3);
							return true;
						}  else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
							if (v.getId() == R.id.about_feedback_poster
									|| v.getId() == R.id.about_us_contact_poster
									|| v.getId() == R.id.about_wangpan_poster) {
								return true;
							}
						
						}
					}
					break;
				default:
					break;
				}
				return false;
			}
		};

	}

	/**
	 * Set through setmCallBack; onKey calls it without a null check.
	 */
	private MainActivity.FocusChangeCallBack mCallBack;

	public void setmCallBack(MainActivity.FocusChangeCallBack mCallBack) {
		this.mCallBack = mCallBack;
	}

	public View getView() {
		return rootView;
	}

	/**
	 * Gives the panel its first focus on the common poster, which also starts the border and zoom
	 * animation through onFocusChange.
	 */
	public void firstViewQequestFocus() {
		posts[0].requestFocus();
	}

	/**
	 * Starts the activity and applies the custom transition, which needs mContext to be an
	 * Activity; any exception from either step is caught and ignored, and a null intent is
	 * skipped.
	 */
	private void startActivitySafely(Intent intent) {
		if(intent != null){
			try {
				mContext.startActivity(intent);
				((Activity)mContext).overridePendingTransition(R.anim.anim_activity_enter,R.anim.anim_activity_out);
			} catch (Exception e) {
				 
			}
		}
		 
	}
	/**
	 * Animates the white border from where it is to frame the poster at index. Poster coordinates
	 * are relative to its FrameLayout, so the parent's offset is added to place the border in
	 * panel space.
	 */
	@SuppressLint("NewApi") private void flyWhiteBorder(int index) {
		if (whiteBorder != null) {
			whiteBorder.setVisibility(View.VISIBLE);
			android.widget.FrameLayout.LayoutParams mLayoutParams=(LayoutParams) whiteBorder.getLayoutParams();
			int oldWidth = mLayoutParams.width;
			int oldHeight =  mLayoutParams.height;
			whiteBorder.setVisibility(View.VISIBLE);
			View view = posts[index];
			View parent = fls[index];
			LayoutParams mImageParams  = (LayoutParams) view.getLayoutParams();
			// Example: a 200 by 150 poster gives a target of 200*1.08+5 = 221 wide and 150*1.08+4
			// = 166 high, a little larger than the zoomed poster.
			float targetWidth = mImageParams.width*scale + 5.0f;
			float targetHeigth = mImageParams.height*scale + 4.0f;
			DebugUtil.i("GGGG", "==targetWidth=="+targetWidth+"==targetHeigth=="+targetHeigth);
			// Moves left by half the zoom growth plus 2px so the border stays centred on the
			// scaled poster; for width 200 that is (216-200)/2+2 = 10px left of the poster's x.
			float targetX  =view.getX() + parent.getX()-(mImageParams.width*scale - mImageParams.width)/2 -2;
			float targetY  =view.getY() + parent.getY()-(mImageParams.height*scale - mImageParams.height)/2 -2;
			DebugUtil.i("GGGG", "==targetView.getX()=="+targetX+"==targetView.getY()=="+targetY);
			// When the computed x is negative, a fixed screen-scaled size and position is used
			// instead.
			if(targetX<0){
				targetWidth = GetScreenSize.autofitX(250);
				targetHeigth = GetScreenSize.autofitY(250);
				targetX  =GetScreenSize.autofitX(23);
				targetY  = GetScreenSize.autofitY(113);
			}
			float tempX =  whiteBorder.getX();
			float tempY = whiteBorder.getY();
			// If the border is already within 5px of the target on both axes, it starts from the
			// poster's own size plus 1 and the poster's position, so it grows out of the poster
			// instead of barely moving.
			if(Math.abs((int)targetX -(int)whiteBorder.getX())<=5&&Math.abs((int)targetY - (int)whiteBorder.getY())<=5){
				oldWidth = mImageParams.width + 1;
				oldHeight = mImageParams.height + 1;
				tempX = view.getX() + parent.getX();
				tempY = view.getY() + parent.getY();
			}
			float[] widthArray={oldWidth, targetWidth};
			PropertyValuesHolder width = PropertyValuesHolder.ofFloat("width",widthArray);
			float[] heightArray={oldHeight, (int)targetHeigth};
			PropertyValuesHolder heigth = PropertyValuesHolder.ofFloat("height",heightArray);
			float[] xArray={tempX, targetX};
			PropertyValuesHolder x = PropertyValuesHolder.ofFloat("x",xArray);
			float[] yArray={tempY, targetY};
			PropertyValuesHolder y = PropertyValuesHolder.ofFloat("y",yArray);
			// Animates width, height, x and y together for 200 ms; the update listener applies the
			// width and height values to the border view.
			ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(whiteBorder,width,heigth,x,y).setDuration(200);
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			AnimatorSet animatorSet = new AnimatorSet();
			animator.addUpdateListener(new LanmoAnimatorUpdateListener(whiteBorder));
			animatorSet.play(animator);
			animatorSet.start();
		}
	}

	/**
	 * Brings the frame and then the border to the front so the border stays drawn above the zoomed
	 * poster.
	 */
	private void showOnFocusAnimation(final int index) {
		fls[index].bringToFront();
		whiteBorder.bringToFront();
		mScaleAnimEffect.setAttributs(1.0f, scale, 1.0f, scale, 150);
		// Hides the previous poster's shadow right away; the new shadow appears only when this
		// zoom ends.
		if (lastFocusShadowView != null) {
			lastFocusShadowView.setVisibility(View.GONE);
		}
		Animation animation = mScaleAnimEffect.createAnimation();
		
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			// Recording the shadow here means a poster that loses focus before its zoom ends never
			// becomes lastFocusShadowView.
			@Override
			public void onAnimationEnd(Animation arg0) {
				backGrounds[index].setVisibility(View.VISIBLE);
				lastFocusShadowView = backGrounds[index];
			}
		});
		posts[index].startAnimation(animation);
		// The badge sits over the update poster, so at index 1 it zooms too and moves to a top
		// margin of 5; showLooseFocusAinimation puts it back at 13.
		if(posts[6]!=null&&posts[6].getVisibility()==View.VISIBLE&& index ==1){
			mScaleAnimEffect.setAttributs(1.0f, scale, 1.0f, scale, 150);
			posts[6].startAnimation(mScaleAnimEffect.createAnimation());
			LayoutParams layoutParams = (LayoutParams) posts[6].getLayoutParams();
			layoutParams.topMargin = 5;
			layoutParams.leftMargin = 755;
			layoutParams.width = 21;
			layoutParams.height = 23;
			posts[6].setLayoutParams(layoutParams);
		}
	}

	/**
	 * Reverses the zoom from 1.08 to 1.0 over 150 ms, hides the border and hides this poster's
	 * shadow at once.
	 */
	private void showLooseFocusAinimation(int index) {
		whiteBorder.setVisibility(View.INVISIBLE);
		mScaleAnimEffect.setAttributs(scale, 1.0f, scale, 1.0f, 150);
		posts[index].startAnimation(mScaleAnimEffect.createAnimation());
		// Reuses the shrink animation settings just set, so the badge shrinks along with the
		// update poster.
		if(posts[6]!=null&&posts[6].getVisibility()==View.VISIBLE&& index ==1){
			posts[6].startAnimation(mScaleAnimEffect.createAnimation());
			LayoutParams layoutParams = (LayoutParams) posts[6].getLayoutParams();
			layoutParams.topMargin = 13;
			layoutParams.leftMargin = 755;
			layoutParams.width = 21;
			layoutParams.height = 23;
			posts[6].setLayoutParams(layoutParams);
		}
		backGrounds[index].setVisibility(View.GONE);
	}

	/**
	 * Maps each poster id to its index in the arrays; ids not listed are ignored.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.about_us_common_poster:
			if (hasFocus) {
				flyWhiteBorder(0);
				showOnFocusAnimation(0);
			} else {
				showLooseFocusAinimation(0);
			}
			break;
		case R.id.about_wangpan_poster:
			if (hasFocus) {
				flyWhiteBorder(3);
				showOnFocusAnimation(3);
			} else {
				showLooseFocusAinimation(3);
			}
			break;
		case R.id.about_us_update_poster_t:
			if (hasFocus) {
				flyWhiteBorder(1);
				showOnFocusAnimation(1);
			} else {
				showLooseFocusAinimation(1);
			}
			break;
		case R.id.about_us_phoneassist_poster:
			if (hasFocus) {
				flyWhiteBorder(2);
				showOnFocusAnimation(2);
			} else {
				showLooseFocusAinimation(2);
			}
			break;
		case R.id.about_us_contact_poster:
			if (hasFocus) {
				flyWhiteBorder(5);
				showOnFocusAnimation(5);
			} else {
				showLooseFocusAinimation(5);
			}
			break;
		case R.id.about_feedback_poster:
			if (hasFocus) {
				flyWhiteBorder(4);
				showOnFocusAnimation(4);
			} else {
				showLooseFocusAinimation(4);
			}
			break;
		}
	}

	/**
	 * Posts a message code for the clicked poster; the real work happens later in MyHandler on the
	 * main looper.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_us_common_poster:
			mHandler.sendEmptyMessage(START_COMMON_SETTING);
			break;
		case R.id.about_wangpan_poster:
			mHandler.sendEmptyMessage(START_WANGPAN_OP);
			break;
		case R.id.about_us_update_poster_t:

			mHandler.sendEmptyMessage(START_UPDATE_VERSION);
			break;

		case R.id.about_us_phoneassist_poster:
			mHandler.sendEmptyMessage(START_OPEN_ASSIST);
			break;

		case R.id.about_us_contact_poster:
			mHandler.sendEmptyMessage(START_CONTACT_US);
			break;
		case R.id.about_feedback_poster:
			mHandler.sendEmptyMessage(START_FEEDBACK_ACTIVITY);
			break;

		default:
			break;
		}
	}

	/**
	 * Runs every action on the looper it was built with; mContext is read when a message is
	 * handled, so a later setContext affects queued actions.
	 */
	private class MyHandler extends Handler {

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Intent intent;
			switch (msg.what) {
			case START_UPDATE_VERSION:

				 intent = new Intent();
				intent.setClassName(
				"com.garbetia", "com.smart.comprehensive.activity.AboutActivity");
				// arg1 is 1 only when the request came from a voice command, which adds the
				// "isXiri" extra; plain clicks send arg1 0.
				if(msg.arg1==1){
					intent.putExtra("isXiri", true);
				}
				intent.putExtra(INTENT_TAG_NAME, FLAG_VERSION_UPDATE);
				startActivitySafely(intent);
				break;

			case START_OPEN_ASSIST:

				 intent = new Intent();
				 if(msg.arg1==2){
						intent.putExtra("isXiri", true);
					}
				intent.setClassName(
				"com.garbetia", "com.smart.comprehensive.activity.AboutActivity");
				
				intent.putExtra(INTENT_TAG_NAME, FLAG_PHONE_ASSIST);
				startActivitySafely(intent);
				break;
			// Feedback ignores arg1 and picks its screen by whether the app's error log directory
			// exists: UploadLogActivity if it does, FeedbackActivity if not.
			case START_FEEDBACK_ACTIVITY:
				 intent = new Intent();
				if(FileUtil.exists("/data/data/com.garbetia/files/error/")){
					intent.setClass(mContext, UploadLogActivity.class);
				}else{
					intent.setClass(mContext, FeedbackActivity.class);
				}
				startActivitySafely(intent);
				break;
			case START_CONTACT_US:

				 intent = new Intent();
				if(msg.arg1==3){
					intent.putExtra("isXiri", true);
				}
				intent.setClassName(
						"com.garbetia", "com.smart.comprehensive.activity.AboutActivity");
						intent.putExtra(INTENT_TAG_NAME, FLAG_CONTACT_US);
						startActivitySafely(intent);
				break;
				
			case START_COMMON_SETTING:

				 intent = new Intent();
				if(msg.arg1==4){
					intent.putExtra("isXiri", true);
				}
				intent.setClassName(
						"com.garbetia", "com.smart.comprehensive.activity.AboutActivity");
						intent.putExtra(INTENT_TAG_NAME, FLAG_COMMON_SETTING);
						startActivitySafely(intent);
				break;

			// Opens the login dialog; arg1 from a voice command (6) is not used here.
			case START_WANGPAN_OP:
				showBaiduLoginDialog();
				break;
			// Voice command: msg.obj holds a view id as text. That view gets focus first, and the
			// matching action is posted 200 ms later.
			case 10000001:
				if (msg.obj != null) {
					Message mss;
					String order = msg.obj.toString();
					DebugUtil.i("TAG", "vedioclass MSG_RECEIVER_COMMAND_INFO==" + order);
					try {
						// Example: if order is the update poster's id, tag matches that case,
						// giving what START_UPDATE_VERSION and arg1 1, so AboutActivity opens with
						// "isXiri".
						int tag = SteelDataType.getInteger(order);
						// Runs before the switch, so an id with no view here throws and lands in
						// the catch block without posting anything.
						rootView.findViewById(tag).requestFocus();
						mss = new Message();
						switch (tag) {
						case R.id.about_us_common_poster:
							mss.arg1 = 4;
							mss.what = START_COMMON_SETTING;
							break;
						case R.id.about_wangpan_poster:
							mss.arg1 = 6;
							mss.what = START_WANGPAN_OP;
							break;
						case R.id.about_us_update_poster_t:
							mss.arg1 = 1;
							mss.what = START_UPDATE_VERSION;
							break;
						case R.id.about_us_phoneassist_poster:
							mss.arg1 = 2;
							mss.what = START_OPEN_ASSIST;
							break;
						case R.id.about_us_contact_poster:
							mss.arg1 = 3;
							mss.what = START_CONTACT_US;
							break;
						case R.id.about_feedback_poster:
							mss.arg1 = 5;
							mss.what = START_FEEDBACK_ACTIVITY;
							break;

						default:

							break;
						}
						// The delay gives the focus border and zoom time to start before the
						// screen changes; an unmatched tag still sends a message with what 0,
						// which no case handles.
						mHandler.sendMessageDelayed(mss, 200);
					} catch (Exception e) {
						DebugUtil.i("TAG", "vedioclass MSG_RECEIVER_COMMAND_INFO==rrr" + e.toString());
						VoiceLog.logError(e.toString());
						DebugUtil.i("TAG", "vedioclass MSG_RECEIVER_COMMAND_INFO==rrr" + order);
						// After a NumberFormatException, order is compared with the text of four
						// poster ids and that action is posted at once; common setting and pan
						// have no fallback.
						if (e instanceof NumberFormatException) {
							if (order.equals(String.valueOf(R.id.about_us_update_poster_t))) {
								rootView.findViewById(R.id.about_us_update_poster_t).requestFocus();
								mss = new Message();
								mss.arg1 = 1;
								mss.what = START_UPDATE_VERSION;
								mHandler.sendMessage(mss);
							} else if (order.equals(String.valueOf(R.id.about_us_phoneassist_poster))) {
								rootView.findViewById(R.id.about_us_phoneassist_poster).requestFocus();
								Message ms = new Message();
								ms.arg1 = 2;
								ms.what = START_OPEN_ASSIST;
								mHandler.sendMessage(ms);
							} else if (order.equals(String.valueOf(R.id.about_us_contact_poster))) {
								rootView.findViewById(R.id.about_us_contact_poster).requestFocus();
								Message ms = new Message();
								ms.arg1 = 3;
								ms.what = START_CONTACT_US;
								mHandler.sendMessage(ms);
							} else if (order.equals(String.valueOf(R.id.about_feedback_poster))) {
								rootView.findViewById(R.id.about_feedback_poster).requestFocus();
								Message ms = new Message();
								ms.arg1 = 5;
								ms.what = START_FEEDBACK_ACTIVITY;
								mHandler.sendMessage(ms);
							}
						}
					}
				}
				break;
			default:

				break;
			}
		}
	}

	/**
	 * Turns a short tap into a click: the down point is stored, and on up dealTouch decides. Both
	 * branches reset the four coordinates to 0.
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
			// Example: down at (100,100), up at (105,108) is a click; up at (100,115) moved 15px
			// on y and is not.
			boolean isOnClick = dealTouch(down_x, up_x, down_y, up_y);
			if (isOnClick) {
				v.performClick();
				up_x = 0.0f;
				up_y = 0.0f;
				down_x = 0.0f;
				down_y = 0.0f;
				return true;
			} else {
				
				up_x = 0.0f;
				up_y = 0.0f;
				down_x = 0.0f;
				down_y = 0.0f;
			}
			break;
		}
		
			
		return false;
	}
	/**
	 * Shared between touches on every poster, since one listener serves all six.
	 */
	private float up_x =0f;
	private float down_x = 0f;
	private float up_y = 0f;
	private float down_y = 0f;
	// A touch counts as a click when the pointer moved less than 10px on both axes
	private boolean dealTouch(float down_x ,float up_x ,float down_y ,float up_y ){
		 float distance_x = up_x - down_x;
		 float distance_y = up_y - down_y;
			if (Math.abs(distance_x) < 10 && Math.abs(distance_y) < 10) {
				return true;
			}else{
				return false;
			}
	}
	/**
	 * Read by the owner; when true, showBaiduLoginDialog fills in start info and triggers login.
	 */
	public boolean isRecommandBaidu() {
		return isRecommandBaidu;
	}

	public void setRecommandBaidu(boolean isRecommandBaidu) {
		this.isRecommandBaidu = isRecommandBaidu;
	}

	/**
	 * Builds the dialog once, reinitialises its view on every open, then sizes it to a
	 * screen-scaled 800 by 630, centres it and shows it as a system alert window. Any exception is
	 * logged and the dialog is not shown.
	 */
	private void showBaiduLoginDialog() {
		try {
			// mCurContext is read only here, at first creation, so setting it later has no effect
			// on an existing dialog.
			if (defineDialog == null) {
				defineDialog = new BaiduPanLoginDialog(mCurContext != null ? mCurContext : mContext,
						R.style.loading_dialog);
			}
			if(!defineDialog.isShowing()){
				defineDialog.dismiss();
			}
			((BaiduPanLoginDialog) defineDialog).initView();
			// A system alert window type lets the dialog show whatever mCurContext or mContext is.
			defineDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			defineDialog.getWindow().setLayout(GetScreenSize.autofitX(800), GetScreenSize.autofitY(630));
			defineDialog.getWindow().setGravity(Gravity.CENTER);
			defineDialog.getWindow().setLayout(GetScreenSize.autofitX(800), GetScreenSize.autofitY(630));
			defineDialog.getWindow().setGravity(Gravity.CENTER);
			// initStartInfo runs before show and startLoginBtn after it, so the login starts only
			// once the dialog is on screen.
			if (isRecommandBaidu) {
				((BaiduPanLoginDialog) defineDialog).initStartInfo();
			}
			defineDialog.show();
			if (isRecommandBaidu) {
				((BaiduPanLoginDialog) defineDialog).startLoginBtn();
			}
		} catch (Exception e) {
			Log.d("TAG", "msiss");
		}

	}

	private void startBaiduMainActivity() {
		Intent intent = new Intent();
		intent.setClass(mContext, BaiduListActivity.class);
		mContext.startActivity(intent);
	}

	public Context getCurContext() {
		return mCurContext;
	}

	public void setCurContext(Context mCurContext) {
		this.mCurContext = mCurContext;
	}

	public Handler getBaiduHandler() {
		return baiduHandler;
	}

	public void setBaiduHandler(Handler baiduHandler) {
		this.baiduHandler = baiduHandler;
	}

	/**
	 * Lists voice commands as newline-separated "id:label" entries; an id from this list is what
	 * arrives as msg.obj in the 10000001 case.
	 */
	@Override
	public String getXiriCommand() {
		return "2131428182:电视回看\n" + "2131428179:电视直播\n";
	}

}
