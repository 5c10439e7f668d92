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
import com.smart.comprehensive.mediaplayer.MediaEventCallback;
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
import android.content.Intent;
import android.util.Log;
import com.smart.comprehensive.model.M3uSingleSourceModel;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.Iterator;
import android.view.Gravity;
import com.smart.base.data.SmartValvilinDate;
import com.smart.comprehensive.model.QuanlityUrlModel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.ScreenManager;
import org.json.JSONException;
import android.view.Display;
import com.smart.comprehensive.interfaces.PlayerActivityEventCallBack;
import com.smart.comprehensive.interfaces.PlayerMenuCloseCallBack;
import com.smart.comprehensive.interfaces.VolumeLoadCallBack;
import com.smart.comprehensive.utils.DateCovertUtil;
import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import com.smart.comprehensive.autofit.AutoLinearLayout;
import com.smart.comprehensive.constansts.SceneConstant;
import com.smart.comprehensive.utils.UniversalDialog;
import java.util.HashSet;
import com.smart.comprehensive.biz.HomeRecommendBiz;
import com.smart.comprehensive.biz.ThirdServerParseUrlBiz;
import com.smart.comprehensive.net.VoiceHttpRequest;
import java.net.URLEncoder;
import android.content.DialogInterface;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.utils.ActivityUtil;
import android.view.ViewGroup;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.autofit.GetScreenSize;
import org.json.JSONObject;
import org.json.JSONArray;
import com.smart.comprehensive.dao.MvPlayRecordDao;
import java.util.Calendar;
import com.smart.comprehensive.utils.TVUtil;
import com.smart.comprehensive.biz.ParseM3uUrlBiz;
import com.smart.comprehensive.log.VoiceLog;

// Activity that plays movie volumes: moving to the next or previous volume, building the
// history record for the current playback, showing error dialogs and rewriting stored play URLs.
/**
 * Activity that plays videos and hosts the live/replay programme-guide screen. It also answers
 * iFlytek Xiri voice commands through onExecute, and the command set it accepts depends on the
 * static mPlayerType.
 */
//继承BaseActivity,实现监听器接口Listener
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

	/**
	 * Player events from the view's media callback, as MediaEventCallback numbers them.
	 */
	private MvPlayerVideoView.MediaPlayerListener listener = new MvPlayerVideoView.MediaPlayerListener() {
		@Override
		public void onPlayEvent(int eventType, Bundle paramsBundle) {
			switch (eventType) {
			case MediaEventCallback.EVENT_MEDIA_PREPARED:
				handleOnpreparedListener();
				break;
			case MediaEventCallback.EVENT_MEDIA_BUFFERING_START:
			case MediaEventCallback.EVENT_MEDIA_BUFFERING_END:
				handleOninfoListener(eventType);
				break;
			case MediaEventCallback.EVENT_MEDIA_PLAY_COMPLETE:
				handleOnCompleteListenter();
				break;
			case MediaEventCallback.EVENT_MEDIA_PLAY_ERROR:
				handleOnErrorListener();
				break;
			default:
				break;
			}
		}
	};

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

    private HashMap<String, String> otherSourceMap = new HashMap<String, String>();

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
    private RadioButton[] weekOfDays = new RadioButton[7];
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
	/**
	 * Takes every message code this screen, its player view (wait dialog checks, segment and
	 * programme changes) and GetMvBaseVolume send, and hands each to the method that does the work.
	 */
	@SuppressWarnings("unchecked")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after onDestroy find released views.
			if (isDestroyed) {
				return;
			}
			switch (msg.what) {
			case GET_DURATION:
				mvDuration = mPlayerVideoView.getCurrentMovieDuration(isM3u8);
				mPlayerVideoView.setCurrentVideoDuration(mvDuration);
				break;
			case DISMISS_DIALOG:
				// arg2 is the position when the check was posted; the wait dialog goes once playback
				// has moved on from it, else the check repeats 100 ms later.
				if (mPlayerVideoView.isShowingDialog()) {
					if (getCurrentPlayPostion() != msg.arg2) {
						dismissWaitDialog(true);
					} else {
						sendMessageDelayed(createMessage(DISMISS_DIALOG, msg.arg1, msg.arg2, false), 100);
					}
				}
				break;
			case REQUEST_URL_SUCCESS:
				playVideo(playurl);
				break;
			case REQUEST_URL_FAILED:
				changePlayUrl(CHANGE_URL_TYPE_NO_URL);
				break;
			case DO_SEEK_ACTION:
				// The resume seek waits until the new url plays.
				if (isPreparedSeek && currentRecordPosition > 0) {
					if (mPlayerVideoView.isPlaying()) {
						isPreparedSeek = false;
						mPlayerVideoView.doSeek(currentRecordPosition);
					} else {
						sendEmptyMessageDelayed(DO_SEEK_ACTION, 500);
					}
				}
				break;
			case FINISH_PLAY_ACTIVITY:
				onPlayFinished(false);
				break;
			case 10015: // SHOW_EPISODE_ERROR_INFO
				showToastMessage((String) msg.obj, 2000);
				break;
			case 10017: // GET_REQUEST_DATA
				// obj tells whether the episode menu is filled again; an empty message does so too.
				playCurrentVolumeId(!Boolean.FALSE.equals(msg.obj));
				break;
			case GET_APPOINT_VOLUME_INFO:
				// The episode's page is not loaded yet; its volume load broadcast brings the play
				// back through handleVolumeLoadSuccessAction.
				mGetMvDetailInfoBiz.loadCurrentPageVolumes(currentPlayProgram, mvid, groupid, xiriVolumeIndex, null,
						true, false);
				break;
			case MENU_UPDATE_VIEW:
				reflushMenuData();
				break;
			case PLAY_VIDEO_ERROR:
				dismissWaitDialog(true);
				showError(getString(R.string.feedback_play_exception));
				break;
			case NO_RESPONSE_CHANGE_URL:
				if (getCurrentPlayPostion() <= 0) {
					changePlayUrl(CHANGE_URL_TYPE_TIMEOUT);
				}
				break;
			case SHOW_CHAGE_PLAY_URL_MSG:
				showToastMessage(getString(R.string.toast_change_url), 2000);
				break;
			case SHOW_LOADING_NET_SPEED:
				mPlayerVideoView.showLoadingNetSpeed();
				break;
			case SHOW_WAITING_DIALOG:
				Object[] waitArgs = (Object[]) msg.obj;
				showWaitDialog((Integer) waitArgs[0], (Boolean) waitArgs[1], (Boolean) waitArgs[2], false);
				break;
			case XIRI_PLAY_NEXT_VOLUME:
				doPlayNext((Boolean) msg.obj, false);
				break;
			case XIRI_PLAY_PRE_VOLUME:
				doPlayBack();
				break;
			case CLEAR_MENU_ALL_VIEWS:
				if (mvDetailMenu != null) {
					mvDetailMenu.clearAllViews();
				}
				if (mvVarietyDetailMenu != null) {
					mvVarietyDetailMenu.clearAllViews();
				}
				break;
			case HIDE_MENU_VIEW:
			case HIDE_SOURCE_MENU_DIALOG:
				if (mMvPopupMenu != null && mMvPopupMenu.isShowing()) {
					mMvPopupMenu.dismiss();
				}
				if (mMvBaiduMenu != null && mMvBaiduMenu.isShowing()) {
					mMvBaiduMenu.dismiss();
				}
				break;
			case GET_CHANNEL_SUCCESS:
				channel_listview.setAdapter(channelAdapter);
				if (StringUtils.isNotEmpty(tvName)) {
					playSingeChannelByName(tvName);
				}
				break;
			case GET_CHANNEL_FAILED:
			case 10042: // GET_HERALD_FAILED
				hideAllScreenLoadingAnimation();
				break;
			case 10038: // GET_SOURCE_URL_SUCCESS
				PlayViedo(allSources);
				break;
			case 10039: // GET_SOURCE_URL_FAILD
				dismissWaitDialog(false);
				showAlertView(alertMsg);
				break;
			case 10040: // REQUEST_HERALD_START
				loadPrograms(getMvid(), startDate);
				break;
			case 10041: // GET_HERALD_SUCCESS
			case OSD_GET_CURRENT_TV_PROGRAM:
				hideAllScreenLoadingAnimation();
				programAdapter.setDataInfos(programs, currentProgram);
				program_listview.setAdapter(programAdapter);
				// 时移：请求时间所在的节目是在播的一项，播完接着放表中的下一项
				if (msg.what == OSD_GET_CURRENT_TV_PROGRAM) {
					programAdapter.setClickItem(lastPosition_index);
				}
				break;
			case START_APPOINT_SOURCE:
				// obj: segment index, position inside it, and 0 for an on-demand m3u or 1 for a
				// look-back source list.
				Object[] appoint = (Object[]) msg.obj;
				curplayIndex = SteelDataType.getInteger(appoint[0]);
				mPlayerVideoView.setCurPlayIndex(curplayIndex);
				currentRecordPosition = SteelDataType.getInteger(appoint[1]);
				isPreparedSeek = true;
				if (SteelDataType.getInteger(appoint[2]) == 0) {
					playMvVideoUrl(currentM3uModel.getSourceList().get(curplayIndex).getSource(), true);
				} else {
					playMvVideoUrl(allSources.get(curplayIndex), true);
				}
				sendEmptyMessage(DO_SEEK_ACTION);
				break;
			case START_NEXT_PROGRAM:
				handleOnCompleteListenter();
				break;
			case SHOW_ALL_SCREEN_ANIMATION:
				showAllScreenLoadingAnimation();
				break;
			case XIRI_REQUEST_PROGRESS_FAIL:
				dismissWaitDialog(false);
				OSDXiriFinish();
				break;
			case OSD_GET_CURRENT_TV_CHANLE:
				currentChanelPosition = (Integer) msg.obj;
				currentChannel = channels.get(currentChanelPosition);
				channel_listview.setAdapter(channelAdapter);
				channelAdapter.setClickItem(currentChanelPosition);
				channel_listview.setSelection(currentChanelPosition);
				break;
			case SHOW_PLAY_URL:
				PlayViedo((ArrayList<String>) msg.obj);
				break;
			case OSD_GET_CURRENT_DATA:
				if (osd_day < weekOfDays.length) {
					weekOfDays[osd_day].setChecked(true);
					currentPlayRadioButton = weekOfDays[osd_day];
					currentFocusRadioButton = weekOfDays[osd_day];
				}
				break;
			case LOAD_OSD_PROGRAM_URL:
				Object[] osdProgram = (Object[]) msg.obj;
				currentProgram = (HeraldMenu) osdProgram[1];
				// 与换台时一样记下在播的节目表和日期，播完才能接着放下一个节目
				LoadAndPlayHFSource((String) osdProgram[0], currentProgram, true);
				break;
			case XIRI_REQUEST_LOAD_ALLCHANLE:
				loadAllChannel();
				break;
			case RECOMAND_PLAY_URL_SUCCESS:
				Map<String, String> recomandMap = (Map<String, String>) msg.obj;
				if (recomandMap != null && StringUtils.isNotEmpty(recomandMap.get("url"))) {
					playurl = recomandMap.get("url");
					playVideo(playurl);
					break;
				}
				showError(getString(R.string.toast_server_error));
				break;
			case SEND_PARA_TO_SERVER_ERROR:
			case NETWORK_FAILED_SERVER_BUSY:
				showError(getString(R.string.toast_server_error));
				break;
			case CAN_NOT_PLAY_DONGMA:
				myChildNoticeDialog.dismiss();
				onPlayFinished(false);
				break;
			case CAN_NOT_PLAY_DISMISSDIALOG:
				myChildNoticeDialog.dismiss();
				break;
			case PARSE_M3U_URL_SUCCESS:
				mPlayerVideoView.setCurrentMvM3uModel(currentM3uModel);
				playMvVideoUrl(currentM3uModel.getSourceList().get(0).getSource(), true);
				break;
			case PARSE_M3U_URL_FAILED:
				changePlayUrl(CHANGE_URL_TYPE_PLAY_ERROR);
				break;
			case HIDE_COMM_VOLUME_MENU_DIALOG:
				mvDetailMenu.dismiss();
				break;
			case HIDE_VARIETY_VOLUME_MENU_DIALOG:
				mvVarietyDetailMenu.dismiss();
				break;
			case FAIL_GOBACK_HF:
				hideAlertView();
				setHfVideoView();
				break;
			case PALY_SEEK_DELAY_UP:
				mPlayerVideoView.handleUpOrDownDpadRightEvent();
				break;
			case SHOW_QUIT_CONFIRM_DIALOG:
				showQuitConfirmDialog();
				break;
			case HIDE_QUIT_CONFIRM_DIALOG:
				hideQuitConfirmDialog();
				break;
			case MvPlayerVideoView.SHOW_OPERMENUVIEW:
				showMenu();
				break;
			case PLAY_HF_START_SEEK:
				// A look-back segment starts at the five-minute mark before the programme, so playback
				// moves on to the programme start inside it.
				mPlayerVideoView.hfSeek(dividedByFive());
				break;
			case DO_SKIP_END_SEEK:
				// Skips the end titles only if the episode it was armed for still plays.
				if (msg.obj.equals(volumeindex)) {
					handleMvPlayerCompleteEvent(true);
				}
				break;
			case MV_SHOW_END_SEEK_TOAST:
				jumpMovieHeadAlert.setVisibility(View.VISIBLE);
				break;
			case MV_HIDE_END_SEEK_TOAST:
				jumpMovieHeadAlert.setVisibility(View.GONE);
				break;
			case MV_WAIT_PLAY_VIDEO:
				playVideo((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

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

	/**
	 * Registered in onResume with the actions of the current player type (registerDetailLoadReceiver).
	 */
	private BroadcastReceiver detailLoadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.iflytek.zbmv.queryitem".equals(action)) {
				handleXiriQueryitemAction(intent, false);
			} else if ("COM.VALVILIN.OPEN.HF".equals(action)) {
				// Another player type is asked for: the screen starts again with the broadcast's extras.
				startActivity(new Intent(intent).setClass(instance, MVPlayVideoActivity.class));
				finish();
			} else if (SceneConstant.COM_VIDEO_OSD_MV_ACTION.equals(action)) {
				setIntent(intent);
				startLoadComplete();
			} else if ("com.load.detail.volume.success".equals(action) || "com.load.detail.base.success".equals(action)) {
				handleVolumeLoadSuccessAction(intent);
			} else if ("bd.get.playurl.success".equals(action) || "bd.get.playurl.failed".equals(action)) {
				handleRequestUrlSuccessAction(intent);
			} else if ("COM.VALVILIN.TVBACK.NEXTCHANLE".equals(action)) {
				chanleChanle(1);
			} else if ("COM.VALVILIN.TVBACK.PRECHANLE".equals(action)) {
				chanleChanle(0);
			} else if ("COM.VALVILIN.TVBACK.APPOINT.CHANLE".equals(action)) {
				playSingeChannelByName(intent.getStringExtra("chanleName"));
			}
		}
	};
    /**
     * These are blank finals for next and previous volume. The XIRI_PLAY_NEXT_VOLUME and
     * XIRI_PLAY_PRE_VOLUME constants declared above are separate values, so one pair cannot stand
     * in for the other.
     */
    private final int PLAY_NEXT_VOLUME;
    private final int PLAY_PRE_VOLUME;

	public MVPlayVideoActivity() {
		// Message codes of the look-back source and programme loads, the episode toast and the
		// volume request, and the preload directions of preLoadVolumeList.
		GET_SOURCE_URL_SUCCESS = 10038;
		GET_SOURCE_URL_FAILD = 10039;
		REQUEST_HERALD_START = 10040;
		GET_HERALD_SUCCESS = 10041;
		GET_HERALD_FAILED = 10042;
		SHOW_EPISODE_ERROR_INFO = 10015;
		GET_REQUEST_DATA = 10017;
		PLAY_NEXT_VOLUME = 100022;
		PLAY_PRE_VOLUME = 100023;
	}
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
    /** The source order used while the application holds none, as the detail screen's. */
    private long[] sourceSortBackupArray = PlayTVActivity.SOURCE_SORT_BACKUP;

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
	/**
	 * Popup menu choices: show type 4 is the music MV menu, 0 the film menu; the one-argument form
	 * comes from the network-disk menu with a screen ratio.
	 */
	private MvPopupMenu.OnMenuCallback mOnMenuCallback = new MvPopupMenu.OnMenuCallback() {
		@Override
		public void onMenuCallback(int showType, int leftIdx, long sourceId, int rate, int quality, String language) {
			if (showType == 4) {
				dealMusicMvMenuCallBack(leftIdx, sourceId, rate, quality, language);
			} else if (showType == 0) {
				dealMvMenuCallBack(leftIdx, sourceId, rate, quality, language);
			}
		}

		@Override
		public void onMenuCallback(int showType) {
			screenRate = showType;
			onVideoSizecChange(screenRate, true);
		}
	};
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

	private int getCurrentPlayPostion() {
		return (int) mNewVideoPlayer.getCurrentPosition();
	}

	private boolean isCurrentSourceForward() {
		boolean result = true;
		Map<String, String> sourceItemMap = null;
		if (sourcePropetiesMap != null) {
			sourceItemMap = sourcePropetiesMap.get(sourceid);
		}
		if (sourceItemMap != null && !SteelDataType.isEmpty(sourceItemMap.get("isforward"))) {
			if (SteelDataType.getInteger(sourceItemMap.get("isforward")) == 1) {
				result = true;
			} else {
				result = false;
			}
		}
		DebugUtil.i("GGGG", "===isCurrentSourceForward===sourceid==" + sourceid + "===result===" + result);
		return result;
	}

	private String isCurrentSourceNeedAlert() {
		String result = null;
		Map<String, String> sourceItemMap = null;
		if (sourcePropetiesMap != null) {
			sourceItemMap = sourcePropetiesMap.get(sourceid);
		}
		if (sourceItemMap != null && SteelDataType.getInteger(sourceItemMap.get("isforward")) != 1) {
			result = SteelDataType.getString(sourceItemMap.get("msg"));
		}
		return result;
	}

	/**
	 * Runs when playback ends or a forced next is requested. Recommended, network-disk and group
	 * "4096" videos never advance: "4096" shows a toast and posts message 10014 after 3 s; the
	 * other two go straight to onPlayFinished. groupid is dereferenced before any null check, so a
	 * null groupid throws here.
	 */
	private void handleMvPlayerCompleteEvent(boolean isForceNext) {
		DebugUtil.i("TAG", "onCompletion playnext" + mPlayerVideoView.getCurrentPlayPosition());
		DebugUtil.i("GGGG", "currentPlayPosition = " + currentPlayPosition + ":mvDuration =" + mvDuration);
		DebugUtil.i("GGGG", "==MediaEventCallback.EVENT_MEDIA_PLAY_COMPLETE==handleMvPlayerCompleteEvent==");
		// The groupid != null test on the next line cannot protect this call, which runs first.
		if (!isRecommandVideo && !isWangpanVideo && !groupid.equals("4096")) {
			// Because of operator precedence, "256" is tested outside the null check. Groups 8, 4,
			// 16 and 256 write history before advancing.
			if (groupid != null && (groupid.equals("8") || groupid.equals("4") || groupid.equals("16"))
					|| groupid.equals("256")) {
				// Within 5 s of the end counts as the end, so history records the full duration.
				// Example: duration 600000, position 596000 gives a difference of 4000, and the
				// position becomes 600000.
				if (Math.abs(mvDuration - currentPlayPosition) < 5000) {
					currentPlayPosition = mvDuration;
				}
				addtoHistory();
			}
			boolean isRealCompleted = true;
			if (!isForceNext) {
				//剩余不足两分钟视为已播完，否则按进度条判断是否提前结束
				if (currentPlayPosition > 0 && mvDuration > 0 && mvDuration - currentPlayPosition < 120000) {
					isRealCompleted = true;
				} else {
					Object temp = mPlayerVideoView.getControlView().getProgressTextViewTag();
					if (temp != null) {
						int max = SteelDataType.getInteger(temp);
						// Scales the bar's drawn width to the max stored in its tag. Example:
						// width 300 of 600 with max 3600000 gives progress 1800000. That is over
						// 15 s and more than 60 s before the end, so the episode counts as not
						// completed.
						int progress = (int) (mPlayerVideoView.getControlView().getCurrentProgressWidth() * 1.0
								/ mPlayerVideoView.getControlView().getOriginalProgressWidth() * max);
						if (progress > 15000 && max >= progress && progress < max - 60000) {
							isRealCompleted = false;
						}
					}
				}
			}
			//m3u8还有未播放的分段时继续播放下一分段
			boolean isPlayNext = true;
			// curplayIndex is pre-incremented below, so this bound keeps it at most size-1.
			if (isM3u8 && !SteelDataType.isEmpty(currentM3uModel)
					&& !SteelDataType.isEmpty(currentM3uModel.getSourceList())
					&& curplayIndex < currentM3uModel.getSourceList().size() - 1) {
				isPlayNext = false;
			}
			if (!isPlayNext) {
				showWaitDialog(10004, false, true, true);
				playMvVideoUrl(currentM3uModel.getSourceList().get(++curplayIndex).getSource(),
						false);
				mPlayerVideoView.setCurPlayIndex(curplayIndex);
			} else if (StringUtils.isNotEmpty(groupid) && "8".equals(groupid)) {
				doPlayBack();
			} else {
				if (StringUtils.isNotEmpty(groupid) && "16".equals(groupid)) {
					// Child mode: a nonzero "childset" counts each newly watched episode against
					// "childtimes". detecthasStorePlayRecord skips one count, then resets.
					int childset = mvApplication.getSavaValue("childset");
					if (childset != 0) {
						if (detecthasStorePlayRecord) {
							detecthasStorePlayRecord = false;
						} else {
							mvApplication.getSharedPreSet("mvidarr");
							if (!curMvIDInShare(volumeindex)) {
								int childtimes = mvApplication.getSavaValue("childtimes");
								mvApplication.saveMvId(String.valueOf(mvid) + volumeindex, childtimes + 1);
							}
						}
					}
				}
				String mvolumeindex = "";
				if (StringUtils.isNotEmpty(groupid) && "16".equals(groupid)) {
					// tags[0] == 1 means tags[1] holds the next MvVolumelist. mvolumeindex stays
					// "" when no next episode is found.
					Object[] tags = getNextPositionByVolumeIndex(volumeindex);
					int objtype = (Integer) tags[0];
					if (objtype == 1) {
						MvVolumelist mvVolumelist = (MvVolumelist) tags[1];
						mvolumeindex = mvVolumelist.getVolumeindex();
					}
				}
				if (checkDongManCanPlay(mvolumeindex)) {
					DebugUtil.i("lanmo", "===handleMvPlayerCompleteEvent  doPlayNext===");
					doPlayNext(true, isRealCompleted);
					int childset = mvApplication.getSavaValue("childset");
					if (StringUtils.isNotEmpty(groupid) && "16".equals(groupid) && childset != 0
							&& !curMvIDInShare(mvolumeindex)) {
						int childtimes = mvApplication.getSavaValue("childtimes");
						mvApplication.saveMvId(String.valueOf(mvid) + mvolumeindex, childtimes + 1);
					}
				} else {
					// Playing is refused by the child limit. The notice shows and message 10061
					// fires 5 s later.
					createChildNoticeAlterDialog(R.drawable.childnotice);
					mHandler.sendEmptyMessageDelayed(CAN_NOT_PLAY_DONGMA, 5000L);
				}
			}
		} else if (groupid.equals("4096")) {
			showToastMessage("视频已播完，即将退出!", 2000);
			isWouldExit = true;
			mHandler.sendEmptyMessageDelayed(FINISH_PLAY_ACTIVITY, 3000L);
		} else {
			onPlayFinished(false);
		}
	}

	/**
	 * Syncs with the freshly loaded detail program when it is the same mvid, or when the playing
	 * copy has no episodes yet. The old language map is captured before the clone replaces
	 * currentPlayProgram, and is restored only if the clone lacks one.
	 */
	private void handleVolumeLoadSuccessAction(Intent intent) {
		if (mPlayerType == 0) {
			if (currentPlayProgram.getMvid().equals(GetMvBaseVolume.detailMvProgram.getMvid())
					|| SteelDataType.isEmpty(currentPlayProgram.getAllVarietyVolumeListMap())) {
				Map<String, Map<String, String>> languageMap = currentPlayProgram.getLanguageMap(volumeid, volumeindex);
				currentPlayProgram = GetMvBaseVolume.detailMvProgram.clone();
				if (!SteelDataType.isEmpty(languageMap)
						&& SteelDataType.isEmpty(currentPlayProgram.getLanguageMap(volumeid, volumeindex))) {
					currentPlayProgram.setLanguageMap(volumeid, volumeindex, languageMap);
				}
				GetMvBaseVolume.playMvProgram = currentPlayProgram;
			}
			selectVolumeListMap = currentPlayProgram.getAllVarietyVolumeListMap();
			selectGroupList = currentPlayProgram.getAllVolumeGroupList();
			mEdgeVolumeIndexList = currentPlayProgram.getEdgeIndexList();
			volume_source_map = currentPlayProgram.getVo_source_map();
			totalVolumes = SteelDataType.getInteger(currentPlayProgram.getMaxVolume());
			if (intent.getBooleanExtra("is_xiri", false)) {
				if (!"8".equals(groupid) && !"256".equals(groupid)) {
					getAppointeVolumeByEposide(xiriVolumeIndex);
				} else if (xiriVolumeIndex.length() < 7) {
					getAppointeVolumeByEposide(xiriVolumeIndex);
				} else {
					getAppointeVolumeByVarietyEposide(SteelDataType.getInteger(xiriVolumeIndex), xiriVarietyGroupPos);
				}
			}
		}
	}

	/**
	 * Reads a voice query's extras into fields, then posts 10017 with isFirst. Absent extras reset
	 * their fields to null or 0, so nothing from the previous video leaks over. mmid is
	 * dereferenced unguarded when not first.
	 */
	private void handleXiriQueryitemAction(Intent intent, boolean isFirst) {
		if (mPlayerType == 0) {
			String mmid = intent.getStringExtra("mvid");
			groupid = intent.getStringExtra("groupid");
			mvname = intent.getStringExtra("mvname");
			if (intent.hasExtra("volumeid")) {
				volumeid = intent.getStringExtra("volumeid");
			} else {
				volumeid = null;
			}
			String mindex;
			if (intent.hasExtra("volumeindex")) {
				mindex = intent.getStringExtra("volumeindex");
			} else {
				mindex = null;
			}
			if (intent.hasExtra("defaultQuantity")) {
				defaultQuantity = SteelDataType.getInteger(intent.getStringExtra("defaultQuantity"));
			} else {
				// Stored setting is an index, default 1, and changeQualityByIndex maps it to a
				// quality code.
				int quantityIndex = mPreferenceUtil.getInt("mvQuantity", 1);
				defaultQuantity = changeQualityByIndex(quantityIndex);
			}
			mRequestQuality = defaultQuantity;
			changeQualityState(defaultQuantity);
			if (intent.hasExtra("language")) {
				defaultLanguage = intent.getStringExtra("language");
			} else {
				defaultLanguage = null;
			}
			if (intent.hasExtra("sourceid")) {
				sourceid = intent.getStringExtra("sourceid");
			} else {
				sourceid = null;
			}
			if (intent.hasExtra("playtime")) {
				currentRecordPosition = SteelDataType.getInteger(intent.getStringExtra("playtime"));
			} else {
				currentRecordPosition = 0;
			}
			if (intent.hasExtra("isplaycomplete")) {
				isPlayComplete = intent.getBooleanExtra("isplaycomplete", false);
				if (isPlayComplete) {
					// A finished record resumes at 200 ms instead of its end. isPlayComplete is
					// then cleared so it applies only once.
					currentPlayPosition = 200;
					currentRecordPosition = currentPlayPosition;
				}
				isPlayComplete = false;
			}
			if (!isFirst) {
				if (mmid.equals(mvid) && StringUtils.isNotEmpty(mindex)) {
					//请求的正是当前播放的集，只做语音反馈
					if (mindex.equals(volumeindex) && mmid.equals(mvid) && StringUtils.isNotEmpty(mindex)
							&& mindex.equals(volumeindex)) {
						if (groupid.equals("2")) {
							mFeedback.feedback("正在播放" + mvname, 2);
							return;
						}
						mFeedback.feedback("正在播放" + mvname + "第" + volumeindex + "集", 2);
						return;
					}
				} else if (!mmid.equals(mvid)) {
					// A different video was asked for. The shared program's episode lists and
					// start/end info are cleared, and the seek bounds reset, so the old video's
					// intro and outro skips don't carry over.
					if (GetMvBaseVolume.playMvProgram != null) {
						if (GetMvBaseVolume.playMvProgram.getAllVarietyVolumeListMap() != null) {
							GetMvBaseVolume.playMvProgram.getAllVarietyVolumeListMap().clear();
						}
						if (GetMvBaseVolume.playMvProgram.getAllVolumeGroupList() != null) {
							GetMvBaseVolume.playMvProgram.getAllVolumeGroupList().clear();
						}
						GetMvBaseVolume.playMvProgram.cleanAllStartInfo();
					}
					mVideoSeekEndTime = 0L;
					mVideoSeekStartTime = 0L;
				}
				// Runs before mvid and volumeindex are overwritten, since the lookup compares
				// against the current mvid.
				sourceid = getXiriQuerySourceid(mmid, mindex, sourceid);
			}
			mvid = mmid;
			volumeindex = mindex;
			isXiriOnVideoDetail = true;
			mHandler.obtainMessage(GET_REQUEST_DATA, Boolean.valueOf(isFirst)).sendToTarget();
		}
	}

	/**
	 * Returns null unless mmid is the current video and the requested episode has sources. Then
	 * currentSourceid is kept if that episode offers it, else its first source.
	 */
	private String getXiriQuerySourceid(String mmid, String mindex, String currentSourceid) {
		String sourceid = null;
		if (mmid.equals(mvid)) {
			MvVolumelist currentVolumelist = getListPositionByVolumeIndex(mindex);
			if (currentVolumelist != null) {
				String vvid = currentVolumelist.getVolumeid();
				if (vvid != null) {
					LinkedList<String> sourceList = volume_source_map.get(vvid);
					if (!SteelDataType.isEmpty(sourceList)) {
						//优先保留当前源，否则取该集的第一个源
						if (sourceList.contains(currentSourceid)) {
							return currentSourceid;
						}
						currentSourceid = sourceList.get(0);
						return currentSourceid;
					}
				}
			}
		}
		currentSourceid = sourceid;
		return currentSourceid;
	}

	/**
	 * Handles both playurl broadcasts. On success, 10006 is posted when a url exists and 10007
	 * otherwise; failure always posts 10007.
	 */
	private void handleRequestUrlSuccessAction(Intent intent) {
		if (mPlayerType == 0) {
			if (currentPlayProgram.getMvid().equals(GetMvBaseVolume.detailMvProgram.getMvid())
					&& currentPlayProgram.getLanguageMap(volumeid, volumeindex) == null) {
				currentPlayProgram = GetMvBaseVolume.detailMvProgram.clone();
				GetMvBaseVolume.playMvProgram = currentPlayProgram;
			}
			if (intent != null) {
				String action = intent.getAction();
				if (action != null) {
					if (action.equals("bd.get.playurl.success")) {
						if (intent.hasExtra("sourceid")) {
							String sid = intent.getStringExtra("sourceid");
							// The literal "null" guards against a null sourceid sent as text.
							if (StringUtils.isNotEmpty(sid) && !sid.equals("null")) {
								sourceid = sid;
							}
						}
						if (intent.hasExtra("videostart")) {
							mVideoSeekStartTime = intent.getLongExtra("videostart", 0L);
						} else {
							mVideoSeekStartTime = 0L;
						}
						if (intent.hasExtra("videoend")) {
							mVideoSeekEndTime = intent.getLongExtra("videoend", 0L);
						} else {
							mVideoSeekEndTime = 0L;
						}
						if (currentPlayProgram != null) {
							HashMap<String, Long> info = new HashMap<>();
							info.put("start", mVideoSeekStartTime);
							info.put("end", mVideoSeekEndTime);
							HashMap<String, HashMap<String, Long>> mamp = currentPlayProgram.getmAllstartEndInfoMap();
							//已有记录时仅在片头时间无效时覆盖
							if (mamp.containsKey(String.valueOf(sourceid) + "_" + volumeindex)) {
								if (mamp.get(String.valueOf(sourceid) + "_" + volumeindex).get("start").longValue() <= 0L) {
									mamp.put(String.valueOf(sourceid) + "_" + volumeindex, info);
								}
							} else {
								mamp.put(String.valueOf(sourceid) + "_" + volumeindex, info);
							}
							DebugUtil.i("MMMM", "3333==" + mamp.toString());
						}
						if (intent.hasExtra("url")) {
							playurl = intent.getStringExtra("url");
						}
						if (intent.hasExtra("quastate")) {
							defaultQuantity = SteelDataType.getInteger(intent.getStringExtra("quastate"));
							changeQualityState(defaultQuantity);
							Log.i("aaa",
									"defaultQuantity===" + defaultQuantity + "-----qualityState-----" + qualitystate);
						}
						if (intent.hasExtra("lang")) {
							defaultLanguage = intent.getStringExtra("lang");
						}
						if (playurl != null) {
							DebugUtil.i("lanmo", "===5555555555 PLAY_REQUEST_URL_SUCCESS===");
							mHandler.obtainMessage(REQUEST_URL_SUCCESS).sendToTarget();
						} else {
							mHandler.obtainMessage(REQUEST_URL_FAILED).sendToTarget();
						}
						Object[] currentPos = null;
						if (StringUtils.isNotEmpty(volumeid)) {
							// Volume id lookup first, falling back to the index. Position arrays
							// are [volumePos, groupPos].
							currentPos = getListPositionByVolumeId(volumeid);
							if (currentPos == null && StringUtils.isNotEmpty(volumeindex)) {
								currentPos = getListTagByVolumeIndex(volumeindex);
							}
						} else if (StringUtils.isNotEmpty(volumeindex)) {
							currentPos = getListTagByVolumeIndex(volumeindex);
						}
						if (currentPos != null) {
							int groupPos = (Integer) currentPos[1];
							int vPos = (Integer) currentPos[0];
							MvVolumelist tempVolume = selectVolumeListMap.get(selectGroupList.get(groupPos)).get(vPos);
							Log.i("aaa", "data transfer=====" + tempVolume.getSourceidurl_prenextvolume_map());
							currentVoloumUrlMap = tempVolume.getSourceidurl_prenextvolume_map();
						}
					} else if (action.equals("bd.get.playurl.failed")) {
						DebugUtil.i("GGGG", "recevier bd failed");
						mHandler.obtainMessage(REQUEST_URL_FAILED).sendToTarget();
					}
				}
			}
		}
	}

	/**
	 * 返回第一个尚未播放过的备用url，最多尝试两次
	 */
	private String getOnErrorOtherUrl() {
		String result = null;
		onErrorChangeUrlTimes++;
		if (onErrorChangeUrlTimes <= 2 && onErrorOtherUrlList != null && onErrorOtherUrlList.size() > 0) {
			Iterator<String> iterator = onErrorOtherUrlList.iterator();
			while (iterator.hasNext()) {
				String str = iterator.next();
				if (!alreadyPlayUrlList.contains(str)) {
					result = str;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Maps a definition key to a quality code: sd=1, hd=2, hd2=4, bd=8. Unknown keys get 4.
	 */
	public int getQualityByDefinition(String definition) {
		int qua = 4;
		if (definition.equals("hd2_url_model")) {
			qua = 4;
		} else if (definition.equals("hd_url_model")) {
			qua = 2;
		} else if (definition.equals("sd_url_model")) {
			qua = 1;
		} else if (definition.equals("bd_url_model")) {
			qua = 8;
		}
		return qua;
	}

	/**
	 * 按清晰度返回各清晰度url的优先顺序
	 */
	private String[] getDefinition(int definition) {
		String[] result = {"hd2_url_model", "hd_url_model", "sd_url_model", "bd_url_model"};
		switch (definition) {
			case 1:
				result = new String[]{"sd_url_model", "hd2_url_model", "hd_url_model", "bd_url_model"};
				break;
			case 2:
				result = new String[]{"hd_url_model", "hd2_url_model", "sd_url_model", "bd_url_model"};
				break;
			case 4:
				result = new String[]{"hd2_url_model", "hd_url_model", "sd_url_model", "bd_url_model"};
				break;
			case 8:
				result = new String[]{"bd_url_model", "hd2_url_model", "hd_url_model", "sd_url_model"};
				break;
			default:
				break;
		}
		return result;
	}

    /**
     * Picks a URL for the given source, trying the four definition keys returned by
     * getDefinition(defaultQuantity) in order and stopping at the first that yields a non-empty
     * URL. A pending mRequestQuality above zero overrides defaultQuantity first, and
     * mRequestQuality ends holding the quality of the last key tried, so it also changes later
     * calls. Returns null when no volume URL map can be found.
     */
    private String getPlayUrlBySourceid(HashMap<String, Object> currentVoloumUrlMap,String tempsourceid,boolean isChangePlayUrl,int type) {
        String tagUrl = null;
        defaultQuantity = mRequestQuality>0?mRequestQuality:defaultQuantity;
        if(currentVoloumUrlMap==null){
            currentVoloumUrlMap= getUrlExtrasByVolumeid();
        }
        if((currentVoloumUrlMap!=null)){
            String[] definitionData= getDefinition(defaultQuantity);
            Log.i("TXT", "begin to change 000"+definitionData[0]+"---"+defaultQuantity);
            Object hdObject = currentVoloumUrlMap.get(definitionData[0]);
            mRequestQuality = getQualityByDefinition(definitionData[0]);
            tagUrl = getQuanlityUrl(hdObject, tempsourceid,mRequestQuality,isChangePlayUrl,defaultQuantity+"",type);
            if(SteelDataType.isEmpty(tagUrl)){
                Object sdObject = currentVoloumUrlMap.get(definitionData[1]);
                mRequestQuality = getQualityByDefinition(definitionData[1]);
                Log.i("TXT", "begin to change 111"+definitionData[1]+"---"+defaultQuantity);
                // The last-quality argument passed to each fallback is the quality of the key
                // tried just before it, so getPlayURL can tell which quality failed. The first
                // attempt passes defaultQuantity instead.
                tagUrl = getQuanlityUrl(sdObject, tempsourceid,mRequestQuality,isChangePlayUrl,getQualityByDefinition(definitionData[0])+"",type);
                if(SteelDataType.isEmpty(tagUrl)){
                    Object hd2Object = currentVoloumUrlMap.get(definitionData[2]);
                    Log.i("TXT", "begin to change 2221"+definitionData[2]+"---"+defaultQuantity);
                    mRequestQuality = getQualityByDefinition(definitionData[2]);
                    tagUrl = getQuanlityUrl(hd2Object, tempsourceid,mRequestQuality,isChangePlayUrl,getQualityByDefinition(definitionData[1])+"",type);
                    if(SteelDataType.isEmpty(tagUrl)){
                        Object bdObject = currentVoloumUrlMap.get(definitionData[3]);
                        mRequestQuality = getQualityByDefinition(definitionData[3]);
                        Log.i("TXT", "begin to change 333"+definitionData[3]+"---"+defaultQuantity);
                        tagUrl = getQuanlityUrl(bdObject, tempsourceid,mRequestQuality,isChangePlayUrl,getQualityByDefinition(definitionData[2])+"",type);
                    }
                }
            }
        }
        Log.i("aaa", "defaultQuantity"+defaultQuantity);
        // Runs after every lookup, even when no URL was found, so the shown quality state always
        // matches defaultQuantity as changed inside getQuanlityUrl.
        changeQualityState(defaultQuantity);
        return tagUrl;
    }
    /**
     * Quality codes are bit values: 1 sd, 2 hd, 4 hd2, 8 bd. Any other code leaves qualityString
     * empty, the lookup finds nothing, and the search falls back to the ordered one in
     * getPlayUrlBySourceid. The requested quality is tried alone first, with no change-URL flag
     * and no previous quality.
     */
    private String getPlayurlByQuality(HashMap<String, Object> currentVoloumUrlMap,String tempsourceid,int quality,boolean isChangePlayUrl,int type) {
        String qualityString = "";
        if (quality == 1) {
            qualityString = "sd_url_model";
        }else if (quality == 2) {
            qualityString = "hd_url_model";
        }else if (quality == 4) {
            qualityString = "hd2_url_model";
        }else if (quality == 8) {
            qualityString = "bd_url_model";
        }
        String tagUrl = null;
        if(currentVoloumUrlMap==null){
            currentVoloumUrlMap= getUrlExtrasByVolumeid();
        }
        if((currentVoloumUrlMap!=null)&&qualityString!=null){
            Object object = currentVoloumUrlMap.get(qualityString);
            tagUrl = getQuanlityUrl(object, tempsourceid,quality,false,null,type);
            if(SteelDataType.isEmpty(tagUrl)){
                tagUrl=getPlayUrlBySourceid(currentVoloumUrlMap, tempsourceid, isChangePlayUrl,type);
            }
        }
        return tagUrl;

    }

    /**
     * Resolves a URL from one quality's list of QuanlityUrlModel entries, which the code casts
     * without checking. It first looks for the requested source. If that yields nothing, it walks
     * every model and keeps the first non-empty, non-"null" URL. sourceid and defaultLanguage are
     * updated as side effects. A null object returns null. An object that finds no URL returns
     * null or "", so callers must treat both as empty.
     */
    private String getQuanlityUrl(Object object, String tempsourceid,int state,boolean isChangePlayUrl,String lastQualityId,int type) {
        String tagUrl = null;
        if (object != null) {
            ArrayList<QuanlityUrlModel> url_list = (ArrayList<QuanlityUrlModel>) object;
            Log.i("aaa", "temsid==="+tempsourceid);
            if (tempsourceid != null) {
                if (url_list.size() > 0) {
                    // defaultQuantity is moved to this list's quality once the list is non-empty,
                    // even before any URL is found, so a failed attempt still leaves the last
                    // quality tried as current.
                    defaultQuantity = state;
                    changeQualityState(defaultQuantity);
                    for (QuanlityUrlModel model : url_list) {
                        if (tempsourceid.equals(model.getSourceId())) {
                            defaultLanguage = model.getLanguage();
                            sourceid = tempsourceid;
                            ArrayList<String> urlList = model.getUrlList();
                            if (urlList == null) {
                                tagUrl = getPlayURL(mvid, groupid, volumeid,
                                        volumeindex, model.getSourceId(), model.getQuality()+"",
                                        model.getLanguage(), false, false,
                                        null, null,type);
                            } else {
                                tagUrl = getUrlFromList(urlList);
                            }
                            break;
                        }
                    }
                }
            }
            // Folds empty and literal "null" results into null so the fallback scan below runs for
            // them too.
            if ("".equals(tagUrl) || "null".equals(tagUrl)) {
                tagUrl = null;
            }
            String tempsource = tempsourceid;
            if (tagUrl == null && url_list.size() > 0) {
                defaultQuantity = state;
                changeQualityState(defaultQuantity);
                for (QuanlityUrlModel model : url_list) {
                    if (model != null) {
                        ArrayList<String> urlList = model.getUrlList();
                        // The server is asked only for models with no cached URL list that belong
                        // to a different source. The requested source's own model falls to
                        // getUrlFromList, which returns "" for a null list. tempsource carries the
                        // last source tried, so each request names the source that just failed.
                        if (urlList == null && tempsourceid!=null && !tempsourceid.equals(model.getSourceId())) {
                            tagUrl = getPlayURL(mvid, groupid, volumeid,volumeindex, model.getSourceId(),model.getQuality() + "",
                                            model.getLanguage(), false,isChangePlayUrl, tempsource, lastQualityId,type);

                        } else {
                            tagUrl = getUrlFromList(urlList);
                        }
                        sourceid = model.getSourceId();
                        defaultLanguage = model.getLanguage();
                        Log.i("aaaaa", "model==sourceid="+model.getSourceId());
                        // A null tagUrl also passes this test and stops the loop, so a model whose
                        // getPlayURL returns null ends the scan.
                        if(!"".equals(tagUrl)&&!"null".equals(tagUrl)){
                            break;
                        }
                        tempsource = sourceid;
                    }
                }
            }
        }
        if ("null".equals(tagUrl)) {
            tagUrl = "";
        }
        Log.i("TXT", "getQuanlityUrl---"+defaultQuantity);
        return tagUrl;
    }

    /**
     * Returns the last URL in the list not yet in alreadyPlayUrlList, not the first. Returns ""
     * when the list is null, empty or already fully played.
     */
    private String getUrlFromList(List<String> urlList) {
        String result = "";
        if (urlList != null && urlList.size() > 0) {
            for (int i = 0; i < urlList.size(); i++) {
                // 如果不包含之前播放过的地址，表示这个地址可以放
                if (!alreadyPlayUrlList.contains(urlList.get(i))) {
                    result = urlList.get(i);
                }
            }
            return result;
        } else {
            return result;
        }
    }

    /**
     * Resets the per-volume retry state: URLs already played, fallback URLs, resume position and
     * the count of error retries. Handler messages 10035, and 10034 when a menu update is asked
     * for, are queued after the reset, so their handlers see the cleared lists.
     */
    private void clearOldData(boolean isNeedUpdateMenu) {
        DebugUtil.i("TAG", "clearOldData");
        alreadyPlayUrlList.clear();
        onErrorOtherUrlList.clear();
        currentPlayPosition = 0;
        onErrorChangeUrlTimes = 0;
        mHandler.sendEmptyMessage(HIDE_MENU_VIEW);
        if(isNeedUpdateMenu){
            mHandler.sendEmptyMessage(CLEAR_MENU_ALL_VIEWS);
        }
    }

    /**
     * Called when playback of the current URL fails. It reports the failed URL, or an empty one
     * with type 1 when playurl is blank, and then looks for another URL across qualities for the
     * same source. If none is found it tries onErrorOtherUrlList. When that list is empty too, it
     * queues 10028 after 50 ms and the error message 10026 after 10 s. When the list is not empty
     * but gives nothing, 10026 is sent at once. Any earlier 10026 is removed before either send,
     * so at most one error message is pending.
     */
    private void changePlayUrl(int type) {
        // change play url
        DebugUtil.i("GGGG","changePlayUrl  playurl == " + playurl);
        mHandler.obtainMessage(SHOW_CHAGE_PLAY_URL_MSG).sendToTarget();
        if (StringUtils.isNotEmpty(playurl) && !playurl.trim().equals("")) {
            uploadErrorMessage(groupid, mvid, volumeid, volumeindex, sourceid,
                    SteelDataType.getString(defaultQuantity), playurl, false, true,type);
        } else {
            uploadErrorMessage(groupid, mvid, volumeid, volumeindex, sourceid,
                    SteelDataType.getString(defaultQuantity), "", false, true,
                    1);
        }
        DebugUtil.i("TXT", "changePlayUrl defaultQuantity == " + defaultQuantity);
        // Passes true for isChangePlayUrl so the server requests made in the fallback scan are
        // marked as URL changes.
        String tempUrl = getPlayUrlBySourceid(currentVoloumUrlMap,sourceid,true,type);
        Log.i("GGGG","changePlayUrl===" + tempUrl);
        if (tempUrl == null || tempUrl.equals("") ||tempUrl.equals("null") ) {
            if(onErrorOtherUrlList != null && onErrorOtherUrlList.size() != 0){
                tempUrl = getOnErrorOtherUrl();
                if (tempUrl == null || tempUrl.equals("")
                        || tempUrl.equals("null")) {
                    DebugUtil.i("lanmo", "==2222222222=changePlayUrl PLAY_VIDEO_ERROR===");
                    mHandler.removeMessages(PLAY_VIDEO_ERROR);
                    mHandler.sendEmptyMessage(PLAY_VIDEO_ERROR);
                } else {
                    playurl = tempUrl;// 如果有成功的视频源的url，那么将该url赋值给url
                    DebugUtil.i("lanmo", "===6666666666 PLAY_REQUEST_URL_SUCCESS===");
                    mHandler.sendEmptyMessage(REQUEST_URL_SUCCESS);
                }
            }else {
                mHandler.sendEmptyMessageDelayed(10028, 50);

                DebugUtil.i("lanmo","==11111111=changePlayUrl PLAY_VIDEO_ERROR===");
                mHandler.removeMessages(PLAY_VIDEO_ERROR);
                mHandler.sendEmptyMessageDelayed(PLAY_VIDEO_ERROR, 10000);// 发送异常消息
            }
        } else {
            playurl = tempUrl;
            DebugUtil.i("lanmo", "===777777777 PLAY_REQUEST_URL_SUCCESS===");
            mHandler.sendEmptyMessage(REQUEST_URL_SUCCESS);
        }

    }

    /**
     *
     * @param loadType 加载预缓存视频的类型,向前加载，向后加载
     * @param currentLoadPage 当前的组的位置
     */
    private void preLoadVolumeList(int loadType,
            int currentLoadPage) {
        // Finds the first group near currentLoadPage whose volumes are missing and loads it. Type
        // 100023 walks back at most requestCount groups, from currentLoadPage down to
        // currentLoadPage - requestCount. Type 100022 walks forward to currentLoadPage +
        // requestCount or the end of the group list. The neighbour at i+1 or i-1 must already be
        // loaded, because its first or last volume index is the anchor for the request.
        int totleCount = selectGroupList.size();
        int requestCount = currentPlayProgram.getRequestCount();
        String lastIndex = "0";
        boolean isNeedLoad = false;
        DebugUtil.i("ZZZ", "loadType ==" + loadType + "--currentGroupPos"
                + currentLoadPage);
        if (loadType == PLAY_PRE_VOLUME) {
            int end;
            if (currentLoadPage - requestCount >= 0) {
                end = currentLoadPage - requestCount;
            } else {
                end = 0;
            }
            for (int i = currentLoadPage; i >= end; i--) {
                String groupName = selectGroupList.get(i);
                if (selectVolumeListMap.containsKey(groupName)
                        && selectVolumeListMap.get(groupName) != null
                        && selectVolumeListMap.get(groupName).size() > 0) {// 已存在group
                    continue;
                            // volume里跳过
                }else {//发现一组之前没有加载过了，需要加载
                    isNeedLoad = true;
                    currentLoadPage = i;
                    // If the group at currentLoadPage itself is the missing one, i+1 here and i-1
                    // below refer to the groups next to it, and those must also be loaded.
                    lastIndex = selectVolumeListMap
                                .get(selectGroupList.get(i + 1))
                                .get(0).getVolumeindex();///获取前１组最开始的一项的index
                    break;

                }

            }
        } else if (loadType == PLAY_NEXT_VOLUME) {
            int end;
            if (currentLoadPage + requestCount >= totleCount) {
                end = totleCount;
            } else {
                end = currentLoadPage + requestCount;
            }
            for (int i = currentLoadPage; i < end; i++) {
                String groupName = selectGroupList.get(i);
                if (selectVolumeListMap.containsKey(groupName)
                        && selectVolumeListMap.get(groupName) != null
                        && selectVolumeListMap.get(groupName).size() > 0) {// 已存在group
                    continue;
                            // volume里跳过
                }else {//发现一组之前没有加载过了，需要加载
                    isNeedLoad = true;
                    currentLoadPage = i;
                    ArrayList<MvVolumelist> mvvl = selectVolumeListMap
                            .get(selectGroupList.get(i - 1));
                    lastIndex = mvvl.get(mvvl.size() - 1).getVolumeindex();

                    break;
                }

            }
        }

        DebugUtil.i("ZZZ", "selectVolumeListMap.cont");
        // A key that is present, even mapped to null or an empty list, also cancels the load. This
        // keeps a group whose request is already under way from being requested twice.
        if(selectVolumeListMap
                .containsKey(selectGroupList.get(currentLoadPage))){
            isNeedLoad = false;
        }
        DebugUtil.i("ZZZ", "selectVolumeListMap.isNeedLoad "+isNeedLoad);
        if (isNeedLoad) {
            isLoadVolumesStart = true;
            if (loadType == PLAY_PRE_VOLUME) {
                mGetMvDetailInfoBiz.loadCurrentPageVolumes(
                        currentPlayProgram, mvid, groupid,
                        getFoceIndexByCurrentIndex(lastIndex), null,
                        false,false);

            } else {
                mGetMvDetailInfoBiz.loadCurrentPageVolumes(currentPlayProgram,
                        mvid, groupid,
                        getNextIndexByCurrentIndex(lastIndex), null,
                        false,false);
            }
        }
        DebugUtil.i("ZZZ", "ens.cont");

    }

    /**
     *
     * @param currentPage 当前视频的位置
     * @param groupid 当前视频的类型
     * @param loadType 取值 100022 向后 100023 向前
     * @return
     */
    public String getPreCacheCondition(int currentPage, String groupid,
            int loadType) {
        // Builds the volume index that comes just past the neighbouring group's edge. Example,
        // forward, numeric: a last index of "120" gives "121". For groupid "8", or "256" with an
        // index of 7 or more characters, the index is a yyyyMMdd date. Forward goes to the
        // previous day: "20200301" gives "20200229". Backward goes to the next day. A 10-character
        // index gets "01" appended. Returns null for an empty groupid, for a neighbour position of
        // 0 or less, or when the neighbour group has no volumes.
        String key = null;
        if (StringUtils.isNotEmpty(groupid)) {

            int pre = -1;
            if (loadType == PLAY_PRE_VOLUME) {
                if (currentPage + 1 < selectGroupList.size()) {
                    pre = currentPage + 1;
                } else {
                    pre = selectGroupList.size() - 1;
                }
            } else if (loadType == PLAY_NEXT_VOLUME) {
                if (currentPage - 1 > 0) {
                    pre = currentPage - 1;
                } else {
                    pre = 0;
                }
            }
            // pre is never 0 on a valid path, because position 0 is rejected along with -1. The
            // first group therefore never serves as an anchor.
            if (pre <= 0 || pre >= selectGroupList.size()) {
                return null;
            }
            String groupName = selectGroupList.get(pre);
            ArrayList<MvVolumelist> list = selectVolumeListMap
                    .get(groupName);
            MvVolumelist mvlist = null;
            DebugUtil.i("XZJ", "groupName ==" + groupName);
            String date = "";
            if (list != null && list.size() > 0) {
                if (loadType == PLAY_NEXT_VOLUME) {
                    mvlist = list.get(list.size() - 1);
                } else if (loadType == PLAY_PRE_VOLUME) {
                    mvlist = list.get(0);
                }
            }
            if (mvlist != null) {
                String index = mvlist.getVolumeindex();
                DebugUtil.i("XZJ", "index ==" + index);
                    if (!"8".equals(groupid)
                            && !("256".equals(groupid) && index.length() >= 7)) {
                        try {
                            if (loadType == PLAY_NEXT_VOLUME) {
                                key = (SteelDataType.getInteger(index) + 1)
                                        + "";
                            } else if (loadType == PLAY_PRE_VOLUME) {
                                key = (SteelDataType.getInteger(index) - 1)
                                        + "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        SimpleDateFormat sdf = SmartValvilinDate
                                .getChinaDataFormat("yyyy-MM-dd");
                        if (index.length() >= 8) {
                            date += index.substring(0, 4);
                            date += "-";
                            date += index.substring(4, 6);
                            date += "-";
                            date += index.substring(6, 8);
                            try {
                                Date dt = sdf.parse(date);
                                long dlong = dt.getTime();
                                if (loadType == PLAY_NEXT_VOLUME) {// 向后加载
                                    // Subtracting 1 ms from midnight gives the end of the day
                                    // before, and formatting it yields that date. Forward loading
                                    // in date-indexed groups moves toward older dates.
                                    key = sdf.format(new Date(dlong - 1));
                                } else if (loadType == PLAY_PRE_VOLUME) {// 向前加载
                                    // The product 24*3600*1000 = 86,400,000 fits in an int, so
                                    // adding one day does not overflow.
                                    key = sdf.format(new Date(dlong
                                            + 1 * 24 * 3600 * 1000));
                                }
                                if (StringUtils.isNotEmpty(key)) {
                                    key = key.replaceAll("-", "");
                                    if(index.length()>=10)
                                        key+="01";
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        }
        DebugUtil.i("XZJ", "preload key =" + key);
        return key;
    }
    private void onVideoSizecChange(int mRate ,boolean isVideo) {
        screenRate =mRate;
        mPlayerVideoView.handleVideoSizecChange(isVideo,screenWidth,screenHeight,rawArg1,rawArg2,screenRate,-1,-1,true);
    }

    /**
     * Shows the cloud-disk menu for isWangpanVideo, closing the ordinary popup first. Otherwise it
     * shows the ordinary popup, but only when the program has a language map for the current
     * volume, creating the popup on first use. Either way, the popup's auto-hide is scheduled
     * through message 10068. When currentPlayProgram is null, the last branch throws.
     */
    public void showMenu() {
        if (mPlayerVideoView.isControlViewShow()) {
            mPlayerVideoView.hideController(0);
        }

        if (isWangpanVideo) {
            if (mMvPopupMenu != null) {
                if (mMvPopupMenu.isShowing())
                    mMvPopupMenu.dismiss();
            }
            // A new menu is not given setRateInfo. Only one being shown again receives the current
            // screenRate.
            if (mMvBaiduMenu == null) {
                mMvBaiduMenu = new BaiduPopView(getApplicationContext(), 0);
                mMvBaiduMenu.setOnMenuCallback(mOnMenuCallback);
                mMvBaiduMenu.setMenuFocusChangeCallback(menuFocusChangeCallback);
                mMvBaiduMenu.setOutsideTouchable(true);
                mMvBaiduMenu.setOnDismissListener(mOnDismissListener);
                mMvBaiduMenu.setFocusable(true);
                mMvBaiduMenu.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
                mMvBaiduMenu.showData();
            } else {
                mMvBaiduMenu.setRateInfo(screenRate);
                mMvBaiduMenu.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
                mMvBaiduMenu.showData();
            }

            hidePopViewDelays(HIDE_SOURCE_MENU_DIALOG, 0, true);
        } else if (mMvPopupMenu != null && currentPlayProgram != null
                && currentPlayProgram.getLanguageMap(volumeid,volumeindex) != null ) {
            // Player type 4 restores the play mode saved per mvid (default 0) instead of source
            // and language.
            if(mPlayerType==4){
                DebugUtil.i("DDDD","showMenu    "+mPreferenceUtil.getInt(mvid+"playmodel", 0));
                mMvPopupMenu.setMusicDefaultValue(mPreferenceUtil.getInt(mvid+"playmodel", 0), screenRate, defaultQuantity);
            }else{
                mMvPopupMenu.setMvDefaultValue(sourceid, screenRate, defaultQuantity, defaultLanguage);
            }

            // Falls back to the backup source order when the application has none or an empty one.
            long[] sourceSortArray = mvApplication.getSourceSortArrays();
            if(sourceSortArray==null||sourceSortArray.length==0){
                sourceSortArray =  sourceSortBackupArray;
            }
            mMvPopupMenu.updateData( currentPlayProgram.getLanguageMap(volumeid,volumeindex), sourceSortArray, mvApplication, mPlayerType,mvid);
            handlePopupMenuShowEvent();
            mMvPopupMenu.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
            mMvPopupMenu.firstViewRequestFocus();

            hidePopViewDelays(HIDE_SOURCE_MENU_DIALOG, 0, true);
        } else if ( currentPlayProgram.getLanguageMap(volumeid,volumeindex)!=null) {
            Log.i("aaa", "mMvPopupMenu is null");
            mMvPopupMenu = new MvPopupMenu(this,currentPlayProgram.getLanguageMap(volumeid,volumeindex), sourceid,
                    screenRate, defaultQuantity, defaultLanguage,mPlayerType);

            mMvPopupMenu.setOnMenuFocusChangeCallback(menuFocusChangeCallback);
            Log.i("aaa", "sid=="+sourceid+screenRate+defaultQuantity+defaultLanguage);
            mMvPopupMenu.setOutsideTouchable(true);
            mMvPopupMenu.setFocusable(true);
            mMvPopupMenu.setOnMenuFocusChangeCallback(menuFocusChangeCallback);
            mMvPopupMenu.setOnDismissListener(mOnDismissListener);
            mMvPopupMenu.setOnMenuCallback(mOnMenuCallback);
            handlePopupMenuShowEvent();
            mMvPopupMenu.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
            mMvPopupMenu.firstViewRequestFocus();

            hidePopViewDelays(HIDE_SOURCE_MENU_DIALOG, 0, true);
        }
    }


    /**
     * Pauses playback only when it is actually running, so opening the menu never resumes a paused
     * video. It then hides the controller, sending 10010 first.
     */
    private void handlePopupMenuShowEvent() {
        if (mPlayerVideoView.isPlaying()
                && !mPlayerVideoView.isPauseOrStop()) {
            playOrPause(false);
        }
        setStatusImage(4);
        if (mPlayerVideoView.isControlViewShow()) {
            mHandler.sendEmptyMessage(10010);
            mPlayerVideoView.hideController(0);
        }
        Log.i("GGGG","====currentPlayProgram.getLanguageMap=="
                + currentPlayProgram.getLanguageMap(volumeid,volumeindex));
    }


    /**
     * 本地查找路径，根据源，质量，语言
     */
    private String getLocalPlayUrl(String tempsourceid, String tempquality, String language) {
        // Looks up a play url in the cached album map, matching quality, then language, then
        // source id. It returns null when nothing matches.
        ArrayList<QuanlityUrlModel> url_list = null;
        int quality = SteelDataType.getInteger(tempquality);
        String url = null;
        // The album url map is filled lazily on the first lookup. It is kept until something else
        // replaces it, so later lookups reuse the same album data.
        if (currentVoloumUrlMap == null) {
            LinkedHashMap<String, Object> result = getUrlExtrasByVolumeid();
            currentVoloumUrlMap = result;
        }
        if (currentVoloumUrlMap != null) {
            Log.i("aaa", "currentvoloumurlMap is not null===quaId===" + quality);
            // Only the codes 1, 2, 4 and 8 select a list. Any other quality leaves url_list null,
            // and the method returns null.
            if (quality == 1) {
                url_list = (ArrayList<QuanlityUrlModel>) currentVoloumUrlMap.get("sd_url_model");
            } else if (quality == 2) {
                url_list = (ArrayList<QuanlityUrlModel>) currentVoloumUrlMap.get("hd_url_model");
            } else if (quality == 4) {
                url_list = (ArrayList<QuanlityUrlModel>) currentVoloumUrlMap.get("hd2_url_model");
            } else if (quality == 8) {
                url_list = (ArrayList<QuanlityUrlModel>) currentVoloumUrlMap.get("bd_url_model");
            }
            if (url_list != null && url_list.size() > 0) {
                for (int i = 0; i < url_list.size(); i++) {//在对应的质量集合中进行遍历
                    QuanlityUrlModel mQuanlityUrlModel = url_list.get(i);
                    // The first model that matches both language and source ends the loop. If that
                    // model has no urls, the result stays null even when a later model could have
                    // matched.
                    if (mQuanlityUrlModel.getLanguage() != null && mQuanlityUrlModel.getLanguage().equals(language)) {
                        if (mQuanlityUrlModel.getSourceId() != null && mQuanlityUrlModel.getSourceId().equals(tempsourceid)) {
                            ArrayList<String> urlList = mQuanlityUrlModel.getUrlList();
                            if (urlList != null && urlList.size() > 0) {
                                url = urlList.get(0);
                            }
                            // defaultQuantity and the quality state change only when a usable url
                            // is found. A failed lookup leaves them as they were.
                            if (!SteelDataType.isEmpty(url)) {
                                defaultQuantity = mQuanlityUrlModel.getQuality();
                                changeQualityState(defaultQuantity);
                            }
                            break;
                        }
                    }
                }
            }
        }
        return url;
    }

    /**
     * Tries the requested quality first, then falls back in the fixed order 4, 2, 1, 8 and stops
     * at the first non-empty url. For example, a request for 8 on an album that only has the 2
     * list tries 8, then 4, then 2, and returns the 2 url.
     */
    private String getUrlSourceType(String sourceid, String quality, String language) {
        String urlString = getLocalPlayUrl(sourceid, quality, language);
        if (SteelDataType.isEmpty(urlString)) {
            urlString = getLocalPlayUrl(sourceid, "4", language);
            if (SteelDataType.isEmpty(urlString)) {
                urlString = getLocalPlayUrl(sourceid, "2", language);
                if (SteelDataType.isEmpty(urlString)) {
                    urlString = getLocalPlayUrl(sourceid, "1", language);
                    if (SteelDataType.isEmpty(urlString)) {
                        urlString = getLocalPlayUrl(sourceid, "8", language);
                    }
                }
            }
        }
        return urlString;
    }

    /**
     * type 0 is a source change, type 3 is a language change, and any other value is a quality
     * change. The lookup runs on a worker thread. Every path writes playurl and then posts message
     * 10006 to mHandler, even when the url ended up null or empty.
     */
    public void startGeturlByCallback(final int type, long source, int quality, String language) {
        Log.i("aaa", "startGeturlByCallbacktype:" + type + "  source:" + source + "  quality:" + quality + "  language:" + language);
        sourceid = source + "";
        defaultQuantity = quality;
        defaultLanguage = language;
        changeQualityState(defaultQuantity);
        mRequestQuality = defaultQuantity;
        // Removes the current url from alreadyPlayUrlList before the new one is looked up.
        alreadyPlayUrlList.remove(playurl);
        showWaitDialog(10004, false, false, false);
        new Thread() {

            @Override
            public void run() {
                // Source change: it tries the local map with quality fallback first, then the
                // server, then the map by source id only.
                if (type == 0) {  //源
                    String urlString = getUrlSourceType(sourceid, mRequestQuality + "", defaultLanguage);
                    if (SteelDataType.isEmpty(urlString)) {
                        urlString = getPlayURL(mvid, groupid, volumeid, volumeindex, sourceid, mRequestQuality + "", defaultLanguage, true, false, null, null, -1);
                    }
                    currentRecordPosition = getCurrentPlayPostion();
                    if (urlString == null || "".equals(urlString)) {
                        // The local fallback lookups may have changed defaultQuantity to a
                        // different quality, so the requested quality is restored before the
                        // source-only lookup.
                        defaultQuantity = mRequestQuality;
                        changeQualityState(mRequestQuality);
                        urlString = getPlayUrlBySourceid(currentVoloumUrlMap, sourceid, false, -1);
                    }
                    playurl = urlString;
                    Message message = new Message();
                    DebugUtil.i("lanmo", "===88888888888888 PLAY_REQUEST_URL_SUCCESS===");
                    message.what = REQUEST_URL_SUCCESS;
                    mHandler.sendMessage(message);

                } else {  //清晰度或者是语言
                    String urlString = getLocalPlayUrl(sourceid, mRequestQuality + "", defaultLanguage); //语言
                    // Null means no local match at all. An empty string from a matched model skips
                    // this branch and is handled in the local branch below.
                    if (urlString == null) {
                        if (type == 3) {//语言的切换不需要清晰度
                            // A language switch asks the server with quality "0" instead of the
                            // requested quality.
                            urlString = getPlayURL(mvid, groupid, volumeid, volumeindex, sourceid, "0", defaultLanguage, true, false, null, null, -1);
                            currentRecordPosition = getCurrentPlayPostion();
                            if (urlString == null || "".equals(urlString)) {
                                urlString = getPlayUrlBySourceid(currentVoloumUrlMap, sourceid, false, -1);
                            }
                            playurl = urlString;
                            Message message = new Message();
                            DebugUtil.i("lanmo", "===99999999999 PLAY_REQUEST_URL_SUCCESS===");
                            message.what = REQUEST_URL_SUCCESS;
                            mHandler.sendMessage(message);
                        } else {
                            urlString = getPlayURL(mvid, groupid, volumeid, volumeindex, sourceid, mRequestQuality + "", defaultLanguage, true, false, null, null, -1);
                            currentRecordPosition = getCurrentPlayPostion();
                            // If the server path is empty, it falls back to the cached url of the
                            // same quality for this source.
                            if (urlString == null || "".equals(urlString)) {//从服务器拿到播放路径，如果path无效，就使用最近一次有效的同质量同语言的播放路径
                                urlString = getPlayurlByQuality(currentVoloumUrlMap, sourceid, mRequestQuality, false, -1);
                            }
                            playurl = urlString;
                            Message message = new Message();
                            DebugUtil.i("lanmo", "===101010101 PLAY_REQUEST_URL_SUCCESS===");
                            message.what = REQUEST_URL_SUCCESS;
                            mHandler.sendMessage(message);
                        }
                    } else {//本地有直接播放
                        // The local lookup can return an empty string when the matched url is
                        // empty, so this falls back to the source-only lookup.
                        if (urlString == null || "".equals(urlString)) {
                            urlString = getPlayUrlBySourceid(currentVoloumUrlMap, sourceid, false, -1);
                        }
                        currentRecordPosition = getCurrentPlayPostion();
                        playurl = urlString;
                        Message message = new Message();
                        DebugUtil.i("lanmo", "===1111111111111111111111111 PLAY_REQUEST_URL_SUCCESS===");
                        message.what = REQUEST_URL_SUCCESS;
                        mHandler.sendMessage(message);
                    }
                }
            }

        }.start();
    }


    /**
     * from mv menu use
     */
    public void dealMusicMvMenuCallBack(int type, long source, int rate, int quality, String language) {//语言，播放比例，清晰度
        if (type == 0) {//sourcemenu
            // For the source menu, the language argument carries the play model. Integer.parseInt
            // throws on non-numeric text.
            mPreferenceUtil.saveInt(mvid + "playmodel", Integer.parseInt(language));
        } else if (type == 1) {//rate
            // Picking the rate that is already in use does not relayout. It only resumes playback
            // if it was paused or stopped. The same pattern repeats for quality below.
            if (screenRate != rate) {
                screenRate = rate;
                onVideoSizecChange(rate, true);
                mPreferenceUtil.saveInt(mvid + "screenRate", screenRate);
            } else {
                if (mPlayerVideoView.isPauseOrStop()) {
                    mPlayerVideoView.playOrPause(true);
                }
                mPlayerVideoView.setPauseOrStop(false);
            }
        } else if (type == 2) {//quality
            // The chosen quality is saved per mv id, so the next time getRequestQuantity runs for
            // this mv in player type 4, this quality is used.
            if (defaultQuantity != quality) {
                currentRecordPosition = getCurrentPlayPostion();
                startGeturlByCallback(2, source, quality, language);
                DebugUtil.i("yuyu", "quality  ==" + quality);
                mPreferenceUtil.saveInt(mvid + "mvQuantity", quality);

            } else {
                if (mPlayerVideoView.isPauseOrStop()) {
                    mPlayerVideoView.playOrPause(true);
                }
                mPlayerVideoView.setPauseOrStop(false);
            }
        }
    }

    /**
     * from mv flim use
     */
    public void dealMvMenuCallBack(int type, long source, int rate, int quality,
                                   String language) {
        if (type == 0) {//sourcemenu
            // Source ids are compared as strings. When sourceid is null, only a language change
            // starts a new lookup.
            if ((sourceid != null && !sourceid.equals(SteelDataType
                    .getString(source))) || (language != null && !language.equals(defaultLanguage))) {//源或语言发生改变
                currentRecordPosition = getCurrentPlayPostion();
                // A source change keeps the currently requested quality rather than the menu's
                // quality argument.
                startGeturlByCallback(type, source, mRequestQuality, language);
            } else {//如果源和语言都没有改变，就不需要重新播放
                if (mPlayerVideoView.isPauseOrStop()) {
                    mPlayerVideoView.playOrPause(true);
                }
                mPlayerVideoView.setPauseOrStop(false);
            }
        } else if (type == 1) {//rate
            if (screenRate != rate) {//如果screenratio没有发生改变，则点击确定的时候就不进行播放器的布局参数修改
                screenRate = rate;
                onVideoSizecChange(rate, true);
            } else {
                if (mPlayerVideoView.isPauseOrStop()) {//点击屏幕比例的确定键，恢复播放
                    mPlayerVideoView.playOrPause(true);
                }
                mPlayerVideoView.setPauseOrStop(false);
            }
        } else if (type == 2) {//quality
            if (defaultQuantity != quality) {//如果quality没有发生改变则不进行再次播放
                currentRecordPosition = getCurrentPlayPostion();
                startGeturlByCallback(type, source, quality, language);
            } else {
                if (mPlayerVideoView.isPauseOrStop()) {
                    mPlayerVideoView.playOrPause(true);
                }
                mPlayerVideoView.setPauseOrStop(false);
            }
        } else if (type == 3) {
            if (language != null && !language.equals(defaultLanguage)) {
                currentRecordPosition = getCurrentPlayPostion();
                startGeturlByCallback(type, source, mRequestQuality, language);
            } else {
                if (mPlayerVideoView.isPauseOrStop()) {
                    mPlayerVideoView.playOrPause(true);
                }
                mPlayerVideoView.setPauseOrStop(false);
            }
            DebugUtil.i("GGGG", "===currentRecordPosition====" + currentRecordPosition);
            // Only the language branch dismisses the popup menu here.
            mMvPopupMenu.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugUtil.i("lanmo", "===MVPlayVideoActivity onCreate====");
        // Registers this activity as the current player with ScreenManager before any setup runs.
        ScreenManager.getScreenManager().replacePlayerActivity(this);
        setShowNetWork(false);
        // playerType is read before super.onCreate and again after it, so the static field already
        // holds the new type while the base class initialises.
        mPlayerType = getIntent().getIntExtra("playerType", 0);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.mv_video_player);
        mPlayerType = getIntent().getIntExtra("playerType", 0);
        isNotBackHome = getIntent().getBooleanExtra("isNotBackHome", false);
        DebugUtil.i("TAG", "mv play type ==" + mPlayerType);
        inflater = getLayoutInflater();
        initView(mPlayerType);
        initData(mPlayerType);

        setOnListener(mPlayerType);
        setPlayerWindows(mPlayerType);
        setPlayerLayoutParams(mPlayerType);
        startLoadComplete();
        // Runs last because it depends on groupid, mvid and volumeindex, which are set by the
        // loading steps above.
        setChildData();
    }

    /**
     * 儿童模式播放记录
     */
    private void setChildData() {
        // Child-mode playback counting applies only to group "16".
        if (StringUtils.isNotEmpty(groupid) && "16".equals(groupid)) {
            if (mvApplication.getSavaValue("canplay") == 1) {
                return;
            }
            // No more counting once the stored times reach the configured limit. For example, with
            // childset 2 and childtimes 2 it returns here.
            if (mvApplication.getSavaValue("childset") <= mvApplication.getSavaValue("childtimes")) {//儿童模式2次播放结束
                return;
            }
            int childset = mvApplication.getSavaValue("childset");
            // Records at most once per activity, because hasStorePlayRecord is set right after. It
            // is skipped when the episode is already stored or volumeindex is empty.
            if (childset != 0 && !hasStorePlayRecord && !curMvIDInShare(volumeindex) && !SteelDataType.isEmpty(volumeindex)) {
                int childtimes = mvApplication.getSavaValue("childtimes");
                // The key is mvid followed by volumeindex, and the stored value is the current
                // times plus one. For example, mvid "12" and volumeindex "3" store under "123".
                mvApplication.saveMvId(mvid + volumeindex, childtimes + 1);
                hasStorePlayRecord = true;
                detecthasStorePlayRecord = true;
            }
        }
    }

    public void startLoadComplete() {

        // Types 0 and 4 load an mv or film. Type 2 sets up a channel.
        switch (mPlayerType) {
            case 0:
            case 4:
                // This branch takes everything from the intent extras. It sets isXiriOnVideoDetail
                // to true at the end, so later calls also take this branch.
                if (isXiriOnVideoDetail) {
                    Intent intent = getIntent();
                    groupid = intent.getStringExtra("groupid");
                    mvid = intent.getStringExtra("mvid");
                    mvname = intent.getStringExtra("mvname");
                    volumeindex = intent.getStringExtra("volumeindex");//专辑序号
                    if (getIntent().hasExtra("volumeid"))
                        volumeid = getIntent().getStringExtra("volumeid");//专辑的唯一标识
                    if (getIntent().hasExtra("language"))
                        defaultLanguage = getIntent().getStringExtra("language");
                    // Decides defaultQuantity, and mRequestQuality then mirrors it.
                    getRequestQuantity();
                    mRequestQuality = defaultQuantity;
                    changeQualityState(defaultQuantity);
                    if (4 == mPlayerType) {
                        //音频mv没有传入播放比例时，取上次保存的播放比例
                        if (getIntent().hasExtra("screenscale")) {
                            mScreenScale = getIntent().getStringExtra("screenscale");
                            screenRate = SteelDataType.getInteger(mScreenScale);
                        } else {
                            // With no scale passed, type 4 falls back to the rate saved for this
                            // mv, which defaults to 0. Other types keep the existing screenRate.
                            screenRate = mPreferenceUtil.getInt(mvid + "screenRate", 0);
                        }
                    } else {
                        if (getIntent().hasExtra("screenscale")) {
                            mScreenScale = getIntent().getStringExtra("screenscale");
                            screenRate = SteelDataType.getInteger(mScreenScale);
                        }
                    }

                    // The playtime extra is parsed with SteelDataType.getInteger and becomes both
                    // the start position and the recorded position.
                    if (getIntent().hasExtra("playtime")) {
                        currentPlayPosition = SteelDataType.getInteger(getIntent().getStringExtra("playtime"));
                        currentRecordPosition = currentPlayPosition;
                        DebugUtil.i("GGGG", "===oncreate===currentRecordPosition==" + currentRecordPosition);
                        isHasPlayHistory = true;
                    }
                    // When the previous play completed, the position is forced to 200 and the flag
                    // is cleared, so this applies once.
                    if (isPlayComplete) {
                        currentPlayPosition = 200;
                        currentRecordPosition = currentPlayPosition;
                        isPlayComplete = false;
                    }
                    isXiriOnVideoDetail = true;
                    // 列表和语音直接播放时没有详情页的节目：按传入的影片建一个，播放地址缓存在其上
                    if (currentPlayProgram == null) {
                        currentPlayProgram = new MvProgram();
                        currentPlayProgram.setMvid(mvid);
                        currentPlayProgram.setGroupid(groupid);
                        currentPlayProgram.setMvname(mvname);
                    }
                    mHandler.obtainMessage(GET_REQUEST_DATA, true).sendToTarget();
                } else {
                    if (getIntent().hasExtra("mvname")) {
                        mvname = getIntent().getStringExtra("mvname");
                    }
                    if (getIntent().hasExtra("isWangpanVideo")) {
                        isWangpanVideo = getIntent().getBooleanExtra("isWangpanVideo", false);
                    }
                    // This kind of video has no catalogue entry, so it uses the fixed group "2"
                    // and mvid "-1".
                    if (isWangpanVideo) {
                        groupid = "2";
                        mvid = "-1";
                    } else {
                        groupid = getIntent().getStringExtra("groupid");
                        mvid = getIntent().getStringExtra("mvid");
                    }

                    boolean isgotoPlaySource = false;
                    if (getIntent().hasExtra("sourceurl")) {
                        sourceUrl = getIntent().getStringExtra("sourceurl");
                        if (StringUtils.isNotEmpty(sourceUrl)) {
                            isgotoPlaySource = true;
                            if (!isWangpanVideo) {
                                // Only non-Wangpan videos with a source url are marked as
                                // recommended.
                                isRecommandVideo = true;
                            }
                        }
                    }

                    // Without a source url, the normal initial data loading is used.
                    if (!isgotoPlaySource) {
                        loadingInitData();
                    } else {
                        showHfWaitDialog();
                        if (!isWangpanVideo) {
                            // Resolves the recommended url on a worker thread. A JSONException is
                            // only printed, so no url arrives from this path in that case.
                            new Thread() {

                                @Override
                                public void run() {

                                    try {
                                        mGetMvBaseVolume.getRecomandPlayUrl(sourceUrl, mvid);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        } else {
                            // A Wangpan video plays the source url directly, without a lookup.
                            playurl = sourceUrl;
                            if (StringUtils.isNotEmpty(playurl)) {
                                playVideo(playurl);
                            }
                        }
                    }
                }
                break;
            case 2:
                DebugUtil.i("TAG", "mv play OSD_PALYER ==" + channelname);
                chanleNo = getIntent().getStringExtra("channelnumber");
                channelname = getIntent().getStringExtra("channelname");
                chanlestartDate = getIntent().getLongExtra("startDate", 0);
                // When the intent carries no endDate, it defaults to -1, and startDate defaults to
                // 0.
                chanleendDate = getIntent().getLongExtra("endDate", -1);
                if (getIntent().hasExtra("windowid")) {
                    mWindowsid = getIntent().getStringExtra("windowid");
                }
                showHfWaitDialog();
                setXiriUrl();
                break;

            default:
                break;
        }
    }

    /**
     * Priority order: the intent extra first, then for type 4 the quality saved per mv, and
     * finally the global saved index (default 1) mapped through changeQualityByIndex. The -1
     * default is a marker meaning nothing was saved for this mv.
     */
    private void getRequestQuantity() {
        if (getIntent().hasExtra("defaultQuantity")) {
            defaultQuantity = getIntent().getIntExtra("defaultQuantity", -1);
        } else {
            if (4 == mPlayerType) {//音频mv，先取该影片之前保存的清晰度
                defaultQuantity = mPreferenceUtil.getInt(mvid + "mvQuantity", -1);
                if (defaultQuantity == -1) {
                    int quantityIndex = mPreferenceUtil.getInt("mvQuantity", 1);
                    defaultQuantity = changeQualityByIndex(quantityIndex);
                }
            } else {
                int quantityIndex = mPreferenceUtil.getInt("mvQuantity", 1);//默认清晰度下标为1
                defaultQuantity = changeQualityByIndex(quantityIndex);
            }
        }
        // Keeps the requested quality and the UI state in step with the chosen default.
        mRequestQuality = defaultQuantity;
        changeQualityState(defaultQuantity);
    }


    public void setPlayerLayoutParams(int type) {
        mPlayerVideoView.setmPlayerType(type);
        // Types 0 and 4 show buffer progress. Types 1 and 2 hide it and notify the Xiri service.
        switch (type) {
            case 0:
            case 4:
                mPlayerVideoView.getControlView().showBufferProgress();
                break;
            case 1:
            case 2:
                mPlayerVideoView.getControlView().hideBufferProgress();
                // With no playing channel, an empty name is sent instead.
                if (playingChannel != null) {
                    XiriCommandService.notifyTVBackStatus(instance, playingChannel.getTvName(), true);
                } else {
                    XiriCommandService.notifyTVBackStatus(instance, "", true);
                }

                break;

            default:
                break;
        }
        // Applied after the type-specific setup for every type, including unknown ones.
        startSetFullState(type);
    }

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
                        mHandler.obtainMessage(GET_REQUEST_DATA, (Boolean) true).sendToTarget();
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
                hidePopViewDelays(HIDE_SOURCE_MENU_DIALOG, 0, true);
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
                        mHandler.removeMessages(HIDE_SOURCE_MENU_DIALOG);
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
                        hidePopViewDelays(HIDE_COMM_VOLUME_MENU_DIALOG, 0, true);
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
                        hidePopViewDelays(HIDE_VARIETY_VOLUME_MENU_DIALOG, 0, true);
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
                hidePopViewDelays(HIDE_SOURCE_MENU_DIALOG, 0, true);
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
                hidePopViewDelays(HIDE_SOURCE_MENU_DIALOG, 0, false);
            }
        };
        // The loading animation image is skipped for type 1 live playback.
        if (mPlayerType != 1)
            mPlayerVideoView.showAnimationImgage();
    }
	
	private void initSourceIdChineseName() {
		source_id_chinaese_map = new HashMap<String, String>();
		source_id_chinaese_map.put(SteelDataType.getString(128L), "土豆");
		source_id_chinaese_map.put(SteelDataType.getString(8192L), "CNTV");
		source_id_chinaese_map.put(SteelDataType.getString(4096L), "电影网");
		source_id_chinaese_map.put(SteelDataType.getString(32L), "风行");
		source_id_chinaese_map.put(SteelDataType.getString(16384L), "华数");
		source_id_chinaese_map.put(SteelDataType.getString(2048L), "JUC");
		source_id_chinaese_map.put(SteelDataType.getString(16L), "乐视");
		source_id_chinaese_map.put(SteelDataType.getString(1024L), "PPS");
		source_id_chinaese_map.put(SteelDataType.getString(512L), "PPTV");
		source_id_chinaese_map.put(SteelDataType.getString(4L), "爱奇艺");
		source_id_chinaese_map.put(SteelDataType.getString(8L), "腾讯");
		source_id_chinaese_map.put(SteelDataType.getString(256L), "新浪");
		source_id_chinaese_map.put(SteelDataType.getString(2L), "搜狐");
		source_id_chinaese_map.put(SteelDataType.getString(1L), "优酷");
		source_id_chinaese_map.put(SteelDataType.getString(64L), "56视频");
		source_id_chinaese_map.put(SteelDataType.getString(32768L), "芒果");
		source_id_chinaese_map.put(SteelDataType.getString(65536L), "新蓝");
		// Re-puts the same key and value already put above, so the map is unchanged; dropping
		// either line keeps the same contents.
		source_id_chinaese_map.put(SteelDataType.getString(16384L), "华数");
		source_id_chinaese_map.put(SteelDataType.getString(8388608L), "凤凰网");
		source_id_chinaese_map.put(SteelDataType.getString(536870912L), "响巢");
		// The only key passed as an int literal rather than a long; the value is the same, but it
		// goes through whichever getString overload accepts an int.
		source_id_chinaese_map.put(SteelDataType.getString(4194304), "CUTV");
		source_id_chinaese_map.put(SteelDataType.getString(2147483648L), "网易");
		source_id_chinaese_map.put(SteelDataType.getString(8589934592L), "bilibili");
		source_id_chinaese_map.put(SteelDataType.getString(4294967296L), "ACFUN");
		source_id_chinaese_map.put(SteelDataType.getString(137438953472L), "音悦台");
	}
	private void registerDetailLoadReceiver(int type) {
		IntentFilter if1 = new IntentFilter();
		if1.addAction("com.iflytek.zbmv.queryitem");
		if1.addAction("COM.VALVILIN.OPEN.HF");
		if1.addAction(SceneConstant.COM_VIDEO_OSD_MV_ACTION);
		switch (type) {
		case 0:
			if1.addAction("com.load.detail.volume.success");
			if1.addAction("com.load.detail.base.success");
			if1.addAction("bd.get.playurl.failed");
			if1.addAction("bd.get.playurl.success");
			break;
		case 1:
		case 2:
			if1.addAction("COM.VALVILIN.TVBACK.NEXTCHANLE");
			if1.addAction("COM.VALVILIN.TVBACK.PRECHANLE");
			if1.addAction("COM.VALVILIN.TVBACK.APPOINT.CHANLE");
			break;

		default:
			break;
		}
		registerReceiver(detailLoadReceiver, if1);
	}

	private void showToastMessage(String text, int time) {
		UniversalDialog.Builder builder = new UniversalDialog.Builder(getApplicationContext());
		builder.showToastMessage(text.trim(), time);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (hfDateView != null) {
			hfDateView.start();
		}
		mScene.init(this);
		// On resume, a group 16 volume over its child play limit shows the notice dialog, and
		// message 10061 follows 5 seconds later.
		if(!checkDongManCanPlay(volumeindex)){
			createChildNoticeAlterDialog(R.drawable.childnotice);
			mHandler.sendEmptyMessageDelayed(CAN_NOT_PLAY_DONGMA,5000);
		}
		
		checkStartSeekInfo();
		acquireWakeLock();
		// Registered here and unregistered in onPause, so actions arrive only while in the
		// foreground; the action set depends on mPlayerType at resume time.
		registerDetailLoadReceiver(mPlayerType);
		notifyState();
		Log.i("GGGG", "==onResume==selectVolumeListMap===" + selectVolumeListMap + "===selectGroupList==" + selectGroupList);
		// Type 0 always restarts from playurl on resume; type 4 restarts only if the view was left
		// paused or stopped. Clearing the pause flag first keeps the play call from being treated
		// as still paused.
		if (mPlayerType == 0 || (mPlayerType == 4 && mPlayerVideoView != null && mPlayerVideoView.isPauseOrStop())) {
			mPlayerVideoView.setPauseOrStop(false);
			if (StringUtils.isNotEmpty(playurl)) {
				playVideo(playurl);
				// Message 10008 is posted only when the Baidu player path is not in use.
				if (!isStartBaiduPlayer) {
					mHandler.sendEmptyMessage(DO_SEEK_ACTION);
				}
			}
		}
		if (mPlayerType == 0 || mPlayerType == 2 || mPlayerType == 4) {
			if (playingChannel != null) {
				XiriCommandService.notifyTVBackStatus(instance, playingChannel.getTvName(), true);
			} else {
				XiriCommandService.notifyTVBackStatus(instance, "", true);
			}
		}
		 
		if (mHomeKeyReceiver == null){
			mHomeKeyReceiver = new HomeWatcherReceiver(this);
		}
		// Paired with the unregister in onPause; the receiver object is created once and reused
		// across resumes.
		HomeWatcherReceiver.registerHomeKeyReceiver(getApplicationContext(), mHomeKeyReceiver);
	}

	public void notifyState() {
		switch (mPlayerType) {
		case 0:
		case 4:
			XiriCommandService.notifyTVLiveStatus(getApplicationContext(), "", false);
			XiriCommandService.notifyTVBackStatus(getApplicationContext(), "", false);
			break;

		case 1:
		case 2:
			if (playingChannel != null) {
				XiriCommandService.notifyTVBackStatus(instance, playingChannel.getTvName(), true);
			} else {
				XiriCommandService.notifyTVBackStatus(instance, "", true);
			}
			break;
		case 3:
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mScene.release();
		if (hfDateView != null) {
			hfDateView.stop();
		}
		if (mPlayerType == 0 || mPlayerType == 4) {
			// Snapshots the play position for types 0 and 4 before addtoHistory, so history
			// records where playback stood at pause.
			currentRecordPosition = currentPlayPosition;
		}
		addtoHistory();
		if (mPlayerVideoView != null) {
			mPlayerVideoView.pause();
		}
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Drops the pending messages that must not fire while paused; the ones cleared in onStop
		// may still run between pause and stop.
		mHandler.removeMessages(GET_DURATION);
		mHandler.removeMessages(DISMISS_DIALOG);
		mHandler.removeMessages(NO_RESPONSE_CHANGE_URL);
		mHandler.removeMessages(10028);
		mHandler.removeMessages(PLAY_VIDEO_ERROR);
		mHandler.removeMessages(200100);
		if (detailLoadReceiver != null) {
			unregisterReceiver(detailLoadReceiver);
		}
		HomeWatcherReceiver.unregisterHomeKeyReceiver(getApplicationContext(), mHomeKeyReceiver);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mHandler.removeMessages(10001);
		mHandler.removeMessages(SHOW_LOADING_NET_SPEED);
		mHandler.removeMessages(PLAY_HF_START_SEEK);
		mHandler.removeMessages(4000015);
		if (mPlayerVideoView != null) {
			mPlayerVideoView.stopPlayback();
		}
		releaseWakeLock();
		// Thread.stop can throw on current runtimes; the catch lets onStop go on, and
		// the field is cleared either way.
		if(changeUrlThread != null){
			try {
				changeUrlThread.stop();
				changeUrlThread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
			changeUrlThread = null;
		}
		if (mvVarietyDetailMenu != null && mvVarietyDetailMenu.isShowing()) {
			mvVarietyDetailMenu.dismiss();
		}
		if (mvDetailMenu != null && mvDetailMenu.isShowing()) {
			mvDetailMenu.dismiss();
		}
		// Tells the voice service that neither live nor playback is active once the screen is no
		// longer visible.
		XiriCommandService.notifyTVLiveStatus(getApplicationContext(), "", false);
		XiriCommandService.notifyTVBackStatus(getApplicationContext(), "", false);
	}

	// 分组 16 的节目受儿童观看次数限制
	private boolean checkDongManCanPlay(String volumeindex) {
		boolean canPlay = true;
		if (StringUtils.isNotEmpty(groupid) && "16".equals(groupid)) {
			if (SteelDataType.isEmpty(volumeindex)) {
				return canPlay;
			}

			int childtimes = mvApplication.getSavaValue("childtimes");
			int childset = mvApplication.getSavaValue("childset");
			if (childset > childtimes) {
				mvApplication.save(0, "canplay");
			}

			if (mvApplication.getSavaValue("canplay") == 0) {
				// A childset of 0 or a childtimes of 0 never blocks, so a zero limit means no
				// limit.
				if (childtimes >= childset && childtimes > 0 && childset != 0) {
					canPlay = false;
					if (!curMvIDInShare(volumeindex)) {
						mvApplication.save(1, "canplay");
					}
				} else {
					canPlay = true;
				}
			} else {
				canPlay = false;
			}

		}

		// A shared volume overrides every check above, including a stored canplay of 1.
		if (curMvIDInShare(volumeindex)) {// 如果当前的mvid 是通过分享过来的，所以不需要验证
			canPlay = true;
		}

		return canPlay;
	}

	/**
	 * The shared set holds keys made of mvid joined directly to volumeindex, with no separator; a
	 * null set or empty index counts as not shared.
	 */
	private boolean curMvIDInShare(String volumeindex) {
		boolean inShare = false;
		HashSet<String> hashValue = mvApplication.getSharedPreSet("mvidarr");
		if (hashValue != null && !SteelDataType.isEmpty(volumeindex)) {
			if (hashValue.contains(mvid + "" + volumeindex)) {
				inShare = true;
			}
		}
		return inShare;
	}

	@SuppressLint("NewApi")
	private void createChildNoticeAlterDialog(Object bg) {
		if (myChildNoticeDialog == null) {
			myChildNoticeDialog = new Dialog(this, R.style.loading_dialog);
		}

		AutoLinearLayout inflaterView;
		View inflaterStopView = inflater.inflate(R.layout.stop_mv_layout, null);
		inflaterStopView.findViewById(R.id.key_alert_view).setVisibility(View.GONE);
		inflaterView = (AutoLinearLayout) inflaterStopView.findViewById(R.id.stop_mv);
		inflaterView.setBackgroundResource((Integer) bg);

		// The system alert window type lets the notice sit over other windows and needs the
		// matching overlay permission.
		myChildNoticeDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		myChildNoticeDialog.getWindow().setContentView(inflaterStopView,
				new LinearLayout.LayoutParams(screenWidth, screenHeight));
		myChildNoticeDialog.show();
	}
	
	private void handleBackEvent() {
		// In playback modes with the EPG panel (type 1, or type 2 when next OSD is allowed), back
		// leaves full screen for the panel view instead of finishing. Other types finish unless
		// the controller is showing during play, which back only hides.
		if (mPlayerType == 1 || (mPlayerType == 2 && isCanPlayNextOSD)) {
			if (isFull) {
				if (mPlayerVideoView.isControlViewShow()) {
					if (mPlayerVideoView.isPauseOrStop()) {
						setStatusImage(5);
						setHfVideoView();
						mPlayerVideoView.setPauseOrStop(true);
					} else {
						hideController(0);
					}
				} else {
					setStatusImage(4);
					setHfVideoView();
				}
			} else {
				onPlayFinished(true);
			}
		} else {
			if (mPlayerVideoView.isControlViewShow()) {
				if (mPlayerVideoView.isPauseOrStop()) {
					onPlayFinished(true);
				} else {
					hideController(0);
				}
			} else {
				onPlayFinished(true);
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Out of full screen in panel modes, left steps the checked day back by one. From day
			// 0 it moves focus to the channel list instead. Focus returns unconsumed so the list
			// can still move it.
			if (!isFull && (mPlayerType == 1 || (mPlayerType == 2 && isCanPlayNextOSD))) {
				consumed = false;
				if ((programAdapter != null && (program_listview.hasFocus() || programAdapter.getCount() == 0))) {
					if (channel_listview.hasFocus()) {
						channel_listview.setSelection(0);
					}
					if (weekOfDays[0].isChecked()) {
						channel_listview.setFocusable(true);
						weekOfDays[0].setNextFocusRightId(R.id.hf_channel_list);
						channel_listview.requestFocus();
						break;
					} else if (weekOfDays[1].isChecked()) {
						weekOfDays[0].performClick();
						break;
					} else if (weekOfDays[2].isChecked()) {
						weekOfDays[1].performClick();
						break;
					} else if (weekOfDays[3].isChecked()) {
						weekOfDays[2].performClick();
						break;
					} else if (weekOfDays[4].isChecked()) {
						weekOfDays[3].performClick();
						break;
					} else if (weekOfDays[5].isChecked()) {
						weekOfDays[4].performClick();
						break;
					} else if (weekOfDays[6].isChecked()) {
						weekOfDays[5].performClick();
						break;
					}
				} else {
					for (int i = 0; i < weekOfDays.length; i++) {
						weekOfDays[i].setFocusable(false);
					}
				}
			} else {
				// Two presses under 1000 ms apart count as a quick press; the first press since
				// launch never does.
				long times = System.currentTimeMillis();
				if (mCurrentDownTime != 0) {
					if (times - mCurrentDownTime >= 1000) {
						isQuickDown = false;
					} else {
						isQuickDown = true;
					}
				} else {
					isQuickDown = false;
				}
				DebugUtil.i("DDD", "isQuickDown 2-==" + isQuickDown);
				mCurrentDownTime = times;
				mPlayerVideoView.cancelDectPeopelTimerTask();
				if (isHandleSkipEnd()) {
					mHandler.removeMessages(DO_SKIP_END_SEEK);
					mHandler.sendEmptyMessage(MV_HIDE_END_SEEK_TOAST);
				}
				
				// Seeking happens only once playback has a position and the controller is already
				// showing. Types 0 and 4 need the current source to allow seeking too. Otherwise
				// the first press only shows the controller.
				if(getCurrentPlayPostion() > 0) {
					if (mPlayerVideoView.isControlViewShow() && (mPlayerType != 0 && mPlayerType != 4 || isCurrentSourceForward())) {
						handleForwardOrBack(3);
					} else {
						mPlayerVideoView.updateControlView(true);
						showController();
					}
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_MEDIA_REWIND:
		case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
			// Right and the media seek keys move the checked day forward and wrap from day 6 to
			// day 0, then focus the program list.
			if (!isFull && (mPlayerType == 1 || (mPlayerType == 2 && isCanPlayNextOSD))) {
				if ((programAdapter != null && (program_listview.hasFocus() || programAdapter.getCount() == 0))) {
					channel_listview.setFocusable(false);
					if (weekOfDays[0].isChecked()) {
						weekOfDays[1].performClick();
						program_listview.requestFocus();
						break;
					} else if (weekOfDays[1].isChecked()) {
						weekOfDays[2].performClick();
						program_listview.requestFocus();
						break;
					} else if (weekOfDays[2].isChecked()) {
						weekOfDays[3].performClick();
						program_listview.requestFocus();
						break;
					} else if (weekOfDays[3].isChecked()) {
						weekOfDays[4].performClick();
						program_listview.requestFocus();
						break;
					} else if (weekOfDays[4].isChecked()) {
						weekOfDays[5].performClick();
						program_listview.requestFocus();
						break;
					} else if (weekOfDays[5].isChecked()) {
						weekOfDays[6].performClick();
						program_listview.requestFocus();
						break;
					} else if (weekOfDays[6].isChecked()) {
						weekOfDays[0].performClick();
						program_listview.requestFocus();
						break;
					}
				}
			} else if (isFull && getCurrentPlayPostion() > 0) {
				long times = System.currentTimeMillis();
				if (mCurrentDownTime != 0) {
					if (times - mCurrentDownTime >= 1000) {
						isQuickDown = false;
					} else {
						isQuickDown = true;
					}
				} else {
					isQuickDown = false;
				}
				DebugUtil.i("DDD", "isQuickDown 1-==" + isQuickDown);
				mCurrentDownTime = times;
				
				if (isHandleSkipEnd()) {
					mHandler.removeMessages(DO_SKIP_END_SEEK);
					mHandler.sendEmptyMessage(MV_HIDE_END_SEEK_TOAST);
				}
				mPlayerVideoView.cancelDectPeopelTimerTask();
				DebugUtil.i("GGGG","==onkeydown  sourceid===" + sourceid + "==isCurrentSourceForward==" + isCurrentSourceForward());
				if (mPlayerVideoView.isControlViewShow() && (mPlayerType != 0 && mPlayerType != 4 || isCurrentSourceForward())) {
					handleForwardOrBack(2);
				} else {
					mPlayerVideoView.updateControlView(true);
					showController();
				}
				break;
			}
			// Reached when neither branch seeks, so the key goes back unconsumed.
			consumed = false;
			break;
		case KeyEvent.KEYCODE_BACK:
			handleBackEvent();
			break;
		default:
			consumed = super.onKeyDown(keyCode, event);
			break;
		}
		return consumed;
	}


	private void handleForwardOrBack(int state) {
		// Drops a pending 10074 so it cannot act on the state this seek is about to change.
		mHandler.removeMessages(PALY_SEEK_DELAY_UP);
		mPlayerVideoView.handleForwardOrBack(state);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = super.dispatchKeyEvent(event);
		return result;

	}
	   
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			DebugUtil.i("GGGG", "KeyEvent.KEYCODE_ENTER");
			long curt = System.currentTimeMillis();
			// Enter or center presses less than 1500 ms after the last accepted one are ignored,
			// so a held or bounced key cannot toggle play and pause twice.
			if (curt - mCurrentClickEnterTime < 1500) {
				break;
			}
			mCurrentClickEnterTime = curt;


				if (isFull) {
					 // The pause toggle is skipped until playback has a position above zero, which
					 // keeps a press during loading from pausing a stream that has not started.
					 if (getCurrentPlayPostion() <= 0) {
						break;
					 }
					 playOrPause(true);
				 }

			

			break;

		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (isFull) {
				// In full screen, Down while paused or stopped only restarts the timer with false
				// and does not open the episode menu.
				if ((mPlayerVideoView.isPauseOrStop())
						&& keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                    mPlayerVideoView.starRunTimer(false);
					break;
				}

			} else {
				break;
			}

			// The episode menu is offered only for type 0 players showing neither wangpan nor
			// recommended videos.
			if (isWangpanVideo || isRecommandVideo
					|| mPlayerType != 0) {
				break;
			}

				
				showEpisodeMenu(false);
			

			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			   DebugUtil.i("GGGG","up KEYCODE_DPAD_LEFT");
               DebugUtil.i("DDD","isQuickDown 4-=="+isQuickDown);
				if (isFull) {
					// Any pending 10074 is cancelled first, so only one is ever queued. After a
					// quick key-down it is delayed 1000 ms, letting repeated left or right presses
					// merge into one.
					mHandler.removeMessages(PALY_SEEK_DELAY_UP);
					if (!isQuickDown) {
					     mHandler.sendEmptyMessage(PALY_SEEK_DELAY_UP);					
					} else {
						 mHandler.sendEmptyMessageDelayed(PALY_SEEK_DELAY_UP, 1000);	
					}				    
				} else {
					break;
				}

			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			   DebugUtil.i("GGT","up KEYCODE_DPAD_RIGHT");
			   DebugUtil.i("DDD","isQuickDown 3-=="+isQuickDown);
			if (isFull) {
                   mHandler.removeMessages(PALY_SEEK_DELAY_UP);
                   if (!isQuickDown) {
                       mHandler.sendEmptyMessage(PALY_SEEK_DELAY_UP);
                   } else {
                       mHandler.sendEmptyMessageDelayed(PALY_SEEK_DELAY_UP, 1000);
                   }
			} else {
				break;
			}

			break;

		case KeyEvent.KEYCODE_MENU:

		case KeyEvent.KEYCODE_MEDIA_STOP:
			if (isDown) {
				break;
			}
			// Type 1, and type 2 once isCanPlayNextOSD is set, use Menu or Stop to switch between
			// full and small screen. Types 0 and 4 use it to open or close a popup menu instead.
			if ((mPlayerType == 1 || (mPlayerType == 2 && isCanPlayNextOSD))) {
				if (isFull) {
					boolean isPause = mPlayerVideoView
							.isPauseOrStop();
					if (!isPause) {
						setStatusImage(4);

					} else {
						setStatusImage(5);
					}
					setHfVideoView();
					// setHfVideoView may change the pause state, so a paused stream is marked
					// paused again afterwards.
					if (isPause) {
						mPlayerVideoView.setPauseOrStop(true);
					}

					DebugUtil.i(
							"Ryan",
							"MVPlayVideoActivity->onkeyDown():mPlayerVideoView.isPauseOrPlay = "
									+ mPlayerVideoView.isPauseOrStop());
				} else {
					fullScreen();
					if (mPlayerVideoView.isPauseOrStop()) {
						setStatusImage(1);
					}
				}

			} else if ((mPlayerType == 0 || 4 == mPlayerType) && !isRecommandVideo) {
				if (!isWangpanVideo) {
					if((mMvPopupMenu != null) && (!mMvPopupMenu.isShowing())){
						if (!isWouldExit) {
							showMenu();
						}
					}else if((mMvPopupMenu != null) && (mMvPopupMenu.isShowing())){
						mMvPopupMenu.dismiss();
					}
				} else {
					if(mMvBaiduMenu!=null && mMvBaiduMenu.isShowing()){
						if (mMvBaiduMenu != null && mMvBaiduMenu.isShowing()) {
							mMvBaiduMenu.dismiss();
						}
					}else{
						if (!isWouldExit) {
							showMenu();
						}
					}
					
				}
			}

			break;
		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	private void showEpisodeMenu(boolean isXiri) {
		  hideController(0);
		  // With no episode data yet, nothing opens. Voice (Xiri) requests get spoken feedback,
		  // while key presses fail silently.
		  if (selectVolumeListMap == null || selectVolumeListMap.size() <= 0) {
			   if (isXiri) {
				   mFeedback.feedback("正在获取集数信息，请稍后重试", 4);
			   }
		   } else {
               // Groups 2, 1024 and 4096 have no episode selection. Groups 8 and 256 use the
               // variety menu only when the program has an introduction, and that path assumes
               // currentPlayProgram is not null.
               if ("2".equals(groupid) || "1024".equals(groupid)
            		   || "4096".equals(groupid)) {
            	   if (isXiri) {
            		   mFeedback.feedback("此页面不支持该功能", 4);
            	   }
				} else if (("8".equals(groupid)||"256".equals(groupid)) && currentPlayProgram.isHasIntroduction()) {			    
					 if (mvVarietyDetailMenu != null) {
	                    	if (!mvVarietyDetailMenu.isShowing()) {
	    						if (isXiri) {
	    							mFeedback.feedback("选集", 2);
	    						}
	    						mvVarietyDetailMenu.clearAllViews();
	    						mvVarietyDetailMenu.setMenuBackground();
	    						setMenuData();
	    						mvVarietyDetailMenu
	    								.setOutsideTouchable(true);
	    						mvVarietyDetailMenu
	    								.setFocusable(true);
	    						
	    						mvVarietyDetailMenu.showAtLocation(parentLayout,
	    								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	    						
	    						// The auto-hide (10070) is set for group 256 but not group 8.
	    						// Likewise, 10069 below is skipped for group 4.
	    						if (!"8".equals(groupid)) {
	    							hidePopViewDelays(HIDE_VARIETY_VOLUME_MENU_DIALOG,0,true);
	    						}						
	    					} else {
	    						if(isXiri){
	    							mFeedback.feedback("选集列表已打开", 4);
	    						}
	    					}
					}
				} else {
					if (mvDetailMenu != null) {
                    	if (!mvDetailMenu.isShowing()) {
    						if (isXiri) {
    							mFeedback.feedback("选集", 2);
    						}
    						mvDetailMenu.clearAllViews();
    						mvDetailMenu.setMenuBackground();
    						reflushMenuData();
    						mvDetailMenu.setOutsideTouchable(true);
    						mvDetailMenu.setFocusable(true);
    						
    						mvDetailMenu.showAtLocation(parentLayout,
    								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    						
    						if (!"4".equals(groupid)) {
    							hidePopViewDelays(HIDE_COMM_VOLUME_MENU_DIALOG,0,true);
    						}						
    					} else {
    						if(isXiri){
    							mFeedback.feedback("选集列表已打开", 4);
    						}
    					}
					}
				}
		   }
		
		   
	}
	private void showWaitDialog(int flag, boolean isNeedCheck, boolean needShowName, boolean changeEpisode) {
		setStatusImage(4);
		String channelName = null;
		if (StringUtils.isNotEmpty(sourceid)) {
			channelName = getSourceName(sourceid);
		}
		DebugUtil.i("TAF", "sourceName ==" + channelName);
		mPlayerVideoView.showWaitDialog(mHandler, mvname,
				groupid, volumeindex,
				getListPositionByVolumeIndex(volumeindex),
				channelName, qualitystate,flag, isNeedCheck, needShowName, changeEpisode);

	}

	/**
	 * 显示等待弹窗
	 */
	private void showHfWaitDialog() {
		hideAlertView();
		setStatusImage(4);
		if (!isPlayTvUrl) {
			// Both branches make the same call, so full screen and small screen show the same
			// dialog. Nothing is shown while a TV URL is playing.
			if (isFull) {
				
				mPlayerVideoView.showWaitDialog(mHandler, currentChannel != null ? currentChannel.getTvName() : null,
						currentProgram != null ? currentProgram.getName() : null,
						10004, true, false);
			} else {
				mPlayerVideoView.showWaitDialog(mHandler, currentChannel != null ? currentChannel.getTvName() : null,
						currentProgram != null ? currentProgram.getName() : null,
						10004, true, false);
			}
		}
		
	}

	private void showSourceAlert() {
		
		// Assumes source_id_chinaese_map is already filled, since a null map would throw here.
		String channelName = source_id_chinaese_map.get(sourceid);
		mPlayerVideoView.showSourceAlert(channelName, qualitystate);
	}

	/**
	 * 隐藏等待弹窗
	 */
	private void dismissWaitDialog(boolean needHideBg) {
		DebugUtil.i("GGGG", "dismissWaitDialog"+mPlayerVideoView.isShowingDialog());
		// The pending 10030 message is cancelled only while a dialog is actually showing.
		if (mPlayerVideoView.isShowingDialog()) {
			mHandler.removeMessages(SHOW_LOADING_NET_SPEED);
			mPlayerVideoView.dismissWaitDialog(needHideBg);
		}
		
	}
	
	private void showController(){
		mPlayerVideoView.showController();
	}

	private void hideController(int delay){
		mPlayerVideoView.hideController(delay);
	}

	private void playMvVideoUrl(String mediaUri,boolean needSeek) {

		String replaceAllUrl = mediaUri.replace("\\", "");
		Map<String, String> map = null;
		if (sourcePropetiesMap != null) {
			map = sourcePropetiesMap.get(sourceid);
		}
		// Sources without a properties entry get an empty map, so the parser never receives null.
		if (map == null) {
			map = new HashMap<String, String>();
			}
		// firstParseUrl is set before the parse, so the check in playRightSuffixUrl compares
		// against this newest request. A null parse result is passed on as "".
		firstParseUrl = replaceAllUrl;
		final String lastUrl = ThirdServerParseUrlBiz.parseUrlByThird(replaceAllUrl, "", map, this);
		DebugUtil.i("XXXX", 0+""+mPlayerVideoView.isShowingDialog());
		playRightSuffixUrl(firstParseUrl, lastUrl == null ? "" : lastUrl,needSeek);
	}

	private void playVideo(String mediaUri) {
		DebugUtil.i("GGGG", "playVideo"+"  playurl == "+playurl);
		String newFilePath = mvApplication.getZipUpgradeUrl();
	
		// While a parse-jar update URL is set, the update is started in the background unless one
		// is already downloading, and the play request is re-posted as message 4000019 after 500
		// ms. Only the latest pending request is kept.
		if (!SteelDataType.isEmpty(newFilePath)) {
			
			if(!HomeRecommendBiz.isDownloadIngJar){
				new Thread() {
					public void run() {
						HomeRecommendBiz homeRecommendBiz = new HomeRecommendBiz(instance);
						homeRecommendBiz.updateParseJar();
					}
				}.start();	
			}
			
			mHandler.removeMessages(MV_WAIT_PLAY_VIDEO);
			Message msg = mHandler.obtainMessage(MV_WAIT_PLAY_VIDEO, mediaUri);
			mHandler.sendMessageDelayed(msg, 500);
		} else {
			mHandler.removeMessages(MV_WAIT_PLAY_VIDEO);
			
			mPlayerVideoView.hidePauseDialog();
		
			// TV-URL mode is left as soon as any other URL is played.
			if (isPlayTvUrl && !mediaUri.equals(tvPlayUrl)) {
				isPlayTvUrl = false;
			}
			mHandler.removeMessages(DO_SKIP_END_SEEK);
			mHandler.sendEmptyMessage(MV_HIDE_END_SEEK_TOAST);
			setHandleSkipEnd(false);
			switch (mPlayerType) {
			case 0:
			case 4:
				mPlayerVideoView.setOnerror(false);
				mPlayerVideoView.setCurrentVideoDuration(0);
				
				// Records playurl, not mediaUri, in the list of URLs already played.
				alreadyPlayUrlList.add(playurl);
				 
				   
				mPlayerVideoView.getControlView().setSeekLayoutParams(0,0,-1,true);
				mPlayerVideoView.setIsSeek(false);
			    mPlayerVideoView.getControlView().setProgressLayoutParams(0,0);
			    setCurrentMoiveName();
		
			   Log.i("aaa", "清晰度===="+qualitystate);
			   Log.i("aaa", "清晰度值:===="+defaultQuantity);
			   // Applies defaultQuantity before the quality label is shown, so the control view
			   // shows the updated qualitystate.
			   changeQualityState(defaultQuantity);
			    mPlayerVideoView.getControlView().setQuantityState(qualitystate); 
			    mPlayerVideoView.getControlView().setSourceImage(mvApplication, sourceid);
				mHandler.removeMessages(NO_RESPONSE_CHANGE_URL);
				curplayIndex = 0;
				mPlayerVideoView.setCurPlayIndex(0);
				// ".m3u" URLs are resolved through parseM3uUrl. All others play directly with a
				// resume seek.
				if (mediaUri.endsWith(".m3u")) {
					isM3u8 = true;
					mPlayerVideoView.setM3u8(true);
					mPlayerVideoView.setCurrentMvM3uModel(null);
					parseM3uUrl(mvid, volumeid, mediaUri);
					
				} else {
					isM3u8 = false;
					mPlayerVideoView.setM3u8(false);
					mPlayerVideoView.setCurrentMvM3uModel(null);
				    DebugUtil.i("GGGG", "====playVideo==currentRecordPosition=="+currentRecordPosition);
					playMvVideoUrl(mediaUri,true);
					DebugUtil.i("GGGG", "1"+mPlayerVideoView.isShowingDialog());
				}
				// Message 10027 is a 20 s check for types 0 and 4, reset on every new play. Types
				// 1 and 2 cancel it.
				mHandler.sendEmptyMessageDelayed(NO_RESPONSE_CHANGE_URL, 20000);

				break;
				
			case 1:
			case 2:
				showHfWaitDialog();
				mHandler.removeMessages(NO_RESPONSE_CHANGE_URL);
				isSourceSuccess = true;
			    mPlayerVideoView.setIsSeek(false);
				// The button that had focus when the request was made becomes the playing one.
				currentPlayRadioButton = currentFocusRadioButton;
			    Log.i("GGGG","====mediaUri===="+ mediaUri);
				Log.i("ZZZ", "====HF_PALYER===="+mPlayerVideoView.getCurPlayIndex());
				firstParseUrl = mediaUri;
				playMvVideoUrl(mediaUri,false);
                mPlayerVideoView.setFocusable(false);
                mPlayerVideoView.setClickable(false);
				break;
			}

		}

	}

	private  void setCurrentMoiveName(){
		String moiveName = mvname;
		// For groups other than 2, 4096 and 16384 with an index, the title adds the index, e.g.
		// name "X" with index 3 gives "X 第3集", or "X 第3期" for groups 8 and 256.
		if (!SteelDataType.isEmpty(volumeindex) && !"2".equals(groupid) && !"4096".equals(groupid) && !"16384".equals(groupid)) {
	        if ("8".equals(groupid) || "256".equals(groupid) ) {
	        	   moiveName = mvname+" "+"第"+volumeindex+"期";
	 		   } else {
	 		        moiveName = mvname+" "+"第"+volumeindex+"集";
	 		   }	        
		}
		if (StringUtils.isNotEmpty(moiveName)) {
			mPlayerVideoView.getControlView().setCurrentMovieName(moiveName);
		}
	}
	
	private void playRightSuffixUrl(final String notParseUrl, final String url,final boolean needSeek) {

		DebugUtil.i("GGGG", "===firsturl==="+url);
		// Player types 1 and 2 stop the current stream before the new one is loaded, and
		// isStartBaiduPlayer is cleared, so in those modes the later branches always use the
		// built-in view.
		if (mPlayerType == 1 || mPlayerType == 2) {
				mNewVideoPlayer.stop();
				isStartBaiduPlayer = false;
		}

		isBaiduPrepared = false;
		if (url.startsWith("http://") && !SteelDataType.isEmpty(ThirdServerParseUrlBiz.thirdParseUrlServer)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String header = url.substring(0,	url.indexOf("/", "http://".length()));
					header +="/getplayurl="+ URLEncoder.encode(notParseUrl);
				    DebugUtil.i("GGGG", "===header==="+header);
					String rigthUrl = VoiceHttpRequest.getUrlContent(header);
					// An empty reply from the parse server falls back to the URL passed in, so
					// playback still starts without the server.
					if(SteelDataType.isEmpty(rigthUrl)){
						rigthUrl=url;
					}
					DebugUtil.i("lanmo", "===rigthUrl==="+rigthUrl+"--isStartBaiduPlayer == "+isStartBaiduPlayer);
					// Plays only if no newer request has replaced firstParseUrl while the network
					// call was running, so a slow reply for an older URL never overrides the
					// current one.
					if (firstParseUrl != null && firstParseUrl.equals(notParseUrl)) {
						if (isStartBaiduPlayer) {
							mPlayerVideoView
							.setOpenBaiduPlayer(isStartBaiduPlayer);
						    mNewVideoPlayer.playVideo(rigthUrl, null,
								   isStartBaiduPlayer);
						    isPreparedSeek = true;
						    if (needSeek) {
						        // The resume seek (message 10008) is posted only when the caller
						        // asked for it and isCurrentSourceForward() allows it. Player
						        // types 1 and 2 always pass false from playVideo.
						        if (isCurrentSourceForward()) {
						         	mHandler.sendEmptyMessage(DO_SEEK_ACTION);
						         }
						     }
						    
					
						} else {
							mPlayerVideoView.setOpenBaiduPlayer(false);
							mPlayerVideoView.setVideoPath(rigthUrl);
							isPreparedSeek = true;
						    if (needSeek) {
						        if (isCurrentSourceForward()) {
						        	mHandler.sendEmptyMessage(DO_SEEK_ACTION);
						        }
						    }
						}
					}
				}
			}).start();

		} else {
			if (isStartBaiduPlayer) {
				mPlayerVideoView.setOpenBaiduPlayer(isStartBaiduPlayer);
				mNewVideoPlayer.playVideo(url, null, isStartBaiduPlayer);
				isPreparedSeek = true;
			    if (needSeek) {
		        	if (isCurrentSourceForward()) {  
		                mHandler.sendEmptyMessage(DO_SEEK_ACTION);
		        	}
		    	}		         
		
			} else {
				mPlayerVideoView.setOpenBaiduPlayer(false);
				mPlayerVideoView.setVideoPath(url);
				isPreparedSeek = true;
			    if (needSeek) {
		        	if (isCurrentSourceForward()) {  
		        		mHandler.sendEmptyMessage(DO_SEEK_ACTION);
		        	}
			    }
		    
			}
		}
	}

	private void playOrPause(boolean isShowOSD) {
		mPlayerVideoView.playOrPause(isShowOSD);
		if (isShowOSD) {
			// With the OSD shown, pausing starts the view's timer and resuming cancels its timer
			// task.
			if (mPlayerVideoView.isPauseOrStop()) {
				mPlayerVideoView.starRunTimer(true);
			} else {
				mPlayerVideoView.cancelDectPeopelTimerTask();
					
				}
			}
	}
	/**
	 * 显示暂停或播放按钮
	 */
	private void setStatusImage(int status) {
		mPlayerVideoView.setStatusImage(status);
	}

	

	private void onPlayFinished(boolean isKeyOrXiriExit) {
		// On a key or voice exit, the first press only shows a hint (10075) and schedules 10076
		// after 2500 ms. A second press more than 2000 ms later repeats the hint. Only a press
		// within 2000 ms, or a call with isKeyOrXiriExit false, actually tears down playback.
		if (System.currentTimeMillis() - lastClickTimes > 2000
				&& isKeyOrXiriExit) {
			mHandler.sendEmptyMessage(SHOW_QUIT_CONFIRM_DIALOG);
			mHandler.sendEmptyMessageDelayed(
					HIDE_QUIT_CONFIRM_DIALOG, 2500);
			lastClickTimes = System.currentTimeMillis();
		} else {
			mHandler.sendEmptyMessage(HIDE_QUIT_CONFIRM_DIALOG);
			DebugUtil.i("GGGG", "videoplayer onPlayFinished");
			sendBroadcast(new Intent("bd.get.playurl.end"));
			dismissWaitDialog(true);
			setStatusImage(4);
			hideController(0);
			if (networkdialog != null) {
				networkdialog.dismiss();
			}
			if (mPlayerVideoView != null)
				mPlayerVideoView.stopPlayback();

			// The pending 10006/10007 messages are cleared before finish(), so a queued play
			// request cannot restart playback on a finishing activity.
			removeAllMessages();
			ScreenManager.getScreenManager().removePlayerActivity(
					MVPlayVideoActivity.this);
			// isExitsApp is queried after this activity is removed from the player stack, so the
			// result reflects the state without this player.
			boolean isend = ScreenManager.isExitsApp("player");
			// The mPlayerType value decides where to return: 0 goes to the detail screen or the
			// main page (selectId 0), 1 to the main page with selectId 3, 2 to the main page and
			// then OSDXiriFinish, and 4 to the music video page. Any other type just finishes.
			switch (mPlayerType) {
			case 0:
				if (isXiriOnVideoDetail && !isRecommandVideo
						&& !isWangpanVideo) {
					DebugUtil.i("GGGG", "isXiriOnVideoDetail");
					// Groups "4096" are never reopened in PlayTVActivity. An empty groupid also
					// skips it.
					if (StringUtils.isNotEmpty(groupid)
							&& !"4096".equals(groupid)) {
						Intent intent = new Intent();
						intent.setClass(MVPlayVideoActivity.this,
								PlayTVActivity.class);
						intent.putExtra("isOnTvDemandReslult",
								isXiriOnVideoDetail);
						intent.putExtra("mvid", mvid);
						intent.putExtra("groupid", groupid);
						intent.putExtra("volumeid", volumeid);
						if (StringUtils.isNotEmpty(mvname))
							intent.putExtra("mvname", mvname);
						intent.putExtra(
								"isfromxiri",
								getIntent().getBooleanExtra("isfromxiri", false));
						startActivity(intent);
					}
				} else {
					if (isend && !isNotBackHome) {
						Intent newIntent = new Intent(
								MVPlayVideoActivity.this, MainActivity.class);
						newIntent.putExtra(
								"isfromxiri",
								getIntent().getBooleanExtra("isfromxiri", false));
						newIntent.putExtra("selectId", 0);
						startActivity(newIntent);
					}
				}
				break;
			case 1:
				if (isend) {
					Intent intent = new Intent(MVPlayVideoActivity.this,
							MainActivity.class);
					intent.putExtra("isfromxiri", getIntent().getBooleanExtra("isfromxiri", false));
					intent.putExtra("selectId", 3);
					startActivity(intent);
				}

				break;
			case 2:
				if (isend && !isNotBackHome) {
					Intent intent = new Intent(MVPlayVideoActivity.this,
							MainActivity.class);
					intent.putExtra("isfromxiri", getIntent().getBooleanExtra("isfromxiri", false));
					startActivity(intent);
				}
				OSDXiriFinish();
				break;
			case 4:
				if (isend && !isNotBackHome) {
					Intent newIntent = new Intent(MVPlayVideoActivity.this,
							MusicVideoActivity.class);
					newIntent.putExtra("isfromxiri", getIntent().getBooleanExtra("isfromxiri", false));
					newIntent.putExtra("selectId", 0);
					startActivity(newIntent);
				}
				break;
			}
			finish();
		}
	}

	private void onXiriPlayFinished() {
		DebugUtil.i("GGGG", "videoplayer onPlayFinished");
		dismissWaitDialog(true);
		if (networkdialog != null) {
			networkdialog.dismiss();
		}
		if (mPlayerVideoView != null)
			mPlayerVideoView.stopPlayback();

		removeAllMessages();
		ScreenManager.getScreenManager().removePlayerActivity(
				MVPlayVideoActivity.this);
		boolean isend = ScreenManager.isExitsApp("player");
		// The activity returns to MainActivity only when this was the last player and it did not
		// come from a voice detail screen. Otherwise it returns to the detail screen, except for
		// groups "4096" and "16384".
		if (isend && !isXiriOnVideoDetail && !isNotBackHome) {
			Intent intent = new Intent(MVPlayVideoActivity.this,
					MainActivity.class);
			intent.putExtra("isXiri", true);
			startActivity(intent);
		} else {
			if (isXiriOnVideoDetail && !"4096".equals(groupid) && !"16384".equals(groupid)) {
				DebugUtil.i("GGGG", "isXiriOnVideoDetail");
				Intent intent = new Intent();
				intent.setClass(MVPlayVideoActivity.this,
						PlayTVActivity.class);
				intent.putExtra("isXiri", true);
				intent.putExtra("isOnTvDemandReslult", isXiriOnVideoDetail);
				intent.putExtra("mvid", mvid);
				intent.putExtra("groupid", groupid);
				intent.putExtra("volumeid", volumeid);
				if (StringUtils.isNotEmpty(mvname))
					intent.putExtra("mvname", mvname);
				startActivity(intent);
			}
		}
		finish();
	}

	public void removeAllMessages() {
		// Dropping the reference does not stop an already running loader thread. That thread may
		// still post 10006 or 10026 after this.
		thread = null;
		mHandler.removeMessages(REQUEST_URL_SUCCESS);
		mHandler.removeMessages(REQUEST_URL_FAILED);

	}

	private void doPlayBack() {
		if (mPlayerType == 0) {
			// canBackPlay returns -1 when already on the first episode and 1 when a previous one
			// exists. Any other value does nothing.
			switch (canBackPlay()) {
			case -1: // 当为第一集的时候
				// For group "8", reaching the first episode means playback is complete. The
				// activity sets the exit flag and posts 10014 after 3000 ms, which outlasts the
				// 2000 ms toast.
				if (groupid != null && groupid.equals("8")) {
					isWouldExit = true;
					showToastMessage("视频已播完，即将退出!", 2000);
					mHandler.sendEmptyMessageDelayed(
							FINISH_PLAY_ACTIVITY,
							3000);
				} else
					showToastMessage("当前已是第一集",
							2000);
				break;
			case 1:// 没到第一集
				showWaitDialog(10004, false,
						true, true);
				thread = null;
				// The URL lookup runs off the UI thread. The result comes back through mHandler as
				// 10006 on success or 10026 on failure.
				thread = new Thread(new Runnable() {
					@Override
					public void run() {
						currentVoloumUrlMap = getUrlExtrasByVolumeid();
						mVideoSeekEndTime = 0;
						DebugUtil.i("GGGG", "currentVoloumUrlMap =" + currentVoloumUrlMap);
						if (currentVoloumUrlMap != null) {
							String tempUrl = getPlayUrlBySourceid(
									currentVoloumUrlMap, sourceid, false, -1);
							DebugUtil.i("GGGG", "play back tempUrl =" + tempUrl);
							if (tempUrl != null) {
								playurl = tempUrl;
								// The previous episode starts from position 0 instead of the
								// recorded position.
								currentRecordPosition = 0;
							
								DebugUtil.i("lanmo", "===1313133 PLAY_REQUEST_URL_SUCCESS===");
								mHandler.sendEmptyMessage(REQUEST_URL_SUCCESS);
							} else {
								DebugUtil.i("lanmo", "===doPlayBack 2222222222PLAY_VIDEO_ERROR===");
								// 10026 is removed before it is sent, so repeated failures leave
								// at most one pending error message.
								mHandler.removeMessages(PLAY_VIDEO_ERROR);
								mHandler.sendEmptyMessage(PLAY_VIDEO_ERROR);
							}

						} else {
							DebugUtil.i("lanmo", "===doPlayBack 111111111PLAY_VIDEO_ERROR===");
							mHandler.removeMessages(PLAY_VIDEO_ERROR);
							mHandler.sendEmptyMessage(PLAY_VIDEO_ERROR);
						}
					}
				});
				thread.start();
				break;
			}
		}
	}

	private List<Integer> getqualityByindex(String data) {
		int index = SteelDataType.getInteger(data);
		List<Integer> list = new ArrayList<Integer>();
		// Splits the value into the flags 8, 4, 2 and 1, largest first. For example "13" gives [8,
		// 4, 1]. Bits above 8 are never reported, so "16" gives [8, 4, 2, 1] after 16 - 8 = 8, 8 -
		// 4 = 4 and so on.
		if (index - 8 >= 0) {
			list.add(8);
			index = index - 8;
		}
		if (index - 4 >= 0) {
			list.add(4);
			index = index - 4;
		}
		if (index - 2 >= 0) {
			list.add(2);
			index = index - 2;
		}
		if (index - 1 >= 0) {
			list.add(1);
			index = index - 1;
		}
		return list;
	}

	/**
	 * @param isPlay
	 *            true:调用getplayurl方法是用来播放的，false：调用改方法是用来预缓存下一集的
	 * @param isChangePlayUrl
	 *            是否是换片更改的播放地址
	 * @param lastSourceId
	 *            更换前的sourdeId
	 * @param lastQualityId
	 *            更换前的质量Id
	 */
	public String getPlayURL(String mvid, String groupid, String volumeid,
			String index, String sourceid, String definition,
			String language, boolean isPlay, boolean isChangePlayUrl,
			String lastSourceId, String lastQualityId, int type) {

		Log.i("TXT", "mvid==" + mvid + "==groupid==" + groupid + "==volumeid=="
				+ volumeid + "==sourceid==" + sourceid + "==definition=="
				+ definition + "==language==" + language);
		// 請求方法結果的標識url
		String url = "";
		String[] result = mGetMvBaseVolume.getPlayUrlExtrasByVoloumeId(mvid,
				groupid, volumeid, index, sourceid, definition, language,
				isChangePlayUrl, lastSourceId, lastQualityId, type);
		// The result layout is [0] = the quality actually returned, [1] = the summed quality flags
		// available, and [2..] = URLs. A null result, or an empty result[2], leaves url as "".
		if (result == null) {
			changeUrlState(currentVoloumUrlMap, sourceid, definition, language);
		} else if (result != null && result.length >= 3
				&& SteelDataType.isEmpty(result[2])) {
			changeUrlState(currentVoloumUrlMap, sourceid, definition, language);
			boolean isNeedChange = changeTotalDefinition(sourceid, language,
					volumeid, result[1]);
			// The url is always empty on this branch, so the error upload always happens here.
			if (!StringUtils.isNotEmpty(url)) {
				uploadErrorMessage(groupid, mvid, volumeid, index, sourceid,
						SteelDataType.getString(definition), "", false, true,
						1);
			}
			if (isNeedChange) {
				deleteUnexistModel(currentVoloumUrlMap, result[1], sourceid,
						language);
			}
		} else if (result != null && result.length >= 3
				&& !SteelDataType.isEmpty(result[2])) {
			url = result[2];
			boolean isQualityChange = false;
			boolean isNeedChange = changeTotalDefinition(sourceid, language,
					volumeid, result[1]);
			// If the server returned a different quality than requested, the requested quality is
			// passed to changeUrlState.
			if (SteelDataType.getInteger(definition) != SteelDataType.getInteger(result[0])) {
				changeUrlState(currentVoloumUrlMap, sourceid, definition,
						language);
				isQualityChange = true;
			}
			String sumdefinition = result[1];

			Log.i("aaa", "getPlayUrl:" + currentVoloumUrlMap);
			if (isNeedChange) {
				deleteUnexistModel(currentVoloumUrlMap, sumdefinition,
						sourceid, language);
			}
			// 如果当前volumeid取到的地址，在剧集的数据model(LinkedHashMap<String,Object>集合)中已存在
			// 则不进行插入model中的操作，如果不存在，进行插入。
			insertUrlIntoModel2(result, (LinkedHashMap<String, Object>) currentVoloumUrlMap, sourceid, language);

			// 測試，一些插入的數據
			Log.i("aaa", "new HashMap:" + currentVoloumUrlMap);
			Object[] currentPos = null;
			if (StringUtils.isNotEmpty(volumeid)) {
				currentPos = getListPositionByVolumeId(volumeid);
				if (currentPos == null && StringUtils.isNotEmpty(volumeindex)) {
					currentPos = getListTagByVolumeIndex(volumeindex);
				}
			} else if (StringUtils.isNotEmpty(volumeindex)) {
				currentPos = getListTagByVolumeIndex(volumeindex);
			}
			if (currentPos != null) {
				int vpos = (Integer) currentPos[0];
				int groupPos = (Integer) currentPos[1];
				MvVolumelist tempVolume = selectVolumeListMap.get(
						selectGroupList.get(groupPos)).get(vpos);
				HashMap<String, Object> test = tempVolume
						.getSourceidurl_prenextvolume_map();
				Log.i("aaa", "test:" + test);
			}
			// When only pre-caching the next episode (isPlay false) and the quality changed, no
			// URL is returned, and defaultQuantity and the quality state are left unchanged.
			if (isQualityChange && !isPlay) {
				url = "";
			} else {
				defaultQuantity = SteelDataType.getInteger(result[0]);
				Log.i("TXT", "getPlayUrl:" + defaultQuantity);
				changeQualityState(defaultQuantity);
			}

		}

		return url;
	}

	private void insertUrlIntoModel2(String[] result,
			LinkedHashMap<String, Object> urlHashMap, String sourceid,
			String lang) {
		// result[0] is read before the null check that follows, so a null result throws here.
		// Quality values other than 1, 2, 4 or 8 insert nothing.
		int quaState = (SteelDataType.getInteger(result[0]));
		if (result != null && result.length >= 3) {
			if (1 == quaState) {
				// Every URL from index 2 onward goes into the same quality bucket.
				for (int i = 2; i < result.length; i++) {
					urlHashMap = insertURLIntoModel(urlHashMap, "sd_url_model",
							result[i], sourceid, lang);
				}
			} else if (2 == quaState) {
				for (int i = 2; i < result.length; i++) {
					urlHashMap = insertURLIntoModel(urlHashMap, "hd_url_model",
							result[i], sourceid, lang);
				}
			} else if (4 == quaState) {
				for (int i = 2; i < result.length; i++) {
					urlHashMap = insertURLIntoModel(urlHashMap, "hd2_url_model",
							result[i], sourceid, lang);
				}
			} else if (8 == quaState) {
				for (int i = 2; i < result.length; i++) {
					urlHashMap = insertURLIntoModel(urlHashMap, "bd_url_model",
							result[i], sourceid, lang);
				}
			}
		}
	}

	private void changeUrlState(HashMap<String, Object> currentVoloumUrlMap,
			String sourceid, String definition, String language) {
		ArrayList<QuanlityUrlModel> models = null;
		int currentdefinition = SteelDataType.getInteger(definition);
		if (currentVoloumUrlMap != null) {
			if (currentdefinition == 1) {
				models = (ArrayList<QuanlityUrlModel>) currentVoloumUrlMap
						.get("sd_url_model");
			} else if (currentdefinition == 2) {
				models = (ArrayList<QuanlityUrlModel>) currentVoloumUrlMap
						.get("hd_url_model");
			} else if (currentdefinition == 4) {
				models = (ArrayList<QuanlityUrlModel>) currentVoloumUrlMap
						.get("hd2_url_model");
			} else if (currentdefinition == 8) {
				models = (ArrayList<QuanlityUrlModel>) currentVoloumUrlMap
						.get("bd_url_model");
			}
			// Only the first model matching both language and source is visited. A null URL list
			// is replaced with an empty one, and an existing list is left as is.
			if (models != null && models.size() > 0) {
				for (int i = 0; i < models.size(); i++) {
					QuanlityUrlModel urlModel = models.get(i);
					if (urlModel != null) {
						if (language != null
								&& language.equals(urlModel.getLanguage())) {
							if (urlModel.getSourceId() != null
									&& urlModel.getSourceId().equals(sourceid)) {
								// 拿到当前的正在播放的url，并将其标记
								ArrayList<String> urlList = urlModel
										.getUrlList();
								if (urlList == null) {
									urlModel.setUrlList(new ArrayList<String>());
								}
								return;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 当拿到的定义小于标识，改变标识
	 */
	private boolean changeTotalDefinition(String sourceid, String language,
			String volumeid, String sumdefinition) {
		boolean isNeedChange = false;
		Map<String, Map<String, String>> lang_data_map = currentPlayProgram
				.getLanguageMap(volumeid, volumeindex);
		if (lang_data_map != null) {
			Map<String, String> source_definition_map = lang_data_map
					.get(language);
			if (source_definition_map != null
					&& source_definition_map.containsKey(sourceid)) {
				String rawdefinition = source_definition_map.get(sourceid);
				Log.i("TXT", "changeTotalDefinition :" + sumdefinition + "::"
						+ rawdefinition);
				int raw = SteelDataType.getInteger(rawdefinition);
				int newdef = SteelDataType.getInteger(sumdefinition);
				// The stored summed quality is overwritten only when the new value is not larger.
				// An equal value also counts as a change, so the caller will still prune.
				if (raw >= newdef) {
					source_definition_map.put(sourceid, sumdefinition);
					isNeedChange = true;
				}
			}
		}
		return isNeedChange;
	}

	public LinkedHashMap<String, Object> insertURLIntoModel(
			LinkedHashMap<String, Object> urlHashMap, String quality_type,
			String url, String resSource, String resLang) {
		// 当url为null或urlhashmap为null，之将其url赋值为空字符串，将其urlhashmap新建一个对象。
		if (url == null || "null".equals(url)) {
			url = "";
		}
		if (urlHashMap == null) {
			urlHashMap = new LinkedHashMap<String, Object>();
		}
		// 从urlhashmap拿取所需要的数据集合
		ArrayList<QuanlityUrlModel> list = (ArrayList<QuanlityUrlModel>) urlHashMap
				.get(quality_type);
		// A missing list is created but never put back into the map, so no new model is added. The
		// URL is recorded only on models that already exist.
		if (list == null) {
			list = new ArrayList<QuanlityUrlModel>();
		}
		// 遍历从urlhashmap中拿取的集合，也即数据集合
		for (int i = 0; i < list.size(); i++) {
			QuanlityUrlModel model = list.get(i);
			String defLang = model.getLanguage();
			String defSource = model.getSourceId();
			// 如果model中匹配到所语音类型、源id均符合要求
			if (resLang != null && resLang.equals(defLang)) {
				if (resSource != null && resSource.equals(defSource)) {
					// 获取其url列表
					Log.i("aaa", "success===seturl=" + url);
					ArrayList<String> urlList = model.getUrlList();
					// 如果其url列表为空，新建列表，并将url进行添加
					if (urlList == null) {
						ArrayList<String> urlList1 = new ArrayList<String>();
						urlList1.add(url);
						// 然后将urlList赋值到该model中
						model.setUrlList(urlList1);
					} else {
						// 否则进行重新添加
						if (!urlList.contains(url)) {
							urlList.add(url);
						}
					}
				}
			}
		}
		return urlHashMap;
	}

	public void deleteUnexistModel(HashMap<String, Object> urlHashMap,
			String quality, String source, String lang) {
		// Runs changeUrlState on every quality level in {1, 2, 4, 8} that is absent from the
		// quality value. For example, quality "6" gives [4, 2], so levels 1 and 8 are passed to
		// changeUrlState.
		List<Integer> quaList = getqualityByindex(quality);
		int[] data = { 1, 2, 4, 8 };
		for (int i = 0; i < data.length; i++) {
			if (!quaList.contains(data[i])) {
				changeUrlState(urlHashMap, source, data[i] + "", lang);
			}
		}
	}

	private void sortHashMap(HashMap<String, Object> urlHashMap) {
		sortPlayUrl(urlHashMap, "sd_url_model");
		sortPlayUrl(urlHashMap, "hd_url_model");
		sortPlayUrl(urlHashMap, "hd2_url_model");
		sortPlayUrl(urlHashMap, "bd_url_model");
	}

	private void sortPlayUrl(HashMap<String, Object> urlHashMap,
			String definition) {
		ArrayList<QuanlityUrlModel> list = (ArrayList<QuanlityUrlModel>) urlHashMap
				.get(definition);
		// Lists with fewer than two entries are left untouched, since there is nothing to reorder.
		if (list != null && list.size() >= 2) {
			ArrayList<QuanlityUrlModel> sortList = new ArrayList<QuanlityUrlModel>();
			long[] sort = mvApplication.getSourceSortArrays();
			// If the application has no priority order, or an empty one, this falls back to the
			// backup array.
			if (sort == null || sort.length == 0) {
				sort = sourceSortBackupArray;
			}
			// 1.1得到可以播放的源
			ArrayList<Long> raw = new ArrayList<Long>();
			for (int i = 0; i < list.size(); i++) {
				QuanlityUrlModel model = list.get(i);
				long id = SteelDataType.getLong(model.getSourceId());
				raw.add(id);
			}
			// 1.2将源按照源的优先级进行排序
			for (int i = 0; i < sort.length; i++) {
				for (int j = 0; j < raw.size(); j++) {
					// This compares two Long values after unboxing against a long, so it is a
					// value comparison and not a reference comparison.
					if (raw.get(j) == sort[i]) {
						sortList.add(list.get(j));
					}
				}
			}
			// 2.1将排好序的list放入urlHashMap对应的地址当中
			urlHashMap.put(definition, sortList);
		}
	}

    /**
     * Builds the play-URL extras for one volume from its "infos" detail map. keyinfo, valueinfo
     * and langinfo are colon-separated lists read in parallel, so entry i of each describes one
     * source. Returns null when detailMap or any of those three strings is null.
     */
    private LinkedHashMap<String, Object> getDetailUrlExtras(Map<String, String> detailMap, Map<String, Map<String, String>> map) {
        LinkedHashMap<String, Object> extrasMap = null;
        if (detailMap != null) {
            String keyInfo = detailMap.get("keyinfo");
            String valueInfo = detailMap.get("valueinfo");
            String languageInfo = detailMap.get("langinfo");
            if (keyInfo != null && valueInfo != null && languageInfo != null) {
                String[] keyStrings = keyInfo.split(":");
                String[] valueStrings = valueInfo.split(":");
                String[] langStrings = languageInfo.split(":");
                LinkedHashMap<String, Object> urlHashMap = new LinkedHashMap<String, Object>();
                int i = 0;
                // Quality models are built only when all three lists have the same length;
                // otherwise the map holds just the URL models added below and the detail entries.
                if (keyStrings.length == valueStrings.length && (keyStrings.length == langStrings.length)) {
                    for (; i < keyStrings.length; i++) {
                        List<Integer> list = getqualityByindex(valueStrings[i]);
                        for (int j = 0; j < list.size(); j++) {
                            int quality = list.get(j);
                            QuanlityUrlModel model = new QuanlityUrlModel();
                            model.setSourceId(keyStrings[i]);
                            model.setUrlList(null);
                            model.setLanguage(langStrings[i]);
                            model.setQuality(quality);
                            // Only quality codes 1, 2, 4 and 8 get a bucket (sd, hd, hd2, bd). Any
                            // other code returned for a source is dropped.
                            switch (quality) {
                                case 1:
                                    insertOrUpdateDataToMap(model, "sd_url_model", urlHashMap);
                                    break;
                                case 2:
                                    insertOrUpdateDataToMap(model, "hd_url_model", urlHashMap);
                                    break;
                                case 4:
                                    insertOrUpdateDataToMap(model, "hd2_url_model", urlHashMap);
                                    break;
                                case 8:
                                    insertOrUpdateDataToMap(model, "bd_url_model", urlHashMap);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                String sourceid = detailMap.get("sourceid"), mvid = detailMap.get("mvid"), url = detailMap.get("url");
                String[] urlArrays = com.smart.comprehensive.utils.JsonUtil.arrayToString(url);
                // An empty or unparseable URL list becomes a single empty string, so the insert
                // loop below still runs once and creates the model entry for the requested
                // quality.
                if (urlArrays == null || urlArrays.length == 0) {
                    urlArrays = new String[1];
                    urlArrays[0] = "";
                }
                String quaState = detailMap.get("definition");
                String lang = detailMap.get("languagename");
                String sumDefinition = detailMap.get("sumDefinition");
                // The per-language map is updated in place, and only when it already lists this
                // source. That keeps its definition sum in step with the detail map without adding
                // new sources.
                if (map != null) {
                    Map<String, String> source_definition_map = map.get(lang);
                    if (source_definition_map != null && source_definition_map.containsKey(sourceid)) {
                        source_definition_map.put(sourceid, sumDefinition);
                    }
                }
                Log.i("GGGG", "sourceid===" + sourceid + "--mvid===" + mvid + "---url===" + url + "---quastate===" + quaState + "---language===" + lang);
                // Only the quality actually returned ("definition") gets real URLs. Other quality
                // buckets keep the null URL list set above.
                if ("1".equals(quaState)) {
                    for (i = 0; i < urlArrays.length; i++) {
                        insertURLIntoModel(urlHashMap, "sd_url_model", urlArrays[i], sourceid, lang);
                    }
                } else if ("2".equals(quaState)) {
                    for (int k = 0; k < urlArrays.length; k++) {
                        insertURLIntoModel(urlHashMap, "hd_url_model", urlArrays[k], sourceid, lang);
                    }
                } else if ("4".equals(quaState)) {
                    for (int k = 0; k < urlArrays.length; k++) {
                        insertURLIntoModel(urlHashMap, "hd2_url_model", urlArrays[k], sourceid, lang);
                    }
                } else if ("8".equals(quaState)) {
                    for (int k = 0; k < urlArrays.length; k++) {
                        insertURLIntoModel(urlHashMap, "bd_url_model", urlArrays[k], sourceid, lang);
                    }
                }
                deleteUnexistModel(urlHashMap, sumDefinition, sourceid, lang);
                extrasMap = urlHashMap;
                // Sorting runs before putAll. In a LinkedHashMap the quality keys therefore keep
                // their sorted order at the front, and the raw detail entries are appended after
                // them.
                sortHashMap(extrasMap);
                extrasMap.putAll(detailMap);
            }
        }
        return extrasMap;
    }

    /**
     * Always requests fresh data. Both language-map cache entries for this volume are cleared
     * first, so any cached map is ignored. i stays 0, so the request branch always runs when
     * currentPlayProgram is set.
     */
    private LinkedHashMap<String, Object> getUrlExtrasByVolumeid() {
        LinkedHashMap<String, Object> extrasMap = null;
        int i =0;
        Map<String, Map<String, String>> map = null;
        if (currentPlayProgram != null) {
            currentPlayProgram.setLanguageMap(volumeid, "", null);
            currentPlayProgram.setLanguageMap("", volumeindex, null);
            if (i == 0) {
                Log.i("aaa", "map is null we need to request data");
                Log.i("GGGG", "===map is null we need to request data===");
                if (StringUtils.isNotEmpty(volumeid)) {
                    // volumeid takes precedence; volumeindex is used only when volumeid is empty.
                    // The requested quality falls back to defaultQuantity (4) when mRequestQuality
                    // is 0 or negative.
                    map = mGetMvBaseVolume.getPlayUrlExtrasByVoloumeIdInit(mvid, groupid, volumeid, volumeindex, sourceid, (mRequestQuality > 0 ? mRequestQuality : defaultQuantity) + "", defaultLanguage);
                    Log.i("GGGG", "==isNotEmpty(volumeid)==currentPlayProgram.setLanguageMap===");
                    currentPlayProgram.setLanguageMap(volumeid, volumeindex, map);
                }
                else if (StringUtils.isNotEmpty(volumeindex)) {
                    map = mGetMvBaseVolume.getPlayUrlExtrasByVoloumeIdInit(mvid, groupid, null, volumeindex, sourceid, (mRequestQuality > 0 ? mRequestQuality : defaultQuantity) + "", defaultLanguage);
                    Log.i("GGGG", "==isNotEmpty(volumeindex)==currentPlayProgram.setLanguageMap===");
                    currentPlayProgram.setLanguageMap(volumeid, volumeindex, map);
                }
                if (map != null) {
                    Map<String, String> detailMap = map.get("infos");
                    extrasMap = getDetailUrlExtras(detailMap, map);
                }
            }
        }
        return extrasMap;
    }

    /**
     * Cache-first variant. It requests from the server only when currentPlayProgram holds no
     * language map for this volume id and index, and it stores the result for the next call.
     * currentPlayProgram must be non-null here.
     */
    private LinkedHashMap<String, Object> getUrlExtras() {
        LinkedHashMap<String, Object> extrasMap = null;
        Map<String, Map<String, String>> map = currentPlayProgram.getLanguageMap(volumeid, volumeindex);
        if (map == null) {
            Log.i("aaa", "map is null we need to request data");
            Log.i("GGGG", "===map is null we need to request data===");
            if (StringUtils.isNotEmpty(volumeid)) {
                map = mGetMvBaseVolume.getPlayUrlExtrasByVoloumeIdInit(mvid, groupid, volumeid, volumeindex, sourceid, (mRequestQuality > 0 ? mRequestQuality : defaultQuantity) + "", defaultLanguage);
                Log.i("GGGG", "==isNotEmpty(volumeid)==currentPlayProgram.setLanguageMap===");
                currentPlayProgram.setLanguageMap(volumeid, volumeindex, map);
            } else if (StringUtils.isNotEmpty(volumeindex)) {
                map = mGetMvBaseVolume.getPlayUrlExtrasByVoloumeIdInit(mvid, groupid, null, volumeindex, sourceid, (mRequestQuality > 0 ? mRequestQuality : defaultQuantity) + "", defaultLanguage);
                Log.i("GGGG", "==isNotEmpty(volumeindex)==currentPlayProgram.setLanguageMap===");
                currentPlayProgram.setLanguageMap(volumeid, volumeindex, map);
            }
            if (map != null) {
                Map<String, String> detailMap = map.get("infos");
                extrasMap = getDetailUrlExtras(detailMap, map);
            }
        } else {
            Map<String, String> detailMap = map.get("infos");
            extrasMap = getDetailUrlExtras(detailMap, map);
        }
        return extrasMap;
    }

    /**
     * Resolves extras for the current volume. It prefers the map cached on the volume entry and
     * falls back to getUrlExtras when the volume cannot be located in the loaded lists or has no
     * cached map.
     */
    public LinkedHashMap<String, Object> getUrlExtrasByVolumeid2() {
        LinkedHashMap<String, Object> extrasMap = null;
        DebugUtil.i("GGGG", "getUrlExtrasByVolumeid volumeid =" + volumeid);
        Object[] currentPos = null;
        if (StringUtils.isNotEmpty(volumeid)) {
            // Lookup by id is tried first, then by index when the id is not found. currentPos is
            // {volume position, group position}.
            currentPos = getListPositionByVolumeId(volumeid);
            if (currentPos == null && StringUtils.isNotEmpty(volumeindex)) {
                currentPos = getListTagByVolumeIndex(volumeindex);
            }
        } else if (StringUtils.isNotEmpty(volumeindex)) {
            currentPos = getListTagByVolumeIndex(volumeindex);
        }
        if (currentPos != null) {
            int groupPos = (int) currentPos[1], vPos = (int) currentPos[0];
            MvVolumelist tempVolume = selectVolumeListMap.get(selectGroupList.get(groupPos)).get(vPos);
            if (currentPlayProgram != null) {
                Map<String, Map<String, String>> map = currentPlayProgram.getLanguageMap(volumeid, volumeindex);
                // With no language map cached yet, the extras are fetched once and also stored on
                // the volume entry, so later calls can take them from there.
                if (map == null) {
                    extrasMap = getUrlExtras();
                    tempVolume.setSourceidurl_prenextvolume_map(extrasMap);
                }
            }

            // An entry whose volumeid is "-1" does not supply its own cached map; in that case
            // extrasMap keeps whatever was fetched just above, if anything.
            if (!"-1".equals(tempVolume.getVolumeid())) {
                extrasMap = tempVolume.getSourceidurl_prenextvolume_map();
                DebugUtil.i("GGGG", "getUrlExtrasByVolumeid volumeid ==" + volumeid + ", index ==" + volumeindex);
            }
            if (extrasMap == null) {
                extrasMap = getUrlExtras();
            }
        } else {
            extrasMap = getUrlExtras();
        }
        Log.i("aaa", "getUrlExtrasByVolumeId:" + extrasMap);
        return extrasMap;
    }

    /**
     * Appends the model to the list under key, creating the list on first use. Models keep the
     * order in which sources appear in keyinfo.
     */
    private void insertOrUpdateDataToMap(QuanlityUrlModel model, String key, LinkedHashMap<String, Object> urlHashMap) {
        if (urlHashMap.containsKey(key)) {
            ArrayList<QuanlityUrlModel> modelList = (ArrayList<QuanlityUrlModel>) urlHashMap.get(key);
            modelList.add(model);
        } else {
            ArrayList<QuanlityUrlModel> modelList = new ArrayList<QuanlityUrlModel>();
            modelList.add(model);
            urlHashMap.put(key, modelList);
        }
    }

    // Returns {volume position, group position} or null when not found.
    private Object[] getListPositionByVolumeId(String volumeId) {
        // The match uses the field volumeid rather than the volumeId argument, so callers get the
        // position of the current volume.
        Object[] pos = null;
        if (StringUtils.isNotEmpty(volumeid) && selectGroupList != null && selectVolumeListMap != null) {
            int size = selectGroupList.size(), i;
            for (i = 0; i < size; i++) {
                String groupName = selectGroupList.get(i);
                ArrayList<MvVolumelist> volimeListData = selectVolumeListMap.get(groupName);
                if (volimeListData != null) {
                    int count = volimeListData.size();
                    for (int j = 0; j < count; j++) {
                        MvVolumelist tempVolume = volimeListData.get(j);
                        if (tempVolume != null && StringUtils.isNotEmpty(volumeid) && volumeid.equals(tempVolume.getVolumeid())) {
                            pos = new Object[]{ j, i };
                            // break leaves only the inner loop. The scan continues through later
                            // groups, so a match in a later group replaces an earlier one.
                            break;
                        }
                    }
                }
            }
            return pos;
        }
        return pos;
    }

    private MvVolumelist getVolumeListByVolumeId (String volumeId) {
        MvVolumelist mvVolumelist = null;
        Object[] objects = getListPositionByVolumeId(volumeId);
        // Returns null unless the position lookup succeeds and both lists are non-empty.
        // objects[1] is the group position and objects[0] the volume position.
        if (!SteelDataType.isEmpty(objects) && objects.length == 2 && !SteelDataType.isEmpty(selectVolumeListMap) && !SteelDataType.isEmpty(selectGroupList)) {
            mvVolumelist = selectVolumeListMap.get(selectGroupList.get(SteelDataType.getInteger(objects[1]))).get(SteelDataType.getInteger(objects[0]));
        }
        return mvVolumelist;
    }

    /**
     * Same scan as getListPositionByVolumeId but keyed on volume index. The guard tests the
     * argument while the comparison uses the field volumeindex. Entries are not null-checked here.
     */
    private Object[] getListTagByVolumeIndex(String volumeIndex) {
        Object[] pos = null;
        if (StringUtils.isNotEmpty(volumeIndex) && selectGroupList != null && selectVolumeListMap != null) {
            int size = selectGroupList.size(), i;
            for (i = 0; i < size; i++) {
                String groupName = selectGroupList.get(i);
                ArrayList<MvVolumelist> volimeListData = selectVolumeListMap.get(groupName);
                if (volumeIndex != null && volimeListData != null) {
                    int count = volimeListData.size();
                    for (int j = 0; j < count; j++) {
                        MvVolumelist tempVolume = volimeListData.get(j);
                        if (StringUtils.isNotEmpty(volumeIndex) && volumeindex.equals(tempVolume.getVolumeindex())) {
                            pos = new Object[]{ j, i };
                            break;
                        }
                    }
                }
            }
            return pos;
        }
        return pos;
    }

    // obj[0]: -1 no next volume, 1 next volume in obj[1], 0 group obj[1] is being loaded.
    private Object[] getNextPositionByVolumeIndex(String volumeIndex) {
        // Result starts as "no next volume". obj[1] is either the next MvVolumelist or a group
        // position, depending on obj[0].
        Object[] obj = new Object[2];
        obj[0] = -1;
        if (selectGroupList != null && selectVolumeListMap != null) {
            int size = selectGroupList.size(), i;
            DebugUtil.i("ZZZ", "size ==" + size);
            for (i = 0; i < size; i++) {
                String groupName = selectGroupList.get(i);
                ArrayList<MvVolumelist> volimeListData = selectVolumeListMap.get(groupName);
                if (volumeIndex != null && volimeListData != null) {
                    int count = volimeListData.size();
                    for (int j = 0; j < count; j++) {
                        MvVolumelist tempVolume = volimeListData.get(j);
                        if (tempVolume != null && volumeIndex.equals(tempVolume.getVolumeindex())) {
                            // The last volume of the last group has no successor, so -1 is
                            // returned even if more groups could be loaded later.
                            if (i == (size - 1) && j == (count - 1)) {
                                obj[0] = -1;
                                return obj;
                            } else if (j != (count - 1)) {
                                if (volimeListData.get(j + 1) != null) {
                                    obj[0] = 1;
                                    obj[1] = volimeListData.get(j + 1);
                                    return obj;
                                } else {
                                    // A null slot after the match means that part of the group is
                                    // not loaded yet. A load is requested with 100022 for this
                                    // group, and the caller gets 0 with the group position.
                                    obj[0] = 0;
                                    obj[1] = i;
                                    preLoadVolumeList(PLAY_NEXT_VOLUME, i);
                                    return obj;
                                }
                            } else {
                                // The match is the last entry of a non-final group, so the
                                // successor is the first entry of the next group. If that group is
                                // missing or its first slot is null, it is preloaded instead.
                                String gn = selectGroupList.get(i + 1);
                                ArrayList<MvVolumelist> vld = selectVolumeListMap.get(gn);
                                if (vld != null && vld.get(0) != null) {
                                    obj[0] = 1;
                                    obj[1] = vld.get(0);
                                    return obj;
                                } else {
                                    obj[0] = 0;
                                    obj[1] = i + 1;
                                    preLoadVolumeList(PLAY_NEXT_VOLUME, i + 1);
                                    return obj;
                                }
                            }
                        } else {
                            // Every non-matching entry overwrites the result with 0 and the
                            // current group. When the index is never found, the caller therefore
                            // gets 0 for the last scanned group rather than -1, as long as any
                            // group has entries.
                            obj[0] = 0;
                            obj[1] = i;
                        }
                    }
                }
            }
            return obj;
        }
        return obj;
    }

    // obj[0]: -1 no previous volume, 1 previous volume in obj[1], 0 group obj[1] is being loaded.
    private Object[] getPrePositionByVolumeIndex(String volumeIndex) {
        // Mirror of getNextPositionByVolumeIndex, walking backwards and requesting loads with
        // 100023.
        Object[] obj = new Object[2];
        obj[0] = -1;
        if (selectGroupList != null && selectVolumeListMap != null) {
            int size = selectGroupList.size(), i;
            DebugUtil.i("ZZZ", "size ==" + size);
            for (i = 0; i < size; i++) {
                String groupName = selectGroupList.get(i);
                ArrayList<MvVolumelist> volimeListData = selectVolumeListMap.get(groupName);
                if (volumeIndex != null && volimeListData != null) {
                    int count = volimeListData.size();
                    for (int j = 0; j < count; j++) {
                        MvVolumelist tempVolume = volimeListData.get(j);
                        if (tempVolume != null && volumeIndex.equals(tempVolume.getVolumeindex())) {
                            // The first volume of the first group has no predecessor.
                            if (i == 0 && j == 0) {
                                obj[0] = -1;
                                return obj;
                            } else if (j != 0) {
                                if (volimeListData.get(j - 1) != null) {
                                    obj[0] = 1;
                                    obj[1] = volimeListData.get(j - 1);
                                    return obj;
                                } else {
                                    obj[0] = 0;
                                    obj[1] = i;
                                    preLoadVolumeList(PLAY_PRE_VOLUME, i);
                                    return obj;
                                }
                            } else {
                                // The match opens a group other than the first, so the predecessor
                                // is the last entry of the previous group.
                                String gn = selectGroupList.get(i - 1);
                                ArrayList<MvVolumelist> vld = selectVolumeListMap.get(gn);
                                if (vld != null && vld.get(vld.size() - 1) != null) {
                                    obj[0] = 1;
                                    obj[1] = vld.get(vld.size() - 1);
                                    return obj;
                                } else {
                                    obj[0] = 0;
                                    obj[1] = i - 1;
                                    preLoadVolumeList(PLAY_PRE_VOLUME, i - 1);
                                    return obj;
                                }
                            }
                        } else {
                            // As in the forward scan, an index that is never found yields 0 and
                            // the last scanned group instead of -1.
                            obj[0] = 0;
                            obj[1] = i;
                        }
                    }
                }
            }
            return obj;
        }
        return obj;
    }
    /**
     * Returns the matching volume entry or null. As with the position lookups, a later group's
     * match replaces an earlier one.
     */
    private MvVolumelist getListPositionByVolumeIndex(String volumeIndex) {
        MvVolumelist mvVolumelist = null;
        if (selectGroupList != null && selectVolumeListMap != null) {
            int size = selectGroupList.size(), i;
            for (i = 0; i < size; i++) {
                String groupName = selectGroupList.get(i);
                ArrayList<MvVolumelist> volimeListData = selectVolumeListMap.get(groupName);
                if (volumeIndex != null && volimeListData != null) {
                    int count = volimeListData.size();
                    for (int j = 0; j < count; j++) {
                        MvVolumelist tempVolume = volimeListData.get(j);
                        if (tempVolume != null && volumeIndex.equals(tempVolume.getVolumeindex())) {
                            mvVolumelist = tempVolume;
                            break;
                        }
                    }
                }
            }
            return mvVolumelist;
        }
        return mvVolumelist;
    }

    /**
     * Moves to the next volume, or ends playback. Only player types 0 and 4 are handled; other
     * types do nothing.
     */
    private void doPlayNext(boolean isNeedToast, final boolean isRealCompleted) {
        if (mPlayerType == 0) {
            switch (canNextPlay()) {
                case -1:
                    if (isNeedToast) {
                        if (isRealCompleted) {
                            // The Chinese toasts read "video finished, exiting soon" and "video
                            // playback error, exiting soon". Which one is shown depends on whether
                            // playback really completed.
                            showToastMessage("视频已播完，即将退出!", 2000);
                        } else {
                            showToastMessage("视频播放异常，即将退出!", 2000);
                        }
                        isWouldExit = true;
                        // For every group id other than 8, 16, 4 and 256, currentPlayPosition is
                        // set to 200 before exiting. A null groupid skips this.
                        if (groupid != null && !groupid.equals("8") && !groupid.equals("16") && !groupid.equals("4") && !groupid.equals("256")) {
                            currentPlayPosition = 200;
                        }
                        // Message 10014 is sent 3000 ms later, leaving the 2000 ms toast visible
                        // before it is handled.
                        mHandler.sendEmptyMessageDelayed(FINISH_PLAY_ACTIVITY, 3000);
                    } else {
                        DebugUtil.i("lanmo", "===doplaynext 33333333PLAY_VIDEO_ERROR===");
                        // Removing any pending 10026 first keeps at most one error message queued,
                        // so the error is handled once.
                        mHandler.removeMessages(PLAY_VIDEO_ERROR);
                        mHandler.sendEmptyMessage(PLAY_VIDEO_ERROR);
                    }
                    break;
                case 1:
                    // The wait dialog is shown before the request starts, because the URL lookup
                    // below runs off the main thread and may take a while.
                    showWaitDialog(10004, false, true, true);
                    DebugUtil.i("GGGG", "doPlayNext ==" + System.currentTimeMillis());
                    thread = null;
                    // The URL request does network work, so it runs on a worker thread. Results go
                    // back through mHandler, and only messages cross to the UI thread. Only the
                    // field keeps the latest thread; earlier threads are not stopped.
                    thread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            DebugUtil.i("GGGG", "doPlayNext request start==" + System.currentTimeMillis());
                            // Seek state and the record position are reset because the next volume
                            // starts from the beginning.
                            mVideoSeekEndTime = 0;
                            currentVoloumUrlMap = getUrlExtrasByVolumeid();
                            if (currentVoloumUrlMap != null) {
                                Log.i("aaa", "get play url");
                                // The URL is looked up first by source, quality and language. When
                                // that yields nothing, any URL for the source is taken from the
                                // fetched extras.
                                String tempUrl = getUrlSourceType(sourceid, mRequestQuality > 0 ? mRequestQuality + "" : defaultQuantity + "", defaultLanguage);
                                if (SteelDataType.isEmpty(tempUrl)) {
                                    tempUrl = getPlayUrlBySourceid(currentVoloumUrlMap, sourceid, false, -1);
                                }
                                DebugUtil.i("GGGG", "doPlayNext request redonde==" + System.currentTimeMillis());
                                if (tempUrl != null) {
                                    playurl = tempUrl;
                                    currentRecordPosition = 0;
                                    DebugUtil.i("lanmo", "===11111111PLAY_REQUEST_URL_SUCCESS===");
                                    // Message 10006 tells the handler that playurl is ready.
                                    // playurl is assigned before the message is sent so the
                                    // handler sees the new value.
                                    mHandler.sendEmptyMessage(REQUEST_URL_SUCCESS);
                                } else {
                                    DebugUtil.i("lanmo", "===doPlayNext 1111111PLAY_VIDEO_ERROR===");
                                    mHandler.removeMessages(PLAY_VIDEO_ERROR);
                                    mHandler.sendEmptyMessage(PLAY_VIDEO_ERROR);
                                }
                            } else {
                                DebugUtil.i("lanmo", "===doPlayNext 2222222222PLAY_VIDEO_ERROR===");
                                mHandler.removeMessages(PLAY_VIDEO_ERROR);
                                mHandler.sendEmptyMessage(PLAY_VIDEO_ERROR);
                            }
                        }
                    });
                    thread.start();
                    break;
            }
        } else if (4 == mPlayerType) {
            // Player type 4 has no next-volume logic, so any request to continue shows the error
            // toast and exits.
            showToastMessage("视频播放异常，即将退出!", 2000);
            isWouldExit = true;
            mHandler.sendEmptyMessageDelayed(FINISH_PLAY_ACTIVITY, 3000);
        }
    }
	/**
	 * Moves to the next volume only when the current URL map holds a non-empty String under
	 * "nextvid". On success volumeid and volumeindex are replaced before clearOldData and
	 * setMenuData run, so both work on the new volume. Returns false and changes nothing
	 * otherwise.
	 */
	public boolean canNext() {
		boolean state = false;
		{
			if (currentVoloumUrlMap!=null) {
				Object temp = currentVoloumUrlMap.get("nextvid");
				Log.i("aaa","currentVoloumUrlMap is not null");
				DebugUtil.i("GGGG", "2canNext temp"+ temp);
				if (temp!=null && temp instanceof String) {
					DebugUtil.i("GGGG", "3canNext temp"+ temp.toString());
					String nextId = (String) temp;
					if (!"".equals(nextId)) {
						volumeid = nextId;
						volumeindex = SteelDataType.getString(currentVoloumUrlMap.get("nextindex"));
						clearOldData(true);
						setMenuData();
						state = true;
					}
				}
				
			}	
		}
		
		return state;
	}
	
	/**
	 * Returns 0, 1 or 2 as the inline note says. For state 2, and for state 0 with no position in
	 * tags[1], nothing is loaded or scheduled here.
	 */
	public int canNextPlay() {
		//0:无->获取新的数据   1:从已获取数据加载到菜单   2: 播放到末尾
		DebugUtil.i("ZZZ", "canNextPlay");
		int state = 0;
		if (selectVolumeListMap != null) {
			Object[] tags = getNextPositionByVolumeIndex(volumeindex);
			state = (Integer)tags[0];
			switch(state){
			// tags[1] holds the position to preload from. Message 10032 is sent one second later
			// with obj false so the load has time to start first.
			case 0: 
				// 获取新的数据
				if (tags[1] != null) {
					int i = (Integer)tags[1];
					DebugUtil.i("ZZZ", "i =="+i);
					preLoadVolumeList(PLAY_NEXT_VOLUME, i);
					{
						Message msg = new Message();
						msg.obj = false;
						msg.what = XIRI_PLAY_NEXT_VOLUME;
						mHandler.sendMessageDelayed(msg, 1000);
					}
				}
				break;
			case 1: 
				//从已获取数据加载到菜单
				MvVolumelist mvVolumelist1 = (MvVolumelist)tags[1];
				volumeid = mvVolumelist1.getVolumeid();
				volumeindex = mvVolumelist1.getVolumeindex();
				DebugUtil.i("MMMM", "canNextPlay volumeindex =="+volumeindex+"--"+volumeid);
				clearOldData(true);
				setMenuData();
				break;
			}
		}else {
			Message msg = new Message();
			msg.obj = false;
			msg.what = XIRI_PLAY_NEXT_VOLUME;
			mHandler.sendMessageDelayed(msg, 1000);
		}
			
		return state;
	}

	/**
	 * Both branches leave state false, so this always returns false.
	 */
	public boolean canBack() {
		boolean state = false;
		if (mPlayerType == 0) {
		}else{
			state = false;
		}	
		
		return state;
	}
	
	/**
	 * Mirror of canNextPlay for the previous volume, using preload code 100023 and message 10033.
	 */
	public int canBackPlay() {
		//0:无->获取新的数据   1:从已获取数据加载到菜单   2: 播放到第一集
		int state = 0;
		if (selectVolumeListMap != null) {
			Object[] tags = getPrePositionByVolumeIndex(volumeindex);
			state = (Integer)tags[0];
			DebugUtil.i("ZZZ", "canNextPlay state =="+state);
			switch(state){
			case 0: 
				// 获取新的数据
				if (tags[1] != null) {
					int i = (Integer)tags[1];
					preLoadVolumeList(PLAY_PRE_VOLUME, i);
					{
						Message msg = new Message();
						msg.obj = false;
						msg.what = XIRI_PLAY_PRE_VOLUME;
						mHandler.sendMessageDelayed(msg, 1000);
					}
				}
				break;
			case 1: 
				//从已获取数据加载到菜单
				MvVolumelist mvVolumelist1 = (MvVolumelist)tags[1];
				volumeid = mvVolumelist1.getVolumeid();
				volumeindex = mvVolumelist1.getVolumeindex();
				DebugUtil.i("ZZZ", "canNextPlay volumeindex =="+volumeindex+"--"+volumeid);
				clearOldData(true);
				setMenuData();
				break;
			}
		}else {
			Message msg = new Message();
			msg.obj = false;
			msg.what = XIRI_PLAY_PRE_VOLUME;
			mHandler.sendMessageDelayed(msg, 1000);
		}
			
		return state;
	}
	
	/**
	 * Does nothing unless the name, the volume map and the group list are all non-empty. The
	 * volume is looked up by id first and by index only if that fails. The lookup result holds [0]
	 * the position within the group and [1] the group position. The menu update itself is posted
	 * to the handler as 10025.
	 */
	private void setMenuData(){
		Log.i("GGGG", "==setMenuData==selectVolumeListMap==="+selectVolumeListMap+"===selectGroupList=="+selectGroupList);
		DebugUtil.i("TAG", "setMenuData");
		if (mvname!=null && !"".equals(mvname) && selectVolumeListMap!=null && selectVolumeListMap.size()>0 && selectGroupList!=null && selectGroupList.size()>0) {
			Object[] vcurPos = null;
			if (StringUtils.isNotEmpty(volumeid)) {
				vcurPos = getListPositionByVolumeId(volumeid);
			}
			if( vcurPos == null && StringUtils.isNotEmpty(volumeindex)){
				vcurPos = getListTagByVolumeIndex(volumeindex);
			}
			if(vcurPos!=null){
				int groupPos = (Integer)vcurPos[1];
				int vpos = (Integer)vcurPos[0];

				MvVolumelist tempVolume = selectVolumeListMap.get(selectGroupList.get(groupPos)).get(vpos);
				if (tempVolume!=null) {
					Message msg = new Message();
					msg.what = MENU_UPDATE_VIEW;
					Bundle bd = new Bundle();
					bd.putInt("curIndex", vpos);
					bd.putInt("curGroup", groupPos);
					msg.obj = bd;
					mHandler.sendMessage(msg);
				}
			}
		}
	}
	
	/**
	 * 
	 * @param isNeedUpdateMenu 是否更新菜单
	 */
	private void playCurrentVolumeId(boolean isNeedUpdateMenu){//list 数据是否选中更新 
		showWaitDialog(10004, false, true, true);
		clearOldData(isNeedUpdateMenu);
		if (isNeedUpdateMenu) {
			setMenuData();
		}
		thread = new Thread(new Runnable() {
			public void run() {
				// This runs off the UI thread. The fields it sets are read later when handler
				// message 10006 is handled. When the map is null, sourceid and defaultQuantity
				// keep their previous values.
				currentVoloumUrlMap = getUrlExtrasByVolumeid(); 
				if (currentVoloumUrlMap!= null) {
					sourceid = SteelDataType.getString(currentVoloumUrlMap.get("sourceid"));
					defaultQuantity = SteelDataType.getInteger(currentVoloumUrlMap.get("definition"));
					Log.i("TXT", "playCurrentVolumeId:"+defaultQuantity);
				}
				Log.i("aaa", "defaultquantity==="+defaultQuantity);
				String tempUrl = getPlayurlByQuality(currentVoloumUrlMap,sourceid, defaultQuantity,false,-1);
				
				if (tempUrl!=null) {
					playurl = tempUrl;
					// A newly chosen volume starts from position 0.
					currentRecordPosition = 0;
					DebugUtil.i("lanmo", "===222222 PLAY_REQUEST_URL_SUCCESS===");
					mHandler.sendEmptyMessage(REQUEST_URL_SUCCESS);
					if (isNeedUpdateMenu) {
						setMenuData();
					}
				}else {
					DebugUtil.i("lanmo", "===playCurrentVolumeId PLAY_VIDEO_ERROR===");
					// Any pending 10026 is removed first so that only one is queued.
					mHandler.removeMessages(PLAY_VIDEO_ERROR);
					mHandler.sendEmptyMessage(PLAY_VIDEO_ERROR);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * 添加一条播放记录
	 */
	public void addtoHistory() {
		DebugUtil.i("GGGG", "====volumeid==="+volumeid+"==volumeindex==="+volumeindex+"==currentPlayPosition=="+currentPlayPosition);
		// Nothing is written unless playback passed 100 ms and the player type is 0. Groups "1024"
		// and "4096" are never recorded, and a volume id or index must be known.
		if (!"1024".equals(groupid) && !"4096".equals(groupid) && mPlayerType == 0 && (volumeid != null || volumeindex != null )&&  currentPlayPosition >100	) {
		
			DebugUtil.i("GGGG", "VideoPlayer addtoHistory");
			// A missing, empty or "null" group id becomes "4" before it is stored.
			if (groupid == null || groupid.equals("") || groupid.equals("null")) {
				groupid = "4";
			}
			mvPlayRecord = new MvPlayRecord();
			mvPlayRecord.setTotletime("" + mvDuration);
			if (mPlayerVideoView != null) {
				DebugUtil.i("TTTTT", "VideoPlayer addtoHistory"+hasStorePlayRecord+mvApplication.getSavaValue("canplay"));
				// Within the last 5 s, the saved time snaps to the full duration. For example,
				// duration 600000 and position 596000 save 600000. Clips of 5000 ms or less always
				// save the raw position.
				if (currentPlayPosition >= mvDuration - 5000 && mvDuration > 5000) {
					mvPlayRecord.setTime( new StringBuilder(String.valueOf(mvDuration)).toString());
				} else {
					mvPlayRecord.setTime( "" + currentPlayPosition);
				}
				//当不是付过费的儿童专区时候 播放数量自增一
				
				if (StringUtils.isNotEmpty(groupid) && "16".equals(groupid) && mvApplication.getSavaValue("canplay")!=1&&
						mvApplication.getSavaValue("childset")>mvApplication.getSavaValue("childtimes")) {
					int childset = mvApplication.getSavaValue("childset");
					// hasStorePlayRecord limits counting to once per playback, and the saved count
					// only rises when this volume's key is not already stored.
					if (childset!=0&&!hasStorePlayRecord) {
						//增加播放数量
						if(!curMvIDInShare(volumeindex)){
							int childtimes = mvApplication.getSavaValue("childtimes");
							// The key is mvid followed directly by volumeindex, for example "12" +
							// "3" gives "123".
							mvApplication.saveMvId(mvid+volumeindex, childtimes+1);
						}
						hasStorePlayRecord = true;
						detecthasStorePlayRecord = true;
					}
				}				
			}else {
				mvPlayRecord.setTime("0");
			}
			
			
			mvPlayRecord.setMvid(mvid);
			mvPlayRecord.setMvname(currentPlayProgram.getMvname());
			mvPlayRecord.setVolumeid(volumeid);
			mvPlayRecord.setVolumeIndex(volumeindex);
			mvPlayRecord.setUrlid(currentPlayProgram.getImgurl());
			mvPlayRecord.setDefinition(currentPlayProgram.getMdefinition());
			mvPlayRecord.setScore(currentPlayProgram.getmDoubanScore());
			mvPlayRecord.setGroupid(groupid);//分组id
			mvPlayRecord.setSourceid(sourceid);
			mvPlayRecord.setScreenscale("" + screenRate);
			mvPlayRecord.setTotalCount(currentPlayProgram.getMaxVolume());
			
			DebugUtil.i("TTTTT", "add history =="+defaultQuantity);
			mvPlayRecord.setQuality(""+defaultQuantity);
			mvPlayRecord.setLanguage(""+defaultLanguage);
			Object[] currentPos = null;
			if (StringUtils.isNotEmpty(volumeid)) {
				currentPos = getListPositionByVolumeId(volumeid);//[1]组  [0]集
				if (currentPos == null && StringUtils.isNotEmpty(volumeindex)) {
					currentPos = getListTagByVolumeIndex(volumeindex);
				}
			}else if (StringUtils.isNotEmpty(volumeindex)) {
				currentPos = getListTagByVolumeIndex(volumeindex);
			}
			int groupPos = 0;
			if(currentPos!=null){
				groupPos = (Integer)currentPos[1];
			}
			// A missing or negative group position falls back to 0, so get(groupPos) stays in
			// range whenever the list is non-empty.
			if(groupPos<=0||selectGroupList==null||selectGroupList.size()<0){
				groupPos = 0;
			}
			mvPlayRecord.setCurrentPage(groupPos);
			if(selectGroupList!=null&&selectGroupList.size()>0){
				mvPlayRecord.setGroupInfo(selectGroupList.get(groupPos)); 
			}
			mvPlayRecord.setDate( String.valueOf(SynchServerTimer.getDate().getTime()));
			
			if (groupid.equals("2"))
				mvPlayRecord.setVolumename("全集");
			else if (groupid.equals("4"))
				mvPlayRecord.setVolumename(volumeindex);
			else
				mvPlayRecord.setVolumename(volumeindex);
			// The record goes into the local cache at once, and the background thread then passes
			// it to getStowPlaybiz.
			cacheData.addPlayRecord(mvPlayRecord);// 添加到播放历史。

			thread = null;

			thread = new Thread(new Runnable() {
				public void run() {
					if (mvPlayRecord!=null) {
						DebugUtil.i("JJJ", "addPlayRecord");
						getStowPlaybiz.addPlayRecord(mvPlayRecord);
						mHandler.sendEmptyMessage(10013);
					}
				}
			});
			thread.start();

		}

	}

	/**
	 * The dialog cannot be cancelled. Without a listener it has no button at all.
	 */
	public AlertDialog showAlertDialog(String title, String msg, DialogInterface.OnClickListener positiveListener) {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setCancelable(false).create();
		if (positiveListener != null) {
			String btnText = getResources().getText(R.string.ok).toString();
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, btnText, positiveListener);
		}
		return dialog;
	}
	
	/**
	 * Pressing OK ends playback through onPlayFinished(false).
	 */
	public void showError(String errorStr) {
		AlertDialog dialog = showAlertDialog(getString(R.string.title_error),errorStr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) {
					onPlayFinished(false);
				}
			});
		dialog.show();
	}
	/**
	 * This runs on its own thread. Nothing is uploaded when device info is null. A returned URL
	 * replaces the failing one only when needUpdate is set. An empty result is passed on, but
	 * updatePlayUrl ignores it and it is not added to the fallback list.
	 */
	private void uploadErrorMessage(final String groupid,final String mvid,final String volumeid,final String volumeindex,final String sourceid,final String quantityid,final String url,final boolean isAll,final boolean needUpdate,final int type ){
		new Thread(new Runnable() {
			public void run() {
				String errorBackUrl = null;
				if (mvApplication.getDeviceInfo()!=null) {
					errorBackUrl = mTvDataListBiz.uploadErrorMessage(groupid,mvid,volumeid,volumeindex,sourceid,quantityid,url,mvApplication.getDeviceInfo().getSN(),defaultLanguage, type);
				}
				if (errorBackUrl!=null&&needUpdate) {
					updatePlayUrl(url, errorBackUrl);
					if (!SteelDataType.isEmpty(errorBackUrl)) {
						onErrorOtherUrlList.add(errorBackUrl);
					}
				}
			}
		}).start();
		
		
	}
	/**
	 * Replaces every entry equal to oldUrl in the hd, hd2, sd and bd model lists. The lists inside
	 * currentVoloumUrlMap are changed in place. Keys that are absent are skipped, and an empty old
	 * or new URL changes nothing.
	 */
	private void updatePlayUrl(String oldUrl,String newUrl) {

		if(currentVoloumUrlMap!=null&&StringUtils.isNotEmpty(newUrl)&&StringUtils.isNotEmpty(oldUrl)){
			Object hdObject =	currentVoloumUrlMap.get("hd_url_model");
		
				if (hdObject!=null) {
					ArrayList<QuanlityUrlModel> hd_url_list = (ArrayList<QuanlityUrlModel>)hdObject;
					for (QuanlityUrlModel model : hd_url_list) {
						ArrayList<String> urlList = model.getUrlList();
						if (urlList!=null&&urlList.size()>0) {
							for(int i = 0;i<urlList.size();i++){
								if (oldUrl.equals(urlList.get(i))) {
									urlList.set(i, newUrl);
									
								}
							}
						}
					}
					
				}
			
			

			Object hd2Object =	currentVoloumUrlMap.get("hd2_url_model");
			
			if (hd2Object!=null) {	
				ArrayList<QuanlityUrlModel> hd2_url_list = (ArrayList<QuanlityUrlModel>)hd2Object;
				for (QuanlityUrlModel model : hd2_url_list) {
					ArrayList<String> urlList = model.getUrlList();
					if (urlList!=null&&urlList.size()>0) {
						for(int i = 0;i<urlList.size();i++){
							if (oldUrl.equals(urlList.get(i))) {
								urlList.set(i, newUrl);
								
							}
						}
					}
				}
			}

			Object sdObject =	currentVoloumUrlMap.get("sd_url_model");
		
				if (sdObject!=null) {
					ArrayList<QuanlityUrlModel> sd_url_list = (ArrayList<QuanlityUrlModel>)sdObject;
					for (QuanlityUrlModel model : sd_url_list) {
						ArrayList<String> urlList = model.getUrlList();
						if (urlList!=null&&urlList.size()>0) {
							for(int i = 0;i<urlList.size();i++){
								if (oldUrl.equals(urlList.get(i))) {
									urlList.set(i, newUrl);
									
								}
							}
						}
					}
				}	
			

			Object bdObject =	currentVoloumUrlMap.get("bd_url_model");
			
				if (bdObject!=null) {
					ArrayList<QuanlityUrlModel> bd_url_list = (ArrayList<QuanlityUrlModel>)bdObject;
					for (QuanlityUrlModel model : bd_url_list) {
						ArrayList<String> urlList = model.getUrlList();
						if (urlList!=null&&urlList.size()>0) {
							for(int i = 0;i<urlList.size();i++){
								if (oldUrl.equals(urlList.get(i))) {
									urlList.set(i, newUrl);
								}
							}
						}
					}
				}
			
			
		}
	}
	/**
	 * Passing -1 for arg1 or arg2 leaves that field at its default of 0. obj always carries
	 * isFromPrepare as a Boolean.
	 */
	private Message createMessage(int what, int arg1, int arg2, boolean isFromPrepare) {
		Message msg = new Message();
		msg.what = what;
		if(arg1!=-1)
			msg.arg1 = arg1;
		if(arg2!=-1)
			msg.arg2 = arg2;
		msg.obj = isFromPrepare;
		return msg;
	}

	// 处理讯飞语音下发到本场景的指令
	@Override
	public void onExecute(Intent intent) {
		mFeedback.begin(intent);
		Log.i("aaa", "Xiri====" + intent);
		boolean isCanSeek;
		// Intents for other scenes are ignored, and no feedback is given beyond begin.
		if (intent.hasExtra("_scene")
				&& intent.getStringExtra("_scene").equals(
						"com.smart.comprehensive.activity.MVPlayVideoActivity")) {
			if (intent.hasExtra("_command")) {
				// Records that voice control was used, before any command is handled.
				ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
				String command = intent.getStringExtra("_command");
				Log.i("aaa", "command" + command);
				switch (mPlayerType) {
				case 0:
				case 4:
					if ("episode".equals(command)) { // 剧集相关
						// While the player shows its loading dialog, episode changes are refused.
						// The break leaves the whole switch.
						if (mPlayerVideoView.isShowingDialog()) {
							mFeedback.feedback("当前正在加载中，请稍后重试", 4);
							break;
						}
						String action = intent.getStringExtra("_action");
						// Content groups compared by id string are told that episode selection is
						// unsupported. Only the remaining groups reach the PREV/NEXT/INDEX
						// actions.
						if ("16384".equals(groupid)) {
							mFeedback.feedback("音乐MV不支持选集功能", 4);
						} else if ("2".equals(groupid)) {
							mFeedback.feedback("电影不支持选集功能", 4);
						} else if ("8".equals(groupid)) {
							mFeedback.feedback("综艺不支持选集功能", 4);
						} else if ("256".equals(groupid)) {
							mFeedback.feedback("纪录片不支持选集功能", 4);
						} else if ("1024".equals(groupid)) {
							mFeedback.feedback("体育不支持选集功能", 4);
						} else if ("4096".equals(groupid)) {
							mFeedback.feedback("戏曲不支持选集功能", 4);
						} else if ("PREV".equals(action)) {
							xiriEpisodePrev();
						} else if ("NEXT".equals(action)) {
							xiriEpisodeNext();
						} else if ("INDEX".equals(action)) {
							xiriEpisodeIndex(intent);
						}
					} else if ("play".equals(command)) { // 控制
						// This test is always true inside this case because only types 0 and 4 get
						// here. Seeking is then allowed only when the current source supports
						// forward playback.
						if (mPlayerType == 0
								|| mPlayerType == 4) {
							if (isCurrentSourceForward())
								isCanSeek = true;
							else
								isCanSeek = false;
						}else{
							isCanSeek=true;
						}
						mPlayerVideoView.xiriPlayControl(intent, isCanSeek);
					} else if ("backmain".equals(command)) {
						mFeedback.feedback("返回主页", 2);
						ScreenManager.getScreenManager().cleanProcessActitivty();
					} else if ("operate".equals(command)) {// 系统控制
						String values = intent.getStringExtra("operate");
						if(StringUtils.isNotEmpty(values)){
							if ("菜单".equals(values) || "打开菜单".equals(values)) {
								xiriCommandMenu();
							} else if ("关闭菜单".equals(values)) {
								mFeedback.feedback("关闭菜单", 2);
								mMvPopupMenu.dismiss();
								if (mMvBaiduMenu != null) {
									mMvBaiduMenu.dismiss();
								}
							} else if ("返回".equals(values) || "返回上级界面".equals(values)||"退出".equals(values)||"关闭".equals(values)) {
								mFeedback.feedback("返回", 2);
								if (mMvPopupMenu != null
										&& mMvPopupMenu.isShowing()) {
									mMvPopupMenu.dismiss();
								} else if (mvVarietyDetailMenu != null
										&& mvVarietyDetailMenu.isShowing()) {
									mvVarietyDetailMenu.dismiss();
								} else if (mvDetailMenu != null
										&& mvDetailMenu.isShowing()) {
									mvDetailMenu.dismiss();
								} else {
									onXiriPlayFinished();
								}
							}
						}
					} else if ("rate".equals(command)) {// 播放比例
						String values = intent.getStringExtra("rate");
						if (StringUtils.isNotEmpty(values)) {
							// Values that isContailKey rejects produce no feedback at all.
							if (isContailKey(values)) {
								int keyId = -1;
								// The four checks are independent ifs, so keyId keeps the last
								// match and stays -1 when nothing matches. A request for the ratio
								// already in use is still applied, and only the spoken reply
								// differs.
								if ("原始比例".equals(values)) {
									keyId = 0;
									if (screenRate == 0) {
										mFeedback.feedback("当前已是原始比例", 4);
									} else {
										mFeedback.feedback("原始比例", 2);
									}
								}
								if ("十六比九".equals(values) || "16:9".equals(values)) {
									keyId = 1;
									if (screenRate == 1) {
										mFeedback.feedback("当前比例已是16:9", 4);
									} else {
										mFeedback.feedback("16:9", 2);
									}
								}
								if ("四比三".equals(values) || "4:3".equals(values)) {
									keyId = 2;
									if (screenRate == 2) {
										mFeedback.feedback("当前比例已是4:3", 4);
									} else {
										mFeedback.feedback("4:3", 2);
									}
								}
								if ("全屏".equals(values)) {
									keyId = 3;
									if (screenRate == 3) {
										mFeedback.feedback("当前已是全屏", 4);
									} else {
										mFeedback.feedback("全屏", 2);
									}
								}
								if (keyId >= 0) {
									// For network-disk videos the Baidu menu's callback takes only
									// the ratio index. Other videos use the popup callback's
									// longer signature, with operation type 1 meaning ratio.
									if (isWangpanVideo) {
										if (mOnMenuCallback != null &&mMvBaiduMenu!= null && mMvBaiduMenu.isShowing()) {
											mOnMenuCallback.onMenuCallback(keyId);
										}else{
											screenRate=keyId;
											onVideoSizecChange(screenRate,
													true);
										}
									}else{
										if (mOnMenuCallback != null
												&& mMvPopupMenu!=null&&mMvPopupMenu.isShowing()) {
											// 说明调用播放源的窗口已经弹出
											if (mPlayerType == 4){
												mOnMenuCallback.onMenuCallback(4, 1,
														SteelDataType.getLong(sourceid),keyId,
														mRequestQuality,
														defaultLanguage);
											}else{
												mOnMenuCallback.onMenuCallback(
														0, 1,
														SteelDataType.getLong(sourceid),keyId,
														mRequestQuality,
														defaultLanguage);
											}
										}else{
											screenRate=keyId;
											onVideoSizecChange(screenRate,
													true);
											if (mPlayerType == 4) {
												DebugUtil.i(
														"yuyu",
														"onExcuteMUSIC_PALYER  screenRate =  "
																+ screenRate);
												// Only type 4 saves the ratio per video, and only
												// when it is applied directly rather than through an
												// open menu.
												mPreferenceUtil.saveInt(mvid+"screenRate", screenRate);
											}
										}
									}
								}
							}
						}
					} else if ("playModel".equals(command)) {//播放模式
						String values = intent.getStringExtra("playModel");
						if (StringUtils.isNotEmpty(values)) {
							if (isContailModelKey(values)) {
								// The current play mode is read from preferences, where 0 means no
								// loop and 1 means single loop. A missing entry counts as 0.
								int keyId = mPreferenceUtil.getInt(mvid+"playmodel", 0);
								if ("不循环".equals(values)) {
									if (keyId == 0) {
										mFeedback.feedback("当前已设置不循环",4);
									} else {
										mPreferenceUtil.saveInt(mvid+"playmodel", 0);
										DebugUtil.i("DDDD", "语音  "+mvid+"playModel    "+mPreferenceUtil.getInt(mvid+"playmodel", 0));
										mFeedback.feedback("不循环", 2);
									}
								}
								if ("单曲循环".equals(values)||"循环".equals(values)) {
									if (keyId == 1) {
										mFeedback.feedback("当前已设置单曲循环",4);
									} else {
										mPreferenceUtil.saveInt(mvid+"playmodel", 1);
										DebugUtil.i("DDDD", "语音  "+mvid+"playModel    "+mPreferenceUtil.getInt(mvid+"playmodel", 0));
										mFeedback.feedback("单曲循环", 2);
									}
								}
								// The popup is closed after a mode change so that it does not go
								// on showing the old mode.
								if (mMvPopupMenu.isShowing()) {
									mMvPopupMenu.dismiss();
								}
							}
						}
					} else if ("source".equals(command)) {// 选择源
						String values = intent.getStringExtra("source");
						if (StringUtils.isNotEmpty(values)) {
							// Each spoken source name maps to a power-of-two source key. The
							// largest key does not fit in an int, which is why keyId is a long.
							// Names that match nothing leave -1, and the command then does nothing
							// and gives no feedback.
							long keyId = -1;
							if ("PPTV".equals(values)) {
								keyId = 512;
							}
							if ("优酷".equals(values) || "youku".equals(values)) {
								keyId = 1;
							}
							if ("乐视".equals(values) || "letv".equals(values)) {
								keyId = 16;
							}
							if ("腾讯".equals(values)) {
								keyId = 8;
							}
							if ("土豆".equals(values) || "tudou".equals(values)) {
								keyId = 128;
							}
							if ("风行".equals(values)) {
								keyId = 32;
							}
							if ("爱奇艺".equals(values) || "aiqiyi".equals(values)) {
								keyId = 4;
							}
							if ("新浪".equals(values) || "sina".equals(values)) {
								keyId = 256;
							}
							if ("CNTV".equals(values))
								keyId = 8192;
							if ("搜狐".equals(values) || "sohu".equals(values)) {
								keyId = 2;
							}
							if ("电影网".equals(values))
								keyId = 4096;
							if ("华数".equals(values))
								keyId = 16384;
							if ("JUC".equals(values))
								keyId = 2048;
							if ("PPS".equals(values))
								keyId = 1024;
							if ("56视频".equals(values))
								keyId = 64;
							if ("芒果".equals(values))
								keyId = 32768;
							if ("新蓝".equals(values))
								keyId = 65536;
							if ("响巢".equals(values))
								keyId = 536870912;
							if ("CUTV".equals(values))
								keyId = 4194304;
							if ("音悦台".equals(values))
								keyId = 137438953472L;
							if ("凤凰网".equals(values))
								keyId = 8388608;
							if ("其他".equals(values))
								keyId = SteelDataType.getInteger(qitaSourcekey);

							if (keyId > 0) {
								// Names missing from the map are reported as "其他". Keys are looked
								// up by their decimal string, for example 512 becomes "512".
								String source_name = source_id_chinaese_map
										.get(keyId + "");
								if (!StringUtils.isNotEmpty(source_name)) {
									source_name = "其他";
								}
								// Feedback is given before switching, and the switch is skipped
								// when the key equals the current sourceid. For example, sourceid
								// "16" with "乐视" (key 16) only reports that source.
								if (sourceid != null
										&& sourceid.equals(keyId + "")) {
									mFeedback.feedback("当前已在播放源"
											+ source_name, 4);
								} else {
									mFeedback.feedback("源：" + source_name, 2);
								}
								if (mPlayerType == 4) {
									if (mOnMenuCallback != null
											&& mMvPopupMenu != null
											&& mMvPopupMenu.isShowing()) {
										mOnMenuCallback.onMenuCallback(
												4, 0, keyId,
												screenRate, mRequestQuality,
												defaultLanguage);
										// break leaves the switch on mPlayerType once the open
										// menu has taken the change.
										break;
									} else {
										if (sourceid != null
												&& !sourceid.equals(keyId + "")) {
											// A switch made directly to a new source starts again
											// at quality 4, and that quality is shown before the
											// new URL is requested.
											defaultQuantity = 4;
											changeQualityState(defaultQuantity);
											startGeturlByCallback(
													4, keyId,
													mRequestQuality,
													defaultLanguage);
										}
									}

								} else {
									if (mOnMenuCallback != null
											&& mMvPopupMenu != null
											&& mMvPopupMenu.isShowing()) {
										mOnMenuCallback.onMenuCallback(
												0, 0, keyId,
												screenRate, mRequestQuality,
												defaultLanguage);
										break;
									} else {
										if (sourceid != null
												&& !sourceid.equals(keyId + "")) {
											defaultQuantity = 4;
											changeQualityState(defaultQuantity);
											startGeturlByCallback(
													0, keyId,
													mRequestQuality,
													defaultLanguage);
										}
									}
								}
							}
						}
					} else if ("volume".equals(command)) {// 选集列表
						// Music MV content (group "16384") cannot use the episode list. The break
						// skips the rest of the branch.
						if ("16384".equals(groupid)) {
							mFeedback.feedback("音乐MV不支持该功能", 4);
							break;
						}
						String values = intent.getStringExtra("volume");
						if (StringUtils.isNotEmpty(values)) {
							if ("集数".equals(values) || "选集".equals(values)
									|| "集数列表".equals(values)
									|| "选集列表".equals(values)
									|| "打开集数列表".equals(values)
									|| "所有集数".equals(values)
									|| "打开选集列表".equals(values)) {
								// 打开选集
								showEpisodeMenu(true);
							}
							if ("关闭选集列表".equals(values)
									|| "关闭集数列表".equals(values)
									|| "关闭选集".equals(values)) {
								// 关闭选集
								if (mvDetailMenu != null
										&& mvDetailMenu.isShowing()) {
									mFeedback.feedback("关闭选集", 2);
									mvDetailMenu.dismiss();
								} else if (mvVarietyDetailMenu != null
										&& mvVarietyDetailMenu.isShowing()) {
									mFeedback.feedback("关闭选集", 2);
									mvVarietyDetailMenu.dismiss();
								}else{
									mFeedback.feedback("选集列表已关闭", 4);
								}
							}
						}
					} else if ("preOrNextVolume".equals(command)) {
						if ("16384".equals(groupid)) {
							mFeedback.feedback("音乐MV暂不支持该功能", 4);
							break;
						}
						String values = intent.getStringExtra("preOrNextVolume");
						if (StringUtils.isNotEmpty(values)) {
							if ("上一期".equals(values) || "我想看上一期".equals(values)) {
								// Previous/next issue is only acted on for groups "8" and "256".
								// Other non-null groups get no feedback, and a null group is told
								// that the function is unsupported.
								if (groupid != null) {
									if (groupid.equals("8")) {
										xiriPreVariety();
									} else if (groupid.equals("256")) {
										xiriEpisodePrev();
									}
								} else {
									mFeedback.feedback("不支持此功能", 4);
								}
							} else if ("下一期".equals(values)
									|| "我想看下一期".equals(values)) {
								if (groupid != null) {
									if (groupid.equals("8")) {
										xiriNextVariety();
									} else if (groupid.equals("256")) {
										xiriEpisodeNext();
									}
								} else {
									mFeedback.feedback("不支持此功能", 4);
								}
							}
						}
					} else if ("lastVolime".equals(command)) {
						if ("16384".equals(groupid)) {
							mFeedback.feedback("音乐MV暂不支持该功能", 4);
							break;
						}
						String values = intent.getStringExtra("lastVolime");
						DebugUtil.i("GGG", "lastVolime  values =="+values);
						if (StringUtils.isNotEmpty(values)) {
							if ("最后一集".equals(values) || "我想看最后一集".equals(values)||"最后一期".equals(values) || "我想看最后一期".equals(values)) {
								// The last episode and the newest issue are separate phrases
								// calling separate methods. A phrase matches at most one of them.
								xiriEpisodeLastIndex();
							}
							if ("最新一期".equals(values) || "我想看最新一期".equals(values)) {
								xiriNewerVariety();
							}
						}
					} else if ("playControls".equals(command)) {
						String values = intent.getStringExtra("playControls");
						if (StringUtils.isNotEmpty(values)) {
							// Seek permission is worked out the same way as for the "play"
							// command. "播放"/"继续播放" resumes playback, and fast forward (0) or
							// rewind (1) then runs with that permission.
							if (mPlayerType == 0
									|| mPlayerType == 4) {
								if (isCurrentSourceForward())
									isCanSeek = true;
								else
									isCanSeek = false;
							}else{
								isCanSeek=true;
							}
							if ("播放".equals(values) || "继续播放".equals(values)) {
								mPlayerVideoView.xiriPlayPlay();
							}
							int opType = -1;
							if ("快进".equals(values)) {
								opType = 0;
							}
							if ("快退".equals(values) || "后退".equals(values)) {
								opType = 1;
							}
							if (opType >= 0) {
								mPlayerVideoView.fowordOrSpeedOp(opType,
										isCanSeek);
							}
						}
					} else if ("quality".equals(command)) {// 选择清晰度
						String values = intent.getStringExtra("quality");
						if (StringUtils.isNotEmpty(values)) {
							// Quality keys are 1 standard, 2 high, 4 super and 8 Blu-ray. Any
							// other phrase leaves -1 and the command does nothing.
							int keyId = -1;
							if ("标清".equals(values))
								keyId = 1;
							if ("高清".equals(values))
								keyId = 2;
							if ("超清".equals(values))
								keyId = 4;
							if ("蓝光".equals(values))
								keyId = 8;
							if (keyId > 0) {
								// getXiriQuality returns {language, source, quality} for this key.
								// The indices are used that way below: data[0] is passed as the
								// language, data[1] as the source and data[2] as the quality. Any
								// result other than a three-element array skips the switch after
								// the feedback.
								String[] data = getXiriQuality(keyId);
								if (keyId == 1) {
									if (defaultQuantity == 1) {
										mFeedback
												.feedback("当前已在播放标清", 4);
									} else {
										mFeedback.feedback("标清", 2);
									}
								} else if (keyId == 2) {
									if (defaultQuantity == 2) {
										mFeedback
												.feedback("当前已在播放高清", 4);
									} else {
										mFeedback.feedback("高清", 2);
									}
								} else if (keyId == 4) {
									qualitystate = "超清";
									if (defaultQuantity == 4) {
										mFeedback
												.feedback("当前已在播放超清", 4);
									} else {
										mFeedback.feedback("超清", 2);
									}
								} else if (keyId == 8) {
									if (defaultQuantity == 8) {
										mFeedback
												.feedback("当前已在播放蓝光", 4);
									} else {
										mFeedback.feedback("蓝光", 2);
									}
								}
								if (data != null && data.length == 3) {
									if (mPlayerType == 4) {
										if (mOnMenuCallback != null
												&& mMvPopupMenu != null
												&& mMvPopupMenu.isShowing()) {
											mOnMenuCallback.onMenuCallback(
													4, 2,
													SteelDataType.getLong(data[1]),
													screenRate,
													SteelDataType.getInteger(data[2]),
													data[0]);
										} else {
											// A direct switch happens only when the requested
											// quality differs from defaultQuantity. Type 4 also
											// saves the quality per video, even when no switch
											// happens.
											if (data[2] != null
													&& SteelDataType.getInteger(data[2]) != defaultQuantity) {
												startGeturlByCallback(
														2,
														SteelDataType.getLong(data[1]),
														SteelDataType.getInteger(data[2]),
														data[0]);
											}
											mPreferenceUtil.saveInt(
													mvid + "mvQuantity",
													SteelDataType.getInteger(data[2]));
													DebugUtil.i(
															"yuyu",
															"saveInt  mvQuantity ==    "
																	+ SteelDataType.getInteger(data[2]));
										}
									} else {
										if (mOnMenuCallback != null
												&& mMvPopupMenu != null
												&& mMvPopupMenu.isShowing()) {
											mOnMenuCallback.onMenuCallback(
													0, 2,
													SteelDataType.getLong(data[1]),
													screenRate,
													SteelDataType.getInteger(data[2]),
													data[0]);
										} else if (data[2] != null
												&& SteelDataType.getInteger(data[2]) != defaultQuantity) {
											startGeturlByCallback(
													2,
													SteelDataType.getLong(data[1]),
													SteelDataType.getInteger(data[2]),
													data[0]);
										}
									}

									// The open-menu callback and the URL request are issued once
									// more here with operation type 0, after the type-specific
									// handling above.
									if (mOnMenuCallback != null
											&& mMvPopupMenu != null
											&& mMvPopupMenu.isShowing()) {
										DebugUtil.i("yuyu",
												"callBack  mvQuantity");
										// 说明调用播放源的窗口已经弹出
										mOnMenuCallback.onMenuCallback(
												0, 2,
												SteelDataType.getLong(data[1]), screenRate,
												SteelDataType.getInteger(data[2]), data[0]);
									} else if (data[2] != null
											&& SteelDataType.getInteger(data[2]) != defaultQuantity) {
										startGeturlByCallback(2,
												SteelDataType.getLong(data[1]),
												SteelDataType.getInteger(data[2]), data[0]);
									}
									Log.i("aaa", "sourceid===" + sourceid
											+ "===defaultLanguage==="
											+ defaultLanguage
											+ "===defaultQuantity==="
											+ defaultQuantity + "===qualitystate==="
											+ qualitystate);
								}
							}
						}
					} else if ("language".equals(command)) {// 选择语言
						String values = intent.getStringExtra("language");
						if (StringUtils.isNotEmpty(values)) {
							// getXiriLanguage returns the same {language, source, quality} layout
							// as getXiriQuality. The spoken phrase itself is passed to it, and the
							// reply repeats that phrase.
							String[] data = getXiriLanguage(values);
							if (data != null && data.length == 3) {
								// 当前语言和即将要切换的语言是否一样
								if (defaultLanguage != null
										&& defaultLanguage.equals(data[0])) {
									// 当前语言和即将要切换的语言是一样的
									mFeedback.feedback("当前播放的语言已是" + values, 4);
								} else {
									// 当前语言和即将要切换的语言不一样
									mFeedback.feedback(values, 2);
								}
								Log.i("aaa", "sourceid===" + sourceid
										+ "----defaultLanguage-----"
										+ defaultLanguage + "---defaultquantity--"
										+ defaultQuantity);

								if (mOnMenuCallback != null && mMvPopupMenu != null
										&& mMvPopupMenu.isShowing()) {
									// 说明调用播放源的窗口已经弹出
									mOnMenuCallback.onMenuCallback(0, 3,
											SteelDataType.getLong(data[1]), screenRate,
											SteelDataType.getInteger(data[2]), data[0]);
								} else {
									// A direct switch is skipped when the language already
									// matches, and also when defaultLanguage is null.
									if (defaultLanguage != null
											&& !defaultLanguage.equals(data[0])) {
										startGeturlByCallback(3,
												SteelDataType.getLong(data[1]),
												SteelDataType.getInteger(data[2]), data[0]);
									}
								}
							}
						}
					} else if (command.startsWith("intro")) { // 通过序号进入选集
						// The command carries a number after a fixed prefix. For example "intro3"
						// gives "3", which is then parsed into pos. When both episode menus are
						// showing, each one gets the command and each gives its own reply.
						String cmd = command.substring(5);
						int pos = SteelDataType.getInteger(cmd);
						if (mvDetailMenu != null && mvDetailMenu.isShowing()) {
							String intro = mvDetailMenu.varietyUpItemClick(pos);
							if (StringUtils.isNotEmpty(intro)) {
								mFeedback.feedback(intro, 2);
							} else {
								mFeedback.feedback("没有找到对应的剧集", 4);
							}
						}
						if (mvVarietyDetailMenu!=null&&mvVarietyDetailMenu .isShowing()) {
							// The second argument is 1 here for "intro" and 0 for "tintro".
							// Otherwise the two commands behave the same.
							String intro = mvVarietyDetailMenu.varietyUpItemClick(pos, 1);
							if (StringUtils.isNotEmpty(intro)) {
								mFeedback.feedback(intro, 2);
							} else {
								mFeedback.feedback("没有找到对应的剧集", 4);
							}
						}
					} else if ("curintro".equals(command)) {
						// 查看当前剧集
						if (mvDetailMenu != null && mvDetailMenu.isShowing()) {
							// While the detail menu is open the reply describes the selected
							// episode, and otherwise it describes the episode that was opened at
							// start.
							mFeedback.feedback(curIntroduceContent, 2);
						} else {
							mFeedback.feedback(initIntroduceContent, 2);
						}
					} else if (command.startsWith("tintro")) {
						// "tintro" is six characters, so for example "tintro12" gives the position
						// 12.
						String cmd = command.substring(6);
						int pos = SteelDataType.getInteger(cmd);
						if (mvDetailMenu != null && mvDetailMenu.isShowing()) {
							String intro = mvDetailMenu.varietyUpItemClick(pos);
							if (StringUtils.isNotEmpty(intro)) {
								mFeedback.feedback(intro, 2);
							} else {
								mFeedback.feedback("没有找到对应的剧集", 4);
							}
						}
						if (mvVarietyDetailMenu!=null&&mvVarietyDetailMenu.isShowing()) {
							String intro = mvVarietyDetailMenu.varietyUpItemClick(pos, 0);
							if (StringUtils.isNotEmpty(intro)) {
								mFeedback.feedback(intro, 2);
							} else {
								mFeedback.feedback("没有找到对应的剧集", 4);
							}
						}
					} else if (command.startsWith("down")) {
						// For example "down2" gives the position 2. The menu returns the text to
						// speak, and an empty result is reported as unsupported.
						String cmd = command.substring(4);
						int pos = SteelDataType.getInteger(cmd);
						if (mvDetailMenu != null && mvDetailMenu.isShowing()) {
							String intro = mvDetailMenu.varietyDownItemSelect(pos);
							if (StringUtils.isNotEmpty(intro)) {
								mFeedback.feedback(intro, 2);
							} else {
								mFeedback.feedback("暂不支持该功能", 4);
							}
						}
						if(mvVarietyDetailMenu!=null&&mvVarietyDetailMenu.isShowing()){
							String intro = mvVarietyDetailMenu.varietyDownItemSelect(pos);
							if (StringUtils.isNotEmpty(intro)) {
								mFeedback.feedback(intro, 2);
							} else {
								mFeedback.feedback("暂不支持该功能", 4);
							}
						}
					}
					break;
				// Types 1 and 2 are the live/replay guide screen. isFull tells the full-screen
				// player apart from the list view with a small picture.
				case 1:
				case 2:
					if ("operate".equals(command)) {
						String values = intent.getStringExtra("operate");
						if (StringUtils.isNotEmpty(values)) {
							if ("全屏播放".equals(values) || "全屏".equals(values)) {
								if (!isFull) {
									mFeedback.feedback("全屏播放", 2);
									fullScreen();
								} else {
									mFeedback.feedback("已经是全屏状态", 4);
								}
							} else if ("退出全屏".equals(values)) {
								// Leaving full screen goes back to the guide with status image 4.
								// When the player is not full, the same phrase makes it full
								// instead.
								if (mPlayerType == 1
										|| (mPlayerType == 2 && isCanPlayNextOSD)) {
									if (isFull) {
										mFeedback.feedback("退出全屏", 2);
										// The person-detection timer is cancelled before the guide
										// layout is restored.
										mPlayerVideoView.cancelDectPeopelTimerTask();
										setStatusImage(4);
										setHfVideoView();
									} else {
										fullScreen();
									}

								}
							} else if ("菜单".equals(values)) {
								mFeedback.feedback("菜单", 2);
								if (isFull) {
									setStatusImage(4);
									setHfVideoView();
								} else {
									fullScreen();
								}
							} else if ("返回".equals(values) || "返回上级界面".equals(values)||"退出".equals(values)||"关闭".equals(values)) {
								mFeedback.feedback("返回", 2);
								// "返回" first leaves full screen where that is allowed, and
								// otherwise finishes playback.
								if (mPlayerType == 1
										|| (mPlayerType == 2 && isCanPlayNextOSD)) {
									if (isFull) {
										setStatusImage(4);
										setHfVideoView();
									} else {
										onPlayFinished(false);
									}
								} else {
									onPlayFinished(false);
								}

							}
						}
					} else if ("backmain".equals(command)) {
						mFeedback.feedback("返回主页", 2);
						ScreenManager.getScreenManager().cleanProcessActitivty();
					} else if ("playControls".equals(command)) {
						String values = intent.getStringExtra("playControls");
						if (StringUtils.isNotEmpty(values)) {
							if ("播放".equals(values) || "继续播放".equals(values)) {
								mPlayerVideoView.xiriPlayPlay();
							}
							int opType = -1;
							if ("快进".equals(values)) {
								opType = 0;
							}
							if ("快退".equals(values)) {
								opType = 1;
							}
							if (opType >= 0)
								mPlayerVideoView.fowordOrSpeedOp(opType, true);
						}
					} else if (command.equals("play")) {// 控制
						// Voice playback control is only passed to the player while it is in full
						// screen.
						if (isFull) {
							mPlayerVideoView.xiriPlayControl(intent, true);
						}
					} else if (command.equals("xiriControl")) {
						String values = intent.getStringExtra("xiriControl");
						if (StringUtils.isNotEmpty(values)) {
							if ("下一页".equals(values)
									|| "帮我翻到下一页".equals(values)
									|| "下页".equals(values)) {
								mFeedback.feedback("下一页", 2);
								nextControl();
							} else if ("上一页".equals(values)
									|| "帮我翻到上一页".equals(values)
									|| "上页".equals(values)) {
								mFeedback.feedback("上一页", 2);
								preControl();
							} else if ("前一天".equals(values)) {
								boolean isSuccess = preDate();
								if (isSuccess) {
									mFeedback.feedback("前一天", 2);
								} else {
									mFeedback.feedback("不存在前一天的节目", 2);
								}
							} else if ("后一天".equals(values)) {
								boolean isSuccess = nextDate();
								if (isSuccess) {
									mFeedback.feedback("后一天", 2);
								} else {
									mFeedback.feedback("不存在后一天", 2);
								}
							} else if ("前天".equals(values)) {
								mFeedback.feedback("前天", 2);
								// "前天" goes through dayAfterYestorday, and "昨天" clicks the button
								// at index 1 as if the user had done so.
								dayAfterYestorday();
							} else if ("昨天".equals(values)) {
								mFeedback.feedback("昨天", 2);
								weekOfDays[1].performClick();
							} else if ("最后的节目".equals(values)
									|| "最后一个节目".equals(values)) {
								// In the list view, position changes only move the
								// program_listview selection. In full screen they change
								// lastPosition_index and start playing that programme.
								if (!isFull) {
									if (selectItemPosistion == programAdapter
											.getCount() - 1) {
										mFeedback.feedback("当前已经是最后一个节目", 4);
									} else {
										mFeedback.feedback("最后一个节目", 2);
										int poso = programAdapter.getCount() - 1;
										program_listview.setSelectionFromTop(poso,
												0);
									}
								} else {

									// Example: with 5 programmes, index 4 is already the last and
									// gives a "no change" reply. With index 2, the index jumps to
									// 4 and programme 4 is loaded.
									if (lastPosition_index >= currentPlayinglist
											.size() - 1) {
										mFeedback.feedback("当前已经是最后一个节目", 4);
									} else {
										mFeedback.feedback("最后一个节目", 2);
										// 如果频道切换了
										if (playingChannel != null) {
											currentChannel = playingChannel;
										}
										if (currentPlayinglist != null) {
											// 播放最后一个节目
											lastPosition_index = currentPlayinglist
													.size() - 1;
											curplayIndex = 0;
											currentProgram = currentPlayinglist
													.get(lastPosition_index);
											LoadAndPlayHFSource(
													currentChannel.getTvId(),
													currentProgram, false);
										}
									}
								}
							} else if ("频道列表".equals(values)
									|| "频道列表".equals(values)) {
								mFeedback.feedback("频道列表", 2);
								channel_listview.requestFocus();
							} else if ("第一个节目".equals(values)) {
								if (!isFull) {
									int poso = 0;
									if (selectItemPosistion == poso) {
										mFeedback.feedback("当前已经是第一个节目", 4);
									} else {
										mFeedback.feedback("第一个节目", 2);
										program_listview.setSelectionFromTop(poso,
												0);
									}
								} else {
									if (lastPosition_index == 0) {
										mFeedback.feedback("当前已经是第一个节目", 4);
									} else {
										mFeedback.feedback("第一个节目", 2);
										// 如果频道切换了
										if (playingChannel != null) {
											currentChannel = playingChannel;
										}
										if (currentPlayinglist != null) {
											// 播放第一个节目
											lastPosition_index = 0;
											curplayIndex = 0;
											currentProgram = currentPlayinglist
													.get(lastPosition_index);
											LoadAndPlayHFSource(
													currentChannel.getTvId(),
													currentProgram, false);
										}
									}
								}

							} else if ("下一个节目".equals(values)||"下个节目".equals(values)||"后一个节目".equals(values)) {
								DebugUtil.i("XZJ", "select currentProgram = "+currentProgram+" isfiull =="+isFull);
								if (!isFull) {
									// Example: with 10 items and selection 9, poso becomes 10,
									// which is past getCount()-1, so the reply says this is
									// already the last.
									int poso = selectItemPosistion + 1;
									if (poso > programAdapter.getCount() - 1) {
										mFeedback.feedback("当前已经是最后一个节目", 4);
									} else {
										mFeedback.feedback("下一个节目", 2);
										program_listview.setSelectionFromTop(poso,
												0);
									}
								} else {
									if (lastPosition_index >= currentPlayinglist
											.size() - 1) {
										mFeedback.feedback("当前已经是最后一个节目", 4);
									} else {
										mFeedback.feedback("下一个节目", 2);
										// 如果频道切换了
										if (playingChannel != null) {
											currentChannel = playingChannel;
										}
										if (currentPlayinglist != null) {
											// 播放下一个节目
											lastPosition_index++;
											curplayIndex = 0;
											currentProgram = currentPlayinglist
													.get(lastPosition_index);
											LoadAndPlayHFSource(
													currentChannel.getTvId(),
													currentProgram, false);
										}
									}
								}
							} else if ("上一个节目".equals(values)||"上个节目".equals(values)||"前一个节目".equals(values)) {
								if (!isFull) {
									DebugUtil.i("XZJ", "select pos = "+selectItemPosistion);
									int poso = selectItemPosistion - 1;
									if (poso < 0) {
										mFeedback.feedback("当前已经是第一个节目", 4);
									} else {
										mFeedback.feedback("上一个节目", 2);
										program_listview.setSelectionFromTop(poso,
												0);
									}
								} else {
									if (lastPosition_index == 0) {
										mFeedback.feedback("当前已经是第一个节目", 4);
									} else {
										// 如果频道切换了
										if (playingChannel != null) {
											currentChannel = playingChannel;
										}
										mFeedback.feedback("上一个节目", 2);
										if (currentPlayinglist != null) {
											// 播放前一个节目
											lastPosition_index--;
											curplayIndex = 0;
											currentProgram = currentPlayinglist
													.get(lastPosition_index);
											LoadAndPlayHFSource(
													currentChannel.getTvId(),
													currentProgram, false);
										}
									}
								}
							}
						}
					} else if (command.startsWith("chanle")) {
						// "chanle" is six characters, but the position is read from index 7. For
						// example, in "chanle_3" the text after the separator is "3".
						int pos = SteelDataType.getInteger(command.substring(7));
						Log.i("", "选择频道" + pos);
						// 每次点击的频道道Item不一样的时候，更换节目单
						MenuAndSource channel = channelAdapter.getItem(pos);
						currentChanelPosition = pos;
						if (channel != null) {
							String cName = channel.getTvName();
							// Asking for the channel that is already playing, compared by name,
							// only produces feedback. Otherwise full screen plays it by name, and
							// the guide view performs the item click.
							if (StringUtils.isNotEmpty(cName)
									&& playingChannel != null
									&& StringUtils.isNotEmpty(playingChannel
											.getTvName())
									&& cName.equals(playingChannel
											.getTvName())) {
								mFeedback.feedback(
										"已在回看" + channel.getTvName(), 4);
							} else {
								mFeedback.feedback(channel.getTvName(), 2);
								if (isFull) {
									playSingeChannelByName(channel
											.getTvName());
								} else {
									performChannelItemClick(pos, true);
								}

							}
						}
					} else if (command.startsWith("program")) {
						// "program" is seven characters, so for example "program4" gives 4. The
						// programme is loaded on currentChannel with the last flag set to true.
						int pos = SteelDataType.getInteger(command.substring(7));
						Log.i("", "选择节目" + pos);
						currentProgram = getProgram(pos);
						mFeedback.feedback(currentProgram.getName(), 2);
						LoadAndPlayHFSource(currentChannel.getTvId(),
								getProgram(pos), true);
					} else if (StringUtils.isNumeric(command)) {
						// 表明是点击了某天的星期
						int intKey = Integer.valueOf(command);
						Log.i("", "点击星期" + intKey);
						String text;
						// Asking for the day that already has focus only repeats its label. The
						// label is the button text up to its first newline.
						if (currentFocusRadioButton.getId() == intKey) {
							RadioButton rbt = (RadioButton) findViewById(intKey);
							text = (String) rbt.getText();
							text = text.substring(0, text.indexOf("\n"));
							mFeedback.feedback("已打开" + text + "的节目单", 4);
						} else {
							// Each case clicks the matching button in weekOfDays and speaks the
							// first line of its text. Ids that do not match a day do nothing.
							switch (intKey) {
							case R.id.sunday:
								weekOfDays[0].performClick();
								text = (String) weekOfDays[0].getText();
								text = text.substring(0, text.indexOf("\n"));
								mFeedback.feedback("" + text, 2);
								break;
							case R.id.monday:
								weekOfDays[1].performClick();
								text = (String) weekOfDays[1].getText();
								text = text.substring(0, text.indexOf("\n"));
								mFeedback.feedback("" + text, 2);
								break;
							case R.id.tuesday:
								weekOfDays[2].performClick();
								text = (String) weekOfDays[2].getText();
								text = text.substring(0, text.indexOf("\n"));
								mFeedback.feedback("" + text, 2);
								break;
							case R.id.wednesday:
								weekOfDays[3].performClick();
								text = (String) weekOfDays[3].getText();
								text = text.substring(0, text.indexOf("\n"));
								mFeedback.feedback("" + text, 2);
								break;
							case R.id.thursday:
								weekOfDays[4].performClick();
								text = (String) weekOfDays[4].getText();
								text = text.substring(0, text.indexOf("\n"));
								mFeedback.feedback("" + text, 2);
								break;
							case R.id.friday:
								weekOfDays[5].performClick();
								text = (String) weekOfDays[5].getText();
								text = text.substring(0, text.indexOf("\n"));
								mFeedback.feedback("" + text, 2);
								break;
							case R.id.saturday:
								weekOfDays[6].performClick();
								text = (String) weekOfDays[6].getText();
								text = text.substring(0, text.indexOf("\n"));
								mFeedback.feedback("" + text, 2);
								break;
							default:
								break;
							}
						}

					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Maps a quality code (1, 2, 4 or 8) to its display label in qualitystate. Any other value
	 * leaves the previous label in place.
	 */
	private void changeQualityState(int quality) {
		if (quality == 1) {
			qualitystate = "标清";
		} else if (quality == 2) {
			qualitystate = "高清";
		} else if (quality == 4) {
			qualitystate = "超清";
		} else if (quality == 8) {
			qualitystate = "蓝光";
		}
	}

	/**
	 * Converts a list position into a quality code, highest first: index 0 gives 8, 1 gives 4, 2
	 * gives 2, 3 gives 1. Any other index returns -1, which matches no quality code used in this
	 * class.
	 */
	private int changeQualityByIndex(int quality) {
		int qualityInt = -1;
		if (quality == 0) {
			qualityInt = 8;
		} else if (quality == 1) {
			qualityInt = 4;
		} else if (quality == 2) {
			qualityInt = 2;
		} else if (quality == 3) {
			qualityInt = 1;
		}
		return qualityInt;
	}
	
	/**
	 * Returns {language, source, quality} when the current source offers the requested quality, or
	 * null otherwise. The default language is tried first. Otherwise the other languages are
	 * scanned in map order, and the first one whose current source has that quality wins.
	 */
	private String[] getXiriQuality(int quality) {
		
		String[] backList = null; 
		Map<String, Map<String, String>> languageMap = currentPlayProgram.getLanguageMap(volumeid,volumeindex);
		// A null or empty language map means the episode has no language choices, so null is
		// returned.
		if (languageMap != null&& languageMap.size() > 0) {
			// When the default language exists but its source lacks the quality, the other
			// languages are not tried, and the result is null.
			if (languageMap.containsKey(defaultLanguage)) {
				Map<String, String> source_quality_map = languageMap.get(defaultLanguage);
				if (source_quality_map != null && source_quality_map.size() > 0) {
					String allQuality = source_quality_map.get(sourceid);
					List<Integer> qualityList = getqualityByindex(allQuality);
					if (qualityList != null && qualityList.size() > 0) {
						if (qualityList.contains(quality)) {
							Log.i("aaa", "success===" + quality);
							backList = new String[] { defaultLanguage,sourceid, quality + "" };
						}
					}
				}
			}  else { 
				Object[] lang = languageMap.keySet().toArray();
				for (int i = 0; i < lang.length; i++) {
					String langString = (String) lang[i];
					Map<String, String> source_qualityMap = languageMap.get(langString);
					// Languages that lack the current source are skipped, so the source never
					// changes here, only the language.
					if(source_qualityMap.containsKey(sourceid)){
					String allQuality = source_qualityMap.get(sourceid);
					List<Integer> list = getqualityByindex(allQuality);
						if (list != null && list.size() > 0) {
							if (list.contains(quality)) {
								backList = new String[] { langString,sourceid, quality + "" };
								break;
							}
						}
					}
				}
				} 			
		}
		Log.i("aaa", "getXiriQuality" + quality);
		if (backList != null) {
			Log.i("aaa", "getXiriQuality====" + backList[0] + "----"+ backList[1] + "------" + backList[2]);
		}
		return backList;
	}

	/**
	 * Picks a {language, source, quality} triple for a spoken language request. The current source
	 * with the default quality is kept when that language offers it. Otherwise the first source in
	 * map order is used, with the default quality if listed, else that source's first listed
	 * quality.
	 */
	private String[] getXiriLanguage(String lang) {
		String[] backList = null;
		Map<String, Map<String, String>> languageMap = currentPlayProgram
				.getLanguageMap(volumeid,volumeindex);
		if (languageMap != null && languageMap.containsKey(lang)) {
			Map<String, String> source_quality_map = languageMap.get(lang);
			if (source_quality_map != null
					&& source_quality_map.containsKey(sourceid)) {
				// The quality is not checked against this source's list on this branch;
				// defaultQuantity is passed as is.
				backList = new String[] { lang, sourceid,defaultQuantity + "" };
			} else if (source_quality_map != null&& source_quality_map.size() > 0) {
				Object[] sourcekey = source_quality_map.keySet().toArray();
				// Map key order decides the fallback source, so with a HashMap the choice is not
				// stable between builds of the map.
				String sourceString = (String) sourcekey[0];
				String quality = source_quality_map.get(sourceString);
				List<Integer> quaList = getqualityByindex(quality);
				if (quaList.size() > 0) {
					if (quaList.contains(defaultQuantity)) {
						backList = new String[] { lang, sourceString,defaultQuantity + "" };
					} else {
						backList = new String[] { lang, sourceString,String.valueOf(quaList.get(0)) };
					}
				}
			}
		}
		Log.i("aaa", "lang===" + lang);
		if (backList != null) {
			Log.i("aaa", "result====" + backList[0] + "----"+ backList[1] + "------" + backList[2]);
		}
		return backList;
	}

	/**
	 * The popup is created once and reused. Showing it again while visible is skipped, because
	 * showAtLocation on a window that is already showing throws.
	 */
	private void showQuitConfirmDialog() {
		if (null == confirmDialog) {
			View confirmView = LayoutInflater.from(MVPlayVideoActivity.this)
					.inflate(R.layout.player_quit_alert_layout, null);
			// 未设置大小 可更改
			confirmDialog = new PopupWindow(confirmView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (!confirmDialog.isShowing()) {
			// Anchored to the bottom of parentLayout and lifted by a scaled 38 units, so it sits
			// at the same place relative to screen size.
			confirmDialog.showAtLocation(parentLayout, Gravity.BOTTOM, 0,
					GetScreenSize.autofitY(38));
		}
	}

	private void hideQuitConfirmDialog() {
		if (null != confirmDialog && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}

	/**
	 * Builds the voice scene JSON for the current player type, and returns null for an unknown
	 * type or when any step throws. notifyState runs first so that the flags read below are
	 * current.
	 */
	@Override
	public String onQuery() {
		String json = null;
		notifyState();
		try {
			// Types 0 and 4 use the episode player vocabulary. Types 1 and 2 use the live channel
			// vocabulary.
			switch (mPlayerType) {
			case 0: 
			case 4:
				HashMap<String, String[]> cmd = new HashMap<String, String[]>();// 指令词
				HashMap<String, String[]> answer = new HashMap<String, String[]>();// 模糊词
				JSONObject mvjson = null;
				// Recommended and cloud-drive videos get only the play, operate and playControls
				// commands. The episode, source, quality and language words depend on program data
				// that these videos do not carry.
				if (!isRecommandVideo && !isWangpanVideo) {
					String episodeKey = "episode";
					String[] episodeCmdKey = new String[] { "$P(_EPISODE)" };
					String playKey = "play";
					String[] playCmdKey = new String[] { "$P(_PLAY)" };
					String operateKey = "operate";
					String[] operateCmdKey = new String[] { "$W(operate)" };
					String rateKey = "rate";
					String[] rateCmdKey = new String[] { "$W(rate)" };
					String sourceKey = "source";
					String[] sourceCmdKey = new String[] { "$W(source)" };
					String volumeKey = "volume";
					String[] volumeCmdKey = new String[] { "$W(volume)" };
					String pnKey = "preOrNextVolume";
					String[] pnCmdKey = new String[] { "$W(preOrNextVolume)" };
					String lastVolimeKey = "lastVolime";
					String[] lastVolimeCmdKey = new String[] {"$W(lastVolime)" };
					String playModelKey = "playModel";
					String[] playModelCmdKey = new String[] {"$W(playModel)" };
					String playControlsKey = "playControls";
					String[] playControlsCmdKey = new String[] {"$W(playControls)" };
					String qualityKey = "quality";
					String[] qualitysCmdKey = new String[] { "$W(quality)" };
					String languageKey = "language";
					String[] languageKeyCmdKey = new String[] { "$W(language)" };
					String curintro = "curintro";
					String[] curintrokey = new String[] { "$W(curintro)" };
					cmd.put(episodeKey, episodeCmdKey);// 集数
					cmd.put(playKey, playCmdKey);// 播放
					cmd.put(operateKey, operateCmdKey);// 操作
					cmd.put(rateKey, rateCmdKey);// 画面比例
					cmd.put(sourceKey, sourceCmdKey);// 视频源
					cmd.put(volumeKey, volumeCmdKey);// 上/下/某个集数
					cmd.put(pnKey, pnCmdKey);// 集数选择
					cmd.put(playControlsKey, playControlsCmdKey);// pre，fast
																	// forward
					cmd.put(qualityKey, qualitysCmdKey);// 画质
					cmd.put(languageKey, languageKeyCmdKey);// 语言
					cmd.put(curintro, curintrokey);// 简介
	
					String operateFuzzayKey = "operate";
					String lastVolimeFuzzayKey = "lastVolime";
					String playModelFuzzayKey = "playModel";
					ArrayList<String> oprateList = new ArrayList<String>();
					String[] operateFuzzayValue = null;
					oprateList.add("返回");
					oprateList.add("返回上级界面");
					oprateList.add("退出");
					// Only the word that matches the menu's current state is offered. When
					// mMvPopupMenu is null, neither open nor close is added.
					if (mMvPopupMenu != null && !mMvPopupMenu.isShowing()) {
						oprateList.add("打开菜单");
					} else if (mMvPopupMenu != null && mMvPopupMenu.isShowing()) {
						oprateList.add("关闭菜单");
					}
					oprateList.add("菜单");
					operateFuzzayValue = StringUtils.ListToString(oprateList);
					answer.put(operateFuzzayKey, operateFuzzayValue);
	
					// The extra episode words depend on groupid. Groups 8 and 256 get
					// latest/last-issue and previous/next words. Groups 4 and 16 get last-episode
					// words. Group 16384 gets play-mode words. Groups 2, 1024 and 4096 get no
					// episode-list words, and only group 4 gets synopsis words.
					if (StringUtils.isNotEmpty(groupid)) {
						if (!groupid.equals("8") && !groupid.equals("256")) {
							if (groupid.equals("4") || groupid.equals("16")) {
								String[] lastVolimeFuzzayValue = new String[] { "最后一集","我想看最后一集" };
								answer.put(lastVolimeFuzzayKey, lastVolimeFuzzayValue);
								cmd.put(lastVolimeKey, lastVolimeCmdKey);
							} else if (groupid.equals("16384")) {
								answer.put(playModelFuzzayKey, getPlayModel());
								cmd.put(playModelKey, playModelCmdKey);
							}
						} else {						
							String[] lastVolimeFuzzayValue = null;
							if (groupid.equals("8")) {
								lastVolimeFuzzayValue = new String[]{"最新一期","我想看最新一期"};
							} else {
								lastVolimeFuzzayValue = new String[]{"最后一期","我想看最后一期"};
							}
							String[] episodeSelectFuzzayValue = new String[]{"上一期","我想看上一期","下一期","我想看下一期"};
							answer.put(lastVolimeFuzzayKey, lastVolimeFuzzayValue);
							answer.put(pnKey, episodeSelectFuzzayValue);
							cmd.put(lastVolimeKey, lastVolimeCmdKey);
						}
						
						if (!groupid.equals("2") && !groupid.equals("1024") && !groupid.equals("4096")) {
							String[] volumeidFuzzayValue = { "集数", "选集","集数列表", "选集列表", "打开集数列表", "打开选集列表", "所有集数","关闭选集列表", "关闭集数列表", "关闭选集" };
							answer.put(volumeKey, volumeidFuzzayValue);
						} 
						if (groupid.equals("4")) {
							String[] curinroduce = new String[] { "简介", "剧情简介", "剧情" };
							answer.put(curintro, curinroduce);
							cmd.put(curintro, curintrokey);
						}
					}
					
					
					String[] playControlFuzzayValue = new String[] { "播放","继续播放", "快进", "快退", "后退" };
					answer.put(playControlsKey, playControlFuzzayValue);
					answer.put(rateKey, getRate());
					// getSource returns three lists indexed as source, quality, language, and the
					// order here must match.
					ArrayList[] sobj = getSource();
					answer.put(sourceKey, StringUtils.ListToString(sobj[0]));
					answer.put(qualityKey, StringUtils.ListToString(sobj[1]));
					answer.put(languageKey, StringUtils.ListToString(sobj[2]));
					
					// An open detail menu may add or replace entries. Its returned maps replace
					// cmd and answer, so anything put after this point would be lost if the menu
					// returns new maps.
					if (mvVarietyDetailMenu != null && mvVarietyDetailMenu.isShowing()) {
						HashMap<String, String[]>[] tag = mvVarietyDetailMenu.getVarietyXiriData(cmd, answer);
						cmd = tag[0];
						answer = tag[1];
					}
					if (mvDetailMenu != null && mvDetailMenu.isShowing()) {
						HashMap<String, String[]>[] tag = mvDetailMenu.getVarietyXiriData(cmd, answer);
						cmd = tag[0];
						answer = tag[1];
					}
				} else {
					String playKey = "play";
					String[] playCmdKey = new String[] { "$P(_PLAY)" };
					String operateKey = "operate";
					String[] operateCmdKey = new String[] { "$W(operate)" };
					String playControlsKey = "playControls";
					String[] playControlsCmdKey = new String[] { "$W(playControls)" };
					cmd.put(playKey, playCmdKey);// 播放
					cmd.put(operateKey, operateCmdKey);
					cmd.put(playControlsKey, playControlsCmdKey);
					if (isWangpanVideo) {
						String rateKey = "rate";
						String[] rateCmdKey = new String[] { "$W(rate)" };
						cmd.put(rateKey, rateCmdKey);
						answer.put(rateKey, getBaiduRate());
					}
					
					String operateFuzzayKey = "operate";
					ArrayList<String> oprateList = new ArrayList<String>();
					String[] operateFuzzayValue = null;
					oprateList.add("返回");
					oprateList.add("返回上级界面");
					oprateList.add("退出");
					// The cloud-drive Baidu menu counts as an open menu too. "Open" is offered
					// only when neither menu is showing and mMvPopupMenu exists.
					if (mMvPopupMenu != null && !mMvPopupMenu.isShowing()&& (mMvBaiduMenu == null || !mMvBaiduMenu.isShowing())) {
						oprateList.add("打开菜单");
					} else if ((mMvPopupMenu != null && mMvPopupMenu.isShowing())|| (mMvBaiduMenu != null && mMvBaiduMenu.isShowing())) {
						oprateList.add("关闭菜单");
					}
					oprateList.add("菜单");
					operateFuzzayValue = StringUtils.ListToString(oprateList);
					answer.put(operateFuzzayKey, operateFuzzayValue);
					
					String[] playControlFuzzayValue = new String[] { "播放", "继续播放", "快进", "快退", "后退" };
					answer.put(playControlsKey, playControlFuzzayValue);
				}
				mvjson = JsonUtil.makeScenceJson(MVPlayVideoActivity.class.getName(), cmd, answer, null);
				json = mvjson.toString();
				DebugUtil.i("TAG", "json == " + json);
				break;
			case 1:
			case 2:
				// In full screen, the playing channel is reported. In the windowed list, a name is
				// reported only when the highlighted channel is the one playing; otherwise an
				// empty name is sent.
				if (isFull) {
					if (playingChannel != null) {
						XiriCommandService.notifyTVBackStatus(instance, playingChannel.getTvName(),true);
					} else {
						XiriCommandService.notifyTVBackStatus(instance, "", true);
					}
				} else {
					if (playingChannel != null && currentChannel != null) {
						// getTvName is compared directly, so both channels must carry a non-null
						// name here.
						if (!playingChannel.getTvName().equals(currentChannel.getTvName())) {
							XiriCommandService.notifyTVBackStatus(instance, "",true);
						} else {
							XiriCommandService.notifyTVBackStatus(instance,playingChannel.getTvName(), true);
						}
					} else {
						XiriCommandService.notifyTVBackStatus(instance, "", true);
					}
				}
				HashMap<String, String[]> hfCommands = new HashMap<String, String[]>();
				HashMap<String, String[]> hfFuzzayWords = new HashMap<String, String[]>();
				String hfSceneId = MVPlayVideoActivity.class.getName();
				// 播放
				String playKey = "play";
				String[] playCmdKey = new String[] { "$P(_PLAY)" };

				// 控制
				String operateKey = "operate";
				String[] operateCmdKey = new String[] { "$W(operate)" };

				String[] operateFuzzayValue = new String[] { "全屏播放", "全屏","退出全屏", "菜单", "返回", "返回上级界面", "退出" };

				// 控制播放
				String playControlsKey = "playControls";
				String[] playControlsCmdKey = new String[] { "$W(playControls)" };
				String[] playControlFuzzayValue = new String[] { "播放", "继续播放", "快进", "快退" };

				String xiriControlKey = "xiriControl";
				String[] xiriControlCmdKey = new String[] { "$W(xiriControl)" };
				String[] xiriControlValues = StringUtils.ListToString(pageJson());
				
				// Play and playControls commands are registered only in full screen. In the
				// windowed list, program and date words are added instead.
				if (isFull) {
					hfCommands.put(playKey, playCmdKey);
					hfCommands.put(playControlsKey, playControlsCmdKey);
					hfFuzzayWords.put(playControlsKey,playControlFuzzayValue);
				}
				hfCommands.put(xiriControlKey, xiriControlCmdKey);
				hfCommands.put(operateKey, operateCmdKey);
				hfFuzzayWords.put(operateKey, operateFuzzayValue);
				hfFuzzayWords.put(xiriControlKey, xiriControlValues);
				
				if (!isFull) {
					programJson(hfCommands, hfFuzzayWords);
					dateJson(hfCommands);
				}

				// Both branches use the class name as the scene id, so the command set is selected
				// by the player type rather than by the scene.
				JSONObject hfObj = JsonUtil.makeScenceJson(hfSceneId,hfCommands, hfFuzzayWords, null);
				json = hfObj.toString();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * A fixed list of spoken aspect-ratio words. Both spoken and numeric forms are listed so that
	 * either phrasing is matched.
	 */
	private String[] getRate() {
		String[] rateStr = { "原始比例", "十六比九", "16:9", "四比三", "全屏", "4:3" };
		return rateStr;
	}

	/**
	 * A fixed list of spoken play-mode words, offered only for group 16384.
	 */
	private String[] getPlayModel() {
		String[] playModelStr = { "不循环", "循环", "单曲循环" };
		return playModelStr;
	}

    /**
     * Builds the source, quality and language choices for the current volume. These come from the
     * language map of currentPlayProgram, keyed by volumeid and volumeindex.
     */
    private ArrayList[] getSource(){

        ArrayList<String> sourceStr				= new ArrayList<String>();	// 来源
        ArrayList<String> qualityStr				= new ArrayList<String>();//清晰度
        ArrayList<String> launguaStr				= new ArrayList<String>();//语言

        qitaSourcekey="";

        try {
            //从currentPlayProgram里获取对应的语言、对应的视频源及码值。
            Map<String, Map<String,String>> map=currentPlayProgram.getLanguageMap(volumeid, volumeindex);
            ArrayList<String> langstrings=new ArrayList<String>();
            Map<String, String> sourceid_nameMap=new HashMap<String, String>();
            int posi=0;
            if(map!=null){
                Object[] objects=map.keySet().toArray();
                if(objects!=null){
                    for (int i = 0; i < objects.length; i++) {
                        String lang=(String)objects[i];
                        langstrings.add(lang);
                        Map<String, String> map2=map.get(lang);
                        if(map2!=null&&map2.size()>0){
                            for (Iterator<String> iterator = map2.keySet().iterator(); iterator.hasNext();) {
                                String sourceKey = iterator.next();
                                String name=source_id_chinaese_map.get(sourceKey);
                                if(!StringUtils.isNotEmpty(name)){//说明不是已知源
                                    if (StringUtils.isNumeric(sourceKey)){//说明是新源
                                        // Numeric source keys missing from source_id_chinaese_map
                                        // are listed as "其它" entries; qitaSourcekey ends up
                                        // holding the last such key seen in this pass.
                                        qitaSourcekey=new String(sourceKey.getBytes());
                                        // The first unknown source gets the plain label "其它". When
                                        // a second one appears, the plain label is renamed to
                                        // "其它1" and the new one becomes "其它2". For example, three
                                        // unknown keys give 其它1, 其它2 and 其它3. sourceStr and
                                        // otherSourceMap are renamed in step so each label keeps
                                        // pointing at its key.
                                        if(posi==0){
                                            sourceStr.add("其它");//新添加一个源
                                            // otherSourceMap is never cleared in this method, so
                                            // labels from an earlier call stay in it and can be
                                            // overwritten.
                                            otherSourceMap.put("其它", qitaSourcekey);
                                            posi++;
                                        }else{
                                            // The list entry is removed before the two numbered
                                            // labels are added, so "其它" and "其它1" never appear in
                                            // the list together.
                                            if(sourceStr.contains("其它")){
                                                sourceStr.remove("其它");
                                                sourceStr.add("其它"+posi);
                                                sourceStr.add("其它"+(posi+1));
                                            }else{
                                                sourceStr.add("其它"+(posi+1));//否则以数字区分
                                            }
                                            // The key stored under "其它" moves to "其它"+posi before
                                            // the new key is stored. Its position in the list
                                            // changes, but its key does not.
                                            if(otherSourceMap.containsKey("其它")){
                                                String rs=otherSourceMap.get("其它");
                                                otherSourceMap.put("其它"+posi, rs);
                                                otherSourceMap.remove("其它");
                                                otherSourceMap.put("其它"+(posi+1),qitaSourcekey);
                                            }else{
                                                otherSourceMap.put("其它"+(posi+1),qitaSourcekey);
                                            }
                                            posi++;
                                        }
                                        DebugUtil.i("HHHH", "qitaSourcekey =="+qitaSourcekey);
                                    }
                                }
                                // Known sources are listed by display name. A key that is both
                                // unknown and numeric was handled above and adds nothing here,
                                // because its name is null.
                                if(sourceKey!=null&&name!=null){

                                    sourceid_nameMap.put(sourceKey, name);
                                    JSONArray mJsonArray=new JSONArray();
                                    mJsonArray.put(name);
                                    sourceStr.add(name);
                                }
                                // Quality labels are built only for the source that is currently
                                // selected. The other sources contribute just their names.
                                if(sourceKey!=null&&sourceKey.equals(sourceid)){
                                    String value=map2.get(sourceid);
                                    // Quality values are single bits: 1, 2, 4 and 8. Any other
                                    // value returned is skipped without a label.
                                    List<Integer> list=getqualityByindex(value);
                                    Log.i("aaa", "value===="+value+"====list==="+list);
                                    for (int j = 0; j < list.size(); j++) {
                                        int state=list.get(j);
                                        if(state==1){
                                            qualityStr.add("标清");
                                        }else if(state==2){
                                            qualityStr.add("高清");
                                        }else if(state==4){
                                            qualityStr.add("超清");
                                        }else if(state==8){
                                            qualityStr.add("蓝光");
                                        }

                                    }

                                }
                            }
                        }
                    }
                }
            }
            // The "暂无" placeholder language is left out, so a program whose only language is "暂无"
            // returns an empty language list.
            if(langstrings!=null&&langstrings.size()>0){
                for (int i = 0; i < langstrings.size(); i++) {
                    String valueString=langstrings.get(i);
                    if(!"暂无".equals(valueString)){
                        launguaStr.add(valueString);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The order of the returned array is fixed: source, quality, language. Callers index it by
        // position.
        return new ArrayList[]{sourceStr,qualityStr,launguaStr};
    }

    /**
     * 获取上一集
     */
    private void xiriEpisodePrev() {
        // Group "8" (variety) and group "2" (movie) reject episode stepping before any list lookup
        // is done.
        if(groupid!=null&&groupid.equals("8")){
            mFeedback.feedback("综艺不支持上一集功能",4);
        }else if(groupid!=null&&groupid.equals("2")){
            mFeedback.feedback("电影不支持选集功能",4);
        }else{
            if(selectVolumeListMap != null){
                Object[] pos = null;
                // The position is found by volume id first. Only when that fails, or there is no
                // id, is it found by index. pos[0] is the position inside the group and pos[1] is
                // the group number.
                if (StringUtils.isNotEmpty(volumeid)) {
                    pos = getListPositionByVolumeId(volumeid);
                    if (pos==null && StringUtils.isNotEmpty(volumeindex)) {
                        pos = getListTagByVolumeIndex(volumeindex);
                    }
                } else if (StringUtils.isNotEmpty(volumeindex)) {
                    pos = getListTagByVolumeIndex(volumeindex);
                }

                String mvolumeindex ="";
                // Only group "16" looks ahead at the neighbouring episode's index, so the play
                // limit is checked against the episode about to play. For other groups
                // mvolumeindex stays empty.
                if(StringUtils.isNotEmpty(groupid)&&"16".equals(groupid)){
                    Object[] tags = getPrePositionByVolumeIndex(volumeindex);
                    if((Integer)tags[0]==1){
                        MvVolumelist mvVolumelist = (MvVolumelist) tags[1];
                        mvolumeindex=mvVolumelist.getVolumeindex();
                    }
                }
                boolean dongmanCanplay=checkDongManCanPlay(mvolumeindex);
                if(dongmanCanplay){
                    int childset = mvApplication.getSavaValue("childset");
                    // For group "16" with the child setting on, an episode not yet in the shared
                    // record is stored with the count childtimes+1. This happens before the
                    // boundary check, so it is recorded even when playback then stops at the first
                    // episode.
                    if(StringUtils.isNotEmpty(groupid)&&"16".equals(groupid)&&childset!=0&&!curMvIDInShare(mvolumeindex)){
                        int childtimes = mvApplication.getSavaValue("childtimes");
                        mvApplication.saveMvId(mvid+mvolumeindex, childtimes+1);
                    }
                    if(pos!=null){
                        int group = (Integer)pos[1];
                        int vPos = (Integer)pos[0];
                        // Group 0, position 0 is the start of the list. Here "previous" stops and
                        // reports "first episode", or "first issue" for group "256".
                        if(group==0&&vPos==0){
                            // groupid is dereferenced directly here. The earlier null checks only
                            // guarded the "8" and "2" branches.
                            if(groupid.equals("256")){
                                mFeedback.feedback("已经是第一期",4);
                            }else{
                                mFeedback.feedback("已经是第一集",4);
                            }
                            return;
                        }
                    }
                    if(groupid.equals("256")){
                        mFeedback.feedback("跳到上一期",2);
                    }else{
                        mFeedback.feedback("跳到上一集",2);
                    }
                    // When pos is null the boundary check is skipped and playback still moves
                    // back.
                    doPlayBack();
                }else{
                    mFeedback.feedback("已达到播放最大次数",2);
                    createChildNoticeAlterDialog(R.drawable.childnotice);
                    // Message 10062 is posted after 5 seconds, following the child notice dialog.
                    mHandler.sendEmptyMessageDelayed(CAN_NOT_PLAY_DISMISSDIALOG, 5*1000);
                }
            }else {
                // The episode list has not arrived yet, so the command is answered without playing
                // anything.
                mFeedback.feedback("正在获取集数信息，请稍候",4);
            }
        }
    }

    /**
     * 获取下一集
     */
    private void xiriEpisodeNext() {
        if(groupid!=null&&groupid.equals("8")){
            mFeedback.feedback("综艺不支持下一集功能",4);
        }else if(groupid!=null&&groupid.equals("2")){
            mFeedback.feedback("电影不支持选集功能",4);
        }else{
            if(selectVolumeListMap != null){
                Object[] pos = null;
                if (StringUtils.isNotEmpty(volumeid)) {
                    pos = getListPositionByVolumeId(volumeid);
                    if (pos==null && StringUtils.isNotEmpty(volumeindex)) {
                        pos = getListTagByVolumeIndex(volumeindex);
                    }
                } else if (StringUtils.isNotEmpty(volumeindex)) {
                    pos = getListTagByVolumeIndex(volumeindex);
                }
                String mvolumeindex ="";
                if(StringUtils.isNotEmpty(groupid)&&"16".equals(groupid)){
                    Object[] tags = getNextPositionByVolumeIndex(volumeindex);
                    if((Integer)tags[0]==1){
                        MvVolumelist mvVolumelist = (MvVolumelist) tags[1];
                        mvolumeindex=mvVolumelist.getVolumeindex();
                    }

                }
                boolean dongmanCanplay=checkDongManCanPlay(mvolumeindex);
                if(dongmanCanplay){
                    int childset = mvApplication.getSavaValue("childset");
                    if(StringUtils.isNotEmpty(groupid)&&"16".equals(groupid)&&childset!=0&&!curMvIDInShare(mvolumeindex)){
                        int childtimes = mvApplication.getSavaValue("childtimes");
                        mvApplication.saveMvId(mvid+mvolumeindex, childtimes+1);
                    }
                    if(pos!=null){
                        int group = (Integer)pos[1];
                        int vPos = (Integer)pos[0];
                        // The end of the list is the last entry of selectGroupList, compared by
                        // group name. If that group's list is not loaded yet, the boundary check
                        // is skipped.
                        int gsize = selectGroupList.size();
                        String lastgroupName = selectGroupList.get(gsize - 1);
                        String mcurgroupName = selectGroupList.get(group);
                        if(selectVolumeListMap.containsKey(lastgroupName)){
                            int vsize = selectVolumeListMap.get(selectGroupList.get(gsize - 1)).size();
                            if(mcurgroupName.equals(lastgroupName)&&vPos==vsize-1){
                                if(groupid.equals("256")){
                                    mFeedback.feedback("已经是最后一期",4);
                                }else{
                                    mFeedback.feedback("已经是最后一集",4);
                                }
                                return;
                            }
                        }
                    }
                    if(groupid.equals("256")){
                        mFeedback.feedback("跳到下一期",2);
                    }else{
                        mFeedback.feedback("跳到下一集",2);
                    }
                    doPlayNext(true, true);
                }else{
                    mFeedback.feedback("已达到播放最大次数",2);
                    createChildNoticeAlterDialog(R.drawable.childnotice);
                    mHandler.sendEmptyMessageDelayed(CAN_NOT_PLAY_DISMISSDIALOG, 5*1000);
                }
            }else {
                mFeedback.feedback("正在获取集数信息，请稍候",4);
            }
        }
    }

    /**
     * 播放指定集
     * @param intent
     */
    private void xiriEpisodeIndex(Intent intent){
        // Handles a spoken episode number taken from the "index" int extra. When the extra is
        // missing, index 0 is used.
        DebugUtil.i("GGGG", "EPISODEINDEX_ACTION =="+ System.currentTimeMillis());
        if(groupid!=null&&groupid.equals("8")){
            mFeedback.feedback("综艺不支持选集功能",4);
        }else if(groupid!=null&&groupid.equals("2")){
            mFeedback.feedback("电影不支持选集功能",4);
        }else{
            try {
                if (intent.hasExtra("index")){
                    DebugUtil.i("GGGG", "EPISODEINDEX_ACTION volumeindex =="+ volumeindex);
                    String tempIndex = intent.getIntExtra("index",0) + "";
                    int updateVolume = SteelDataType.getInteger(currentPlayProgram.getUpdateVolume());
                    // An index above the program's update count is refused only when that count is
                    // positive and the list is loaded. An update volume of 0 means no upper check.
                    if(updateVolume > 0 && selectVolumeListMap != null && SteelDataType.getInteger(tempIndex) > updateVolume){
                        mFeedback.feedback("没有第"+tempIndex+"集！",4);
                    }else{
                        // Asking for the episode already playing only gives feedback.
                        if (tempIndex.equals(volumeindex)){
                            mFeedback.feedback("已经在播第" + volumeindex +"集！", 4);
                        }else{
                            episode=tempIndex;
                            DebugUtil.i("GGGG", "现在的index = "+episode);
                            // getEspoideInfo must return 0 or more for the episode to count as
                            // playable. Otherwise the command is dropped without feedback.
                            if (episode!= null && getEspoideInfo(episode) >= 0) {
                                boolean dongmanCanplay=checkDongManCanPlay(episode);
                                if(dongmanCanplay){
                                    // volumeindex is committed only after the play limit passes.
                                    // The seek end time is reset so the new episode starts from
                                    // the beginning.
                                    volumeindex=episode;
                                    int childset = mvApplication.getSavaValue("childset");
                                    if(StringUtils.isNotEmpty(groupid)&&"16".equals(groupid)&&childset!=0&&!curMvIDInShare(volumeindex)){
                                        int childtimes = mvApplication.getSavaValue("childtimes");
                                        mvApplication.saveMvId(mvid+volumeindex, childtimes+1);
                                    }
                                    mFeedback.feedback("跳到第"+episode+"集",2);
                                    showWaitDialog(10004, false, true, true);
                                    mVideoSeekEndTime = 0;
                                    getAppointeVolumeByEposide(volumeindex);
                                    mvDetailMenu.setCurrentVoloume(volumeindex);
                                }else{
                                    mFeedback.feedback("已达到播放最大次数",2);
                                    createChildNoticeAlterDialog(R.drawable.childnotice);
                                    mHandler.sendEmptyMessageDelayed(CAN_NOT_PLAY_DISMISSDIALOG, 5*1000);
                                }
                            }
                        }
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
                System.err.println(e.toString());
            }
        }
    }

    /**
     * 播放最新一集视频
     */
    private void xiriEpisodeLastIndex() {
        if(groupid!=null&&groupid.equals("8")){
            mFeedback.feedback("综艺不支持选集功能",2);
        }else if(groupid!=null&&groupid.equals("2")){
            mFeedback.feedback("电影不支持选集功能",2);
        }else{
            if(selectVolumeListMap != null){
                Object[] pos = null;
                // Unlike prev and next, the lookup by index also runs whenever the lookup by id
                // returned null, even when volumeid was empty.
                if (StringUtils.isNotEmpty(volumeid)) {
                    pos = getListPositionByVolumeId(volumeid);
                }
                if (pos==null && StringUtils.isNotEmpty(volumeindex)) {
                    pos = getListTagByVolumeIndex(volumeindex);
                }
                // When no current position is found, nothing is said and nothing plays.
                if(pos!=null){
                    int group = (Integer)pos[1];
                    int vPos = (Integer)pos[0];
                    int gsize = selectGroupList.size();
                    String lastgroupName = selectGroupList.get(gsize - 1);
                    String mcurgroupName = selectGroupList.get(group);
                    String mvolumeid;
                    String mvolumeindex;
                    if(selectVolumeListMap.containsKey(selectGroupList.get(gsize - 1))){
                        int vsize = selectVolumeListMap.get(selectGroupList.get(gsize - 1)).size();
                        if(mcurgroupName.equals(lastgroupName)&&vPos==vsize-1){
                            if(groupid.equals("256")){
                                mFeedback.feedback("已经是最后一期",4);
                            }else{
                                mFeedback.feedback("已经是最后一集",4);
                            }
                            return;
                        }
                        if(groupid.equals("256")){
                            mFeedback.feedback("最后一期",2);
                        }else{
                            mFeedback.feedback("最后一集",2);
                        }
                        // This check cannot be reached with a null map, because the enclosing
                        // branch already requires it to be non-null.
                        if(selectVolumeListMap == null){
                            return;
                        }
                        MvVolumelist  lastVolume=selectVolumeListMap.get(selectGroupList.get(gsize - 1)).get(vsize-1);

                        if(lastVolume!=null){
                            mvolumeid = lastVolume.getVolumeid();
                            mvolumeindex=lastVolume.getVolumeindex();
                        }else{
                            mvolumeid = null;
                            int updateVolume = SteelDataType.getInteger(currentPlayProgram.getUpdateVolume());
                            if(updateVolume > 0){
                                mvolumeindex = updateVolume + "";
                            }else {
                                mvolumeindex = totalVolumes+"";
                            }
                        }
                    }else{
                        mvolumeid = null;
                        String groupName = selectGroupList.get(gsize - 1);
                        mvolumeindex = groupName.split("-")[1];
                    }
                    boolean dongmanCanplay=checkDongManCanPlay(mvolumeindex);
                    if(dongmanCanplay){
                        // volumeindex and volumeid are overwritten only after the play limit
                        // passes.
                        volumeindex = mvolumeindex;
                        volumeid = mvolumeid;
                        int childset = mvApplication.getSavaValue("childset");
                        if(StringUtils.isNotEmpty(groupid)&&"16".equals(groupid)&&childset!=0&&!curMvIDInShare(volumeindex)){
                            int childtimes = mvApplication.getSavaValue("childtimes");
                            mvApplication.saveMvId(mvid+volumeindex, childtimes+1);
                        }

                        showWaitDialog(10004, false, true, true);
                        DebugUtil.i("GGG","xiriEpisodeLastIndex volumeindex =="+ volumeindex);
                        // A known volume id plays directly. Without one, the volume is looked up
                        // by episode number.
                        if (StringUtils.isNotEmpty(volumeid)) {
                            mvDetailMenu.setCurrentVoloume(volumeindex);
                            playCurrentVolumeId(true);
                            setMenuData();
                        } else {
                            getAppointeVolumeByEposide(volumeindex);
                            mvDetailMenu.setCurrentVoloume(volumeindex);
                            setMenuData();
                        }
                    }else{
                        mFeedback.feedback("已达到播放最大次数",2);
                        createChildNoticeAlterDialog(R.drawable.childnotice);
                        mHandler.sendEmptyMessageDelayed(CAN_NOT_PLAY_DISMISSDIALOG, 5*1000);
                    }

                }
            }else {
                mFeedback.feedback("正在获取集数信息，请稍候",4);
            }
        }
    }

    /**
     * 播放上一期
     */
    private void xiriPreVariety() {
        if(selectVolumeListMap != null){
            Object[] pos = null;
            if (StringUtils.isNotEmpty(volumeid)) {
                pos = getListPositionByVolumeId(volumeid);
            }
            if (pos==null && StringUtils.isNotEmpty(volumeindex)) {
                pos = getListTagByVolumeIndex(volumeindex);
            }
            if(pos!=null){
                int group = (Integer)pos[1];
                int vPos = (Integer)pos[0];
                int gsize = selectGroupList.size();
                String lastgroupName = selectGroupList.get(gsize - 1);
                String mcurgroupName = selectGroupList.get(group);
                if(selectVolumeListMap.containsKey(lastgroupName)){
                    int vsize = selectVolumeListMap.get(selectGroupList.get(gsize - 1)).size();
                    if(mcurgroupName.equals(lastgroupName)&&vPos==vsize-1){
                        mFeedback.feedback("已经是最后一期",4);
                        return;
                    }
                }
            }
                mFeedback.feedback("上一期",2);
            doPlayNext(true, true);
        }else {
            mFeedback.feedback("正在获取集数信息，请稍候",4);
        }
    }

    /**
     * 播放下一期
     */
    private void xiriNextVariety() {
        if(selectVolumeListMap != null){
            Object[] pos = null;
            if (StringUtils.isNotEmpty(volumeid)) {
                pos = getListPositionByVolumeId(volumeid);
            }
            if (pos==null && StringUtils.isNotEmpty(volumeindex)) {
                pos = getListTagByVolumeIndex(volumeindex);
            }
            if(pos!=null){
                int group = (Integer)pos[1];
                int vPos = (Integer)pos[0];
                if(group==0&&vPos==0){
                    mFeedback.feedback("已经是最新的一期",4);
                    return;
                }
            }
                mFeedback.feedback("下一期",2);
            doPlayBack();
        }else {
            mFeedback.feedback("正在获取集数信息，请稍候",4);
        }
    }

    @Override
    protected void onDestroy() {
        ScreenManager.getScreenManager().removePlayerActivity(this);
        mPlayerVideoView.cancelDectPeopelTimerTask();
        mPlayerVideoView.onExit();
        mNewVideoPlayer.exitNewVideoPlayer();
        // Pending handler messages are removed so they cannot run against released views after
        // destruction.
        mHandler.removeMessages(FINISH_PLAY_ACTIVITY);

        mHandler.removeMessages(10055);
        mHandler.removeMessages(GET_DURATION);
        // Set before super.onDestroy so that callbacks arriving late can check it.
        isDestroyed = true;
        super.onDestroy();
    }

    private void xiriNewerVariety() {
        if (selectVolumeListMap != null) {
            // The first group with its first entry is treated as the latest episode.
            if (selectVolumeListMap.containsKey(selectGroupList.get(0))) {
                MvVolumelist latestVolume = selectVolumeListMap.get(selectGroupList.get(0)).get(0);
                DebugUtil.i("GGGG", "lastvariety MvVolumelist mfb ==" + latestVolume);
                if (latestVolume != null) {
                    // When the latest episode is already playing, the voice feedback says so and
                    // playback stays as it is.
                    if (volumeindex != null && volumeindex.equals(latestVolume.getVolumeindex())) {
                        DebugUtil.i("GGGG", "volumeid = " + volumeid + ",最新一期的id = " + latestVolume.getVolumeid());
                        mFeedback.feedback("已经是最新一期", 4);
                    } else {
                        mFeedback.feedback("最新一期", 2);
                        volumeid = latestVolume.getVolumeid();
                        volumeindex = latestVolume.getVolumeindex();
                        DebugUtil.i("GGGG", "lastvariety MvVolumelist volumeid ==" + volumeid);
                        if (StringUtils.isNotEmpty(volumeid)) {
                            currentRecordPosition = 0;
                            mHandler.sendEmptyMessage(GET_REQUEST_DATA);
                        } else {
                            DebugUtil.i("GGGG", "lastvariety volumeid ==null ==");
                            getAppointeVolumeByVarietyEposide(0, 0);
                        }
                    }
                } else {
                    // Clearing volumeindex makes sure the episode picked after the load is never
                    // mistaken for the one already playing.
                    volumeindex=null;
                    mFeedback.feedback("最新一期", 2);
                    DebugUtil.i("GGGG", "lastvariety MvVolumelist ==null ==");
                    getAppointeVolumeByVarietyEposide(0, 0);
                }

            } else {
                volumeindex=null;
                mFeedback.feedback("最新一期", 2);
                DebugUtil.i("GGGG", "lastvariety MvVolumelist ==null ==");
                getAppointeVolumeByVarietyEposide(0, 0);
            }

        } else {
            // A null map means volume data is still loading, so the user is asked to wait.
            mFeedback.feedback("正在获取集数信息，请稍候", 4);
        }
    }

    private void xiriCommandMenu() {
        // Recommended and network-disk videos skip the popup menu; only network-disk videos get
        // the alternative menu, and recommended ones report that the menu is unsupported.
        if (isRecommandVideo || isWangpanVideo) {
            if (isWangpanVideo) {
                if (!mPlayerVideoView.isShowingDialog()) {
                    if (mMvPopupMenu != null && mMvPopupMenu.isShowing()) {
                        mMvPopupMenu.dismiss();
                    }
                    if (mMvBaiduMenu != null && mMvBaiduMenu.isShowing()) {
                        if (mMvBaiduMenu != null) {
                            mFeedback.feedback("菜单", 2);
                            mMvBaiduMenu.dismiss();
                        }
                    } else {
                        // No menu opens while the activity is about to exit.
                        if (!isWouldExit) {
                            mFeedback.feedback("菜单", 2);
                            showMenu();
                        }
                    }
                }
            } else {
                mFeedback.feedback("该源不支持菜单", 2);
            }
        } else {
            // Without a popup menu, or while a dialog is showing, the voice menu command is
            // ignored.
            if (mPlayerVideoView.isShowingDialog() || mMvPopupMenu == null) {
                return;
            }
            if (mMvBaiduMenu != null && mMvBaiduMenu.isShowing()) {
                mMvBaiduMenu.dismiss();
            }
            if (mMvPopupMenu.isShowing()) {
                mFeedback.feedback("菜单", 2);
                mMvPopupMenu.dismiss();
            } else {
                if (!isWouldExit) {
                    mFeedback.feedback("菜单", 2);
                    showMenu();
                }
            }
        }
    }

    private int getEspoideInfo(String espode) {
        DebugUtil.i("GGGG", "ESPODE_ACTION espode ==" + espode);
        int index = -1;
        Log.i("GGGG", "===getEspoideInfo==selectVolumeListMap==" + selectVolumeListMap);
        if (selectVolumeListMap != null && selectVolumeListMap.size() > 0) {
            int totalVolume = totalVolumes;

            int updateVolume = SteelDataType.getInteger(currentPlayProgram.getUpdateVolume());

            if (StringUtils.isNumeric(espode)) {
                index = SteelDataType.getInteger(espode);
                // Episode numbers are accepted only from 1 to updateVolume inclusive; anything
                // else, or non-numeric input, yields -1, and -2 means the program has no episodes
                // at all.
                if (index <= 0 || index >= updateVolume + 1) {
                    index = -1;
                }
            }

        } else {
            // With no episode map, the user is told the program cannot be played, through message
            // 10015 on the UI thread.
            Message msg = new Message();
            msg.what = SHOW_EPISODE_ERROR_INFO;
            msg.obj = "该节目没有任何集数，不可播放";
            mHandler.sendMessage(msg);
            index = -2;
        }
        return index;
    }


    public void getAppointeVolumeByEposide(String playindex) {
        int index = SteelDataType.getInteger(playindex);
        if (selectVolumeListMap != null) {
            int totalVolumes = SteelDataType.getInteger(currentPlayProgram.getUpdateVolume());
            // Only indexes from 1 to the program's update count are looked up locally; every other
            // case records xiriVolumeIndex and defers to message 10024 with the index in arg1.
            if (totalVolumes >= index && index > 0) {
                MvVolumelist myVolumelist = getListPositionByVolumeIndex(playindex);
                if (myVolumelist != null) {
                    volumeid = myVolumelist.getVolumeid();
                    DebugUtil.i("GGGG", "getAppointeVolumeByEposide ==" + System.currentTimeMillis());
                    currentRecordPosition = 0;
                    mHandler.obtainMessage(GET_REQUEST_DATA, false).sendToTarget();
                } else {
                    xiriVolumeIndex = playindex;
                    Message message = new Message();
                    message.what = GET_APPOINT_VOLUME_INFO;
                    message.arg1 = index;
                    mHandler.sendMessage(message);
                }
            } else {
                xiriVolumeIndex = playindex;
                Message message = new Message();
                message.what = GET_APPOINT_VOLUME_INFO;
                message.arg1 = index;
                mHandler.sendMessage(message);
            }
        } else {
            xiriVolumeIndex = playindex;
            Message message = new Message();
            message.what = GET_APPOINT_VOLUME_INFO;
            message.arg1 = index;
            mHandler.sendMessage(message);
        }
    }

    public void getAppointeVolumeByVarietyEposide(int index, int groupPos) {
        DebugUtil.i("GGGG", "getAppointeVolumeByEposide  index== " + index);

        // groupPos must be a valid index into selectGroupList, and selectVolumeListMap must be
        // non-null here.
        String groupName = selectGroupList.get(groupPos);
        // A negative index, or a group whose volumes are not loaded yet, triggers a page load
        // remembered through xiriVolumeIndex and xiriVarietyGroupPos.
        if (index >= 0) {
            if (!selectVolumeListMap.containsKey(groupName)) {
                DebugUtil.i("GGGG", "getAppointeVolumeByEposide  volumelist = null");
                xiriVolumeIndex = index + "";
                xiriVarietyGroupPos = groupPos;
                mGetMvDetailInfoBiz.loadCurrentPageVolumes(currentPlayProgram, mvid, groupid, xiriVolumeIndex, null,
                        true, false);
            } else {
                // The index must lie within the loaded list for this group.
                MvVolumelist volumelist = selectVolumeListMap.get(groupName).get(index);
                if (volumelist != null) {
                    currentRecordPosition = 0;
                    DebugUtil.i("GGGG", "getAppointeVolumeByEposide  myVolumelist== " + volumelist);
                    volumeid = volumelist.getVolumeid();
                    volumeindex = volumelist.getVolumeindex();
                    volumeid = volumelist.getVolumeid();
                    DebugUtil.i("GGGG", "getAppointeVolumeByEposide ==" + System.currentTimeMillis());
                    mHandler.obtainMessage(GET_REQUEST_DATA, false).sendToTarget();
                }
            }
        } else {
            DebugUtil.i("GGGG", "getAppointeVolumeByEposide  volumelist = null");
            xiriVolumeIndex = index + "";
            xiriVarietyGroupPos = groupPos;
            mGetMvDetailInfoBiz.loadCurrentPageVolumes(currentPlayProgram, mvid, groupid, xiriVolumeIndex, null, true,
                    false);
        }

    }

    @Override
    public void onMenuItemSelected(View anchorView, View menuView, int styleType, boolean reload) {
        Object[] tag = (Object[]) menuView.getTag();
        // tag must hold at least four entries, with the group name at index 3; a null tag throws
        // on the next line despite the size check.
        int tasize = tag == null ? 0 : tag.length;
        String group = (String) tag[3];

        // Falls back to the first group when the name is not found.
        int groupPos = 0;
        if (selectGroupList != null) {
            int groupCount = selectGroupList.size();
            for (int i = 0; i < groupCount; i++) {
                String groupM = selectGroupList.get(i);
                if (groupM.equals(group)) {
                    groupPos = i;
                    break;
                }
            }
        }

        // Preloading is skipped while a volume load is already running, so requests are not
        // duplicated.
        if (!isLoadVolumesStart) {
            if (styleType == PLAY_NEXT_VOLUME || styleType == PLAY_PRE_VOLUME) {
                preLoadVolumeList(styleType, groupPos);
            }
        }
    }


    private int transformQuality(int qtype) {
        // Quality levels 0 to 3 map to 8, 4, 2 and 1; unknown levels default to 4, the same value
        // as level 1.
        int videoType = 4;
        switch (qtype) {
            case 0:
                videoType = 8;
                break;
            case 1:
                videoType = 4;
                break;
            case 2:
                videoType = 2;
                break;
            case 3:
                videoType = 1;
                break;
            default:
                break;
        }
        return videoType;
    }

    public void getPlayRecord(String mvid) {
        MvPlayRecordDao mvPlayRecordDao = new MvPlayRecordDao(getApplicationContext());
        mvPlayRecordDao.getPlayRecordsByMvid(mvid);

    }


    @SuppressLint("InlinedApi")
    private void fullScreen() {
        DebugUtil.i("ZZZ", " fullScreen=" + mPlayerType);
        // Full screen is never entered while a TV URL is playing.
        if (isPlayTvUrl) {
            return;
        }

        isFull = true;
        mPlayerVideoView.setIsFullScreen(isFull);
        setMvPlayerWindows();
        fullScreenChangeVideoSize();

        mPlayerVideoView.setFocus();

        if (mPlayerVideoView.isPlaying()) {
            mPlayerVideoView.dismissWaitDialog(true);
            mPlayerVideoView.updateControlView(false);
        }
        // When playback has not started, type 0 shows the wait animation, while type 1 shows
        // either the alert or the replay wait dialog and then prepares the return to the full
        // screen.
        if (!mPlayerVideoView.isPlaying() && !mPlayerVideoView.isPauseOrStop()) {
            switch (mPlayerType) {
                case 0:
                    showWaitAnimationDialog(10004, true, true, false);
                    break;
                case 1:
                    if (!isSourceSuccess) {

                        showAlertView(alertMsg);
                    } else {
                        showHfWaitDialog();
                    }
                    // Posted rather than called directly, so it runs after the current layout and
                    // focus changes have been handled.
                    mHandler.post(
                            new Runnable() {

                                @Override
                                public void run() {
                                    prepareBackToScreen(false);
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    }

    private void fullScreenChangeVideoSize() {
        setHfFullVideoView();
    }


    @Override
    public void setCurrentPlayPosition(int playPosition) {
        mPlayerVideoView.handleUpdatePlayerProgress(playPosition);
        DebugUtil.i("GGGG", "setCurrentPlayPosition == " + isOpenStartSeek + "/" + mVideoSeekEndTime + "/" + currentPlayPosition);
        // isDiviation is true when the new position is within 5000 ms of the previous one, so a
        // large jump such as a user seek never arms the skip-to-end timer.
        boolean isDiviation=Math.abs(playPosition-currentPlayPosition)<5000;
        currentPlayPosition = playPosition;
        // The skip-to-end timer is armed only in the 8000 ms window before mVideoSeekEndTime, and
        // only once while isHandleSkipEnd is false; with an end time of 100000 ms it arms for
        // positions 92001 to 99999.
        if (isOpenStartSeek && mVideoSeekEndTime > 0 && currentPlayPosition < mVideoSeekEndTime&&currentPlayPosition>(mVideoSeekEndTime-8000)&&!isHandleSkipEnd()&&isDiviation) {
            mHandler.sendEmptyMessage(MV_SHOW_END_SEEK_TOAST);
            // Set before the delayed message goes out, so later progress updates inside the same
            // window cannot queue a second jump.
            setHandleSkipEnd(true);
            Message msg=new Message();
            msg.what=DO_SKIP_END_SEEK;
            // A copy of volumeindex rides with the delayed message, so the receiver can compare it
            // with the episode that is current when the delay expires; this line throws if
            // volumeindex is null.
            msg.obj=new String(volumeindex);
            // The delay equals the distance to the end point, for example 100000 - 95000 gives
            // 5000 ms.
            mHandler.sendMessageDelayed(msg,mVideoSeekEndTime-currentPlayPosition );
        }
    }

    @Override
    public void showWaitAnimationDialog(int msgFlag, boolean isUserShowing, boolean nameShow, boolean isSwitching) {
        showWaitDialog(msgFlag, isUserShowing, nameShow, isSwitching);
    }


    public void setHfVideoView() {
        setHfWindows();

        isFull = false;
        mPlayerVideoView.setIsFullScreen(isFull);
        mPlayerVideoView.cancelDectPeopelTimerTask();
        // Sizes and offsets are scaled for the small replay preview window.
        mPlayerVideoView.handleVideoSizecChange(false, screenWidth, screenHeight, GetScreenSize.autofitX(468),
                GetScreenSize.autofitY(285), screenRate, GetScreenSize.autofitX(40),GetScreenSize.autofitY(355), false);

        mPlayerVideoView.setFocusable(false);
        mPlayerVideoView.setClickable(false);
        mPlayerVideoView.getControlView().setVisibility(View.GONE);
        // Type 1 marks replay mode, which later full-screen calls rely on.
        mPlayerType = 1;

        channel_listview.setVisibility(View.VISIBLE);
        weekdayGroup.setVisibility(View.VISIBLE);

        if (mPlayerVideoView.isPlaying()) {
            dismissWaitDialog(true);
        }
        // Because && binds before ||, a pending source request shows the dialog even while the
        // video is playing.
        if (!mPlayerVideoView.isPlaying() && !mPlayerVideoView.isPauseOrStop() || isRequestPlaySource) {
            if (!isSourceSuccess) {
                showAlertView(alertMsg);
            } else {
                showHfWaitDialog();
            }
        }

        if (program_listview.getVisibility() != View.VISIBLE) {
            program_listview.setVisibility(View.VISIBLE);
        }

        if (playingChannel != null && channelAdapter != null) {
            boolean isRestartLoad = true;
            int clickItem = channelAdapter.getClickItem();
            if (clickItem != -1) {
                MenuAndSource item = channelAdapter.getItem(clickItem);
                //and the date is current play
                if (item.getTvId().equals(playingChannel.getTvId())) {
                    isRestartLoad = false;
                    // currentFocusRadioButton must not be null whenever curDateView is set.
                    if (curDateView != null && currentFocusRadioButton.getId() != curDateView.getId()) {
                        isRestartLoad = true;
                    }

                }
            }

            if (isRestartLoad) {
                int count = channelAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    MenuAndSource item = channelAdapter.getItem(i);
                    if (item != null && item.getTvId().equals(playingChannel.getTvId())) {
                        performChannelItemClick(i, true);
                        break;
                    }
                }
            } else {
                int count = channelAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    MenuAndSource item = channelAdapter.getItem(i);
                    if (item != null && item.getTvId().equals(playingChannel.getTvId())) {
                        channel_listview.setSelectionFromTop(i, 0);
                        programAdapter.setClickItem(lastPosition_index);
                        break;
                    }
                }

            }

        }
        program_listview.requestFocus();
        // The playing program is re-highlighted unless the user has clicked a different one.
        if (programAdapter.getClickItem() == -1 || programAdapter.getClickItem() == lastPosition_index) {
            programAdapter.setClickItem(lastPosition_index);
        }
        program_listview.setSelection(lastPosition_index);

        mPlayerVideoView.setPauseOrStop(false);

    }

    public void setHfFullVideoView() {
        isFull = true;
        mPlayerVideoView.setIsFullScreen(isFull);
        mPlayerVideoView.handleVideoSizecChange(false, screenWidth, screenHeight, screenWidth, screenHeight, screenRate,
                0, 0, false);
        mPlayerVideoView.setFocusable(true);
        mPlayerVideoView.setClickable(true);
        if (mPlayerVideoView.isShowingDialog()) {
            mPlayerVideoView.showWaitDialog(mHandler, (currentChannel != null) ? currentChannel.getTvName() : null,
                    (currentProgram != null) ? currentProgram.getName() : null, 10004, true, true);

        }

    }

    @SuppressLint("SimpleDateFormat")
    private void setWeekdayOnList(ArrayList<DateModel> dateModelss) {
        Calendar calendar = Calendar.getInstance();
        int len = weekOfDays.length;
        SimpleDateFormat DateFormat = SmartValvilinDate.getChinaDataFormat("E");
        SimpleDateFormat simpleDateFormat = SmartValvilinDate.getChinaDataFormat("MM-dd");
        SimpleDateFormat simFormat = SmartValvilinDate.getChinaDataFormat("yyyy_MM_dd");
        long cur = SynchServerTimer.getDate().getTime();
        for (int i = 0; i < len; i++) {
            // Each button steps back one day from the server-synchronised time, with index 0 as
            // today; the int product 86400000 * i stays within int range for any realistic number
            // of day buttons.
            calendar.setTimeInMillis(cur - 86400000 * i);
            String weekDayD = DateFormat.format(calendar.getTime());
            weekDayD = DateCovertUtil.getXingqiName(weekDayD);
            String dayDate = weekDayD + "\n" + simpleDateFormat.format(calendar.getTime());
            // weekOfDays must hold at least as many buttons as len, and none of them may be null.
            weekOfDays[i].setText(dayDate);
            // The tag keeps the date in yyyy_MM_dd form, while the visible text shows the weekday
            // name and MM-dd on two lines.
            weekOfDays[i].setTag(simFormat.format(calendar.getTime()));
        }
    }

    private void loadAllChannel() {
        // Channel loading runs off the main thread, and its result is reported back only through
        // mHandler messages 10036 and 10037.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getHFDataBiz.getAllHFChannel(new TvDataListBiz.GetDataListener() {
                    @Override
                    public void onLoadSuccess(String groupId, int loadType, ArrayList arrayList, boolean bool) {
                        // This runs on the loader thread; the list and adapter are handed to the
                        // UI thread through message 10036 rather than being touched here.
                        channels = arrayList;
                        channelAdapter = new HuifangAdapter(getApplicationContext(), inflater, channels);
                        mHandler.sendEmptyMessage(GET_CHANNEL_SUCCESS);
                    }

                    @Override
                    public void onLoadFailed(String groupId, int loadType, String errorMessage) {
                        mHandler.sendEmptyMessage(GET_CHANNEL_FAILED);

                    }
                });
            }
        }).start();
    }

	private class ListProgramlistener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			if (!TVUtil.isFastDoubleClick()) {
				currentProgram = programAdapter.getItem(position);
				lastPosition_index = position;
				// 执行点中
				programAdapter.setClickItem(position);
				LoadAndPlayHFSource(getMvid(), currentProgram, true);
			}
		}
	}

	private class ListChannelLinsten implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
			currentChanelPosition = position;
			// The position is recorded even when the click is ignored in full screen or as a
			// double click.
			if (isFull || TVUtil.isFastDoubleClick()) {
				return;
			}
			currentChannel = channelAdapter.getItem(position);
			channelAdapter.setClickItem(position);
			// Clicking the first day button resets browsing to day 0 and triggers a program list
			// load for the new channel.
			weekOfDays[0].performClick();
			if (playingChannel != null) {
				XiriCommandService.notifyTVBackStatus(getApplicationContext(), playingChannel.getTvName(),
						true);
			}
		}
	}

	/**
	 * Listeners are attached only for player types 1 and 2. Any other type leaves the lists
	 * without handlers.
	 */
	private void setOnListener(int type) {

		switch (type) {
		case 1:
		case 2:
			channel_listview.setFooterDividersEnabled(false);
			channel_listview.setOnItemClickListener(new ListChannelLinsten());
			program_listview.setOnItemClickListener(new ListProgramlistener());
			program_listview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					DebugUtil.i("XZJ", "onItemSelected ==" + arg2);
					selectItemPosistion = arg2;
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					selectItemPosistion = 0;
				}
			});

			channel_listview.setOnFocusChangeListener(this);
			program_listview.setOnFocusChangeListener(this);
			weekOfDays[0].setOnFocusChangeListener(this);
			for (int i = 0; i < weekOfDays.length; i++) {
				weekOfDays[i].setOnClickListener(this);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View arg0) {

		switch (mPlayerType) {
		case 1:
		case 2:
			switch (arg0.getId()) {
			case R.id.sunday:
				startDate = (String) weekOfDays[0].getTag();
				day = 0;
				break;
			case R.id.monday:
				startDate = (String) weekOfDays[1].getTag();
				day = 1;
				break;
			case R.id.tuesday:
				startDate = (String) weekOfDays[2].getTag();
				day = 2;
				break;
			case R.id.wednesday:
				startDate = (String) weekOfDays[3].getTag();
				day = 3;
				break;
			case R.id.thursday:
				startDate = (String) weekOfDays[4].getTag();
				day = 4;
				break;
			case R.id.friday:
				startDate = (String) weekOfDays[5].getTag();
				day = 5;
				break;
			case R.id.saturday:
				startDate = (String) weekOfDays[6].getTag();
				day = 6;
				break;
			default:
				break;
			}
			currentFocusRadioButton = (RadioButton) arg0;
			Message msg = Message.obtain();
			msg.what = REQUEST_HERALD_START;
			// Removing any pending 10040 first collapses fast repeated clicks into a single
			// program load 100 ms after the last click.
			mHandler.removeMessages(msg.what);
			mHandler.sendMessageDelayed(msg, 100);
			break;
		default:
			break;
		}

	}

	@Override
	public void onFocusChange(View arg0, boolean b) {

	}

	private String getMvid() {
		return currentChannel == null ? null : currentChannel.getTvId();
	}

	private void LoadAndPlayHFSource(String mvid, HeraldMenu currentProgram, boolean isSave) {
		curplayIndex = 0;
		if (currentProgram != null) {
			tvName = null;
			playingProgram = currentProgram;
			playingChannel = currentChannel;
			mStartTime = this.playingProgram.getStartTime();
			mEndTime = this.playingProgram.getEndTime();
			DebugUtil.i("bubu", "playingProgram mStartTime ==" + this.mEndTime
					+ "     mEndTime=" + this.mEndTime);
			DebugUtil.i("XZJ", "playingProgram NAME ==" + this.playingProgram.getShowMessage());

			setPlayingInfos(currentChannel.getTvNo() + " " + currentChannel.getTvName(),
					this.playingProgram.getShowMessage());

			// When isSave is true, the playing list and day button are fixed so that "next
			// programme" can keep working after the user browses other days.
			if (isSave) {
				if (programAdapter != null) {
					currentPlayinglist = programAdapter.getMenuData();
				}
				curDateView = currentFocusRadioButton;
			}

			loadPlaySources(mvid, currentProgram);
		}
	}

	private String getDate() {
		return startDate;
	}

	private void setPlayingInfos(String text1, String text2) {
		// 设置频道名称、栏目名称
		channel_program.setText(text1);
		cur_program_playing.setText(text2);

		/**
		 * 设置电影控制条上的播放影片的名字
		 */
		String message = text1;
		String date = currentProgram.getDate();
		String time = currentProgram.getStartTime();
		// The date is expected as three "_"-separated parts (year_month_day) and the time as
		// "HH:mm:ss". Other shapes skip that part of the label.
		String[] dateArr = date.split("_");
		String[] timeArr = time.split(":");

		if (dateArr != null && dateArr.length == 3) {
			String month = dateArr[1];
			// Strips one leading zero, so "03" becomes "3". "00" would become "0".
			if (month.startsWith("0")) {
				month = month.substring(month.indexOf("0") + 1, month.length());
			}
			String day = dateArr[2];
			if (day.startsWith("0")) {
				day = day.substring(day.indexOf("0") + 1, day.length());
			}
			message += " " + month + "月" + day + "日";
		}

		if (timeArr != null && timeArr.length == 3) {
			message += " " + timeArr[0] + ":" + timeArr[1];
		}
		message += " " + currentProgram.getName();
		// Drops the first character of the assembled label. This line then sets the control bar
		// title.
		message = message.substring(1, message.length());
		mPlayerVideoView.getControlView().setCurrentMovieName(message);
	}

	/**
	 * The source lookup runs off the UI thread. The results are handed back through mHandler
	 * messages: 10038 on success and 10039 on failure. The fields are written before each message
	 * is posted.
	 */
	private void loadPlaySources(final String mvid, final HeraldMenu currentProgram) {

		isRequestPlaySource = true;
		mPlayerVideoView.hideController(0);
		// 获取播放的源全部的
		new Thread(new Runnable() {

			public void run() {
				getHFDataBiz.getAllHFSource(mvid, currentProgram, new TvDataListBiz.GetDataListener() {

					@Override
					public void onLoadSuccess(String id, int nDataType, ArrayList reqData,
							boolean isM3u8) {
						MVPlayVideoActivity.this.isM3u8 = isM3u8;
						DebugUtil.i("GGGG", "isM3u ==" + isM3u8);
						allSources = reqData;
						isSourceSuccess = true;
						mHandler.sendEmptyMessage(GET_SOURCE_URL_SUCCESS);
						isRequestPlaySource = false;
					}

					@Override
					public void onLoadFailed(String id, int nDataType, String alertMsg) {
						isSourceSuccess = false;
						MVPlayVideoActivity.this.alertMsg = alertMsg;
						Message message = mHandler.obtainMessage();
						message.what = GET_SOURCE_URL_FAILD;
						mHandler.sendMessage(message);
						isRequestPlaySource = false;
					}
				});
			}
		}).start();

	}

	/**
	 * Plays only the first URL. An empty list shows a resource-unavailable alert through message
	 * 10039.
	 */
	protected void PlayViedo(ArrayList<String> urls) {
		if (urls != null && urls.size() > 0) {
			isPreparedSeek = false;
			isSourceSuccess = true;
			program_listview.setFocusable(true);
			program_listview.setClickable(true);
			mPlayerVideoView.setPauseOrStop(false);
			playVideo(urls.get(0));
			mHandler.sendEmptyMessageDelayed(PLAY_HF_START_SEEK, 20);
		} else {
			alertMsg = "因当前节目变更，暂时无法提供资源";
			Message message = mHandler.obtainMessage();
			message.what = GET_SOURCE_URL_FAILD;
			mHandler.sendMessage(message);
		}
	}

	private int dividedByFive() {
		if (mPlayerType == 2) {
			if (isCanPlayNextOSD) {
				if (playingProgram.getStartTime() != null) {
					// Milliseconds past the last five-minute boundary of the start time. For
					// example, 10:07:30 gives 150000, the offset into the first five-minute
					// segment. Type 2 reads mStartTime unless isCanPlayNextOSD is set.
					return (int) DateCovertUtil.getTime(playingProgram.getStartTime()) % (5 * 60 * 1000);
				}
			} else {
				if (mStartTime != null) {
					return (int) DateCovertUtil.getTime(mStartTime) % (5 * 60 * 1000);
				}
			}
		} else {
			if (playingProgram.getStartTime() != null) {
				return (int) DateCovertUtil.getTime(playingProgram.getStartTime()) % (5 * 60 * 1000);
			}
		}

		return 0;
	}

	/**
	 * When not in full screen, the list is cleared at once and a delayed 10045 message is queued.
	 * The fetch result arrives as 10041 on success or 10042 on failure.
	 */
	private void loadPrograms(final String mvid, final String date) {

		if (!isFull) {
			programAdapter.setDataInfos(null, currentProgram);
			programAdapter.notifyDataSetChanged();
			Message msg = mHandler.obtainMessage(SHOW_ALL_SCREEN_ANIMATION);
			mHandler.removeMessages(SHOW_ALL_SCREEN_ANIMATION);
			mHandler.sendMessageDelayed(msg, 1000);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				// get the data
				getHFDataBiz.getHeraldMenus(mvid, date, String.valueOf(day), new TvDataListBiz.GetDataListener() {

					@Override
					public void onLoadSuccess(String id, int nDataType, ArrayList reqData,
							boolean isM3u8) {
						// The day 0 list, today, is filtered through selectHFNeedList. Earlier
						// days are used as returned.
						if (day == 0) {
							programs = getHFDataBiz.selectHFNeedList(reqData);
						} else {
							programs = reqData;
						}
						mHandler.sendEmptyMessage(GET_HERALD_SUCCESS);

					}

					@Override
					public void onLoadFailed(String id, int nDataType, String alertMsg) {
						mHandler.sendEmptyMessage(GET_HERALD_FAILED);
					}
				});

			}
		}).start();
	}

	/**
	 * True only when the channel, programme and day button being browsed are the same objects as
	 * those now playing. It throws if currentFocusRadioButton is null.
	 */
	private boolean isPlayingItem() {
		return !(playingChannel != currentChannel || playingProgram != currentProgram || !currentFocusRadioButton
				.equals(curDateView));
	}

	private void prepareBackToScreen(boolean byChannel) {
		if (byChannel) {
			weekOfDays[0].performClick();
			programAdapter.setClickItem(0);
			channelAdapter.setClickItem(currentChanelPosition);
			channel_listview.setSelection(currentChanelPosition);
		} else {
			if (currentPlayRadioButton != null) {
				currentPlayRadioButton.performClick();
			}
			program_listview.setSelection(lastPosition_index);
			channel_listview.setSelection(currentChanelPosition);
		}
	}

	private long getDuration() {
		long mDuration = 0;

		String start = null, end = null;

		try {

			switch (mPlayerType) {
			case 1:
				start = playingProgram.getStartTime();
				end = playingProgram.getEndTime();
				DebugUtil.i("bubu", "playingProgram start ==" + start + "     end=" + end);
				break;
			case 2:
				start = mStartTime;
				end = mEndTime;
				break;
			default:
				break;
			}

			if (start != null && end != null) {

				int startIndex = SteelDataType.getInteger(start.substring(0, 2));
				int endIndex = SteelDataType.getInteger(end.substring(0, 2));

				// A programme that crosses midnight has an end hour smaller than its start hour.
				// Adding 24 to the end hour turns "01:30:00" into "25:30:00", so the subtraction
				// stays positive when DateCovertUtil.getTime accepts hours above 23.
				if (endIndex < startIndex) {
					end = endIndex + 24 + end.substring(2);
				}

				mDuration = DateCovertUtil.getTime(end) - DateCovertUtil.getTime(start);
			}

			// With no usable times, the duration falls back to five minutes per source URL. For
			// example, 6 sources give 1,800,000 ms.
			if (mDuration <= 0) {
				mDuration = allSources.size() * (5 * 60 * 1000);
			}

			DebugUtil.i("XXX", "mDuration ==" + mDuration);

		} catch (Exception e) {
		}

		return mDuration;
	}

	/**
	 * Advances to the next programme after the current one ends. Inside the same channel and day
	 * it steps through the adapter and moves the list selection. Otherwise it reads from the list
	 * saved when playback started. It returns null past the end of that list.
	 */
	private HeraldMenu getNextProgram() {
		lastPosition_index++;
		curplayIndex = 0;
		HeraldMenu result = null;
		if (currentChannel != null && playingChannel != null) {
			if (currentChannel.getTvId().equals(playingChannel.getTvId())) {
				// 处在当前频道的状况
				if (currentFocusRadioButton.equals(curDateView)) {
					if (programAdapter != null) {
						int index = programAdapter.getClickItem() + 1;
						// getClickItem() of -1 means nothing is clicked, so there is no next item
						// to choose.
						if (index != 0) {
							result = performClickPromgramItem(index);
						}
					}

					// Keeps the adapter's highlight in step with lastPosition_index, even when no
					// next item was found.
					programAdapter.setClickItem(lastPosition_index);

				} else {
					// 处在当前频道的不同时间的播放时间点
					if (currentPlayinglist != null && lastPosition_index < currentPlayinglist.size()) {
						DebugUtil.i("XZJ", " currentPlayinglist lastPosition_index "
								+ lastPosition_index);
						result = currentPlayinglist.get(lastPosition_index);

						if (result != null) {
							DebugUtil.i("XZJ", " currentPlayinglist getNext "
									+ result.getShowMessage());
						}

					}
				}
			} else {
				if (currentPlayinglist != null && lastPosition_index < currentPlayinglist.size()) {
					result = currentPlayinglist.get(lastPosition_index);

					if (result != null) {
						DebugUtil.i("TAG", " currentPlayinglist getNext " + result.getName());
					}
				}
			}
		} else {
			if (currentPlayinglist != null && lastPosition_index < currentPlayinglist.size()) {
				result = currentPlayinglist.get(lastPosition_index);

				if (result != null) {
					DebugUtil.i("TAG", " currentPlayinglist getNext " + result.getName());
				}
			}
		}
		return result;
	}

	private HeraldMenu performClickPromgramItem(int index) {

		if (programAdapter != null) {
			HeraldMenu program = null;
			int count = programAdapter.getCount();
			// Out-of-range indexes return null and leave all selection state unchanged.
			if (index < 0 || index >= count) {
				return program;
			}
			program = programAdapter.getItem(index);
			lastPosition_index = index;
			programAdapter.setClickItem(index);
			program_listview.setSelection(index);
			currentProgram = program;
			return program;
		}

		return null;

	}

	private void showAlertView(String alertMsg) {
		mPlayerVideoView.showAlertView(alertMsg, isFull);
	}

	private void hideAlertView() {
		mPlayerVideoView.hideAlertView();
	}

	/**
	 * Jumps to a channel by exact name on day 0. If no name matches, currentChannel keeps its
	 * previous value but the load still runs.
	 */
	private void playSingeChannelByName(String channelName) {
		startDate = (String) weekOfDays[0].getTag();
		day = 0;
		isInputHf = true;
		tvPlayUrl = null;
		currentPlayRadioButton = weekOfDays[0];
		for (int i = 0; i < channels.size(); i++) {
			if (channels.get(i).getTvName().equals(channelName)) {
				currentChannel = channels.get(i);
				currentChanelPosition = i;
				break;
			}
		}

		Message msg = Message.obtain();
		msg.what = REQUEST_HERALD_START;
		mHandler.removeMessages(msg.what);
		mHandler.sendMessage(msg);
		prepareBackToScreen(true);
	}

	/**
	 * When returning from full screen, the date is restored in this order: the saved playing date,
	 * then the last played button, then day 0.
	 */
	private void performChannelItemClick(int position, boolean isBackFull) {
		if (isFull || TVUtil.isFastDoubleClick()) {
			return;
		}

		currentChannel = channelAdapter.getItem(position);

		channelAdapter.setClickItem(position);

		channel_listview.setSelectionFromTop(position, 0);
		if (!isBackFull) {
			weekOfDays[0].performClick();
		} else {
			if (curDateView != null) {
				curDateView.performClick();
			} else {
				if (currentPlayRadioButton != null) {
					currentPlayRadioButton.performClick();
				} else {
					weekOfDays[0].performClick();
				}
			}

		}
	}

	private void dateJson(HashMap<String, String[]> cmd) {
		// 日期转换
		ArrayList<String> words = new ArrayList<String>();
		ArrayList<String> dates = new ArrayList<String>();
		Calendar c = Calendar.getInstance();
		c.setTime(SynchServerTimer.getDate());
		int DAY_OF_WEEK = c.get(Calendar.DAY_OF_WEEK);
		int today = c.getFirstDayOfWeek();
		SimpleDateFormat fs = SmartValvilinDate.getChinaDataFormat("MM-dd");
		// Offset of today from the first day of the week in the current locale. It is used only as
		// a rotating base in the mapping below.
		int index = DAY_OF_WEEK - today;

		words.add(0, "星期日|周日|星期天|礼拜天|礼拜日");
		words.add(1, "星期一|周一|礼拜一");
		words.add(2, "星期二|周二|礼拜二");
		words.add(3, "星期三|周三|礼拜三");
		words.add(4, "星期四|周四|礼拜四");
		words.add(5, "星期五|周五|礼拜五");
		words.add(6, "星期六|周六|礼拜六");

		int size = weekOfDays.length;
		int i = 0;
		for (i = 0; i < 7; i++) {
			// Day offsets use milliseconds from the synced server clock, counting back from today:
			// i=0 is today and i=6 is six days ago. Each entry reads "MM-dd|M月d日|M月d号|M月d", so
			// 03-07 gives "03-07|3月7日|3月7号|3月7".
			long ti = SynchServerTimer.getDate().getTime() - i * 24 * 60 * 60 * 1000;

			String stt = fs.format(new Date(ti));
			String[] fd = stt.split("-");

			String date1 = SteelDataType.getInteger(fd[0]) + "月" + SteelDataType.getInteger(fd[1])
					+ "日";
			String date2 = SteelDataType.getInteger(fd[0]) + "月" + SteelDataType.getInteger(fd[1])
					+ "号";
			String date3 = SteelDataType.getInteger(fd[0]) + "月" + SteelDataType.getInteger(fd[1]);

			stt = stt + "|" + date1 + "|" + date2 + "|" + date3;

			dates.add(stt);
		}
		for (i = 0; i < size; i++) {
			// Maps weekOfDays[i] to a weekday phrase set by counting back i days from today's
			// index. With size 7 and index 3, i=0 picks words[3] and i=4 picks words[6]; the "+
			// size" keeps the sum non-negative before "% 7".
			String strt = words.get((size + index - i) % 7);
			strt += ("|" + dates.get(i));
			// Each voice command key is the button's view id as a string. The value is all weekday
			// synonyms followed by all date spellings for that day.
			cmd.put("" + weekOfDays[i].getId(), strt.split("\\|"));
		}
	}

	private ArrayList<String> pageJson() {
		ArrayList<String> info = new ArrayList<String>();
		if (!isFull) {
			info.add("下一页");
			info.add("帮我翻到下一页");
			info.add("下页");

			info.add("上一页");
			info.add("帮我翻到上一页");
			info.add("上页");

			info.add("前一天");
			info.add("后一天");
			info.add("前天");

			info.add("最后的节目");
			info.add("最后一个节目");

			info.add("第一个节目");

			info.add("电视频道");
			info.add("频道列表");

		} else {
			info.add("快进");
			info.add("快退");

		}

		// Programme-stepping commands are offered only while tvName is empty.
		if (!StringUtils.isNotEmpty(tvName)) {
			info.add("上一个节目");
			info.add("上个节目");
			info.add("前一个节目");
			info.add("下一个节目");
			info.add("下个节目");
			info.add("后一个节目");
		}

		return info;
	}
		
		private void programJson(HashMap<String, String[]> cmd,
				HashMap<String, String[]> info) {
			// The check is on channel_listview while program_listview is the one dereferenced
			// below.
			if (channel_listview != null) {
				// Child views are indexed relative to the first visible row, so the offset i -
				// firstPos is needed. Keys use the absolute position i.
				int firstPos = program_listview.getFirstVisiblePosition();
				int lastPos = program_listview.getLastVisiblePosition();

				for (int i = firstPos; i <= lastPos; i++) {

					View view = program_listview.getChildAt(i - firstPos);
					if (view != null && view.getTag()!=null) {
						ProgramHeraldAdapter.ViewHolder viewHolder = (ProgramHeraldAdapter.ViewHolder) view.getTag();
						// The time text is expected to hold two parts separated by three spaces.
						// objs[1] throws if the separator is absent.
						String[] objs = viewHolder.herald_time.getText().toString().split("   ");
                        cmd.put("program" + i, new String[] { "$W(program"+i+")" });
                        info.put("program" + i, new String[] {objs[0].replace(":", "-")+"|"+objs[1] });
					}
				}
			}
		}

		public void nextControl() {
			if(channel_listview.hasFocus()){
				int pos= channel_listview.getLastVisiblePosition();
				int fir = channel_listview.getFirstVisiblePosition();
				// cha is one less than the number of visible rows.
				int cha = pos-fir;//一屏显示的个数

				int size = (int) channelAdapter.getCount();
				// This pages forward by a screen while a full page remains. Otherwise it shows the
				// final page, ending at the last item.
				if (pos + cha <= size - 1) {//如果+可以显示的个数小于总个数
					if (pos + 1 <= size - 1) {
						//最后一个可见+1小于等于总个数，从最后一个可见+1putongyidong
						channel_listview.setSelectionFromTop(pos + 1, 0);
					} else {
						channel_listview.setSelectionFromTop(pos, 0);
					}
				} else {//不够换的
					channel_listview.setSelectionFromTop(size - 1 - cha, 0);
				}
			}else if(program_listview.hasFocus()){
				int pos= program_listview.getLastVisiblePosition();
				int fir = program_listview.getFirstVisiblePosition();
				int cha = pos-fir;

				int size = (int) programAdapter.getCount();
				// The program list pages so that the last visible row becomes the top row. Near
				// the end it aligns the last item to the bottom.
				if (pos + cha <= size) {
					program_listview.setSelectionFromTop(pos, 0);
				} else {
					// When everything fits on one screen, this just selects the last item.
					if( size -1 == cha){
						program_listview.setSelection(size-1);	
					}else{
						program_listview.setSelectionFromTop(size - 1 - cha, 0);
					}
				}
			}

		}

		private void preControl() {
			if(channel_listview.hasFocus()){
				int pos = channel_listview.getFirstVisiblePosition();
				int lastpos = channel_listview.getLastVisiblePosition();
				int cv =lastpos-pos;//一屏显示的个数
				//当前第一个可见位置-一屏显示的个数>0;移动当前第一个可见位置-一屏显示的个数
				//小于0，则选中第一个
				if(pos-cv>=0){
					channel_listview.setSelectionFromTop(pos-cv, 0);
				}else{
					channel_listview.setSelectionFromTop(0, 0);	
				}
			
			}else if(program_listview.hasFocus()){
				int pos = program_listview.getFirstVisiblePosition();
				int lastpos = program_listview.getLastVisiblePosition();
				int cv =lastpos-pos;
				if(pos-cv>=0){
					program_listview.setSelectionFromTop(pos-cv, 0);
				}else{
					program_listview.setSelectionFromTop(0, 0);	
				}
		}}

		private boolean preDate() {
			
			return performClickRightWeeks() ;
		}

		/**
		 * Each call advances the checked day tab by one. Tab 6 wraps around to tab 0. It returns
		 * false only if no tab is checked.
		 */
		private boolean performClickRightWeeks() {
			boolean isNoEnd = true;
			if (weekOfDays[0].isChecked()) {//(+)
				weekOfDays[1].performClick();
				program_listview.requestFocus();
			} else if (weekOfDays[1].isChecked()) {
				weekOfDays[2].performClick();
				program_listview.requestFocus();
			} else if (weekOfDays[2].isChecked()) {
				weekOfDays[3].performClick();
				program_listview.requestFocus();
			} else if (weekOfDays[3].isChecked()) {
				weekOfDays[4].performClick();
				program_listview.requestFocus();
			} else if (weekOfDays[4].isChecked()) {
				weekOfDays[5].performClick();
				program_listview.requestFocus();
			} else if (weekOfDays[5].isChecked()) {
				weekOfDays[6].performClick();
				program_listview.requestFocus();
			} else if (weekOfDays[6].isChecked()) {
				weekOfDays[0].performClick();
				program_listview.requestFocus();
			}
			else {
				isNoEnd=false;
			}
			return isNoEnd;
		}

		/**
		 * Each call steps the checked day tab back by one. On tab 0 nothing is clicked; instead
		 * focus is routed right to the channel list and false is returned.
		 */
		private boolean performClickLeftWeeks() {
			boolean isNoEnd = false;
			if (weekOfDays[0].isChecked()) {//(-)
				 channel_listview.setFocusable(true);
		         weekOfDays[0].setNextFocusRightId(R.id.hf_channel_list);
			} else if (weekOfDays[1].isChecked()) {
				weekOfDays[0].performClick();
				isNoEnd = true;
			} else if (weekOfDays[2].isChecked()) {
				weekOfDays[1].performClick();
				isNoEnd = true;
			} else if (weekOfDays[3].isChecked()) {
				weekOfDays[2].performClick();
				isNoEnd = true;
			} else if (weekOfDays[4].isChecked()) {
				weekOfDays[3].performClick();
				isNoEnd = true;
			} else if (weekOfDays[5].isChecked()) {
				weekOfDays[4].performClick();
				isNoEnd = true;
			} else if (weekOfDays[6].isChecked()) {
				weekOfDays[5].performClick();
				isNoEnd = true;
			}
			else {
				isNoEnd = true;
			}
			return isNoEnd;
		}

		
		/**
		 * On tab 0 this returns false without changing any focus setup, so the branch for tab 0 in
		 * performClickLeftWeeks is not reached from here.
		 */
		private boolean nextDate() {
			if (!weekOfDays[0].isChecked()) {
				return performClickLeftWeeks();
			} else {
				return false;
			}
			
		}
		/**
		 * 前天
		 */
		private void dayAfterYestorday() {
			weekOfDays[2].performClick();
		}

		/**
		 * 返回剩余时间的字符串
		 */
		private String getPlayTimeToast(int time){
			String toastText="";
			int hour = time/3600;
			int minute = (time - hour*3600)/60;
			int second = (time - hour*3600 - minute*60);
			if(hour > 0){
				toastText=""+hour+"小时";
			}
			if(minute > 0){
				toastText=toastText+minute+"分钟";
			}
			if(second > 0){
				toastText=toastText+second+"秒";
			}
			if(toastText==null||"".equals(toastText)){
				toastText="时间不正确";
			}
			return toastText;
		}

		private HeraldMenu getProgram(int position) {
			// The source index is reset so that playback of the chosen program starts from its
			// first URL.
			curplayIndex = 0;
			HeraldMenu menu;
			if (programAdapter != null) {
				int index = position;
				menu = performClickPromgramItem(index);
			} else {
				menu = null;
			}
			return menu;
		}
		
		public void setXiriUrl() {
			DebugUtil.i("TAG","osd HF setXiriUrl");
			isInputHf=false;
		    new Thread(){

						@Override
						public void run() {
							if(channels == null){
								DebugUtil.i("TAG","osd HF getAllHFChannel");
								getHFDataBiz.getAllHFChannel(new TvDataListBiz.GetDataListener() {
								
									@Override
									public void onLoadSuccess(String tvid,
											int totalPage, ArrayList list, boolean isM3u) {
										channels = list;
										channelAdapter = new HuifangAdapter(
												getApplicationContext(), inflater, channels);
									}
									
	
									@Override
									public void onLoadFailed(String tvid, int code, String msg) {
										mHandler.sendEmptyMessage(GET_CHANNEL_FAILED);
									}
								});
							}

						
							boolean isRequstTvid = false;
							int selectTv=0;
							// channels is filled by a callback. Unless getAllHFChannel delivers
							// its result before returning, a first call made while channels is
							// null finds no channel here and does nothing further.
							if(channels != null && channels.size() > 0 ) {
								int count = channels.size();
								for (int i = 0; i<count ; i++) {
									MenuAndSource menuAndSource = channels.get(i);
									String no = menuAndSource.getTvNo();
									String name = menuAndSource.getTvName();
									String sname = menuAndSource.getSecondTvname();
									// Matching by name takes priority: when channelname is set,
									// chanleNo is never consulted. A match on the second name
									// replaces channelname with the primary name.
									if(channelname != null ){
										if(name.equals(channelname)){//名字相等
											currentChannel = menuAndSource;//当前可以播放
											curclickTvid = menuAndSource.getTvId();
											DebugUtil.i("TAG","menuAndSource name = "+channelname);
											DebugUtil.i("TAG","menuAndSource curclickTvid = "+curclickTvid);
											isRequstTvid = true;
											selectTv=i;
											break;
										}else if(StringUtils.isNotEmpty(sname)&&sname.equals(channelname)){//第二名字
										    channelname = name;
											currentChannel = menuAndSource;//当前可以播放
											curclickTvid = menuAndSource.getTvId();
											DebugUtil.i("TAG","menuAndSource name = "+channelname);
											DebugUtil.i("TAG","menuAndSource curclickTvid = "+curclickTvid);
											isRequstTvid = true;
									        selectTv=i;
									        break;
									   }
									}else if(chanleNo != null&&no.equals(chanleNo)){ //没有名字时按频道号匹配
										curclickTvid = menuAndSource.getTvId();
										channelname = menuAndSource.getTvName();
                                        currentChannel = menuAndSource;
										isRequstTvid = true;
										selectTv=i;
										break;
									}
								}
								
								// When no channel matches, messages 10057 and then 10046 are
								// posted and the thread ends.
								if(!isRequstTvid){
									mHandler.sendEmptyMessage(XIRI_REQUEST_LOAD_ALLCHANLE);
									mHandler.sendEmptyMessage(XIRI_REQUEST_PROGRESS_FAIL);//失败
									return;
								}
								//选中channel
		            			Message getchanleMsg = new Message();
							    getchanleMsg.what = OSD_GET_CURRENT_TV_CHANLE;
							    getchanleMsg.obj = selectTv;
							    mHandler.sendMessage(getchanleMsg);
							
								try {
									DebugUtil.i("TAG","xiriPlayHuifang params endtime=="+chanleendDate+"---chanlestartDate ==-"+chanlestartDate);
									 
	
								    // An end date of -1 means play from the start time onward
								    // through the day's program list. Any other value requests the
								    // exact start–end range.
								    if(chanleendDate == -1){//播放当前时间点
								    	isCanPlayNextOSD=true;
								    	boolean isOk = loadProgram(curclickTvid,chanlestartDate);
									    if(isOk){
									    	if(allHeradMenu != null && allHeradMenu.size()>0){
										    	currentProgram=allHeradMenu.get(0);
										    	Message loadMsg = new Message();
												loadMsg.what = LOAD_OSD_PROGRAM_URL;
												
												Object[] loadObj = {curclickTvid,currentProgram};
												loadMsg.obj=loadObj;
												mHandler.sendMessage(loadMsg);
																				
									    	}else{
									        	mHandler.sendEmptyMessage(XIRI_REQUEST_PROGRESS_FAIL);//失败
									    	}
									    }else{
									    	mHandler.sendEmptyMessage(XIRI_REQUEST_PROGRESS_FAIL);//失败
									    }
									}else{//播放精确到毫秒的时间段
                                        isCanPlayNextOSD=false;
                                        SimpleDateFormat si = SmartValvilinDate
                                        .getChinaDataFormat("HH:mm:ss");
                                        mStartTime =si.format(new Date(chanlestartDate));
                                        mEndTime = si.format(new Date(chanleendDate));
                                        
                                        Object[] params = getHFDataBiz.getAllHFSourceWithString(curclickTvid,chanlestartDate,chanleendDate);
									    allSources= (ArrayList<String>) params[0];
									    if(allSources != null && allSources.size()!=0){
										      // params[2] is read only when params[0] holds at
										      // least one source.
										      isM3u8 = (Boolean)params[2];
										      
										      Message mess = new Message();
										      mess.what = SHOW_PLAY_URL;
										      mess.obj=allSources;
										      mHandler.sendMessage(mess);
									      }else{
									    	    mHandler.sendEmptyMessage(XIRI_REQUEST_PROGRESS_FAIL);//失败
									      }
									      
                                    

                                    }
								} catch (Exception e) {
									e.printStackTrace();
									
									mHandler.sendEmptyMessage(XIRI_REQUEST_PROGRESS_FAIL);//失败
								}
							
							}
						}
					
		    	}.start();
		}
		
		
		private boolean loadProgram(String mvid,final long date) {
			isRequestSusscess=false;
			 SimpleDateFormat simFormat = SmartValvilinDate
		        .getChinaDataFormat("yyyy_MM_dd");
		    String dateStr =simFormat.format(date);
		    long ltime = 24 * 60 * 60 * 1000;
		    Calendar cal = Calendar.getInstance();
			// HOUR and HOUR_OF_DAY are both cleared so the calendar lands on midnight today.
			// MILLISECOND is not reset, which is why line 416 drops milliseconds from both sides.
			cal.set(Calendar.HOUR, 0);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			// ttime is the span from today's midnight back to the requested time, truncated to
			// whole seconds, minus 1 ms. A time earlier today gives a negative value and osd_day
			// 0. One hour before midnight gives 3599999 ms, tday 0, osd_day 1.
			long ttime = cal.getTimeInMillis() / 1000 * 1000 - date / 1000 * 1000 - 1;
			if (ttime > 0) {
				long tday = ttime / ltime;
				osd_day = (int) (tday+1);
			} else {
				osd_day = 0;
			}
		    mHandler.sendEmptyMessage(OSD_GET_CURRENT_DATA);
		    getHFDataBiz.getHeraldMenus(mvid, dateStr,String.valueOf(osd_day),
						new TvDataListBiz.GetDataListener() {

							@Override
							public void onLoadSuccess(String tvid,int totalPage, ArrayList list, boolean isM3u8) {
								
								if (osd_day == 0) {
									// Only for today (osd_day 0) is the list passed through
									// getHFDataBiz.selectHFNeedList; for earlier days the full
									// list is shown.
									programs = getHFDataBiz.selectHFNeedList(list);
								} else {
									programs = list;
								}
								
								//获取请求时间后的可以播放的
							    allHeradMenu = selectHFNeedList(list,date);
							    if(allHeradMenu !=null &&allHeradMenu.size()>0){
							        currentProgram = allHeradMenu.get(0);//从第一个开始播放
								}
							    // allHeradMenu is never null here, because selectHFNeedList always
							    // returns a list, possibly empty.
							    DebugUtil.i("TAG",allHeradMenu.toString());
							    mHandler.sendEmptyMessage(OSD_GET_CURRENT_TV_PROGRAM);//刷新从请求时间后可以播放的时间
							    isRequestSusscess=true;
							}

							@Override
							public void onLoadFailed(String tvid, int code, String msg) {
								 isRequestSusscess=false;
							}
						});
			// This returns the flag as it stands once getHeraldMenus returns. It is true only if
			// onLoadSuccess has already run by then; a result delivered later is not reflected.
			return isRequestSusscess;
	     }

		/**
		 * 从包含指定时间的节目开始，返回之后的所有节目
		 */
		public ArrayList<HeraldMenu> selectHFNeedList(ArrayList<HeraldMenu> list, long time) {
			ArrayList<HeraldMenu> menus = new ArrayList<HeraldMenu>();
			SimpleDateFormat simpleDateFormat = SmartValvilinDate.getChinaDataFormat("HH:mm");
			String date = simpleDateFormat.format(time);
			int index = -1;
			if (list != null && list.size() > 0) {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					// Entries are assumed to be in ascending start-time order. The scan stops at
					// the first start time equal to or past the requested HH:mm.
					long startTime = paseHourAndMini(list.get(i).getStartTime());
					DebugUtil.i("TAG","selectHFNeedList i =="+i+"--"+list.get(i).getStartTime());
					long curtime = paseHourAndMini(date);
					if (startTime == curtime) {
						index = i;
						break;
					}
					// The requested time falls inside the previous entry, so playback begins
					// there. If the very first entry is already later, playback begins at the
					// first entry.
					if (startTime > curtime) {//已过请求时间，取前一个
						if (i == 0) {
							index = i;
						} else {
							index = i - 1;
						}
						break;
					}
					// If the requested time is later than every start time, only the last entry is
					// kept.
					if (curtime > startTime && i == size - 1) {
						index = i;
					}
				}
				// index stays -1 only for an empty or null list, and then an empty list is
				// returned. lastPosition_index is left untouched in that case.
				if (index >= 0) {
					lastPosition_index = index;
					DebugUtil.i("TAG","lastPosition_index =="+lastPosition_index);
					for (int i = index; i < size; i++) {
						DebugUtil.i("TAG","time =="+list.get(i).getStartTime());
						menus.add(list.get(i));
					}
				}
			}
			return menus;
		}

		/**
		 * 把 HH:mm 格式的时间转换成分钟数
		 */
		public static long paseHourAndMini(String source) {
			// A 4-character input such as "9:05" is padded to "09:05", so both parts sit at fixed
			// offsets 0-1 and 3-4. Example: "21:30" gives 21*60+30 = 1290.
			if (source.length() == 4) {
				source = "0" + source;
			}
			int[] time = new int[2];
			String hour;
			// This drops a leading zero before parsing, so "08" is parsed as "8".
			if ("0".equals(source.substring(0, 1))) {
				hour = source.substring(1, 2);
			} else {
				hour = source.substring(0, 2);
			}
			time[0] = SteelDataType.getInteger(hour);
			String mini;
			if ("0".equals(source.substring(3, 4))) {
				mini = source.substring(4, 5);
			} else {
				mini = source.substring(3, 5);
			}
			time[1] = SteelDataType.getInteger(mini);
			long minis = time[0] * 60 + time[1];
			return minis;
		}
		
		/**
		 * 隐藏全屏加载动画
		 */
		private void hideAllScreenLoadingAnimation() {
			// This removes any pending message 10045 before hiding, so a queued 10045 cannot act
			// on the animation afterwards.
			mHandler.removeMessages(SHOW_ALL_SCREEN_ANIMATION);
			allScreenCenterAnimation.setVisibility(View.GONE);
			allScreenCenterAnimation.stopAnimation();
		}
		
		/**
		 * 显示全屏加载动画
		 */
		private void showAllScreenLoadingAnimation() {
			allScreenCenterAnimation.setVisibility(View.VISIBLE);
			allScreenCenterAnimation.startAnimation();
		}


		/**
		 * 回放结束时通知语音助手返回
		 */
		public void OSDXiriFinish() {
			// The return intents are sent only when this window's id matches the service's current
			// non-empty window id. They are sent under both action names.
			if(XiriCommandService.mWindowid != null &&
					!"".equals(XiriCommandService.mWindowid)&&
					mWindowsid != null &&
					mWindowsid.equals(XiriCommandService.mWindowid)){
				Intent intent = new Intent("tv.yuyin.app.CALL");
				intent.putExtra("_action", "RETURN");
				intent.putExtra("_windowid", XiriCommandService.mWindowid);
				startService(intent);
				Intent intent2 = new Intent("com.iflytek.xiri2.app.CALL");
				intent2.putExtra("_action", "RETURN");
				intent2.putExtra("_windowid", XiriCommandService.mWindowid);
				startService(intent2);
			}
		}
	
	/**
	 * Moves to the channel before (preorNext 0) or after (preorNext 1) the one now playing in
	 * channels, matched by channelname or, if that is null or empty, by chanleNo. Any other
	 * preorNext leaves nextid at -1, so nothing changes.
	 */
	public void chanleChanle(int preorNext){
		if(channels!=null&&channels.size()>0){
			int count = channels.size();
			// Stays -1 when no channel matches; -1 and count both fail the range check below, so
			// stepping past the first or last channel does nothing.
			int nextid=-1;
			for (int i = 0; i < count; i++) {
				
				MenuAndSource menuAndSource= channels.get(i);
		     			 String no=menuAndSource.getTvNo();
		     			 String name = menuAndSource.getTvName();
		     			 if(channelname!=null&&!"".equals(channelname)){
			     			 if(name.equals(channelname)){
			     				 curclickTvid=menuAndSource.getTvId();
			     				 if (preorNext == 0) {
			     					 nextid=i-1;
			     					 break;
			     					}else if (preorNext == 1) {
				    	     				 nextid=i+1;
			     					}
			     				 break;
		     					}
		     			 }else {
							// Only reached when channelname is empty, so a non-empty name always
							// takes priority over the number even if both are set.
							if(chanleNo!=null&& no.equals(chanleNo)){
							curclickTvid=menuAndSource.getTvId();
							if (preorNext == 0) {
								 nextid=i-1;
								break;
							}else if (preorNext == 1) {
		    	     			 nextid=i+1;
	     					}
		     				break;
		     			}
		     			}
			}

	     	  			if(nextid<count&&nextid>=0){
		     				MenuAndSource menuAndSource= channels.get(nextid);	
		     				if(menuAndSource!=null){
		     				channelname=menuAndSource.getTvName();
		     				chanleNo=menuAndSource.getTvNo();
		     				curclickTvid=menuAndSource.getTvId();
		     				}else{
		     					mHandler.sendEmptyMessage(XIRI_REQUEST_PROGRESS_FAIL);
		     				  return;
		     				 }
			      			// Sends 10047 with the new list index before the programme list loads,
			      			// so the handler sees the channel change even if loading then fails
			      			// and 10046 follows.
			      			Message msg =new Message();
			     	  		msg.obj=nextid;
			     	  		msg.what=OSD_GET_CURRENT_TV_CHANLE;
			     	  		mHandler.sendMessage(msg);
			     	  			
			    				try{
			    					// Sets the clock to midnight of today so loadProgram gets the
			    					// schedule from the start of the day; the first entry of
			    					// allHeradMenu is then played.
			    					Calendar cal = Calendar.getInstance();
			    		 			cal.set(Calendar.HOUR, 0);
			    		 			cal.set(Calendar.HOUR_OF_DAY, 0);
			    		 			cal.set(Calendar.MINUTE, 0);
			    		 			cal.set(Calendar.SECOND, 0);
			    		 			chanlestartDate=cal.getTimeInMillis();
			    		 			
			    					boolean isOk=loadProgram(curclickTvid, chanlestartDate);
			    					if(isOk){
										if(allHeradMenu!=null&&allHeradMenu.size()>0){
											currentProgram=	allHeradMenu.get(0);
											LoadAndPlayHFSource(curclickTvid,currentProgram,true);
										}else {
											mHandler.sendEmptyMessage(XIRI_REQUEST_PROGRESS_FAIL);
											return;
										}
		    					}else{
		    						 mHandler.sendEmptyMessage(XIRI_REQUEST_PROGRESS_FAIL);
		    						  return;
		    					 } 
			    				}catch (Exception e) {
			    					e.printStackTrace();
			    					 mHandler.sendEmptyMessage(XIRI_REQUEST_PROGRESS_FAIL);
			    					  return;
								}
		     			}
		  	  }
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	/**
	 * Only lastPosition_index is reset here; the switch on mPlayerType has no cases.
	 */
	public void cleanAllData(){
	
		lastPosition_index=0;
		switch (mPlayerType) {
		default:
			break;
		}
	
	}
	/**
	 * Clears the shared maps and lists in place, so anything else that holds a reference to them
	 * sees them empty. Maps that are still null stay null.
	 */
	public void cleanMvData (){
		currentPlayPosition = 0;
		
		if (currentVoloumUrlMap != null) {
			currentVoloumUrlMap.clear();
		}
		
		if (selectVolumeListMap != null) {
			selectVolumeListMap.clear();
		}
		
		if (selectGroupList != null) {
			selectGroupList.clear();
		}
		
		if (alreadyPlayUrlList != null) {
			alreadyPlayUrlList.clear();
		}
	}

	/**
	 * Voice exit first hides the controller if it is showing during playback, and only stops on a
	 * second request. Type 1 leaves full screen before leaving the player.
	 */
	private void xiriPlayExit(){
		switch (mPlayerType) {
		case 0:
		case 2:
			if(mPlayerVideoView.isControlViewShow()&&mPlayerVideoView.isPlaying()){
				mFeedback.feedback("隐藏进度条", 2);
				hideController(0);
			}else {
				mFeedback.feedback("停止播放", 2);
				onXiriPlayFinished();
			}
			break;
		case 1:
			if (isFull) {
				//全屏状态
				setHfVideoView();
				mFeedback.feedback("返回", 2);
			}else{
				//非全屏状态
				mFeedback.feedback("返回", 2);
				onPlayFinished(true);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Plain linear lookup of key in getRate(); an element that is null would throw here.
	 */
	public boolean isContailKey(String key){
		
		boolean isContail = false;
		String[] rate = getRate();
		int length = rate.length;
		for (int i = 0; i < rate.length; i++) {
			if (rate[i].equals(key)) {
				isContail = true;
				break;
			}
		}
		return isContail;
	}
	
	public boolean isContailModelKey(String key){
		
		boolean isContail = false;
		String[] model = getPlayModel();
		int length = model.length;
		for (int i = 0; i < model.length; i++) {
			if (model[i].equals(key)) {
				isContail = true;
				break;
			}
		}
		return isContail;
	}
	
	/**
	 * 根据当前的剧集获取最近的视频剧集
	 * @param currentIndex 当前视频的播放剧集信息
	 */
	public String getFoceIndexByCurrentIndex(String currentIndex){
		// Returned when mEdgeVolumeIndexList is null, holds no usable entry, or a date fails to
		// parse.
		String foceIndex = "0";
		try {
			int minIndex = -1;
			long time = 0;
			// Entries of 8 or more characters are read as yyyyMMdd dates and compared in
			// milliseconds; shorter ones are compared as plain integers. Mixing both forms
			// compares millis against episode numbers. For example, "20240105" against "20240103"
			// gives a gap of two days in millis.
			if(mEdgeVolumeIndexList != null){
				int size = mEdgeVolumeIndexList.size();
				SimpleDateFormat sdf = SmartValvilinDate.getChinaDataFormat("yyyy-MM-dd");
				long currentTime = 0;
				if (StringUtils.isNotEmpty(currentIndex)) {
					// A currentIndex that is null or empty leaves currentTime at 0, so every entry
					// is measured from 0.
					if (currentIndex.length() >= 8) {
						String cudate = "";
						cudate += currentIndex.substring(0, 4);
						cudate += "-";
						cudate += currentIndex.substring(4, 6);
						cudate += "-";
						cudate += currentIndex.substring(6, 8);
						Date cdt = sdf.parse(cudate);
						currentTime = cdt.getTime();
					} else {
						currentTime = SteelDataType.getInteger(currentIndex);
					}
				}

				for (int i = 0; i < size; i++) {
					String vindex = mEdgeVolumeIndexList.get(i);
					if (StringUtils.isNotEmpty(vindex)) {
						if (vindex.length() >= 8) {
							String date = "";
							date += vindex.substring(0, 4);
							date += "-";
							date += vindex.substring(4, 6);
							date += "-";
							date += vindex.substring(6, 8);
							Date dt = sdf.parse(date);
							long dlong = dt.getTime();
							long dtime = Math.abs(dlong - currentTime);
							// time == 0 means no candidate yet, so the first entry is always
							// taken. After that, a gap of 0 (the current episode itself) is never
							// chosen over a non-zero gap. If the first entry is the current one,
							// time stays 0 and every later entry replaces it, so the result is
							// then the last entry, not the nearest.
							if(((time != 0) && (dtime < time)  && dtime > 0) || time == 0){
								minIndex = i;
								time = dtime;
							}
						} else {
							int dvindex =  SteelDataType.getInteger(vindex);
							long dday = Math.abs(dvindex - currentTime);
							if(((time != 0) && (dday < time) && dday > 0) || time == 0){
								minIndex = i;
								time = dday;
							}
						}
					}
				}
				if(minIndex != -1){
					foceIndex = mEdgeVolumeIndexList.get(minIndex); 
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		DebugUtil.i("TAG", "getFoceIndexByCurrentIndex =="+foceIndex);
		return foceIndex;
	}
	/**
	 * 根据当前的剧集获取下一个需要播放的剧集
	 * @param currentIndex[填写当前播放得剧集]
	 */
	public String getNextIndexByCurrentIndex(String currentIndex){
		DebugUtil.i("TAG", "getNextIndexByCurrentIndex currentIndex == "+currentIndex);
		String nextIndex = "0";
		int minIndex = -1;
		long time = 0;
		try{
			DebugUtil.i("TAG", "getNextIndexByCurrentIndex mEdgeVolumeIndexList == "+mEdgeVolumeIndexList);
			if(mEdgeVolumeIndexList != null){
				int size = mEdgeVolumeIndexList.size();
				SimpleDateFormat sdf = SmartValvilinDate.getChinaDataFormat("yyyy-MM-dd");
				long currentTime = 0;
				if (StringUtils.isNotEmpty(currentIndex)) {
					if (currentIndex.length() >= 8) {
						String cudate = "";
						cudate += currentIndex.substring(0, 4);
						cudate += "-";
						cudate += currentIndex.substring(4, 6);
						cudate += "-";
						cudate += currentIndex.substring(6, 8);
						Date cdt = sdf.parse(cudate);
						currentTime = cdt.getTime();
					} else {
						currentTime = SteelDataType.getInteger(currentIndex);
					}
				}

				for (int i = 0; i < size; i++) {
					String vindex = mEdgeVolumeIndexList.get(i);
					if (StringUtils.isNotEmpty(vindex)) {
						if (vindex.length() >= 8) {
							String date = "";
							date += vindex.substring(0, 4);
							date += "-";
							date += vindex.substring(4, 6);
							date += "-";
							date += vindex.substring(6, 8);
							Date dt = sdf.parse(date);
							long dlong = dt.getTime();
							long dtime = Math.abs(currentTime-dlong);
							DebugUtil.i("TAG", "dlong =="+dlong+":currentTime ==" +currentTime
									+":vindex =="+vindex+":dtime = "+dtime+":time = "+time);
							if(((time != 0) && (dtime < time)  && dtime > 0) || time == 0){
								minIndex = i;
								time = dtime;
							}
						} else {
							int dvindex =  SteelDataType.getInteger(vindex);
							long dday = Math.abs(currentTime-dvindex);
							// Operator precedence groups this as (dday != 0 && ... ) || time == 0,
							// so a zero gap can still win while time is 0, the same as the date
							// branch.
							if((dday != 0) &&((time != 0) && (dday < time) && dday >0 && dday > 0) || time == 0){
								minIndex = i;
								time = dday;
							}
						}
					}
				}
				
				if(minIndex != -1){
					nextIndex = mEdgeVolumeIndexList.get(minIndex); 
				}
			}
		}catch (ParseException e) {
			e.printStackTrace();
		}
		DebugUtil.i("TAG", "getNextIndexByCurrentIndex =="+nextIndex);
		return nextIndex;
	}
	/**
	 * 获取播放剧集的源信息
	 */
	private void parseM3uUrl(final String mvId,final String volumeId,final String m3uUrl) {
		// Thread.stop on the previous parse is deprecated and may throw on newer platforms; any
		// exception is ignored so a new parse always starts.
		if(parseM3uThread != null){
			try{
				parseM3uThread.stop();
			}catch (Exception e) {
			}
		}
		parseM3uThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs off the UI thread. The result is sent back only as 10065 (failed or no
				// sources) or 10064 (success), and currentM3uModel is set before 10064 is sent.
				M3uSourceModel tempModel = ParseM3uUrlBiz.parseM3u(mvId, volumeId, m3uUrl);
				DebugUtil.i("GGGG", "========tempModel====="+tempModel);
				if (SteelDataType.isEmpty(tempModel) || SteelDataType.isEmpty(tempModel.getSourceList())) {
					DebugUtil.i("GGGG", "========PARSE_M3U_URL_FAILED=====");
					mHandler.sendEmptyMessage(PARSE_M3U_URL_FAILED);
					
				}else  {
					currentM3uModel = tempModel;
					DebugUtil.i("GGGG", "========PARSE_M3U_URL_SUCCESS=====");
					mHandler.sendEmptyMessage(PARSE_M3U_URL_SUCCESS);
				}
				
			}
		});
		parseM3uThread.start();
		
	}
	
	/**
	 * The field is reset only when the lock was held, so a lock that is not held is kept and
	 * acquireWakeLock will not make a new one.
	 */
	private void releaseWakeLock() {
		if (mWakeLock!= null && mWakeLock.isHeld()) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}
	
	/**
	 * Keeps the screen on while playing. ON_AFTER_RELEASE keeps it lit a little longer after
	 * release.
	 */
	private void acquireWakeLock() {
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());
			mWakeLock.acquire();
		}
	}
	
	public String getSourceName(String msourceid){
		
		String sourceName;
		if(source_id_chinaese_map != null && source_id_chinaese_map.containsKey(msourceid)){
			sourceName=source_id_chinaese_map.get(msourceid);
		}else{
			sourceName = "其它";
			if(mvApplication != null){
				HashMap<String, Integer> source_id_map = mvApplication.getSource_imageid_map();
				if(source_id_map != null){
					// Unboxing throws if msourceid is missing from source_id_map.
					int source_bitmap=source_id_map.get(msourceid);
					if(source_bitmap == R.drawable.btn_source_other_one_selector){
						sourceName = "其它1";
					}
					if(source_bitmap == R.drawable.btn_source_other_two_selector){
						sourceName = "其它2";
					}
					if(source_bitmap == R.drawable.btn_source_other_three_selector){
						sourceName = "其它3";
					}
				}
			}
		}
		return sourceName;
	}
	/**
	 * Runs when the player is prepared. It records the playing volume; handleOnCompleteListenter
	 * compares it with volumeindex to tell whether this episode really ended.
	 */
	private void handleOnpreparedListener(){
		mCurrentPlayIndex = volumeindex;
		hideAlertView();
		
		if(isFull){
			//全屏播放
			mPlayerVideoView.requestFocus();
		}
		// A pending scale reset applies only to player types 0 and 4 and runs once.
		if(isResetScale && (mPlayerType == 0 || 
				mPlayerType == 4) ){
			DebugUtil.i("suifenglinger", "===handleOnpreparedListener==onVideoSizecChange=");
			onVideoSizecChange(screenRate, true);
			isResetScale = false;
		}
		// Nothing restarts UI updates once an exit is pending.
		if(!isWouldExit) {
				mHandler.sendEmptyMessageDelayed(GET_DURATION, 500);
				mPlayerVideoView.setPauseOrStop(false);
				if(mPlayerVideoView.isShowingDialog())
					mHandler.sendMessageDelayed(createMessage(DISMISS_DIALOG, 10004, getCurrentPlayPostion(), true), 100);
				setStatusImage(4);
			}		
	}
	private void handleOninfoListener(int type){
		// For types 0 and 4, info 103 sets a network snapshot and sends 10030 and 10031 one second
		// later, unless playback is at position 0 or a dialog is showing. Info 105 closes the wait
		// dialog.
		if (type == 103) {
        	
        	switch (mPlayerType) {
			case 0:
			case 4:
				if (getCurrentPlayPostion() == 0 || mPlayerVideoView.isShowingDialog()) {
					return ;
				}
				mNetworkUtil.setCurrentData();
				mHandler.sendEmptyMessageDelayed(SHOW_LOADING_NET_SPEED, 1000);
				Object[] object = new Object[]{10004,true,false};
				mHandler.sendMessageDelayed(Message.obtain(mHandler, SHOW_WAITING_DIALOG, object), 1000);
				break;
			
			default:
				break;
			}
        }else if(type == 105){
        	dismissWaitDialog(true);
        }
	}
	private void handleOnCompleteListenter(){
		DebugUtil.i("lanmo", "==MediaEventCallback.EVENT_MEDIA_PLAY_COMPLETE==");
		switch (mPlayerType) {
		case 0:
			if (!mPlayerVideoView.isOnerror()) {
				// Only an end that belongs to the episode that was prepared, and not an error,
				// moves playback on.
				boolean isOsPlayEndDone = !SteelDataType.isEmpty(mCurrentPlayIndex)
						&& mCurrentPlayIndex.equals(volumeindex);
				if (isOsPlayEndDone) {
					if (isStartBaiduPlayer && isWouldExit) {
						return;
					}
					handleMvPlayerCompleteEvent(false);
				}
			}
			break;
		case 1:
		case 2:
			
			// Segmented sources: play the next entry of allSources while they remain and isM3u8 is
			// set. Otherwise move to the next programme, or show the end alert and restore the
			// small view after 2 s.
			curplayIndex = mPlayerVideoView.getCurPlayIndex()+1;
			if (!mPlayerVideoView.isNeedSeek()) {
				mPlayerVideoView.setCurPlayIndex(curplayIndex);
				//隐藏控制条
				mPlayerVideoView.hideController(0);
			}
			
			if (allSources != null && curplayIndex<allSources.size() && !mPlayerVideoView.isNeedSeek() && isM3u8) {
				String tempString = allSources.get(curplayIndex);
				playVideo(tempString);
			} else {
				
				// Type 2 finishes rather than going to the next programme unless isCanPlayNextOSD
				// is set.
				if ((mPlayerType == 2 && !isCanPlayNextOSD)) {
					onPlayFinished(false);
				} else {
					HeraldMenu program =  getNextProgram();
					DebugUtil.i("XXX", "oncomplete program "+program);
					if (program!= null) {
						currentProgram = program;
						LoadAndPlayHFSource(getMvid(),program,false);
					} else {
						mPlayerVideoView.stopPlayback();
						alertMsg = "视频已播完，即将退出";
						showAlertView(alertMsg);
						isSourceSuccess = false;
						mHandler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								setStatusImage(4);
								setHfVideoView();
							}
						}, 2000);
						
					}
				}
			}
			break;
		case 4:
			if(isStartBaiduPlayer && isWouldExit) {
				return;
			}
			dealMusicMvPlayerCompleteEvent();
			break;
		default:
			break;
		}
	}
	
	private void dealMusicMvPlayerCompleteEvent(){
		// Play mode is stored per mvid under the key mvid+"playmodel"; 0 (the default) exits after
		// 3 s, 1 loops through 10006. Other values do nothing.
		int model = mPreferenceUtil.getInt(new StringBuilder(String.valueOf(mvid)).append("playmodel").toString(), 0);
		switch (model) {
		case 0:
			//If no loop
			DebugUtil.i("mumu", "不循环");
			showToastMessage("视频已播完，即将退出!", 2000);
			isWouldExit = true;
			mHandler.sendEmptyMessageDelayed(FINISH_PLAY_ACTIVITY, 3000);
			break;

		case 1:
			playLoop();
			DebugUtil.i("mumu", "循环");
			break;
		default:
			break;
		}
	}
	private void playLoop(){
		mHandler.sendEmptyMessage(REQUEST_URL_SUCCESS);
	}

	/**
	 * 处理发生错误的相关信息
	 */
	private void handleOnErrorListener() {
		switch (mPlayerType) {
		case 0:
		case 4:
			// Message 10027 is cancelled before the error is handled so it cannot fire on the
			// failed stream.
			mHandler.removeMessages(NO_RESPONSE_CHANGE_URL);
			mPlayerVideoView.setOnerror(true);
			// These videos have no alternative source, so the error is passed to message 10026 and
			// no source change is tried. Existing 10026 messages are removed first so only one is
			// queued.
			if (isRecommandVideo || isWangpanVideo) {
				DebugUtil.i("lanmo", "===handleOnErrorListener PLAY_VIDEO_ERROR===");
				mHandler.removeMessages(PLAY_VIDEO_ERROR);
				mHandler.sendEmptyMessage(PLAY_VIDEO_ERROR);
				return;
			}
			int positionTime = getCurrentPlayPostion();
			DebugUtil.i("GGGG", "positionTime ==" + positionTime);
			mPlayerVideoView.stopPlayback();
			Object temp = mPlayerVideoView.getControlView().getProgressTextViewTag();
			boolean isNeedChangeSource = true;// 默认换源
			if (temp != null) {
				int max = SteelDataType.getInteger(temp);
				// Estimates progress as the drawn bar width over its full width, times the
				// duration in the tag. For example, 300 of 600 px with max 3600000 gives 1800000.
				// The width can lag behind, so the result is approximate.
				int progress = (int) (mPlayerVideoView.getControlView().getCurrentProgressWidth() * 1.0
						/ mPlayerVideoView.getControlView()
								.getOriginalProgressWidth() * max);
				Log.i("GGGG", "====max===" + max + "===progress===" + progress);// 这里的计算由于width会有误随时改变
				// Treats the failure as reaching the end only when the estimated progress is past
				// 15000 ms, does not exceed the duration, and lies within the last 60000 ms. For
				// example, with max 2700000 the range is 2640000 to 2700000. Groups "2" and "4096"
				// never take this path, so they always change source.
				if (progress > 15000 && max >= progress
						&& progress > max - 60000 
						&& !"2".equals(groupid) && !"4096".equals(groupid)) {
					DebugUtil.i("GGGG", "doPlayNext 1");// 计算未准确判断播放接近结尾
					isNeedChangeSource = false;
					DebugUtil.i("lanmo", "===handleOnErrorListener  doPlayNext===");
					doPlayNext(true,true);
				} else {
					DebugUtil.i("GGGG", "doPlayNext 2");// 计算基本准确，判断中途停滞，记录播放进度
					isNeedChangeSource = true;
					// The player may already be stopped and report 0, so a recovery position is
					// chosen instead. A cached position over 5000 ms wins. Because this branch
					// only runs when positionTime is 0 or less, the progress fallback never
					// applies.
					if (positionTime <= 0) {
						if (currentPlayPosition > 5000) {
							positionTime = currentPlayPosition;
						} else if (positionTime > 1000) {
							positionTime = progress;
						} else {
							positionTime = currentPlayPosition;
						}
					}
				}
			}
			if (isNeedChangeSource) {
				// Positions of 1000 ms or less are not recorded. The earlier currentRecordPosition
				// is kept, so the restart after changing source never seeks to almost zero.
				if (positionTime > 1000) {
					currentRecordPosition = positionTime;
				}
				DebugUtil.i("GGG","onerror currentRecordPosition ="+currentRecordPosition);
				VoiceLog.logError("MVPlayVideoActivity","change url","player onerror and change url");
				thread = null;
				// Changing the URL runs off the calling thread. Each error replaces the reference
				// to the previous thread but does not stop it.
				thread = new Thread(new Runnable() {
					@Override
					public void run() {
						changePlayUrl(3);
					}
				});
				thread.start();
			}
			break;
		case 1:
		case 2:
			// Types 1 and 2 step to the next entry of allSources on every error. Once the index
			// reaches the list size, or there is no list, an alert is shown and message 10071 is
			// sent 3 seconds later.
			curplayIndex = (int) (mPlayerVideoView.getCurPlayIndex() + 1);
			mPlayerVideoView
					.setCurPlayIndex(curplayIndex);
			if (allSources == null
					|| (curplayIndex) >= allSources.size()) {
				alertMsg = "因为节目变更，暂时请求不到播放源";
				dismissWaitDialog(false);
				showAlertView(alertMsg);
				
				mHandler.sendEmptyMessageDelayed(FAIL_GOBACK_HF, 3*1000);
				return;
			}

			String tempString = allSources
					.get(curplayIndex);
			playVideo(tempString);
			break;

		default:
			break;
		}

	}
	
	/**
	 * 延时或立即发送隐藏消息；delays不大于0且reset时按默认时长重新计时
	 */
	private void hidePopViewDelays(int what,int delays,boolean reset) {
		// A positive delay only adds a message and does not clear a pending one. With no delay,
		// pending messages are removed first, then the hide is either sent now or rescheduled
		// after defaultDimissTime (8000 ms).
		if (delays > 0) {
			mHandler.sendEmptyMessageDelayed(what, delays);
		} else {
			mHandler.removeMessages(what);
			if (reset) {
				mHandler.sendEmptyMessageDelayed(what, defaultDimissTime);
			} else {
				mHandler.sendEmptyMessage(what);
			}
		}
	}

	/**
	 * 更新菜单数据
	 * */
	public void reflushMenuData() {
		if (mvname == null || "".equals(mvname) || volumeindex == null
				|| selectVolumeListMap == null || selectVolumeListMap.size() <= 0 
				|| selectGroupList==null || selectGroupList.size()<=0) {
			return;
		}
		
		Object[] vcurPos = null;
		// Lookup by volume id is tried first, and volume index is used only if that finds nothing.
		// Without a matching entry the menu is left unchanged.
		if (StringUtils.isNotEmpty(volumeid)) {
			vcurPos = getListPositionByVolumeId(volumeid);
			if (vcurPos == null && StringUtils.isNotEmpty(volumeindex)) {
				vcurPos = getListTagByVolumeIndex(volumeindex);
			}
		} else if (StringUtils.isNotEmpty(volumeindex)) {
			vcurPos = getListTagByVolumeIndex(volumeindex);
		}
		
		if (vcurPos == null) {
			return;
		}
		
		// The lookup result holds the item position at [0] and the group position at [1].
		int groupPos = (Integer) vcurPos[1];
		int vpos = (Integer) vcurPos[0];
		MvVolumelist volumelist= selectVolumeListMap.get(selectGroupList.get(groupPos)).get(vpos);
		
		int curIndex = vpos;
		int curGroupPos = groupPos;
		// This bounds check runs after the entry has already been read from the map and list just
		// above.
		if (curGroupPos < 0 || curGroupPos>=selectGroupList.size()
				|| !selectVolumeListMap.containsKey(selectGroupList.get(curGroupPos))) {
			return;
		}
		
		// Groups "8" and "256" use the variety menu only when the program has an introduction.
		// Every other case uses the detail menu and stores the volume's introduction as both
		// current and initial content.
		if (("8".equals(groupid) || "256".equals(groupid))
				&& currentPlayProgram.isHasIntroduction()) {
			mvVarietyDetailMenu.setMenuBackground();
			MvVolumelist tempVolume = selectVolumeListMap.get(selectGroupList.get(curGroupPos)).get(curIndex);
			mvVarietyDetailMenu.updateView(selectVolumeListMap,
					tempVolume.getVolumeindex(),
					selectGroupList.get(curGroupPos),
					selectGroupList, true, false);
		} else {
			mvDetailMenu.setMenuBackground();
			MvVolumelist tempVolume = selectVolumeListMap.get(selectGroupList.get(curGroupPos)).get(curIndex);
			curIntroduceContent = tempVolume.getIntroduction();
			initIntroduceContent = curIntroduceContent;
			mvDetailMenu.updateView(selectVolumeListMap,
					tempVolume.getVolumeindex(),
					tempVolume.getIntroduction(), 
					mvname, 
					selectGroupList.get(curGroupPos),
					selectGroupList, groupid, true, 
					false, getIntroduce);
		}
	}

	@Override
	public void onViewClickCallback() {
		if (isRecommandVideo || isWangpanVideo) {
			return;
		}
		if (mMvPopupMenu != null && !mMvPopupMenu.isShowing() 
				&& !isWouldExit) {
			showMenu();
		}
	}

	@Override
	public void upAndDownMove() {
		//上下滑动， 打开选集列表
		showEpisodeMenu(false);
	}
	
	@Override
	public void onNotFullClick() {
		if (isFull || ((mPlayerType != 2) && (mPlayerType != 1))) {
			return;
		}
		fullScreen();
		if (mPlayerVideoView.isPauseOrStop()) {
			setStatusImage(1);
		}
	}
	
	/**
	 * 重置视频start,end信息
	 * method desc：
	 * @param souce
	 * @param index
	 */
	public void resetSeekStartInfo(String souce,String index){
		// Both values are unboxed from the map, so the "start" and "end" entries must be present.
		mVideoSeekStartTime = mGetMvBaseVolume.getmProgramStartEndMap().get("start");
		mVideoSeekEndTime = mGetMvBaseVolume.getmProgramStartEndMap().get("end");
		if (currentPlayProgram != null){
			HashMap<String,Long> info = new HashMap<String, Long>();
			info.put("start", mVideoSeekStartTime);
			info.put("end", mVideoSeekEndTime);
			HashMap<String,HashMap<String,Long>> mamp = currentPlayProgram.getmAllstartEndInfoMap();
			// The key is sourceid plus "_" plus index. Note that it uses the sourceid field, not
			// the souce argument. An existing entry is replaced only when its start is 0 or less,
			// so a recorded start time is never overwritten.
			if (mamp.containsKey(sourceid + "_" + index)){
				if (mamp.get(sourceid + "_" + index).get("start") <= 0) {
					mamp.put(sourceid + "_" + index, info);
				}
			}else {
				mamp.put(sourceid + "_" + index, info);
			}
			DebugUtil.i("MMMM", "1111" + mamp.toString());
		}
	}
	
	/**
	 * 更新播放源，index更新后对应的seek信息
	 * method desc：
	 */
	public void resetCurrentStartInfo(){
		DebugUtil.i("MMMM", "resetCurrentStartInfo current index == " + volumeindex);
		if (currentPlayProgram != null){
			HashMap<String,HashMap<String,Long>> mamp = currentPlayProgram.getmAllstartEndInfoMap();
			if (StringUtils.isNotEmpty(sourceid) && StringUtils.isNotEmpty(volumeindex)) {
				// A cached start/end for this source and episode is reused when one exists.
				// Otherwise the values are read again from mGetMvBaseVolume and stored.
				if (mamp.containsKey(sourceid + "_" + volumeindex)){
					HashMap<String, Long> sourceStartInfo = mamp.get(sourceid+ "_" + volumeindex);
					mVideoSeekStartTime = sourceStartInfo.get("start");
					mVideoSeekEndTime = sourceStartInfo.get("end");
				}else {
					resetSeekStartInfo(sourceid, volumeindex);
				}
			} else {
				resetSeekStartInfo(sourceid, volumeindex);
			}
		}
	}
	
	/**
	 * 是否有启动时打开seek
	 */
	private void checkStartSeekInfo(){
		int startSeek = mvApplication.getHasOpenVideoSeekInfo();
		// A stored value of 0 turns start seeking on. Any other value turns it off.
		if (startSeek == 0) {
			isOpenStartSeek = true;
		} else {
			isOpenStartSeek = false;
		}
	}
	
	@Override
	public void homeCallBack(String action) {
		if (mPlayerVideoView != null) {
			mPlayerVideoView.stopPlayback();
		}
	}

	public boolean isHandleSkipEnd() {
		return isHandleSkipEnd;
	}

	public void setHandleSkipEnd(boolean isHandleSkipEnd) {
		this.isHandleSkipEnd = isHandleSkipEnd;
	}

	/** 
	 * 清除当前的播放源
	 */
	private void cleanProgramUrlData(){
		if (currentVoloumUrlMap != null) {
			currentVoloumUrlMap.clear();
			currentVoloumUrlMap = null;
		}
	}
	
	private String[] getBaiduRate() {
		String[] rateStr = { "十六比九", "16:9", "四比三", "全屏", "4:3" };
		return rateStr;
	}

	class MenuOnClisckListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			mHandler.removeMessages(DO_SKIP_END_SEEK);
			mHandler.sendEmptyMessage(MV_HIDE_END_SEEK_TOAST);
			// The button tag must be an Object[] with the group name at [3] and the position
			// within that group at [1].
			Object[] tags = (Object[]) v.getTag();
			String mCurGroup = (String) tags[3];
			int pos = (Integer) tags[1];
			MvVolumelist mvl = selectVolumeListMap.get(mCurGroup).get(
					pos);

			String mvolumeindex = mvl.getVolumeindex();
			String mvolumeid = mvl.getVolumeid();
			// A volume with no index is treated as episode "1".
			if (mvolumeindex == null) {
				mvolumeindex = "1";
			}
			if (mvDetailMenu != null) {
				mvDetailMenu.dismiss();
			}
			if (mvVarietyDetailMenu != null) {
				mvVarietyDetailMenu.dismiss();
			}
			if (checkDongManCanPlay(mvolumeindex)) {
				// The end time is reset so the skip-end value of the previous episode does not
				// apply to the new one.
				mVideoSeekEndTime = 0;
				volumeindex = mvolumeindex;
				volumeid = mvolumeid;
				mHandler.removeMessages(242424);
				// Message 242424 is restarted 6800 ms after each selection, so rapid selections
				// leave only one pending.
				mHandler.sendEmptyMessageDelayed(242424,
						6800);
				if ("8".equals(groupid) || "256".equals(groupid)) {
					mvVarietyDetailMenu.setCurrentVoloume(volumeindex);
				} else {
					mvDetailMenu.setCurrentVoloume(volumeindex);
				}
				// 家庭防护
				int childset = mvApplication
						.getSavaValue("childset");
				if (StringUtils.isNotEmpty(groupid)) {
					/**
					 * 动漫家庭防护加入
					 */
					if ("16".equals(groupid) && childset != 0
							&& !curMvIDInShare(volumeindex)) {
						int childtimes = mvApplication
								.getSavaValue("childtimes");
						mvApplication.saveMvId(mvid + volumeindex,
								childtimes + 1);
					}
				}
				playCurrentVolumeId(true);
			} else {
				// If checkDongManCanPlay refuses the episode, a notice is shown and message 10062
				// is sent after 5 seconds. Nothing is played.
				createChildNoticeAlterDialog(R.drawable.childnotice);
				mHandler.sendEmptyMessageDelayed(CAN_NOT_PLAY_DISMISSDIALOG, 5000);
			}
		}

	}
}
