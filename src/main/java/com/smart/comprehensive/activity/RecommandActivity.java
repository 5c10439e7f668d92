/*
 * Shows a recommendation screen: a detail image named by the launching intent, an optional
 * embedded video player, and an APK download dialog that Enter, centre or any touch opens. Image
 * loads run on background threads and post their bitmap to downloadHandler, which shows it or
 * retries, and after failed retries shows a placeholder and the network error view. The same
 * handler receives DownloadUtils progress and the resolved play URL from GetMvBaseVolume, so all
 * view changes run on the main thread. A package receiver, registered in onResume and removed in
 * onStop, swaps the image and hides or resumes the player when one of the listed packages is
 * installed or removed. The shared isDownloadXiriComplete flag decides whether video may play.
 */
package com.smart.comprehensive.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.biz.HomeRecommendBiz;
import com.smart.comprehensive.biz.ThirdServerParseUrlBiz;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.selfdefineview.XiriDownloadView;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.DownloadUtils;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ISceneListener so mScene, initialised in onResume and released in onStop, can call
 * onQuery and onExecute on this screen.
 */
public class RecommandActivity extends BaseActivity implements ISceneListener {

    private static final String APP_INSTALLED_ACITON = "android.intent.action.PACKAGE_ADDED";
    private static final String APP_REMOVE_ACITON = "android.intent.action.PACKAGE_REMOVED";
    /**
     * Static, so it is shared by every instance; true when either of the two checked packages is
     * installed, and while true the player is neither shown nor started.
     */
    public static boolean isDownloadXiriComplete = false;
    /**
     * Guards the receiver so onResume never registers it twice and onStop only unregisters a
     * receiver that is registered.
     */
    public boolean isRegister = false;
    private ScenePlus mScene;
    private Feedback mFeedback;

    private Dialog dialog;
    private XiriDownloadView contentView;
    private DownloadUtils mDownloadBiz;
    private ImageView mRecommandView;
    private String apkDownloadPath;
    /**
     * The codes below are the msg.what values that downloadHandler switches on; the handler is
     * also passed to DownloadUtils and GetMvBaseVolume.
     */
    public static final int DOWNLOADPATH_NOT_ALLOW_WRITE=10001;
    public static final int UPDATE_LOAD_PROGRESS=10002;
    public static final int DOWNLOAD_SUCCESS_INFO=10003;
    public static final int DOWNLOAD_FAIL_INFO=10004;
    public static final int DISMISS_DOWNLOAD_DIALOG=10005;
    public static final int DOWNLOADPATH_START_INFO=10006;
    public static final int DOWNLOAD_START_RENEW=10007;
    public static final int DOWNLOAD_RECOMANDIMAGE_SUCCESS = 10008;
    public static final int START_PALYER_URL = 10009;
    public static final int HIDE_PLAYER_WINDOWS = 10010;
    public static final int SHOW_NET_ERROR_INFO = 10011;
    private Intent intent;
    private String bigImagePath;
    private Bitmap detailImag;
    /**
     * Set in onDestroy; handleMessage drops every message after that, so background threads that
     * finish late do not touch views of a finished screen.
     */
    private boolean isDestory = false;
    /**
     * Becomes true only after a downloaded bitmap reaches the image view; the placeholder path
     * sets it false.
     */
    boolean isLoadImageComplete = false;
    private View mRecommandNetErrorView;

    /**
     * Image cache directory; loadImageByMvidOrUrl replaces it with a directory under
     * DownloadUtils.getSaveImagePathDir() when it cannot be created, read or written, and the
     * replacement is kept for later loads.
     */
    private String mDownloadRecommandImgDir = "/mnt/private/com.garbetia/files/recommandImg/";
    /**
     * Only the value 8 creates the player and GetMvBaseVolume; with any other tag both stay null
     * and the null checks skip all video work.
     */
    private int mRecommandTag = -1;
    private MvPlayerVideoView mRecommandPlayerView;
    private String mPlayerSourceUrl = "";
    /**
     * Resolved play URL, filled by handler case 10058; once set, the player listener and the
     * package-removal path play it directly instead of resolving again.
     */
    private String mplayUrl = null;
    private GetMvBaseVolume mGetMvBaseVolume = null;
    private String mvid;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        setShowNetWork(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_recommand_layout);
        mRecommandView = (ImageView) findViewById(R.id.main_reconmand_view);
        mRecommandNetErrorView = findViewById(R.id.recommended_neterroralert);
        intent = getIntent();
        mScene = new ScenePlus(getApplicationContext());
        mFeedback = new Feedback(getApplicationContext());

