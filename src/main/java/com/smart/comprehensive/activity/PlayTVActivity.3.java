package com.smart.comprehensive.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoLinearLayout;
import com.smart.comprehensive.autofit.AutoRadioButton;
import com.smart.comprehensive.autofit.AutoTextView;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmaphelp.AsyncImageLoader;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.GetLauncherPropertiesBiz;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.biz.GetStowPlaybiz;
import com.smart.comprehensive.interfaces.GetIntroduceCallBack;
import com.smart.comprehensive.interfaces.OnRecommendItemClick;
import com.smart.comprehensive.interfaces.VolumeLoadCallBack;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.ring.RingActivity;
import com.smart.comprehensive.ring.RingParseUtil;
import com.smart.comprehensive.selfdefineview.AnimationSurfaceView;
import com.smart.comprehensive.selfdefineview.DoubanCommentsView;
import com.smart.comprehensive.selfdefineview.DoubanPhotosShowView;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MyRecommendView;
import com.smart.comprehensive.selfdefineview.TimeAndDateView;
import com.smart.comprehensive.selfdefineview.VarietyMenu;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ReflectionImage;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.UniversalDialog;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayTVActivity extends BaseActivity implements ISceneListener, View.OnClickListener,
        View.OnFocusChangeListener, MvDetailMenu.OnMenuItemSelectedListener, ViewPager.OnPageChangeListener {
    private Handler mHandler;

    private TextView mDetailTvName;

    // 一级详情页
    private View tv_detail_tv;
    // 详情页自定义浮动菜单
    private MvDetailMenu mvDetailMenu;
    private VarietyMenu mvVarietyDetailMenu;
    private Button tvBtnAnthology;
    private Button tvBtnafterplay;


    // 显示时间
    private TimeAndDateView mTimeAndDateView;
    private String currentSourceId;
    private TextView currentUpdateVolume;
    private TextView currentDouBanScore;
    private ImageView currentDouBanIcon;
    private GetIntroduceCallBack getIntroduce;
    private String curIntroduceContent;
    private ReflectionImage mDeatilImg;
    private TextView mDetailTvTime;
    private TextView mDetail_1_desc;
    private TextView mDetailTv_2_desc;
    private TextView mDetailTv_2;
    private TextView mDetailTv_3_desc;
    private TextView mDetailTv_4_desc;
    private TextView mDetailTv_5_desc;
    private TextView mDetailTv_6_desc;

    private TextView tv_detail_jl_1;
    private TextView tv_detail_jl_1_msc;

    private TextView tv_detail_jl_2;
    private TextView tv_detail_jl_2_msc;

    private TextView tv_detail_jl_3;
    private TextView tv_detail_jl_3_msc;

    private AutoTextView tv_detail_jl_mDetailTvPlot = null;
    private ArrayList<AutoRadioButton> currentSourceRbList;
    private GetStowPlaybiz getStowPlaybiz;
    private AutoTextView mDetailTvPlot;
    private AutoLinearLayout mDetailSouriceLayout;
    private String mvid;
    private String groupid;
    private String mvname;



    private RelativeLayout tvBtnPlay;
    private AutoTextView tv_detail_tvplay_volume;

    private String detailImgPath;
    private AsyncImageLoader asyncImageLoader;
    private CacheData cacheData;
    private TextView tvTitleFlag;
    private MvProgram mvProgram;
    // 全集第2页
    private View tv_detail_jl;

    // 评论
    private DoubanCommentsView commentView;
    private LayoutInflater inflater;
    private View rootPlayTvView;
    private ViewPager mPlayTvView;
    // 相关推荐
    private MyRecommendView mRecommScrollView;
    private ImageView ringButton;

    private boolean isFromMovieActivity = false;
    private GetMvDetailInfoBiz mGetMvDetailInfoBiz = null;
    private View mDetailPropertyView = null;
    private View mDetailOtherPropertyView = null;
    private GetLauncherPropertiesBiz mGetLauncherPropertiesBiz = null;
    private LinkedHashMap<String, View> mCurSourceRecord = new LinkedHashMap<String, View>();

    private SharedPreferenceUtil mPreferenceUtil = null;
    // 为false时返回键先隐藏加载动画或网络提示，不关闭界面
    private boolean isNeedFinish = true;
    private boolean isXiriOnVideoDetail = false;

    public ImageView mCommentLeftTitleView;
    private boolean propaganda = false; // 判断是否为宣传片

    private int screenWidth = 0;
    private int screenHeight = 0;

    private RingParseUtil mParseUtil;

    private View netErrorAlertView;// 网络提示消息
    private AnimationSurfaceView animationImageView = null;// 正在加载图片动画
    private GetMvBaseVolume mGetMvBaseVolume;
    private MvApplication mvApplication;

    private long[] sourceSortBackupArray = null;
    private OnRecommendItemClick mOnRecommendItemClick = null;
    private DoubanPhotosShowView photoView;

    private View.OnKeyListener mOnKeyListener = null;

    private FinalBitmap xBitmapUtils = null;



    private boolean isFromXiriRecommend;
    private FrameLayout ring_FrameLayout;
    private TextView ringSize_TextView;
    private ImageView ring_ImageView;

    private int lastKeydownCode = -1;

    private boolean isLoadVolumesStart = false;


    /**
     * Reads launch extras and builds the helpers and listeners; it must run before initView, which
     * attaches mOnKeyListener and passes xBitmapUtils to the recommendation view.
     */
    private void initData() {

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        // The program model is shared through a static field on GetMvBaseVolume; when it is empty
        // a new one is stored back, so later code never sees null.
        mvProgram = GetMvBaseVolume.detailMvProgram;
        inflater = LayoutInflater.from(this.getApplicationContext());
        if (mvProgram == null) {
            GetMvBaseVolume.detailMvProgram = new MvProgram();
            mvProgram = GetMvBaseVolume.detailMvProgram;
        }

        // mHandler is passed here as it is at this moment; if it is assigned later, these helpers
        // keep the old value.
        mParseUtil = new RingParseUtil(mHandler);
        registerDataLoadReceiver();

        mPreferenceUtil = new SharedPreferenceUtil(this);

        Intent intent = getIntent();
        if (intent.hasExtra("mvid")) {
            mvid = intent.getStringExtra("mvid");
        }

        if (intent.hasExtra("isFromXiriRecommend")) {
            isFromXiriRecommend = intent.getBooleanExtra("isFromXiriRecommend",
                    false);
        }

        if (intent.hasExtra("groupid")) {
            groupid = intent.getStringExtra("groupid");
        } else {
            // Without a groupid extra the value "2" is used.
            groupid = "2";
        }

        if (intent.hasExtra("mvname")) {
            mvname = intent.getStringExtra("mvname");
        }

        if (intent.hasExtra("detailimg")) {
            detailImgPath = intent.getStringExtra("detailimg");
        }

        cacheData = new CacheData(this);
        // 判断是否是语音请求过来
        isXiriOnVideoDetail = intent.getBooleanExtra("isOnTvDemandReslult",
                false);
        isFromMovieActivity = intent.getBooleanExtra("isFromMovieActivity",
                false);

        mvApplication = (MvApplication) getApplication();

        mGetMvDetailInfoBiz = new GetMvDetailInfoBiz(this, mvApplication);
        mGetMvDetailInfoBiz.setVolumeLoadStateCallBack(new VolumeLoadCallBack() {

            @Override
            public void updateVolumeLoadState(boolean isStart) {
                // Follows the volume loader's start and end state.
                isLoadVolumesStart = isStart;
            }
        });
        asyncImageLoader = new AsyncImageLoader();

        currentSourceRbList = new ArrayList<AutoRadioButton>();

        mGetLauncherPropertiesBiz = new GetLauncherPropertiesBiz(getApplicationContext());
        mGetLauncherPropertiesBiz.getLauncherProperties();
        defaultQuantity = mGetLauncherPropertiesBiz.getQuality();

        getStowPlaybiz = new GetStowPlaybiz(getApplicationContext());

        // Sixteen powers of two from 1 to 65536, with 8192 left out, after a leading 0.
        sourceSortBackupArray = new long[]{0, 1, 2,
                4, 8, 16, 32, 64, 128, 256, 512, 1024,
                2048, 4096, 16384, 32768, 65536};

        initSourceImageIdMap();

        mGetMvBaseVolume = new GetMvBaseVolume(getApplicationContext(),
                mHandler, mvApplication);

        initLoadImageProperties();
        initQuantityIndexToIdMap();

        mOnKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isConsume = false;
                switch (v.getId()) {
                    case R.id.tv_detail_tvplay:
                    case R.id.tv_detail_tvanthology:
                    case R.id.tv_detail_tvafterplay:
                    case R.id.tv_detail_ring:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                // UP from an action button goes back to the selected source
                                // button; if none is found the key is left to the default focus
                                // search.
                                isConsume = sourceItemRequestFocus();
                                break;
                            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                // Only reached for ACTION_DOWN, so this repeated action check
                                // always holds; the search is limited to tv_detail_body so focus
                                // cannot jump to a view outside the detail body.
                                View view = FocusFinder.getInstance()
                                        .findNextFocus(
                                                (ViewGroup) rootPlayTvView
                                                        .findViewById(R.id.tv_detail_body),
                                                v, View.FOCUS_RIGHT);
                                DebugUtil.i("GGGG", "==FocusFinder==VIEW=="
                                        + view);
                                if (view != null) {
                                    view.requestFocus();
                                } else {
                                    // For a promo clip there is nowhere to the right to go, so the
                                    // key is consumed and focus stays on the current button.
                                    if (propaganda) {
                                        return true;
                                    }
                                    // With no view to the right inside the body, focus moves to
                                    // the recommendation strip's last view instead.
                                    mRecommScrollView.RequestLastViewFocus();
                                }
                                isConsume = true;
                                break;
                            }
                        }
                    // An UP or RIGHT press on these buttons breaks out above; any other key or a
                    // key-up falls through to here and is left unconsumed.
                    default:
                        break;
                }
                return isConsume;
            }
        };

        mOnRecommendItemClick = new OnRecommendItemClick() {

            @Override
            public void onItemClick(final MvProgram program, View itemView) {
                // After this, BACK first clears overlays instead of closing the screen.
                isNeedFinish = false;

                groupid = program.getGroupid();
                // The program's group id is mapped to its actual group before the check below.
                String result = ActivityUtil.getActualGroupidByid(SteelDataType.getInteger(groupid));
                groupid = result;
                // This group opens the album list instead of reloading this screen; the extras
                // come from the current mvProgram, not from the clicked program.
                if (result.equals("2048")) {

                    Intent intent = new Intent();
                    intent.setClass(PlayTVActivity.this, AblumListActivity.class);
                    intent.putExtra("mvid", mvProgram.getMvid());
                    intent.putExtra("groupid", mvProgram.getGroupid());
                    // The start goes through the application context, so NEW_TASK is required.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    getApplicationContext().startActivity(intent);

                    overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);

                } else {
                    if (!propaganda) {
                        mCommentLeftTitleView.setVisibility(View.GONE);
                    }
                    mvname = program.getMvname();
                    // Other programs reload in place: the views are reset, then loading starts and
                    // the ring widgets are hidden until the ring search runs again.
                    initBaseView();
                    startLoadInitInfo(program,
                            (ImageView) (itemView
                                    .findViewById(R.id.post_imageview)),
                            false, isXiriOnVideoDetail);

                    ring_ImageView.setVisibility(View.GONE);
                    ringButton.setVisibility(View.GONE);
                    ringSize_TextView.setVisibility(View.GONE);
                    getSearchRingTag();

                }
            }
        };

        getSearchRingTag();

        getIntroduce = new GetIntroduceCallBack() {

            @Override
            public void setIntroduce(String introduceDest) {
                curIntroduceContent = introduceDest;
            }
        };

    }

    /**
     * imageview and isFromLocal are not used here; isXiriOnVideoDetail is always passed on in
     * place of isFromLocal.
     */
    private void startLoadInitInfo(MvProgram program, ImageView imageview,
                                   boolean isNeedOrgin, boolean isFromLocal) {
        mGetMvDetailInfoBiz.startLoadInitInfo(program, null, isNeedOrgin,
                isXiriOnVideoDetail);
    }

    /**
     * Puts focus on the source button of currentSourceId, or if there is none, on the first
     * checked one; returns true only when an AutoRadioButton gets focus.
     */
    private boolean sourceItemRequestFocus() {
        boolean isConsume = false;
        DebugUtil.i("detailtag", "===currentSourceId===" + currentSourceId);
        DebugUtil.i("detailtag", "===mCurSourceRecord===" + mCurSourceRecord);
        View view = mCurSourceRecord.get(currentSourceId);

        if (null == view) {
            Iterator iter = mCurSourceRecord.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // Every value in mCurSourceRecord must be a RadioButton, or this cast throws.
                RadioButton tempView = (RadioButton) entry.getValue();
                if (tempView.isChecked()) {
                    view = (View) entry.getValue();
                    break;
                }
            }
        }
        DebugUtil.i("detailtag", "===tempView===" + view);
        if (view != null && view instanceof AutoRadioButton) {
            DebugUtil.i("detailtag", "===tempView===" + view);
            view.requestFocus();
            isConsume = true;
        }
        return isConsume;
    }

    private void initView() {

        mPlayTvView = (ViewPager) findViewById(R.id.playtv_viewpage);
        // The detail layout is built from the application-context inflater with no parent; every
        // later lookup goes through rootPlayTvView.
        rootPlayTvView = inflater.inflate(R.layout.tv_detail_layout, null);
        commentView = new DoubanCommentsView(this.getApplicationContext());
        photoView = new DoubanPhotosShowView(this.getApplicationContext(), screenWidth, screenHeight);
        mCommentLeftTitleView = (ImageView) rootPlayTvView
                .findViewById(R.id.playtv_comment_leftview);

        netErrorAlertView = rootPlayTvView.findViewById(R.id.neterroralert);

        mTimeAndDateView = (TimeAndDateView) rootPlayTvView
                .findViewById(R.id.date_layout);

        tvTitleFlag = (TextView) rootPlayTvView
                .findViewById(R.id.title_flag_textview);


        mDetailTvName = (TextView) rootPlayTvView
                .findViewById(R.id.tv_detail_name);
        tv_detail_tv = (View) rootPlayTvView
                .findViewById(R.id.tv_detail_one);
        tv_detail_jl = (View) rootPlayTvView
                .findViewById(R.id.tv_detail_two);
        currentUpdateVolume = (TextView) rootPlayTvView
                .findViewById(R.id.tv_detail_currentvolume);
        currentDouBanScore = (TextView) rootPlayTvView
                .findViewById(R.id.tv_detail_doubanscore);
        currentDouBanIcon = (ImageView) rootPlayTvView
                .findViewById(R.id.tv_detail_doubanicon);

        tv_detail_jl_mDetailTvPlot = (AutoTextView) (rootPlayTvView
                .findViewById(R.id.tv_jl_detail_tvplot_desc));
        mDeatilImg = (ReflectionImage) rootPlayTvView
                .findViewById(R.id.tv_detail_img);
        mDetailTvTime = (TextView) rootPlayTvView
                .findViewById(R.id.tv_detail_time);

        mDetailPropertyView = (View) (rootPlayTvView
                .findViewById(R.id.tv_detail_property_view));

        mDetailOtherPropertyView = (View) (rootPlayTvView
                .findViewById(R.id.tv_detail_two_property_view));

        mDetail_1_desc = (TextView) rootPlayTvView
                .findViewById(R.id.tv_detail_1_desc);
        mDetailTv_2 = (TextView) rootPlayTvView
                .findViewById(R.id.tv_detail_2);
        mDetailTv_2_desc = (TextView) rootPlayTvView
                .findViewById(R.id.tv_detail_2_desc);
        mDetailTv_3_desc = (TextView) rootPlayTvView
                .findViewById(R.id.tv_detail_3_desc);
        mDetailTv_4_desc = (TextView) rootPlayTvView
                .findViewById(R.id.tv_detail_4_desc);
        mDetailTv_5_desc = (TextView) rootPlayTvView
                .findViewById(R.id.tv_detail_5_desc);
        mDetailTv_6_desc = (TextView) rootPlayTvView
                .findViewById(R.id.tv_detail_6_desc);

        tv_detail_jl_1 = (TextView) rootPlayTvView
                .findViewById(R.id.tv_jl_detail_1);
        tv_detail_jl_1_msc = (TextView) rootPlayTvView
                .findViewById(R.id.tv_jl_detail_1_desc);

        tv_detail_jl_2 = (TextView) rootPlayTvView
                .findViewById(R.id.tv_jl_detail_2);
        tv_detail_jl_2_msc = (TextView) rootPlayTvView
                .findViewById(R.id.tv_jl_detail_2_desc);

        tv_detail_jl_3 = (TextView) rootPlayTvView
                .findViewById(R.id.tv_jl_detail_3);
        tv_detail_jl_3_msc = (TextView) rootPlayTvView
                .findViewById(R.id.tv_jl_detail_3_desc);

        mDetailTvPlot = (AutoTextView) rootPlayTvView
                .findViewById(R.id.tv_detail_tvplot_desc);

        mDetailSouriceLayout = (AutoLinearLayout) rootPlayTvView
                .findViewById(R.id.tv_detail_tvsource);

        mRecommScrollView = (MyRecommendView) rootPlayTvView
                .findViewById(R.id.tv_tail_scroll);

        tvBtnPlay = (RelativeLayout) rootPlayTvView
                .findViewById(R.id.tv_detail_tvplay);
        // Keeps the play button at least 150 pixels wide, even when the volume text is short.
        tvBtnPlay.setMinimumWidth(150);
        tv_detail_tvplay_volume = (AutoTextView) rootPlayTvView
                .findViewById(R.id.tv_detail_tvplay_volume);

        tvBtnAnthology = (Button) rootPlayTvView
                .findViewById(R.id.tv_detail_tvanthology);
        tvBtnafterplay = (Button) rootPlayTvView
                .findViewById(R.id.tv_detail_tvafterplay);

        ringButton = (ImageView) rootPlayTvView
                .findViewById(R.id.tv_detail_ring);

        mRecommScrollView.setBitmapUtils(xBitmapUtils);

        tvBtnPlay.setOnClickListener(this);
        tvBtnPlay.setOnFocusChangeListener(this);
        tvBtnAnthology.setOnClickListener(this);
        tvBtnAnthology.setOnFocusChangeListener(this);
        tvBtnafterplay.setOnClickListener(this);
        tvBtnafterplay.setOnFocusChangeListener(this);

        mPlayTvView.setOnPageChangeListener(this);
        mDetailTvPlot.setOnFocusChangeListener(this);
        tv_detail_jl_mDetailTvPlot.setOnFocusChangeListener(this);

        tvBtnPlay.setOnKeyListener(mOnKeyListener);
        tvBtnafterplay.setOnKeyListener(mOnKeyListener);
        tvBtnAnthology.setOnKeyListener(mOnKeyListener);
        ringButton.setOnKeyListener(mOnKeyListener);
        ringButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(PlayTVActivity.this,
                        RingActivity.class);

                // The ring screen searches by the current program name, which is replaced after
                // each recommendation click.
                mIntent.putExtra("keyword", mvname);
                startActivity(mIntent);
            }

        });

        ring_FrameLayout = (FrameLayout) rootPlayTvView.findViewById(R.id.tv_detail_frame);
        ringSize_TextView = (TextView) rootPlayTvView.findViewById(R.id.tv_detail_ring_num);
        ring_ImageView = (ImageView) rootPlayTvView.findViewById(R.id.ring_ring_image);
    }

    private int defaultQuantity;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean bl = true;
        lastKeydownCode = keyCode;
        // While the network alert is visible every key but MENU is swallowed; BACK and ESCAPE only
        // hide the alert, so the screen cannot close from under it.
        if (netErrorAlertView != null && netErrorAlertView.getVisibility() == View.VISIBLE && keyCode != KeyEvent.KEYCODE_MENU) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                hideNetErrorMessage();
            }
            return bl;
        }
        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            // -1 is grouped with the navigation keys so it is blocked the same way while loading.
            case -1:
                if (animationImageView != null && netErrorAlertView != null) {
                    // Navigation and confirm keys are dropped while the loading animation runs or
                    // the alert shows, so focus cannot move under the overlay.
                    if (animationImageView.isAnimationRunning() || netErrorAlertView.getVisibility() == View.VISIBLE) {
                        DebugUtil.i("keytag", "===stop keydown and return true===");
                        return bl;
                    }
                }
                break;
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK: {

                // A null alert view is handled like a visible one, so BACK still works before
                // initView has run.
                if (netErrorAlertView == null || netErrorAlertView.getVisibility() == View.VISIBLE) {
                    // isNeedFinish is false after a recommendation click, so BACK first hides the
                    // alert instead of closing the screen.
                    if (!isNeedFinish) {
                        hideNetErrorMessage();
                        return true;
                    } else {
                        finishActivity();
                        return true;
                    }
                } else {
                    // After a recommendation click, BACK first stops a running loading animation;
                    // only a later BACK reaches the menus or closes the screen.
                    if (!isNeedFinish && animationImageView != null && animationImageView.isAnimationRunning()) {
                        hideAnimationView();
                        return true;
                    }
                    // The detail menu is checked before the variety menu; if the detail menu
                    // exists, the variety menu is never looked at here.
                    if (mvDetailMenu != null) {
                        if (mvDetailMenu.isShowing()) {
                            mvDetailMenu.dismiss();
                            return true;
                        } else {
                            finishActivity();
                            return true;
                        }
                    } else if (mvVarietyDetailMenu != null) {
                        if (mvVarietyDetailMenu.isShowing()) {
                            mvVarietyDetailMenu.dismiss();
                            return true;
                        } else {
                            finishActivity();
                            return true;
                        }
                    } else {
                        finishActivity();
                        return true;
                    }

                }
            }
        }
        // Keys not handled above, and navigation keys when nothing is loading, go to the base
        // class.
        return super.onKeyDown(keyCode, event);

    }

    private void showToastMessage(String textMessage, int length) {

        UniversalDialog.Builder builder = new UniversalDialog.Builder(getApplicationContext());
        // The message is trimmed, so a null text throws here.
        builder.showToastMessage(textMessage.trim(), length);
    }

    /**
     * 关闭当前Activity
     */
    private void finishActivity() {

        boolean isend;
        // 从语音过来，本地网络搜索，退出本界面时判断是否回到本地搜索界面
        boolean isReturnSearchResult = mvApplication.isHasLocalMatch();
        // After a local voice search match, leaving returns to the search results with the saved
        // title and url instead of the main screen.
        if (isReturnSearchResult) {
            Intent intent = new Intent(PlayTVActivity.this,
                    SearchResultActivity.class);
            intent.putExtra("isXiri", true);
            intent.putExtra("title", mvApplication.getXiriSearchTitle());
            intent.putExtra("url", mvApplication.getXiriSearchUrl());
            intent.putExtra("mvid", mvid);
            startActivity(intent);
        } else {
            DebugUtil.i("detailtag", "=playtvactivity==isFromXiriRecommend=="
                    + isFromXiriRecommend);
            // Screens opened from a voice recommendation just finish; otherwise the main screen is
            // started when ScreenManager reports that leaving "playtv" exits the app, so the user
            // is not dropped out of it.
            if (!isFromXiriRecommend) {
                isend = ScreenManager.isExitsApp("playtv");
                DebugUtil.i("detailtag", "===playtvactivity==isend==" + isend);
                if (isend) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
            }
        }
        // finish() runs on every path, after any follow-up activity has been started.
        finish();
    }


}
