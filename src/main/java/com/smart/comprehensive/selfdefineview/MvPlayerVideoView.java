/*
 * Hosts video playback full-screen or windowed for several player types and stacks the playback
 * overlays on the video: a status icon, a loading panel with network speed, a bottom
 * MediaplayerController bar and a text alert. Input arrives from touch gestures, D-pad handlers,
 * voice intents (xiriPlayControl), controller drags (reflush) and the pause-image dialog's keys.
 * Each of these computes a target in currentSeekPosition, previews it on the controller and
 * commits it through doSeek. A background HandlerThread polls the player once a second and posts
 * UPDATE_PROGRESS_VIEW to mHandler, which moves the progress bar. mPlayerType 0/3/4 uses
 * whole-program positions, shifted by M3u segment starts; 1/2 split time into five-minute segments
 * indexed by curPlayIndex.
 */
package com.smart.comprehensive.selfdefineview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoLinearLayout;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.HomeRecommendBiz;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.ITouchReflushCallBack;
import com.smart.comprehensive.interfaces.MediaPlayControllerCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.interfaces.PlayerActivityEventCallBack;
import com.smart.comprehensive.mediaplayer.ValvilinMediaPlayer;
import com.smart.comprehensive.mediaplayer.MediaEventCallback;
import com.smart.comprehensive.model.M3uSingleSourceModel;
import com.smart.comprehensive.model.M3uSourceModel;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.utils.DateCovertUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.NetworkUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * mv view base on MediaplayController
 */
