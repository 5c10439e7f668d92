package com.smart.comprehensive.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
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
import com.smart.comprehensive.adapter.HuifangAdapter;
import com.smart.comprehensive.adapter.ProgramHeraldAdapter;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.baidu.view.BaiduPopView;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.GetLauncherPropertiesBiz;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.biz.GetStowPlaybiz;
import com.smart.comprehensive.biz.TvDataListBiz;
import com.smart.comprehensive.broadcast.HomeWatcherReceiver;
import com.smart.comprehensive.broadcast.NetworkStateReceiver;
import com.smart.comprehensive.interfaces.GetIntroduceCallBack;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.interfaces.PlayerStatusCallback;
import com.smart.comprehensive.mediaplayer.NewVideoPlayer;
import com.smart.comprehensive.model.DateModel;
import com.smart.comprehensive.model.HeraldMenu;
import com.smart.comprehensive.model.M3uSourceModel;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.selfdefineview.AnimImageView;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.selfdefineview.MvPopupMenu;
import com.smart.comprehensive.selfdefineview.TimeAndDateView;
import com.smart.comprehensive.selfdefineview.VarietyMenu;
import com.smart.comprehensive.utils.NetworkUtil;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;

/**
 * Full-screen video playback screen. It takes player, scene, menu, item-selection, focus, click
 * and home-key callbacks directly, so all of them arrive on this one object and share its fields.
 */
