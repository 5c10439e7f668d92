/*
 * Shows one of four pages inside a single activity, chosen by the "TAG" extra of the starting or
 * broadcast Intent: a version page with upgrade check, invite-plan entry and server-address
 * picker; phone-assist and contact pages; and, for any other tag, a play-settings page. initdata
 * rebuilds the page into rootView each time and reloads saved choices. Remote-key handlers and
 * voice commands (onQuery advertises command ids, onExecute acts on them) change the settings,
 * which are saved through SharedPreferenceUtil and the application's save calls. Background
 * threads for the upgrade check, invite requests, server list and downloads report back through
 * myHandle, which updates dialogs on the main thread and forwards upgrade prompts to
 * SystemStartHandler.
 */
package com.smart.comprehensive.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.adapter.ServiceIpListAdapter;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoImageView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.biz.DeviceCheckBiz;
import com.smart.comprehensive.biz.DeviceUpgradeBiz;
import com.smart.comprehensive.biz.GetServiceIpListBiz;
import com.smart.comprehensive.constansts.SceneConstant;
import com.smart.comprehensive.handler.HandlerMessage;
import com.smart.comprehensive.handler.SystemStartHandler;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.model.RegionInfo;
import com.smart.comprehensive.net.VoiceRequest;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.ring.RingKeyBoard;
import com.smart.comprehensive.selfdefineview.XiriDownloadView;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.DownloadUtils;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.UniversalDialog;
import com.smart.showcome.net.SmartRequestTools;
import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.util.SteelTools;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements OnKeyListener, ISceneListener, OnClickListener, OnFocusChangeListener
{
    /**
     * Root of the layout that initdata inflated for the current page. Every page view below is
     * looked up from it, so initView and the settings lookups only work after it is set.
     */
    private View ViewSwicher;

    /**
     * Values of the "TAG" Intent extra. initdata compares the tag against the update, assist and
     * contact values; any other tag, FLAG_SETTING included, falls through to the settings layout,
     * and only FLAG_SETTING also sets isSettings, which turns on the settings voice commands.
     */
    public static final String FLAG_SETTING = "setting";

    public static final String FLAG_VERSION_UPDATE = "update";

    public static final String FLAG_PHONE_ASSIST = "assist";

    public static final String FLAG_CONTACT_US = "contact";

    /**
     * Preference key for the saved invite code. The join result 41050002 clears it, and a
     * non-empty saved code makes the plan button ask for confirmation instead of opening the input
     * box.
     */
    private static final String INVITE_CODE = "invitecode";

    /**
     * Preference key that each invite result branch writing to it sets to 0.
     */
    private static final String INVITE_STATE = "invitestate";

    /**
     * Name of the Intent extra that selects the page, read both from the starting Intent and from
     * scene broadcasts.
     */
    private final String INTENT_TAG_NAME = "TAG";

    /**
     * Device information passed to the upgrade check. initdata takes it from the application, or
     * reads it from a local file when the application has none and stores the result back in the
     * application.
     */
    private DeviceAssetsInfo deviceAssetsInfo = null;

    //OptionSetting
    private ListView proivinceListView;

    /**
     * Adapter of the province list, rebuilt by getProvinceCity each time the province dialog
     * opens; onExecute reads rows from it by index.
     */
    private CityAdapter myProvinceAdapter;

    /**
     * Province rows, filled once from the application's province names and then reused by every
     * adapter built afterwards.
     */
    private ArrayList<RegionInfo> provinceList;

    private LayoutInflater inflater;

    /**
     * Child-lock values, equal to their own indexes. A value is stored as the text view's tag and
     * also indexes childsetstring, so position and value coincide: tag 3 gives position 3 and the
     * label " 3 集".
     */
    private int[] upDownKeyOptions = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

    /**
     * Quality values, equal to their indexes, used as tags on the quality text and as indexes into
     * mvQuantitySetting.
     */
    private int[] mvQuantityIndexs = { 0, 1, 2, 3 };

    /**
     * Boot option labels, parallel to bootAlerts and indexed by the saved boot setting 0 to 2.
     */
    private String[] bootOptions = { "关闭自启动", "开机启动秀控直播", "开机启动秀控视频" };

    private String[] bootAlerts = { "关闭自启动", "开机后自动打开秀控直播", "开机后自动打开秀控视频" };

    /**
     * Two drawables that act as a two-state switch: position 0 shows the first and position 1 the
     * second. The drawable id is kept as the view's tag so getTextContentPos can map the view back
     * to its position.
     */
    private int sourceOrder[] = { R.drawable.close, R.drawable.open };

    private View bootView, imageView, seekView, qingxiView, upDownKeyView, mvQuantityView, tvDefineView;

    private TextView setting_play_option_image_rate_arrow_left, setting_play_option_image_rate_arrow_right,
            setting_play_option_video_seek_arrow_left, setting_play_option_video_seek_arrow_right, mvQuantityContextView;

    private TextView qingxiOptionTextView;
    //主布局
    private LinearLayout rootView;

    private ScrollView mScrollView;

    /**
     * 选中的Pos
     */
    private int childset = 0, mvQuantity = 1, sourceset = 0, videoset = 0, isFromAbout = 1;

    private MvApplication mApplication;

    private TextView upDownKeyOptionTextView, bootOptionTextView, bootOptionAlertTextView;

    private ImageView seekOptionTextView, imageOptionTextView;

    private String[] childsetstring = { "不限制", " 1 集", " 2 集", " 3 集", " 4 集", " 5 集", " 6 集", " 7 集", " 8 集" };

    private String[] mvQuantitySetting = new String[] { "蓝光", "超清", "高清", "标清" };

    /**
     * Codes handled by myHandle: replaying a broadcast Intent through initdata, showing the
     * fetched server list, and showing a toast.
     */
    private final int MESSAGE_INNER_MESSAGE = 10010004;

    private final int GET_SERVICE_IP_SUCCESS = 11010005;

    private final int SHOW_TOAST_MESSAGE = 11010006;

    /**
     * Voice command prefix for province rows and application save key for the chosen province
     * name; commands look like "province12".
     */
    private final String KEY_PROVINCE = "province";

    private ScenePlus mScene;

    private Feedback mFeedback;

    private DownloadUtils mDownloadBiz;

    private GetServiceIpListBiz mGetServiceIpListBiz;

    /**
     * Result of the last join or quit request. The request thread writes it and the 10010006 and
     * 10010007 handler cases read it on the main thread.
     */
    private VoiceResponse response = null;

    /**
     * Keys for voice command ids. The bare prefixes also serve as preference and save keys, and
     * indexed commands append a position, such as "bootset2"; onExecute strips the prefix and
     * parses the number. The title keys are matched whole by equals, so their values must not
     * begin with an indexed prefix.
     */
    private final String KEY_BOOT_SET = "bootset";

    private final String KEY_BOOT_SET_TITLE = "setboottitle";

    private final String KEY_SOURCE_SET = "sourceset";

    private final String KEY_SOURCE_SET_TITLE = "setsourcetitle";

    private final String KEY_SEEK_SET = "seekset";

    private final String KEY_CHILD_SET = "childset";

    private final String KEY_CHILD_SET_TITLE = "setchildtitle";

    private final String KEY_PROVINCE_TITLE = "setprovincetitle";

    private final String KEY_DEFINED_CHANNEL = "definedchannel";

    private final String KEY_MV_QUANTITY_TITLE = "mvquantitytitle";

    private final String KEY_MV_SET_QUANTITY = "mvsetquantity";

    private DeviceUpgradeBiz deviceUpgradeBiz = null;//upgrade

    /**
     * Click counter on the version name. The sixth click reveals the company name and the server
     * entry and resets the count; moving focus off the version row also resets it.
     */
    private int countNum = 0;

    /**
     * True only when the page tag was FLAG_SETTING; onQuery and onExecute then offer and accept
     * the settings commands instead of the update ones.
     */
    private boolean isSettings = false;

    /**
     * True only while the version page is shown; it adds the detect-update and invite-plan phrases
     * to the voice scene.
     */
    private boolean isipdatevison = false;

    /**
     * dialog is the download progress dialog, also closed by the invite results; quitDailog is the
     * join or quit confirmation; defineDialog shows the custom channel help.
     */
    private Dialog dialog = null, quitDailog = null, defineDialog = null;

    /**
     * Server-address window, created on first use and reused afterwards with a new adapter each
     * time.
     */
    private PopupWindow servicePopupWindow = null;

    private TextView showServiceView = null;

    private LinearLayout dialogLayout;

    /**
     * Checked by askUpdateVersion, which does nothing while it is showing. Its value at onCreate
     * time is handed to SystemStartHandler.
     */
    private AlertDialog mAlertDialog;

    private RelativeLayout upgradeDialogLayout, VersionName;

    /**
     * On-screen number pad for the invite code, created the first time the code field gains focus
     * and then reused.
     */
    private RingKeyBoard mRingKeyBoard;

    private View popupWindowContentView = null;

    private XiriDownloadView contentView = null;

    private MvApplication mvApplication;

    private Button okBtn;

    /**
     * Key code of the last key pressed down on the version row, read when that row loses focus to
     * tell whether focus moved right.
     */
    private int versionNameLastKeyCode = -1;

    private SharedPreferenceUtil sharedPreferenceUtil = null;

    private AutoImageView planLayout, Detect_Update_View;

    private EditText inviteCodeText;

    private TextView errorText;

    private TextView VersionNameContent;

    /**
     * True between onResume and onPause. A server list that arrives while the activity is paused
     * is dropped instead of opening a window.
     */
    private boolean isActivityAlive = false;

    private String inviteCode = null;

    private TextView quitTitleInfo;

    /**
     * Adapter of the currently shown server list; item clicks move its highlight.
     */
    private ServiceIpListAdapter ipListAdapter = null;

    /**
     * Receives upgrade prompts and update-now or update-later requests from this activity.
     */
    private SystemStartHandler systemStartHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Both flags are set before super.onCreate, so they are already in place while the base
        // class's onCreate runs.
        setShowNetWork(false);
        setIsCheckUpgrade(true);
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().replaceNormalActivity(this);
        this.setContentView(R.layout.about_rootview);
        rootView = (LinearLayout) findViewById(R.id.about_root);
        mApplication = (MvApplication) this.getApplication();
        provinceList = new ArrayList<RegionInfo>();
        mScene = new ScenePlus(this);
        mFeedback = new Feedback(this);
        inflater = LayoutInflater.from(this);
        deviceUpgradeBiz = new DeviceUpgradeBiz(this);
        mGetServiceIpListBiz = new GetServiceIpListBiz(this);
        mvApplication = (MvApplication) getApplication();
        // initdata runs before mDownloadBiz and systemStartHandler are created. It only installs
        // listeners that use them later, so this order is enough.
        initdata(getIntent());
        mDownloadBiz = new DownloadUtils(myHandle, getApplicationContext());
        // The handler receives mAlertDialog's value at this moment, not a live link to the field.
        systemStartHandler = new SystemStartHandler(this, getMainLooper(), mAlertDialog);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        isActivityAlive = true;
        // The voice scene and the scene broadcast receiver live only while the activity is in the
        // foreground; onPause releases and unregisters both.
        mScene.init(this);
        registerSceneBroadCast();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        isActivityAlive = false;
        mScene.release();
        // When the saved child-lock value is 0 (no limit), the application's shared state is
        // reinitialised through initShare.
        if (mApplication.getSavaValue(KEY_CHILD_SET) == 0)
        {
            mApplication.initShare();
        }
        unRegisterSceneBroadCast();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Sends 10005, which closes the download dialog if it is still showing.
        myHandle.sendEmptyMessage(10005);
    }

    @Override
    protected void onDestroy()
    {
        // Drops the download dialog reference before the base class tears down.
        dialog = null;
        super.onDestroy();
        ScreenManager.getScreenManager().removeNormalActivity(this);
    }

    /*
     * hanlder页面消息Msg通知消息回调
     */
    private Handler myHandle = new Handler()
    {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message message)
        {
            // Filled by the invite result branches with the server's info map, which is then
            // turned into an upgrade prompt.
            Map<String, String> map = null;
            switch (message.what)
            {
                // A scene broadcast with a TAG extra arrives here and rebuilds the page on the
                // main thread from that Intent.
                case MESSAGE_INNER_MESSAGE:
                    initdata((Intent) message.obj);//公用的Intent逻辑
                    break;
                //关闭下载对话框
                case 10005:
                    if (dialog != null && dialog.isShowing())
                    {
                        dialog.dismiss();
                    }
                    break;
                //弹出省份设置对话框
                case 10010005:
                    // Opens the province dialog; voice commands trigger it this way so it is built
                    // on the handler's thread.
                    createAlterDialog();
                    break;
                // The fetched list gets an automatic-choice row at index 0. showServiceIpWindow
                // later puts two header rows in front of it, so that row appears at list position
                // 2.
                case GET_SERVICE_IP_SUCCESS:
                    if (isActivityAlive)
                    {
                        ArrayList<String> ipList = (ArrayList<String>) message.obj;
                        if (ipList == null)
                        {
                            ipList = new ArrayList<String>();
                        }
                        ipList.add(0, "自动选择");
                        showServiceIpWindow(ipList);
                    }
                    break;
                case SHOW_TOAST_MESSAGE:
                    showToastMessage(SteelDataType.getString(message.obj), 2000);
                    break;
                //显示已是最新版本提示
                case 10010003:
                    if (upgradeDialogLayout != null)
                    {
                        upgradeDialogLayout.setVisibility(View.VISIBLE);
                        myHandle.sendEmptyMessageDelayed(10010015, 1500);
                    }
                    break;

                //隐藏已是最新版本提示
                case 10010015:
                    upgradeDialogLayout.setVisibility(View.GONE);
                    break;

                //网络异常
                case 10004:
                    if (dialog != null && dialog.isShowing())
                    {
                        contentView.setProgressRate("fail网络异常");
                    }
                    break;
                //存储卡不可用
                case 10001:
                    if (dialog != null && dialog.isShowing())
                    {
                        contentView.setProgressRate("fail不存在SD卡或者无读写权限");
                    }
                    break;
                //下载进度
                case 10002:
                    // The progress text is passed through unchanged; the failure cases above send
                    // text that starts with "fail" to the same setter.
                    String process = (String) message.obj;
                    if (dialog != null && dialog.isShowing())
                    {
                        contentView.setProgressRate(process);
                    }

                    break;

                //开始安装
                case 10003:
                    if (dialog != null && dialog.isShowing())
                    {
                        contentView.setDownloadState("正在安装中...");
                        myHandle.sendEmptyMessageDelayed(10005, 2000);
                    }
                    break;
                //开始下载
                case 10006:
                    if (dialog != null && dialog.isShowing())
                    {
                        contentView.setDownloadState("正在下载中...");
                    }
                    break;
                //加入体验计划的结果
                case 10010006:
                    if (!SteelDataType.isEmpty(response) && response.getCode() == 11050001)
                    {
                        sharedPreferenceUtil.saveInt(INVITE_STATE, 0);
                        errorText.setText("");
                        if (dialog != null && dialog.isShowing())
                        {
                            dialog.dismiss();
                        }
                        if (dialogLayout.getVisibility() == View.VISIBLE)
                        {
                            dialogLayout.setVisibility(View.GONE);
                        }
                        map = response.getInfos();
                        systemStartHandler.sendMessage(initCompaUpgradeMessage(1, map));
                    }
                    else if (!SteelDataType.isEmpty(response) && response.getCode() == 11050002)
                    {
                        if (dialog != null && dialog.isShowing())
                        {
                            dialog.dismiss();
                        }
                        if (dialogLayout.getVisibility() == View.VISIBLE)
                        {
                            dialogLayout.setVisibility(View.GONE);
                        }
                        showToastMessage("暂无更高版本", 2000);
                    }
                    else if (!SteelDataType.isEmpty(response) && response.getCode() == 41050002)
                    {
                        sharedPreferenceUtil.saveString(INVITE_CODE, "");
                        sharedPreferenceUtil.saveInt(INVITE_STATE, 0);
                        errorText.setText(R.string.input_code_error);
                        setEditTextDrawable(true, false);
                        if (dialogLayout.getVisibility() != View.VISIBLE)
                        {
                            dialogLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        showToastMessage("暂无更高版本", 2000);
                    }
                    break;
                //退出体验计划的结果
                case 10010007:
                    if (!SteelDataType.isEmpty(response) && response.getCode() == 11050001)
                    {
                        sharedPreferenceUtil.saveInt(INVITE_STATE, 0);
                        if (!SteelDataType.isEmpty(quitDailog) && quitDailog.isShowing())
                        {
                            quitDailog.dismiss();
                        }
                        map = response.getInfos();
                        systemStartHandler.sendMessage(initCompaUpgradeMessage(2, map));
                    }
                    else if (!SteelDataType.isEmpty(response) && response.getCode() == 11050002)
                    {
                        if (!SteelDataType.isEmpty(quitDailog) && quitDailog.isShowing())
                        {
                            quitDailog.dismiss();
                        }
                        if (dialog != null && dialog.isShowing())
                        {
                            dialog.dismiss();
                        }
                        showToastMessage("暂无更高版本", 2000);
                    }
                    else
                    {
                        showToastMessage("暂无更高版本", 2000);
                    }
                    break;
            }
        };
    };

    /**
     * Builds the upgrade prompt message (what 10010003) from the apkurl, apkvsn and msg entries of
     * the server map; a missing entry becomes null. arg2 is 1001 for a quit (inviteState 2) and
     * stays 0 for a join, e.g. initCompaUpgradeMessage(1, map) leaves arg2 0.
     */
    private Message initCompaUpgradeMessage(int inviteState, Map<String, String> map)
    {
        Map<String, String> infoMap = new HashMap<String, String>();
        infoMap.put("apkurl", map.get("apkurl"));
        infoMap.put("apkvsn", map.get("apkvsn"));
        infoMap.put("msg", map.get("msg"));
        Message message = Message.obtain();
        message.what = 10010003;
        message.obj = infoMap;
        if (inviteState == 2)
        {
            message.arg2 = 1001;
        }
        return message;
    }

    /**
     * Called from the upgrade worker thread. The user-visible effects go through handlers, and the
     * dialogLayout visibility change below is posted to the UI thread. Codes
     * 10010003/10010002 are forwarded as an upgrade prompt; any other code, or no message, shows
     * "already latest".
     */
    private void askUpdateVersion()
    {
        // The check is skipped while mAlertDialog is showing, so a second prompt is not stacked on
        // the first.
        if (mAlertDialog == null || !mAlertDialog.isShowing())
        {
            HandlerMessage upgradeMessage = mvApplication.getUpgradeMessageForAboutActivity();
            if (upgradeMessage != null)
            {
                // Only codes 10010003 and 10010002 lead to a prompt; for example a stored code of
                // 10010001 shows the "already latest" overlay instead.
                if (upgradeMessage.getCode() != 10010003
                        && upgradeMessage.getCode() != 10010002)
                {
                    myHandle.sendEmptyMessage(10010003);
                }
                else
                {
                    sendAlertMessage(upgradeMessage);
                    if (dialog != null && dialog.isShowing())
                    {
                        dialog.dismiss();
                    }
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            if (dialogLayout.getVisibility() == View.VISIBLE)
                            {
                                dialogLayout.setVisibility(View.GONE);
                            }
                        }
                    });

                }
            }
            else
            {
                myHandle.sendEmptyMessage(10010003);
            }
        }
    }

    /**
     * Copies the stored code to what and its text to obj. arg1 is always 1 and arg2 carries
     * isFromAbout, both read by SystemStartHandler. A null message sends nothing.
     */
    private void sendAlertMessage(HandlerMessage message)
    {
        if (message != null)
        {
            Message msg = Message.obtain();
            msg.what = message.getCode();
            msg.obj = message.getMessage();
            msg.arg1 = 1;
            msg.arg2 = isFromAbout;
            systemStartHandler.sendMessage(msg);
        }
    }

    /**
     * The text is trimmed before being shown for the given number of milliseconds.
     */
    private void showToastMessage(String text, int time)
    {
        UniversalDialog.Builder builder = new UniversalDialog.Builder(getApplicationContext());
        builder.showToastMessage(text.trim(), time);
    }

    /**
     * Builds the voice scene as command id mapped to spoken phrases. Update-now (10010001),
     * update-later (10010002) and back (117000000) are always present; the version page adds two
     * entries keyed by view resource ids; the settings page adds either the settings commands or,
     * while the province dialog is open, only the province names. onExecute must decode exactly
     * these ids.
     */
    @Override
    public String onQuery()
    {
        String sceneId = "com.smart.comprehensive.activity.AboutActivity";
        HashMap<String, String[]> commands = new HashMap<String, String[]>();
        HashMap<String, String[]> fuzzayWords = new HashMap<String, String[]>();
        String updatelater = "10010002";
        String[] updatelatervalue =
            new String[] { "稍后再说", "稍后", "再说" };
        commands.put(updatelater, updatelatervalue);
        String updatenow = "10010001";
        String[] updatenowvalue =
            new String[] { "马上更新", "马上" };
        commands.put(updatenow, updatenowvalue);
        if (isipdatevison)
        {
            // The resource id is sent as decimal text so that onExecute can turn the spoken
            // command back into an int and switch on R.id values.
            String detectupdate = String.valueOf(R.id.detect_update);
            String[] detectupdatevalue =
                new String[] { "检测更新", "检测", "更新" };
            commands.put(detectupdate, detectupdatevalue);
            String injoin = String.valueOf(R.id.detect_invite_plan_layout);
            String[] inviteplan;
            if (DeviceUpgradeBiz.isTest)
            {
                inviteplan =
                    new String[] { "内测体验计划", "加入内测体验计划", "欢迎加入内测体验计划",
                        "体验计划", "加入体验计划" };
            }
            else
            {
                inviteplan =
                    new String[] { "内测体验计划", "退出体验计划", "体验计划",
                        "退出内测体验计划" };
            }
            commands.put(injoin, inviteplan);
        }
        // The back command id; onExecute compares it with the literal "117000000" on both pages.
        String backkey = String.valueOf(117000000);
        String[] backkeyvalue = new String[] { "返回", "返回上级界面", "退出" };
        commands.put(backkey, backkeyvalue);
        //设置页面的语音指令
        if (isSettings)
        {
            boolean hasexitdialog = false;
            // While the province dialog is open, only province names are offered so that a spoken
            // name cannot be mistaken for another setting.
            if (myDialog != null && myDialog.isShowing())
            {
                hasexitdialog = true;
            }

            if (!hasexitdialog)
            {
                String[] seeksetstring = new String[] { "关闭", "打开", "关闭跳过片头片尾", "打开跳过片头片尾" };

                String[] bootsetstring = new String[] { "关闭自启动", "开机启动秀控直播", "开机启动秀控视频" };

                String[] sorucesetstring = new String[] { "流畅优先", "高清优先" };

                //发现秀控页面设置——>自启动模式
                commands.put(KEY_BOOT_SET_TITLE, new String[] { "自启动模式" });
                fuzzayWords.put(KEY_BOOT_SET_TITLE, new String[] { "自启动模式" });

                //发现秀控页面设置——>直播源排序
                commands.put(KEY_SOURCE_SET_TITLE, new String[] { "直播源排序" });
                fuzzayWords.put(KEY_SOURCE_SET_TITLE, new String[] { "直播源排序" });

                //发现秀控页面设置——>动漫儿童锁
                commands.put(KEY_CHILD_SET_TITLE, new String[] { "动漫儿童锁" });
                fuzzayWords.put(KEY_CHILD_SET_TITLE, new String[] { "动漫儿童锁" });

                //发现秀控页面设置——>省份设置
                commands.put(KEY_PROVINCE_TITLE, new String[] { "省份设置" });
                fuzzayWords.put(KEY_PROVINCE_TITLE, new String[] { "省份设置" });

                //发现秀控页面设置——>点播清晰度
                commands.put(KEY_MV_QUANTITY_TITLE, new String[] { "点播清晰度" });
                fuzzayWords.put(KEY_MV_QUANTITY_TITLE, new String[] { "点播清晰度" });

                //判断是否可以设置定义频道.
                if (mvApplication.isSelfDefinedChannelAvaiable())
                {
                    //发现秀控页面设置 ——>定义频道
                    commands.put(KEY_DEFINED_CHANNEL, new String[] { "自定义频道" });
                    fuzzayWords.put(KEY_DEFINED_CHANNEL, new String[] { "自定义频道" });
                }
                //自动启动设置
                for (int i = 0; i < bootsetstring.length; i++)
                {
                    commands.put(KEY_BOOT_SET + i, new String[] { bootsetstring[i] });
                    fuzzayWords.put(KEY_BOOT_SET + i, new String[] { bootsetstring[i] });
                }

                //源排序
                for (int i = 0; i < sorucesetstring.length; i++)
                {
                    commands.put(KEY_SOURCE_SET + i, new String[] { sorucesetstring[i] });
                    fuzzayWords.put(KEY_SOURCE_SET + i, new String[] { sorucesetstring[i] });
                }

                //片头片尾设置
                for (int i = 0; i < seeksetstring.length; i++)
                {
                    commands.put(KEY_SEEK_SET + i, new String[] { seeksetstring[i] });
                    fuzzayWords.put(KEY_SEEK_SET + i, new String[] { seeksetstring[i] });
                }

                for (int i = 0; i < mvQuantitySetting.length; i++)
                {
                    commands.put(KEY_MV_SET_QUANTITY + i, new String[] { mvQuantitySetting[i] });
                    fuzzayWords.put(KEY_MV_SET_QUANTITY + i, new String[] { mvQuantitySetting[i] });
                }

                //儿童锁 (语音状态弹出列表)
                String[] childsets =
                    new String[] { "不限制", "每天一集", "每天二集", "每天三集", "每天四集", "每天五集", "每天六集", "每天七集", "每天八集" };

                String[] childsetList =
                    new String[] { "不限制集数", "每天1集", "每天2集", "每天3集", "每天4集", "每天5集", "每天6集", "每天7集", "每天8集" };
                //儿童锁(语音状态下选择列表)
                for (int i = 0; i < childsets.length; i++)
                {
                    commands.put(KEY_CHILD_SET + i, new String[] { childsets[i], childsetList[i] });
                    fuzzayWords.put(KEY_CHILD_SET + i, new String[] { childsets[i], childsetList[i] });
                }
            }
            else
            {
                // Province command ids follow the order of the application's province names, the
                // same order used for provinceList, so "province5" selects row 5.
                String[] provinces = mvApplication.getProvince();
                for (int i = 0; i < provinces.length; i++)
                {
                    commands.put(KEY_PROVINCE + i, new String[] { provinces[i] });
                    fuzzayWords.put(KEY_PROVINCE + i, new String[] { provinces[i] });
                }
            }
        }

        JSONObject jsonObject = null;
        try
        {
            jsonObject = JsonUtil.makeScenceJson(sceneId, commands, null, null);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Acts only on Intents for this scene that carry a command. mFeedback.begin is called first so
     * that each later feedback call answers this command.
     */
    @Override
    public void onExecute(Intent intent)
    {
        if (intent.hasExtra("_scene"))
        {
            String scenename = intent.getStringExtra("_scene");
            if (scenename.equals("com.smart.comprehensive.activity.AboutActivity") && (intent.hasExtra("_command")))
            {
                mFeedback.begin(intent);
                String command = intent.getStringExtra("_command");
                if (isSettings)
                {
                    // The number after the prefix is the row: "province12" gives 12. The list is
                    // focused first because performProvinceItemClick only saves while the list
                    // holds focus.
                    if (command.startsWith(KEY_PROVINCE))
                    {
                        String key_pos = command.substring(command.indexOf(KEY_PROVINCE) + KEY_PROVINCE.length());
                        int pos = Integer.parseInt(key_pos);
                        proivinceListView.requestFocusFromTouch();
                        proivinceListView.setSelection(pos);
                        RegionInfo province = (RegionInfo) myProvinceAdapter.getItem(pos);
                        mFeedback.feedback(province.getName(), 2);
                        performProvinceItemClick(pos);
                    }
                    else if (command.startsWith(KEY_BOOT_SET))
                    {
                        // Shows the spoken boot option by index, speaks its label, then moves
                        // focus to the boot row.
                        String key_pos = command.substring(command.indexOf(KEY_BOOT_SET) + KEY_BOOT_SET.length());
                        int pos = Integer.parseInt(key_pos);
                        setBootOptionsContent(pos);
                        mFeedback.feedback(bootOptionTextView.getText().toString(), 2);
                        bootView.requestFocusFromTouch();
                    }
                    else if (command.startsWith(KEY_SEEK_SET))
                    {
                        String key_pos = command.substring(command.indexOf(KEY_SEEK_SET) + KEY_SEEK_SET.length());
                        // Phrases 0 and 2 are the close phrases and 1 and 3 the open ones. A close
                        // phrase moves videoset from 0 to 1 and an open phrase from 1 to 0; when
                        // videoset is already there only a spoken notice is given.
                        int pos = Integer.parseInt(key_pos);
                        //语音打开关闭片头片尾功能
                        if (pos == 0 || pos == 2)
                        {
                            if (videoset == 0)
                            {
                                videoset = 1;
                                mFeedback.feedback("关闭跳过片头片尾功能", 2);
                                // Passing an explicit position makes showLeftMessage set the
                                // drawable, tag and saved value for that position directly instead
                                // of stepping from the current tag.
                                showLeftMessage(0, sourceOrder, seekOptionTextView, KEY_SEEK_SET, videoset);
                                seekView.requestFocusFromTouch();
                                setColor(videoset, setting_play_option_video_seek_arrow_left,
                                    setting_play_option_video_seek_arrow_right);
                            }
                            else
                            {
                                mFeedback.feedback("已经关闭跳过片头片尾功能", 2);
                            }
                        }
                        //打开片头片尾
                        else
                        {
                            if (videoset == 1)
                            {
                                videoset = 0;
                                mFeedback.feedback("打开跳过片头片尾功能", 2);
                                //点击下一个状态
                                showLeftMessage(0, sourceOrder, seekOptionTextView, KEY_SEEK_SET, videoset);
                                seekView.requestFocusFromTouch();
                                setColor(videoset, setting_play_option_video_seek_arrow_left,
                                    setting_play_option_video_seek_arrow_right);
                            }
                            else
                            {
                                //提示用户已经打开
                                mFeedback.feedback("已经打开跳过片头片尾功能", 2);
                            }
                        }
                    }
                    else if (command.startsWith(KEY_SOURCE_SET))
                    {
                        String key_pos = command.substring(command.indexOf(KEY_SOURCE_SET) + KEY_SOURCE_SET.length());
                        int pos = Integer.parseInt(key_pos);
                        // Position 1 is announced as the high-definition choice and 0 as the
                        // smooth choice; the position is then applied to the source switch and its
                        // arrow colours.
                        if (pos == 1)
                        {
                            mFeedback.feedback("高清优先", 2);
                        }
                        else
                        {
                            mFeedback.feedback("流畅优先", 2);
                        }
                        showLeftMessage(0, sourceOrder, imageOptionTextView, KEY_SOURCE_SET, pos);
                        imageView.requestFocusFromTouch();
                        setColor(pos, setting_play_option_image_rate_arrow_left, setting_play_option_image_rate_arrow_right);
                    }
                    else if (command.startsWith(KEY_MV_SET_QUANTITY))
                    {
                        String key_pos =
                            command.substring(command.indexOf(KEY_MV_SET_QUANTITY) + KEY_MV_SET_QUANTITY.length());
                        int pos = Integer.parseInt(key_pos);
                        // The range check only guards the spoken label; setMvQuantity repeats the
                        // check before changing the view and preference.
                        if(pos>=0 && pos < mvQuantitySetting.length){
                            mFeedback.feedback(mvQuantitySetting[pos], 2);
                        }
                        setMvQuantity(pos);
                        mvQuantityView.requestFocusFromTouch();
                    }
                    else if (command.startsWith(KEY_CHILD_SET))
                    {
                        String key_pos = command.substring(command.indexOf(KEY_CHILD_SET) + KEY_CHILD_SET.length());
                        int pos = Integer.parseInt(key_pos);
                        // Applies the level directly; the spoken feedback reads the label just
                        // written, such as "每天 3 集" for position 3.
                        showLeftMessage(0, upDownKeyOptions, upDownKeyOptionTextView, KEY_CHILD_SET, pos);
                        mFeedback.feedback(upDownKeyOptionTextView.getText().toString(), 2);
                        upDownKeyView.requestFocusFromTouch();
                    }
                    else if (command.equals(KEY_BOOT_SET_TITLE))
                    {
                        mFeedback.feedback("直播自启动", 2);
                        bootView.requestFocusFromTouch();
                    }
                    else if (command.equals(KEY_SOURCE_SET_TITLE))
                    {
                        mFeedback.feedback("直播源排序", 2);
                        imageView.requestFocusFromTouch();
                    }
                    else if (command.equals(KEY_CHILD_SET_TITLE))
                    {
                        mFeedback.feedback("动漫儿童锁", 2);
                        upDownKeyView.requestFocusFromTouch();
                    }
                    else if (command.equals(KEY_PROVINCE_TITLE))
                    {
                        mFeedback.feedback("省份设置", 2);
                        qingxiView.requestFocusFromTouch();
                        myHandle.sendEmptyMessage(10010005);
                    }
                    else if (command.equals(KEY_DEFINED_CHANNEL))
                    {
                        // The custom channel command focuses its row and clicks it, which opens
                        // the help dialog through onClick.
                        mFeedback.feedback("自定义频道", 2);
                        tvDefineView.requestFocusFromTouch();
                        tvDefineView.performClick();
                    }
                    else if (command.equals(KEY_MV_QUANTITY_TITLE))
                    {
                        mFeedback.feedback("点播清晰度", 2);
                        mvQuantityView.requestFocusFromTouch();
                    }
                    else if (command.equals("117000000"))
                    {
                        doBack(true);
                    }
                }
                else
                {

                    if (command.equals("117000000"))
                    {
                        doBack(true);
                    }
                    else
                    {
                        // Non-numeric commands go through SteelDataType.getInteger and simply
                        // match no case below.
                        int id = SteelDataType.getInteger(command);
                        switch (id)
                        {
                            // Update now and update later are passed to SystemStartHandler as
                            // 10100055 and 10100056.
                            case 10010001:
                                mFeedback.feedback("马上更新", 2);
                                systemStartHandler.sendEmptyMessage(10100055);
                                break;

                            case 10010002:
                                mFeedback.feedback("稍后再说", 2);
                                systemStartHandler.sendEmptyMessage(10100056);
                                break;
                            case R.id.detect_update:
                                findViewById(id).requestFocus();
                                mFeedback.feedback("检测更新", 2);
                                handleUpgrade();
                                break;
                            // The invite plan command clicks the button, so it follows the same
                            // join or quit path as a key press.
                            case R.id.detect_invite_plan_layout:
                                findViewById(id).requestFocus();
                                findViewById(id).performClick();
                                if (DeviceUpgradeBiz.isTest)
                                {
                                    mFeedback.feedback("退出体验计划", 2);
                                }
                                else
                                {
                                    mFeedback.feedback("欢迎加体验计划", 2);
                                }
                                break;
                        }

                    }
                }
            }
        }
    }

    /**
     * Runs only while the province list has focus. It saves the province name and a one-based
     * code, so row 27 is stored with code 28, the same pair initdata uses as its default, and
     * moves the adapter's highlight to that row.
     */
    private void performProvinceItemClick(int position)
    {
        if (proivinceListView.isFocused())
        {
            //参数1：保存在APP中的对应省份；参数2：保存在APP中的key
            mvApplication.save(mvApplication.getProvince()[position], KEY_PROVINCE);
            mvApplication.save(position + 1, "provincecode");
            qingxiOptionTextView.setText(mApplication.getLastCity());
            //点击剧省份列表
            myProvinceAdapter.setClickItem(position, provinceList);
        }
    }

    /**
     * Back first closes the province dialog if it is open; only otherwise does it leave the page.
     * needSpeak is true for voice commands, which also get a spoken reply.
     */
    private void doBack(boolean needSpeak)
    {
        if (needSpeak)
        {
            mFeedback.feedback("返回", 2);
        }
        if (myDialog != null && myDialog.isShowing())
        {
            myDialog.dismiss();
        }
        else
        {
            onXiriBackPressed();
        }
    }

    /**
     *
     *点击语音”退出“，返回首页
     */
    public void onXiriBackPressed()
    {
        // ScreenManager decides whether leaving this page would leave the app; if so, MainActivity
        // is started with isXiri set before this activity finishes.
        boolean isend = ScreenManager.isExitsApp("about");
        if (isend)
        {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isXiri", true);
            this.startActivity(intent);
            this.overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
        }
        finish();
    }

    /**
     * Each call starts a new thread that runs the detection upgrade check with the current device
     * info and then askUpdateVersion, which reads the result the check left in the application;
     * the elapsed time is logged.
     */
    private void handleUpgrade()
    {
        new Thread(new Runnable()
        {
            public void run()
            {
                Log.d("zhl", "start upgrade value, is test vsn = " + DeviceUpgradeBiz.isTest);
                long upgradeStartTime = System.currentTimeMillis();
                deviceUpgradeBiz.handleApkUpgradeForDetect(deviceAssetsInfo);
                long upgradeEndTime = System.currentTimeMillis();
                Log.i("GGGG", "===upgrade time===" + (upgradeEndTime - upgradeStartTime) + "update info = "
                    + mvApplication.getUpgradeMessageForAboutActivity() + deviceAssetsInfo.getSN());
                askUpdateVersion();
            }
        }).start();
    }

    /*
     * 初始化 根据不用的参数分类处理页面的变化事件
     *
     * Intent Extra: String key 数据字段  String Value 表名FLAG常量
     */
    private void initdata(Intent mIntent)
    {
        deviceAssetsInfo = mvApplication.getDeviceInfo();
        if (deviceAssetsInfo == null)
        {
            deviceAssetsInfo = deviceUpgradeBiz.getDataFromLocalFileAccordAssest("aboutactivity initdata");
            mvApplication.setDeviceInfo(deviceAssetsInfo);
        }
        if (mIntent.hasExtra(INTENT_TAG_NAME))
        {
            isSettings = mIntent.getStringExtra(INTENT_TAG_NAME).equals(FLAG_SETTING);
        }
        // A new preferences helper is made on every call; all later reads and writes go through
        // this field.
        sharedPreferenceUtil = new SharedPreferenceUtil(this);
        if (rootView != null)
        {
            // Clears the previous page so that a repeated call, for example from a scene
            // broadcast, replaces the content instead of stacking it.
            rootView.removeAllViews();
        }
        if (mIntent != null)
        {
            // Reset first, so it is true only while the version page is shown.
            isipdatevison = false;
            if (mIntent.hasExtra(INTENT_TAG_NAME))
            {
                if (mIntent.getStringExtra(INTENT_TAG_NAME).equals(FLAG_VERSION_UPDATE))
                {
                    isipdatevison = true;
                    // With a null parent the inflated view is not attached, so it is added to
                    // rootView explicitly.
                    ViewSwicher = inflater.inflate(R.layout.about_update_detail, null, true);
                    rootView.addView(ViewSwicher);
                    upgradeDialogLayout = (RelativeLayout) ViewSwicher.findViewById(R.id.about_update_dialog);
                    VersionName = (RelativeLayout) ViewSwicher.findViewById(R.id.logotxt);
                    VersionNameContent = (TextView) ViewSwicher.findViewById(R.id.logotxtcontent);
                    // Records each key pressed down on the version row without consuming it; the
                    // focus listener below reads the last one.
                    VersionName.setOnKeyListener(new OnKeyListener()
                    {
                        @Override
                        public boolean onKey(View arg0, int keyCode, KeyEvent event)
                        {
                            if (event.getAction() == KeyEvent.ACTION_DOWN)
                            {
                                versionNameLastKeyCode = keyCode;
                            }
                            return false;
                        }
                    });
                    showServiceView = (TextView) ViewSwicher.findViewById(R.id.showservice);
                    showServiceView.setOnClickListener(this);
                    // Losing focus hides the server entry again and puts back the plain version
                    // text.
                    showServiceView.setOnFocusChangeListener(new OnFocusChangeListener()
                    {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus)
                        {
                            if (hasFocus)
                            {
                                showServiceView.setBackgroundResource(R.drawable.about_detect_new_bg);
                            }
                            else
                            {
                                showServiceView.setBackgroundColor(0);
                                showServiceView.setVisibility(View.GONE);
                                showNotFocusVersionAlert();
                            }
                        }
                    });
                    // initView looks up the invite views from ViewSwicher, so it must run after
                    // the inflate above.
                    initView();
                    Detect_Update_View = (AutoImageView) ViewSwicher.findViewById(R.id.detect_update);
                    Detect_Update_View.requestFocusFromTouch();
                    DeviceAssetsInfo deviceAssetsInfo = mvApplication.getDeviceInfo();
                    String version = DeviceCheckBiz.DEVICE_VERION;
                    // When the device's new co-version equals this fixed code, a trial-edition
                    // suffix is added to the version text.
                    if (deviceAssetsInfo != null && "T002".equals(deviceAssetsInfo.getNewCoVersion()))
                    {
                        version += "体验版";
                    }
                    VersionNameContent.setText("秀控V" + version + "(2016/03/14)");
                    // The version text and its row both count into the shared countNum, so clicks
                    // on either add up. On the sixth click the company name (or the default name
                    // when empty) is appended and the server entry is revealed.
                    VersionNameContent.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View arg0)
                        {
                            countNum++;
                            if (countNum == 6)
                            {
                                String companyName = mvApplication.getDeviceVersionCompanyName();
                                if (SteelTools.isEmpty(companyName))
                                {
                                    companyName = DeviceCheckBiz.DEVICE_DEFAULT_COMPANY_NAME;
                                }
                                VersionNameContent.setText("秀控V" + DeviceCheckBiz.DEVICE_VERION + "(2016/03/14)  "
                                    + companyName);
                                showServiceView.setVisibility(View.VISIBLE);
                                countNum = 0;
                            }
                        }
                    });

                    // When focus leaves the row by any key other than DPAD_RIGHT, the server entry
                    // is hidden and the version text restored; leaving to the right keeps the
                    // entry visible. The click count restarts whenever focus leaves.
                    VersionName.setOnFocusChangeListener(new OnFocusChangeListener()
                    {
                        @Override
                        public void onFocusChange(View arg0, boolean gainFocus)
                        {
                            if (!gainFocus)
                            {
                                VersionName.setBackgroundColor(0);
                                if (versionNameLastKeyCode != KeyEvent.KEYCODE_DPAD_RIGHT)
                                {
                                    showServiceView.setVisibility(View.GONE);
                                    showNotFocusVersionAlert();
                                }
                                countNum = 0;
                            }
                            else
                            {
                                VersionName.setBackgroundResource(R.drawable.about_detect_new_bg);
                            }
                        }
                    });

                    VersionName.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View arg0)
                        {
                            countNum++;
                            if (countNum == 6)
                            {
                                String companyName = mvApplication.getDeviceVersionCompanyName();
                                if (SteelTools.isEmpty(companyName))
                                {
                                    companyName = DeviceCheckBiz.DEVICE_DEFAULT_COMPANY_NAME;
                                }
                                VersionNameContent.setText("秀控V" + DeviceCheckBiz.DEVICE_VERION + "(2016/03/14)  "
                                    + companyName);
                                showServiceView.setVisibility(View.VISIBLE);
                                countNum = 0;
                            }
                        }
                    });

                    // Each click starts a new upgrade check thread through handleUpgrade.
                    Detect_Update_View.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Log.i("GGGG", "============upgradeMessage=====");
                            handleUpgrade();
                        }
                    });

                }
                else if (mIntent.getStringExtra(INTENT_TAG_NAME).equals(FLAG_PHONE_ASSIST))
                {
                    ViewSwicher = inflater.inflate(R.layout.about_phone_assist, null, true);
                    rootView.addView(ViewSwicher, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                }
                else if (mIntent.getStringExtra(INTENT_TAG_NAME).equals(FLAG_CONTACT_US))
                {
                    ViewSwicher = inflater.inflate(R.layout.about_contact_us, null, true);
                    rootView.addView(ViewSwicher, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                }
                else
                {
                    ViewSwicher = inflater.inflate(R.layout.setting_play_option_layout, null, true);
                    rootView.addView(ViewSwicher);

                    //添加点击监听
                    ViewSwicher.findViewById(R.id.setting_play_option_live_bootself_arrow_left).setOnClickListener(
                        new OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                changeBootOptions(true);
                            }
                        });
                    ViewSwicher.findViewById(R.id.setting_play_option_live_bootself_content).setOnClickListener(
                        new OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                changeBootOptions(false);
                            }
                        });
                    ViewSwicher.findViewById(R.id.setting_play_option_live_bootself_right).setOnClickListener(
                        new OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                changeBootOptions(false);
                            }
                        });

                    //设置焦点状态框
                    bootView = ViewSwicher.findViewById(R.id.live_bootself_view);
                    imageView = ViewSwicher.findViewById(R.id.image_rate_view);
                    mvQuantityView = ViewSwicher.findViewById(R.id.setting_mv_default_quantity_layout);
                    seekView = ViewSwicher.findViewById(R.id.video_seekstart_view);
                    mScrollView = (ScrollView) ViewSwicher.findViewById(R.id.layout_scrool_view);
                    qingxiView = ViewSwicher.findViewById(R.id.dianbo_qingxi_view);
                    upDownKeyView = ViewSwicher.findViewById(R.id.live_up_down_view);

                    //点击儿童锁设置
                    ViewSwicher.findViewById(R.id.setting_play_option_up_down_arrow_left).setOnClickListener(
                        new OnClickListener()
                        {
                            // Clicks on the child-lock parts build key events so they share
                            // handClick with the remote keys; the content click acts like
                            // DPAD_RIGHT.
                            @Override
                            public void onClick(View v)
                            {
                                KeyEvent event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
                                childset = handClick(upDownKeyOptions, event, upDownKeyOptionTextView, KEY_CHILD_SET);
                            }
                        });

                    ViewSwicher.findViewById(R.id.setting_play_option_up_down_content).setOnClickListener(
                        new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                KeyEvent event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
                                childset = handClick(upDownKeyOptions, event, upDownKeyOptionTextView, KEY_CHILD_SET);
                            }
                        });

                    ViewSwicher.findViewById(R.id.setting_play_option_up_down_right).setOnClickListener(
                        new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                KeyEvent event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
                                childset = handClick(upDownKeyOptions, event, upDownKeyOptionTextView, KEY_CHILD_SET);
                            }
                        });

                    //引导设置
                    bootOptionTextView =
                        (TextView) ViewSwicher.findViewById(R.id.setting_play_option_live_bootself_content);
                    bootOptionAlertTextView =
                        (TextView) ViewSwicher.findViewById(R.id.setting_play_option_live_bootself_title_detail);

                    //片头片尾设置
                    seekOptionTextView =
                        (ImageView) ViewSwicher.findViewById(R.id.setting_play_option_video_seek_selector);

                    //源设置
                    imageOptionTextView = (ImageView) ViewSwicher.findViewById(R.id.setting_play_option_image_rate_content);

                    // A click acts as DPAD_CENTER, which with two states flips the switch:
                    // showLeftMessage moves 1 to 0, and from 0 wraps to 1 because the centre key
                    // is allowed to wrap for images.
                    seekOptionTextView.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View arg0)
                        {
                            KeyEvent event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
                            videoset = handClick(sourceOrder, event, seekOptionTextView, KEY_SEEK_SET);
                            setColor(videoset, setting_play_option_video_seek_arrow_left,
                                setting_play_option_video_seek_arrow_right);
                        }
                    });

                    imageOptionTextView.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            KeyEvent event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
                            sourceset = handClick(sourceOrder, event, imageOptionTextView, KEY_SOURCE_SET);
                            setColor(sourceset, setting_play_option_image_rate_arrow_left,
                                setting_play_option_image_rate_arrow_right);
                        }
                    });

                    //儿童锁设置
                    upDownKeyOptionTextView =
                        (TextView) ViewSwicher.findViewById(R.id.setting_play_option_up_down_content);

                    mvQuantityContextView =
                        (TextView) ViewSwicher.findViewById(R.id.setting_mv_default_quantity_content);

                    //省份设置
                    qingxiOptionTextView =
                        (TextView) ViewSwicher.findViewById(R.id.setting_play_option_dianbo_qingxi_content);

                    setting_play_option_image_rate_arrow_left =
                        (TextView) ViewSwicher.findViewById(R.id.setting_play_option_image_rate_arrow_left);
                    setting_play_option_image_rate_arrow_right =
                        (TextView) ViewSwicher.findViewById(R.id.setting_play_option_image_rate_arrow_right);
                    setting_play_option_video_seek_arrow_left =
                        (TextView) ViewSwicher.findViewById(R.id.setting_play_option_video_seek_arrow_left);
                    setting_play_option_video_seek_arrow_right =
                        (TextView) ViewSwicher.findViewById(R.id.setting_play_option_video_seek_arrow_right);

                    tvDefineView = ViewSwicher.findViewById(R.id.tv_selfdefine_channel_layout);
                    tvDefineView.setOnClickListener(this);
                    if (!mvApplication.isSelfDefinedChannelAvaiable())
                    {
                        ViewSwicher.findViewById(R.id.tv_selfdefine_channel_devide_line).setVisibility(View.GONE);
                        tvDefineView.setVisibility(View.GONE);
                    }

                    // handClick returns -1 when nothing moves, and setColor ignores every value
                    // except 0 and 1, so a press that moves nothing leaves the arrow colours as
                    // they were.
                    setting_play_option_image_rate_arrow_left.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View arg0)
                        {
                            KeyEvent event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
                            sourceset = handClick(sourceOrder, event, imageOptionTextView, KEY_SOURCE_SET);
                            setColor(sourceset, setting_play_option_image_rate_arrow_left,
                                setting_play_option_image_rate_arrow_right);

                        }
                    });

                    setting_play_option_image_rate_arrow_right.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View arg0)
                        {
                            KeyEvent event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
                            sourceset = handClick(sourceOrder, event, imageOptionTextView, KEY_SOURCE_SET);
                            setColor(sourceset, setting_play_option_image_rate_arrow_left,
                                setting_play_option_image_rate_arrow_right);
                        }
                    });

                    // For the seek arrows DPAD_RIGHT moves 0 to 1; at 1 showRightMessage stops for
                    // image views and returns -1.
                    setting_play_option_video_seek_arrow_left.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View arg0)
                        {
                            KeyEvent event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
                            videoset = handClick(sourceOrder, event, seekOptionTextView, KEY_SEEK_SET);
                            setColor(videoset, setting_play_option_video_seek_arrow_left,
                                setting_play_option_video_seek_arrow_right);
                        }
                    });

                    setting_play_option_video_seek_arrow_right.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View arg0)
                        {
                            KeyEvent event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
                            videoset = handClick(sourceOrder, event, seekOptionTextView, KEY_SEEK_SET);
                            setColor(videoset, setting_play_option_video_seek_arrow_left,
                                setting_play_option_video_seek_arrow_right);
                        }

                    });

                    // All settings rows share this activity's onKey, which dispatches on the view
                    // id.
                    upDownKeyView.setOnKeyListener(this);
                    bootView.setOnKeyListener(this);
                    seekView.setOnKeyListener(this);
                    mvQuantityView.setOnKeyListener(this);
                    imageView.setOnKeyListener(this);
                    qingxiView.setOnKeyListener(this);
                    tvDefineView.setOnKeyListener(this);
                    qingxiView.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View arg0)
                        {
                            createAlterDialog();
                        }
                    });
                    //进入此界面检测自启动信息,并设置此界面引导方式
                    initBootSetting();

                    //读取用户上次退出之前的配置信息
                    childset = sharedPreferenceUtil.getInt(KEY_CHILD_SET, 0);
                    sourceset = sharedPreferenceUtil.getInt(KEY_SOURCE_SET, 0);
                    videoset = sharedPreferenceUtil.getInt(KEY_SEEK_SET, 0);
                    mvQuantity = sharedPreferenceUtil.getInt("mvQuantity", 1);

                    // With no saved province, the name at index 27 is saved with code 28 so that
                    // the row has a value to show.
                    if (SteelDataType.isEmpty(mApplication.getLastCity()))
                    {
                        mApplication.save(mvApplication.getProvince()[27], KEY_PROVINCE);
                        mApplication.save(28, "provincecode");
                    }
                    qingxiOptionTextView.setText(mApplication.getLastCity());

                    // Stored values are range-checked before use. Level 0 shows its label as is,
                    // other levels get the per-day prefix, e.g. 3 shows "每天 3 集"; the tag stores
                    // the value for later key presses.
                    if (childset >= 0 && childset < upDownKeyOptions.length)
                    {
                        if (childset != 0)
                        {
                            upDownKeyOptionTextView.setText("每天" + childsetstring[upDownKeyOptions[childset]]);
                        }
                        else
                        {
                            upDownKeyOptionTextView.setText(childsetstring[upDownKeyOptions[childset]]);
                        }
                        upDownKeyOptionTextView.setTag(upDownKeyOptions[childset]);
                    }

                    // The tag holds the drawable id rather than the position; getTextContentPos
                    // relies on this to find the current position.
                    if (sourceset >= 0 && sourceset < sourceOrder.length)
                    {
                        imageOptionTextView.setBackgroundResource(sourceOrder[sourceset]);
                        imageOptionTextView.setTag(sourceOrder[sourceset]);
                        setColor(sourceset, setting_play_option_image_rate_arrow_left,
                            setting_play_option_image_rate_arrow_right);
                    }

                    if (videoset >= 0 && videoset < sourceOrder.length)
                    {
                        seekOptionTextView.setBackgroundResource(sourceOrder[videoset]);
                        seekOptionTextView.setTag(sourceOrder[videoset]);
                        setColor(videoset, setting_play_option_video_seek_arrow_left,
                            setting_play_option_video_seek_arrow_right);
                    }

                    // Quality 1 shows the second label, "超清", and tags the view with 1.
                    if (mvQuantity >= 0 && mvQuantity < mvQuantityIndexs.length)
                    {
                        mvQuantityContextView.setText(mvQuantitySetting[mvQuantity]);
                        mvQuantityContextView.setTag(mvQuantityIndexs[mvQuantity]);
                    }
                }
            }
        }
    }

    /**
     * Reads the saved boot index, 0 when missing, and shows it.
     */
    private void initBootSetting()
    {
        int index = sharedPreferenceUtil.getInt(KEY_BOOT_SET, 0);
        setBootOptionsContent(index);
    }

    /**
     * Out-of-range indexes are ignored, leaving the previous text and tag. The tag keeps the index
     * for changeBootOptions.
     */
    private void setBootOptionsContent(int index)
    {
        if (index >= 0 && index < bootOptions.length)
        {
            bootOptionTextView.setText(bootOptions[index]);
            bootOptionAlertTextView.setText(bootAlerts[index]);
            bootOptionTextView.setTag(index);
        }
    }

    /**
     * Steps through the three boot options with wrap-around: left from 0 goes to 2 and right from
     * 2 goes to 0. The new index is saved, and "isOpenTv" is 1 only for index 1 and 0 for indexes
     * 0 and 2.
     */
    private void changeBootOptions(boolean isLeft)
    {
        // The current index comes from the tag set by setBootOptionsContent.
        int currentIndex = SteelDataType.getInteger(bootOptionTextView.getTag());
        if (isLeft)
        {
            if (currentIndex == 0)
            {
                currentIndex = bootOptions.length - 1;
            }
            else
            {
                currentIndex--;
            }
        }
        else
        {
            if (currentIndex == bootOptions.length - 1)
            {
                currentIndex = 0;
            }
            else
            {
                currentIndex++;
            }
        }
        setBootOptionsContent(currentIndex);
        sharedPreferenceUtil.saveInt(KEY_BOOT_SET, currentIndex);

        if (currentIndex == 0 || currentIndex == 2)
        {
            sharedPreferenceUtil.saveInt("isOpenTv", 0);
        }
        else
        {
            sharedPreferenceUtil.saveInt("isOpenTv", 1);
        }
    }

    /**
     * Shows and saves the quality at index; indexes outside 0 to 3 change nothing.
     */
    private void setMvQuantity(int index)
    {
        if (index >= 0 && index < mvQuantityIndexs.length)
        {
            mvQuantityContextView.setText(mvQuantitySetting[index]);
            mvQuantityContextView.setTag(mvQuantityIndexs[index]);
            sharedPreferenceUtil.saveInt("mvQuantity", index);
        }
    }

    /**
     * Puts back the version text without the company name, adding the trial suffix when the
     * device's co-version equals the fixed code.
     */
    private void showNotFocusVersionAlert()
    {

        DeviceAssetsInfo deviceAssetsInfo = mvApplication.getDeviceInfo();
        String version = DeviceCheckBiz.DEVICE_VERION;
        if (deviceAssetsInfo != null && "T002".equals(deviceAssetsInfo.getCoVersion()))
        {
            version += "体验版";
        }
        VersionNameContent.setText("秀控V" + version + "(2016/03/14)");
    }

    /**
     * Province dialog, created once and reused; its content view is rebuilt on each open.
     */
    private Dialog myDialog = null;

    /**
     * Does nothing while the dialog is showing. Otherwise it inflates a new province list, fills
     * it through getProvinceCity (which needs proivinceListView assigned first), and shows it at
     * the scaled size of 760 by 620.
     */
    private void createAlterDialog()
    {
        boolean isshow = false;
        if (myDialog != null)
        {
            isshow = myDialog.isShowing();
        }
        if (!isshow)
        {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            if (myDialog == null)
            {
                //创建Dialog
                myDialog = new Dialog(this, R.style.loading_dialog);
            }
            View inflaterStopView = inflater.inflate(R.layout.provinceset, null);
            proivinceListView = (ListView) inflaterStopView.findViewById(R.id.provinceListView);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(GetScreenSize.autofitX(760), GetScreenSize.autofitY(620));
            getProvinceCity();
            //设置View
            myDialog.setContentView(inflaterStopView, params);
            //显示Dialog
            myDialog.show();
        }
    }

    /**
     * Position 0 makes the left arrow white and the right one gray, position 1 the reverse; any
     * other value, such as -1 from a press that moved nothing, leaves both unchanged.
     */
    private void setColor(int pos, TextView leftview, TextView rightview)
    {
        if (pos == 0)
        {
            rightview.setTextColor(getResources().getColor(android.R.color.darker_gray));
            leftview.setTextColor(Color.WHITE);
        }
        else if (pos == 1)
        {
            rightview.setTextColor(Color.WHITE);
            leftview.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
    }

    /**
     * Handles key-down events of the settings rows. Left, right, enter and centre change the boot,
     * source, quality and child rows and are consumed there; the seek, province and custom channel
     * rows fall through, so the scroll checks below can still run and the event is not consumed.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            DebugUtil.i("AAAA", "event.getKeyCode()" + event.getKeyCode());
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                || event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
            {
                switch (view.getId())
                {
                    case R.id.live_bootself_view:
                        changeBootOptions(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT);
                        return true;
                    case R.id.image_rate_view:
                        sourceset = handClick(sourceOrder, event, imageOptionTextView, KEY_SOURCE_SET);
                        setColor(sourceset, setting_play_option_image_rate_arrow_left,
                            setting_play_option_image_rate_arrow_right);
                        return true;
                    case R.id.video_seekstart_view:
                        videoset = handClick(sourceOrder, event, seekOptionTextView, KEY_SEEK_SET);
                        setColor(videoset, setting_play_option_video_seek_arrow_left,
                            setting_play_option_video_seek_arrow_right);
                        break;
                    case R.id.setting_mv_default_quantity_layout:
                        mvQuantity = handClick(mvQuantityIndexs, event, mvQuantityContextView, "mvQuantity");
                        return true;
                    case R.id.dianbo_qingxi_view:
                        // The province and custom channel rows only react to DPAD_RIGHT, which
                        // opens their dialogs.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                        {
                            createAlterDialog();
                        }
                        break;
                    case R.id.tv_selfdefine_channel_layout:
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                        {
                            showSelfdefineDialog();
                        }
                        break;
                    case R.id.live_up_down_view:
                        childset = handClick(upDownKeyOptions, event, upDownKeyOptionTextView, KEY_CHILD_SET);
                        return true;
                }
            }
            // Moving down from the province row scrolls to y 150 and moving up from the seek row
            // scrolls back to the top, so the focused row stays visible.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
            {
                if (view.getId() == R.id.dianbo_qingxi_view)
                {
                    mScrollView.scrollTo(0, 150);
                }

            }
            else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
            {
                if (view.getId() == R.id.video_seekstart_view)
                {
                    mScrollView.scrollTo(0, 0);
                }
            }
        }
        return false;
    }

    /**
     * Back leaves through doBack unless the province dialog is showing, in which case default
     * handling lets the dialog respond.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            boolean isShowDialog = false;
            if (myDialog != null && myDialog.isShowing())
            {
                isShowDialog = true;
            }
            if (!isShowDialog)
            {
                doBack(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * CENTER, LEFT and ENTER step back through showLeftMessage and RIGHT steps forward through
     * showRightMessage. Any other key leaves the view as it is and returns 0.
     */
    private int handClick(int[] ary, KeyEvent option, View showView, String storeString)
    {
        int pos = 0;
        switch (option.getKeyCode())
        {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                pos = showLeftMessage(option.getKeyCode(), ary, showView, storeString, -2);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                pos = showRightMessage(ary, showView, storeString);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                pos = showLeftMessage(option.getKeyCode(), ary, showView, storeString, -2);
                break;
            case KeyEvent.KEYCODE_ENTER:
                pos = showLeftMessage(option.getKeyCode(), ary, showView, storeString, -2);
                break;
        }
        return pos;
    }

    /**
     * Steps forward one position from the one stored in the tag. A tag not found in ary returns
     * -1. At the last position an image view stops and returns -1, while a text view wraps to 0;
     * for example child level 8 goes to 0 and shows "不限制".
     */
    private int showRightMessage(int[] ary, View tv, String needStoreString)
    {
        int i = -1;
        int curPos = getTextContentPos(tv, ary);
        boolean isImageView = tv instanceof ImageView;
        if (curPos != -1)
        {

            if (curPos == ary.length - 1)
            {
                if (isImageView)
                {
                    return i;
                }
                else
                {
                    curPos = 0;
                }
            }
            else
            {
                curPos++;
            }
            DebugUtil.i("AAAA", "curPos" + curPos);
            if (isImageView)
            {
                tv.setBackgroundResource(ary[curPos]);
                tv.setTag(ary[curPos]);
                // The position, not the drawable id, is saved under the given key.
                mApplication.save(curPos, needStoreString);

            }
            else if (tv instanceof TextView)
            {
                TextView mText = (TextView) tv;
                String msg = "";
                // Only the child-lock and quality keys produce label text; any other key with a
                // text view writes an empty label.
                if (KEY_CHILD_SET.equals(needStoreString))
                {
                    if (curPos != 0)
                    {
                        msg = "每天" + childsetstring[ary[curPos]];
                    }
                    else
                    {
                        msg = childsetstring[ary[curPos]];
                    }
                }
                else if ("mvQuantity".equals(needStoreString))
                {
                    msg = mvQuantitySetting[ary[curPos]];
                }
                mText.setText(msg);
                tv.setTag(ary[curPos]);
                mApplication.save(curPos, needStoreString);
            }
            i = curPos;
        }
        return i;
    }

    /**
     * mcurPos -2 means step back from the tag's position; any other value is used as the new
     * position as it stands, so callers must pass one inside ary. Returns the position applied, or
     * -1 when nothing changed.
     */
    private int showLeftMessage(int whichcode, int[] ary, View tv, String needStoreString, int mcurPos)
    {
        int i = -1;
        int curPos;
        boolean isImageView = tv instanceof ImageView;
        if (mcurPos == -2)
        {
            curPos = getTextContentPos(tv, ary);
            if (curPos == -1)
            {
                return i;
            }
            else if (curPos == 0)
            {
                if (isImageView)
                {
                    if (whichcode == KeyEvent.KEYCODE_DPAD_CENTER || whichcode == KeyEvent.KEYCODE_ENTER)
                    {
                        curPos = ary.length - 1;
                    }
                    else
                    {
                        return i;
                    }
                }
                else
                {
                    curPos = ary.length - 1;
                }
            }
            else
            {
                curPos--;
            }
        }
        else
        {
            curPos = mcurPos;
        }
        if (isImageView)
        {

            tv.setBackgroundResource(ary[curPos]);
            tv.setTag(ary[curPos]);
            mApplication.save(curPos, needStoreString);

        }
        else if (tv instanceof TextView)
        {
            TextView mText = (TextView) tv;
            String msg = "";
            if (KEY_CHILD_SET.equals(needStoreString))
            {
                if (curPos != 0)
                {
                    msg = "每天" + childsetstring[ary[curPos]];
                }
                else
                {
                    msg = childsetstring[ary[curPos]];
                }
            }
            else if ("mvQuantity".equals(needStoreString))
            {
                msg = mvQuantitySetting[ary[curPos]];
            }
            mText.setText(msg);
            tv.setTag(ary[curPos]);
            mApplication.save(curPos, needStoreString);
        }

        i = curPos;
        return i;

    }

    /**
     * Returns the index in ary of the Integer stored as the view's tag, or -1 when the view, its
     * tag or a match is missing.
     */
    private int getTextContentPos(View textView, int[] ary)
    {
        if (textView == null || textView.getTag() == null)
        {
            return -1;
        }
        int content = (Integer) textView.getTag();
        for (int i = 0; i < ary.length; i++)
        {
            if (ary[i] == content)
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Builds provinceList once from the application's names, then attaches a new adapter to the
     * new list view, selects the saved province and performs a click on it so that it is
     * highlighted and saved again.
     */
    private void getProvinceCity()
    {
        String[] provinceNames = mvApplication.getProvince();

        if (provinceList.size() <= 0)
        {
            for (int i = 0; i < provinceNames.length; i++)
            {
                provinceList.add(new RegionInfo(provinceNames[i], false));
            }
        }

        if (provinceList != null && provinceList.size() > 0)
        {
            myProvinceAdapter = new CityAdapter(this, provinceList);
            proivinceListView.setAdapter(myProvinceAdapter);

            //点击剧省份列表
            proivinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
                {
                    performProvinceItemClick(pos);
                }
            });

            //焦点选中省份列表
            proivinceListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
                {
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0)
                {
                }
            });

            // A saved name not found in the list, or an empty one, falls back to row 0.
            int lastSelectPos = getPosInArray(mApplication.getLastCity(), provinceNames);
            proivinceListView.requestFocusFromTouch();
            proivinceListView.setSelection(lastSelectPos);
            // performItemClick needs a view, so a fresh row is built with getView for that
            // position.
            proivinceListView.performItemClick(proivinceListView.getAdapter().getView(lastSelectPos, null, null), lastSelectPos, lastSelectPos);

        }

    }

    /**
     * Returns the index of the first equal name, or 0 when the target is empty or missing.
     */
    private int getPosInArray(String target, String[] ary)
    {

        if (SteelDataType.isEmpty(target))
        {
            return 0;
        }
        for (int i = 0; i < ary.length; i++)
        {
            if (target.equals(ary[i]))
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * 创建省份Dialog Adapter Class
     *
     */
    private class CityAdapter extends BaseAdapter
    {
        private Context context;

        private ArrayList<RegionInfo> dataList;

        ViewHolder holder = null;

        private int thisPos = 0;

        /**
         * 构造函数
         * @param context
         * @param list
         */
        public CityAdapter(Context context, ArrayList<RegionInfo> list)
        {
            this.context = context;
            dataList = list;
        }

        /**
         * 设置选中项并刷新
         * @param thisPos
         * @param list
         */
        public void setClickItem(int thisPos, ArrayList<RegionInfo> list)
        {
            this.thisPos = thisPos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return dataList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Reuses the row's holder when convertView is recycled; the holder field is overwritten
         * for each row, so it only refers to the row being bound.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            RegionInfo info = dataList.get(position);
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.dropdown_popup, null);
                convertView.setMinimumHeight(GetScreenSize.autofitY(51));

                holder.tvName = (TextView) convertView.findViewById(R.id.group_name);
                holder.mImageView = (ImageView) convertView.findViewById(R.id.item_icon);
                convertView.setMinimumHeight((int) GetScreenSize.autofitY(50.2f));
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
                convertView.setTag(holder);
            }
            holder.tvName.setText(info.getName());
            setCurrentPlayingText(holder.mImageView, position);

            return convertView;
        }

        /**
         * Sets the icon background on the highlighted row and clears it, with resource 0, on every
         * other row, which recycled views need.
         */
        public void setCurrentPlayingText(View tv, int position)
        {

            if (thisPos == position)
            {
                tv.setBackgroundResource(R.drawable.provincecur);
            }
            else
            {
                tv.setBackgroundResource(0);
            }
        }

    }

    private class ViewHolder
    {
        TextView tvName;

        ImageView mImageView;

    }

    /**
     * Wires the invite part of the version page. In test mode the plan button is hidden when the
     * device's current and new company and co-version are equal and match the fixed pair, and
     * otherwise shows the exit image; outside test mode it shows the join image.
     */
    private void initView()
    {
        planLayout = (AutoImageView) ViewSwicher.findViewById(R.id.detect_invite_plan_layout);
        okBtn = (Button) ViewSwicher.findViewById(R.id.detect_ok_btn);
        inviteCodeText = (EditText) ViewSwicher.findViewById(R.id.detect_input_code);
        dialogLayout = (LinearLayout) ViewSwicher.findViewById(R.id.detect_input_layout);
        errorText = (TextView) ViewSwicher.findViewById(R.id.detect_input_error);

        okBtn.setClickable(true);
        if (DeviceUpgradeBiz.isTest)
        {
            DeviceAssetsInfo deviceAssetsInfo = mvApplication.getDeviceInfo();
            if (!SteelDataType.isEmpty(deviceAssetsInfo.getCompany())
                && !SteelDataType.isEmpty(deviceAssetsInfo.getCoVersion())
                && deviceAssetsInfo.getCompany().equals(deviceAssetsInfo.getNewCompany())
                && deviceAssetsInfo.getCoVersion().equals(deviceAssetsInfo.getNewCoVersion())
                && deviceAssetsInfo.getCompany().equals("SZLZ")
                && deviceAssetsInfo.getCoVersion().equals("T002"))
            {
                planLayout.setVisibility(View.GONE);
            }
            else
            {
                planLayout.setImageResource(R.drawable.about_exit_detect_button);
            }

        }
        else
        {
            planLayout.setImageResource(R.drawable.about_detect_button);

        }
        okBtn.setOnClickListener(this);
        planLayout.setOnClickListener(this);
        okBtn.setOnFocusChangeListener(this);
        inviteCodeText.setOnFocusChangeListener(this);

        // Down and left are consumed so focus stays on the OK button, up returns to the code
        // field, and right moves into the number pad while it is showing.
        okBtn.setOnKeyListener(new OnKeyListener()
        {
            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent arg2)
            {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                {
                    return true;
                }
                else if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
                {
                    inviteCodeText.requestFocusFromTouch();
                    return true;
                }
                else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !SteelDataType.isEmpty(mRingKeyBoard)
                    && mRingKeyBoard.isShowing())
                {
                    mRingKeyBoard.focusButton();
                    return true;
                }
                else
                {
                    return false;
                }
            }
        });

        // Down from the code field goes to the OK button; right goes into the number pad only
        // while it is showing.
        inviteCodeText.setOnKeyListener(new OnKeyListener()
        {
            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent arg2)
            {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                {
                    okBtn.requestFocusFromTouch();
                    return true;
                }
                else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                {
                    if (!SteelDataType.isEmpty(mRingKeyBoard) && mRingKeyBoard.isShowing())
                    {
                        mRingKeyBoard.focusFourButton();
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                else
                {
                    return false;
                }
            }
        });

        // Down and left are consumed so focus cannot leave the plan button in those directions.
        planLayout.setOnKeyListener(new OnKeyListener()
        {
            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent arg2)
            {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        });

    }

    /**
     * Puts an OK or error icon at the right edge of the code field, or removes it when hasPicture
     * is false. Bounds must be set because setCompoundDrawables uses the drawable's bounds as they
     * are.
     */
    private void setEditTextDrawable(boolean hasPicture, boolean isRight)
    {
        if (hasPicture)
        {
            Drawable drawable;
            if (isRight)
            {
                drawable = getResources().getDrawable(R.drawable.invite_code_ok);
            }
            else
            {
                drawable = getResources().getDrawable(R.drawable.invite_code_error);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            inviteCodeText.setCompoundDrawables(null, null, drawable, null);
        }
        else
        {
            inviteCodeText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Creates the number pad and its listener once, then sets it up and shows it at the right of
     * the code field each time. Closing it returns focus to the OK button.
     */
    private void initKeyBoardView()
    {
        if (SteelDataType.isEmpty(mRingKeyBoard))
        {
            mRingKeyBoard = new RingKeyBoard(this);
            mRingKeyBoard.setOnNumberInputListener(mOnNumberInputListener);
        }
        mRingKeyBoard.setOutsideTouchable(true);
        mRingKeyBoard.setAnimationStyle(R.style.AnimationPreview);
        mRingKeyBoard.setFocusable(true);
        mRingKeyBoard.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            public void onDismiss()
            {
                okBtn.requestFocusFromTouch();
            }
        });
        mRingKeyBoard.showAtLocation(inviteCodeText, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);

    }

    /**
     * Builds the invite code from number-pad input. A single character is appended only while the
     * result stays at six or fewer: "12345" plus "6" gives six characters and closes the pad,
     * while a seventh is ignored. The labels for delete, clear, confirm and back edit, empty,
     * check or close the field.
     */
    private RingKeyBoard.OnNumberInputListener mOnNumberInputListener = new RingKeyBoard.OnNumberInputListener()
    {
        @Override
        public void onNumberInput(String mString)
        {
            String oldString = inviteCodeText.getText() + "";
            if (mString.length() == 1)
            {
                if (((oldString + mString).length()) < 6)
                {
                    String content = oldString + mString;
                    inviteCodeText.setText(content);
                    if (StringUtils.isNotEmpty(content))
                    {
                        inviteCodeText.setSelection(content.length());
                    }
                    else
                    {
                        inviteCodeText.setSelection(0);
                    }
                    setEditTextDrawable(false, true);
                    errorText.setText("");
                }
                else if (((oldString + mString).length()) == 6)
                {
                    String content = oldString + mString;
                    inviteCodeText.setText(content);
                    setEditTextDrawable(false, true);
                    if (StringUtils.isNotEmpty(content))
                    {
                        inviteCodeText.setSelection(content.length());
                    }
                    else
                    {
                        inviteCodeText.setSelection(0);
                    }
                    errorText.setText("");
                    mRingKeyBoard.dismiss();
                }
            }
            else if (mString.equals("删除"))
            {
                if (oldString.length() > 0)
                {
                    String newString = oldString.substring(0, oldString.length() - 1);
                    inviteCodeText.setText(newString);
                    setEditTextDrawable(false, true);
                    if (StringUtils.isNotEmpty(newString))
                    {
                        inviteCodeText.setSelection(newString.length());
                    }
                    else
                    {
                        inviteCodeText.setSelection(0);
                    }
                    errorText.setText("");
                }
            }
            else if (mString.equals("清空"))
            {
                inviteCodeText.setText("");
                inviteCodeText.setSelection(0);
            }
            else if (mString.equals("确定"))
            {
                if (mRingKeyBoard != null && mRingKeyBoard.isShowing())
                {
                    // Confirm with an empty field shows the empty-code error with the error icon;
                    // otherwise the icon is cleared. Both paths close the pad and focus the OK
                    // button.
                    if (inviteCodeText.length() == 0)
                    {
                        errorText.setText("邀请码不能为空");
                        setEditTextDrawable(true, false);

                    }
                    else
                    {
                        setEditTextDrawable(false, true);
                    }
                    mRingKeyBoard.dismiss();
                    okBtn.requestFocusFromTouch();
                }
            }
            else if (mString.equals("返回"))
            {
                if (inviteCodeText.length() == 0)
                {
                    errorText.setText("邀请码不能为空");
                    mRingKeyBoard.dismiss();
                }
                else
                {
                    mRingKeyBoard.dismiss();
                }
            }
        }
    };

    /**
     * The server entry fetches the server list. The plan button asks to quit in test mode, asks to
     * join when a code is already saved, and otherwise opens the code input. The OK button saves a
     * non-empty code and sends a join request.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.showservice:
                DebugUtil.i("GGGG", "==showservice==onclick====");
                getServiceIpList();
                break;
            case R.id.detect_invite_plan_layout:
                inviteCode = sharedPreferenceUtil.getString(INVITE_CODE);
                DebugUtil.i("Ryan", "AboutActivity->onClick():inviteCode = " + inviteCode);
                DebugUtil.i("zhl", "is test vsn = " + DeviceUpgradeBiz.isTest);
                if (DeviceUpgradeBiz.isTest)
                {
                    showQuitTipDailog(true);
                }
                else
                {
                    // The empty-string check sits beside the SteelDataType.isEmpty test so that a
                    // blank saved code also leads to the input box.
                    if (!SteelDataType.isEmpty(inviteCode) && !inviteCode.equals(""))
                    {
                        DebugUtil.i("zhl", "has inviteCode = " + inviteCode);
                        showQuitTipDailog(false);
                    }
                    else
                    {
                        DebugUtil.i("zhl", "has no  inviteCode");
                        inviteCode = null;
                        if (dialogLayout.getVisibility() != View.VISIBLE)
                        {
                            errorText.setText("");
                            setEditTextDrawable(false, false);
                            dialogLayout.setVisibility(View.VISIBLE);

                        }
                        inviteCodeText.requestFocusFromTouch();
                    }
                }
                break;
            case R.id.detect_ok_btn:
                String text = inviteCodeText.getText().toString();
                if (!SteelDataType.isEmpty(text))
                {
                    inviteCode = text;
                    sharedPreferenceUtil.saveString(INVITE_CODE, inviteCode);
                    DebugUtil.i("Ryan", "AboutActivity->onClick():sharedPreference.getInviteCode() = "
                        + sharedPreferenceUtil.getString(INVITE_CODE));
                    inOrOutOfExperience(1);
                }
                else
                {
                    errorText.setText(R.string.input_code_not_empty);
                }
                break;
            case R.id.tv_selfdefine_channel_layout:
                showSelfdefineDialog();
                break;
        }
    }

    private void setIpAddress(String ipAddress, boolean isAuto, String[] urlList)
    {
        if (!SteelDataType.isEmpty(ipAddress))
        {
            String urlAddress = ipAddress;
            if (!ipAddress.startsWith("http"))
            {
                urlAddress = "http://" + ipAddress + "/voice";
            }
            VoiceRequest.setRequestUrl(urlAddress);
            SmartRequestTools.setRequestUrls(new String[] { urlAddress.replace("voice", "la") });
            if (isAuto)
            {
                MVDeviceConfig.urlList1 = urlList;
                MVDeviceConfig.urlList2 = new String[] {};
                sharedPreferenceUtil.saveString("service_url", "");
                sharedPreferenceUtil.saveLong("setiptime", 0);
            }
            else
            {
                MVDeviceConfig.urlList1 = new String[] { urlAddress };
                MVDeviceConfig.urlList2 = new String[] {};
                sharedPreferenceUtil.saveString("service_url", urlAddress);
                sharedPreferenceUtil.saveLong("setiptime", SynchServerTimer.getDate().getTime());
            }
        }
    }

    /**
     * Sends a join (1, with the invite code) or quit (2) request on a new thread, stores the reply
     * in response and then posts 10010006 or 10010007. Without device info no request is made and
     * no message is posted.
     */
    private void inOrOutOfExperience(int value)
    {
        new Thread()
        {
            @Override
            public void run()
            {
                Map<String, String> map = new HashMap<String, String>();
                DeviceAssetsInfo infor = mvApplication.getDeviceInfo();
                if (!SteelDataType.isEmpty(infor))
                {
                    map.put("coversion", infor.getCoVersion());
                    map.put("company", infor.getCompany());
                    map.put("command", value + "");
                    if (value == 1)
                    {
                        map.put("verificode", inviteCode);
                    }
                    response = VoiceRequestTools.getInstance().httpPostNew(AboutActivity.this, 36, map, true);
                    if (value == 1)
                    {
                        myHandle.sendEmptyMessage(10010006);
                    }
                    else
                    {
                        myHandle.sendEmptyMessage(10010007);
                    }
                }
            }
        }.start();
    }

    /**
     * While the invite input is showing, Back first closes the number pad, then on a later press
     * hides the input, clears the code and refocuses the plan button. The event is consumed so the
     * activity does not go back.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        int action = event.getAction();
        boolean handled = false;
        if (action == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && dialogLayout != null && dialogLayout.getVisibility() == View.VISIBLE)
        {
            if (!SteelDataType.isEmpty(mRingKeyBoard) && mRingKeyBoard.isShowing())
            {
                mRingKeyBoard.dismiss();
            }
            else
            {
                dialogLayout.setVisibility(View.GONE);
                inviteCodeText.setText("");
                inviteCodeText.setSelection(0);
                planLayout.requestFocusFromTouch();
            }
            handled = true;
            return handled;
        }
        else
        {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Focus on the OK button resets the code field's background; focus on the code field
     * highlights it and opens the number pad.
     */
    @Override
    public void onFocusChange(View arg0, boolean hasFocus)
    {
        switch (arg0.getId())
        {
            case R.id.detect_ok_btn:
                if (hasFocus)
                {
                    inviteCodeText.setBackgroundResource(R.drawable.detect_input_code_normal);
                }

                break;
            case R.id.detect_input_code:
                if (hasFocus)
                {
                    inviteCodeText.setBackgroundResource(R.drawable.detect_input_code_focus);
                    initKeyBoardView();
                    String content = inviteCodeText.getText().toString();
                    if (!StringUtils.isNotEmpty(content))
                    {
                        inviteCodeText.setSelection(0);
                    }
                }
                break;
        }
    }

    /**
     * Replaces any showing download dialog with a new one holding a new progress view. Back or
     * Escape on key up closes it and asks the download to stop. The invite input is hidden and
     * cleared first.
     */
    public void execDownload()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(this, R.style.loading_dialog);
        contentView = new XiriDownloadView(this);
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(GetScreenSize.autofitX(580), GetScreenSize.autofitY(370)));
        contentView.setBackgroundResource(R.drawable.apk_download_dialog);
        dialog.setCancelable(true);
        contentView.setAlertInfo("秀控视频");
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE))
                {
                    AboutActivity.this.dialog.dismiss();
                    if (mDownloadBiz != null)
                    {
                        mDownloadBiz.setStopDownload(true);
                    }
                }
                return false;
            }
        });
        dialogLayout.setVisibility(View.GONE);
        inviteCodeText.setText("");
        inviteCodeText.setSelection(0);
        dialog.show();
    }

    /**
     * Starts only when the current downloader is not busy. A new DownloadUtils bound to myHandle
     * is made for each download, the dialog is opened, and the file is fetched on a new thread.
     */
    public void startDownloadTask(final String path)
    {
        if (mDownloadBiz != null && !mDownloadBiz.isLoading())
        {
            mDownloadBiz = new DownloadUtils(myHandle, getApplicationContext());
            execDownload();
            new Thread()
            {
                @Override
                public void run()
                {
                    mDownloadBiz.downFile(path, MVDeviceConfig.getPacketName());
                }
            }.start();
        }
    }

    /**
     * Replaces any showing confirmation. isQuit picks the quit or welcome text and whether OK
     * sends request 2 or 1. The size is a fixed 420 by 280, not scaled like the other dialogs.
     */
    private void showQuitTipDailog(boolean isQuit)
    {
        if (!SteelDataType.isEmpty(quitDailog) && quitDailog.isShowing())
        {
            quitDailog.dismiss();
            quitDailog = null;
        }

        quitDailog = new Dialog(this, R.style.loading_dialog);
        View quidView = LayoutInflater.from(this).inflate(R.layout.quit_plan_tip_dialog, null);
        Button cancelBtn = (Button) quidView.findViewById(R.id.dialog_cancel);
        Button okBtn = (Button) quidView.findViewById(R.id.dialog_ok);
        quitTitleInfo = (TextView) quidView.findViewById(R.id.ensure_info);

        if (isQuit)
        {
            quitTitleInfo.setText(R.string.quit_plan_tip);
        }
        else
        {
            quitTitleInfo.setText(R.string.welcome_invite_plan);
        }

        cancelBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                quitDailog.dismiss();
            }
        });

        okBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                quitDailog.dismiss();
                if (isQuit)
                {
                    inOrOutOfExperience(2);
                }
                else
                {
                    inOrOutOfExperience(1);
                }
            }
        });
        quitDailog.setContentView(quidView, new LinearLayout.LayoutParams(420, 280));
        quitDailog.setCancelable(true);
        quitDailog.show();
    }

    /*
     * 接受发现秀控场景消息广播
     */
    private class SceneBroadCast extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            DebugUtil.i("TAG", "SceneBroadCast");
            if (intent != null)
            {
                String action = intent.getAction();
                DebugUtil.i("TAG", "SceneBroadCast action ==" + action);
                if (action != null && action.equals(SceneConstant.COM_VIDEO_ABOUT_ACTION))
                {
                    sendBroadcast(new Intent(XiriCommandService.DISMISS_XIRILOAD_DIALOG));
                    if (intent.hasExtra(INTENT_TAG_NAME))
                    {
                        Message mMessage = new Message();
                        mMessage.what = MESSAGE_INNER_MESSAGE;
                        mMessage.obj = intent;
                        myHandle.sendMessage(mMessage);
                    }
                }
            }
        }
    }

    // 注册发现秀控场景广播消息
    private SceneBroadCast sceneBroadCast;

    /**
     * Called from onResume; the receiver object is created once and registered for both about
     * actions each time.
     */
    public void registerSceneBroadCast()
    {
        if (sceneBroadCast == null)
        {
            sceneBroadCast = new SceneBroadCast();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(SceneConstant.COM_VIDEO_ABOUT_ACTION);
        filter.addAction(SceneConstant.COM_VIDEO_START_ABOUT_ACTION);
        registerReceiver(sceneBroadCast, filter);
    }

    // 取消注册发现秀控场景广播消息
    public void unRegisterSceneBroadCast()
    {
        if (sceneBroadCast != null)
        {
            unregisterReceiver(sceneBroadCast);
        }
    }

    private void showServiceIpWindow(final ArrayList<String> ipList)
    {
        if (servicePopupWindow == null)
        {
            popupWindowContentView = LayoutInflater.from(this).inflate(R.layout.service_ip_list_layout, null);
            servicePopupWindow = new PopupWindow(popupWindowContentView, GetScreenSize.autofitX(760), GetScreenSize.autofitY(620));
            servicePopupWindow.setFocusable(true);
        }
        ListView mListView = (ListView) popupWindowContentView.findViewById(R.id.service_ip_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
            {
                TextView ipName = (TextView) arg1.findViewById(R.id.service_ip_item_name);
                ipName.getText().toString();
                if (position >= 2)
                {
                    if (position == 2)
                    {
                        String[] urlList = MVDeviceConfig.urlList1_backup;
                        if (!SteelDataType.isEmpty(urlList))
                        {
                            int len = urlList.length;
                            int pos = new Random().nextInt(len);
                            setIpAddress(urlList[pos], true, MVDeviceConfig.urlList1_backup);
                        }
                    }
                    else
                    {
                        String url = ipList.get(position - 2);
                        url = url.substring(0, url.indexOf("("));
                        setIpAddress(url, false, MVDeviceConfig.urlList1_backup);
                    }
                    ipListAdapter.setCurrentPos(position);
                    ipListAdapter.notifyDataSetChanged();
                }
            }
        });

        // Header rows come first; getIpHeadInfo returns two, which is what the offset of 2 above
        // assumes.
        ArrayList<String> datas = getIpHeadInfo();
        datas.addAll(ipList);
        ipListAdapter = new ServiceIpListAdapter(this, datas);
        int pos = getPositionInIpList(datas);
        // When no entry matches the current address, the automatic row is marked and its label
        // shows the address in use.
        if (pos == 2)
        {
            datas.set(2, datas.get(2) + "(当前地址：" + VoiceRequest.getRequestUrl() + ")");
        }
        ipListAdapter.setCurrentPos(pos);
        mListView.setAdapter(ipListAdapter);
        mListView.setSelection(pos);
        setPopWindowViewKeyListener(popupWindowContentView);
        setPopWindowViewKeyListener(mListView);
        servicePopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    private int getPositionInIpList(ArrayList<String> ipList)
    {
        int index = 2;
        if (!SteelDataType.isEmpty(ipList))
        {
            for (int i = 0; i < ipList.size(); i++)
            {
                DebugUtil.i("GGGG", "===ipList.get(i)===" + ipList.get(i) + "==getRequestUrl==" + VoiceRequest.getRequestUrl());
                String ipUrl = ipList.get(i);
                if (ipUrl.contains("("))
                {
                    ipUrl = ipUrl.substring(0, ipUrl.indexOf("("));
                }
                if (("http://" + ipUrl + "/voice").equals(VoiceRequest.getRequestUrl()))
                {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Back or Escape on key down closes the server window; the event is not consumed.
     */
    private void setPopWindowViewKeyListener(View view)
    {
        view.setOnKeyListener(new OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE))
                {
                    servicePopupWindow.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Fetches the server list on a new thread and posts it, possibly null, to myHandle, which adds
     * the automatic row and shows the window.
     */
    private void getServiceIpList()
    {
        new Thread(new Runnable()
        {
            public void run()
            {
                ArrayList<String> result = mGetServiceIpListBiz.getServiceIpList();
                Message message = Message.obtain();
                message.what = GET_SERVICE_IP_SUCCESS;
                message.obj = result;
                myHandle.sendMessage(message);
            }
        }).start();
    }

    /**
     * Replaces any showing help dialog with a new one that explains, in fixed text, how to write
     * and load a custom channel list file.
     */
    private void showSelfdefineDialog()
    {
        boolean isshow = false;
        if (defineDialog != null)
        {
            isshow = defineDialog.isShowing();
        }

        if (isshow)
        {
            defineDialog.dismiss();
            defineDialog = null;
        }
        defineDialog = new Dialog(this, R.style.loading_dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.tv_selfdefine_alert_view, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.tv_selfdefine_alert_content1);
        TextView tempView = (TextView) contentView.findViewById(R.id.tv_selfdefine_alert_content2);
        titleView.setText("  秀控可以自制频道了，详细定制步骤如下");

        tempView
            .setText("1、在电脑创建一个名为“tvlist.txt”的文本文件；\r\n\r\n2、编辑格式为“频道名称=播放地址”的自定义频道列表文件，\r\n       如:我的频道1=http://www.gd.com/gdws.m3u8\r\n            我的频道2=http://www.gd.com/gdws.m3u8\r\n\r\n3、将编辑好的列表文件tvlist.txt拷贝到U盘根目录\r\n       文件夹下，并将U盘插到安装了秀控视频的设备上；\r\n\r\n4、打开秀控直播，在直播列表的“私人频道”分组中即可找到\r\n       您的自定义频道了。");

        defineDialog
            .setContentView(contentView, new LinearLayout.LayoutParams(GetScreenSize.autofitX(760), GetScreenSize.autofitY(648)));
        defineDialog.setCancelable(true);
        defineDialog.show();
    }

    /**
     * 获得IP列表头信息，
     *
     * @return 原厂商与现厂商信息
     */
    public ArrayList<String> getIpHeadInfo()
    {

        ArrayList<String> headInfo = new ArrayList<String>();
        String currentCompany = mvApplication.getDeviceInfo().getCompany();
        String currentCompanyVersion = mvApplication.getDeviceInfo().getCoVersion();

        if (StringUtils.isNotEmpty(currentCompany) && StringUtils.isNotEmpty(currentCompanyVersion))
        {
            String currentVersion = "原厂商：" + currentCompany + " - " + currentCompanyVersion;
            headInfo.add(currentVersion);
        }
        else
        {
            String currentVersion = "原厂商：   ";
            headInfo.add(currentVersion);
        }

        if (!SteelDataType.isEmpty(mvApplication.getDeviceInfo().getNewCompany()) && !SteelDataType.isEmpty(mvApplication.getDeviceInfo().getNewCoVersion()))
        {
            String currentCompany1 = mvApplication.getDeviceInfo().getNewCompany();
            String currentCompanyVersion1 = mvApplication.getDeviceInfo().getNewCoVersion();
            if (StringUtils.isNotEmpty(currentCompany1) && StringUtils.isNotEmpty(currentCompanyVersion1))
            {
                String currentVersion = "现厂商：" + currentCompany1 + " - " + currentCompanyVersion1;
                headInfo.add(currentVersion);
            }
            else
            {
                String currentVersion = "现厂商：   ";
                headInfo.add(currentVersion);
            }

        }
        else
        {
            String currentVersion = "现厂商：   ";
            headInfo.add(currentVersion);
        }
        return headInfo;
    }
}
