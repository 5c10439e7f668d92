package com.smart.comprehensive.activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.model.QuanlityUrlModel;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.selfdefineview.MvPopupMenu;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import org.json.JSONException;

public class MVPlayVideoActivity extends BaseActivity implements ISceneListener,
        MvDetailMenu.OnMenuItemSelectedListener, MvVideoPlayerCallBack, View.OnFocusChangeListener,
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, IPlayTopAndButtomMoveListen, ISourceAndQualityViewClickCallBack, IHomeWatcherCallBack {

    private GetMvBaseVolume mGetMvBaseVolume;
    private String chanleNo;
    private String channelname;
    private long chanlestartDate;
    private long chanleendDate;
    private MenuAndSource playingChannel;
    private String mWindowsid;
    private String mvname;
    private SharedPreferenceUtil mPreferenceUtil;
    private String groupid;
    private String volumeid;
    private String sourceid;
    private String volumeindex;

    public static String mvid;
    private String playurl;
    public static int mPlayerType = 0;

    private String mScreenScale;
    private Context instance = this;
    private MvApplication mvApplication;
    private HashMap<String, Object> currentVoloumUrlMap; //存储当前专辑的所有url路径,一旦切换专辑就要进行更新
    private LayoutInflater inflater;

    private MvPlayerVideoView mPlayerVideoView;
    private MvPopupMenu mMvPopupMenu;

    private int defaultQuantity = 4;
    private String defaultLanguage = "";
    private int screenRate;
    private int mRequestQuality;

    private int currentPlayPosition;
    private int currentRecordPosition;
    private ArrayList<String> alreadyPlayUrlList;


    private boolean isXiriOnVideoDetail;
    private boolean isHasPlayHistory;

    private boolean isPlayComplete;

    private boolean hasStorePlayRecord;
    private boolean detecthasStorePlayRecord;

    private Handler mHandler;

    private boolean isWangpanVideo;

    private boolean isNotBackHome;

    private boolean isRecommandVideo;

    private String sourceUrl;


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
                    message.what = 10006;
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
                            message.what = 10006;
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
                            message.what = 10006;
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
                        message.what = 10006;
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
                    mHandler.obtainMessage(10017, true).sendToTarget();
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

}
