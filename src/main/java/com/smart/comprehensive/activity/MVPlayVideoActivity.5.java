package com.smart.comprehensive.activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.smart.comprehensive.adapter.ProgramHeraldAdapter;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.GetLauncherPropertiesBiz;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.biz.GetStowPlaybiz;
import com.smart.comprehensive.biz.TvDataListBiz;
import com.smart.comprehensive.interfaces.GetIntroduceCallBack;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.interfaces.PlayerActivityEventCallBack;
import com.smart.comprehensive.interfaces.PlayerMenuCloseCallBack;
import com.smart.comprehensive.interfaces.PlayerStatusCallback;
import com.smart.comprehensive.interfaces.VolumeLoadCallBack;
import com.smart.comprehensive.mediaplayer.NewVideoPlayer;
import com.smart.comprehensive.model.DateModel;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.selfdefineview.AnimImageView;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.selfdefineview.MvPopupMenu;
import com.smart.comprehensive.selfdefineview.TimeAndDateView;
import com.smart.comprehensive.selfdefineview.VarietyMenu;
import com.smart.comprehensive.utils.DateCovertUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.NetworkUtil;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class MVPlayVideoActivity extends BaseActivity implements ISceneListener, MvDetailMenu.OnMenuItemSelectedListener,
        MvVideoPlayerCallBack, View.OnFocusChangeListener, View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener,
        IPlayTopAndButtomMoveListen, ISourceAndQualityViewClickCallBack, IHomeWatcherCallBack {
    public static String mvid;
    /** 屏幕的宽高 **/
    private int screenWidth;
    private int screenHeight;
    private Context instance = this;
    private String groupid;
    private String mvname;
    private MvPlayerVideoView mPlayerVideoView;
    private RelativeLayout parentLayout;
    private FrameLayout mplayerLayout;
    private NewVideoPlayer mNewVideoPlayer;

    private MvDetailMenu mvDetailMenu;// 电影菜单
    private VarietyMenu mvVarietyDetailMenu; // 综艺菜单

    private ScenePlus mScene;
    private Feedback mFeedback;
    private MvPopupMenu mMvPopupMenu;
    private TextView hfTipView;
    private AnimImageView allScreenCenterAnimation;

    private String mScreenScale;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private SharedPreferenceUtil mPreferenceUtil;

    private CacheData cacheData = null;
    private GetMvDetailInfoBiz mGetMvDetailInfoBiz = null;
    private TvDataListBiz mTvDataListBiz = null;
    private NetworkUtil mNetworkUtil = null;
    private Map<String, Map<String, String>> sourcePropetiesMap = null;
    private MvApplication mvApplication;

    private int totalVolumes;

    private String volumeid, sourceid;
    private String volumeindex;

    private LinkedHashMap<String, LinkedList<String>> volume_source_map;
    private MvProgram currentPlayProgram = null;
    private ArrayList<String> alreadyPlayUrlList;
    private ArrayList<String> onErrorOtherUrlList;

    private int defaultQuantity = 4;
    /** 播放方式 **/
    public static int mPlayerType = 0;

    private int currentRecordPosition;
    private boolean isStartBaiduPlayer;
    /** 上次是否播放完成 **/
    private boolean isPlayComplete;
    private GetStowPlaybiz getStowPlaybiz;

    private GetIntroduceCallBack getIntroduce;
    private String curIntroduceContent;
    private String qualitystate;
    private boolean isResetScale;
    private MvPopupMenu.MenuFocusChangeCallback menuFocusChangeCallback = null;
    private BVideoView bVideoView;
    private GetMvBaseVolume mGetMvBaseVolume;
    private GetLauncherPropertiesBiz mGetLauncherPropertiesBiz;
    private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap;
    private ArrayList<String> selectGroupList;
    private boolean isXiriOnVideoDetail = false;
    private HashMap<String, Object> currentVoloumUrlMap;
    private int screenRate;
    private boolean isLoadVolumesStart;
    private int currentPlayPosition;
    private ArrayList<DateModel> data;

    /** 直播部分所需的变量 **/
    private TvDataListBiz getHFDataBiz;

    private LayoutInflater inflater;

    /** 当前直播的URL **/
    private String tvPlayUrl;
    /** 当前直播的名称 **/
    private String tvName;

    private ViewStub hfStub;
    private FrameLayout hfFrameView;
    private ListView channel_listview;
    private ListView program_listview;
    private TextView channel_program;

    private TextView cur_program_playing;
    private ArrayList<String> mEdgeVolumeIndexList;

    /** 直播列表 */
    private ProgramHeraldAdapter programAdapter;
    private TimeAndDateView hfDateView;

    private RadioGroup weekdayGroup;
    private RadioButton[] weekOfDays;

    private boolean isFull;

    private Handler mHandler;

    PlayerStatusCallback mPlayerStatusCallback;

    private MvPopupMenu.OnMenuCallback mOnMenuCallback;
    private int mRequestQuality;
    private boolean isM3u8;
    private String playurl;
    private View jumpMovieHeadAlert;

    private MvPlayerVideoView.MediaPlayerListener listener;
    private PopupWindow.OnDismissListener mOnDismissListener;

    /**
     *
     * 加载数据和初始化菜单数据
     */
    private void loadingInitData() {
        if (GetMvBaseVolume.detailMvProgram != null) {
            // The detail program is cloned, and the clone is also published as the shared play
            // program. Later changes during playback then do not touch the detail page's copy.
            currentPlayProgram = GetMvBaseVolume.detailMvProgram.clone();
            GetMvBaseVolume.playMvProgram = currentPlayProgram;
            if (currentPlayProgram == null) {
                Log.i("aaa", "currentPlayProgram is null");
            } else {
                isStartBaiduPlayer = false;
                isResetScale = true;
                Intent intent = getIntent();
                currentPlayPosition = SteelDataType.getInteger(intent.getStringExtra("playtime"));
                currentRecordPosition = currentPlayPosition;
                // After a finished last play, the stored play time is replaced by a fixed 200 and
                // the flag is cleared, so this applies only to the first load.
                if (isPlayComplete) {
                    currentPlayPosition = 200;
                    currentRecordPosition = currentPlayPosition;
                    isPlayComplete = false;
                }
                Log.i("GGGG", "=currentPlayPosition=playtime==" + currentPlayPosition);
                volumeid = intent.getStringExtra("volumeid");
                sourceid = intent.getStringExtra("sourceid");
                volumeindex = intent.getStringExtra("volumeindex");
                // The intent's screen scale overrides the launcher screen rate only when the extra
                // is present.
                if (getIntent().hasExtra("screenscale")) {
                    mScreenScale = getIntent().getStringExtra("screenscale");
                    screenRate = SteelDataType.getInteger(mScreenScale);
                }
                getRequestQuantity();
                DebugUtil.v("GGG",
                        new String[]{"defaultQuantity ==" + defaultQuantity, "qualitystate ==" + qualitystate});

                // 获取播放的ID
                mvid = currentPlayProgram.getMvid();
                // 获取总集数
                totalVolumes = SteelDataType.getInteger(currentPlayProgram.getMaxVolume());
                groupid = currentPlayProgram.getGroupid();

                mvname = currentPlayProgram.getMvname();
                selectVolumeListMap = currentPlayProgram.getAllVarietyVolumeListMap();
                selectGroupList = currentPlayProgram.getAllVolumeGroupList();
                mEdgeVolumeIndexList = currentPlayProgram.getEdgeIndexList();
                volume_source_map = currentPlayProgram.getVo_source_map();
                // The wait dialog is shown before the URL lookup and stays up until playback or
                // the failure message replaces it.
                showWaitDialog(10004, true, true, true);
                // 拿播放Url
                boolean isGetUrlFinish = true;
                // When voice control started playback from the detail page, the volume lookup and
                // URL fetch are skipped here.
                if (!isXiriOnVideoDetail) {
                    Object[] pos = null;
                    DebugUtil.i("TTTT", "volumeid == " + volumeid + "--volumeindex ==" + volumeindex);
                    // A volume id takes priority. If it matches no volume, the volume index is
                    // tried next. If only an index is given, it is used directly.
                    if (StringUtils.isNotEmpty(volumeid)) {
                        pos = getListPositionByVolumeId(volumeid);
                        // 如果通过volumeid获取不到集，则通过volumeindex获取
                        if (pos == null) {
                            if (StringUtils.isNotEmpty(volumeindex)) {
                                pos = getListTagByVolumeIndex(volumeindex);
                            }
                        }
                    } else if (StringUtils.isNotEmpty(volumeindex)) {
                        pos = getListTagByVolumeIndex(volumeindex);
                    }
                    if (pos != null) {
                        // pos[1] holds the group index and pos[0] the volume index within that
                        // group; both are resolved through selectGroupList and
                        // selectVolumeListMap.
                        int groupPos = SteelDataType.getInteger(pos[1]);
                        int volumePos = SteelDataType.getInteger(pos[0]);
                        MvVolumelist currentVolume = selectVolumeListMap.get(selectGroupList.get(groupPos)).get(
                                volumePos);
                        if (currentVolume != null) {
                            currentVoloumUrlMap = currentVolume.getSourceidurl_prenextvolume_map();
                            if (currentVoloumUrlMap != null) {
                                isGetUrlFinish = false;
                            } else {
                                isGetUrlFinish = false;
                                DebugUtil.i("GGGG", "get url not finished");
                            }
                        }
                        // A missing URL or the literal text "null" is turned into an empty string,
                        // so playVideo is never handed null.
                        if (playurl == null || playurl.equals("null") || playurl.equals("")) {
                            playurl = "";
                        }
                        if (isGetUrlFinish) {
                            playVideo(playurl);
                        }
                        setMenuData();
                    } else {
                        // No volume matched either the id or the index, so message 10017 is posted
                        // with true instead of starting playback.
                        mHandler.obtainMessage(10017, (Boolean) true).sendToTarget();
                    }
                }
            }
        }
    }

    /**
     * 设置视频的播放窗口。
     *
     * @param type
     */
    public void setPlayerWindows(int type) {
        hideAlertView();
        // Types 0 and 4 both use the on-demand window, 1 shows the playback panel, and 2 the OSD
        // window. Any other value only hides the alert view.
        switch (type) {
        case 0:
        case 4:
            setMvPlayerWindows();
            break;
        case 1:
            setHfWindows();
            break;
        case 2:
            DebugUtil.i("TAG", "setPlayerWindows OSD_PALYER");
            setOSDWindows();
            break;

        default:
            break;
        }
    }

    /**
     *
     *
     * 设置全屏状态
     *
     * @param type
     */
    public void startSetFullState(int type) {
        DebugUtil.i("ZZZ", "type ==" + type);
        // The check against isFull makes each branch act only on a real change: type 1 leaves full
        // screen only when full, and types 0 and 2 enter it only when not full.
        switch (type) {
        case 1:
            if (isFull)
                setHfVideoView();
            break;
        case 0:
        case 2:
            if (!isFull)
                fullScreen();
            break;

        default:
            break;
        }

    }

    /**
     * 直播部分
     */
    public void setHfWindows() {
        // While the playback panel is visible, the video view gives up focus so key input reaches
        // the lists.
        hfFrameView.setVisibility(View.VISIBLE);
        mPlayerVideoView.setNotFocus();

    }

    /**
     * 设置OSD窗口
     */
    public void setOSDWindows() {
        hfFrameView.setVisibility(View.GONE);
        mPlayerVideoView.setFocus();
    }

    public void setMvPlayerWindows() {
        // The panel is only inflated for types 1 and 2, so hfFrameView may still be null here for
        // on-demand playback.
        if (hfFrameView != null && hfFrameView.getVisibility() == View.VISIBLE) {
            hfFrameView.setVisibility(View.GONE);
        }
        mPlayerVideoView.setFocus();
    }

    /**
     * 重要的初始化在这里进行
     *
     * @param type
     */
    private void initData(int type) {
        mScene = new ScenePlus(this);
        mFeedback = new Feedback(this);
        mPlayerVideoView.setFeedBack(mFeedback);
        mvApplication = (MvApplication) getApplication();
        mNetworkUtil = new NetworkUtil(getApplicationContext());
        sharedPreferenceUtil = new SharedPreferenceUtil(this);
        mPreferenceUtil = new SharedPreferenceUtil(this);
        // 获取启动参数中的码率屏占比
        mGetLauncherPropertiesBiz = new GetLauncherPropertiesBiz(this);
        mGetLauncherPropertiesBiz.getLauncherProperties();
        screenRate = mGetLauncherPropertiesBiz.getScreenRate();
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // A 1280x672 display is treated as 1280x720, so layout sizes are computed for a full 720
        // screen.
        if (screenHeight == 672 && screenWidth == 1280) {// 高度672时按720处理
            screenHeight = 720;
            screenWidth = 1280;
        }
        // initPlayerData runs before the callbacks below are assigned, so nothing it starts may
        // rely on getIntroduce or this menuFocusChangeCallback.
        initPlayerData(mPlayerType, getIntent());
        getIntroduce = new GetIntroduceCallBack() {

            @Override
            public void setIntroduce(String parm) {
                curIntroduceContent = parm;
            }
        };
        menuFocusChangeCallback = new MvPopupMenu.MenuFocusChangeCallback() {

            @Override
            public void onFocusChange() {
                hidePopViewDelays(10068, 0, true);
            }
        };
    }

    /**
     * 按播放类型初始化数据
     *
     * @param type
     */
    public void initPlayerData(int type, Intent intent) {
        // The m3u8 flag is reset on every initialisation so a previous stream's format does not
        // carry over.
        isM3u8 = false;
        switch (type) {
        case 0:
        case 4:
            initMvData();
            break;
        case 1:
            initHfData(intent);
            break;
        case 2:
            initOSDData(intent);
        default:
            break;
        }
    }

    /**
     * 点播部分数据初始化
     */
    private void initMvData() {
        mTvDataListBiz = new TvDataListBiz(this, mvApplication);
        alreadyPlayUrlList = new ArrayList<String>();
        onErrorOtherUrlList = new ArrayList<String>();
        sourcePropetiesMap = mvApplication.getSourcePropertiesMap();
        getStowPlaybiz = new GetStowPlaybiz(instance);
        cacheData = new CacheData(getApplicationContext());
        mGetMvBaseVolume = new GetMvBaseVolume(this, mHandler, mvApplication);
        mGetMvDetailInfoBiz = new GetMvDetailInfoBiz(this, mvApplication);
        mGetMvDetailInfoBiz.setVolumeLoadStateCallBack(new VolumeLoadCallBack() {

            @Override
            public void updateVolumeLoadState(boolean state) {
                isLoadVolumesStart = state;

            }
        });
        isXiriOnVideoDetail = getIntent().getBooleanExtra("isXiriOnVideoDetail", false);
        // The launcher quality is converted by transformQuality and also becomes the requested
        // quality. The field default of 4 applies only before this runs.
        defaultQuantity = mGetLauncherPropertiesBiz.getQuality();
        defaultQuantity = transformQuality(defaultQuantity);
        mRequestQuality = defaultQuantity;
        // isPlayComplete changes only when the intent carries the extra; otherwise the earlier
        // value is kept.
        if (getIntent().hasExtra("isplaycomplete")) {
            isPlayComplete = getIntent().getBooleanExtra("isplaycomplete", false);
        }
        // The popup menu is built once per activity and reused on later initialisations. Its
        // callbacks are bound to the listener fields as they stand at that moment.
        if (mMvPopupMenu == null) {
            mMvPopupMenu = new MvPopupMenu(this, mPlayerType);
            mMvPopupMenu.setOutsideTouchable(true);
            mMvPopupMenu.setFocusable(true);
            mMvPopupMenu.setOnMenuCallback(mOnMenuCallback);
            mMvPopupMenu.setOnMenuFocusChangeCallback(menuFocusChangeCallback);
            mMvPopupMenu.setOnDismissListener(mOnDismissListener);
            mMvPopupMenu.setMenuCloseCallBack(new PlayerMenuCloseCallBack() {

                @Override
                public void MenuCloseOrOpenCallBack(boolean isopen) {
                    DebugUtil.i("GGGG", "MenuCloseOrOpenCallBack " + isopen);
                    // On menu close, the pending hide message 10068 is cancelled. Playback resumes
                    // if it was paused, and the pause flag is cleared either way.
                    if (!isopen) {
                        mHandler.removeMessages(10068);
                        if (mPlayerVideoView.isPauseOrStop()) {
                            mPlayerVideoView.playOrPause(true); // 播放
                        }
                        mPlayerVideoView.setPauseOrStop(false);
                    }
                }
            });
        }
        initSourceIdChineseName();
    }

    /**
     * 直播部分数据初始化
     */
    private void initHfData(Intent intent) {
        // With a null intent, the previous live URL and channel name are kept.
        if (intent != null) {
            tvPlayUrl = intent.getStringExtra("cur_url");
            tvName = intent.getStringExtra("cur_tv_name");
        }

        // The OSD setup must run before the channel list loads, because it creates the data biz
        // and the program adapter.
        initOSDData(intent);
        loadAllChannel();
    }

    private void initOSDData(Intent intent) {
        /** 计算屏幕宽高 **/
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // This is the same 672-to-720 adjustment as in initData, repeated because live and OSD
        // playback can be initialised without initData's earlier values.
        if (screenHeight == 672 && screenWidth == 1280) {// 高度672时按720处理
            screenHeight = 720;
            screenWidth = 1280;
        }
        mGetLauncherPropertiesBiz = new GetLauncherPropertiesBiz(this);
        mGetLauncherPropertiesBiz.getLauncherProperties();

        screenRate = mGetLauncherPropertiesBiz.getScreenRate();
        /** 获取直播数据信息 **/
        getHFDataBiz = new TvDataListBiz(this, (MvApplication) getApplication());
        /** 填入日期 **/
        data = DateCovertUtil.getDateNum();
        setWeekdayOnList(data);

        /** 初始化直播数据 **/
        programAdapter = new ProgramHeraldAdapter(instance, inflater);
    }

    /**
     * 初始化菜单或直播界面
     */
    private void initPlayView(int type) {

        // Type 0 builds both the movie menu and the variety menu up front. Live and OSD types
        // instead build the playback panel.
        if (type == 0) {

            /** 初始化菜单 **/
            mvDetailMenu = new MvDetailMenu(this, mHandler);
            mvDetailMenu.setOutsideTouchable(true);
            mvDetailMenu.setFocusable(true);
            mvDetailMenu.setOnDismissListener(mOnDismissListener);
            mvDetailMenu.setMenuOnclickListener(new MenuOnClisckListener());
            mvDetailMenu.setOnMenuItemSelectedListener(this);
            mvDetailMenu.setMenuFocusChangeCallback(new MvDetailMenu.DetailMenuFocusChangeCallback() {
                @Override
                public void onFocusChange() {

                    // For group "4", focus changes in the movie menu do not trigger the delayed
                    // hide 10069.
                    if (!"4".equals(groupid)) {
                        hidePopViewDelays(10069, 0, true);
                    }
                }
            });

            mvVarietyDetailMenu = new VarietyMenu(this, mHandler);
            mvVarietyDetailMenu.setOutsideTouchable(true);
            mvVarietyDetailMenu.setVarietyMenuFocusCallback(new VarietyMenu.VarietyMenuFocusChangeCallback() {
                @Override
                public void onFocusChange() {

                    // For group "8", focus changes in the variety menu do not trigger the delayed
                    // hide 10070.
                    if (!"8".equals(groupid)) {
                        hidePopViewDelays(10070, 0, true);
                    }
                }
            });
            mvVarietyDetailMenu.setOnDismissListener(mOnDismissListener);
            mvVarietyDetailMenu.setFocusable(true);
            mvVarietyDetailMenu.setMenuOnclickListener(new MenuOnClisckListener());
            mvVarietyDetailMenu.setOnMenuItemSelectedListener(this);
        } else if (type == 1 || type == 2) {
            // A ViewStub can be inflated only once. Checking hfStub keeps a second live or OSD
            // initialisation from inflating it again.
            if (hfStub == null) {
                // 如果为null的情况，则第一次加载
                hfStub = (ViewStub) findViewById(R.id.hf_viewstub);
                hfStub.inflate();

                // These views exist only after the stub has been inflated, so they are looked up
                // under parentLayout afterwards.
                hfFrameView = (FrameLayout) parentLayout.findViewById(R.id.fr_huifang);
                channel_program = (TextView) parentLayout.findViewById(R.id.channel_program);
                cur_program_playing = (TextView) parentLayout.findViewById(R.id.cur_herald_playing);
                channel_listview = (ListView) parentLayout.findViewById(R.id.hf_channel_list);
                program_listview = (ListView) parentLayout.findViewById(R.id.hf_program_list);
                allScreenCenterAnimation = (AnimImageView) parentLayout.findViewById(R.id.all_screen_center_animation);
                hfDateView = (TimeAndDateView) parentLayout.findViewById(R.id.date_layout);
                hfDateView.start();
                weekdayGroup = (RadioGroup) parentLayout.findViewById(R.id.weekdayGroup);

                // The array is indexed from Sunday at 0 to Saturday at 6.
                weekOfDays[0] = (RadioButton) parentLayout.findViewById(R.id.sunday);
                weekOfDays[1] = (RadioButton) parentLayout.findViewById(R.id.monday);
                weekOfDays[2] = (RadioButton) parentLayout.findViewById(R.id.tuesday);
                weekOfDays[3] = (RadioButton) parentLayout.findViewById(R.id.wednesday);
                weekOfDays[4] = (RadioButton) parentLayout.findViewById(R.id.thursday);
                weekOfDays[5] = (RadioButton) parentLayout.findViewById(R.id.friday);
                weekOfDays[6] = (RadioButton) parentLayout.findViewById(R.id.saturday);
                hfTipView = (TextView) parentLayout.findViewById(R.id.tip);
                // Clicking the tip returns to full-screen video. If playback is paused, status
                // image 1 is shown so the paused state stays visible.
                hfTipView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        fullScreen();
                        if (mPlayerVideoView.isPauseOrStop()) {
                            setStatusImage(1);
                        }
                    }
                });

            }
        }
    }

    /**
     * 初始化播放器视图
     *
     * @param type
     */
    private void initView(int type) {
        parentLayout = (RelativeLayout) findViewById(R.id.videoplayerparent);
        menuFocusChangeCallback = new MvPopupMenu.MenuFocusChangeCallback() {

            @Override
            public void onFocusChange() {
                hidePopViewDelays(10068, 0, true);
            }
        };

        mplayerLayout = (FrameLayout) findViewById(R.id.valvilin_video_player_view);
        // This layout and the Baidu view start hidden; the player decides later which surface to
        // show.
        mplayerLayout.setVisibility(View.GONE);


        mPlayerVideoView = (MvPlayerVideoView) findViewById(R.id.video_player);
        /** 初始化跳过片头的提示 **/
        jumpMovieHeadAlert = findViewById(R.id.jump_movie_head_alert);

        bVideoView = (BVideoView) findViewById(R.id.baidu_video_view);
        bVideoView.setVisibility(View.GONE);


        // The player is built with the video view's media callback and a play area sized for this
        // type. It must exist before the video view receives its inner player below.
        mNewVideoPlayer = new NewVideoPlayer(this, mPlayerVideoView.getRootView(), bVideoView,
                mPlayerVideoView.getMediaCall(), mPlayerVideoView.getPlayerRect(type));
        mNewVideoPlayer.setPlayerStatusCallback(mPlayerStatusCallback);
        mNewVideoPlayer.setMvPlayerVideoView(mPlayerVideoView);
        mPlayerVideoView.setPlayer(mNewVideoPlayer.getMvPlayer());
        mPlayerVideoView.addHandle(mHandler);
        mPlayerVideoView.setNeedChangeSize(true);
        mPlayerVideoView.setListener(listener);
        mPlayerVideoView.setVideoPlayerCallBack(this);
        mPlayerVideoView.setPlayListen(this);
        mPlayerVideoView.setClickCallBack(this);
        // The playback handler is attached only for type 1 live playback.
        if (type == 1) {
            mPlayerVideoView.setHfHandler(mHandler);
        }

        mPlayerVideoView.setPlayerActivityEventCallBack(new PlayerActivityEventCallBack() {

            @Override
            public void handleXiriShowAnimationCallBack() {

                showWaitDialog(10004, true, true, false);
            }

            @Override
            public void handleXiriExitEventCallBack() {
                xiriPlayExit();
            }

            @Override
            public void handleMenuPressedCallBack() {
            }

            @Override
            public void handleBackEventCallBack() {
                handleBackEvent();
            }
        });
        initPlayView(type);

        // This dismiss listener is assigned only after initPlayView has run. Menus created there
        // read the field's value at the time they are built.
        mOnDismissListener = new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                hidePopViewDelays(10068, 0, false);
            }
        };
        // The loading animation image is skipped for type 1 live playback.
        if (mPlayerType != 1)
            mPlayerVideoView.showAnimationImgage();
    }
}
