/*
 * Drives the loading of a program's detail page: base info first, then the volume list, then
 * recommendations, with album info requested on its own. Requests go through GetMvBaseVolume,
 * which is given this class's main-looper handler; messages reaching that handler with the codes
 * defined here update completion flags on the shared static GetMvBaseVolume.detailMvProgram and
 * send broadcasts for the screens. A load begins with startLoadInitInfo or
 * startLoadInitInfoByIndex, a START_REQUEST_VOLUME_DATA message starts the volume request, and
 * recommendations are requested only after a volume result, at most once per started load.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.interfaces.VolumeLoadCallBack;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;

public class GetMvDetailInfoBiz {

    private Context mContext = null;

    /**
     * Supplies the saved play record that decides which volume the volume list starts from.
     */
    private CacheData cacheData = null;
    /**
     * Normally the same object as GetMvBaseVolume.detailMvProgram, but several handler cases
     * re-read the static field because another start can replace it.
     */
    private MvProgram currentClickProgram = null;
    private GetMvBaseVolume mGetMvBaseVolume = null;

    private MvPlayRecord mvPlayRecord = null;
    private VolumeLoadCallBack volumeLoadCallBack = null;

    /**
     * Set only by startLoadInitInfoByIndex and cleared by initBaseData; picks whether the starting
     * volume comes from loadIndex or from the play record.
     */
    private boolean isByIndex = false;

    /**
     * The handler is built before GetMvBaseVolume because it is passed into it; binding it to the
     * main looper makes every result run on the UI thread.
     */
    public GetMvDetailInfoBiz(Context context, MvApplication app) {
        mContext = context;
        cacheData = new CacheData(mContext);
        loadInfoHandler = new LoadInfoHandler(mContext.getMainLooper());
        mGetMvBaseVolume = new GetMvBaseVolume(mContext, loadInfoHandler, app);
    }

    // 执行吸入操作时更新分集列表
    public void excuteVolumeData() {
        // Re-reads the shared program, so a NullPointerException follows if none was created yet;
        // nothing is requested unless a first volume response was stored on it earlier.
        currentClickProgram = GetMvBaseVolume.detailMvProgram;
        if (currentClickProgram.getFirstVolumeResponse() != null) {
            mGetMvBaseVolume.excuteVoiceVolumeResult(currentClickProgram,
                    currentClickProgram.getFirstVolumeResponse(),
                    currentClickProgram.getFirstIsXiri());
        }
    }

    // 开始加载分集信息
    private void loadDetailVolumeData(String groupId) {
        // Chooses the starting volume. Example: not by index, record index "5", so
        // getVoiceVolumeList gets "5" and null for the next argument; with no record or index it
        // is "0", which sends null and "0" instead.
        mvPlayRecord = cacheData.getPlayRecord(currentClickProgram);
        // The group id from the message fills in only when the program has none, so an existing id
        // is kept.
        if (SteelDataType.isEmpty(currentClickProgram.getGroupid())) {
            currentClickProgram.setGroupid(groupId);
        }
        String playIndex;
        if (!isByIndex) {
            if (mvPlayRecord != null && mvPlayRecord.getVolumeIndex() != null) {
                playIndex = mvPlayRecord.getVolumeIndex();
            } else {
                playIndex = "0";
            }
        } else {
            if (StringUtils.isNotEmpty(loadIndex)) {
                playIndex = loadIndex;
            } else {
                playIndex = "0";
            }
        }

        DebugUtil.i("GGGGGGG", "====" + "833333333333388888888" + "====" + currentClickProgram.getMvid());
        if (playIndex.equals("0")) {
            mGetMvBaseVolume.getVoiceVolumeList(currentClickProgram,
                    currentClickProgram.getMvid(), currentClickProgram.getGroupid(), null,
                    "0", false, true);
        } else {
            mGetMvBaseVolume.getVoiceVolumeList(currentClickProgram,
                    currentClickProgram.getMvid(), currentClickProgram.getGroupid(), playIndex,
                    null, false, true);
        }
    }

    // 开始加载精彩推荐信息
    private boolean hasLoadRecommend = false;

    /**
     * hasLoadRecommend is reset by initBaseData, and both volume success and volume failure call
     * this, so only the first call of each load sends a request.
     */
    private void loadDetailRecommendData() {
        if (!hasLoadRecommend) {
            hasLoadRecommend = true;
            mGetMvBaseVolume.getVoiceRecommandInfo(currentClickProgram.getMvid(),
                    currentClickProgram.getGroupid());
        }
    }

    // 加载专辑信息
    public void loadDetailAblumData(String mvid, String groupid) {
        // Independent of the other loads; its outcome returns as the LOAD_ABLUM_* codes, which
        // only become broadcasts.
        mGetMvBaseVolume.getVoiceAblumInfo(mvid, groupid);
    }

    /**
     * Field initializers run before the constructor body, so this null does not overwrite the
     * handler assigned there.
     */
    private LoadInfoHandler loadInfoHandler = null;

    // 处理详情数据加载结果的Handler
    private class LoadInfoHandler extends Handler {
        public LoadInfoHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On success the mvid extra is added only when msg.obj is non-null; unlike the
                // failure cases, currentClickProgram has no fallback to the static program here.
                case LOAD_BASIC_INFO_SUCCESS:
                    Object mvidObject = msg.obj;
                    Intent intent = new Intent("com.load.detail.base.success");
                    if (mvidObject != null) {
                        String mv = (String)mvidObject;
                        intent.putExtra("mvid", mv);// 如果在加载二级页面基本信息成功时，将值发给界面来控制界面显示
                    }
                    currentClickProgram.setIsBaseLoadCompleted(true);
                    mContext.sendBroadcast(intent);
                    break;
                // All base failures also mark base loading complete so receivers stop waiting, and
                // the error broadcast carries isBasic true.
                case LOAD_BASIC_INFO_FAILED:
                case MOVIE_BASE_OFFLINE:
                case NO_MOVIE_BASE_ALERT:
                case GET_VOICE_BASE_SUCCESS_RETURN_NULL:
                    if (currentClickProgram == null) {
                        currentClickProgram = GetMvBaseVolume.detailMvProgram;
                    }
                    currentClickProgram.setIsBaseLoadCompleted(true);
                    sendErrorAlertMessage(msg, true);
                    break;

                // Tells the callback loading has stopped, refreshes the program from the static
                // field, and adds is_xiri only when msg.obj is non-null; a non-Boolean obj would
                // throw on the cast.
                case LOAD_VOLUME_INFO_SUCCESS:
                    if (volumeLoadCallBack != null)
                        volumeLoadCallBack.updateVolumeLoadState(false);
                    currentClickProgram = GetMvBaseVolume.detailMvProgram;
                    Intent bdIntent = new Intent("com.load.detail.volume.success");
                    Object object = msg.obj;
                    if (object != null) {
                        Boolean isXiri = (Boolean)object;
                        bdIntent.putExtra("is_xiri", isXiri);
                    }
                    currentClickProgram.setIsVolumeLoadCompleted(true);
                    mContext.sendBroadcast(bdIntent);
                    // Recommendations follow only after the volume stage, on success here and on
                    // failure below.
                    loadDetailRecommendData();// 加载分集信息之后才执行加载精彩推荐
                    break;
                // Volume failures mark both volume-loaded and volume-shown complete, so a later
                // recommendation success can still be broadcast, and recommendations are requested
                // anyway.
                case VOLUME_NETWORK_FAILED_SERVER_BUSY:
                case GET_VOICE_VOLUME_SUCCESS_RETURN_NULL:
                case VOLUME_NETWORK_FAILED_NOI_EXIST:
                    if (currentClickProgram == null) {
                        currentClickProgram = GetMvBaseVolume.detailMvProgram;
                    }
                    if (volumeLoadCallBack != null)
                        volumeLoadCallBack.updateVolumeLoadState(false);
                    sendErrorAlertMessage(msg, false);
                    currentClickProgram.setIsVolumeLoadCompleted(true);
                    currentClickProgram.setIsShowVolumeCompleted(true);
                    loadDetailRecommendData();
                    break;
                case LOAD_RECOMMAND_INFO_SUCCESS:
                    // Broadcasts when volumes are shown and recommendations are not yet shown, or
                    // whenever the program was marked as coming from xiri; otherwise the result is
                    // not passed on.
                    if ((currentClickProgram.getIsShowVolumeCompleted() && !currentClickProgram
                            .getIsShowRecommendCompleted())
                            || currentClickProgram.getIsXiriFrom()) {
                        mContext.sendBroadcast(new Intent("com.load.detail.recommand.success"));
                    }
                    break;
                case LOAD_RECOMMAND_INFO_FAIL:
                case LOAD_RECOMMAND_INFO_NOT_EXIST:
                    if (currentClickProgram == null) {
                        currentClickProgram = GetMvBaseVolume.detailMvProgram;
                    }
                    sendErrorAlertMessage(msg, false);
                    break;
                case START_REQUEST_VOLUME_DATA:
                    // msg.obj is turned into a string and used as the group id for the volume
                    // request.
                    loadDetailVolumeData(SteelDataType.getString(msg.obj));
                    break;

                case LOAD_ABLUM_INFO_SUCCESS:
                    mContext.sendBroadcast(new Intent("com.load.detail.album.success"));
                    break;
                case LOAD_ABLUM_INFO_FAIL:
                    mContext.sendBroadcast(new Intent("com.load.detail.album.fail"));
                    break;
                case LOAD_ABLUM_NONET_FAIL:
                    mContext.sendBroadcast(new Intent("com.load.detail.album.nonet"));
                    break;

            }
        }
    }

    // 定义数据获取返回的返回码
    /** 网络访问的返回码 */
    /** 获取基本信息成功 */
    public static final int LOAD_BASIC_INFO_SUCCESS = 10001;
    /** 获取基本信息失败 */
    public static final int LOAD_BASIC_INFO_FAILED = 10002;

    /** 基本信息已经下线（终止服务） */
    public static final int MOVIE_BASE_OFFLINE = 10003;
    /**"没有获得到电影(节目／专辑)基本数据对象"，目前提示给用户"本电影(节目｜专辑)暂时不能提供播放，敬请谅解" */
    public static final int NO_MOVIE_BASE_ALERT = 10004;
    /** 获取基本movie_response对象中电影信息为空 */
    public static final int GET_VOICE_BASE_SUCCESS_RETURN_NULL = 10013;

    /** 加载分集信息成功 */
    public static final int LOAD_VOLUME_INFO_SUCCESS = 10006;
    /** 加载分集信息失败 */
    public static final int LOAD_VOLUME_INFO_FAILED = 10007;
    /** movieResponse 不应该为空的分集信息 为空 */
    public static final int GET_VOICE_VOLUME_SUCCESS_RETURN_NULL = 10008;
    /** 网络不可用 或者服务器挂了  */
    public static final int VOLUME_NETWORK_FAILED_SERVER_BUSY = 10009;

    /** 用户需要子集列表没有该信息，请刷新重试 */
    public static final int VOLUME_NETWORK_FAILED_NOI_EXIST = 10019;


    /** 加载精彩推荐信息成功 */
    public static final int LOAD_RECOMMAND_INFO_SUCCESS = 10010;

    /** 加载精彩推荐信息出错 */
    public static final int LOAD_RECOMMAND_INFO_FAIL = 10011;

    // 精彩推荐不存在时，做特殊处理
    public static final int LOAD_RECOMMAND_INFO_NOT_EXIST = 10020;

    /** TV端其他页面指令 */
    /** 开始请求推荐数据 */
    public static final int REQUEST_RECOMMAND_DATA = 10012;
    /** 刷新推荐信息失败 */
    public static final int REQUEST_RECOMMEND_FAILED = 10015;
    /**开始请求分集列表 */
    public static final int START_REQUEST_VOLUME_DATA = 10014;

    /** 专辑信息加载成功 */
    public static final int LOAD_ABLUM_INFO_SUCCESS = 10016;

    /** 专辑信息加载失败 */
    public static final int LOAD_ABLUM_INFO_FAIL = 10017;

    /** 专辑信息因为网络连接问题失败 */
    public static final int LOAD_ABLUM_NONET_FAIL = 10018;

    /**
     * The callback receives false whenever volume loading ends, success or failure; null is
     * allowed because each use checks it.
     */
    public void setVolumeLoadStateCallBack(VolumeLoadCallBack callBack) {
        volumeLoadCallBack = callBack;
    }

    // 发送加载出错提示广播
    private void sendErrorAlertMessage(Message msg, boolean isBasic) {
        // isAlert stays false unless msg.obj is a Boolean. Example: what 10009 with obj TRUE gives
        // isAlert true, msg_what 10009 and isBasic false, letting one receiver tell causes apart.
        boolean isAlert = false;
        Object object = msg.obj;
        if (object != null && object instanceof Boolean) {
            isAlert = (Boolean)object;
        }
        Intent errorAlertIntent = new Intent("com.load.detail.error.alert");
        errorAlertIntent.putExtra("isAlert", isAlert);
        errorAlertIntent.putExtra("msg_what", msg.what);
        errorAlertIntent.putExtra("isBasic", isBasic);

        mContext.sendBroadcast(errorAlertIntent);
    }

    /**
     * Resets per-load state, then replaces the shared program when none is current or its mvid
     * differs; isXiriFrom is set only on that replacement, so reopening the same mvid keeps the
     * earlier flag.
     */
    public void startLoadInitInfo(MvProgram paraProgram, ImageView image,
            boolean isNeedClearProgram, boolean isXiriFrom) {
        paraProgram.setIsStartLoadDetaiInfo(true);// 标志是否开始加载详情页面信息
        initBaseData(isNeedClearProgram, paraProgram);
        String mvid = paraProgram.getMvid();
        DebugUtil.i("GGGGGGG", "====" + "888888888" + "====" + mvid);
        if (currentClickProgram == null ||
                !currentClickProgram.getMvid().equals(mvid)) {
            GetMvBaseVolume.detailMvProgram = new MvProgram();
            currentClickProgram = GetMvBaseVolume.detailMvProgram;
            currentClickProgram.setIsXiriFrom(isXiriFrom);
        }
        currentClickProgram.setMvid(mvid);
        DebugUtil.i("GGGGGGG", "====" + "8111188888888" + "====" + currentClickProgram.getMvid());
        currentClickProgram.setGroupid(paraProgram.getGroupid());
        currentClickProgram.setIsDetailImageLoadCompleted(paraProgram
                .getIsDetailImageLoadCompleted());
        if (image != null) {
            Drawable drawable = image.getDrawable();
            // Only bitmap drawables are copied over; any other drawable, or a null image view,
            // leaves the program's detail image as it was.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
                currentClickProgram.setDetailImage(bmp);
            }
        }
        // The outcome returns to the handler as the base-info codes; the volume request is started
        // separately by START_REQUEST_VOLUME_DATA.
        mGetMvBaseVolume.getVoiceBaseInfo(mvid,
                paraProgram.getGroupid(), true);
    }

    /**
     * Same flow as startLoadInitInfo, but the volume list starts at the given index and isXiriFrom
     * is set whether or not the program was replaced.
     */
    public void startLoadInitInfoByIndex(MvProgram paraProgram, ImageView image,
            boolean isNeedClearProgram,
            String index, boolean isXiriFrom) {
        initBaseData(isNeedClearProgram, paraProgram);
        // Must come after initBaseData, which clears isByIndex and loadIndex; in the other order
        // the index would be lost.
        isByIndex = true;
        loadIndex = index;
        paraProgram.setIsStartLoadDetaiInfo(true);
        String mvid = paraProgram.getMvid();
        if (currentClickProgram == null
                || !currentClickProgram.getMvid().equals(mvid)) {
            GetMvBaseVolume.detailMvProgram = new MvProgram();
            currentClickProgram = GetMvBaseVolume.detailMvProgram;
        }
        currentClickProgram.setIsXiriFrom(isXiriFrom);
        currentClickProgram.setMvid(mvid);
        currentClickProgram.setGroupid(paraProgram.getGroupid());
        currentClickProgram.setIsDetailImageLoadCompleted(paraProgram
                .getIsDetailImageLoadCompleted());
        if (image != null) {
            Drawable drawable = image.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
                currentClickProgram.setDetailImage(bmp);
            }
        }
        mGetMvBaseVolume.getVoiceBaseInfo(mvid,
                paraProgram.getGroupid(), true);
    }

    /**
     * Read only when isByIndex is true; null or empty falls back to volume "0".
     */
    private String loadIndex = null;

    /**
     * When the static program is null and no clear is requested, currentClickProgram becomes null;
     * the start methods then create a new one.
     */
    private void initBaseData(boolean isNeedClearProgram, MvProgram paraProgram) {
        // 需要清除或已切换到其他电影时，重建详情页电影对象
        if (isNeedClearProgram == true
                || (GetMvBaseVolume.detailMvProgram != null && !GetMvBaseVolume.detailMvProgram
                .getMvid().equals(paraProgram.getMvid()))) {
            GetMvBaseVolume.detailMvProgram = new MvProgram();
        }
        currentClickProgram = GetMvBaseVolume.detailMvProgram;
        isByIndex = false;
        loadIndex = null;
        hasLoadRecommend = false;
    }

    public void loadCurrentPageVolumes(MvProgram mvProgram, String mvId, String groupId,
            String curVolume,
            String lastVolume, boolean isxiri, boolean isFirstVolume) {
        String volumeIndex;
        // A null or empty curVolume becomes "0"; the request is always sent with false as its last
        // argument.
        if (!StringUtils.isNotEmpty(curVolume)) {
            volumeIndex = "0";
        } else {
            volumeIndex = curVolume;
        }
        mGetMvBaseVolume.loadCurrentVolumes(mvProgram, mvId,
                groupId, volumeIndex, lastVolume, isxiri, false);
    }

}
