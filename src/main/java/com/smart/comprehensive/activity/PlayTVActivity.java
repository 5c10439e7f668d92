package com.smart.comprehensive.activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.bitmaphelp.AsyncImageLoader;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.biz.GetStowPlaybiz;
import com.smart.comprehensive.douban.bean.DoubanCommentBean;
import com.smart.comprehensive.douban.bean.DoubanCommentsInfo;
import com.smart.comprehensive.douban.bean.DoubanPhotosBean;
import com.smart.comprehensive.douban.bean.DoubanPhotosInfos;
import com.smart.comprehensive.douban.net.DoubanRequestParse;
import com.smart.comprehensive.interfaces.OnRecommendItemClick;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.ring.RingModel;
import com.smart.comprehensive.selfdefineview.DoubanCommentsView;
import com.smart.comprehensive.selfdefineview.DoubanPhotosShowView;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MyRecommendView;
import com.smart.comprehensive.selfdefineview.TimeAndDateView;
import com.smart.comprehensive.selfdefineview.VarietyMenu;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ReflectionImage;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.TVUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class PlayTVActivity extends BaseActivity implements ISceneListener,
        View.OnClickListener, View.OnFocusChangeListener,MvDetailMenu.OnMenuItemSelectedListener,ViewPager.OnPageChangeListener {


    private int mCurrentPos = 0;

    // 关联专辑
    private String mvid, mvname;
    private MvProgram mvProgram;

    // 视频选集的集数和key
    private String volumeindex;
    private String volumeid;
    private MvVolumelist volumelist;

    private Thread thread;
    private GetStowPlaybiz getStowPlaybiz;
    // 应用
    private MvApplication mvApplication;
    private GetMvDetailInfoBiz mGetMvDetailInfoBiz = null;
    private boolean isFirstEnter = false;
    private boolean isNeedRecevieBroadcast = true;
    private Thread getUrlThread = null;
    private GetMvBaseVolume mGetMvBaseVolume;
    /**
     * When true, popups, focus moves and some images are suppressed; data is still processed.
     */
    private boolean propaganda = false;// 大屏轮播时，将一些焦点事件停止。
    /**
     * 播放记录
     */
    private MvPlayRecord mvPlayRecord;

    private Intent playIntent;
    private String playtime = "0";
    private ArrayList<String> volumeGroupList = null;
    private OnRecommendItemClick mOnRecommendItemClick = null;

    /**
     * Private message codes; their values must not clash with the numeric codes used in the
     * handler.
     */
    private final int SHOW_EPISODE_ERROR_INFO = 100014;
    private final int ONRESUME_DATA_LOAD = 100016;

    private CacheData cacheData;
    private int defaultQuantity = 0;
    private String defaultLangguage = "";
    private AsyncImageLoader asyncImageLoader = null;
    private boolean isNeedContinuePlay = false;
    /**
     * Episode index from xiri, "1" by default. A length of 7 or more switches to variety lookup.
     */
    private String xiriVolumeIndex = "1";
    private int xiriVarietyGroupPos = 0;
    public ImageView mCommentLeftTitleView;
    private DoubanCommentsView commentView;
    private DoubanPhotosShowView photoView;
    private LinkedList<View> viewList;
    private ReflectionImage mDeatilImg;
    private ImageView mPropagateDeatilImg;
    private MyRecommendView mRecommScrollView;
    private TimeAndDateView mTimeAndDateView;
    private MvDetailMenu mvDetailMenu;
    private VarietyMenu mvVarietyDetailMenu;
    private View netErrorAlertView;
    private ArrayList<MvProgram> recommendDataList;
    private Button tvBtnAnthology;
    private RelativeLayout tvBtnPlay;
    private Button tvBtnafterplay;
    private String groupid;

    /**
     * 铃声相关的内容
     */
    private FrameLayout ring_FrameLayout;
    private ImageView ring_ImageView, ringButton;
    private TextView ringSize_TextView;
    /**
     * Seconds of ring-frame polling done so far; capped below 30.
     */
    private int ringCountTime = 0;

    private boolean isFromXiriRecommend = false;// 是否从xiri进入的继播
    private String currentSourceId;// 当前的sourceid
    /**
     * Set when one episode has played to the end. Cleared once the next volume broadcast handles
     * it.
     */
    private boolean isPlayerComplete = false;// 继播是否完成
    private int mCurrentSeletePage = 0;
    private boolean isMenuItemClick = false;

    private Handler mHandler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 10008: {
                    // Groups "8" and "256" use the variety menu, but only when the program has an
                    // introduction. All other cases use the standard detail menu.
                    if (("8".equals(groupid) || "256".equals(groupid)) && mvProgram.isHasIntroduction()) {
                        if (mvVarietyDetailMenu != null && !mvVarietyDetailMenu.isShowing()) {
                            mvVarietyDetailMenu.clearAllViews();
                            mvVarietyDetailMenu.setMenuBackground();
                            setMenuData(false);
                            mvVarietyDetailMenu.setOutsideTouchable(true);
                            mvVarietyDetailMenu.setFocusable(true);
                            // While propaganda is true the menu data is still prepared, but the
                            // popup is never shown.
                            if (!propaganda)
                                mvVarietyDetailMenu.showAtLocation(tvBtnAnthology, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    } else {
                        if (mvDetailMenu != null && !mvDetailMenu.isShowing()) {
                            mvDetailMenu.clearAllViews();
                            mvDetailMenu.setMenuBackground();
                            setMenuData(false);
                            mvDetailMenu.setOutsideTouchable(true);
                            mvDetailMenu.setFocusable(true);
                            if (!propaganda)
                                mvDetailMenu.showAtLocation(tvBtnAnthology, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                    break;
                }


                case 10009: {
                    // Repeated presses within the fast-double-click window are dropped, so
                    // afterPlay runs once per burst.
                    if (TVUtil.isFastDoubleClick()) {
                        break;
                    }
                    afterPlay();
                    break;
                }

                // 跳转播放
                case 100001: {
                    // playIntent must have been built before this message is sent. Its "url" extra
                    // is logged and the whole intent is broadcast to the player.
                    Log.i("ddd", "send to player===" + playIntent.getStringExtra("url"));

                    sendBroadcast(playIntent);

                    break;
                }
                case 100002: {
                    if (!propaganda) {
                        // Group "2" uses the collect drawables and the collection broadcast. Every
                        // other group uses the zhuiju drawables and broadcast. Other screens
                        // refresh their lists from that broadcast.
                        if ("2".equals(groupid)) {
                            tvBtnafterplay.setBackgroundResource(R.drawable.btn_detail_collect_select_selector);
                        } else {
                            tvBtnafterplay.setBackgroundResource(R.drawable.btn_detail_zhuiju_select_selector);
                        }
                        if ("2".equals(groupid)) {
                            sendBroadcast(new Intent("com.garbetia.change.collection.item"));
                        } else {
                            sendBroadcast(new Intent("com.garbetia.change.zhuiju.item"));
                        }
                    }
                    break;
                }
                case 100004: {
                    if (!propaganda) {
                        if ("2".equals(groupid)) {
                            tvBtnafterplay.setBackgroundResource(R.drawable.btn_detail_collect_cancel_selector);
                        } else {
                            tvBtnafterplay.setBackgroundResource(R.drawable.btn_detail_zhuiju_cancel_selector);
                        }
                        if ("2".equals(groupid)) {
                            sendBroadcast(new Intent("com.garbetia.change.collection.item"));
                        } else {
                            sendBroadcast(new Intent("com.garbetia.change.zhuiju.item"));
                        }
                    }
                    break;
                }

                case 100006: {
                    sendBroadcast(new Intent("bd.get.playurl.failed"));
                    break;
                }
                case 100007: {
                    // The record is renewed before the URL request. A Boolean in msg.obj overrides
                    // the default isStartRecord of true. arg1 == 1 is passed on as true, any other
                    // value as false.
                    isNeedContinuePlay = true;
                    boolean isStartRecord = true;
                    reNewPlayRecord();
                    if (msg.obj != null) {
                        isStartRecord = (Boolean) msg.obj;
                    }
                    // Playback always starts from the first volume group. With no groups loaded,
                    // nothing is requested.
                    if (volumeGroupList != null && volumeGroupList.size() > 0) {
                        if (msg.arg1 == 1) {
                            getPlayUrlModel(mCurrentPos, true, volumeGroupList.get(0), true, isStartRecord);
                        } else {
                            getPlayUrlModel(mCurrentPos, true, volumeGroupList.get(0), false, isStartRecord);
                        }
                    }
                    break;
                }
                case 100010: {
                    Log.d("XXX", " START GET_RECOMMEND_MOVIE_DATA_SUCCESS");
                    if (!propaganda) {
                        mRecommScrollView.ondestory();
                        mRecommScrollView.setOnRecommendItemClick(mOnRecommendItemClick);
                        mRecommScrollView.setDataList(recommendDataList);
                    }
                    // The first recommendation takes focus only when the play button is hidden, so
                    // the play button keeps focus when it is shown.
                    if (tvBtnPlay.getVisibility() != View.VISIBLE) {
                        // 焦点
                        if (!propaganda)
                            mRecommScrollView.requestFirstFocus();
                    }
                    Log.d("XXX", " end GET_RECOMMEND_MOVIE_DATA_SUCCESS");
                    // Douban comments are requested only after recommendations are drawn, and only
                    // when a Douban id exists.
                    if (!SteelDataType.isEmpty(mvProgram.getDoubanId()) && !propaganda) {
                        mGetMvBaseVolume.getMvDoubanCommentInfo(mvProgram.getDoubanId());
                    }
                    break;
                }


                case SHOW_EPISODE_ERROR_INFO: {
                    String info = (String) msg.obj;
                    showToastMessage(info, 2000);
                }
                break;

                case ONRESUME_DATA_LOAD: {
                    // When returning to the screen (not the first entry) and the player holds the
                    // same mvid, a clone of the player's program becomes the detail program. The
                    // volume view then reflects the player's state without sharing the object.
                    if ((!isFirstEnter)
                            && (GetMvBaseVolume.playMvProgram != null)) {
                        if (mvid.equals(GetMvBaseVolume.playMvProgram.getMvid())) {

                            GetMvBaseVolume.detailMvProgram = GetMvBaseVolume.playMvProgram
                                    .clone();
                            mvProgram = GetMvBaseVolume.detailMvProgram;
                            updateVolumeData();

                        }
                    }
                    isFirstEnter = false;
                    checkPlayAlready();
                    setMenuData(true);

                    // Focus goes back to the play button unless the ring button is visible and
                    // currently focused.
                    if (ringButton==null||ringButton.getVisibility()!=View.VISIBLE||!ringButton.isFocused()){
                        tvBtnPlay.requestFocus();
                    }
                    mTimeAndDateView.start();
                }
                break;
                // : 显示数据请等待动画
                case 100024: {
                    showAnimationView();
                    break;
                }

                // : 隐藏数据请等待动画
                case 100025: {
                    hideAnimationView();
                    break;
                }
                // : 关闭dialog
                case 100026: {
                    if (myDialog != null && myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;
                }


                case 8104: {
                    try {
                        // While the play button is visible, or not yet created, the ring frame is
                        // shown at once. Otherwise it is hidden, and polling via 8105 starts once
                        // a second with the counter at 1.
                        if (tvBtnPlay == null || tvBtnPlay.getVisibility() == View.VISIBLE) {
                            ring_FrameLayout.setVisibility(View.VISIBLE);
                        } else {
                            ring_FrameLayout.setVisibility(View.GONE);
                            ringCountTime = 1;
                            mHandler.removeMessages(8105);
                            mHandler.sendEmptyMessageDelayed(8105, 1000);
                        }

                        List<RingModel> mList = (List<RingModel>) msg.obj;
                        int keysize = msg.arg1;

                        // A null ring list is replaced by an empty one, so the empty branch hides
                        // the ring views.
                        if (mList == null || "".equals(mList) || "null".equals(mList)) {
                            mList = new ArrayList<RingModel>();
                        }
                        if (mList.size() > 0) {
                            ringButton.setVisibility(View.VISIBLE);
                            // arg1 selects the badge. 100 or more shows "99+" at size 13; 10–99
                            // shows the number at size 16 (for example 42 → "42"); 1–9 at size 18;
                            // 0 or less shows "hot".
                            if (keysize >= 100) {
                                ring_ImageView.setImageResource(R.drawable.ring_ring_flag_2);
                                ringSize_TextView.setTextSize(13);
                                ringSize_TextView.setText("99+");
                            } else if (keysize >= 10) {
                                ringSize_TextView.setTextSize(16);
                                ringSize_TextView.setText(keysize + "");
                            } else if (keysize > 0) {
                                ringSize_TextView.setTextSize(18);
                                ringSize_TextView.setText(keysize + "");
                            } else {
                                ringSize_TextView.setTextSize(15);
                                ringSize_TextView.setText("hot");
                            }
                            ring_ImageView.setVisibility(View.VISIBLE);
                            ringSize_TextView.setVisibility(View.VISIBLE);
                        } else {
                            ringButton.setVisibility(View.GONE);
                            ring_ImageView.setVisibility(View.GONE);
                            ringSize_TextView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // This re-checks once a second while the play button is hidden. The counter starts
                // at 1 and stops below 30, so it gives up after about 29 seconds. Removing pending
                // copies first keeps only one poll queued.
                case 8105: {
                    mHandler.removeMessages(8105);
                    if (tvBtnPlay == null || tvBtnPlay.getVisibility() == View.VISIBLE) {
                        ring_FrameLayout.setVisibility(View.VISIBLE);
                    } else {
                        ring_FrameLayout.setVisibility(View.GONE);
                        ringCountTime++;
                        if (ringCountTime < 30)
                            mHandler.sendEmptyMessageDelayed(8105, 1000);
                    }
                    break;
                }

                case 100027: {
                    if (!SteelDataType.isEmpty(mvProgram)) {
                        // arg1 is the comment start offset for paging. The loader is created
                        // lazily if it does not exist yet.
                        int start = msg.arg1;
                        if (mGetMvBaseVolume == null) {
                            mGetMvBaseVolume = new GetMvBaseVolume(getApplicationContext(), mHandler, mvApplication);
                        }
                        // The request flag set here is cleared in 100030 when the extra comments
                        // arrive.
                        commentView.setRequestIng(true);
                        mGetMvBaseVolume.loadMoreComment(start, mvProgram.getDoubanId());
                    }
                    break;
                }

                case 100028: {
                    DebugUtil.i("XXX", "GET_DOUBAN_COMMENT_SUCCESS");
                    if (!SteelDataType.isEmpty(mvProgram)) {
                        DoubanRequestParse parse = new DoubanRequestParse();
                        String reslut = (String) msg.obj;
                        try {
                            parse.parseDoubanCommentRequest(reslut, mvProgram);
                            DoubanCommentsInfo infos = mvProgram.getDoubanCommentInfo();
                            // Both pager pages are built lazily the first time any Douban result
                            // comes in.
                            if (!commentView.isCommentViewInited()) {
                                commentView.initCommentView();
                            }
                            if (!photoView.isPhotoViewInited()) {
                                photoView.initPhotoView();
                            }
                            if (infos != null) {
                                ArrayList<DoubanCommentBean> datas = new ArrayList<DoubanCommentBean>();
                                if (infos.getCommentsList() != null) {
                                    datas.addAll(infos.getCommentsList());
                                }
                                // Comments are shown together with photos, and only when the pager
                                // holds exactly three views. If photos are missing, a photo
                                // request is sent and this case is handled in 100029.
                                if (datas != null && datas.size() > 0) {
                                    DoubanPhotosInfos photosInfo = mvProgram.getDoubanPhotosInfos();
                                    if (photosInfo != null) {
                                        ArrayList<DoubanPhotosBean> photosDatas = photosInfo.getPhotoList();
                                        if (photosDatas != null && photosDatas.size() > 0) {
                                            if (viewList.size() == 3) {
                                                commentView.setMovieCommentName(mvname);
                                                commentView.setCommentCount(1, datas.size());
                                                commentView.setHandler(mHandler);
                                                commentView.setData(datas, true);
                                                photoView.setImageData(photosDatas);
                                                mPagerAdapter.notifyDataSetChanged();
                                                commentView.setDoubanid(mvProgram.getDoubanId());
                                                if (!propaganda) {
                                                    mCommentLeftTitleView.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } else {
                                            mGetMvBaseVolume.getMvDoubanPhotosInfo(mvProgram.getDoubanId());
                                        }
                                    } else {
                                        mGetMvBaseVolume.getMvDoubanPhotosInfo(mvProgram.getDoubanId());
                                    }

                                }

                            } else {
                                // With no comment info, photos are still requested. The comment
                                // page switches to its no-comment alert, and focus is restored.
                                mGetMvBaseVolume.getMvDoubanPhotosInfo(mvProgram.getDoubanId());
                                commentView.stopCommentLoadAnimation();
                                commentView.showNoCommentAlert();
                                renewFocus();
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    break;
                }
                case 100029: {
                    if (!SteelDataType.isEmpty(mvProgram)) {
                        DoubanRequestParse photoparse = new DoubanRequestParse();
                        String photoreslut = (String) msg.obj;
                        try {
                            // A photo result parsed here is combined with the comments parsed
                            // earlier. If no photos came back, comments are still shown with the
                            // warning hidden.
                            photoparse.parsePhotosResult(photoreslut, mvProgram);
                            DoubanCommentsInfo infos = mvProgram.getDoubanCommentInfo();
                            if (!commentView.isCommentViewInited()) {
                                commentView.initCommentView();
                            }
                            if (!photoView.isPhotoViewInited()) {
                                photoView.initPhotoView();
                            }
                            if (infos != null) {
                                ArrayList<DoubanCommentBean> datas = new ArrayList<DoubanCommentBean>();
                                if (infos.getCommentsList() != null) {
                                    datas.addAll(infos.getCommentsList());
                                }
                                if (datas != null && datas.size() > 0) {
                                    DoubanPhotosInfos photosInfo = mvProgram.getDoubanPhotosInfos();
                                    if (photosInfo != null) {
                                        ArrayList<DoubanPhotosBean> photosDatas = photosInfo.getPhotoList();
                                        if (photosDatas != null && photosDatas.size() > 0) {
                                            DebugUtil.i("GGGG", "===GET_DOUBAN_PHOTO_SUCCESS==");
                                            if (viewList.size() == 3) {
                                                commentView.setMovieCommentName(mvname);
                                                commentView.setCommentCount(1, datas.size());
                                                commentView.setHandler(mHandler);
                                                commentView.setData(datas, true);
                                                photoView.setImageData(photosDatas);
                                                mPagerAdapter.notifyDataSetChanged();
                                                if (!propaganda) {
                                                    mCommentLeftTitleView.setVisibility(View.VISIBLE);
                                                }
                                                commentView.setDoubanid(mvProgram.getDoubanId());
                                            }
                                        } else {
                                            commentView.setMovieCommentName(mvname);
                                            commentView.setCommentCount(1, datas.size());
                                            commentView.setHandler(mHandler);
                                            commentView.setData(datas, true);
                                            commentView.setWarningHide(View.GONE);
                                            mPagerAdapter.notifyDataSetChanged();
                                            if (!propaganda) {
                                                mCommentLeftTitleView.setVisibility(View.VISIBLE);
                                            }
                                            commentView.setDoubanid(mvProgram.getDoubanId());
                                        }
                                    }
                                }

                            } else {

                                // With no comment info, only the photo page shows its no-data
                                // alert.
                                photoView.showNoDataAlertView();
                                renewFocus();
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    break;
                }
                case 100030: {
                    DebugUtil.i("XXX", "GET_MORE_DOUBAN_PHOTO_SUCCESS");
                    if (!SteelDataType.isEmpty(mvProgram)) {
                        DoubanRequestParse comparse = new DoubanRequestParse();
                        String comreslut = (String) msg.obj;
                        try {
                            comparse.parseDoubanCommentRequest(comreslut, mvProgram);
                            DoubanCommentsInfo cominfos = mvProgram.getDoubanCommentInfo();
                            // setData with false passes the next page of comments; this differs
                            // from the true used for the first load.
                            ArrayList<DoubanCommentBean> comdatas = cominfos.getCommentsList();
                            commentView.setData(comdatas, false);
                            commentView.setRequestIng(false);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                    break;
                }
                case 100031: {
                    try {
                        // The bitmap goes to the reflection view in normal mode and to the plain
                        // propaganda image while propaganda is true.
                        if (!propaganda) {
                            mDeatilImg.setImageResource((Bitmap) msg.obj);
                        } else {
                            mPropagateDeatilImg.setImageBitmap((Bitmap) msg.obj);
                        }

                    } catch (Exception e) {
                    }
                    break;
                }

                // : 网络错误提示
                case 100032: {
                    // The network error view is hidden only if it is currently visible.
                    if (netErrorAlertView != null
                            && netErrorAlertView.getVisibility() == View.VISIBLE) {
                        netErrorAlertView.setVisibility(View.GONE);
                    }
                    break;
                }


                default: {
                    break;
                }
            }

        }
    };

    private BroadcastReceiver dataLoadBroadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String action = arg1.getAction();
            // Every action is handled while isNeedRecevieBroadcast is true. When it is false, only
            // "com.load.detail.volume.success" is ignored and all other actions still go through.
            if(isNeedRecevieBroadcast || !"com.load.detail.volume.success".equals(action))
            {
                // If no mvid is set yet, or the shared detail program belongs to a different mvid,
                // this screen adopts that program. Any open episode menu is dismissed because it
                // was built from the old program's data.
                if (SteelDataType.isEmpty(mvid) || !mvid.equals(GetMvBaseVolume.detailMvProgram.getMvid())) {

                    mvProgram = GetMvBaseVolume.detailMvProgram;
                    if (mvDetailMenu != null && mvDetailMenu.isShowing()) {
                        mvDetailMenu.dismiss();
                    }
                    if (mvVarietyDetailMenu != null && mvVarietyDetailMenu.isShowing()) {
                        mvVarietyDetailMenu.dismiss();
                    }
                }
                if ("com.load.detail.base.success".equals(action) && mvProgram != null) {
                    // A queued "show waiting animation" message is removed before the hide message
                    // is sent. Otherwise a late show could cover data that has already arrived.
                    mHandler.removeMessages(100024);
                    mHandler.sendEmptyMessage(100025);



                    String errorMessage = mvProgram.getBasicErrorAlertMessage();
                    if (!SteelDataType.isEmpty(errorMessage)) {
                        showKindsOfErrorMessage(errorMessage, -1, false);
                    } else {
                        // Basic data is shown first. The program is marked as shown, and only then
                        // is the volume load started, so volume results always follow a displayed
                        // base.
                        showDataForUser();
                        checkPlayAlready();
                        mvProgram.setIsShowBasicCompleted(true);
                        mGetMvDetailInfoBiz.excuteVolumeData();
                    }

                } else if ("com.load.detail.recommand.success".equals(action) && mvProgram != null) {
                    String recommendErrorMessage = mvProgram.getRecommendErrorAlertMessage();
                    if (SteelDataType.isEmpty(recommendErrorMessage)) {
                        // This flag makes the recommendation list render at most once, whether the
                        // recommend broadcast or the volume broadcast gets here first.
                        if (!mvProgram.getIsShowRecommendCompleted()) {
                            DebugUtil.i("GGGG", "===LOAD_DETAIL_RECOMMAD_SUCCESS==SHOW===RECOMMEND==DATA=");
                            mvProgram.setIsShowRecommendCompleted(true);
                            recommendDataList = null;
                            recommendDataList = mvProgram.getRecommendList();
                            // If volumes are already shown, recommendations render at once.
                            // Otherwise they wait 1200 ms, so the volume layout settles before the
                            // recommend row takes focus.
                            if (mvProgram.getIsShowVolumeCompleted()) {
                                mHandler.sendEmptyMessage(100010);
                            } else {
                                mHandler.sendEmptyMessageDelayed(100010, 1200);
                            }
                        }
                    } else {
                        showKindsOfErrorMessage(recommendErrorMessage, -1, false);
                    }
                } else if ("com.load.detail.volume.success".equals(action) && mvProgram != null) {
                    VoiceLog.logInfo("XZJ", "LOAD_DETAIL_VOLUME_SUCCESS ==");
                    mHandler.removeMessages(100024);
                    mHandler.sendEmptyMessage(100025);
                    mvProgram.setIsShowVolumeCompleted(true);
                    String volumeErrorMessage = mvProgram.getVolumeErrorAlertMessage();
                    if (SteelDataType.isEmpty(volumeErrorMessage)) {
                        updateVolumeData();
                        setPlayButtonWithVolume();
                        addSourceImg();
                    } else {
                        showKindsOfErrorMessage(volumeErrorMessage, -1, false);
                    }
                    // This covers recommendations that loaded before volumes but were not shown
                    // yet. They are scheduled 1000 ms after the volume data is drawn.
                    if ((!mvProgram.getIsShowRecommendCompleted())
                            && mvProgram.getRecommendList() != null
                            && mvProgram.getRecommendList().size() > 0) {
                        DebugUtil.i("GGGG", "===LOAD_DETAIL_VOLUME_SUCCESS==SHOW===RECOMMEND==DATA=");
                        mvProgram.setIsShowRecommendCompleted(true);
                        recommendDataList = mvProgram.getRecommendList();
                        mHandler.sendEmptyMessageDelayed(100010, 1000);
                    }

                    boolean is_xiri = arg1.getBooleanExtra("is_xiri",false);
                    if(is_xiri){
                        if("8".equals(groupid) || "256".equals(groupid)){
                            // A xiri index shorter than 7 characters is treated as an episode
                            // number. A longer one is parsed as an integer and resolved within the
                            // variety group at xiriVarietyGroupPos.
                            if(xiriVolumeIndex.length() < 7)
                                getAppointeVolumeByEposide(xiriVolumeIndex);
                            else
                                getAppointeVolumeByVarietyEposide(SteelDataType.getInteger(xiriVolumeIndex),xiriVarietyGroupPos);
                        }else{
                            getAppointeVolumeByEposide(xiriVolumeIndex);
                        }
                    }
                    // This runs after one episode has played to the end, outside group "2". Group
                    // "8" steps to the previous position; groups "4", "16" and "256" step to the
                    // next one. Any other group gets state -1, which only rewinds the record.
                    if (isPlayerComplete&&!groupid.equals("2")) {//表示完整播放一集并且是非收藏
                        Object[] obj = new Object[2];
                        if(groupid.equals("8"))
                            obj = getPrePositionByVolumeIndex(volumeindex);
                        else if(groupid.equals("4")||groupid.equals("16")||groupid.equals("256"))
                            obj = getNextPositionByVolumeIndex(volumeindex);
                        else{
                            obj[0] = -1;
                        }
                        // obj[0] is the state. -1 means there is no neighbouring episode. 1 means
                        // obj[1] holds the MvVolumelist of the episode to move to. Other states
                        // change nothing.
                        int state = (Integer) obj[0];
                        MvVolumelist lobj;
                        String vindex;
                        switch (state) {
                            case -1:
                                // With no neighbour, the same record is kept and its time is reset
                                // to "0". It is saved on a worker thread so the receiver does not
                                // block the UI thread.
                                mvPlayRecord = cacheData.getPlayRecord(mvProgram);
                                if (mvPlayRecord != null) {
                                    mvPlayRecord.setTime("0");
                                }
                                playtime = "0";
                                thread = null;
                                thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mvPlayRecord != null)
                                            getStowPlaybiz.addPlayRecord(mvPlayRecord);
                                    }
                                });
                                thread.start();
                                break;
                            case 1:
                                if(mvPlayRecord!=null)
                                    volumeindex = mvPlayRecord.getVolumeIndex();
                                vindex = ((MvVolumelist) obj[1]).getVolumeindex();
                                // The neighbour is looked up again by its index in this program's
                                // own list. If it is not found, the current volume, record and
                                // completion flag stay unchanged.
                                lobj = getListPositionByVolumeIndex(vindex);
                                if (lobj != null) {
                                    volumeindex = vindex;
                                    volumeid = lobj.getVolumeid();
                                    volumelist = lobj;
                                    if (mvPlayRecord != null) {
                                        mvPlayRecord.setVolumeid(volumeid);
                                        mvPlayRecord.setVolumeIndex(volumeindex);
                                    } else {
                                        mvPlayRecord = cacheData.getPlayRecord(mvProgram);
                                    }
                                    currentSourceId = lobj.getSourceid();
                                    DebugUtil.i("lanmo", "=44444=currentSourceId ==" + currentSourceId);
                                    // The completion flag is cleared before the play button is
                                    // redrawn, so the next volume broadcast does not advance the
                                    // episode a second time.
                                    isPlayerComplete = false;
                                    setPlayButtonWithVolume();
                                    playtime = "0";
                                    if (mvPlayRecord != null) {
                                        mvPlayRecord.setVolumeid(volumeid);
                                        mvPlayRecord.setVolumeIndex(volumeindex);
                                        // The new episode starts from time "0". The updated record
                                        // is written on a background thread.
                                        mvPlayRecord.setTime("0");
                                        thread = null;
                                        thread = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mvPlayRecord != null)
                                                    getStowPlaybiz.addPlayRecord(mvPlayRecord);
                                            }
                                        });
                                        thread.start();
                                    }

                                }
                                break;
                        }
                    } else if (isPlayerComplete&&groupid.equals("2")) {
                        // In group "2" nothing advances. The completed record is just rewound to
                        // "0" and saved again.
                        isPlayerComplete = false;
                        mvPlayRecord = cacheData.getPlayRecord(mvProgram);
                        if (mvPlayRecord != null) {
                            mvPlayRecord.setTime("0");
                        }
                        playtime = "0";
                        thread = null;
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (mvPlayRecord != null)
                                    getStowPlaybiz.addPlayRecord(mvPlayRecord);
                            }
                        });
                        thread.start();

                    }

                } else if ("com.load.detail.error.alert".equals(action) && mvProgram != null) {
                    // 非basic的错误，或basic已加载完成但没有简介时，提示错误
                    if ((!arg1.getBooleanExtra("isBasic", true))
                            || (!StringUtils.isNotEmpty(mvProgram.getSummary())
                            && mvProgram.getIsBaseLoadCompleted())) {
                        mHandler.removeMessages(100024);
                        mHandler.sendEmptyMessage(100025);
                        int messageCode = arg1.getIntExtra("msg_what", -1);
                        boolean isAlert = arg1.getBooleanExtra("isAlert", false);
                        showKindsOfErrorMessage(null, messageCode, isAlert);
                    }
                } else if ("bd.get.playurl.end".equals(action)) {
                    // When URL fetching has ended, the fetch thread is stopped and its reference
                    // cleared, so a later fetch starts with a fresh thread.
                    if (getUrlThread != null) {
                        try {
                            getUrlThread.stop();
                            getUrlThread.destroy();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        getUrlThread = null;
                    }
                }
            }
        }
    };


    private Dialog myDialog = null;
    private PagerAdapter mPagerAdapter = new PagerAdapter() {


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return arg1 == arg0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Out-of-range positions are ignored. The removed page is tagged false.
            if (position >= 0 && viewList.size() > position) {
                View tempView = viewList.get(position);
                tempView.setTag(false);
                container.removeView(tempView);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Pages are reused from viewList, not inflated. A negative position returns null.
            if (position >= 0) {

                view = viewList.get(position);
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    // A view can have only one parent, and adding an attached view throws
                    // IllegalStateException. A foreign parent is emptied first; a view already in
                    // this container is left in place.
                    if (!parent.equals(container)) {
                        parent.removeAllViewsInLayout();
                        container.addView(view);
                    }
                } else {
                    container.addView(view);
                }



            }
            return view;
        }


        @Override
        public int getCount() {
            // The page count always follows viewList, so notifyDataSetChanged must follow any
            // change to that list.
            return viewList.size();
        }
    };

}