public class MvPlayerVideoView extends RelativeLayout implements
        ITouchReflushCallBack {
    /**
     * Set by setM3u8, getCurrentMovieDuration and setCurrentMovieDuration; when true, positions
     * are translated through the segment list or the five-minute segment index instead of being
     * used as raw player positions.
     */
    private boolean isM3u8;
    /**
     * Message codes for mHandler on the constructing thread; REFLUSH_PROGRESS is handled only by
     * DialogHandler, and SHOW_OPERMENUVIEW is sent to the external hfHandler.
     */
    private static final int HIDE_CONTROLLER = 10001;
    private static final int SHOW_SEEK_IMAGEVIEW = 10002;
    private static final int HIDE_SEEK_IMAGEVIEW = 10003;
    private static final int SHOW_LOADING_NET_SPEED = 10004;
    private static final int UPDATE_PROGRESS_VIEW = 10005;
    private static final int SET_DURATION = 10007;
    private static final int START_MOVE_STATUS = 10008;
    private static final int MOVE_HIDE_CONTROLLER = 10009;
    private static final int REFLUSH_PROGRESS = 300001;
    private static final int WINDOW_SHOW_SHOWCOME = 10056;
    /**
     * Public so the owner of hfHandler can match it; sent on a tap for player type 3 or when the
     * view belongs to the TV player.
     */
    public static final int SHOW_OPERMENUVIEW = 100058;
    private Context mContext = null;
    private ValvilinMediaPlayer valvilinPlayer;
    private MvVideoPlayerCallBack videoPlayerCallBack = null;
    /**
     * Height of the bottom controller bar, scaled from 170 design pixels; computed in initData
     * because addFixViews reads it right after.
     */
    private int mediaControllerHeight = 0;
    private ImageView statusImageView;
    private TextView textAlertView;
    /**
     * Last progress reported through handleUpdatePlayerProgress; frozen while isOnerror is set,
     * and getCurrentPlayPosition returns 0 until this becomes positive.
     */
    private int currentPlayerPosition = 0;
    /**
     * Tracks whether the controller was shown by showController; cleared in hideController() and
     * used by taps and D-pad handlers to choose between showing the bar and seeking.
     */
    private boolean mIsControllerShowed = false;
    /**
     * Pause flag kept by this view rather than read from the player; hideController(int) does
     * nothing while it is set, so the bar stays up during a pause.
     */
    private boolean mIsPausedStoped = false;
    /**
     * True while a seek target has been previewed but not committed; handleUpOrDownDpadRightEvent
     * seeks and clears it, and five-minute segment progress updates are skipped while it is set.
     */
    private boolean isNeedSeek = false;
    /**
     * Set from the controller callback and by setIsSeek; while true, progress polling does not
     * move the bar.
     */
    private boolean mIsSeeking = false;
    /**
     * Horizontal travel in pixels beyond which an ACTION_MOVE counts as a drag seek instead of
     * part of a tap.
     */
    private static final int MAX_CLICK_X = 15;
    /**
     * Compared against pixel displacement at ACTION_UP, not against a velocity: a larger
     * horizontal or vertical travel marks the gesture as a swipe.
     */
    private static final int MIN_VELOCIT_X = 100;
    private static final int MIN_VELOCIT_Y = 100;
    /**
     * For five-minute segments, whether the start-time remainder from dividedByFive is subtracted;
     * reset to true by setVideoPath and cleared by updateControlView when that remainder drives
     * the computed position below -10 s.
     */
    private boolean isSeekable = true;
    /**
     * Read from XML attribute index 0; when true no player is created and only an empty
     * FrameLayout is added.
     */
    private boolean isNotNeedPlayer = false;
    /**
     * While true, the WINDOW_SHOW_SHOWCOME handler does not open the pause-image dialog.
     */
    private boolean isTvChannelMenuShowing = false;
    /**
     * When false, touches on the video only call onNotFullClick (or pass through for type 3).
     */
    private boolean isFullScreen = true;
    /**
     * Direction (2 right, 3 left) pressed on the pause dialog; onDismiss uses it to commit the
     * previewed seek, then resets it to 0.
     */
    private int fromWhichKey = 0;
    /**
     * Read from XML attribute index 1; taps then send SHOW_OPERMENUVIEW instead of showing the
     * controller, and showAnimationImgage skips the cached background.
     */
    private boolean isFromTvPlayer = false;
    /**
     * Media Player Type 0:on Demand ; 1:live ; 2:appoint ;
     */
    private int mPlayerType;

    /**
     * Playback wrapper created by initView or injected with setPlayer; nearly every play, pause,
     * seek and position call goes through it, so it must exist before those methods run.
     */
    private MvPlayer mvPlayer;
    /*
     * animation of wait dialog
     */
    private View mwaitDialog;
    /**
     * Children of the inflated loading panel, looked up once in initWaitAnimaitonView and reused
     * by every showWaitDialog and dismissWaitDialog call.
     */
    private AnimImageView animationImageView;
    private TextView willPlayContentAlert;
    private TextView willPlayIntrodutionAlert;
    private View animationBottomView;
    private TextView changeSourceAlert;
    private TextView loadingSpeedAlert;
    /**
     * External handler set with setHfHandler that receives SHOW_OPERMENUVIEW, segment switches
     * (10043) and play completion (10044); it must be set before those paths run.
     */
    private Handler hfHandler;
    private ISourceAndQualityViewClickCallBack iClickCallBack;

    /**
     * True once moveAnima has run; setStatusImage(1) then neither resets the icon to the center
     * nor animates it again.
     */
    private boolean isMoveComplete = false;
    /**
     * Video region: full screen from initView, or lazily a 468x285 scaled rect from getPlayerRect
     * for type 1.
     */
    private Rect rect = null;
    /**
     * Daemon Timer that runs MyTimerTask once after a pause to bring up the pause-image dialog.
     */
    private Timer mTimerToDectPeopelIsActive;
    /**
     * Background thread whose looper drives DialogHandler's one-second progress polling; its
     * looper is quit in onExit.
     */
    private HandlerThread dialogHandlerThread;
    private DialogHandler mDialogHandler;
    private MyTimerTask mDectPeopelTimerTask;
    private MediaplayerController mediaplayerController;
    private PlayerActivityEventCallBack backEventCallBack;

    private IPlayTopAndButtomMoveListen mPlayListen;

    /**
     * Touch coordinates kept between events of one gesture and zeroed after ACTION_UP.
     */
    private float mDown_Y;
    private float mDown_X;
    private float mUp_X;
    private float mUp_Y;
    private float mMove_X;
    /**
     * X of the last move that produced a seek step, so each ACTION_MOVE adds only the increment
     * since then rather than the whole travel from the down point.
     */
    private float mCurrent_X;

    /**
     * Shared target position in ms: written by progress updates, every seek preview and voice
     * command, and read by doSeek and the relative voice seeks.
     */
    private int currentSeekPosition = 0;
    private int currentVideoDuration = 0;
    /**
     * Program start and end strings from setProgramTime; types 1/2 show them on the controller,
     * and dividedByFive derives the segment offset from the start.
     */
    private String mStartTime = null;
    private String mEndTime = null;
    /**
     * Pause-image dialog; set to null by its dismiss listener and by cancelDectPeopelTimerTask.
     */
    private Dialog myDialog = null;

    /**
     * total source size
     */
    private int sourceSize = -1;

    /**
     * appoint play index
     */
    private int curPlayIndex;
    /**
     * The one-argument constructor passes this field to initData before anything assigns it, so
     * there it is null and no styled attributes are read.
     */
    private AttributeSet attrs = null;
    /**
     * Container for the player surface, or an empty full-size frame when isNotNeedPlayer is true;
     * returned by getRootView.
     */
    private FrameLayout mFrameLayout;
    /**
     * Toggled by the controller callback; when false, progress updates still record the position
     * but move the bar only if forced.
     */
    private boolean isUpdateProcess = true;
    /**
     * setCurrentData is called before each SHOW_LOADING_NET_SPEED cycle, so
     * getApplicationNetworkRate measures from that snapshot.
     */
    private NetworkUtil mNetworkUtil = null;
    /**
     * Receives every event the default callBack gets from the media player.
     */
    private MediaPlayerListener listener = null;
    /**
     * Display mode computed in handleVideoSizecChange from the requested ratio and passed to
     * setDisplayMode.
     */
    private int mode;
    private AnimationSet mAnimationSet = null;
    /**
     * m3u8 source list
     */
    private M3uSourceModel currentMvM3uModel = null;
    /**
     * Supplies the directory where pause images are stored and looked up.
     */
    private MvApplication mvApplication = null;
    /**
     * Voice feedback sink; every xiri method and fowordOrSpeedOp call it without a null check, so
     * setFeedBack must come first.
     */
    private Feedback mFeedback = null;
    private Handler mainHandler = null;
    /**
     * While true, currentPlayerPosition is frozen and getCurrentPlayPosition returns it instead of
     * asking the player.
     */
    private boolean isOnerror = false;
    /**
     * Pause image size for the dialog, read from the bitmap and shrunk by 1.2 on screens wider
     * than 1900 px.
     */
    private int mBitmapWigth;
    private int mBitmapHeight;

    /**
     * When true, video touches return false so they fall through to other listeners.
     */
    private boolean isTvZbing=false;

    /**
     * Owner-facing hook that receives media events forwarded by the default callBack.
     */
    public interface MediaPlayerListener {
        void onPlayEvent(int mTmpPosition, Bundle paramsBundle);
    }

    /**
     * initData must run before addFixViews because the latter reads isNotNeedPlayer and
     * mediaControllerHeight.
     */
    public MvPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
        addFixViews();
    }

    /**
     * Programmatic construction: the attrs field is still null here, so both XML flags keep their
     * false defaults.
     */
    public MvPlayerVideoView(Context context) {
        super(context);
        initData(context, attrs);
        addFixViews();
    }

    public MvPlayerVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context, attrs);
        addFixViews();
    }

    /**
     * Overrides View.getRootView with a covariant return, so callers of getRootView on this view
     * get the player container, not the window's root view.
     */
    public FrameLayout getRootView() {
        return mFrameLayout;
    }

    /**
     * Returns the current value of callBack, which setPlayerCallBack may have replaced.
     */
    public MediaEventCallback getMediaCall() {
        return callBack;
    }

    /**
     * Default media callback that forwards to listener; initView hands this object to
     * ValvilinMediaPlayer at construction, so a later setPlayerCallBack changes the field but not
     * what that player already holds.
     */
    private MediaEventCallback callBack = new MediaEventCallback() {

        @Override
        public void onPlayEvent(int eventType, Bundle bundle) {
            DebugUtil.i("lanmo", "callBack");
            if (listener != null) {
                listener.onPlayEvent(eventType, bundle);
            }
        }
    };

    /**
     *
     * @param isFlag
     *            true if tvchannel is showing
     */
    public void setIsTvChannelMenuShowing(boolean isFlag) {
        isTvChannelMenuShowing = isFlag;
    }

    public void setFeedBack(Feedback mFeedback) {
        this.mFeedback = mFeedback;
    }

    public boolean isM3u8() {
        return isM3u8;
    }

    public void setM3u8(boolean isM3u8) {
        this.isM3u8 = isM3u8;
    }

    /**
     * Replaces only the field; getMediaCall returns the new value, while a player built earlier
     * keeps the old callback.
     */
    public void setPlayerCallBack(MediaEventCallback callBack) {
        this.callBack = callBack;
    }

    public void addHandle(Handler handler) {
        this.mainHandler = handler;
    }

    /**
     * Delegates straight to valvilinPlayer, so a player must have been created or injected first.
     */
    public void setNeedChangeSize(boolean isNeeded) {
        valvilinPlayer.setNeedChangeSize(isNeeded);
    }

    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void stop() {
        mvPlayer.stop();
    }

    /**
     *
     * @param videoPlayerCallBack
     *            : each action will call the callback
     */
    public void setVideoPlayerCallBack(
            MvVideoPlayerCallBack videoPlayerCallBack) {
        this.videoPlayerCallBack = videoPlayerCallBack;
    }

    public void setPlayerActivityEventCallBack(
            PlayerActivityEventCallBack mCallBack) {
        this.backEventCallBack = mCallBack;
    }

    public void setCurrentVideoDuration(int duration) {
        this.currentVideoDuration = duration;
    }

    public void setIsFullScreen(boolean isFull) {
        this.isFullScreen = isFull;
    }

    /**
     * Swaps in another wrapper and re-attaches this view's gesture listener to its media player so
     * touch seeking keeps working.
     */
    public void setPlayer(MvPlayer player) {
        this.mvPlayer = player;
        valvilinPlayer = mvPlayer.getValvilinMediaPlayer();
        valvilinPlayer.setOntouchListen(videoViewTouchListen);
    }

    public MvPlayer getMvPlayer() {
        return mvPlayer;
    }

    /**
     * Re-attaches the gesture listener to the new player but leaves mvPlayer as it was.
     */
    public void setValvilinMediaplayer(ValvilinMediaPlayer player) {
        this.valvilinPlayer = player;
        valvilinPlayer.setOntouchListen(videoViewTouchListen);
    }

    public ValvilinMediaPlayer getValvilinMediaplayer() {
        return valvilinPlayer;
    }

    /**
     * Reads context, sizes and XML flags and starts the background polling thread; it creates no
     * views, so addFixViews can depend on the flags.
     */
    private void initData(Context context, AttributeSet attrs) {
        this.mContext = context;
        this.attrs = attrs;
        mediaControllerHeight = GetScreenSize.autofitY(170);
        mNetworkUtil = new NetworkUtil(context);
        mvApplication = (MvApplication) context.getApplicationContext();

        // Daemon timer, so a pending pause-image task does not keep the process alive.
        mTimerToDectPeopelIsActive = new Timer(true);

        // The thread must be started before getLooper, which waits for the looper and returns null
        // for a thread that was never started.
        dialogHandlerThread = new HandlerThread("dialogHandlerThread");
        dialogHandlerThread.start();
        mDialogHandler = new DialogHandler(dialogHandlerThread.getLooper());
        // Only XML inflation supplies attrs; otherwise both flags stay false and a player is
        // built.
        if (attrs != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs,
                    R.styleable.mvplayerAttrs);
            // index 0: isNotNeedPlayer, index 1: isFromTvPlayer
            isNotNeedPlayer = typedArray.getBoolean(0, false);
            isFromTvPlayer = typedArray.getBoolean(1, false);
            DebugUtil.i("GGGG", "==isNotNeedPlayer==" + isNotNeedPlayer);
        }
    }

    /**
     * Builds the screen-sized player container, creates ValvilinMediaPlayer with callBack and the
     * full-screen rect, and wraps it in an MvPlayer; with isNotNeedPlayer it does nothing.
     */
    public void initView() {
        if (!isNotNeedPlayer) {
            mFrameLayout = new FrameLayout(mContext);
            rect = new Rect(0, 0, GetScreenSize.widthPixels,
                    GetScreenSize.heightPixels);
            LayoutParams playerLp = new LayoutParams(
                    GetScreenSize.widthPixels, GetScreenSize.heightPixels);
            // layoutViewTouchListen returns false, so the container never consumes touches and
            // they reach the player's own listener.
            mFrameLayout.setOnTouchListener(layoutViewTouchListen);
            valvilinPlayer = new ValvilinMediaPlayer(mContext, mFrameLayout,
                    callBack, rect);
            valvilinPlayer.setOntouchListen(videoViewTouchListen);
            this.addView(mFrameLayout, playerLp);
            mvPlayer = new MvPlayer(null, valvilinPlayer);
        }
    }

    /**
     * Gesture handler on the player view: returns early while the loading panel shows or live mode
     * is set, reports taps when windowed, and in full screen turns horizontal drags into seek
     * previews, swipes into commits or a vertical callback, and taps into play/pause or the
     * controller.
     */
    private OnTouchListener videoViewTouchListen = new OnTouchListener() {

        @SuppressLint("Recycle")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (isShowingDialog()) {
                // While the loading panel is visible every touch is consumed and ignored.
                return true;
            }

            if(isTvZbing()){
                return false;
            }

            // Windowed mode: type 3 lets the event pass through, others report a click to the
            // player callback and consume it.
            if (!isFullScreen) {
                if(mPlayerType==3){
                    return false;
                }
                videoPlayerCallBack.onNotFullClick();
                return true;
            }

            // Local to each call, so at ACTION_UP only the 100 px displacement test below decides
            // whether the gesture was a move.
            boolean isMove = false;

            if (action == MotionEvent.ACTION_DOWN) {
                mDown_X = event.getX();
                mDown_Y = event.getY();
                mCurrent_X = mDown_X;
            }

            if (action == MotionEvent.ACTION_MOVE) {
                mMove_X = event.getX();
                DebugUtil.i("xzj", "ACTION_MOVE mCurrent_X =" + mCurrent_X
                        + "--mMove_X ==" + mMove_X + "||---"
                        + (mMove_X - mCurrent_X));
                // Drags beyond 15 px preview a seek on every move event; precent is the increment
                // since the last step divided by twice the scaled 1280 width.
                if (Math.abs(mMove_X - mDown_X) > MAX_CLICK_X) {
                    isMove = true;
                    float precent = 1;
                    // Example with a 1280 px scaled width: moving 64 px since the last step gives
                    // 64/1280/2 = 0.025, which handleTouchSeekEvent turns into a 15000 ms jump;
                    // past 853 px from the down point precent becomes ±1, treated there as a fixed
                    // 1000 ms step.
                    if (Math.abs(mMove_X - mDown_X) < ((GetScreenSize
                            .autofitX(1280)) * 2) / 3) {
                        float move_range = mMove_X - mCurrent_X;
                        precent = move_range / GetScreenSize.autofitX(1280) / 2;
                    } else if (mMove_X - mDown_X > 0) {
                        precent = 1;
                    } else {
                        precent = -1;
                    }

                    // Clamps precent to the range -1..1.
                    if (precent > 0) {
                        precent = precent >= 1.0f ? 1.0f : precent;
                    }
                    if (precent < 0) {
                        precent = precent <= -1.0f ? -1.0f : precent;
                    }
                    handleTouchSeekEvent(precent);
                    DebugUtil.i("xzj",
                            "mMove_X - mDown_X =="
                                    + (mMove_X - mDown_X)
                                    + "----distance ="
                                    + (mMove_X - mDown_X
                                            / GetScreenSize.autofitX(1280)
                                            / 2.0f)
                                    + "===="
                                    + GetScreenSize.autofitX(1280) / 2);
                    if (mMove_X - mDown_X > 0) {
                    }
                    // Moves the reference so the next event measures only its own increment.
                    mCurrent_X = mMove_X;
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                mUp_X = event.getX();
                mUp_Y = event.getY();
                // 0: vertical swipe, 1: horizontal swipe
                int state = 1;
                // Travel over 100 px in either axis makes it a swipe; it is vertical when vertical
                // travel exceeds horizontal, otherwise horizontal.
                if (Math.abs(mUp_Y - mDown_Y) > MIN_VELOCIT_Y
                        || Math.abs(mUp_X - mDown_X) > MIN_VELOCIT_X) {
                    if (Math.abs(mUp_X - mDown_X) < Math
                            .abs(mUp_Y - mDown_Y)) {
                        state = 0;
                    } else {
                        state = 1;
                    }
                    // A drag of 15 to 100 px that already previewed seeks does not set this, so it
                    // is handled below as a tap and its preview waits for the next commit.
                    isMove = true;
                }

                if (isMove) {
                    // Vertical swipes are handed to mPlayListen; horizontal ones commit the
                    // previewed seek and bring up the controller if playing.
                    if (state == 0) {
                        if (mPlayListen != null) {
                            mPlayListen.upAndDownMove();
                        }
                    } else {
                        handleUpOrDownDpadRightEvent();
                        if (!mIsControllerShowed && !isPauseOrStop()) {
                            showController();
                        }
                    }
                } else if (mIsControllerShowed) {
                    playOrPause(true);
                    if (isPauseOrStop()) {
                        starRunTimer(true);
                    } else {
                        cancelDectPeopelTimerTask();
                    }
                } else {
                    // Tap with the bar hidden: type 3 and the TV player ask hfHandler for the
                    // operation menu; otherwise a playing video shows the bar and a paused one
                    // resumes.
                    if (mPlayerType == 3) {
                        if (hfHandler != null) {
                            hfHandler.sendEmptyMessage(SHOW_OPERMENUVIEW);
                        }
                    } else {
                        if (!isFromTvPlayer) {
                            if (!isPauseOrStop()) {
                                showController();
                            } else {
                                playOrPause(true);
                                if (isPauseOrStop()) {
                                    starRunTimer(true);
                                } else {
                                    cancelDectPeopelTimerTask();
                                }
                            }
                        } else {
                            hfHandler.sendEmptyMessage(SHOW_OPERMENUVIEW);
                        }

                    }
                }
                // Zeroed so the next gesture starts from fresh coordinates.
                mDown_X = 0;
                mDown_Y = 0;
                mUp_X = 0;
                mUp_Y = 0;
                mMove_X = 0;
            }
            // Full-screen events are always consumed so the player does not react to them itself.
            return true;
        }
    };

    /**
     * Returns false so the container passes touches on; it is attached only in initView.
     */
    private OnTouchListener layoutViewTouchListen = new OnTouchListener() {
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            return false;
        }
    };

    /**
     * Adds the layers in drawing order: player container, centered status icon, loading panel,
     * bottom controller bar and finally the text alert on top.
     */
    private void addFixViews() {
        if (isNotNeedPlayer) {
            mFrameLayout = new FrameLayout(mContext);
            this.addView(mFrameLayout, new LayoutParams(-1, -1));
        } else {
            initView();
        }

        // define status image view
        statusImageView = new ImageView(mContext);
        LayoutParams statusLp = new LayoutParams(GetScreenSize.autofitX(204),
                GetScreenSize.autofitY(200));
        statusLp.addRule(CENTER_IN_PARENT);
        this.addView(statusImageView, statusLp);

        initWaitAnimaitonView();

        // The controller reports drag state back here: pausing bar updates while the user drags
        // and flagging mIsSeeking.
        mediaplayerController = new MediaplayerController(mContext);
        mediaplayerController
                .setControllerCallBack(new MediaPlayControllerCallBack() {

                    @Override
                    public void startOrPauseUpdateProgress(boolean isStart) {
                        if (isStart) {
                            isUpdateProcess = true;
                        } else {
                            isUpdateProcess = false;
                        }
                    }

                    @Override
                    public void setIsSeeking(boolean isSeek) {
                        mIsSeeking = isSeek;
                    }
                });
        // Full width at the fixed bar height, pinned to the bottom and initially GONE.
        LayoutParams controllLp = new LayoutParams(-1, mediaControllerHeight);
        controllLp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        controllLp.addRule(CENTER_HORIZONTAL);
        this.addView(mediaplayerController, controllLp);
        // Touch drags on the bar arrive through reflush, since this class implements
        // ITouchReflushCallBack.
        mediaplayerController.setTouchCallback(this);
        mediaplayerController.setVisibility(View.GONE);

        // Full-size centered text for error or notice messages, kept non-focusable and
        // non-clickable so it does not take key or touch events.
        textAlertView = new TextView(mContext);
        textAlertView.setGravity(Gravity.CENTER);
        LayoutParams textLp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textLp.addRule(CENTER_IN_PARENT);
        this.addView(textAlertView, textLp);
        textAlertView.setVisibility(View.GONE);
        textAlertView.setFocusable(false);
        textAlertView.setClickable(false);
    }

    /**
     * Inflates the loading panel with no parent, so its XML root layout params are ignored and
     * replaced by match-parent centered ones; it starts hidden.
     */
    private void initWaitAnimaitonView() {
        mwaitDialog = LayoutInflater.from(mContext).inflate(
                R.layout.playing_loading_animation_layout, null);

        willPlayContentAlert = (TextView) mwaitDialog
                .findViewById(R.id.mv_player_waiting_text_1);

        willPlayIntrodutionAlert = (TextView) mwaitDialog
                .findViewById(R.id.mv_player_waiting_text_introdution);

        changeSourceAlert = (TextView) mwaitDialog
                .findViewById(R.id.mv_player_waiting_text_2);

        loadingSpeedAlert = (TextView) mwaitDialog
                .findViewById(R.id.mv_player_waiting_text_3);

        animationImageView = (AnimImageView) mwaitDialog
                .findViewById(R.id.mv_player_loading_imageview);

        animationBottomView = mwaitDialog
                .findViewById(R.id.mv_player_waiting_text_bottom_layout);

        LayoutParams animationLp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        animationLp.addRule(CENTER_IN_PARENT);
        mwaitDialog.setVisibility(View.GONE);
        this.addView(mwaitDialog, animationLp);
    }

    /**
     * Returns the full-screen rect set by initView; if none exists, only type 1 gets a small
     * scaled 468x285 rect, and other types receive null.
     */
    public Rect getPlayerRect(int playerType) {
        DebugUtil.i("suifenglanmo", "==getPlayerRect==rect==" + rect + "==playerType == TVUtil.PlayerType.HF_PALYER==" + (playerType == 1));
        if (rect == null) {
            if (playerType == 1) {
                rect = new Rect(0, 0, GetScreenSize.autofitX(468),
                        GetScreenSize.autofitY(285));
            }
        }
        return rect;
    }

    /**
     * Bitmap decoded by showAnimationImgage for the loading panel background; freed by
     * reclyCacheImage.
     */
    private Bitmap cacheBitmap = null;

    /**
     * Decodes the cached image path stored under "mvplayer" in the advertisement map and, when
     * decoding succeeds, uses it as the loading panel background and tags the panel true so
     * dismissWaitDialog knows to swap backgrounds back.
     */
    public void showAnimationImgage() {
        if (!isFromTvPlayer) {
            cacheBitmap = BitmapFactory
                    .decodeFile(CacheData.getAdvertisementMap().get("mvplayer"));
            if (cacheBitmap != null) {
                Drawable drawable = new BitmapDrawable(getResources(), cacheBitmap);
                mwaitDialog.setBackgroundDrawable(drawable);
                mwaitDialog.setTag(true);
            } else {
                DebugUtil.i("zhl", "需要重新下载缓冲图片");
            }
        }
    }

    /**
     * Acts only while the panel is visible: stops speed polling and the spinner, then either hides
     * just the spinner and texts while leaving the panel and its background up (needHideBg false)
     * or hides the whole panel (true).
     */
    public void dismissWaitDialog(boolean needHideBg) {
        DebugUtil.i("lanmo", "dismissWaitDialog");
        if (mwaitDialog != null && mwaitDialog.getVisibility() == View.VISIBLE) {
            mHandler.removeMessages(SHOW_LOADING_NET_SPEED);
            if (animationImageView != null) {
                animationImageView.stopAnimation();
                animationImageView.clearFocus();
            }

            if (!needHideBg) {
                animationImageView.setVisibility(View.GONE);
                willPlayContentAlert.setVisibility(View.GONE);
                willPlayIntrodutionAlert.setVisibility(View.GONE);
                animationBottomView.setVisibility(View.GONE);
            } else {
                // The true tag is set only by showAnimationImgage; the text views get their own
                // backgrounds back, the panel becomes transparent and the tag is cleared so this
                // swap runs once per cached background.
                if (SteelDataType.getBoolean(mwaitDialog.getTag())) {
                    willPlayContentAlert
                            .setBackgroundResource(R.drawable.play_animation_textalert_background);

                    willPlayIntrodutionAlert
                            .setBackgroundResource(R.drawable.play_animation_textalert_background);

                    animationBottomView
                            .setBackgroundResource(R.drawable.play_animation_textalert_background);

                    mwaitDialog
                            .setBackgroundResource(R.color.transparent);
                    mwaitDialog.setTag(false);
                    mwaitDialog.setVisibility(View.GONE);
                } else {
                    mwaitDialog.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Shows the loading panel before on-demand playback. When the panel is hidden and the bar is
     * hidden (or changeEpisode), it also hides the bar and starts speed polling; otherwise it only
     * refreshes the texts. Any exception thrown inside is caught and ignored.
     */
    public void showWaitDialog(Handler activityHandler, String mvName,
                               String groupid, String volumeindex, MvVolumelist mvl,
                               String sourceName, String qualitystate, int flag,
                               boolean isNeedCheck, boolean needShowName, boolean changeEpisode) {
        DebugUtil.i("lanmo", "===showWaitDialog(Handler activityHand====");
        try {
            hideAlertView();
            DebugUtil.i("lanmo", "===mwaitDialog.getVisibility() != View.VISIBLE===" + (mwaitDialog.getVisibility() != View.VISIBLE));
            if (mwaitDialog != null && mwaitDialog.getVisibility() != View.VISIBLE
                    && (mediaplayerController.getVisibility() != View.VISIBLE || changeEpisode)) {
                DebugUtil.i("lanmo", "===start run animation====");
                hideController(0);
                activityHandler.removeMessages(HIDE_SEEK_IMAGEVIEW);
                String message = "";
                String introl = "";
                boolean isShowName = false;
                boolean isShowIntrol = false;
                // Title rules by groupid: "4", "16", "8192" with a volume index read like "X 第3集";
                // "8", "256" use the 第N期 form and add the introduction when it does not already
                // contain the index; "2", "64", "1024", "128" show the bare name; other groups
                // hide the title here.
                if (needShowName && !SteelDataType.isEmpty(mvName)) {
                    message = mvName;
                    if (("4".equals(groupid)
                            || "16".equals(groupid) || "8192".equals(groupid))
                            && StringUtils.isNotEmpty(volumeindex)) {
                        message = mvName + " 第" + volumeindex + "集";
                        isShowName = true;
                    } else if (("8".equals(groupid) || "256".equals(groupid))
                            && StringUtils.isNotEmpty(volumeindex)) {
                        message = mvName + " 第" + volumeindex + "期";
                        if (mvl != null) {
                            introl = mvl.getIntroduction();
                            if (StringUtils.isNotEmpty(introl) && !introl.contains(volumeindex)) {
                                isShowIntrol = true;
                            }
                        }
                        isShowName = true;
                    } else if ("2".equals(groupid)) {
                        isShowName = true;
                    } else if ("64".equals(groupid)) {
                        isShowName = true;
                    } else if ("1024".equals(groupid)) {
                        isShowName = true;
                    } else if ("128".equals(groupid)) {
                        isShowName = true;
                    }

                    if (isShowName) {
                        willPlayContentAlert.setVisibility(View.VISIBLE);
                        willPlayContentAlert.setText(message);
                    } else {
                        willPlayContentAlert.setVisibility(View.GONE);
                    }

                    if (isShowIntrol) {
                        willPlayIntrodutionAlert.setVisibility(View.VISIBLE);
                        willPlayIntrodutionAlert.setText(introl);
                    } else {
                        willPlayIntrodutionAlert.setVisibility(View.GONE);
                    }
                } else {
                    willPlayContentAlert.setVisibility(View.GONE);
                    willPlayIntrodutionAlert.setVisibility(View.GONE);
                }

                // Snapshots network counters, then starts speed polling one second later; the
                // handler repeats every 500 ms until dismissWaitDialog removes it.
                mNetworkUtil.setCurrentData();
                mHandler.sendEmptyMessageDelayed(SHOW_LOADING_NET_SPEED, 1000);

                showSourceAlert(sourceName, qualitystate);
            } else {
                // Update-only path: it cancels HIDE_SEEK_IMAGEVIEW on this view's handler, not the
                // activity's, and shows the title for any group once a name is given.
                mHandler.removeMessages(HIDE_SEEK_IMAGEVIEW);
                String message = "";
                String introl = "";
                boolean isShowIntrol = false;
                if (needShowName && !SteelDataType.isEmpty(mvName)) {
                    message = mvName;
                    if (("4".equals(groupid)
                            || "16".equals(groupid) || "8192".equals(groupid))
                            && StringUtils.isNotEmpty(volumeindex)) {
                        message = mvName + " 第" + volumeindex + "集";
                    } else if (("8".equals(groupid) || "256".equals(groupid))
                            && StringUtils.isNotEmpty(volumeindex)) {
                        message = mvName + " 第" + volumeindex + "期";
                        if (mvl != null) {
                            introl = mvl.getIntroduction();
                            if (StringUtils.isNotEmpty(introl) && !introl.contains(volumeindex)) {
                                isShowIntrol = true;
                            }
                        }
                    }
                    willPlayContentAlert.setVisibility(View.VISIBLE);
                    willPlayContentAlert.setText(message);
                } else {
                    willPlayContentAlert.setVisibility(View.GONE);
                }

                if (isShowIntrol) {
                    willPlayIntrodutionAlert.setVisibility(View.VISIBLE);
                    willPlayIntrodutionAlert.setText(introl);
                } else {
                    willPlayIntrodutionAlert.setVisibility(View.GONE);
                }

                showSourceAlert(sourceName, qualitystate);
            }
            // Both paths end with the panel and spinner visible.
            mwaitDialog.setVisibility(View.VISIBLE);
            animationImageView.setVisibility(View.VISIBLE);
            animationImageView.startAnimation();
            // Posts HIDE_SEEK_IMAGEVIEW to the activity after 100 ms with flag in arg1 and the
            // current play position in arg2, for the activity to check progress.
            if (isNeedCheck) {
                activityHandler.sendMessageDelayed(createMessage(
                        HIDE_SEEK_IMAGEVIEW, flag,
                        getCurrentPlayPosition(), false), 100);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Reflects the spinner only; the panel can stay visible with the spinner hidden after
     * dismissWaitDialog(false).
     */
    public boolean isAnimationViewVisiable() {
        return animationImageView.getVisibility() == View.VISIBLE;
    }

    /**
     * Live-channel variant of the loading panel: the first path shows the channel name and program
     * name only when both are non-empty, and speed polling starts after 100 ms. Exceptions are
     * swallowed as in the other variant.
     */
    public void showWaitDialog(Handler activityHandler, String chanleName,
                               String programName, int flag, boolean isNeedCheck,
                               boolean needShowName) {
        DebugUtil.i("ZZZ", "showWaitDialog");
        hideAlertView();
        try {

            if (mwaitDialog != null && mwaitDialog.getVisibility() != View.VISIBLE) {
                hideController(0);
                activityHandler.removeMessages(HIDE_SEEK_IMAGEVIEW);
                String message = "";
                boolean isShowIntrol = false;
                if (needShowName && StringUtils.isNotEmpty(chanleName)
                        && StringUtils.isNotEmpty(programName)) {
                    message = chanleName;
                    if (StringUtils.isNotEmpty(programName)) {
                        isShowIntrol = true;
                    }

                    willPlayContentAlert.setVisibility(View.VISIBLE);
                    willPlayContentAlert.setText(message);

                    if (isShowIntrol) {
                        willPlayIntrodutionAlert.setVisibility(View.VISIBLE);
                        willPlayIntrodutionAlert.setText(programName);
                    } else {
                        willPlayIntrodutionAlert.setVisibility(View.GONE);
                    }
                } else {
                    willPlayContentAlert.setVisibility(View.GONE);
                    willPlayIntrodutionAlert.setVisibility(View.GONE);
                }

                mNetworkUtil.setCurrentData();
                mHandler.sendEmptyMessageDelayed(SHOW_LOADING_NET_SPEED, 100);
            } else {
                mHandler.removeMessages(HIDE_SEEK_IMAGEVIEW);
                if (needShowName) {
                    String message = chanleName;
                    boolean isShowIntrol = false;
                    if (StringUtils.isNotEmpty(programName)) {
                        isShowIntrol = true;
                    }
                    if (isShowIntrol) {
                        willPlayIntrodutionAlert.setVisibility(View.VISIBLE);
                        willPlayIntrodutionAlert.setText(programName);
                    } else {
                        willPlayIntrodutionAlert.setVisibility(View.GONE);
                    }

                    willPlayContentAlert.setVisibility(View.VISIBLE);
                    willPlayContentAlert.setText(message);
                } else {
                    willPlayContentAlert.setVisibility(View.GONE);
                    willPlayIntrodutionAlert.setVisibility(View.GONE);
                }
            }
            // Passing nulls clears the source text, since showSourceAlert then sets an empty
            // string.
            showSourceAlert(null, null);
            animationImageView.setVisibility(View.VISIBLE);
            animationImageView.startAnimation();
            mwaitDialog.setVisibility(View.VISIBLE);
            if (isNeedCheck) {
                activityHandler.sendMessageDelayed(createMessage(
                        HIDE_SEEK_IMAGEVIEW, flag,
                        getCurrentPlayPosition(), false), 100);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Records the M3u8 flag, then for non-M3u8 sources of types 0 to 4 reloads the duration from
     * the player; M3u8 sources and other types return the stored value set through
     * setCurrentMovieDuration or setCurrentVideoDuration.
     */
    public int getCurrentMovieDuration(boolean isM3u8) {
        setM3u8(isM3u8);
        switch (mPlayerType) {
            case 0:
            case 3:
            case 4:
                if (!isM3u8) {
                    getDuration();
                }
                break;
            case 1:
            case 2:
                if (!isM3u8) {
                    getDuration();
                }
                break;
        }
        return currentVideoDuration;
    }

    /**
     * Reads the duration from the player and, only when positive, labels the controller: types
     * 0/3/4 show the numeric duration from 00:00:00, types 1/2 show the program's end time and its
     * start time (or 00:00:00).
     */
    private void getDuration() {
        currentVideoDuration = mvPlayer.getDurtion();
        DebugUtil.i("XXX", "===currentVideoDuration===" + currentVideoDuration);
        if (currentVideoDuration > 0) {
            switch (mPlayerType) {
                case 0:
                case 3:
                case 4:
                    mediaplayerController
                            .setProgressTextViewTag(currentVideoDuration);
                    mediaplayerController
                            .setDurationTextView(currentVideoDuration);
                    mediaplayerController.setCurrentTimeAlert("00:00:00");
                    break;
                case 1:
                case 2:
                    mediaplayerController.setDurationTextView(mEndTime);
                    mediaplayerController.setCurrentTimeAlert(mStartTime == null ? "00:00:00"
                            : mStartTime);
                    break;
                default:
                    mediaplayerController
                            .setDurationTextView(currentVideoDuration);
                    mediaplayerController.setCurrentTimeAlert("00:00:00");
                    break;
            }
        }
    }

    /**
     * Only M3u8 sources get the duration here: it is boxed as a Long and posted as SET_DURATION so
     * the controller is updated on mHandler's thread; non-M3u8 calls just record the flag.
     */
    public void setCurrentMovieDuration(long durtion, boolean isM3u) {
        DebugUtil.i("GGGG", "setCurrentMovieDuration ==" + isM3u);

        setM3u8(isM3u);
        if (isM3u) {
            Message msg = new Message();
            msg.what = SET_DURATION;
            msg.obj = durtion;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Runs on mHandler's thread for UPDATE_PROGRESS_VIEW; converts the player time to a program
     * position, stores it in currentSeekPosition, reports it to the player callback and redraws
     * the bar. Synchronized, so updates are applied one at a time.
     */
    private synchronized void updateProgressView(boolean isForce, int time) {
        switch (mPlayerType) {
            case 0:
            case 3:
            case 4:
                // For segmented whole-program playback the player time is local to the segment, so
                // the segment's start is added: at 30000 ms into a segment starting at 600000 the
                // position is 630000.
                if (isM3u8) {
                    if (!SteelDataType.isEmpty(currentMvM3uModel)
                            && !SteelDataType
                            .isEmpty(currentMvM3uModel.getSourceList())) {
                        time += currentMvM3uModel.getSourceList().get(curPlayIndex)
                                .getStart();
                    }
                }

                if (!SteelDataType.isEmpty(currentMvM3uModel)) {
                    if (!SteelDataType
                            .isEmpty(currentMvM3uModel.getSourceList())) {

                    }
                }

                // Evaluates as time > 0 and (inside a known duration, not seeking, not paused and
                // playing, or forced), so a forced update skips every check except a positive
                // time.
                if (time > 0
                        && (currentVideoDuration > 0
                        && !mIsSeeking
                        && time <= currentVideoDuration
                        && !mIsPausedStoped && mvPlayer.isPlaying() || isForce)) {
                    currentSeekPosition = time;
                    videoPlayerCallBack
                            .setCurrentPlayPosition(currentSeekPosition);

                    // Example: 3725000 ms is 3725 s, giving 62 minutes, hour 1, second 5, then
                    // minute 2, formatted "01:02:05".
                    int temp = currentSeekPosition / 1000;
                    int minute = temp / 60;
                    int hour = minute / 60;
                    int second = temp % 60;
                    minute %= 60;
                    String formatTime = String.format("%02d:%02d:%02d", hour,
                            minute, second);

                    if (isUpdateProcess || isForce) {
                        mediaplayerController.setProgressLayoutParams(time,
                                currentVideoDuration);
                        mediaplayerController.setCurrentTimeAlert(formatTime);
                    }
                }
                break;
            case 1:
            case 2:
                if (isM3u8()) {
                    // Skipped while the segment count is unknown, the index is past it, or a seek
                    // is pending so the preview is not overwritten.
                    if (sourceSize == -1 || curPlayIndex > sourceSize
                            || isNeedSeek) {
                        break;
                    }

                    // Absolute position is the segment index times 300000 plus segment time minus
                    // the start remainder; with index 2, time 40000 and a remainder of 180000 that
                    // gives 460000.
                    if (isSeekable) {
                        currentSeekPosition = (curPlayIndex)
                                * (5 * 60 * 1000) + time - dividedByFive();
                    } else {
                        currentSeekPosition = (curPlayIndex) * (5 * 60 * 1000)
                                + time;
                    }
                } else {
                    currentSeekPosition = time;
                }
                videoPlayerCallBack
                        .setCurrentPlayPosition(currentSeekPosition);
                // Reads as (inside the duration and isUpdateProcess) or forced; the bar uses
                // currentPlayerPosition relative to the program start parsed from mStartTime.
                if (currentPlayerPosition > 0
                        && currentPlayerPosition < currentVideoDuration
                        && isUpdateProcess || isForce) {
                    mediaplayerController.setProgressLayoutParams(
                            getStartTime(mStartTime), currentPlayerPosition,
                            currentVideoDuration);
                    mediaplayerController.setCurrentTimeAlert(
                            getStartTime(mStartTime), currentPlayerPosition);
                } else {
                    // Once the reported progress reaches the duration, progress is reset and
                    // hfHandler is told playback finished.
                    if (currentPlayerPosition >= currentVideoDuration) {
                        currentPlayerPosition = 0;
                        // play completion
                        hfHandler
                                .sendEmptyMessage(10044);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A value of -1 leaves arg1 or arg2 at the Message default of 0.
     */
    private Message createMessage(int what, int arg1, int arg2,
                                  boolean isFromPrepare) {
        Message msg = new Message();
        msg.what = what;
        if (arg1 != -1) {
            msg.arg1 = arg1;
        }
        if (arg2 != -1) {
            msg.arg2 = arg2;
        }
        return msg;
    }

    public void setCurrentMvM3uModel(M3uSourceModel model) {
        this.currentMvM3uModel = model;
    }

    /**
     * Maps a program position in ms to {offset within segment, segment index}, or null without a
     * model, a list, or a covering segment. Example: segments 0-600000 and 600000-1200000 with
     * position 700000 give {100000, 1}; position 600000 matches the first segment, since the first
     * hit returns.
     */
    private Object[] getCurrentMvM3uData(int currentPosition) {
        if (!SteelDataType.isEmpty(currentMvM3uModel)
                && !SteelDataType.isEmpty(currentMvM3uModel.getSourceList())) {
            ArrayList<M3uSingleSourceModel> singleUrlList = currentMvM3uModel
                    .getSourceList();
            // Positions at or past the end are pulled back 10 s so they land inside the final
            // segment.
            if (currentPosition >= currentVideoDuration) {
                currentPosition = currentVideoDuration - 10000;
            }

            int num = 0;
            for (M3uSingleSourceModel singleSourceModel : singleUrlList) {
                if (singleSourceModel.getStart() <= currentPosition
                        && singleSourceModel.getEnd() >= currentPosition) {
                    Object[] result = new Object[2];
                    int seekPos = currentPosition
                            - singleSourceModel.getStart();
                    result[0] = seekPos;
                    result[1] = num;
                    return result;
                }

                num++;
            }
        }
        return null;
    }

    /**
     * Builds the source label: the name, plus the quality in 【】 only for types 0 and 4; the
     * message is never null, so an empty result clears the text.
     */
    public void showSourceAlert(String sourceName, String qualitystate) {
        String sourceMessage = "";

        if (!SteelDataType.isEmpty(sourceName)) {
            sourceMessage += sourceName;
        }

        if (!SteelDataType.isEmpty(qualitystate)) {
            if (mPlayerType == 0
                    || mPlayerType == 4) {
                sourceMessage += "【" + qualitystate + "】";
            }

        }

        if (sourceMessage != null) {
            changeSourceAlert.setText(sourceMessage);
        }
    }

    /**
     * Resizes the view for video or window mode and sets the player's display mode. mRate 1, 2 and
     * 3 map to modes 2, 3 and 1; any other value gives 1 for window mode and 0 for video. With
     * isGetLauncherData the size is the screen size, otherwise the given default size.
     */
    @SuppressLint("NewApi")
    public void handleVideoSizecChange(boolean isVideo, int screenWidth,
                                       int screenHeight, int defaultWith, int defaultHeight, int mRate,
                                       int maginLeft, int maginTop, boolean isGetLauncherData) {
        int mvvWidth = screenWidth;
        int mvvHeight = screenHeight;
        mode = 0;
        switch (mRate) {
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 3;
                break;
            case 3:
                mode = 1;
                break;
            default:
                if (!isVideo) {
                    mode = 1;
                } else {
                    mode = 0;
                }

                break;
        }

        LayoutParams mvvLp = null;
        if (isGetLauncherData) {
            mvvLp = new LayoutParams(mvvWidth, mvvHeight);
            mvvLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            mvvLp = new LayoutParams(defaultWith,
                    defaultHeight);
        }

        // Video mode only updates the player's region and mode; this view's own layout params are
        // not replaced here. The isPlayBaidu path receives mRate rather than the mapped mode.
        if (isVideo) {
            mvvLp.addRule(CENTER_IN_PARENT);

            if (mvPlayer.isPlayBaidu()) {
                mvPlayer.onBaiduVideoChange(mRate);
            } else {
                valvilinPlayer.setVideoRegion(0, 0, mvvLp.width, mvvLp.height);
                valvilinPlayer.setDisplayMode(mode, true);
            }
        } else {
            // Margins are applied unless both are -1; centering is removed with removeRule on API
            // 17 and later, or by setting the rule to 0 on older versions.
            if (maginLeft != -1 || maginTop != -1) {
                mvvLp.setMargins(maginLeft, maginTop, 0, 0);
            }

            if (android.os.Build.VERSION.SDK_INT >= 17) {
                mvvLp.removeRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                mvvLp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            }

            this.setLayoutParams(mvvLp);

            if (mvPlayer.isPlayBaidu()) {
                mvPlayer.onBaiduVideoChange(mode);
            } else {
                valvilinPlayer.setVideoRegion(0, 0, mvvLp.width, mvvLp.height);
                valvilinPlayer
                        .setDisplayMode(1, true);
            }

            DebugUtil.i("suifenglanmo", "=handleVideoSizecChange=mvvLp.width==" + mvvLp.width + "==mvvLp.height==" + mvvLp.height + "==mvvLp.leftmargin==="
                    + mvvLp.leftMargin + "==mvvLp.rightmargin==" + mvvLp.rightMargin);
        }

    }

    /**
     * Returns 0 until the first positive progress arrives; during an error it returns the frozen
     * progress. Segmented playback (type 0 with a model, or type 4 with M3u8 and a list) adds the
     * current segment's start to the player's segment-local position.
     */
    public int getCurrentPlayPosition() {
        int position = 0;
        if (mPlayerType == 0 && !SteelDataType
                .isEmpty(currentMvM3uModel) ||
                mPlayerType == 4 && isM3u8 &&
                        !SteelDataType.isEmpty(currentMvM3uModel)
                        && !SteelDataType
                        .isEmpty(currentMvM3uModel.getSourceList())) {
            if (isOnerror) {
                position = currentPlayerPosition;
            } else {
                if (currentPlayerPosition > 0) {
                    int currentPosition = mvPlayer.getCurrentPosition();
                    position = currentMvM3uModel.getSourceList().get(curPlayIndex).getStart()
                            + currentPosition;
                }

            }
        } else {
            if (isOnerror) {
                position = currentPlayerPosition;
            } else {
                if (currentPlayerPosition > 0) {
                    position = mvPlayer.getCurrentPosition();
                }
            }
        }
        return position;
    }

    /**
     * Resets progress and seekability before loading, so getCurrentPlayPosition returns 0 until
     * the new source reports progress.
     */
    public void setVideoPath(String url) {
        currentPlayerPosition = 0;
        isSeekable = true;
        mvPlayer.setValvilinVideoPath(url);
    }

    /**
     * Also stops progress polling so the bar does not keep reading a stopped player.
     */
    public void stopPlayback() {
        mvPlayer.stop();
        mDialogHandler.removeMessages(REFLUSH_PROGRESS);
    }

    /**
     * Removing first leaves a single polling chain, since each REFLUSH_PROGRESS reschedules itself
     * one second later.
     */
    public void startUpdatePlayerProgress() {
        mDialogHandler.removeMessages(REFLUSH_PROGRESS);
        mDialogHandler.sendEmptyMessage(REFLUSH_PROGRESS);
    }

    public void stopUpdatePlayerProgress() {
        mDialogHandler.removeMessages(REFLUSH_PROGRESS);
    }

    /**
     * Ignored during an error so getCurrentPlayPosition keeps the position at which playback
     * failed.
     */
    public void handleUpdatePlayerProgress(int progress) {
        if (!isOnerror) {
            currentPlayerPosition = progress;
        }
    }

    /**
     * Releases the player, frees the cached background, stops speed polling, quits the polling
     * looper and cancels a pending pause task; after this startUpdatePlayerProgress has no effect,
     * because messages to a quit looper are dropped.
     */
    public void onExit() {
        mvPlayer.stop();
        mvPlayer.exitValvilinPlayer();
        reclyCacheImage();
        mHandler.removeMessages(SHOW_LOADING_NET_SPEED);
        if (mDialogHandler != null && mDialogHandler.getLooper() != null) {
            mDialogHandler.getLooper().quit();
        }
        if (mDectPeopelTimerTask != null) {
            mDectPeopelTimerTask.cancel();
        }
    }

    /**
     * Right key: ignored until playback has a positive position; the first press only shows the
     * bar, later presses step forward (state 2).
     */
    public void handleDownDpadRightEvent() {
        if (getCurrentPlayPosition() > 0) {
            if (mIsControllerShowed) {
                handleForwardOrBack(2);
            } else {
                showController();
            }
        }
    }

    /**
     * Left key: same as the right key but steps backward (state 3).
     */
    public void handleDownDpadLeftEvent() {
        if (getCurrentPlayPosition() > 0) {
            if (mIsControllerShowed) {
                handleForwardOrBack(3);
            } else {
                showController();
            }
        }

    }

    /**
     * Commits a previewed seek on key release, swipe or dialog dismissal; while the loading panel
     * is visible it does nothing and the preview stays pending. It also ends the acceleration
     * burst so the next press starts at 10 s.
     */
    public void handleUpOrDownDpadRightEvent() {
        if (mwaitDialog.getVisibility() != View.VISIBLE) {
            mIsSeeking = false;
            mSeekTime = 0;
            DebugUtil.i("XXX", "mIsPausedStoped ==" + isPauseOrStop());
            if (isNeedSeek) {
                doSeek(currentSeekPosition);
                isNeedSeek = false;
                videoPlayerCallBack
                        .setCurrentPlayPosition(currentSeekPosition);
            }
        }
    }

    /**
     * The menu flag is not read; behaviour matches the overload without it.
     */
    public void handleUpOrDownDpadRightEvent(boolean isMenuShow) {
        if (mwaitDialog.getVisibility() != View.VISIBLE) {
            mIsSeeking = false;
            mSeekTime = 0;
            DebugUtil.i("XXX", "mIsPausedStoped ==" + isPauseOrStop());
            if (isNeedSeek) {
                doSeek(currentSeekPosition);
                isNeedSeek = false;
                videoPlayerCallBack
                        .setCurrentPlayPosition(currentSeekPosition);
            }
        }
    }

    /**
     * mJumpTime is the current step in ms; mSeekTime is when the current burst of seek presses
     * began, 0 meaning no burst, and is reset by doSeek and on key release.
     */
    private int mJumpTime = 10000;
    private long mSeekTime = 0;

    /**
     * Previews one forward (2) or backward (3) step: hides the panel, marks a seek pending, shows
     * the arrow icon, restarts the bar's hide timer, then moves currentSeekPosition and draws it.
     */
    public void handleForwardOrBack(int state) {
        dismissWaitDialog(true);
        isNeedSeek = true;
        setStatusImage(state);
        resetDelay();
        mHandler.sendEmptyMessage(SHOW_SEEK_IMAGEVIEW);
        int seekPos = SteelDataType
                .getInteger(mediaplayerController.getSeekTextViewTag());
        int progressPos = SteelDataType.getInteger(mediaplayerController
                .getProgressTextViewTag());

        DebugUtil.i("XXX", "handleForwardOrBack seekPos " + seekPos + ":"
                + progressPos + ":" + currentSeekPosition);
        // Acceleration: the first press steps 10 s; after more than 2 whole seconds of pressing
        // the step becomes duration*5/1000 (0.5%, e.g. 36000 ms for a 2-hour video), or
        // (seconds-1)*10000 when the duration is unknown.
        long curtime = System.currentTimeMillis();
        if (mSeekTime == 0) {
            mJumpTime = 10000;
            mSeekTime = curtime;
        } else {
            long minute = (curtime - mSeekTime) / 1000;
            if (minute > 2) {
                if (currentVideoDuration > 0) {
                    long stime = (currentVideoDuration * 5) / 1000;
                    mJumpTime = SteelDataType.getInteger(stime);
                } else {
                    long stime = (minute - 1) * 10000;
                    mJumpTime = SteelDataType.getInteger(stime);
                }
            }
        }

        // state 3: backward, state 2: forward
        if (seekPos > progressPos) {
            if (state == 3) {
                currentSeekPosition = seekPos - mJumpTime;
            } else if (state == 2) {
                currentSeekPosition = mJumpTime + seekPos;
            }
        } else {
            if (state == 3) {
                currentSeekPosition -= mJumpTime;
            } else if (state == 2) {
                currentSeekPosition += mJumpTime;
            }
        }

        boolean isRight = false;
        // Backward clamps at 0; forward past the end lands 1 s before it. isRight is passed to the
        // segment-style bar and is true when going backward.
        if (state == 3) {
            currentSeekPosition = currentSeekPosition <= 0 ? 0
                    : currentSeekPosition;
            isRight = true;
        } else if (state == 2) {
            currentSeekPosition = currentSeekPosition <= currentVideoDuration ? currentSeekPosition
                    : currentVideoDuration - 1000;
            isRight = false;
        }

        DebugUtil.i("XXX", "handleForwardOrBack " + currentSeekPosition + ":"
                + currentVideoDuration);

        switch (mPlayerType) {
            case 0:
            case 3:
            case 4:
                mediaplayerController.setSeekLayoutParams(currentSeekPosition,
                        currentVideoDuration, -1, false);
                break;
            case 1:
            case 2:
                DebugUtil.i("GGGG", "===handleForwardOrBack==currentSeekPosition==" + currentSeekPosition);
                mediaplayerController.setSeekLayoutParams(
                        getStartTime(mStartTime), currentSeekPosition,
                        currentVideoDuration, -1, isRight);
                break;
        }
    }

    /**
     * Switches the center icon for a play state; 1 shows the play icon and immediately starts the
     * move to the corner, which 500 ms later hides the bar; 4 removes the icon from the layout; 5
     * shows a half-size play icon.
     */
    public void setStatusImage(int num) {
        DebugUtil.i("lanmo", "===setStatusImage===num====" + num);
        // Drops a pending corner move so a new state is not animated away.
        if (mHandler.hasMessages(START_MOVE_STATUS)) {
            mHandler.removeMessages(START_MOVE_STATUS);
        }
        // 1: play, 2: forward, 3: backward, 4: hide, 5: paused
        switch (num) {
            case 1:
                if (!isMoveComplete) {
                    resetStatusView(false);
                }
                statusImageView.setImageResource(R.drawable.mv_play_play);
                if (!isMoveComplete) {
                    mHandler.sendEmptyMessageDelayed(START_MOVE_STATUS, 0);
                }
                break;
            case 2:
                resetStatusView(false);
                statusImageView.setImageResource(R.drawable.mv_play_quick_wait);
                break;
            case 3:
                resetStatusView(false);
                statusImageView.setImageResource(R.drawable.mv_play_slow_wait);
                break;
            case 4:
                if (statusImageView.getVisibility() == View.VISIBLE) {
                    // The icon is removed from the layout; resetStatusView adds it back before the
                    // next visible state.
                    removeView(statusImageView);
                    isMoveComplete = false;
                    DebugUtil.i("lanmo",
                            "===setStatusImage===setImageDrawable null====");
                    statusImageView.setVisibility(View.INVISIBLE);
                }
                break;
            case 5:
                resetStatusView(true);
                statusImageView.setImageResource(R.drawable.mv_play_play);
                break;
            default:
                break;
        }

    }

    /**
     * Moves the icon toward the bottom-right corner: it scales to 40% around a pivot at 1.2 x 0.9
     * of its own size while translating by the screen size less 80 scaled pixels, both over one
     * second; fillAfter keeps it in the corner.
     */
    private void moveAnima() {
        Animation mScaleAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f,
                Animation.RELATIVE_TO_SELF, 1.2f, Animation.RELATIVE_TO_SELF,
                0.9f);
        mScaleAnimation.setDuration(1000);
        mScaleAnimation.setFillAfter(true);
        mAnimationSet = new AnimationSet(false);
        Animation mTranslateAnimation = new TranslateAnimation(0.0f,
                GetScreenSize.widthPixels - GetScreenSize.autofitX(80), 0.0f,
                GetScreenSize.heightPixels - GetScreenSize.autofitY(80));

        mTranslateAnimation.setDuration(1000);

        mTranslateAnimation
                .setInterpolator(new AnticipateInterpolator(
                        (float) 1.0));
        mAnimationSet.addAnimation(mTranslateAnimation);
        mAnimationSet.addAnimation(mScaleAnimation);
        mAnimationSet.setFillAfter(true);
        statusImageView.startAnimation(mAnimationSet);
        isMoveComplete = true;
    }

    /**
     * Only while paused: hides the icon, cancels the pause timer and dialog, and stops a pending
     * corner move.
     */
    public void hidePauseView() {
        if (isPauseOrStop()) {
            setStatusImage(4);
            cancelDectPeopelTimerTask();
            if (myDialog != null && myDialog.isShowing()) {
                myDialog.dismiss();
            }
            if (mHandler.hasMessages(START_MOVE_STATUS)) {
                mHandler.removeMessages(START_MOVE_STATUS);
            }
        }
    }

    /**
     * Only while paused: restores the play icon and bar and restarts the 1.5 s pause-image timer.
     */
    public void resetPauseView() {
        if (isPauseOrStop()) {
            cancelDectPeopelTimerTask();
            mHandler.removeMessages(HIDE_CONTROLLER);
            setStatusImage(1);
            showController();
            starRunTimer(true);
        }
    }

    /**
     * Removes and re-adds the icon with new centered params, undoing moveAnima's corner position
     * and any earlier alignment; changedSize halves 204x200 scaled units to 102x100.
     */
    @SuppressLint("NewApi")
    @TargetApi(17)
    private void resetStatusView(boolean changedSize) {
        LayoutParams statusLp = new LayoutParams(
                GetScreenSize.autofitX(204), GetScreenSize.autofitY(200));

        removeView(statusImageView);

        if (android.os.Build.VERSION.SDK_INT >= 17) {
            statusLp.removeRule(ALIGN_PARENT_RIGHT);
            statusLp.removeRule(ALIGN_PARENT_BOTTOM);
        } else {
            statusLp.addRule(ALIGN_PARENT_RIGHT, 0);
            statusLp.addRule(ALIGN_PARENT_BOTTOM, 0);
        }

        statusLp.rightMargin = 0;
        statusLp.bottomMargin = 0;
        statusLp.addRule(CENTER_IN_PARENT);

        if (changedSize) {
            statusLp.width = statusLp.width / 2;
            statusLp.height = statusLp.height / 2;
        }

        statusImageView.setLayoutParams(statusLp);
        addView(statusImageView, statusLp);
        statusImageView.setVisibility(View.VISIBLE);
        isMoveComplete = false;
    }

    /**
     * Commits a seek to a program position in ms: clamps to 1 s before the end, ends the
     * acceleration burst, then per player type either seeks the player, or asks hfHandler to
     * switch segment. Afterwards it hides the bar after 6 s and, when playing, hides the icon and
     * notifies the activity callback.
     */
    public void doSeek(int progress) {
        if (currentVideoDuration > 1000 && (progress >= currentVideoDuration - 1000)) {
            progress = currentVideoDuration - 1000;
        }
        mSeekTime = 0;
        DebugUtil.i("ZZZ", "===doSeek==progress==" + progress);
        switch (mPlayerType) {

            /**
             *
             * when media is on demand the progress eq true position while
             * appoint the progress is one of five list ,to continue
             */
            case 0:
            case 3:
            case 4:
                // Segmented whole-program source: a target in another segment is sent to hfHandler
                // as {index, offset, 0}; within the current segment the offset is clamped to at
                // most duration-10000 and at least 1000 before seeking.
                if (isM3u8()) {
                    Object[] seekResult = getCurrentMvM3uData(progress);
                    if (!SteelDataType.isEmpty(seekResult)
                            && seekResult.length == 2) {
                        DebugUtil.i(
                                "GGGG",
                                "==seekResult[0]==" + seekResult[0]
                                        + "==seekResult[1]==" + seekResult[1]);
                        if (SteelDataType.getInteger(seekResult[1]) != curPlayIndex) {
                            Message msg = new Message();
                            // switch to the source segment that holds the target position
                            msg.what = 10043;
                            Object[] obj = new Object[3];
                            obj[0] = seekResult[1];
                            obj[1] = seekResult[0];
                            obj[2] = 0;
                            msg.obj = obj;
                            hfHandler.sendMessage(msg);
                        } else {
                            progress = SteelDataType.getInteger(seekResult[0]);
                            if (currentVideoDuration > 1000 && (progress >= currentVideoDuration - 10000)) {
                                progress = currentVideoDuration - 10000;
                            }
                            if (progress <= 0) {
                                progress = 1000;
                            }
                            DebugUtil.i("XXX", "doSeek ==" + progress);
                            mvPlayer.seekTo(progress);
                        }
                    }
                } else {
                    // Single source: the target is clamped to 10 s before the end and raised to
                    // 1000 ms at the bottom; with a 3600000 duration, 3595000 becomes 3590000 and
                    // 0 becomes 1000.
                    if (currentVideoDuration > 1000 && (progress >= currentVideoDuration - 10000)) {
                        progress = currentVideoDuration - 10000;
                    }
                    if (progress <= 0) {
                        progress = 1000;
                    }
                    DebugUtil.i("ZZZ", "doSeek ==" + progress);
                    mvPlayer.seekTo(progress);

                }
                hideController(6);
                mNetworkUtil.setCurrentData();
                // The loading panel is requested only while playing; a paused seek shows no
                // spinner.
                if (!mIsPausedStoped) {
                    DebugUtil.i("lanmo", "===doSeek showWaitAnimationDialog===");
                    videoPlayerCallBack.showWaitAnimationDialog(
                            SHOW_LOADING_NET_SPEED, true, true, false);
                }
                break;
            /**
             * when media is appoint or live the progress is split into
             * five-minute segments
             */
            case 1:
            case 2:
                DebugUtil.i("ZZZ", "==doseek==isM3u8==" + isM3u8());
                // Five-minute segments: the start remainder is added back, then the position is
                // split into a 300000 ms index and an offset; 760000 gives index 2, offset 160000.
                if (isM3u8()) {
                    currentSeekPosition = progress;
                    mediaplayerController.setProgressLayoutParams(
                            getStartTime(mStartTime), currentSeekPosition,
                            currentVideoDuration);
                    int postion;
                    if (isSeekable) {
                        postion = currentSeekPosition + dividedByFive();
                    } else {
                        postion = currentSeekPosition;
                    }
                    int gress = postion % (5 * 60 * 1000);
                    int index = postion / (5 * 60 * 1000);
                    DebugUtil.i("ZZZ", "==index==" + index + "==gress=="
                            + gress);
                    DebugUtil.i("ZZZ", "==index==" + index
                            + "==curPlayIndex==" + curPlayIndex
                            + "==currentSeekPosition==" + currentSeekPosition
                            + "==currentVideoDuration==" + currentVideoDuration
                            + "==sourceSize==" + sourceSize);
                    // A different, in-range segment toggles the pause state, hides the icon and
                    // asks hfHandler to play that segment as {index, offset, 1}; otherwise the
                    // player seeks only when the index matches the current segment.
                    if (index != curPlayIndex
                            && currentSeekPosition < currentVideoDuration
                            && index < sourceSize && curPlayIndex < sourceSize) {
                        DebugUtil.i("GGGG", "==START_APPOINT_SOURCE==" + "curPlayIndex==" + curPlayIndex);
                        playOrPause(false);
                        setStatusImage(4);
                        curPlayIndex = index;
                        Message msg = new Message();
                        // start playing the appointed source segment
                        msg.what = 10043;
                        Object[] obj = new Object[3];
                        obj[0] = curPlayIndex;
                        obj[1] = gress;
                        obj[2] = 1;
                        msg.obj = obj;
                        hfHandler.sendMessage(msg);
                    } else {
                        if (postion / (5 * 60 * 1000) == curPlayIndex) {
                            DebugUtil.i("ZZZ",
                                    "==(postion / (5 * 60 * 1000)==gress=="
                                            + gress);
                            mvPlayer.seekTo(gress);
                        }
                    }
                } else {
                    // Non-segmented type 1/2 source is clamped only to 1 s before the end.
                    int seekTarget = progress >= currentVideoDuration - 1000 ? currentVideoDuration - 1000 : progress;
                    mvPlayer.seekTo(seekTarget);
                    hideController(6);
                    mNetworkUtil.setCurrentData();
                    if (!mIsPausedStoped) {
                        videoPlayerCallBack.showWaitAnimationDialog(
                                SHOW_LOADING_NET_SPEED, true, false, false);
                    }
                }
                break;
        }

        hideController(6);
        mNetworkUtil.setCurrentData();
        if (!isPauseOrStop()) {
            setStatusImage(4);
            if (backEventCallBack != null) {
                backEventCallBack.handleXiriShowAnimationCallBack();
            }
        }
    }

    /**
     * Raw seek with none of doSeek's clamping, segment mapping or overlay changes.
     */
    public void hfSeek(int progress) {
        mvPlayer.seekTo(progress);
    }

    /**
     * While the bar is visible, postpones its auto-hide to 6 s from now.
     */
    private void resetDelay() {
        if (mIsControllerShowed) {
            hideController(6);
        }
    }

    /**
     * Forces a progress refresh, then shows the bar if hidden (dismissing the panel, clearing its
     * leftover exit animation and taking focus) and schedules its hide in 6 s; while paused that
     * hide is skipped, so the bar stays.
     */
    public void showController() {
        updateControlView(true);
        if (mediaplayerController.getVisibility() != View.VISIBLE) {
            dismissWaitDialog(true);
            mediaplayerController.clearAnimation();
            mediaplayerController.setVisibility(View.VISIBLE);
            mIsControllerShowed = true;
            mediaplayerController.showSeekTextView();
            View viewR = mediaplayerController.findFocus();
            if (viewR != null) {
                viewR.requestFocus();
            }
            mediaplayerController.requestFocus();
            hideController(6);
        } else {
            mHandler.removeMessages(HIDE_CONTROLLER);
            hideController(6);
        }
    }

    /**
     * Created at field initialization, so it is bound to the looper of the thread constructing the
     * view; the polling thread and the timer thread post to it so UI work happens there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case HIDE_CONTROLLER: {
                    hideController(0);
                    break;
                }
                case SHOW_SEEK_IMAGEVIEW:
                    mediaplayerController.showSeekTextView();
                    break;

                case HIDE_SEEK_IMAGEVIEW:
                    mediaplayerController.hideSeekTextView();
                    break;
                // Shows the current network rate and reschedules itself every 500 ms until
                // dismissWaitDialog or onExit removes it.
                case SHOW_LOADING_NET_SPEED: {
                    long netRate = mNetworkUtil.getApplicationNetworkRate();
                    String netSpeedString = StringUtils
                            .computeNetSpeed(netRate);
                    loadingSpeedAlert.setText(netSpeedString);

                    mHandler.sendEmptyMessageDelayed(SHOW_LOADING_NET_SPEED,
                            500);
                    break;
                }

                // obj carries the boxed force flag and arg1 the player time, as packed by
                // sendMsgToUpdateProgress.
                case UPDATE_PROGRESS_VIEW:
                    boolean isForce = (Boolean) msg.obj;
                    int curtime = msg.arg1;
                    updateProgressView(isForce, curtime);
                    break;
                // Applies the posted duration and resets the seek position; types 1/2 reset the
                // time label and progress tag only for the first segment and always show the
                // program end time.
                case SET_DURATION:
                    long time = (Long) msg.obj;
                    currentVideoDuration = (int) time;
                    DebugUtil.i("XXX", "SET_DURATION"
                            + currentVideoDuration);
                    if (currentVideoDuration > 0) {
                        currentSeekPosition = 0;
                        switch (mPlayerType) {
                            case 0:
                            case 3:
                            case 4:
                                mediaplayerController
                                        .setProgressTextViewTag(currentVideoDuration);
                                mediaplayerController
                                        .setDurationTextView(currentVideoDuration);
                                mediaplayerController.setCurrentTimeAlert("00:00:00");
                                break;
                            case 1:
                            case 2:
                                if (curPlayIndex == 0) {
                                    mediaplayerController
                                            .setCurrentTimeAlert(mStartTime == null ? "00:00:00"
                                                    : mStartTime);
                                    mediaplayerController.setProgressTextViewTag(0);
                                }
                                mediaplayerController.setDurationTextView(mEndTime);
                                break;
                            default:
                                mediaplayerController
                                        .setDurationTextView(currentVideoDuration);
                                mediaplayerController.setCurrentTimeAlert("00:00:00");
                                break;
                        }
                    }
                    break;

                // Animates the icon to the corner and hides the bar 500 ms later.
                case START_MOVE_STATUS:
                    mHandler.removeMessages(MOVE_HIDE_CONTROLLER);
                    mHandler.sendEmptyMessageDelayed(MOVE_HIDE_CONTROLLER, 500);
                    moveAnima();
                    break;
                case MOVE_HIDE_CONTROLLER:
                    hideController();
                    break;
                // Posted by MyTimerTask; shows the pause image dialog unless the channel menu is
                // open or no bitmap was found.
                case WINDOW_SHOW_SHOWCOME:
                    Bitmap mBitmap = getStopPageBitmap();
                    if (!SteelDataType.isEmpty(mBitmap) && !isTvChannelMenuShowing) {
                        mBitmapHeight = mBitmap.getHeight();
                        mBitmapWigth = mBitmap.getWidth();
                        createPauseAlterDialog(convertBitmap2Drawable(mBitmap));
                    }
            }
        }
    };

    /**
     * Delay is in seconds; 0 hides at once. Nothing happens while paused or when the bar is not
     * visible.
     */
    public void hideController(int delay) {
        if (!mIsPausedStoped && mediaplayerController.getVisibility() == View.VISIBLE) {
            if (delay != 0) {
                mHandler.removeMessages(HIDE_CONTROLLER);
                mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER,
                        delay * 1000);
            } else {
                hideController();
            }
        }
    }

    /**
     * Hides unconditionally with the popup_out animation and leaves the bar INVISIBLE rather than
     * GONE; showController treats both as hidden.
     */
    private void hideController() {
        mHandler.removeMessages(MOVE_HIDE_CONTROLLER);
        mHandler.sendEmptyMessage(HIDE_SEEK_IMAGEVIEW);
        mIsControllerShowed = false;
        mediaplayerController.hideSeekTextView();
        Animation animation = AnimationUtils.loadAnimation(
                mContext, R.anim.popup_out);
        mediaplayerController.setAnimation(animation);
        mediaplayerController.setVisibility(View.INVISIBLE);
    }

    public boolean isPlaying() {
        return mvPlayer.isPlaying();
    }

    /**
     * Toggles on this view's own pause flag, not on the player's state. The flag changes before
     * the UI calls because hideController skips work while paused: resuming must clear it first so
     * the bar hides, and pausing sets it first so showController's delayed hide is skipped.
     */
    public void playOrPause(boolean changeView) {
        if (mIsPausedStoped) {
            mIsPausedStoped = false;
            mvPlayer.start();
            if (changeView) {
                setStatusImage(4);
                hideController(0);
            }
        } else {
            mIsPausedStoped = true;
            mvPlayer.pause();
            if (changeView) {
                mHandler.removeMessages(HIDE_CONTROLLER);
                updateControlView(true);
                setStatusImage(1);
                showController();
            }
        }
    }

    public boolean isPauseOrStop() {
        return mIsPausedStoped;
    }

    public void setPauseOrStop(boolean isPuase) {
        this.mIsPausedStoped = isPuase;
    }

    public boolean isShowingDialog() {
        return (mwaitDialog != null && mwaitDialog.getVisibility() == View.VISIBLE);
    }

    public boolean isControlViewShow() {
        return mediaplayerController.getVisibility() == View.VISIBLE;
    }

    public MediaplayerController getControlView() {
        return mediaplayerController;
    }

    /**
     * Starts playback without touching the icon or controller.
     */
    public void startVideoView() {
        mIsPausedStoped = false;
        mvPlayer.start();
    }

    public void pause() {
        mvPlayer.pause();
        mIsPausedStoped = true;
    }

    public void showLoadingNetSpeed() {
        mHandler.sendEmptyMessageDelayed(SHOW_LOADING_NET_SPEED, 0);
    }

    public void setIsSeek(boolean isseek) {
        this.mIsSeeking = isseek;
    }

    public boolean isSeek() {
        return mIsSeeking;
    }

    public int getmPlayerType() {
        return mPlayerType;
    }

    public void setmPlayerType(int mPlayerType) {
        this.mPlayerType = mPlayerType;
    }

    /**
     * Cancels the previous task and any open pause dialog, then schedules a fresh one-shot task
     * after 1500 ms or 1 ms; a new TimerTask is needed since a cancelled task cannot be scheduled
     * again.
     */
    public void starRunTimer(boolean needDelay) {
        cancelDectPeopelTimerTask();
        if (mTimerToDectPeopelIsActive != null) {
            mDectPeopelTimerTask = new MyTimerTask();
            if (needDelay) {
                mTimerToDectPeopelIsActive.schedule(mDectPeopelTimerTask, 1500);
            } else {
                mTimerToDectPeopelIsActive.schedule(mDectPeopelTimerTask, 1);
            }
        }
    }

    /**
     * Runs on the Timer's thread, so it only posts WINDOW_SHOW_SHOWCOME for the dialog to be built
     * on mHandler's thread.
     */
    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            Message msg = mHandler.obtainMessage(WINDOW_SHOW_SHOWCOME);
            msg.sendToTarget();
        }
    }

    /**
     * Parses "HH:MM:SS" or "HH:MM" into ms: "01:02:03" gives 3723000 and "20:30" gives 73800000.
     * Null, a string with fewer than two parts, or any parse exception gives 0.
     */
    public static long getStartTime(String startTime) {
        try {
            long time = 0;
            if (startTime != null) {
                String[] array = startTime.split(":");
                int len = array.length;
                if (len < 2) {
                    return time;
                }
                for (String st : array) {
                    if (st != null && st.length() == 2 && st.startsWith("0")) {
                        st.substring(1, 2);
                    }
                }
                if (len == 3) {
                    time = (SteelDataType.getInteger(array[0]) * 60 * 60 + SteelDataType.getInteger(
                            array[1]) * 60 + SteelDataType.getInteger(array[2])) * 1000;
                } else if (len == 2) {
                    time = (SteelDataType.getInteger(array[0]) * 60 * 60 + SteelDataType.getInteger(
                            array[1]) * 60) * 1000;
                }
            }
            return time;
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Removes focus and clickability from the player and bar, e.g. while another panel owns the
     * keys; setFocus reverses it.
     */
    public void setNotFocus() {
        DebugUtil.i("TAG", "setNotFocus");
        mvPlayer.valvilinPlayerFocus(false);
        mediaplayerController.setFocusable(false);
        mediaplayerController.setClickable(false);
    }

    public void setFocus() {
        DebugUtil.i("TAG", "setFocus");
        mvPlayer.valvilinPlayerFocus(true);
        mediaplayerController.setFocusable(true);
        mediaplayerController.setClickable(true);
    }

    /**
     * Times must be set before type 1/2 playback so labels and the five-minute remainder use the
     * right program.
     */
    public void setProgramTime(String start, String end) {
        this.mStartTime = start;
        this.mEndTime = end;
        Log.d("XXX", "setProgramTime" + start + ":" + end);

    }

    /**
     * Remainder of DateCovertUtil.getTime(mStartTime) modulo 300000 ms, i.e. where the program
     * start falls inside a five-minute slot; 0 without a start time.
     */
    private int dividedByFive() {
        int devideTime = 0;
        if (mStartTime != null) {
            devideTime = (int) (DateCovertUtil.getTime(mStartTime) % (5 * 60 * 1000));
        }
        return devideTime;
    }

    public int getCurPlayIndex() {
        return curPlayIndex;
    }

    public void setCurPlayIndex(int curPlayIndex) {
        this.curPlayIndex = curPlayIndex;
    }


    public Handler getHfHandler() {
        return hfHandler;
    }

    public void setHfHandler(Handler hfHandler) {
        this.hfHandler = hfHandler;
    }

    public int getSourceSize() {
        return sourceSize;
    }

    public void setSourceSize(int sourceSize) {
        this.sourceSize = sourceSize;
    }

    public boolean isNeedSeek() {
        return isNeedSeek;
    }

    public void hideAlertView() {
        if (textAlertView != null) {
            textAlertView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the loading panel and shows the message only when the player view is visible; 36 sp
     * full-screen, 18 sp windowed.
     */
    public void showAlertView(String msg, boolean isFull) {
        dismissWaitDialog(true);
        if (valvilinPlayer.getVisibility() == View.VISIBLE) {
            if (isFull) {
                textAlertView.setTextSize(36f);
            } else {
                textAlertView.setTextSize(18f);
            }
            textAlertView.setText(msg);
            textAlertView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the player position and posts it for updateProgressView; called every second from the
     * polling thread and from showController. Types 1/2 check playing state and range before
     * posting unless forced; other types always post.
     */
    public void updateControlView(boolean isForce) {
        if (mPlayerType == 1
                || mPlayerType == 2) {
            if (isM3u8()) {
                int time = mvPlayer.getCurrentPosition();
                int duration = mvPlayer.getDurtion();
                int position;
                // If the start remainder would push an early position below -10 s, the remainder
                // is dropped for this source: index 0, time 5000 and remainder 240000 give
                // -235000, so position becomes 5000 and isSeekable false.
                if (isSeekable) {
                    position = time - dividedByFive() + curPlayIndex
                            * (5 * 60 * 1000);
                    if (time > 0 && position < -10 * 1000) {
                        position = time + curPlayIndex * (5 * 60 * 1000);
                        isSeekable = false;
                    }
                } else {
                    position = time + curPlayIndex * (5 * 60 * 1000);
                }
                if (isForce) {
                    // The segment-local time is what gets posted; updateProgressView rebuilds the
                    // absolute position itself.
                    sendMsgToUpdateProgress(time, isForce);
                } else {
                    if (time > 0 && position > 0 && duration > 0
                            && !mIsSeeking && !isPauseOrStop()
                            && time <= currentVideoDuration) {
                        sendMsgToUpdateProgress(time, isForce);
                    }
                }

            } else {
                int time = mvPlayer.getCurrentPosition();
                int duration = mvPlayer.getDurtion();
                if (isForce) {
                    sendMsgToUpdateProgress(time, isForce);
                } else {
                    if (time > 0 && duration > 0 && !mIsSeeking
                            && !isPauseOrStop() && time <= currentVideoDuration) {
                        sendMsgToUpdateProgress(time, isForce);
                    }
                }

            }
        } else {
            int time = mvPlayer.getCurrentPosition();
            sendMsgToUpdateProgress(time, isForce);
        }
    }

    /**
     * Finds the pause image for CacheData.pauseIndex: first the in-memory map, then a stored file
     * whose name starts with "pause_" plus the index, then a bundled drawable, caching what it
     * finds; then starts a background fetch of the next image.
     */
    private Bitmap getStopPageBitmap() {
        Bitmap mBitmap = null;
        DebugUtil.i("zhl", "pause img index = " + CacheData.pauseIndex);
        if (!SteelDataType.isEmpty(CacheData.pauseBitMap)) {
            mBitmap = CacheData.pauseBitMap.get(CacheData.pauseIndex + "");
        }
        if (mBitmap == null) {
            DebugUtil.i("zhl","cacheMap has no this, get from local");
            File file = new File(mvApplication.getStoreLoginAndPauseImagepath());
            if (file != null && file.exists()) {
                File[] fs = file.listFiles();
                for (int i = 0; i < fs.length; i++) {
                    if (fs[i] != null && fs[i].getAbsolutePath() != null) {
                        String pngStorePath = fs[i].getAbsolutePath();
                        if (fs[i].getName().startsWith("pause_" + CacheData.pauseIndex)) {
                            mBitmap = BitmapFactory.decodeFile(pngStorePath);
                            CacheData.pauseBitMap.put(CacheData.pauseIndex + "", mBitmap);
                            break;
                        }
                    }
                }
            }
        }
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pause_0_111);
            CacheData.pauseBitMap.put(CacheData.pauseIndex + "", mBitmap);
        }
        getNextPauseImage();
        return mBitmap;
    }

    /**
     * On a worker thread, requests the next image's index and URL and updates CacheData.pauseIndex
     * on the expected response code. The stored file is named pause_<index>_<URL hashCode>.png, so
     * a changed URL gives a new name: the old file is deleted and the new image downloaded and
     * cached. Nothing is downloaded when the store directory does not exist.
     */
    private void getNextPauseImage() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("idx", CacheData.pauseIndex + "");
                VoiceResponse response = VoiceRequestTools.getInstance().httpPost(mContext, 64, map);
                if (!SteelDataType.isEmpty(response) && 11120001 == response.getCode()) {
                    Map<String, String> infMap = response.getInfos();
                    CacheData.pauseIndex = SteelDataType.getInteger(infMap.get("idx"));
                    String imgUrl = infMap.get("image_url");
                    DebugUtil.i("zhl","image_name = " + infMap.get("image_name"));
                    DebugUtil.i("zhl","image_url = " + infMap.get("image_url"));
                    File file = new File(mvApplication.getStoreLoginAndPauseImagepath());
                    boolean isLocalHave = false;
                    boolean isNeedChange = false;
                    if (file != null && file.exists()) {
                        File[] fs = file.listFiles();
                        for (int i = 0; i < fs.length; i++) {
                            if (fs[i].getName().startsWith("pause_" + CacheData.pauseIndex + "_")) {
                                isLocalHave = true;
                                if (fs[i] != null && fs[i].getAbsolutePath() != null) {
                                    String fileName = fs[i].getName();
                                    DebugUtil.i("zhl","file name ：" + fileName);
                                    if (!fileName.equals("pause_" + CacheData.pauseIndex + "_" + imgUrl.hashCode() + ".png")) {
                                        isNeedChange = true;
                                        if (fs[i].isFile()) {
                                            DebugUtil.i("zhl","delete no use img ："+fs[i].getAbsolutePath() +", resutl = " +fs[i].delete());
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        if (isLocalHave && !isNeedChange) {
                            return;
                        } else {
                            DebugUtil.i("zhl","isLocalHave = " +isLocalHave +", isNeedChange = " +isNeedChange );
                            Bitmap bitmap = HomeRecommendBiz.loadImageFromUrlAndSaveLocalThreeTime(infMap.get("image_url"),
                                    mvApplication.getStoreLoginAndPauseImagepath() + "pause_"
                                            + CacheData.pauseIndex + "_" + imgUrl.hashCode() + ".png");
                            if (bitmap != null) {
                                CacheData.pauseBitMap.put(CacheData.pauseIndex + "", bitmap);
                            }
                        }
                    }
                } else {
                    DebugUtil.i("zhl","没有数据？？？");
                }
            }
        }).start();
    }

    /**
     * Uses the constructor without Resources, which is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private Drawable convertBitmap2Drawable(Bitmap bitmap) {
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        return bd;
    }

    /**
     * Builds and shows the pause-image dialog. Windowed type 1 gets no dialog and its timer is
     * cancelled. Only a Drawable argument produces a visible dialog.
     */
    @SuppressLint("NewApi")
    private void createPauseAlterDialog(Object bg) {
        if (mPlayerType == 1 && !isFullScreen) {
            cancelDectPeopelTimerTask();
            if (myDialog != null) {
                myDialog = null;
            }
        } else {
            boolean isPauseDialog = bg instanceof Drawable;
            myDialog = new Dialog(mContext, R.style.loading_dialog);
            View inflaterStopView = LayoutInflater.from(mContext).inflate(R.layout.stop_mv_layout, null);
            AutoLinearLayout inflaterView = (AutoLinearLayout) inflaterStopView.findViewById(R.id.stop_mv);
            if (isPauseDialog) {
                // Replaces the loading-style dialog created above with the plain dialog style.
                myDialog = new Dialog(mContext, R.style.dialog);

                if (Build.VERSION.SDK_INT >= 16) {
                    inflaterStopView.setBackground(null);
                    inflaterView.setBackground((Drawable) bg);
                } else {
                    inflaterStopView.setBackgroundDrawable(null);
                    inflaterView.setBackgroundDrawable((Drawable) bg);
                }

                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int screenwidth = displayMetrics.widthPixels;
                int screentHeight = displayMetrics.heightPixels;
                // On screens wider than 1900 px the image box shrinks by 1.2, e.g. 1200x675
                // becomes 1000x562.
                if (screenwidth > 1900) {
                    mBitmapWigth = (int) (mBitmapWigth / 1.2);
                    mBitmapHeight = (int) (mBitmapHeight / 1.2);
                }
                // The window is typed as a system alert, which on Android needs the
                // SYSTEM_ALERT_WINDOW permission.
                myDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                myDialog.getWindow().setContentView(inflaterStopView, new RelativeLayout.LayoutParams(screenwidth, screentHeight));
                inflaterView.setLayoutParams(new LinearLayout.LayoutParams(mBitmapWigth, mBitmapHeight));
                myDialog.show();

            }

            if (isPauseDialog) {
                // Key rules on the dialog: center or enter dismisses and resumes if playback has a
                // position; back dismisses, cancels the timer, resumes if paused and returns false
                // so the dialog's own back handling still runs; down only dismisses; left or right
                // resumes, previews a seek step or shows the bar, then dismisses; menu is
                // forwarded.
                myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                                    || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                if (myDialog != null && myDialog.isShowing()) {
                                    myDialog.dismiss();
                                    if (getCurrentPlayPosition() > 0) {
                                        playOrPause(true);
                                        return true;
                                    }
                                }
                                return true;
                            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                if (myDialog != null && myDialog.isShowing()) {
                                    myDialog.dismiss();
                                }
                                cancelDectPeopelTimerTask();
                                mHandler.removeMessages(HIDE_CONTROLLER);

                                if (isPauseOrStop()) {
                                    playOrPause(true);
                                }
                                setPauseOrStop(false);

                            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                                if (myDialog != null && myDialog.isShowing()) {
                                    myDialog.dismiss();
                                }
                                cancelDectPeopelTimerTask();
                            }
                        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ||
                                    event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                // Remembers the direction so the dismiss listener can commit the
                                // previewed seek.
                                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                    fromWhichKey = 3;
                                } else {
                                    fromWhichKey = 2;
                                }
                                if (isPauseOrStop()) {
                                    startVideoView();
                                }
                                setPauseOrStop(false);
                                if (isFullScreen) {
                                    if (mediaplayerController.getVisibility() == View.VISIBLE) {
                                        if (getCurrentPlayPosition() > 0) {
                                            handleForwardOrBack(fromWhichKey);
                                        }
                                    } else {
                                        setStatusImage(4);
                                        showController();
                                        hideController(6);
                                    }
                                }

                                if (myDialog != null && myDialog.isShowing()) {
                                    myDialog.dismiss();
                                }
                                return true;

                            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                                if (backEventCallBack != null) {
                                    backEventCallBack.handleMenuPressedCallBack();
                                }
                            }
                        }
                        return false;
                    }
                });
                // Commits a seek started from the dialog's left or right keys, then drops the
                // dialog reference so a new one is built next time.
                myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        cancelDectPeopelTimerTask();
                        if (fromWhichKey == 2 || fromWhichKey == 3) {
                            handleUpOrDownDpadRightEvent();
                            fromWhichKey = 0;
                        }
                        myDialog = null;
                    }
                });

            }


        }

    }

    /**
     * Used as the general stop for the pause image: cancels the pending task and dismisses and
     * forgets an open dialog.
     */
    public void cancelDectPeopelTimerTask() {

        if (mDectPeopelTimerTask != null) {
            mDectPeopelTimerTask.cancel();
            mDectPeopelTimerTask = null;
        }

        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
            myDialog = null;
        }
    }

    /**
     * Unlike cancelDectPeopelTimerTask, dismisses the dialog only when a task was still held, and
     * keeps the dialog reference.
     */
    public void hidePauseDialog() {
        if (mDectPeopelTimerTask != null) {
            mDectPeopelTimerTask.cancel();
            mDectPeopelTimerTask = null;
            if (myDialog != null && myDialog.isShowing()) {
                myDialog.dismiss();
            }
        }
    }

    /**
     * xiri voice control of video playback
     */
    public void xiriPlayControl(Intent intent, boolean isCanSeek) {
        String action = intent.getStringExtra("_action");
        if ("PLAY".equals(action)) {
            xiriPlayPlay();
        } else if ("PAUSE".equals(action)) {
            xiriPlayPause();
        } else if ("RESUME".equals(action)) {
            xiriPlayResume();
            cancelDectPeopelTimerTask();
        } else if ("RESTART".equals(action)) {
            xiriPlayRestart(isCanSeek);
            cancelDectPeopelTimerTask();
        } else if ("SEEK".equals(action)) {
            xiriPlaySeek(intent, isCanSeek);
            cancelDectPeopelTimerTask();
        } else if ("FORWARD".equals(action)) {
            xiriPlayForward(intent, isCanSeek);
            cancelDectPeopelTimerTask();
        } else if ("BACKWARD".equals(action)) {
            xiriPlayBackwaard(intent, isCanSeek);
            cancelDectPeopelTimerTask();
        } else if ("EXIT".equals(action)) {
            if (backEventCallBack != null) {
                backEventCallBack.handleXiriExitEventCallBack();
            }
        }
    }

    /**
     * Voice play: refused with feedback type 4 while the loading panel shows, otherwise
     * acknowledged with type 2, the pause image cancelled and playback resumed if paused.
     */
    public void xiriPlayPlay() {
        if (isShowingDialog()) {
            mFeedback.feedback("视频还没有开始播放，暂不支持该功能", 4);
        } else {
            mFeedback.feedback("播放", 2);
            cancelDectPeopelTimerTask();
            mHandler.removeMessages(HIDE_CONTROLLER);
            if (isPauseOrStop()) {
                playOrPause(true);
            }
            setPauseOrStop(false);
        }
    }

    /**
     * Voice pause: pauses only if playing and then starts the 1.5 s pause-image timer.
     */
    private void xiriPlayPause() {
        if (isShowingDialog()) {
            mFeedback.feedback("视频还没有开始播放，暂不支持该功能", 4);
        } else {
            mFeedback.feedback("暂停", 2);
            mHandler.removeMessages(HIDE_CONTROLLER);
            if (!isPauseOrStop()) {
                playOrPause(true);
                if (isPauseOrStop()) {
                    starRunTimer(true);
                }
            }

            setPauseOrStop(true);
        }
    }

    /**
     * Voice resume: resumes if paused, hides the icon and schedules the bar to hide after 6 s.
     */
    private void xiriPlayResume() {
        if (isShowingDialog()) {
            mFeedback.feedback("视频还没有开始播放，暂不支持该功能", 4);
        } else {
            mFeedback.feedback("继续播放", 2);
            mHandler.removeMessages(HIDE_CONTROLLER);
            if (isPauseOrStop()) {
                playOrPause(true);
                setStatusImage(4);
                hideController(6);
            }
            setPauseOrStop(false);
        }
    }

    /**
     * Voice restart: refused for non-seekable sources; otherwise seeks to 0, which doSeek raises
     * to 1000 ms for single on-demand sources, and resumes if paused.
     */
    private void xiriPlayRestart(boolean isCanSeek) {
        if (isShowingDialog()) {
            mFeedback.feedback("视频还没有开始播放，暂不支持该功能", 4);
        } else {
            if (!isCanSeek) {
                mFeedback.feedback("该源不支持该功能", 4);
                return;
            }
            mFeedback.feedback("重新播放", 2);
            setIsSeek(false);
            doSeek(0);
            if (isPauseOrStop()) {
                playOrPause(true);
            }
        }
    }

    /**
     * Seeks to the absolute position (in seconds) given by the voice command.
     * @param intent
     * @param isCanSeek
     */
    private void xiriPlaySeek(Intent intent, boolean isCanSeek) {
        if (isShowingDialog()) {
            mFeedback.feedback("视频还没有开始播放，暂不支持该功能", 4);
        } else {
            if (!isCanSeek) {
                mFeedback.feedback("该源不支持快退快进功能", 4);
                return;
            }
            int backSecond = -1;
            showController();
            mHandler.sendEmptyMessage(SHOW_SEEK_IMAGEVIEW);
            String toastText = "";
            if (intent.getIntExtra("position", -1) != -1) {
                backSecond = intent.getIntExtra("position", 0);
                int hour = backSecond / 3600;
                int minute = (backSecond - hour * 3600) / 60;
                int second = backSecond - hour * 3600 - minute * 60;
                if (hour > 0) {
                    toastText = hour + "小时";
                }
                if (minute > 0) {
                    toastText = toastText + minute + "分钟";
                }
                if (second > 0) {
                    toastText = toastText + second + "秒";
                }
                if (toastText != null && !"".equals(toastText)) {
                    toastText = "调到" + toastText;
                } else {
                    toastText = "时间不正确";
                }
            }
            int duration = backSecond * 1000;
            if (StringUtils.isNotEmpty(toastText)) {
                mFeedback.feedback(toastText, 2);
            }

            int lastPos;
            int currentSeekPosition = this.currentSeekPosition;
            if (duration <= currentVideoDuration) {
                lastPos = duration;
            } else {
                lastPos = currentVideoDuration;

            }
            if (lastPos <= 0) {
                lastPos = 0;
            }
            setIsSeek(false);
            doSeek(lastPos);
            // After the seek the icon is hidden while playing and shows play while paused.
            if (!isPauseOrStop()) {
                setStatusImage(4);
            } else {
                setStatusImage(1);
            }
        }
    }

    /**
     * Relative voice forward from the "offset" extra in seconds: 90 gives "快进1分钟30秒" and adds
     * 90000 ms to currentSeekPosition, capped at the duration. Without the extra, -1 s makes it
     * step back 1 s with no feedback.
     */
    private void xiriPlayForward(Intent intent, boolean isCanSeek) {
        if (isShowingDialog()) {
            mFeedback.feedback("视频还没有开始播放，暂不支持该功能", 4);
        } else {
            if (!isCanSeek) {
                mFeedback.feedback("该源不支持快退快进功能", 4);
                return;
            }
            int backSecond = -1;
            showController();
            mHandler.sendEmptyMessage(SHOW_SEEK_IMAGEVIEW);
            String toastText = "";
            if (intent.getIntExtra("offset", -1) != -1) {
                backSecond = intent.getIntExtra("offset", 0);
                int hour = backSecond / 3600;
                int minute = (backSecond - hour * 3600) / 60;
                int second = backSecond - hour * 3600 - minute * 60;
                if (hour > 0) {
                    toastText = hour + "小时";
                }
                if (minute > 0) {
                    toastText = toastText + minute + "分钟";
                }
                if (second > 0) {
                    toastText = toastText + second + "秒";
                }
                if (toastText == null || "".equals(toastText)) {
                    toastText = "时间不正确";
                }
            }
            int duration = backSecond * 1000;
            if (StringUtils.isNotEmpty(toastText)) {
                mFeedback.feedback("快进" + toastText, 2);
            }

            int lastPos;
            int currentSeekPosition = this.currentSeekPosition;
            lastPos = this.currentSeekPosition + duration;
            if (lastPos > currentVideoDuration) {
                lastPos = currentVideoDuration;

            }
            setIsSeek(false);
            DebugUtil.i("XXX", "lastPos 1 =" + lastPos);
            doSeek(lastPos);
        }

    }

    /**
     * Relative voice backward: subtracts the offset in ms from currentSeekPosition, flooring at 0;
     * without the extra, -1 s makes it step forward 1 s.
     */
    private void xiriPlayBackwaard(Intent intent, boolean isCanSeek) {
        if (isShowingDialog()) {
            mFeedback.feedback("视频还没有开始播放，暂不支持该功能", 4);
        } else {
            if (!isCanSeek) {
                mFeedback.feedback("该源不支持快退快进功能", 4);
                return;
            }
            int backSecond = -1;
            showController();
            mHandler.sendEmptyMessage(SHOW_SEEK_IMAGEVIEW);
            String toastText = "";
            if (intent.getIntExtra("offset", -1) != -1) {
                backSecond = intent.getIntExtra("offset", 0);
                int hour = backSecond / 3600;
                int minute = (backSecond - hour * 3600) / 60;
                int second = backSecond - hour * 3600 - minute * 60;
                if (hour > 0) {
                    toastText = hour + "小时";
                }
                if (minute > 0) {
                    toastText = toastText + minute + "分钟";
                }
                if (second > 0) {
                    toastText = toastText + second + "秒";
                }
                if (toastText == null || "".equals(toastText)) {
                    toastText = "时间不正确";
                }
            }
            int duration = backSecond * 1000;
            if (StringUtils.isNotEmpty(toastText)) {
                mFeedback.feedback("快退" + toastText, 2);
            }

            int lastPos;
            int currentSeekPosition = this.currentSeekPosition;
            lastPos = this.currentSeekPosition - duration;
            if (lastPos <= 0) {
                lastPos = 0;
            }
            setIsSeek(false);
            doSeek(lastPos);
        }
    }

    /**
     * Fixed one-minute jump: opType 0 goes forward capped at the duration, any other value
     * backward floored at 0; refused for non-seekable sources.
     */
    public void fowordOrSpeedOp(int opType, boolean isCanSeek) {
        cancelDectPeopelTimerTask();
        if (!isCanSeek) {
            mFeedback.feedback("该源不支持快退快进功能", 4);
            return;
        }
        if (opType == 0) {
            mFeedback.feedback("快进一分钟", 2);
        } else {
            mFeedback.feedback("快退一分钟", 2);
        }
        showController();
        int lastPos;
        int currentSeekPosition = this.currentSeekPosition;
        if (opType == 0) {
            lastPos = this.currentSeekPosition + 1 * 60 * 1000;
            if (lastPos > currentVideoDuration) {
                lastPos = currentVideoDuration;
            }
        } else {
            lastPos = this.currentSeekPosition - 1 * 60 * 1000;
            if (lastPos < 0) {
                lastPos = 0;
            }
        }
        setIsSeek(false);
        doSeek(lastPos);
    }

    /**
     * Previews a drag seek from touch: the step is |precent| x 600000 ms, so 0.025 gives 15000 ms,
     * while |precent| of 1 or more uses a small 1000 ms step. The base and clamping follow
     * handleForwardOrBack, without the acceleration or seek-image message.
     */
    public void handleTouchSeekEvent(float precent) {
        dismissWaitDialog(true);
        isNeedSeek = true;
        int seekPos = SteelDataType
                .getInteger(mediaplayerController.getSeekTextViewTag());
        int progressPos = SteelDataType.getInteger(mediaplayerController
                .getProgressTextViewTag());

        DebugUtil.i("XXX", "handleTouchSeekEvent seekPos " + seekPos + ":"
                + progressPos + ":" + currentSeekPosition);
        // state 2: forward, state 3: backward
        int state;

        if (precent > 0) {
            state = 2;
        } else {
            state = 3;
        }

        if (Math.abs(precent) >= 1.0f) {
            mJumpTime = 1000;
        } else {
            mJumpTime = SteelDataType.getInteger(Math.abs(precent) * 10 * 60 * 1000);
        }

        DebugUtil.i("xzj", "handleTouchSeekEvent mJumpTime =" + mJumpTime);

        if (seekPos > progressPos) {
            if (state == 3) {
                currentSeekPosition = seekPos - mJumpTime;
            } else if (state == 2) {
                currentSeekPosition = mJumpTime + seekPos;
            }
        } else {
            if (state == 3) {
                currentSeekPosition -= mJumpTime;
            } else if (state == 2) {
                currentSeekPosition += mJumpTime;
            }
        }

        boolean isRight = false;
        if (state == 3) {
            currentSeekPosition = currentSeekPosition <= 0 ? 0
                    : currentSeekPosition;
            isRight = true;
        } else if (state == 2) {
            currentSeekPosition = currentSeekPosition <= currentVideoDuration ? currentSeekPosition
                    : currentVideoDuration - 1000;
            isRight = false;
        }

        switch (mPlayerType) {
            case 0:
            case 3:
            case 4:
                mediaplayerController.setSeekLayoutParams(currentSeekPosition,
                        currentVideoDuration, -1, false);
                break;
            case 1:
            case 2:
                DebugUtil.i("GGGG", "===handleForwardOrBack==currentSeekPosition==" + currentSeekPosition);
                mediaplayerController.setSeekLayoutParams(
                        getStartTime(mStartTime), currentSeekPosition,
                        currentVideoDuration, -1, isRight);
                break;
        }
    }

    /**
     * Previews a relative jump of |percent| of the duration from the controller: with 3600000 ms
     * and -0.1 the target moves 360000 back. A percent of 0 leaves the target unchanged, and
     * nothing is marked pending.
     */
    public void reflushControlByTouchView(float percent) {
        int seekPos = SteelDataType
                .getInteger(mediaplayerController.getSeekTextViewTag());
        int progressPos = SteelDataType.getInteger(mediaplayerController
                .getProgressTextViewTag());

        DebugUtil.i("XXX", "handleForwardOrBack seekPos " + seekPos + ":"
                + progressPos + ":" + currentSeekPosition);
        if (currentVideoDuration > 0) {
            mJumpTime = SteelDataType.getInteger(currentVideoDuration
                    * Math.abs(percent));
        }
        if (seekPos > progressPos) {
            if (percent < 0) {
                currentSeekPosition = seekPos - mJumpTime;
            } else if (percent > 0) {
                currentSeekPosition = mJumpTime + seekPos;
            }
        } else {
            if (percent < 0) {
                currentSeekPosition -= mJumpTime;
            } else if (percent > 0) {
                currentSeekPosition += mJumpTime;
            }
        }

        if (percent < 0) {
            currentSeekPosition = currentSeekPosition <= 0 ? 0
                    : currentSeekPosition;
        } else if (percent > 0) {
            currentSeekPosition = currentSeekPosition <= currentVideoDuration ? currentSeekPosition
                    : currentVideoDuration - 1000;
        }

        DebugUtil.i("XXX", "handleForwardOrBack " + currentSeekPosition + ":"
                + currentVideoDuration);
        mediaplayerController.setSeekLayoutParams(currentSeekPosition,
                currentVideoDuration, -1, false);
    }

    /**
     * Controller drag callback with an absolute fraction: 0.25 of 3600000 gives 900000, clamped to
     * the range. While dragging it previews and marks a pending seek; on release it commits.
     * Nothing happens while the duration is unknown.
     */
    @Override
    public void reflush(float percent, boolean isUp) {
        if (currentVideoDuration > 0) {
            currentSeekPosition = SteelDataType.getInteger(currentVideoDuration
                    * percent);
            currentSeekPosition = currentSeekPosition <= currentVideoDuration ? currentSeekPosition
                    : currentVideoDuration - 1000;
            currentSeekPosition = currentSeekPosition <= 0 ? 0
                    : currentSeekPosition;

            DebugUtil.i("xzj", "handleForwardOrBack " + currentSeekPosition
                    + ":" + currentVideoDuration);
            if (!isUp) {
                isNeedSeek = true;
                mediaplayerController.setSeekLayoutParams(currentSeekPosition,
                        currentVideoDuration, -1, false);
            } else {
                handleUpOrDownDpadRightEvent();
            }

        }
    }

    public IPlayTopAndButtomMoveListen getPlayListen() {
        return mPlayListen;
    }

    public void setPlayListen(IPlayTopAndButtomMoveListen mPlayListen) {
        this.mPlayListen = mPlayListen;
    }

    /**
     * Lets the owner route an event through the same gesture logic, with the player's parent as
     * the view.
     */
    public boolean getPlayViewTouch(MotionEvent evenr) {
        return videoViewTouchListen.onTouch(valvilinPlayer.getParent(), evenr);
    }

    public ISourceAndQualityViewClickCallBack getClickCallBack() {
        return iClickCallBack;
    }

    /**
     * Also passes the callback to the controller, where source and quality clicks happen.
     */
    public void setClickCallBack(ISourceAndQualityViewClickCallBack iClickCallBack) {
        this.iClickCallBack = iClickCallBack;
        if (mediaplayerController != null) {
            mediaplayerController.setIClickCallback(iClickCallBack);
        }
    }

    public boolean isOnerror() {
        return isOnerror;
    }

    public void setOnerror(boolean isOnerror) {
        this.isOnerror = isOnerror;
    }

    public void setOpenBaiduPlayer(boolean isStartBaidu) {
        mvPlayer.setPlayBaidu(isStartBaidu);
    }

    public int getStateViewVisisble() {
        return statusImageView.getVisibility();
    }

    /**
     * Runs on dialogHandlerThread; REFLUSH_PROGRESS reads the player through updateControlView,
     * which only posts UI work to mHandler, then reschedules itself every 1000 ms until removed or
     * the looper quits.
     */
    private class DialogHandler extends Handler {

        public DialogHandler(Looper looper) {
            super(looper);
        }


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFLUSH_PROGRESS:
                    boolean isForce = false;
                    // A Boolean obj forces the update; the plain messages from
                    // startUpdatePlayerProgress carry none and are not forced.
                    if (msg.obj != null) {
                        isForce = (Boolean) msg.obj;
                    }
                    updateControlView(isForce);
                    mDialogHandler.sendEmptyMessageDelayed(REFLUSH_PROGRESS,
                            1000);
                    break;
            }
        }


    }

    /**
     * Frees the cached loading background; showAnimationImgage decodes it again when needed.
     */
    public void reclyCacheImage() {
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }

    /**
     * The force flag is autoboxed into obj and the time goes in arg1, matching the
     * UPDATE_PROGRESS_VIEW case in mHandler.
     */
    private void sendMsgToUpdateProgress(int time, boolean isForce) {
        Message msg = new Message();
        msg.what = UPDATE_PROGRESS_VIEW;
        msg.obj = isForce;
        msg.arg1 = time;
        mHandler.sendMessage(msg);
    }

    /**
     * Read by the gesture handler: when true, video touches are not consumed.
     */
    public boolean isTvZbing() {
        DebugUtil.i("MMT","isTvZbing=="+isTvZbing);
        return isTvZbing;
    }


    public void setTvZbing(boolean isTvZbing) {
        this.isTvZbing = isTvZbing;
    }


}
