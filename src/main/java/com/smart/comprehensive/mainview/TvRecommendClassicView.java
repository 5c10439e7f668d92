/*
 * Builds and drives a horizontally scrolling TV panel with two fixed tiles (live TV and catch-up)
 * and six recommended-program slots, all focus-animated for remote-control navigation. Focus
 * changes zoom the tile, fly a white border onto it and reveal the slot details. Clicks, taps and
 * voice commands become messages on a main-looper handler, which either starts an activity or
 * opens a bottom confirm popup. The popup's state code (0 to 5) decides its text, what its confirm
 * button does to the subscription store, and whether it closes by itself. Slot content is copied
 * from the application's recommendation list by reflushUi and drawn by reflushLayout.
 */
package com.smart.comprehensive.mainview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.base.data.SmartValvilinDate;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.activity.PlayTVActivity;
import com.smart.comprehensive.activity.TVPlayVideoActivity;
import com.smart.comprehensive.animation.LanmoAnimatorUpdateListener;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoButton;
import com.smart.comprehensive.autofit.AutoRelativeLayout;
import com.smart.comprehensive.autofit.AutoTextView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.biz.TvRecommendBiz;
import com.smart.comprehensive.biz.TvSubscribeBiz;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.TVRecommendModel;
import com.smart.comprehensive.selfdefineview.FocusMarqueeText;
import com.smart.comprehensive.selfdefineview.NewHorizontalScrollView;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.BitmapUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.UniversalDialog;
import com.smart.comprehensive.utils.XiriReadyToActivityUtil;
import com.smart.comprehensive.xiri.IXiriCommandInfo;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The class itself is the click, focus and touch listener for all eight tiles, so each callback
 * switches on the view id to tell the tiles apart.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class TvRecommendClassicView implements OnFocusChangeListener,
		OnClickListener, IXiriCommandInfo ,OnTouchListener{

	public static final String REECEIVER_SUB_ACTION = "com.tv.recommend.sub";
	private View rootView;
	private Context mContext;
	/**
	 * What-codes handled by MyHandler. START_SUB_PROGRAM carries the 1-based slot number in arg1
	 * and the model in obj. COMEIN_PLAY_DELAY_WARNING carries the slot number in arg1 and the
	 * dialog state in arg2.
	 */
	private static final int START_NET_TV = 100001;
	private static final int START_BACK_WATCH = 100002;
	private static final int CHECK_TV_DATA_LOAD = 100003;
	private static final int START_SUB_PROGRAM = 100004;
	private static final int START_REFLUSH_LAYOUT = 100005;
	private static final int COMEIN_PLAY_DELAY_WARNING = 100006;
	private static final int START_TEXTVIEW_MARQUEE = 100007;
	private static final int PEFORM_VIEW_CLICK = 100008;
	/**
	 * Shadow of the tile that last gained focus. The next tile's focus animation hides it first,
	 * so only one shadow shows at a time.
	 */
	private View lastFocusShadowView = null;
	private GetMvDetailInfoBiz mGetMvDetailInfoBiz = null;
	/**
	 * fls, posts and backGrounds share one index layout: 0 is live TV, 1 is catch-up, and 2 to 7
	 * are the six recommended slots.
	 */
	private FrameLayout fls[] = new FrameLayout[8];
	/**
	 * Per-slot arrays have length six and are indexed by slot, which is the tile position minus 2.
	 */
	private ImageView tvpost[] = new ImageView[6];
	private AutoRelativeLayout tvTitleBg[] = new AutoRelativeLayout[6];
	private View posts[] = new View[8];
	/**
	 * Focus zoom factor. Both the scale animation and the white border size use it, so the border
	 * matches the zoomed tile.
	 */
	private float scale = 1.08f;
	private ImageView backGrounds[] = new ImageView[8];
	private TextView stateView[] = new TextView[6]; 
	private TextView lineView[] = new TextView[6]; 
	private FocusMarqueeText programNameView[] = new FocusMarqueeText[6];
	private TextView tvNameView[] = new TextView[6];
	private TextView playMsgView[] = new TextView[6];
	private Handler mHandler = null;
	private PopupWindow hfConfirmWindow = null; // 预约或播放提醒对话框
	private View hfProgramAlertDialogView = null;
	private AutoButton confirmBtn;
	private AutoButton cancelBtn;
	private MvApplication mvApplication;
	private TvSubscribeBiz mTvSubscribeBiz;
	private ScaleAnimEffect mScaleAnimEffect;
	/**
	 * Snapshot of the application's recommendation list, taken in reflushUi. Clicks and
	 * reflushLayout index it by slot, so it must hold an item for every slot that is drawn from
	 * it.
	 */
	private LinkedList<TVRecommendModel> mTvRecomendDatas;
	private TvRecommendBiz mTvRecommendBiz;
	private OnKeyListener mOnKeyListener;
	private XiriReadyToActivityUtil xiriReadyToActivityUtil = null;
	private MainActivity.FocusChangeCallBack mCallBack;
	/**
	 * Auto-dismiss delay for the confirm popup, in milliseconds, used by hidePopViewDelays.
	 */
	private int defaultDimissTime = 10 * 1000;
	private ImageView whiteBorder;
    /**
     * Scroll page that holds focus: 0 for tiles 0 to 4 and 1 for tiles 5 to 7, as set in
     * onFocusChange.
     */
    int curFocusScreen;
    private NewHorizontalScrollView classScrollView;
    /**
     * Position of the focused tile. It is reset to 0 whenever any tile loses focus. reflushLayout
     * compares it with slot plus 2 to pick the focused badge background.
     */
    private int currentFocusIndex = 0;
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Touch-down and touch-up coordinates that onTouch uses to tell a tap from a swipe. They are
     * zeroed after every ACTION_UP.
     */
    private float up_x=0,down_x=0,up_y=0,down_y=0;
    
	public Handler getHandler() {
		return mHandler;
	}
	/**
	 * Rebinds to a new context. The handler is replaced, so callers must fetch it again through
	 * getHandler, and the business helpers are rebuilt with the mvApplication that initData
	 * stored.
	 */
	public void setContext(Context context) {
		mContext = context;
		 mHandler = new MyHandler(mContext.getMainLooper());
		 mTvSubscribeBiz = new TvSubscribeBiz(mContext, mvApplication);
		 mTvRecommendBiz = new TvRecommendBiz(mContext);
	}
	
	/**
	 * The host's callback. Key handlers pass it codes to move focus out of this panel and skip the
	 * move when it is null.
	 */
	public void setmCallBack(MainActivity.FocusChangeCallBack callBack){
		this.mCallBack = callBack;
	}
	
	/**
	 * Inflates the panel and wires all eight tiles. It reads mOnKeyListener, so initData must run
	 * first or every tile gets a null key listener.
	 */
	private void initView() {
		rootView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.tv_recomend_classic_layout, null);
		classScrollView = (NewHorizontalScrollView)rootView.findViewById(R.id.class_scroll);
		fls[0] = (FrameLayout) rootView.findViewById(R.id.net_tv_tv_layout);
		fls[1] = (FrameLayout) rootView.findViewById(R.id.net_tv_back_watch_layout);
		fls[2] = (FrameLayout) rootView.findViewById(R.id.tv_recmmend_classic_one);
		fls[3] = (FrameLayout) rootView.findViewById(R.id.tv_recmmend_classic_two);
		fls[4] = (FrameLayout) rootView.findViewById(R.id.tv_recmmend_classic_three);
		fls[5] = (FrameLayout) rootView.findViewById(R.id.tv_recmmend_classic_four);
		fls[6] = (FrameLayout) rootView.findViewById(R.id.tv_recmmend_classic_five);
		fls[7] = (FrameLayout) rootView.findViewById(R.id.tv_recmmend_classic_six);
		backGrounds[0] = (ImageView) rootView.findViewById(R.id.net_tv_tv_shadow);
		backGrounds[1] = (ImageView) rootView.findViewById(R.id.net_tv_back_watch_shadow);
		backGrounds[2] = (ImageView) rootView.findViewById(R.id.tv_recmmend_classic_one_shawdow);
		backGrounds[3] = (ImageView) rootView.findViewById(R.id.tv_recmmend_classic_two_shawdow);
		backGrounds[4] = (ImageView) rootView.findViewById(R.id.tv_recmmend_classic_three_shawdow);
		backGrounds[5] = (ImageView) rootView.findViewById(R.id.tv_recmmend_classic_four_shawdow);
		backGrounds[6] = (ImageView) rootView.findViewById(R.id.tv_recmmend_classic_five_shawdow);
		backGrounds[7] = (ImageView) rootView.findViewById(R.id.tv_recmmend_classic_six_shawdow);
		posts[0] = (ImageView) rootView.findViewById(R.id.net_tv_tv_poster);
	    posts[1] = (ImageView) rootView.findViewById(R.id.net_tv_back_watch_poster);
	    
	    (( ImageView) posts[0]).setImageBitmap(BitmapUtil.getRoundConrerBitmap(
                BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.video_classic_net_tv), MVDeviceConfig.new_roundCorner));
	    (( ImageView) posts[1]).setImageBitmap(BitmapUtil.getRoundConrerBitmap(
                BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.video_classic_back_watch), MVDeviceConfig.new_roundCorner));
	    posts[2] = (AutoRelativeLayout) rootView.findViewById(R.id.tv_recommend_layout_one_poster);
	    posts[3] = (AutoRelativeLayout) rootView.findViewById(R.id.tv_recommend_layout_two_poster);
	    posts[4] = (AutoRelativeLayout) rootView.findViewById(R.id.tv_recommend_layout_three_poster);
	    posts[5] = (AutoRelativeLayout) rootView.findViewById(R.id.tv_recommend_layout_four_poster);
	    posts[6] = (AutoRelativeLayout) rootView.findViewById(R.id.tv_recommend_layout_five_poster);
	    posts[7] = (AutoRelativeLayout) rootView.findViewById(R.id.tv_recommend_layout_six_poster);
	    
		tvpost[0] = (ImageView) rootView.findViewById(R.id.tv_recmmend_classic_one_poster);
		tvpost[1] = (ImageView) rootView.findViewById(R.id.tv_recmmend_classic_two_poster);
		tvpost[2] = (ImageView) rootView.findViewById(R.id.tv_recmmend_classic_three_poster);
		tvpost[3] = (ImageView) rootView.findViewById(R.id.tv_recmmend_classic_four_poster);
		tvpost[4] = (ImageView) rootView.findViewById(R.id.tv_recmmend_classic_five_poster);
		tvpost[5] = (ImageView) rootView.findViewById(R.id.tv_recmmend_classic_six_poster);
		
		// Every slot starts with the placeholder poster and shadow tag 0 (no real poster). Its
		// shadow therefore stays hidden on focus until reflushLayout decodes an image.
		for(int i =0;i<6;i++){
			reclyView(tvpost[i]);
			tvpost[i].setImageBitmap(BitmapUtil.getRoundConrerBitmap(
	                BitmapFactory.decodeResource(mContext.getResources(),
	                        R.drawable.daoying_1_2), MVDeviceConfig.roundCorner));
			backGrounds[i+2].setTag(0);
		}
		tvTitleBg[0] = (AutoRelativeLayout) rootView.findViewById(R.id.tv_recommend_layout_one_title_bg);
		tvTitleBg[1] = (AutoRelativeLayout) rootView.findViewById(R.id.tv_recommend_layout_two_title_bg);
		tvTitleBg[2] = (AutoRelativeLayout) rootView.findViewById(R.id.tv_recommend_layout_three_title_bg);
		tvTitleBg[3] = (AutoRelativeLayout) rootView.findViewById(R.id.tv_recommend_layout_four_title_bg);
		tvTitleBg[4] = (AutoRelativeLayout) rootView.findViewById(R.id.tv_recommend_layout_five_title_bg);
		tvTitleBg[5] = (AutoRelativeLayout) rootView.findViewById(R.id.tv_recommend_layout_six_title_bg);
		stateView[0] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_one_icon);
		stateView[1] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_two_icon);
		stateView[2] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_three_icon);
		stateView[3] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_four_icon);
		stateView[4] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_five_icon);
		stateView[5] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_six_icon);
		programNameView[0] = (FocusMarqueeText) rootView.findViewById(R.id.tv_recommend_tv_one_name);
		programNameView[1] = (FocusMarqueeText) rootView.findViewById(R.id.tv_recommend_tv_two_name);
		programNameView[2] = (FocusMarqueeText) rootView.findViewById(R.id.tv_recommend_tv_three_name);
		programNameView[3] = (FocusMarqueeText) rootView.findViewById(R.id.tv_recommend_tv_four_name);
		programNameView[4] = (FocusMarqueeText) rootView.findViewById(R.id.tv_recommend_tv_five_name);
		programNameView[5] = (FocusMarqueeText) rootView.findViewById(R.id.tv_recommend_tv_six_name);
		tvNameView[0] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_one_tvname);
		tvNameView[1] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_two_tvname);
		tvNameView[2] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_three_tvname);
		tvNameView[3] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_four_tvname);
		tvNameView[4] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_five_tvname);
		tvNameView[5] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_six_tvname);
		playMsgView[0] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_one_time);
		playMsgView[1] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_two_time);
		playMsgView[2] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_three_time);
		playMsgView[3] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_four_time);
		playMsgView[4] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_five_time);
		playMsgView[5] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_six_time);
		lineView[0] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_one_line);
		lineView[1] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_two_line);
		lineView[2] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_three_line);
		lineView[3] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_four_line);
		lineView[4] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_five_line);
		lineView[5] = (TextView) rootView.findViewById(R.id.tv_recommend_tv_six_line);
		whiteBorder = (ImageView) rootView.findViewById(R.id.video_classic_white_border);
		// Starting horizontal offset of the border, scaled to the screen by autofitX.
		FrameLayout.LayoutParams borderParams = (FrameLayout.LayoutParams) whiteBorder.getLayoutParams();
		borderParams.leftMargin = GetScreenSize.autofitX(69);
		whiteBorder.setLayoutParams(borderParams);
		// All eight tiles share this object as their click, focus and touch listener, and they
		// share one key listener.
		for(int i =0;i<posts.length;i++){
			posts[i].setOnClickListener(this);
			posts[i].setOnFocusChangeListener(this);
			posts[i].setOnKeyListener(mOnKeyListener);
			posts[i].setOnTouchListener(this);
		}
	}

    /**
     * Reports the scroll page last recorded by onFocusChange.
     */
    public int getVideoClassicViewFocus() {
        return curFocusScreen;
    }
    
    public void firstViewQequestFocus() {
    	DebugUtil.i("GGGGG","==firstViewQequestFocus==this.posts[0].requestFocus==");
        this.posts[0].requestFocus();
    }
    
    /**
     * posts[5] is the fourth slot, the first tile on the second scroll page.
     */
    public void SecondScreenViewQequestFocus() {
        this.posts[5].requestFocus();
    }
    
    public void endViewQequestFocus() {
        this.posts[7].requestFocus();
    }
	
	/**
	 * Creates the state that initView and the handler depend on. The date format parses start
	 * times of the form yyyy-MM-dd HH:mm in resetWarningInfo.
	 */
	private void initData() {
		mHandler = new MyHandler(mContext.getMainLooper());
		mSimpleDateFormat = SmartValvilinDate.getChinaDataFormat("yyyy-MM-dd HH:mm");
		mvApplication = (MvApplication) mContext.getApplicationContext();
		mTvSubscribeBiz = new TvSubscribeBiz(mContext, mvApplication);
		mScaleAnimEffect = new ScaleAnimEffect();
		// Takes over D-pad moves only on ACTION_DOWN and returns true when it moved focus itself.
		// Returning false lets the system run its normal focus search. Moves off the panel's edges
		// go to mCallBack with a code; when mCallBack is null the key falls through to the system.
		mOnKeyListener = new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (v.getId()) {
				case R.id.net_tv_tv_poster:
					if(event.getAction() == KeyEvent.ACTION_DOWN){
						if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
							if(mCallBack!=null){
								mCallBack.focusCallBack(-2);
								return true;
							}
						}else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
							posts[1].requestFocus();
							return true;
						}else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
							if(mCallBack!=null){
								mCallBack.focusCallBack(10);
								return true;
							}
						}
					}
					break;
				case R.id.net_tv_back_watch_poster:
					if(event.getAction() == KeyEvent.ACTION_DOWN){
						if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
							posts[0].requestFocus();
							return true;
						}else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
							if(mCallBack!=null){
								mCallBack.focusCallBack(9);
								return true;
							}
						}
					}
					break;
				case R.id.tv_recommend_layout_one_poster:
				case R.id.tv_recommend_layout_two_poster:
				case R.id.tv_recommend_layout_three_poster:
				case R.id.tv_recommend_layout_four_poster:
				case R.id.tv_recommend_layout_five_poster:
				case R.id.tv_recommend_layout_six_poster:
					if(event.getAction() == KeyEvent.ACTION_DOWN){
						 // Up from any slot hands focus back to the host, with the same code as up
						 // from the live-TV tile.
						 if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
							if(mCallBack!=null){
								mCallBack.focusCallBack(-2);
								return true;
							}
						}else if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && v.getId() == R.id.tv_recommend_layout_six_poster){
							if(mCallBack!=null){
								mCallBack.focusCallBack(3);
								return true;
							}
						}else if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && v.getId() == R.id.tv_recommend_layout_one_poster){
							 posts[0].requestFocus();
							return true;
						}else if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && v.getId() == R.id.tv_recommend_layout_four_poster){
							 classScrollView.smoothScrollTo(0, 0);
							 posts[4].requestFocus();
							 return true;
						}else if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && v.getId() == R.id.tv_recommend_layout_three_poster){
							classScrollView.smoothScrollTo(GetScreenSize.autofitX(700), 0);
							posts[5].requestFocus();
							return true;
						}else if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && v.getId() == R.id.tv_recommend_layout_three_poster){
							// Left from the third slot is handled here only when the live-TV
							// tile's screen x is at or left of 0, meaning the panel is scrolled.
							// Otherwise the key falls through to the system's focus search.
							int location[] = new int[2];	
							posts[0].getLocationInWindow(location); 
							posts[0].getLocationOnScreen(location);
							int px = location[0];
							if(px<=0){
								classScrollView.smoothScrollTo(0, 0);
								posts[3].requestFocus();
								return true;
							}
						}
					}
					break;
				}
				return false;
			}
		};
	}

	/**
	 * Order matters. initData builds the handler, helpers and key listener, initView uses them,
	 * and reflushData then asks for fresh recommendations.
	 */
	public TvRecommendClassicView(Context context) {
		mContext = context;
		initData();
		initView();
		reflushData();
	}

	public View getView() {
		return rootView;
	}
	
	/**
	 * Starts the intent and applies the enter and exit transition. The transition call casts
	 * mContext to Activity. Any exception from either call is swallowed, so a failed start gives
	 * no feedback. A null intent does nothing.
	 */
	private void startActivitySafely(Intent intent){
        try {
            if(intent != null){
            	mContext.startActivity(intent);
            	((Activity)mContext).overridePendingTransition(R.anim.anim_activity_enter,R.anim.anim_activity_out);
            }
        } catch (Exception e) {
        }
    }

	@SuppressLint("NewApi")
	private void flyWhiteBorder(int position) {
		if (whiteBorder != null) {
			whiteBorder.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) whiteBorder.getLayoutParams();
			int originalWidth = mLayoutParams.width;
			int originalHeight = mLayoutParams.height;
			whiteBorder.setVisibility(View.VISIBLE);
			View targetView = posts[position];
			View targetParentView = fls[position];
			FrameLayout.LayoutParams posterParams = (FrameLayout.LayoutParams) targetView.getLayoutParams(); 
			float targetWidth = posterParams.width * scale + 3;
			float targetHeight = posterParams.height* scale + 3;
			DebugUtil.i("GGGG", "==targetWidth=="+targetWidth+"==targetHeigth=="+targetHeight);
			float targetX = targetView.getX() + targetParentView.getX() - ((posterParams.width * scale - posterParams.width) / 2) - 1;
			float targetY = targetView.getY() + targetParentView.getY() - ((posterParams.height * scale - posterParams.height) / 2) - 1;
	        DebugUtil.i("GGGG", "==targetView.getX()=="+targetX+"==targetView.getY()=="+targetY);
	        // A negative target x falls back to a fixed autofit frame near the panel's left edge.
	        if(targetX < 0){
	        	targetWidth = GetScreenSize.autofitX(222);
	        	targetHeight = GetScreenSize.autofitY(220);
	        	targetX = GetScreenSize.autofitX(67);
	        	targetY = GetScreenSize.autofitY(30);
	        }
	        float  startX = whiteBorder.getX();
	        float  startY = whiteBorder.getY();
	        // If the border already sits within 5 pixels of the target, the animation starts from
	        // the unscaled tile box. It then still visibly grows instead of standing still.
	        if(Math.abs((int) targetX  - (int) whiteBorder.getX()) <= 5 && Math.abs((int) targetY  - (int) whiteBorder.getY()) <= 5  ){
	        	originalWidth = posterParams.width + 1;
	        	originalHeight = posterParams.height + 1;
	        	startX = targetView.getX() + targetParentView.getX();
 	        	startY = targetView.getY() + targetParentView.getY();
	        }
	        
			PropertyValuesHolder pvhWidth = PropertyValuesHolder.ofFloat("width",originalWidth ,targetWidth);
			PropertyValuesHolder pvhHeigth = PropertyValuesHolder.ofFloat("height",originalHeight,(int) targetHeight);
           	PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x", startX , targetX);
           	PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", startY, targetY);
           	ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(whiteBorder, pvhWidth, pvhHeigth, pvhX, pvhY).setDuration(200);
           	animator.setInterpolator(new AccelerateDecelerateInterpolator());
           	AnimatorSet animatorSet = new AnimatorSet();
	        animator.addUpdateListener(new LanmoAnimatorUpdateListener(whiteBorder));
	        animatorSet.play(animator);
	        animatorSet.start();
		}
	}
	
	/**
	 * Zooms the tile from 1.0 to scale over 150 ms. Only when the animation ends does it show the
	 * shadow, raise the tile and border above their neighbours, expand the slot details and
	 * schedule the title marquee.
	 */
	private void showOnFocusAnimation(final int position){
		if(lastFocusShadowView != null){
			lastFocusShadowView.setVisibility(View.GONE);
		}
		mScaleAnimEffect.setAttributs(1.0f, scale, 1.0f, scale, 150);
		Animation an = mScaleAnimEffect.createAnimation();
		an.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@SuppressLint("ResourceAsColor")
			@Override
			public void onAnimationEnd(Animation arg0) {
				// The fixed tiles always show their shadow. A slot shows its shadow only when its
				// tag is 1, which reflushLayout sets after a cached poster decodes.
				if(position > 1){
					Object obj = backGrounds[position].getTag();
					if(obj != null){
						int tag = (Integer)obj;
						if(tag == 0){
							backGrounds[position].setVisibility(View.GONE);
						}else {
							backGrounds[position].setVisibility(View.VISIBLE);
						}
					}else {
						backGrounds[position].setVisibility(View.GONE);
					}
				}else {
					backGrounds[position].setVisibility(View.VISIBLE);
				}
				lastFocusShadowView = backGrounds[position];
				// Raising the tile and then the border keeps the zoomed tile above its neighbours
				// and the border above the tile.
				fls[position].bringToFront();
				whiteBorder.bringToFront();
				if(position >=2){
					scaleDescribleView(position, true);
				}
		
				if(position > 1){
					FocusMarqueeText bottomTitleView = programNameView[position - 2];
					// A title of 7 or more characters starts scrolling 800 ms after the zoom ends.
					// Any pending marquee message is removed first, so only the newest focused
					// title scrolls.
					if (bottomTitleView != null && bottomTitleView instanceof FocusMarqueeText && bottomTitleView.getText().toString().length() >= 7) {
						mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
						Message message = Message.obtain();
						message.what = START_TEXTVIEW_MARQUEE;
						message.obj = bottomTitleView;
						mHandler.sendMessageDelayed(message,800);
						DebugUtil.i("tvFocus", "mHandler sendMessage START_TEXTVIEW_MARQUEE");
					}
				} 
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
		});
		posts[position].startAnimation(an);
	}
	
	/**
	 * Reverses the focus zoom. For a slot it cancels any pending marquee, stops a scrolling title
	 * and cuts a visible title band to 40 px at once. The border is hidden immediately, and the
	 * shadow is hidden when the shrink animation starts.
	 */
	private void showLooseFocusAinimation(final int position){
		if(position >= 2){
			DebugUtil.i("TAG", "showLooseFocusAinimation =="+position);
			mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
			FocusMarqueeText bottomTitleView = programNameView[position - 2];
			if (!SteelDataType.isEmpty(bottomTitleView) && bottomTitleView.isOverSingleLine()) { 
				bottomTitleView.setFocused(false);
				bottomTitleView.onWindowFocusChanged(false);
			}
			View bottomView = tvTitleBg[position - 2];
			DebugUtil.i("TAG", "showLooseFocusAinimation bottomView=="+bottomView.getVisibility());
			if(bottomView.getVisibility() == View.VISIBLE){
				RelativeLayout.LayoutParams bottomLp = (RelativeLayout.LayoutParams)bottomView.getLayoutParams();
				bottomLp.height = 40;
				bottomView.setLayoutParams(bottomLp);
			}
		}
		whiteBorder.setVisibility(View.INVISIBLE);
		mScaleAnimEffect.setAttributs(scale, 1.0f, scale, 1.0f, 150);
		Animation an = mScaleAnimEffect.createAnimation();
		an.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				backGrounds[position].setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
			}
			
		});
		posts[position].startAnimation(an);
		
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Clearing the index on any loss means no slot counts as focused until the next gain.
		// reflushLayout then draws every badge with its unfocused background.
		if(!hasFocus){
			currentFocusIndex = 0;
		}
		
		switch (v.getId()) {
		case R.id.net_tv_tv_poster:
			if(hasFocus){
				// Only the live-TV tile forces a scroll to the start. The other first-page tiles
				// scroll back only when the panel is off its start.
				checkStartSmollScroll(true);
				flyWhiteBorder(0);
				showOnFocusAnimation(0);
				curFocusScreen = 0;
				currentFocusIndex = 0; 
			}else {
				showLooseFocusAinimation(0);
			}
			break;
		case R.id.net_tv_back_watch_poster:
			if(hasFocus){
				checkStartSmollScroll(false);
				flyWhiteBorder(1);
				showOnFocusAnimation(1);
				curFocusScreen = 0;
				currentFocusIndex = 1;
			}else {
				showLooseFocusAinimation(1);
			}
			break;
		case R.id.tv_recommend_layout_one_poster:
			if(hasFocus){
				checkStartSmollScroll(false);
				flyWhiteBorder(2);
				replaceViewBg(0,hasFocus);
				showOnFocusAnimation(2);
				curFocusScreen = 0;
				currentFocusIndex = 2;
			}else {
				showLooseFocusAinimation(2);
				scaleDescribleView(2, hasFocus);
				replaceViewBg(0,hasFocus);
				
			}
			break;
		case R.id.tv_recommend_layout_two_poster:
			if(hasFocus){
				checkStartSmollScroll(false);
				flyWhiteBorder(3);
				replaceViewBg(1,hasFocus);
				showOnFocusAnimation(3);
				currentFocusIndex = 3;
				curFocusScreen = 0;
			}else {
				showLooseFocusAinimation(3);
				scaleDescribleView(3, hasFocus);
				replaceViewBg(1,hasFocus);
			}
			break;
		// The third slot runs no scroll check on focus; the key listener scrolls when focus leaves
		// it.
		case R.id.tv_recommend_layout_three_poster:
			if(hasFocus){
				flyWhiteBorder(4);
				replaceViewBg(2,hasFocus);
				showOnFocusAnimation(4);
				currentFocusIndex = 4;
				curFocusScreen = 0;
			}else {
				showLooseFocusAinimation(4);
				scaleDescribleView(4, hasFocus);
				replaceViewBg(2,hasFocus);
			}
			break;
		case R.id.tv_recommend_layout_four_poster:
			if(hasFocus){
				// Slots four to six are on the second page and scroll there if the panel has not
				// yet reached that offset.
				checkEndSmollScroll();
				flyWhiteBorder(5);
				replaceViewBg(3,hasFocus);
				showOnFocusAnimation(5);
				curFocusScreen = 1;
				currentFocusIndex = 5;
			}else {
				showLooseFocusAinimation(5);
				scaleDescribleView(5, hasFocus);
				replaceViewBg(3,hasFocus);
			}
			break;
		case R.id.tv_recommend_layout_five_poster:
			if(hasFocus){
				checkEndSmollScroll();
				flyWhiteBorder(6);
				replaceViewBg(4,hasFocus);
				showOnFocusAnimation(6);
				curFocusScreen = 1;
				currentFocusIndex = 6;
			}else {
				showLooseFocusAinimation(6);
				scaleDescribleView(6, hasFocus);
				replaceViewBg(4,hasFocus);
			}
			break;
		case R.id.tv_recommend_layout_six_poster:
			if(hasFocus){
				checkEndSmollScroll();
				flyWhiteBorder(7);
				replaceViewBg(5,hasFocus);
				showOnFocusAnimation(7);
				currentFocusIndex = 7;
				curFocusScreen = 1;
			}else {
				showLooseFocusAinimation(7);
				scaleDescribleView(7, hasFocus);
				replaceViewBg(5,hasFocus);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_tv_tv_poster:
			mHandler.sendEmptyMessage(START_NET_TV);
			break;
		case R.id.net_tv_back_watch_poster:
			mHandler.sendEmptyMessage(START_BACK_WATCH);
			break;
		case R.id.tv_recommend_layout_one_poster:
			if(mTvRecomendDatas !=null && mTvRecomendDatas.size()>0){
				mHandler.obtainMessage(START_SUB_PROGRAM,1,-1,mTvRecomendDatas.get(0)).sendToTarget();
			}
			break;
		case R.id.tv_recommend_layout_two_poster:
			if(mTvRecomendDatas !=null && mTvRecomendDatas.size()>1){
				mHandler.obtainMessage(START_SUB_PROGRAM,2,-1,mTvRecomendDatas.get(1)).sendToTarget();
			}
			break;
		case R.id.tv_recommend_layout_three_poster:
			if(mTvRecomendDatas !=null && mTvRecomendDatas.size()>2){
				mHandler.obtainMessage(START_SUB_PROGRAM,3,-1,mTvRecomendDatas.get(2)).sendToTarget();
			}
			break;
		case R.id.tv_recommend_layout_four_poster:
			if(mTvRecomendDatas !=null && mTvRecomendDatas.size()>3){
				mHandler.obtainMessage(START_SUB_PROGRAM,4,-1,mTvRecomendDatas.get(3)).sendToTarget();
			}
			break;
		case R.id.tv_recommend_layout_five_poster:
			if(mTvRecomendDatas !=null && mTvRecomendDatas.size()>4){
				mHandler.obtainMessage(START_SUB_PROGRAM,5,-1,mTvRecomendDatas.get(4)).sendToTarget();
			}
			break;
		case R.id.tv_recommend_layout_six_poster:
			if(mTvRecomendDatas !=null && mTvRecomendDatas.size()>5){
				mHandler.obtainMessage(START_SUB_PROGRAM,6,-1,mTvRecomendDatas.get(5)).sendToTarget();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public String getXiriCommand() {
		return null;
	}

	/**
	 * Removes a pending CHECK_TV_DATA_LOAD message, which ends its polling loop. Other pending
	 * messages stay queued.
	 */
	public void exit() {
		mHandler.removeMessages(CHECK_TV_DATA_LOAD);
	}
	
	/**
	 * Shows msg, trimmed, as a toast for 2000 ms through UniversalDialog. msg must not be null.
	 */
	private void showToastMessage(String msg) {
        UniversalDialog.Builder builder = new UniversalDialog.Builder(mContext.getApplicationContext());
        builder.showToastMessage(msg.trim(),2000);
    }

	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {

		public MyHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_NET_TV:
				DebugUtil.i("GGGG", "====mvApplication.getAllProgramModels()====" +mvApplication.getAllProgramModels());
				Intent intent = new Intent();
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
	            intent.setClassName("com.garbetia", "com.smart.comprehensive.activity.TVPlayVideoActivity");
	            // onClick sends this message with arg1 0. The voice flag extra is added only when
	            // a message arrives with arg1 set to 1.
	            if(msg.arg1 == 1){
            		intent.putExtra("isXiri", true);
            	}
	            startActivitySafely(intent);
	            
				break;
			case START_BACK_WATCH:
				Intent intent1 = new Intent();
				
				intent1.setClassName("com.garbetia", "com.smart.comprehensive.activity.MVPlayVideoActivity");
				if(msg.arg1 == 1){
            		intent1.putExtra("isXiri", true);
            	}
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				intent1.putExtra("playerType", 1);
				startActivitySafely(intent1);
				
				break;
			case CHECK_TV_DATA_LOAD:
				// Polls every 100 ms until the application's TV data load state equals 2. It then
				// opens live TV if program models exist, or shows a connection error toast if not.
				if(mvApplication.getTvDataLoadState() == 2){
	                if(!SteelDataType.isEmpty(mvApplication.getAllProgramModels())){
	                    Intent intent0 = new Intent(mContext, TVPlayVideoActivity.class);
	                    intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
	                    startActivitySafely(intent0);
	                }else{
	                	showToastMessage("与服务器连接异常，请稍后再试");
	                }
	            }else {
	            	mHandler.sendEmptyMessageDelayed(CHECK_TV_DATA_LOAD, 100);
				}
				break;
			case START_SUB_PROGRAM: {
				TVRecommendModel model = (TVRecommendModel) msg.obj;
				int index = msg.arg1;
				// Picks the dialog state. An existing subscription gives 5. Otherwise the result
				// of getStateTvSubscribeProgram decides: 0 or -1 give 0, and any positive value
				// gives 4. -2 or lower gives 1, or 3 when another subscription has the same start
				// time. For example, dtValue -1 gives state 0, and dtValue -5 with no clash gives
				// 1.
				TVRecommendModel tobj = mTvSubscribeBiz.getAlreadySubModel(model);
				boolean isExist = tobj ==null ?false:true;
				if(isExist){
					showHfConfirmWindow(5,model,null,index);
				}else {
					long dtValue = mTvSubscribeBiz.getStateTvSubscribeProgram(model);
					int state ;
					if(dtValue == 0){ // 已开播
						state = 0;
						showHfConfirmWindow(state,model,null,index);
					}else {
						if(dtValue >0){
							state = 4;
							showHfConfirmWindow(state,model,null,index);
						}else if(Math.abs(dtValue)< 2){
							state = 0;
							showHfConfirmWindow(state,model,null,index);
						}else {
							TVRecommendModel obj = mTvSubscribeBiz.isExistSamestartTimeSub(model);
							state = obj == null ? 1:3;
							showHfConfirmWindow(state,model,obj,index);
						}
					}
				}
				break;
			}
			case START_REFLUSH_LAYOUT:
					// Draws the first size slots from mTvRecomendDatas. Each remaining slot gets
					// the placeholder poster, a hidden title band and shadow tag 0; with four
					// items, slots 4 and 5 are reset. An IOException from one slot is logged and
					// the loop goes on.
					int size = 0;
					if(mTvRecomendDatas!=null&& mTvRecomendDatas.size()>0){
						size = mTvRecomendDatas.size();
					}
					for(int i =0;i<6;i++){
						if(i < size){
							tvTitleBg[i].setVisibility(View.VISIBLE);
							try {
								reflushLayout(i);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}else {
							tvTitleBg[i].setVisibility(View.GONE);
							reclyView(tvpost[i]);
							tvpost[i].setImageBitmap(BitmapUtil.getRoundConrerBitmap(
					                BitmapFactory.decodeResource(mContext.getResources(),
					                        R.drawable.daoying_1_2), MVDeviceConfig.roundCorner));
							backGrounds[i+2].setTag(0);
						}
					}
				break;
			case COMEIN_PLAY_DELAY_WARNING:
				TVRecommendModel items = (TVRecommendModel) msg.obj;
				int selindex = msg.arg1;
				int state = msg.arg2;
				// Fires when the auto-dismiss timer expires. For states 0 and 2, the subscription
				// is removed if the popup is still showing, and the slots are redrawn when arg1 is
				// a slot number above 0. The popup is dismissed in every state.
				switch (state) {
				case 0:
				case 2:
					if(hfConfirmWindow.isShowing()){
						mTvSubscribeBiz.deleteSubModel(items, true);
						if(selindex > 0){
							reflushUi();
						}
					}
					break;
				default:
					break;
				}
				hfConfirmWindow.dismiss();
				break;
			case START_TEXTVIEW_MARQUEE:
				DebugUtil.i("tvFocus", "START_TEXTVIEW_MARQUEE");
				FocusMarqueeText bottomTitleView = (FocusMarqueeText)msg.obj;
				// Marks the title as focused so that FocusMarqueeText starts scrolling it.
				bottomTitleView.setFocused(true);
				bottomTitleView.onWindowFocusChanged(true);
				
				break;
            case 10000000: // 讯飞语音：提交场景命令
                // Reuses the received intent. It gets the COMMIT scene action, its scene extra is
                // replaced by the scene key joined with getXiriCommand's result, its package is
                // cleared, and it is started as a service.
                Intent xiriIntent = (Intent) msg.obj;
				xiriIntent.setAction("com.iflytek.xiri.scene.COMMIT");
                String headKey = xiriIntent.getStringExtra("scene");
                String bodyKey = getXiriCommand();
				DebugUtil.i("class MSG_COMMIT_COMMAND_INFO ", " obj=="+headKey);
                String info = headKey + bodyKey;
				DebugUtil.i("TAG", "info ==" + info);
                if(info != null && !"".equals(info.toString())){
    				xiriIntent.putExtra("scene", info);
    				xiriIntent.setPackage(null);
    				mContext.startService(xiriIntent);
                }
                break;
            case 10000001: // 讯飞语音：接收到的命令
                if (msg.obj != null) {
                	String key = msg.obj.toString();
                	DebugUtil.i("TAG","vedioclass MSG_RECEIVER_COMMAND_INFO==" + key);
                    try {
                        // The command text is a view id. While the popup shows, ids of its two
                        // buttons are focused and clicked at once. Any other id found in this
                        // panel is focused and clicked 200 ms later, which gives its focus
                        // animation time to begin. Parse and lookup failures are swallowed.
                        int id = SteelDataType.getInteger(key);
                        if (hfConfirmWindow != null && hfConfirmWindow.isShowing()) {
                            if(confirmBtn != null && id ==  confirmBtn.getId()){
                                confirmBtn.requestFocus();
                                confirmBtn.performClick();
                                break;
                            }
                            if(cancelBtn != null && id == cancelBtn.getId()){
                                cancelBtn.requestFocus();
                                cancelBtn.performClick();
                                break;
                            }
                        }
                        View focusView = rootView.findViewById(id);
                        if (focusView != null && !focusView.isFocused()) {
                            focusView.requestFocus();
                        }
                        // focusView is null when the id is not in this layout; no click is
                        // queued then.
                        if (focusView != null) {
                            Message message = mHandler.obtainMessage(PEFORM_VIEW_CLICK, focusView);
                            mHandler.sendMessageDelayed(message, 200);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case PEFORM_VIEW_CLICK:
            	((View) msg.obj).performClick();
            	
            	break;
            default:
				break;
			}
		}

	}
	
	/**
	 * Asks TvRecommendBiz to load recommendations, creating the helper if it is missing. This does
	 * not redraw anything; reflushUi does that from the application's list.
	 */
	public void reflushData() {
		if(mTvRecommendBiz==null){
			mTvRecommendBiz = new TvRecommendBiz(mContext);
		}
		mTvRecommendBiz.loadTvReCommend();
	}
	
	public boolean isYuyueConfirmWindowShow() {
		// True only while the popup exists and is showing.
		return hfConfirmWindow != null && hfConfirmWindow.isShowing();
	}
	
	public void hideYuyuePopuWindow() {
		if (hfConfirmWindow != null) {
			hfConfirmWindow.dismiss();
		}
	}
	
	/**
	 * Shows the bottom popup for one slot action. The popup and its view are built once and
	 * reused, so every call sets the listeners, texts and visibilities again, and the listeners
	 * capture this call's state, item, obj and index. obj is the clashing subscription used by
	 * state 3. index is the 1-based slot number.
	 */
	public void showHfConfirmWindow(final int state,final TVRecommendModel item, final TVRecommendModel obj,final int index) {
		if (hfConfirmWindow == null || hfProgramAlertDialogView == null) {
			hfProgramAlertDialogView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.play_hf_program_confirm_dialog_layout, null);
			 hfConfirmWindow = new PopupWindow(hfProgramAlertDialogView,GetScreenSize.autofitX(1280), GetScreenSize.autofitY(220));
			 hfConfirmWindow.setBackgroundDrawable(new BitmapDrawable());
			 hfConfirmWindow.setAnimationStyle(R.style.bottomAnimationStyle);
        }
		// Below API 11, View.setAlpha is not available, so the background drawable's alpha is
		// lowered instead; 240 of 255 is close to 0.90.
		if (Build.VERSION.SDK_INT < 11) {
			hfProgramAlertDialogView.getBackground().setAlpha(240);
		} else {
			hfProgramAlertDialogView.setAlpha(0.90f);
		}
		confirmBtn = (AutoButton) hfProgramAlertDialogView.findViewById(R.id.hf_program_watch_now);
        cancelBtn = (AutoButton) hfProgramAlertDialogView.findViewById(R.id.hf_program_enter_mv_player);
        AutoTextView promptHead = (AutoTextView) hfProgramAlertDialogView.findViewById(R.id.hfconfig_title_head);
        AutoTextView program_name = (AutoTextView) hfProgramAlertDialogView.findViewById(R.id.hf_program_name);
        AutoTextView promptEnd = (AutoTextView) hfProgramAlertDialogView.findViewById(R.id.hf_program_title_end);
        AutoTextView promptbelowhead = (AutoTextView) hfProgramAlertDialogView.findViewById(R.id.hf_program_time_tvname);
        AutoTextView promptbelowEnd = (AutoTextView) hfProgramAlertDialogView.findViewById(R.id.hf_program_below_tvname);
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	executeHfDialogConfirmClick( state, item, obj,index);
            }
        });
        // “进入点播”：切入节目点播，对话框消失
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each state from 0 to 5 opens the program's on-demand page. An unknown state only
                // closes the popup.
                switch (state) {
                    case 2:  // 已预约节目 切入节目点播

                    case 5:

                    case 4:

                    case 0:

                    case 1:

                    case 3:
                    	startPlayTv(item);
                        break;
                    default:
                        break;
                }
                hfConfirmWindow.dismiss();
            }
        });
        /*
           “BACK”键处理：状态0、2时取消预约，然后关闭对话框
         */
        confirmBtn.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // BACK or ESC closes the popup, and in states 0 and 2 it also removes the
                // subscription and redraws the slots. Returning false lets the key continue to
                // other handlers.
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_ESCAPE)) {
                    switch (state) {
                    case 2: // 已预约节目 切入节目点播

                    case 0:
                    	// 新的点播状态需要取消预约
                    	mTvSubscribeBiz.deleteSubModel(item,true);
        				reflushUi();
                        break;

                    case 1:  // 立即预约当前播放的对话框

                    case 3:  // 替换预约对话框
                    default:
                        break;
                    }
                    hfConfirmWindow.dismiss();
                }
                return false;
            }
        });

        cancelBtn.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_ESCAPE)) {
                    switch (state) {
                    case 2: // 已预约节目 切入节目点播

                    case 0:
                    	// 新的点播状态需要取消预约
                    	mTvSubscribeBiz.deleteSubModel(item,true);
        				reflushUi();
                        break;
                    case 1:  // 立即预约当前播放的对话框

                    case 3:  // 替换预约对话框
                    default:
                        break;
                    }
                    hfConfirmWindow.dismiss();
                }
                return false;
            }
        });
        // 焦点变化时重新计时自动关闭（仅状态2生效）
        confirmBtn.setOnFocusChangeListener(new OnFocusChangeListener() {
           @Override
           public void onFocusChange(View v, boolean hasFocus) {  
        	   hidePopViewDelays(COMEIN_PLAY_DELAY_WARNING, 0, true, index, state, item);
           }
        });
        cancelBtn.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
        	public void onFocusChange(View v, boolean hasFocus) { 
        	   hidePopViewDelays(COMEIN_PLAY_DELAY_WARNING, 0, true, index, state, item);
            } 
        });
        // The texts are filled in before the popup is shown, so it opens with this state's
        // content.
        resetWarningInfo(state, program_name, promptbelowhead, promptEnd, promptHead, promptbelowEnd,cancelBtn,confirmBtn,item,obj);
        if (hfConfirmWindow != null) {
	    	// On a repeat call, an open popup from an earlier slot is closed first. Its earlier
	    	// dismiss listener then cancels that popup's pending timer.
	    	if (hfConfirmWindow.isShowing()) {
	    		hfConfirmWindow.dismiss();
	    	}
	        hfConfirmWindow.setFocusable(true);
	        hfConfirmWindow.setTouchable(true);
	        // The on-demand button is hidden when the program has no mvid, because its action
	        // passes mvid to PlayTVActivity.
	        if(SteelDataType.isEmpty(item.getMvid())){
	        	 hfProgramAlertDialogView.findViewById(R.id.hf_program_enter_mv_player).setVisibility(View.GONE);
	        }else {
	        	 hfProgramAlertDialogView.findViewById(R.id.hf_program_enter_mv_player).setVisibility(View.VISIBLE);
	        }
		    hfConfirmWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		    hidePopViewDelays(COMEIN_PLAY_DELAY_WARNING, 0, true, index, state, item);
		    // Closing the popup by any path cancels the pending auto-dismiss message.
		    hfConfirmWindow.setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss() {
					mHandler.removeMessages(COMEIN_PLAY_DELAY_WARNING);
				}
			});
		    DebugUtil.i("TAG", "width ==" + hfConfirmWindow.getWidth());
			DebugUtil.i("TAG", "width 1==" + hfProgramAlertDialogView.getWidth());
        }
	}
	
	/**
	 * Builds a key-value description of the model and the action. value folds dialog states into
	 * action kinds: 0 and 2 become 2, 1 and 3 become 3, and 4 becomes 1. Each kind gets its own
	 * msg text. Any other value, such as 5, gets an empty msg.
	 */
	private Map<String,String> getOperationMap(TVRecommendModel model,int value){
		Map<String,String> map = new HashMap<String, String>();
		if(SteelDataType.isEmpty(model.getTvid())){
			map.put("tvid", model.getTvid());
		}
		if(SteelDataType.isEmpty(model.getTvName())){
			map.put("name", model.getTvName());
		}
		if(SteelDataType.isEmpty(model.getMvid())){
			map.put("mvid", model.getMvid());
		}
		if(SteelDataType.isEmpty(model.getMvname())){
			map.put("mvname", model.getMvname());
		}
		if(SteelDataType.isEmpty(model.getGroupid())){
			map.put("groupid", model.getGroupid());
		}
		if(value == 2 || value == 0){
			value = 2;
		}else if(value == 1 || value == 3){
			value = 3;
		}
		if(value == 4){
			value = 1;
		}
		String msg = "";
		if(value == 1){
			msg = "直播回看";
		}else if(value == 2){
			msg = "直播直播";
		}else if(value == 3){
			msg = "直播预约";
		}
		map.put("msg", msg);
		return map;
	}
	
	/**
	 * Finds the model in the application's list by equal start time and returns its 1-based
	 * position. It returns 0 when nothing matches or the list is empty. A match at list index 2
	 * returns 3, the same numbering as onClick's arg1. The first item with an equal start time
	 * wins.
	 */
	public int getIndexByModel(TVRecommendModel model){
		LinkedList<TVRecommendModel> tvRecomendDatas = mvApplication.getTvRecommendList();
		int index = 0;
		if(tvRecomendDatas!=null && tvRecomendDatas.size() >0){
			int size = tvRecomendDatas.size();
			for(int i =0;i<size;i++){
				if(model.getStartTime().equals(tvRecomendDatas.get(i).getStartTime())){ 
					index = i + 1 ;
					break;
				}
			}
		}
		return index;
	}
	
	/**
	 * Takes a fresh snapshot of the application's list and redraws through the handler, so the
	 * drawing itself always runs on the main looper.
	 */
	public void reflushUi(){
		mTvRecomendDatas = mvApplication.getTvRecommendList();
		mHandler.sendEmptyMessage(START_REFLUSH_LAYOUT);
	}
	
	/**
	 * Draws slot i from mTvRecomendDatas: the cached poster or the placeholder, the state badge,
	 * the channel name, the title and the play message. The shadow tag becomes 1 only when the
	 * cached file decodes into a bitmap.
	 */
	public void reflushLayout(int i) throws IOException {
		TVRecommendModel model = mTvRecomendDatas.get(i);
		String name = model.getMvname();
		String tvname = model.getTvName();
		String cachePath = mTvRecommendBiz.getCacheTvRecommendImg(model);
		if(StringUtils.isNotEmpty(cachePath)){
			Bitmap bm = BitmapFactory.decodeFile(cachePath);
			if(bm!=null){
				bm = BitmapUtil.getRoundConrerBitmap(bm, MVDeviceConfig.roundCorner);
				reclyView(tvpost[i]);
				tvpost[i].setImageBitmap(bm);
				backGrounds[i+2].setTag(1);
			}else{
				DebugUtil.i("TVRECOMMEND", "reflushLayout i =="+ i);
				reclyView(tvpost[i]);
				tvpost[i].setImageBitmap(BitmapUtil.getRoundConrerBitmap(
		                BitmapFactory.decodeResource(mContext.getResources(),
		                        R.drawable.daoying_1_2), MVDeviceConfig.roundCorner));
				backGrounds[i+2].setTag(0);
			}
		}else{
			reclyView(tvpost[i]);
			tvpost[i].setImageBitmap(BitmapUtil.getRoundConrerBitmap(
	                BitmapFactory.decodeResource(mContext.getResources(),
	                        R.drawable.daoying_1_2), MVDeviceConfig.roundCorner));
			backGrounds[i+2].setTag(0);
		}
		// The badge tag records which of three looks replaceViewBg restores later: 0 for the
		// inlive backgrounds, 1 for insub, 2 for sub. A result of 0 gives 1 when a subscription
		// exists and 0 otherwise. A positive result gives 0. A negative result gives 1 when
		// subscribed and 2 otherwise.
		long state = mTvSubscribeBiz.getStateTvSubscribeProgram(model);
		if(state == 0){
			TVRecommendModel obj = mTvSubscribeBiz.getAlreadySubModel(model);
			if(obj!=null){
				// i equals currentFocusIndex minus 2 only for the slot that holds focus, and that
				// slot gets the focused background variant.
				if(i == currentFocusIndex - 2){
					stateView[i].setBackgroundResource(R.drawable.tv_recommend_insub_bg);
				}else {
					stateView[i].setBackgroundResource(R.drawable.tv_recommend_insub__roundbg);
				}
				stateView[i].setTag(1);
			}else{
				if(i == currentFocusIndex - 2){
					stateView[i].setBackgroundResource(R.drawable.tv_recommend_inlive_bg);
				}else {
					stateView[i].setBackgroundResource(R.drawable.tv_recommend_inlive_round_bg);
				}
				stateView[i].setTag(0);
			}
		}else{
			if(state<0){
				TVRecommendModel obj = mTvSubscribeBiz.getAlreadySubModel(model);
				if(obj!= null){
					if(i == currentFocusIndex - 2){
						stateView[i].setBackgroundResource(R.drawable.tv_recommend_insub_bg);
					}else {
						stateView[i].setBackgroundResource(R.drawable.tv_recommend_insub__roundbg);
					}
					stateView[i].setTag(1);
				}else {
					if(i ==currentFocusIndex - 2){
						stateView[i].setBackgroundResource(R.drawable.tv_recommend_sub_bg);
					}else {
						stateView[i].setBackgroundResource(R.drawable.tv_recommend_sub_round_bg);
					}
					stateView[i].setTag(2);
				}
			}else{
				if(i == currentFocusIndex - 2){
					stateView[i].setBackgroundResource(R.drawable.tv_recommend_inlive_bg);
				}else {
					stateView[i].setBackgroundResource(R.drawable.tv_recommend_inlive_round_bg);
				}
				stateView[i].setTag(0);
			}
		}
		tvNameView[i].setText(tvname);
		programNameView[i].setText(name);
		playMsgView[i].setText(model.getPlaymsg());
	}
	
	/**
	 * Switches to a channel given by number and/or name, where -1 means no number. isHasChanle
	 * returns whether the channel exists, plus an optional corrected name. If the channel exists
	 * and the live player is already the top activity, a change_chanel broadcast retunes it;
	 * otherwise the player is started with the channel extras. If it does not exist,
	 * XiriReadyToActivityUtil is started with a bundle that names the player.
	 */
	public void changeChanle(int channelnumber,String channelname){
        boolean ishasTheChanle = false;
        Object[] returnObj = XiriCommandService.isHasChanle(channelname,channelnumber,mvApplication);
        ishasTheChanle = (Boolean)returnObj[0];
        if(returnObj[1]!=null){
            channelname = (String)returnObj[1];
        }
        ActivityManager activityManager = (ActivityManager) mvApplication.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top activity of the most recent task is checked to choose between the broadcast
        // and a new start.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager .getRunningTasks(1);
        ComponentName cn = runningTaskInfos.get(0).topActivity;
        if(ishasTheChanle ){
            if(cn != null){
                if(!cn.getClassName().equals("com.smart.comprehensive.activity.TVPlayVideoActivity")){
                    Intent intent4 = new Intent(mContext,TVPlayVideoActivity.class);
                    if(StringUtils.isNotEmpty(channelname)){
                        intent4.putExtra("chanelName", channelname);
                    }
                    if (channelnumber!=-1) {
                        intent4.putExtra("chanelNo", "" + channelnumber);
                    }
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    mContext.startActivity(intent4);
                }else{
                    Intent mIntent = new Intent("change_chanel");
                    if(StringUtils.isNotEmpty(channelname)){
                        mIntent.putExtra("chanelName", channelname);
                    }
                    if(channelnumber !=-1){
                        mIntent.putExtra("chanelNo", "" + channelnumber);
                    }
                    mIntent.putExtra("fromOsdView", mIntent.getBooleanExtra("fromOsdView", false));
                    mvApplication.sendBroadcast(mIntent);
                }
            }
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("ActivityName", "TV_VideoPlayer");
            if(StringUtils.isNotEmpty(channelname)){
                bundle.putString("chanelName", channelname);
            }
            if (channelnumber!=-1) {
                bundle.putString("chanelNo", "" + channelnumber);
            }
            if(xiriReadyToActivityUtil == null){
            	xiriReadyToActivityUtil = new XiriReadyToActivityUtil(mContext,new GetMvDetailInfoBiz(mContext, mvApplication));
            }
            xiriReadyToActivityUtil.StartWel(true, bundle);
        }

    }
	
	/**
	 * Opens PlayTVActivity for the model's on-demand program. It then starts loading the program's
	 * details through GetMvDetailInfoBiz, using an MvProgram built from the same mvid, name and
	 * group id.
	 */
	public void startPlayTv(TVRecommendModel model) {
		Intent intent2 = new Intent();
		intent2.setClass(mContext, PlayTVActivity.class);
		intent2.putExtra("mvid", model.getMvid());
		intent2.putExtra("groupid", model.getGroupid());
		intent2.putExtra("mvname", model.getMvname());
		MvProgram program = new MvProgram();
		program.setMvid(model.getMvid());
		program.setMvname(model.getMvname());
		program.setGroupid(model.getGroupid());
		intent2.putExtra("isfromxiri", true);
		intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		mContext.startActivity(intent2);
		if(mGetMvDetailInfoBiz==null){
			mGetMvDetailInfoBiz = new GetMvDetailInfoBiz(mContext, mvApplication);
		}
		mGetMvDetailInfoBiz.startLoadInitInfo(program,null,true,true);
	}
	
	/**
	 * Maps view ids to spoken labels for voice control. Slot titles are included only when exactly
	 * six recommendations are loaded, and the popup buttons only while the popup shows them. The
	 * ids are the same ones MyHandler accepts as voice commands.
	 */
	public HashMap<Integer, String> getXiriMap() {
		HashMap<Integer, String> xiriMap = new HashMap<Integer, String>();
		xiriMap.put(R.id.net_tv_tv_poster, "电视直播");
        xiriMap.put(R.id.net_tv_back_watch_poster, "电视回看");
		if(mTvRecomendDatas!=null && mTvRecomendDatas.size() == 6){
			xiriMap.put(R.id.tv_recommend_layout_one_poster, mTvRecomendDatas.get(0).getMvname());
			xiriMap.put(R.id.tv_recommend_layout_two_poster, mTvRecomendDatas.get(1).getMvname());
			xiriMap.put(R.id.tv_recommend_layout_three_poster, mTvRecomendDatas.get(2).getMvname());
			xiriMap.put(R.id.tv_recommend_layout_four_poster, mTvRecomendDatas.get(3).getMvname());
			xiriMap.put(R.id.tv_recommend_layout_five_poster, mTvRecomendDatas.get(4).getMvname());
			xiriMap.put(R.id.tv_recommend_layout_six_poster, mTvRecomendDatas.get(5).getMvname());
		}
		if(hfConfirmWindow!=null && hfConfirmWindow.isShowing()){
			if(confirmBtn!=null && confirmBtn.getVisibility() == View.VISIBLE){
				xiriMap.put(confirmBtn.getId(), confirmBtn.getText().toString());
			}
			if(cancelBtn != null && cancelBtn.getVisibility() == View.VISIBLE){
				xiriMap.put(cancelBtn.getId(), cancelBtn.getText().toString());
			}
		}
		return xiriMap;
	}
	
	/**
	 * Switches slot i's badge between the focused and unfocused variants of the look stored in its
	 * tag. Untagged badges, which reflushLayout has never drawn, are left alone.
	 */
	public void replaceViewBg(int i,boolean isFocus){
		TextView v = stateView[i];
		if(v.getTag()!=null){
			switch ((Integer)v.getTag()) {
			case 0:
				if(isFocus){
					v.setBackgroundResource(R.drawable.tv_recommend_inlive_bg);
				}else {
					v.setBackgroundResource(R.drawable.tv_recommend_inlive_round_bg);
				}
				
				break;
			case 1:
				if(isFocus){
					v.setBackgroundResource(R.drawable.tv_recommend_insub_bg);
				}else {
					v.setBackgroundResource(R.drawable.tv_recommend_insub__roundbg);
				}
				
				break;
				
			case 2:
				if(isFocus){
					v.setBackgroundResource(R.drawable.tv_recommend_sub_bg);
				}else {
					v.setBackgroundResource(R.drawable.tv_recommend_sub_round_bg);
				}
				
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Schedules the popup's auto-dismiss message, but only for dialog state 2; no other state
	 * closes itself. With delays 0 and reset true, the pending message is removed and a new one is
	 * posted after defaultDimissTime (10 s). Each button focus change therefore restarts the
	 * countdown.
	 */
	private void hidePopViewDelays(int what, int delays, boolean reset, int arg1, int arg2, TVRecommendModel items) {
		Message msg = new Message();
		msg.what = COMEIN_PLAY_DELAY_WARNING;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = items;
		if (arg2 == 2) {
			if (delays > 0) {
				mHandler.sendMessageDelayed(msg, delays);
			} else {
				mHandler.removeMessages(what);
				if (reset) {
					mHandler.sendMessageDelayed(msg, defaultDimissTime);
				} else {
					mHandler.sendMessage(msg);
				}
			}
		}
	}
	
	/**
	 * Runs the confirm action for the dialog state and then always dismisses the popup. States 0,
	 * 2 and 4 tune to the item's channel and then remove its subscription. State 1 adds a
	 * subscription, 3 replaces the clashing subscription obj with item, and 5 removes the
	 * subscription. States 1, 3 and 5 redraw the slots.
	 */
	public void executeHfDialogConfirmClick(int state,TVRecommendModel item,TVRecommendModel obj,int index){
		switch(state){
		case 0:  // 新的点播状态需要直接取消预约
		case 2: // 已预约节目 切入节目点播
			changeChanle(SteelDataType.getInteger(item.getTvid()), item.getTvName());
			mTvSubscribeBiz.deleteSubModel(item,true);
		    break;
			
		case 1:  // 立即预约当前播放的对话框
			 	mTvSubscribeBiz.addSubModel(item,true);
			 	reflushUi();
		        hfConfirmWindow.dismiss();
		        break;
		case 3:  // 替换预约对话框
			        mTvSubscribeBiz.replaceSubModel(obj, item);
			        reflushUi();
			        break;
			        
		case 4:
			        changeChanle(SteelDataType.getInteger(item.getTvid()), item.getTvName());
			        mTvSubscribeBiz.deleteSubModel(item,true);
			        break;
	   case 5:
			       mTvSubscribeBiz.deleteSubModel(item,true);
			       reflushUi();
			       break;
		default:
				break;
		}
		hfConfirmWindow.dismiss();
	}
	
	/**
	 * Fills the reused popup's texts for a state. Every call first makes the optional lines and
	 * the confirm button visible again, because an earlier state may have hidden them. Each case
	 * then hides the parts it does not use.
	 */
	public void resetWarningInfo(int state, final TextView program_name, TextView promptbelowhead,
			TextView promptEnd,TextView promptHead,TextView promptbelowEnd,final Button cancelBtn,final  Button confirmBtn,final TVRecommendModel item,final TVRecommendModel obj) {
        promptEnd.setVisibility(View.VISIBLE);
        confirmBtn.setVisibility(View.VISIBLE);
        promptbelowhead.setVisibility(View.VISIBLE);
        promptbelowEnd.setVisibility(View.VISIBLE);
        String warningdate = "";
        switch (state) {
            case 0:  // 立即点播的预约对话框
            	promptHead.setText("您将播放: ");
            	program_name.setText("《" + item.getMvname() + "》");
            	promptEnd.setText("");
            	promptEnd.setVisibility(View.GONE);
            	promptbelowhead.setText("");
            	promptbelowhead.setVisibility(View.GONE);
            	promptbelowEnd.setText("");
            	promptbelowEnd.setVisibility(View.GONE);
                confirmBtn.setText("马上观看");
                cancelBtn.setText("进入点播");
                break;
            case 1:  // 立即预约当前播放的对话框
            	promptHead.setText("您将预约: ");
            	program_name.setText("《" + item.getMvname() + "》");
            	promptEnd.setText("");
            	promptEnd.setVisibility(View.GONE);
            	if(StringUtils.isNotEmpty(item.getTvName())){
            		// The start time is split at the space into date and clock parts, and the date
            		// at '-' so that month-day is shown, followed by the weekday from Calendar. If
            		// parsing fails, the error is logged and the lower line and button labels keep
            		// their earlier text.
            		String starttime = item.getStartTime();
    				try {
    					Date startDate = mSimpleDateFormat.parse(starttime);
    					String dateStr[] = starttime.split(" ");
    					String ymdStr[] = dateStr[0].split("-");
    					Calendar calendar = Calendar.getInstance();
    					calendar.setTime(startDate);
    					promptbelowhead.setText(item.getTvName() + "  " +ymdStr[1]+"-"+ymdStr[2]+" 星期"+StringUtils.numberToCharactersByDate(calendar.get(Calendar.DAY_OF_WEEK))+" "+dateStr[1]);
    	            	promptbelowEnd.setText("");
    	            	promptbelowEnd.setVisibility(View.GONE);
                        confirmBtn.setText("马上预约");
                        cancelBtn.setText("进入点播");
    				} catch (ParseException e) {
    					e.printStackTrace();
    				} 
            	}
                break;
            case 2:  // 已预约节目 切入节目点播
            	promptHead.setText("您预约的 ");
            	program_name.setText("《" + item.getMvname() + "》");
            	promptEnd.setText("即将播放");
            	promptbelowhead.setText("");
            	promptbelowhead.setVisibility(View.GONE);
            	promptbelowEnd.setText("");
            	promptbelowEnd.setVisibility(View.GONE);
                confirmBtn.setText("马上观看");
                cancelBtn.setText("进入点播");
                break;
            case 3:  // 替换预约对话框
            	String starttime = item.getStartTime();
				try {
					Date startDate;
					startDate = mSimpleDateFormat.parse(starttime);
					// When daysBetween, comparing server time with the start, returns text, the
					// clock part of the start time is appended to it. Otherwise the play message
					// is used, or the raw start time if that is empty. The head line names the
					// existing subscription obj, so obj must be non-null in state 3.
					warningdate = StringUtils.daysBetween(SynchServerTimer.getDate().getTime(), startDate.getTime());
					if(StringUtils.isNotEmpty(warningdate)){
	    				warningdate = warningdate + starttime.split(" ")[1];
	    			}else {
	    				String playmsg = item.getPlaymsg();
	        			if(StringUtils.isNotEmpty(playmsg)){
	        				warningdate = playmsg;
	        			}else {
	        				warningdate = starttime;
	        			}
	    			}
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(startDate);
					promptHead.setText(warningdate+"您已经预约 "+ obj.getTvName()+" ");
					program_name.setText("《" + obj.getMvname() + "》");
	            	promptEnd.setText("");
	            	promptEnd.setVisibility(View.GONE);
	            	promptbelowhead.setText("是否替换为  "+item.getTvName()+" ");
	            	promptbelowEnd.setText("《" + item.getMvname() + "》");
	            	confirmBtn.setText("替换预约");
	                cancelBtn.setText("进入点播");
				} catch (ParseException e) {
					e.printStackTrace();
				}
            	
            	
                break;
            case 4:
            	promptHead.setText("您将播放: ");
            	program_name.setText("《" + item.getMvname() + "》");
            	promptEnd.setText("");
            	promptEnd.setVisibility(View.GONE);
            	promptbelowhead.setText("");
            	promptbelowhead.setVisibility(View.GONE);
            	promptbelowEnd.setText("");
            	promptbelowEnd.setVisibility(View.GONE);
                confirmBtn.setText("进入直播");
                cancelBtn.setText("进入点播");
            	break;
            case 5:
            	
            	promptHead.setText("您将取消预约: ");
            	program_name.setText("《" + item.getMvname() + "》");
            	promptEnd.setText("");
            	promptEnd.setVisibility(View.GONE);
            	if(StringUtils.isNotEmpty(item.getTvName())){
            		String mstarttime = item.getStartTime();
    				try {
    					Date startDate = mSimpleDateFormat.parse(mstarttime);
    					String dateStr[] = mstarttime.split(" ");
    					String ymdStr[] = dateStr[0].split("-");
    					Calendar calendar = Calendar.getInstance();
    					calendar.setTime(startDate);
    					promptbelowhead.setText(item.getTvName() + "  " +ymdStr[1]+"-"+ymdStr[2]+" 星期"+StringUtils.numberToCharactersByDate(calendar.get(Calendar.DAY_OF_WEEK))+" "+dateStr[1]);
    	            	promptbelowEnd.setText("");
    	            	promptbelowEnd.setVisibility(View.GONE);
                        confirmBtn.setText("取消预约");
                        cancelBtn.setText("进入点播");
    				} catch (ParseException e) {
    					e.printStackTrace();
    				} 
            	}
            	break;
            default:
                break;
        }
    }
	
	/**
	 * Shows or hides a slot's channel name, play message and divider. It also resizes the title
	 * band to full width, aligned to the bottom: 90 px tall when focused and 40 px otherwise.
	 * position is the tile position, so only 2 to 7 are valid.
	 */
	private void scaleDescribleView(int position,boolean isFocus){
		if(isFocus){
			tvNameView[position - 2].setVisibility(View.VISIBLE);
			playMsgView[position - 2].setVisibility(View.VISIBLE);
			lineView[position - 2].setVisibility(View.VISIBLE);
		}else {
			tvNameView[position - 2].setVisibility(View.GONE);
			playMsgView[position - 2].setVisibility(View.GONE);
			lineView[position - 2].setVisibility(View.GONE);
		}
		View bottomView = tvTitleBg[position - 2];
		if(bottomView != null){
			RelativeLayout.LayoutParams mLayoutParams;
			if(isFocus){
				mLayoutParams = new RelativeLayout.LayoutParams(-1,90);
			}else {
				mLayoutParams = new RelativeLayout.LayoutParams(-1,40);
			}
			mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomView.setLayoutParams(mLayoutParams);
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()& MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN://触屏
        	down_x = event.getX();
            down_y = event.getY();
            break;
        case MotionEvent.ACTION_UP://释放 
        	up_x =  event.getX();
            up_y =  event.getY();
            if(dealTouch(down_x,up_x,down_y,up_y)){
            	v.performClick();
            	
            	up_x =0;
            	up_y =0;
            	down_x =0;
            	down_y =0;
            	return true;
            }else {
            	up_x =0;
            	up_y =0;
            	down_x =0;
            	down_y =0;
            	return false;
			}
        default:
        	break;
        }
		return false;
	}
	
	/**
	 * Example: down at (100, 100) and up at (105, 108) gives moves of 5 and 8, both under 10, so
	 * it counts as a click. Up at (112, 100) does not.
	 */
	private boolean dealTouch(float x1,float x2,float y1,float y2){
        boolean isclick = false;
        float x = x2 - x1;
        float y = y2 - y1;
        if(Math.abs(x) < 10 && Math.abs(y)< 10){
            isclick = true;
        }
        return isclick;
    }

	/**
	 * Detaches the view's background by setting resource 0; the poster itself is then set as the
	 * image bitmap.
	 */
	public void reclyView(View v){
        Drawable bgDrawable = v.getBackground();
        if(bgDrawable != null && bgDrawable instanceof BitmapDrawable){
            Bitmap bp = ((BitmapDrawable)bgDrawable).getBitmap();
            if(bp != null && bp.isRecycled()){
                bp.recycle();
            }
        }
        v.setBackgroundResource(0);
    }
	
	/**
	 * Scrolls the panel back to its start when isForce is true or when the live-TV tile's left
	 * screen edge is at or left of 0.
	 */
	private void checkStartSmollScroll(boolean isForce){
		int location[] = new int[2];	
		posts[0].getLocationInWindow(location); 
		posts[0].getLocationOnScreen(location);
		int px = location[0];
		if(px <=0 || isForce){
			classScrollView.smoothScrollTo(0, 0);
		}
	}
	
	/**
	 * Scrolls to the second-page offset (autofit 700) only when the live-TV tile is already left
	 * of the screen edge and the current scroll position is still short of that offset.
	 */
	private void checkEndSmollScroll(){
		float px1 = classScrollView.getScrollX();
		int location1[] = new int[2];	
		posts[0].getLocationInWindow(location1); 
		posts[0].getLocationOnScreen(location1);
		int px = location1[0];
		if(px < 0 && px1 < GetScreenSize.autofitX(700)){
			classScrollView.smoothScrollTo(GetScreenSize.autofitX(700), 0);
		}
	}
	 
}