        // The helper receives downloadHandler so its messages reach handleMessage on the main
        // thread.
        mDownloadBiz = new DownloadUtils(downloadHandler, getApplicationContext());

        if (intent.hasExtra("tag")) {
            mRecommandTag = intent.getIntExtra("tag", -1);
            if (mRecommandTag == 8) {
                initPlayerView();
                MvApplication mvApplication = (MvApplication) getApplication();
                mGetMvBaseVolume = new GetMvBaseVolume(this, downloadHandler, mvApplication);
            }
        }
        if (intent.hasExtra("detailimg")) {
            bigImagePath = intent.getStringExtra("detailimg");
            // The extra may list several paths split by ';': the first is shown while the listed
            // packages are absent and the second is swapped in on install; for "a.png;b.png" a.png
            // shows first and b.png after install.
            if (bigImagePath.contains(";")) {
                bigImageList = bigImagePath.split(";");
                if (null != bigImageList && bigImageList.length >= 0) {
                    bigImagePath = bigImageList[0];
                }
            }
            // An empty path shows the placeholder drawable at once; otherwise the load runs on a
            // new thread.
            loadBigDetailImageByImageLoader(bigImagePath);
        }
        // The tag is read again with default 2, and only tag 2 gives the image view focus.
        if (intent.hasExtra("tag")) {
            int modelTag = intent.getIntExtra("tag", 2);
            if (modelTag == 2) {
                mRecommandView.requestFocus();
            }
        }
        if (intent.hasExtra("mvid")) {
            mvid = intent.getStringExtra("mvid");
        }
    }

    /**
     * Sizes the player to 837x464 design units at offset 376,129, scaled to the screen by
     * GetScreenSize, and attaches the listener that can start playback.
     */
    public void initPlayerView() {

        mRecommandPlayerView = (MvPlayerVideoView) findViewById(R.id.recommand_video_player);
        mRecommandPlayerView.setListener(listener);
        mRecommandPlayerView.setNeedChangeSize(true);
        mRecommandPlayerView.setNotFocus();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(GetScreenSize.autofitX(837),
                GetScreenSize.autofitY(464));
        params.topMargin = GetScreenSize.autofitY(129);
        params.leftMargin = GetScreenSize.autofitX(376);
        mRecommandPlayerView.setLayoutParams(params);
    }

    /**
     * Stops playback as well as hiding the view; the null check covers screens whose tag is not 8.
     */
    public void hidePlayerView() {

        if (mRecommandPlayerView != null) {
            mRecommandPlayerView.stopPlayback();
            mRecommandPlayerView.setVisibility(View.GONE);
        }
    }

    public void showPlayerView() {

        // Shows the player only while neither checked package is installed, so an install between
        // resolving and showing keeps it hidden.
        if (mRecommandPlayerView != null && !isDownloadXiriComplete) {
            mRecommandPlayerView.setVisibility(View.VISIBLE);
            mRecommandPlayerView.setBackgroundResource(R.color.transparent);
        }
    }

    private MvPlayerVideoView.MediaPlayerListener listener = new MvPlayerVideoView.MediaPlayerListener() {
        @Override
        public void onPlayEvent(int event, Bundle param) {
            switch (event) {
                // Reuses an already resolved URL; otherwise resolution runs on a new thread,
                // because getRecomandPlayUrl must not block the main thread, and is skipped when
                // GetMvBaseVolume was never created.
                case 110:

                    if (StringUtils.isNotEmpty(mplayUrl)) {
                        playVideo(mplayUrl);
                    } else {
                        new Thread() {
                            public void run() {
                                if (mGetMvBaseVolume != null) {
                                    try {
                                        mGetMvBaseVolume.getRecomandPlayUrl(mPlayerSourceUrl, mvid);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }.start();


                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onResume() {

        super.onResume();
        // Registers only if not already registered, since onResume runs on every return to the
        // screen.
        if (!isRegister) {
            registerApkInstalledReceiver();
        }
        // Recomputed on each resume because packages can change while the screen is stopped and
        // its receiver is unregistered.
        isDownloadXiriComplete = ActivityUtil.isAvilibleApplication(getApplicationContext(), "com.iflytek.xiri") ||
                ActivityUtil.isAvilibleApplication(getApplicationContext(), "tv.yuyin");

        // Calls playVideo with an empty path only when a player exists, is not visible, and a
        // checked package is installed.
        if (mRecommandPlayerView != null && mRecommandPlayerView.getVisibility() != View.VISIBLE && isDownloadXiriComplete == true) {
            playVideo("");
        }
        // Scene init on every resume is paired with mScene.release in onStop.
        mScene.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is registered on the application context and holds this activity, so it is
        // removed on stop and registered again on resume.
        if (isRegister) {
            unRegisterApkInstalledReceiver();
        }
        if (mRecommandPlayerView != null) {
            mRecommandPlayerView.stopPlayback();
        }
        // Dismissing through the handler queues the request behind messages already posted, so it
        // runs on the main thread after them.
        downloadHandler.sendEmptyMessage(DISMISS_DOWNLOAD_DIALOG);
        mScene.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on handleMessage ignores late results from download and image threads.
        isDestory = true;
        dialog = null;
    }

    @SuppressLint("NewApi")
    private void loadBigDetailImageByImageLoader(final String imagurl) {

        // An empty path shows the placeholder without starting a thread and does not count as a
        // load attempt.
        if (SteelDataType.isEmpty(imagurl)) {
            detailImag = BitmapFactory.decodeResource(getResources(), R.drawable.about_setting);
            mRecommandView.setImageBitmap(detailImag);
            isLoadImageComplete = false;
        } else {
            // mDownloadNum counts attempts; DOWNLOAD_START_RENEW retries while it is below 3,
            // giving three attempts: counts 1 and 2 retry, count 3 resets to 0 and shows the error
            // view.
            mDownloadNum++;
            new Thread() {
                public void run() {
                    loadImageByMvidOrUrl(imagurl);
                }
            }.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Reads the key code from the event itself; dispatchTouchEvent synthesises an Enter event
        // and sends it through here. The event still reaches super after the download starts.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                startDownloadTask();
                break;
        }
        return super.onKeyDown(keyCode, event);

    }

    public void startDownloadTask() {

        if (intent != null) {
            intent = getIntent();
        }
        // Without a downloadPath extra, Enter and touches do nothing here.
        if (intent.hasExtra("downloadPath")) {

            apkDownloadPath = intent.getStringExtra("downloadPath");
            // Starts only when no download is running; a fresh DownloadUtils replaces the old one,
            // whose stop flag may have been set by cancelling the dialog.
            if (mDownloadBiz != null && !mDownloadBiz.isLoading()) {
                mDownloadBiz = new DownloadUtils(downloadHandler, getApplicationContext());
                // The dialog is shown before the download thread starts, so the handler's
                // isShowing checks find it when progress messages arrive.
                execDownload();
                new Thread() {
                    public void run() {
                        mDownloadBiz.downFile(apkDownloadPath, "xiri.apk");
                    }
                }.start();
            }
        }
    }

    public void execDownload() {

        // Builds a dialog only when none is showing, so repeated Enter presses or touches do not
        // stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(this, R.style.loading_dialog); // 设置自定义对话框
            contentView = new XiriDownloadView(this);
            dialog.setContentView(contentView, new FrameLayout.LayoutParams(GetScreenSize.autofitX(580), GetScreenSize.autofitY(370)));
            contentView.setBackgroundResource(R.drawable.apk_download_dialog);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back or Escape on key-up dismisses the dialog and asks the current download
                    // to stop; returning false leaves the event unconsumed.
                    if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
                        // 隐藏
                        RecommandActivity.this.dialog.dismiss();
                        if (mDownloadBiz != null) {
                            mDownloadBiz.setStopDownload(true);
                        }
                    }
                    return false;
                }
            });
            dialog.show();// 显示对话框
        }
    }

    /**
     * Holds the split detailimg paths; stays null when the extra has no ';', which the receiver's
     * length checks allow for.
     */
    private String[] bigImageList;

    @Override
    public void onExecute(Intent intent) {

        // Acts only on intents for this scene that carry a _command; feedback begins before the
        // command is checked, and commands other than back and backmain are ignored.
        if (intent != null) {
            if (intent.hasExtra("_scene") && intent.getStringExtra("_scene").equals(
                    "com.smart.comprehensive.activity.RecommandActivity")) {
                if (intent.hasExtra("_command")) {
                    mFeedback.begin(intent);
                    String command = intent.getStringExtra("_command");
                    ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
                    DebugUtil.i("TAG", "onexecute command == " + command);
                    if (StringUtils.isNotEmpty(command)) {

                        if (command.equals("back")) {
                            mFeedback.feedback("返回", 2);
                            finish();
                        } else if (command.equals("backmain")) {
                            mFeedback.feedback("返回主页", 2);
                            backLauncher();
                        }

                    }
                }
            }
        }
    }


    /**
     * 返回launcher
     *
     * @return void
     */
    private void backLauncher() {

        // Finishes this screen, then has ScreenManager clear its tracked activities so the user
        // returns to the launcher.
        finish();
        ScreenManager.getScreenManager().cleanProcessActitivty();
    }

    @Override
    public String onQuery() {

        // Must equal the scene string that onExecute compares against, or commands will not match
        // this screen.
        String sceneId = "com.smart.comprehensive.activity.RecommandActivity";
        JSONObject command = null;
        try {
            HashMap<String, String[]> common = new HashMap<String, String[]>();
            // Only the back command is advertised, with three phrases; the fuzzy-word map is
            // passed empty.
            common.put("back", new String[]{"返回", "退出", "返回上级界面"});
            HashMap<String, String[]> sportTitleFuzzayWords = new HashMap<String, String[]>();
            command = JsonUtil.makeScenceJson(sceneId, common, sportTitleFuzzayWords, null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns an empty string when the JSON could not be built.
        String retStr = "";
        if (command != null) {
            retStr = command.toString();
        }
        DebugUtil.i("TAG", "command = " + retStr);
        return retStr;

    }

    /**
     * 接收下载悬浮窗口信号
     */
    private Handler downloadHandler = new Handler() {

        @SuppressLint("NewApi")
		@Override
        public void handleMessage(android.os.Message msg) {

            int what = msg.what;
            // Checked before the switch, so no case runs after onDestroy.
            if (isDestory) {
                return;
            }
            switch (what) {
                // Each dialog case checks isShowing because the user may have dismissed the dialog
                // while the download thread keeps posting.
                case DOWNLOADPATH_NOT_ALLOW_WRITE:
                    if (dialog != null && dialog.isShowing()) {
                        contentView.setProgressRate("fail不存在SD卡或者无读写权限");
                    }
                    break;
                case DOWNLOAD_SUCCESS_INFO:
                    String result = (String) msg.obj;
                    if (dialog != null && dialog.isShowing()) {
                        contentView.setDownloadState("正在安装中...");
                        // After a successful download the dialog shows the installing state and
                        // closes 1000 ms later through DISMISS_DOWNLOAD_DIALOG.
                        sendEmptyMessageDelayed(DISMISS_DOWNLOAD_DIALOG, 1000L);
                    }
                    break;
                case DOWNLOAD_FAIL_INFO:
                    if (dialog != null && dialog.isShowing()) {
                        contentView.setProgressRate("fail网络异常");
                    }
                    break;
                case DISMISS_DOWNLOAD_DIALOG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case DOWNLOADPATH_START_INFO:
                    if (dialog != null && dialog.isShowing()) {
                        contentView.setDownloadState("正在下载中...");
                    }
                    break;
                case UPDATE_LOAD_PROGRESS:

                    String process = (String) msg.obj;
                    if (dialog != null && dialog.isShowing()) {
                        contentView.setProgressRate(process);
                    }
                    break;
                // Retry or give up: with count 1 or 2 the same path loads again and the count
                // rises; at 3 the count resets, the placeholder replaces any missing or recycled
                // bitmap, and the error view is shown.
                case DOWNLOAD_START_RENEW:
                    DebugUtil.i("XXX", "doanload num =" + mDownloadNum);
                    if (mDownloadNum < 3) {
                        loadBigDetailImageByImageLoader(bigImagePath);
                    } else {
                        mDownloadNum = 0;
                        if (null == detailImag || detailImag.isRecycled()) {
                            detailImag = BitmapFactory.decodeResource(getResources(), R.drawable.about_setting);
                        }
                        if (null != mRecommandView) {
                            mRecommandView.setImageBitmap(detailImag);
                        }
                        obtainMessage(SHOW_NET_ERROR_INFO).sendToTarget();
                    }
                    break;
                // A null bitmap means the load failed and goes through the retry case; a bitmap is
                // shown, resets the attempt count, and starts URL resolution when a sourceurl
                // extra exists and no checked package is installed.
                case DOWNLOAD_RECOMANDIMAGE_SUCCESS:

                    Object obj = msg.obj;
                    if (obj == null) {
                        sendEmptyMessage(DOWNLOAD_START_RENEW);
                        break;
                    }
                    if (mRecommandView != null) {
                        detailImag = (Bitmap) obj;
                        mRecommandView.setImageBitmap(detailImag);
                        mDownloadNum = 0;
                        isLoadImageComplete = true;
                        if (getIntent().hasExtra("sourceurl") && !isDownloadXiriComplete) {
                            mPlayerSourceUrl = getIntent().getStringExtra("sourceurl");
                            sendEmptyMessage(START_PALYER_URL);
                        }

                    }
                    break;
                case SHOW_NET_ERROR_INFO:
                    mRecommandNetErrorView.setVisibility(View.VISIBLE);
                    break;
                // Does nothing when GetMvBaseVolume was not created (tag other than 8); otherwise
                // resolves the URL on a new thread.
                case START_PALYER_URL:
                    if (mGetMvBaseVolume == null) {
                        break;
                    }
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                mGetMvBaseVolume.getRecomandPlayUrl(mPlayerSourceUrl, mvid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    break;
                case 10058:
                    // play url resolved: play it, otherwise report a play error
                    Map<String, String> dataMap = (Map<String, String>) msg.obj;
                    // The URL is kept in mplayUrl even while a checked package is installed, so
                    // the removal path can play it later; showPlayerView and the flag both gate
                    // playback.
                    if (dataMap != null && dataMap.size() > 0 && dataMap.containsKey("url")) {
                        mplayUrl = dataMap.get("url");
                        if (StringUtils.isNotEmpty(mplayUrl)) {
                            showPlayerView();
                            if (!isDownloadXiriComplete) {
                                playVideo(mplayUrl);
                            }
                            break;
                        }
                    }
                    // Reached when the map is missing, empty, has no url key or an empty url;
                    // posts 10059 with true as its object.
                    obtainMessage(10059, true).sendToTarget();
                    break;
            }
        }
    };

    /**
     * Attempt counter for the detail image, shared by loadBigDetailImageByImageLoader and the
     * retry case.
     */
    private int mDownloadNum = 0;

    private BroadcastReceiver apkInstalledReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intents) {

            final Intent intent = intents;
            String action = intent.getAction();
            // Package intents carry data such as "package:tv.yuyin"; the prefix is cut off to
            // leave "tv.yuyin" for the name comparisons.
            String packageName = intent.getDataString();
            String prefix = "package:";
            if (packageName != null) {
                if (packageName.indexOf(prefix) != -1) {
                    packageName = packageName.substring(prefix.length());
                }
            }

            // Installing any of the three listed names switches to the second image when one
            // exists, broadcasts a refresh, recomputes the flag from two of the names, and hides
            // the player.
            if (APP_INSTALLED_ACITON.equals(action)) {
				if ("com.iflytek.xiri".equals(packageName)
						|| "tv.yuyin".equals(packageName)
						|| "com.iflytek.xiri2.system".equals(packageName)) {
					if (bigImageList != null && bigImageList.length > 1) {
						bigImagePath = bigImageList[1];
						loadBigDetailImageByImageLoader(bigImagePath);
					}
					reflushTvRecommendData();
					isDownloadXiriComplete = ActivityUtil.isAvilibleApplication(
							getApplicationContext(), "com.iflytek.xiri")
							|| ActivityUtil.isAvilibleApplication(
									getApplicationContext(), "tv.yuyin");
					hidePlayerView();
				}
            } else if (APP_REMOVE_ACITON.equals(action)) {
                // Removal switches back to the first image, recomputes the flag, broadcasts a
                // refresh and, when a URL was already resolved and no checked package remains,
                // shows and plays it.
                if ("com.iflytek.xiri".equals(packageName) || "tv.yuyin".equals(packageName)  || "com.iflytek.xiri2.system".equals(packageName)) {
                    if (bigImageList != null && bigImageList.length >= 1) {
                        bigImagePath = bigImageList[0];
                        loadBigDetailImageByImageLoader(bigImagePath);
                    }
                    isDownloadXiriComplete = ActivityUtil.isAvilibleApplication(getApplicationContext(), "com.iflytek.xiri") ||
                            ActivityUtil.isAvilibleApplication(getApplicationContext(), "tv.yuyin");
                    reflushTvRecommendData();
                    if (StringUtils.isNotEmpty(mplayUrl) && !isDownloadXiriComplete) {
                        showPlayerView();
                        playVideo(mplayUrl);
                    }
                }
            }
        }
    };


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch-down becomes an Enter press and so may start the download; returning true
        // consumes every touch, so child views receive none.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyEvent event = new KeyEvent(KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_ENTER);
            onKeyDown(KeyEvent.KEYCODE_ENTER, event);
        }
        return true;
    }


    /**
     * The package data scheme is required because PACKAGE_ADDED and PACKAGE_REMOVED carry a
     * package: URI, and a filter without that scheme would not match them.
     */
    public void registerApkInstalledReceiver() {

        isRegister = true;
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(APP_INSTALLED_ACITON);
        myIntentFilter.addAction(APP_REMOVE_ACITON);
        myIntentFilter.addDataScheme("package");
        getApplicationContext().registerReceiver(apkInstalledReceiver, myIntentFilter);
    }

    public void unRegisterApkInstalledReceiver() {
        isRegister = false;
        // Clears the flag first so onResume registers again after this stop.
        getApplicationContext().unregisterReceiver(apkInstalledReceiver);
    }

    //设置自定义image加载

    public void loadImageByMvidOrUrl(String url) {

        // Runs on a background thread; the bitmap or null is posted back to downloadHandler.
        Bitmap bm = null;
        // Cache files are named by url.hashCode(), so the same URL reuses one file across visits.
        String filePath = mDownloadRecommandImgDir + url.hashCode();
        File subFile = new File(filePath);
        File file = new File(mDownloadRecommandImgDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Falls back to the directory from DownloadUtils when the default one cannot be created,
        // read or written; if that lookup is empty the original path is kept.
        if (!file.exists() || !file.canRead() || !file.canWrite()) {
            String path = DownloadUtils.getSaveImagePathDir();

            if (StringUtils.isNotEmpty(path)) {
                mDownloadRecommandImgDir = path + "/com.garbetia/files/recommandImg/";
                filePath = path + "/com.garbetia/files/recommandImg/" + url.hashCode();
            }
            subFile = new File(filePath);
            file = null;
            file = new File(mDownloadRecommandImgDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        // A cached file that fails to decode leaves bm null and falls through to a fresh download.
        if (subFile.exists()) {
            bm = BitmapFactory.decodeFile(filePath);
        }
        if (bm == null) {

            // Downloads the image and saves it under the same hash-named path, so the next visit
            // can decode it from the cache.
            bm = HomeRecommendBiz.loadImageFromUrlAndSaveLocalThreeTime(url, mDownloadRecommandImgDir + url.hashCode());
        }
        // A null bitmap is posted too, and the handler turns it into a retry.
        Message dataMsg = downloadHandler.obtainMessage(DOWNLOAD_RECOMANDIMAGE_SUCCESS, bm);
        downloadHandler.sendMessage(dataMsg);
    }

    /**
     * Assumes mRecommandPlayerView exists, which only tag 8 sets up; seek and progress controls
     * are collapsed and the view is made unclickable and unfocusable.
     */
    private void playVideo(String mediaUri) {

        mRecommandPlayerView.getControlView().setSeekLayoutParams(0, 0, -1, true);
        mRecommandPlayerView.getControlView().setProgressLayoutParams(0, 0);
        mRecommandPlayerView.setIsSeek(false);
        // The given URL is passed through ThirdServerParseUrlBiz with an empty second argument and
        // an empty header map, and its result becomes the video path.
        String s = ThirdServerParseUrlBiz.parseUrlByThird(mediaUri, "", new HashMap<String, String>(), this);
        mRecommandPlayerView.setVideoPath(s);
        mRecommandPlayerView.setClickable(false);
        mRecommandPlayerView.setFocusable(false);
    }
    /**
     * Broadcasts the recommend-data action with isreflush set to true, sent from the package
     * receiver on install and removal.
     */
    public void reflushTvRecommendData() {

        Intent recommendIntent = new Intent();
        recommendIntent.setAction("com.mv.load.recommend.data");
        recommendIntent.putExtra("isreflush", true);
        intent.putExtra("isRelfushHome", false);
        sendBroadcast(recommendIntent);
    }
}