public class MVPlayVideoActivity extends BaseActivity implements
        ISceneListener, MvDetailMenu.OnMenuItemSelectedListener,
        MvVideoPlayerCallBack, View.OnFocusChangeListener, View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,IPlayTopAndButtomMoveListen,ISourceAndQualityViewClickCallBack,
        IHomeWatcherCallBack{

    private static final String TAG = "GGGG";
    /**
     * Static, so the value is shared by every instance of this activity and stays set after one
     * instance is destroyed.
     */
    public static int mPlayerType = 0;
    private MvPlayerVideoView mPlayerVideoView = null;

    private ScenePlus mScene;
    /**
     * The int codes from here on are told apart only by their values. A new code must not reuse
     * any value already declared in this class, or two actions would hit the same branch. Some
     * codes are public, so other classes may depend on their exact numbers.
     */
    public static final int DISMISS_DIALOG = 10003;
    public static final int DIALOG_FLAG_LOADING = 10004;
    private static final int DIALOG_FLAG_SEEK = 10005;

    private static final int DO_HF_FIRST_SEEK = 4000015;
    private static final int HIDE_CONTROLLER = 10001;
    private static final int DO_SEEK_ACTION = 10008;
    private static final int HIDE_SEEK_IMAGEVIEW = 10010;

    private static final int ADD_PLAY_RECORD_SUCCESS = 10013;
    private static final int CAN_NOT_PLAY_DISMISSDIALOG = 10062;
    public static final int CAN_NOT_PLAY_DONGMA = 10061;
    private static final int CHECK_UPLOAD_ERROR_URL = 10028;
    private static final int CLEAR_MENU_ALL_VIEWS = 10034;
    private static final int DO_SKIP_END_SEEK = 4000016;
    private static final int FAIL_GOBACK_HF = 10071;
    private static final int FINISH_PLAY_ACTIVITY = 10014;
    private static final int GET_APPOINT_VOLUME_INFO = 10024;
    private static final int GET_CHANNEL_FAILED = 10037;
    private static final int GET_CHANNEL_SUCCESS = 10036;
    private static final int GET_DURATION = 10002;
    public static final int HAS_URL_BUT_CANNOT_PLAY = 100021;
    private static final int HIDE_COMM_VOLUME_MENU_DIALOG = 10069;
    private static final int HIDE_MENU_VIEW = 10035;
    private static final int HIDE_QUIT_CONFIRM_DIALOG = 10076;
    private static final int HIDE_SOURCE_MENU_DIALOG = 10068;
    private static final int HIDE_VARIETY_VOLUME_MENU_DIALOG = 10070;
    private static final int LOAD_OSD_PROGRAM_URL = 10054;
    private static final int MENU_UPDATE_VIEW = 10025;
    private static final int MV_HIDE_END_SEEK_TOAST = 4000018;
    private static final int MV_HIDE_START_SEEK_TOAST = 300006;
    private static final int MV_SHOW_END_SEEK_TOAST = 4000017;
    private static final int MV_SHOW_START_SEEK_TOAST = 300005;
    private static final int MV_WAIT_PLAY_VIDEO = 4000019;
    private static final int NO_RESPONSE_CHANGE_URL = 10027;
    private static final int OSD_GET_CURRENT_DATA = 10050;
    private static final int OSD_GET_CURRENT_TV_CHANLE = 10047;
    private static final int OSD_GET_CURRENT_TV_PROGRAM = 10048;
    public static final int PALY_SEEK_DELAY_UP = 10074;
    private static final int PARSE_M3U_URL_FAILED = 10065;
    private static final int PARSE_M3U_URL_SUCCESS = 10064;
    private static final int PLAY_HF_START_SEEK = 4000014;
    /**
     * This sits among the message codes, but its name describes a duration or threshold. Don't
     * assume it is a message code when adding new codes near 10.
     */
    private static final int PLAY_URL_TIME_SHORT = 10;
    private static final int PLAY_VIDEO_ERROR = 10026;
    private static final int REQUEST_URL_FAILED = 10007;
    private static final int REQUEST_URL_SUCCESS = 10006;
    private static final int SHOW_ALL_SCREEN_ANIMATION = 10045;
    private static final int SHOW_CAN_NOT_FORWARD_ALERT = 10067;
    private static final int SHOW_CHAGE_PLAY_URL_MSG = 10029;
    private static final int SHOW_LOADING_NET_SPEED = 10030;
    public static final int SHOW_NETWORK_INFO_DIALOG = 10055;
    private static final int SHOW_PLAY_URL = 10049;
    private static final int SHOW_QUIT_CONFIRM_DIALOG = 10075;
    private static final int SHOW_WAITING_DIALOG = 10031;
    public static final int START_APPOINT_SOURCE = 10043;
    public static final int START_NEXT_PROGRAM = 10044;
    private static final int XIRI_NOTFOUND_TVID_FAIL = 10066;
    private static final int XIRI_PLAY_NEXT_VOLUME = 10032;
    private static final int XIRI_PLAY_PRE_VOLUME = 10033;
    private static final int XIRI_REQUEST_LOAD_ALLCHANLE = 10057;
    private static final int XIRI_REQUEST_PROGRESS_FAIL = 10046;

    private MvPlayerVideoView.MediaPlayerListener listener;

    private int rawArg1;
    private int rawArg2;
    private MvDetailMenu mvDetailMenu;
    private VarietyMenu mvVarietyDetailMenu;
    private MenuAndSource currentChannel;
    private ProgramHeraldAdapter programAdapter;
    private String playurl;
    private TextView channel_program, cur_program_playing;
    private RadioGroup weekdayGroup;
    private String mScreenScale;
    private String groupid;
    /**
     * Static, like curplayIndex below. The current item id and index are shared across all
     * instances and outlive the activity that set them. A new instance sees the previous
     * instance's values until it overwrites them.
     */
    public static String mvid;
    public static int curplayIndex = 0;
    private String mvname;
    private String typeid;
    private PowerManager.WakeLock mWakeLock;

    private boolean isFirstRequest = true;
    private int screenHeight;
    private int screenWidth;

    private HashMap<String, String> otherSourceMap;

    private MvPopupMenu mMvPopupMenu;
    private BaiduPopView mMvBaiduMenu;

    /**
     * This holds the activity itself as a Context. Anything that keeps this field alive also keeps
     * the whole activity alive.
     */
    private Context instance = this;

    /**
     * These defaults are used until something assigns other values. The empty language string
     * carries no meaning of its own here.
     */
    private int defaultQuantity = 4;
    private String defaultLanguage = "";

    private int defaultDimissTime = 8000;


    private MvProgram currentPlayProgram = null;
    private MvPopupMenu.MenuFocusChangeCallback menuFocusChangeCallback = null;
    private NetworkUtil mNetworkUtil = null;
    private HashMap<String, String> source_id_chinaese_map = null;

    private Map<String, Map<String, String>> sourcePropetiesMap = null;


    private RadioButton currentPlayRadioButton;

    /**
     * ADD_TO_HISTORY is a public code. ADD_TO_HISTORY_AFTER_TIME is a separate delay value paired
     * with it by name, so changing one does not change the other.
     */
    public static final int ADD_TO_HISTORY = 200100;
    public static final int ADD_TO_HISTORY_AFTER_TIME = 180000;

    private ArrayList<MenuAndSource> channels;
    private String mEndTime;
    private String mStartTime;
    private String startDate;
    private ArrayList<String> selectGroupList;
    private ArrayList<String> alreadyPlayUrlList;
    private SharedPreferenceUtil mPreferenceUtil;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private RadioButton[] weekOfDays;
    private String xiriVolumeIndex;
    private boolean isXiriOnVideoDetail;
    private String mCurrentPlayIndex;
    private AnimImageView allScreenCenterAnimation;
    private FrameLayout mplayerLayout;
    private RadioButton currentFocusRadioButton;
    /**
     * Static, so the selected day offset is kept between instances of this activity.
     */
    private static int day = 0;
    private Thread parseM3uThread;
    private AlertDialog networkdialog;
    private long mVideoSeekStartTime;
    private long mVideoSeekEndTime;
    private LayoutInflater inflater;
    private RadioButton curDateView;
    private BVideoView bVideoView;
    private String qualitystate;
    private ListView channel_listview;
    private HuifangAdapter channelAdapter;
    private MenuAndSource playingChannel;
    private HeraldMenu playingProgram;
    private RelativeLayout parentLayout;
    private Thread thread;
    private Handler mHandler;
    private Handler mmHandler;

    private boolean isWouldExit;


    private boolean isLoadVolumesStart;
    private int totalVolumes;
    private int currentPlayPosition;
    private int currentRecordPosition;
    private int screenRate;
    private ArrayList<String> onErrorOtherUrlList;

    /**
     * These three values label why the play URL is being changed. Their values only need to differ
     * from each other, because they form their own set apart from the message codes.
     */
    private static final int CHANGE_URL_TYPE_NO_URL = 1;
    private static final int CHANGE_URL_TYPE_TIMEOUT = 2;
    private static final int CHANGE_URL_TYPE_PLAY_ERROR = 3;
    private boolean hasStorePlayRecord;
    private TimeAndDateView hfDateView;

    private boolean detecthasStorePlayRecord;
    private TextView hfTipView;
    private ArrayList<String> mEdgeVolumeIndexList;
    private int osd_day;

    private boolean isSourceSuccess;

    private boolean isInputHf;
    private String tvPlayUrl;
    private String tvName;
    private String curclickTvid;
    private int selectItemPosistion;
    private ListView program_listview;
    private int currentChanelPosition;
    private boolean isRequestPlaySource;

    private boolean isNotBackHome;
    private ViewStub hfStub;
    private FrameLayout hfFrameView;
    private ArrayList<DateModel> data;

    private ArrayList<HeraldMenu> allHeradMenu;
    private ArrayList<HeraldMenu> currentPlayinglist;
    private ArrayList<HeraldMenu> programs;
    private HeraldMenu currentProgram;
    private boolean isPlayTvUrl;

    private Feedback mFeedback;
    private CacheData cacheData;
    /**
     * This is a blank final: it has no initializer, so Java requires every constructor to assign
     * it exactly once before the constructor returns. The same applies to the other final int
     * fields declared without a value below.
     */
    private final int GET_SOURCE_URL_SUCCESS;
    private final int GET_SOURCE_URL_FAILD;
    private final int REQUEST_HERALD_START;
    private final int GET_HERALD_SUCCESS;
    private final int GET_HERALD_FAILED;
    private String mWindowsid;
    private String chanleNo;
    private String channelname;
    private long chanlestartDate;
    private long chanleendDate;

    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * This field has package-private access, unlike the fields around it, so other classes in the
     * same package can read and write it.
     */
    boolean isRequestSusscess;
    private final int SHOW_EPISODE_ERROR_INFO;
    private boolean isCanPlayNextOSD;
    private int currentSize;

    private boolean isRecommandVideo;
    private String sourceUrl;
    private String curIntroduceContent;

    private boolean isPlayComplete;

    private GetLauncherPropertiesBiz mGetLauncherPropertiesBiz;

    private boolean isFull;
    private boolean isM3u8;
    private boolean isDestroyed;
    private long mCurrentClickEnterTime;
    private String alertMsg;
    private boolean isStartBaiduPlayer;
    private boolean isBaiduPrepared;
    private boolean isOpenStartSeek;
    private boolean isWangpanVideo;
    private boolean isResetScale;
    private HomeWatcherReceiver mHomeKeyReceiver;

    private boolean isPreparedSeek;
    private boolean isHandleSkipEnd;
    private long mCurrentDownTime;
    private boolean isQuickDown;
    private int mRequestQuality;

    /**
     * This is another blank final that each constructor must assign. Keep its value distinct from
     * the message codes if it is used with the same handler.
     */
    private final int GET_REQUEST_DATA;


    private GetMvDetailInfoBiz mGetMvDetailInfoBiz;


    private GetStowPlaybiz getStowPlaybiz;

    private GetIntroduceCallBack getIntroduce;

    private TvDataListBiz getHFDataBiz;

    private BroadcastReceiver detailLoadReceiver;
    /**
     * These are blank finals for next and previous volume. The XIRI_PLAY_NEXT_VOLUME and
     * XIRI_PLAY_PRE_VOLUME constants declared above are separate values, so one pair cannot stand
     * in for the other.
     */
    private final int PLAY_NEXT_VOLUME;
    private final int PLAY_PRE_VOLUME;
    private Dialog myChildNoticeDialog;


    private boolean isHasPlayHistory;
    private String initIntroduceContent;
    private LinkedHashMap<String, LinkedList<String>> volume_source_map;

    private long lastClickTimes;

    private PopupWindow confirmDialog;

    private Thread changeUrlThread;
    private GetMvBaseVolume mGetMvBaseVolume;
    private int onErrorChangeUrlTimes;
    private HashMap<String, Object> currentVoloumUrlMap;
    private ArrayList<String> allSources;
    private TvDataListBiz mTvDataListBiz;
    /**
     * This array has no size until it is assigned. Code indexing it must handle the case where it
     * is still null.
     */
    private long[] sourceSortBackupArray;

    private Timer mTimer;
    private M3uSourceModel currentM3uModel;
    private NewVideoPlayer mNewVideoPlayer;
    private MvPlayRecord mvPlayRecord;
    private String sourceid;
    private String volumeid;
    private String volumeindex;
    private View jumpMovieHeadAlert;
    private int mvDuration;
    private MvApplication mvApplication;
    private String episode;
    private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap;
    private String firstParseUrl;
    private int lastPosition_index;
    private int xiriVarietyGroupPos;
    private MvPopupMenu.OnMenuCallback mOnMenuCallback;
    private NetworkStateReceiver.NetworkStateListener mCallback;
    private String qitaSourcekey;
    PlayerStatusCallback mPlayerStatusCallback;

    /**
     * These public codes are in the same 10xxx range as the private ones above. Check them against
     * that list before adding or renumbering any code.
     */
    public static final int NETWORK_FAILED_SERVER_BUSY = 10060;
    public static final int SEND_PARA_TO_SERVER_ERROR = 10059;
    public static final int RECOMAND_PLAY_URL_SUCCESS = 10058;
}
