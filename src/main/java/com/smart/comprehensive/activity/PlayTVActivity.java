/*
 * Shows the detail screen for one program and starts its playback. The program id and group come
 * from the launching intent, and GetMvDetailInfoBiz loads the base info, episode lists and
 * recommendations. dataLoadBroadCast reacts to each load broadcast by filling the views, source
 * buttons and episode menus. All UI work funnels through mHandler, whose codes are posted both
 * from the UI thread and from worker threads that save records, fetch ring data and resolve play
 * URLs. The shared program object is the static GetMvBaseVolume.detailMvProgram. The fields
 * mvPlayRecord, volumeid, volumeindex and currentSourceId decide which episode and source
 * startPlayVideo and startGetPlayUriThread hand to the player.
 */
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
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.widget.RadioButton;
import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ScenePlus;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.autofit.AutoLinearLayout;
import com.smart.comprehensive.autofit.AutoTextView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.smart.comprehensive.model.MvStowRecord;
import com.smart.comprehensive.utils.ScreenManager;
import java.util.HashMap;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import com.smart.comprehensive.autofit.AutoRadioButton;
import com.smart.comprehensive.biz.GetLauncherPropertiesBiz;
import com.smart.comprehensive.interfaces.GetIntroduceCallBack;
import com.smart.comprehensive.interfaces.VolumeLoadCallBack;
import com.smart.comprehensive.ring.RingActivity;
import com.smart.comprehensive.ring.RingParseUtil;
import com.smart.comprehensive.selfdefineview.AnimationSurfaceView;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.UniversalDialog;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import android.view.Menu;
import android.widget.PopupWindow;
import com.obnedor.util.JsonUtil;
import org.json.JSONObject;
import com.smart.comprehensive.model.QuanlityUrlModel;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import android.widget.LinearLayout;
import com.smart.comprehensive.utils.NetworkUtil;
import android.widget.CompoundButton;
import com.smart.comprehensive.autofit.AutoRadioGroup;
import com.smart.comprehensive.model.SourceInfo;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import com.smart.base.data.SmartValvilinDate;
import com.smart.comprehensive.ring.RingHttpUtil;
import com.smart.comprehensive.service.XiriCommandService;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Acts as its own listener for the play, episode and favorite buttons, for focus changes, for
 * episode-menu focus, for pager paging and for the voice scene callbacks onExecute and onQuery.
 * All of these callbacks read and write the same fields below, so a change in one path affects the
 * others.
 */
public class PlayTVActivity extends BaseActivity implements ISceneListener,
        View.OnClickListener, View.OnFocusChangeListener,MvDetailMenu.OnMenuItemSelectedListener,ViewPager.OnPageChangeListener {


    /**
     * Position inside the first episode group that the play-button message passes to
     * getPlayUrlModel. When there is no record, setMenuData resets it to 0, or moves it to the
     * same-day entry ending in "01" when the first entry is not that one.
     */
    private int mCurrentPos = 0;

    // 关联专辑
    private String mvid, mvname;
    /**
     * Program being shown. initData and the load receiver point it at the shared
     * GetMvBaseVolume.detailMvProgram, so the loaders see changes made here, and so does the URL
     * thread, which reads the static field directly.
     */
    private MvProgram mvProgram;

    // 视频选集的集数和key
    private String volumeindex;
    /**
     * volumeindex, volumeid and volumelist together name the selected episode. They are rewritten
     * by the play record, the menus, voice commands and auto-advance. startPlayVideo reads them on
     * the UI thread and startGetPlayUriThread reads them from a worker thread.
     */
    private String volumeid;
    private MvVolumelist volumelist;

    /**
     * Holds the latest worker that writes a play or favorite record. Each write assigns a fresh
     * Thread here, so only the newest worker is referenced.
     */
    private Thread thread;
    private GetStowPlaybiz getStowPlaybiz;
    // 应用
    private MvApplication mvApplication;
    private GetMvDetailInfoBiz mGetMvDetailInfoBiz = null;
    /**
     * True only between onCreate and the first ONRESUME_DATA_LOAD message, so that first pass does
     * not copy GetMvBaseVolume.playMvProgram over the freshly loaded program.
     */
    private boolean isFirstEnter = false;
    /**
     * Cleared in onPause and set in onResume. While it is cleared, the data receiver ignores only
     * the volume-success action; every other action is still handled.
     */
    private boolean isNeedRecevieBroadcast = true;
    private Thread getUrlThread = null;
    private GetMvBaseVolume mGetMvBaseVolume;
    private boolean propaganda = false;// 大屏轮播时，将一些焦点事件停止。
    /**
     * 播放记录
     */
    private MvPlayRecord mvPlayRecord;

    private Intent playIntent;
    /**
     * Saved playback position taken from the play record, as a string. "0" means start at the
     * beginning. When it equals totletime and is not "0", the episode counts as finished.
     */
    private String playtime = "0";
    private ArrayList<String> volumeGroupList = null;
    private OnRecommendItemClick mOnRecommendItemClick = null;

    /**
     * Handler code for a two-second toast whose text comes in msg.obj; xiriEpisodeIndex posts the
     * same value as a literal.
     */
    private final int SHOW_EPISODE_ERROR_INFO = 100014;
    /**
     * Handler code posted from onResume; it refreshes the play state, the menus and focus each
     * time the screen returns to the front.
     */
    private final int ONRESUME_DATA_LOAD = 100016;

    private CacheData cacheData;
    /**
     * Quality code (8, 4, 2 or 1, see transformQuality) sent with each play-URL request. It starts
     * from the launcher properties and is later overwritten from the play record or from the
     * mvQuantity preference.
     */
    private int defaultQuantity = 0;
    private String defaultLangguage = "";
    private AsyncImageLoader asyncImageLoader = null;
    /**
     * Set by the play-button message and cleared by menu clicks. Only when it is true does
     * startPlayVideo pass the saved playtime to the player instead of "0".
     */
    private boolean isNeedContinuePlay = false;
    /**
     * Episode asked for by voice while its group was not cached. When the volume-success broadcast
     * carries is_xiri, it is played from here: as an episode index when shorter than 7 characters,
     * otherwise parsed to an int and used as a position in group xiriVarietyGroupPos.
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
     * Counts the ticks of the one-second 8105 poll that waits for the play button to become
     * visible; the poll stops at 30.
     */
    private int ringCountTime = 0;

    private boolean isFromXiriRecommend = false;// 是否从xiri进入的继播
    private String currentSourceId;// 当前的sourceid
    private boolean isPlayerComplete = false;// 继播是否完成
    /**
     * Pager page last reported to onPageSelected. The key and voice handlers treat viewList.size()
     * - 1 as the detail page and any lower index as a side page.
     */
    private int mCurrentSeletePage = 0;
    /**
     * Set when a menu entry is clicked, so the menu's dismiss listener does not reload the source
     * buttons; the listener clears it again.
     */
    private boolean isMenuItemClick = false;

    /**
     * Built by a field initializer, so it belongs to the thread that constructs the activity, the
     * main thread. Worker threads post codes here to have UI work done on that thread. Codes
     * without a case reach default and are dropped.
     */
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Episode button: opens the episode popup at the bottom of the screen unless it is
                // already showing, and refreshes its data first with setMenuData(false).
                case 10008: {
                    // Groups "8" and "256" whose program has per-episode introductions use the
                    // VarietyMenu; every other case uses MvDetailMenu. onKeyUp and the voice menu
                    // commands make the same split.
                    if (("8".equals(groupid) || "256".equals(groupid)) && mvProgram.isHasIntroduction()) {
                        if (mvVarietyDetailMenu != null && !mvVarietyDetailMenu.isShowing()) {
                            mvVarietyDetailMenu.clearAllViews();
                            mvVarietyDetailMenu.setMenuBackground();
                            setMenuData(false);
                            mvVarietyDetailMenu.setOutsideTouchable(true);
                            mvVarietyDetailMenu.setFocusable(true);
                            // In promo mode the menu is prepared but not shown, because the button
                            // it would be anchored to is not part of that layout.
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
                    // A second click arriving within TVUtil's double-click window is ignored, so a
                    // fast double press cannot add and then remove the record.
                    if (TVUtil.isFastDoubleClick()) {
                        break;
                    }
                    // afterPlay adds or removes the favorite record. The add path posts 100002
                    // from its worker; the remove path posts 100004, or 100005 on failure.
                    afterPlay();
                    break;
                }

                // 跳转播放
                case 100001: {
                    Log.i("ddd", "send to player===" + playIntent.getStringExtra("url"));

                    // playIntent is built by startGetPlayUriThread, which posts this code one
                    // second after its URL map passes isMovieUrlCanPlay. The broadcast hands the
                    // resolved URL, source, quality, language and seek bounds to the player.
                    sendBroadcast(playIntent);

                    break;
                }
                // Favorite added: the button switches to its selected look, using the collect
                // drawable for group "2" and the follow drawable otherwise, and a broadcast asks
                // the list screens to refresh.
                case 100002: {
                    if (!propaganda) {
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
                // Favorite removed: the same steps as 100002, with the cancel drawables.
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

                // Posted one second later by the URL threads on each of their failure paths, so
                // the player learns that no playable URL was found.
                case 100006: {
                    sendBroadcast(new Intent("bd.get.playurl.failed"));
                    break;
                }
                // Play button. It first rereads the play record through reNewPlayRecord, which may
                // advance a finished series to its neighbour, then plays the recorded episode, or
                // the entry at mCurrentPos of the first group, with resuming enabled.
                case 100007: {
                    isNeedContinuePlay = true;
                    boolean isStartRecord = true;
                    reNewPlayRecord();
                    // A source button click sends Boolean false here, so the chosen source starts
                    // without reusing the quality and language saved in the play record; an empty
                    // message keeps the default of true.
                    if (msg.obj != null) {
                        isStartRecord = (Boolean) msg.obj;
                    }
                    if (volumeGroupList != null && volumeGroupList.size() > 0) {
                        // arg1 equal to 1 passes isXiri true on to startPlayVideo; the empty
                        // messages sent in this file carry 0.
                        if (msg.arg1 == 1) {
                            getPlayUrlModel(mCurrentPos, true, volumeGroupList.get(0), true, isStartRecord);
                        } else {
                            getPlayUrlModel(mCurrentPos, true, volumeGroupList.get(0), false, isStartRecord);
                        }
                    }
                    break;
                }
                // Recommendations ready: the row is rebuilt from recommendDataList, then the
                // comment request for the program's douban id starts, and its reply arrives as
                // 100028.
                case 100010: {
                    Log.d("XXX", " START GET_RECOMMEND_MOVIE_DATA_SUCCESS");
                    if (!propaganda) {
                        mRecommScrollView.ondestory();
                        mRecommScrollView.setOnRecommendItemClick(mOnRecommendItemClick);
                        mRecommScrollView.setDataList(recommendDataList);
                    }
                    // When the program cannot be played the play button is hidden, so focus goes
                    // to the first recommendation instead.
                    if (tvBtnPlay.getVisibility() != View.VISIBLE) {
                        // 焦点
                        if (!propaganda)
                            mRecommScrollView.requestFirstFocus();
                    }
                    Log.d("XXX", " end GET_RECOMMEND_MOVIE_DATA_SUCCESS");
                    if (!SteelDataType.isEmpty(mvProgram.getDoubanId()) && !propaganda) {
                        mGetMvBaseVolume.getMvDoubanCommentInfo(mvProgram.getDoubanId());
                    }
                    break;
                }


                // Shows msg.obj as a two-second toast. The text must not be null, because
                // showToastMessage trims it.
                case SHOW_EPISODE_ERROR_INFO: {
                    String info = (String) msg.obj;
                    showToastMessage(info, 2000);
                }
                break;

                // Runs on every onResume. On a return (not the first entry) where
                // GetMvBaseVolume.playMvProgram has this mvid, a clone of it replaces the detail
                // program and the episode lists are copied again. Then the record, the button text
                // and the menus are refreshed.
                case ONRESUME_DATA_LOAD: {
                    if ((!isFirstEnter)
                            && (GetMvBaseVolume.playMvProgram != null)) {
                        if (mvid.equals(GetMvBaseVolume.playMvProgram.getMvid())) {

                            GetMvBaseVolume.detailMvProgram = GetMvBaseVolume.playMvProgram
                                    .clone();
                            mvProgram = GetMvBaseVolume.detailMvProgram;
                            updateVolumeData();

                        }
                    }
                    // From here on every resume counts as a return.
                    isFirstEnter = false;
                    checkPlayAlready();
                    setMenuData(true);

                    // Focus goes back to the play button unless the visible ring button currently
                    // holds it.
                    if (ringButton==null||ringButton.getVisibility()!=View.VISIBLE||!ringButton.isFocused()){
                        tvBtnPlay.requestFocus();
                    }
                    mTimeAndDateView.start();
                }
                break;
                // : 显示数据请等待动画
                case 100024: {
                    // Shows the loading animation. initBaseView and getSourceSortList post this
                    // code one second ahead, and the load broadcasts remove it when data arrives
                    // first, so a fast load never flashes the animation.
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
                    // Posted five seconds after startPlayVideo shows the blocking dialog, so the
                    // dialog closes by itself; dismissing it earlier removes this message.
                    if (myDialog != null && myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;
                }


                case 8104: {
                    try {
                        // Ring result: the ring frame appears now if the play button is visible.
                        // Otherwise it stays hidden and a one-second 8105 poll waits for the
                        // button.
                        if (tvBtnPlay == null || tvBtnPlay.getVisibility() == View.VISIBLE) {
                            ring_FrameLayout.setVisibility(View.VISIBLE);
                        } else {
                            ring_FrameLayout.setVisibility(View.GONE);
                            ringCountTime = 1;
                            mHandler.removeMessages(8105);
                            mHandler.sendEmptyMessageDelayed(8105, 1000);
                        }

                        // msg.obj is the parsed ring list and arg1 the count shown on the badge.
                        List<RingModel> mList = (List<RingModel>) msg.obj;
                        int keysize = msg.arg1;

                        if (mList == null || "".equals(mList) || "null".equals(mList)) {
                            mList = new ArrayList<RingModel>();
                        }
                        // The badge text follows the count: 150 shows "99+" at size 13 with the
                        // wider badge image, 42 shows "42" at size 16, 5 shows "5" at size 18, and
                        // 0 (as sent by getSearchRingTag) shows "hot" at size 15. An empty list
                        // hides the ring button, the image and the badge.
                        if (mList.size() > 0) {
                            ringButton.setVisibility(View.VISIBLE);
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
                case 8105: {
                    // Pending duplicates are removed first, so only one poll runs. Each tick
                    // either reveals the frame or reschedules itself, and it stops once
                    // ringCountTime reaches 30.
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
                    // Load more comments: arg1 is the start offset sent by the comment view, and
                    // the view is marked busy until 100030 arrives.
                    if (!SteelDataType.isEmpty(mvProgram)) {
                        int start = msg.arg1;
                        if (mGetMvBaseVolume == null) {
                            mGetMvBaseVolume = new GetMvBaseVolume(getApplicationContext(), mHandler, mvApplication);
                        }
                        commentView.setRequestIng(true);
                        mGetMvBaseVolume.loadMoreComment(start, mvProgram.getDoubanId());
                    }
                    break;
                }

                case 100028: {
                    // Comment reply: the JSON is parsed into mvProgram. Comments and photos are
                    // shown together only when both exist and the pager still holds all three
                    // pages. When photos are missing, a photo request is sent and its reply
                    // arrives as 100029.
                    DebugUtil.i("XXX", "GET_DOUBAN_COMMENT_SUCCESS");
                    if (!SteelDataType.isEmpty(mvProgram)) {
                        DoubanRequestParse parse = new DoubanRequestParse();
                        String reslut = (String) msg.obj;
                        try {
                            parse.parseDoubanCommentRequest(reslut, mvProgram);
                            DoubanCommentsInfo infos = mvProgram.getDoubanCommentInfo();
                            if (!commentView.isCommentViewInited()) {
                                commentView.initCommentView();
                            }
                            if (!photoView.isPhotoViewInited()) {
                                photoView.initPhotoView();
                            }
                            // With no comment info at all, photos are still requested, and the
                            // comment page shows its empty alert and gives focus back.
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
                                            // The pager shrinks to one page after a voice query
                                            // item; in that case the views are left untouched.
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
                    // Photo reply: the photos are parsed into mvProgram and combined with the
                    // comments already stored. When the photo list is empty, the comments are
                    // still shown and the photo warning is hidden.
                    if (!SteelDataType.isEmpty(mvProgram)) {
                        DoubanRequestParse photoparse = new DoubanRequestParse();
                        String photoreslut = (String) msg.obj;
                        try {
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

                                // No comment info: the photo page shows its empty alert and focus
                                // is restored.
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
                    // More comments: the new page is appended (setData with false), and the view
                    // is released for its next request.
                    DebugUtil.i("XXX", "GET_MORE_DOUBAN_PHOTO_SUCCESS");
                    if (!SteelDataType.isEmpty(mvProgram)) {
                        DoubanRequestParse comparse = new DoubanRequestParse();
                        String comreslut = (String) msg.obj;
                        try {
                            comparse.parseDoubanCommentRequest(comreslut, mvProgram);
                            DoubanCommentsInfo cominfos = mvProgram.getDoubanCommentInfo();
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
                    // The big poster bitmap in msg.obj goes to the reflection image normally and
                    // to the plain image view in promo mode; any exception here is swallowed.
                    try {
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
                    // Posted two seconds after a non-basic error alert, to hide the alert again.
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

    /**
     * Receives the detail loader's broadcasts; it is registered in initData and removed in
     * onDestroy. Base info comes first, then volumes and recommendations in either order, plus
     * error alerts and the end of URL refreshing.
     */
    private BroadcastReceiver dataLoadBroadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String action = arg1.getAction();
            if(isNeedRecevieBroadcast || !"com.load.detail.volume.success".equals(action))
            {
                // A broadcast for a different program, or any broadcast while mvid is empty,
                // switches mvProgram to the shared program and closes menus that still list the
                // old episodes.
                if (SteelDataType.isEmpty(mvid) || !mvid.equals(GetMvBaseVolume.detailMvProgram.getMvid())) {

                    mvProgram = GetMvBaseVolume.detailMvProgram;
                    if (mvDetailMenu != null && mvDetailMenu.isShowing()) {
                        mvDetailMenu.dismiss();
                    }
                    if (mvVarietyDetailMenu != null && mvVarietyDetailMenu.isShowing()) {
                        mvVarietyDetailMenu.dismiss();
                    }
                }
                // Base info: the delayed loading animation is cancelled and hidden. Then either
                // the error stored in the program is shown, or the details are filled in and the
                // volume load starts.
                if ("com.load.detail.base.success".equals(action) && mvProgram != null) {
                    mHandler.removeMessages(100024);
                    mHandler.sendEmptyMessage(100025);



                    String errorMessage = mvProgram.getBasicErrorAlertMessage();
                    if (!SteelDataType.isEmpty(errorMessage)) {
                        showKindsOfErrorMessage(errorMessage, -1, false);
                    } else {
                        // The order matters. showDataForUser sets groupid and the views,
                        // checkPlayAlready reads the record for that group, and only then does
                        // excuteVolumeData start loading the episodes, whose broadcast lands in
                        // the volume branch below.
                        showDataForUser();
                        checkPlayAlready();
                        mvProgram.setIsShowBasicCompleted(true);
                        mGetMvDetailInfoBiz.excuteVolumeData();
                    }

                } else if ("com.load.detail.recommand.success".equals(action) && mvProgram != null) {
                    String recommendErrorMessage = mvProgram.getRecommendErrorAlertMessage();
                    if (SteelDataType.isEmpty(recommendErrorMessage)) {
                        // The flag makes recommendations render once per program, although both
                        // this branch and the volume branch may deliver them.
                        if (!mvProgram.getIsShowRecommendCompleted()) {
                            DebugUtil.i("GGGG", "===LOAD_DETAIL_RECOMMAD_SUCCESS==SHOW===RECOMMEND==DATA=");
                            mvProgram.setIsShowRecommendCompleted(true);
                            recommendDataList = null;
                            recommendDataList = mvProgram.getRecommendList();
                            // If the volumes are not on screen yet, the row waits 1.2 seconds so
                            // the source buttons and episode focus settle first.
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
                    // Marked before any error exit, so a later recommendation broadcast renders
                    // without the 1.2-second wait.
                    mvProgram.setIsShowVolumeCompleted(true);
                    String volumeErrorMessage = mvProgram.getVolumeErrorAlertMessage();
                    if (SteelDataType.isEmpty(volumeErrorMessage)) {
                        // updateVolumeData copies the lists out of mvProgram, and
                        // setPlayButtonWithVolume and addSourceImg read those copies, so this
                        // order must be kept.
                        updateVolumeData();
                        setPlayButtonWithVolume();
                        addSourceImg();
                    } else {
                        showKindsOfErrorMessage(volumeErrorMessage, -1, false);
                    }
                    // Recommendations that arrived before the volumes but were not shown yet are
                    // rendered one second later.
                    if ((!mvProgram.getIsShowRecommendCompleted())
                            && mvProgram.getRecommendList() != null
                            && mvProgram.getRecommendList().size() > 0) {
                        DebugUtil.i("GGGG", "===LOAD_DETAIL_VOLUME_SUCCESS==SHOW===RECOMMEND==DATA=");
                        mvProgram.setIsShowRecommendCompleted(true);
                        recommendDataList = mvProgram.getRecommendList();
                        mHandler.sendEmptyMessageDelayed(100010, 1000);
                    }

                    // A voice-started load carries is_xiri, and the episode asked for earlier is
                    // played now that its group may be cached.
                    boolean is_xiri = arg1.getBooleanExtra("is_xiri",false);
                    if(is_xiri){
                        if("8".equals(groupid) || "256".equals(groupid)){
                            if(xiriVolumeIndex.length() < 7)
                                getAppointeVolumeByEposide(xiriVolumeIndex);
                            else
                                getAppointeVolumeByVarietyEposide(SteelDataType.getInteger(xiriVolumeIndex),xiriVarietyGroupPos);
                        }else{
                            getAppointeVolumeByEposide(xiriVolumeIndex);
                        }
                    }
                    // After an episode played to its end in a non-movie group, the record moves to
                    // a neighbour: the previous episode for group "8", the next one for "4", "16"
                    // and "256", and none for any other group.
                    if (isPlayerComplete&&!groupid.equals("2")) {//表示完整播放一集并且是非收藏
                        Object[] obj = new Object[2];
                        if(groupid.equals("8"))
                            obj = getPrePositionByVolumeIndex(volumeindex);
                        else if(groupid.equals("4")||groupid.equals("16")||groupid.equals("256"))
                            obj = getNextPositionByVolumeIndex(volumeindex);
                        else{
                            obj[0] = -1;
                        }
                        // State -1 means there is no neighbour, so the record stays on this
                        // episode with time reset to "0". State 1 means obj[1] is the neighbour,
                        // which becomes the selected episode and is saved. State 0 (the
                        // neighbour's group is not cached yet) has no case and changes nothing.
                        int state = (Integer) obj[0];
                        MvVolumelist lobj;
                        String vindex;
                        switch (state) {
                            case -1:
                                mvPlayRecord = cacheData.getPlayRecord(mvProgram);
                                if (mvPlayRecord != null) {
                                    mvPlayRecord.setTime("0");
                                }
                                playtime = "0";
                                thread = null;
                                // The database write runs off the UI thread, and it reads
                                // mvPlayRecord when it runs, not when it is created.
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
                                // volumeindex is first reset to the record's index, then replaced
                                // by the neighbour's index once the neighbour is found in the
                                // cache.
                                if(mvPlayRecord!=null)
                                    volumeindex = mvPlayRecord.getVolumeIndex();
                                vindex = ((MvVolumelist) obj[1]).getVolumeindex();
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
                                    isPlayerComplete = false;
                                    setPlayButtonWithVolume();
                                    playtime = "0";
                                    if (mvPlayRecord != null) {
                                        mvPlayRecord.setVolumeid(volumeid);
                                        mvPlayRecord.setVolumeIndex(volumeindex);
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
                        // msg_what from the broadcast is the code interpreted by
                        // showKindsOfErrorMessage, and isAlert decides whether anything is shown
                        // at all.
                        int messageCode = arg1.getIntExtra("msg_what", -1);
                        boolean isAlert = arg1.getBooleanExtra("isAlert", false);
                        showKindsOfErrorMessage(null, messageCode, isAlert);
                    }
                } else if ("bd.get.playurl.end".equals(action)) {
                    // The player reports that it no longer needs a URL, so the refresh thread is
                    // stopped and forgotten; exceptions from stopping it are only printed.
                    if (getUrlThread != null) {
                        try {
                            getUrlThread.stop();
                            getUrlThread.interrupt();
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
    /**
     * Pages come straight from viewList. Their order is fixed in initPageView, and SceneBroadCast
     * may shrink the list to the detail page alone.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key object, so comparing
            // identities is enough.
            return arg1 == arg0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The tag false marks a page as detached. Positions that are no longer in viewList
            // after it shrank are ignored.
            if (position >= 0 && viewList.size() > position) {
                View tempView = viewList.get(position);
                tempView.setTag(false);
                container.removeView(tempView);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (position >= 0) {

                // A page still attached to a different parent is detached by clearing that
                // parent's children before it is added here; a page already inside this container
                // is left in place.
                view = viewList.get(position);
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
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
            // Counted from the live list, so mPagerAdapter.notifyDataSetChanged must follow any
            // change to viewList.
            return viewList.size();
        }
    };


	/**
	 * Holds the source radio group that addSourceImg rebuilds; in promo mode it is never created.
	 */
	private AutoLinearLayout mDetailSouriceLayout;
	/** 简介和图片信息 */
	private ViewPager mPlayTvView;
	
	/** 电影名字 */
	private TextView mDetailTvName;
	/** 左上角电影的标题,电视剧 ,电影 ,综艺等等 */
	private TextView tvTitleFlag;

	/** 电影当前的豆瓣评分 */
	private TextView currentDouBanScore;
	/** 电影当前的集数是第几集 */
	private AutoTextView tv_detail_tvplay_volume;
	/** 电影当前是第几月或是最新话 */
	private TextView currentUpdateVolume;

	/** 豆瓣评分Icon */
	private ImageView currentDouBanIcon;

	/**
	 * Detail page inflated from tv_detail_layout, or from tv_propagate_layout in promo mode. It is
	 * the last pager page and the root in which every detail view is looked up.
	 */
	private View rootPlayTvView;
	/**
	 * Scene object for voice commands; it is initialised in onStart and released in onStop.
	 * mFeedback speaks a result back for each command handled in onExecute.
	 */
	private ScenePlus mScene;
	private Feedback mFeedback;

	/**
	 * True until the detail page is first selected, and set again by initBaseView; until then
	 * unchecked source buttons are not remembered in lastCheckButton.
	 */
	private boolean isFirstSelectTvPlay = true;
	/**
	 * Source button that last lost focus or was unchecked; onPageSelected checks it again when the
	 * user comes back to the detail page.
	 */
	private RadioButton lastCheckButton = null;
	/**
	 * Poster path passed in the launching intent. When it is present it replaces the program's
	 * image url, and the cached detail bitmap is not reused.
	 */
	private String detailImgPath;
	/**
	 * Total length from the play record, compared with playtime to decide whether playback
	 * finished.
	 */
	private String totletime = "0";
	private String imgurl;
	/**
	 * Whether the program is in the favorite or follow list; afterPlay toggles it and
	 * checkStowRecord reads it from cacheData.
	 */
	private boolean isAlreadyStow;
	/**
	 * Episodes per group name, copied from mvProgram by updateVolumeData. volumeGroupList gives
	 * the group order, and a group may be missing from this map until it has been loaded.
	 */
	private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap;
	
	/**
	 * Maps a quality index stored in the play record to a quality code; initQuantityIndexToIdMap
	 * fills it.
	 */
	private HashMap<Integer,Integer> quantity_index_id_map;
	private FinalBitmap xBitmapUtils;
	/**
	 * True until addSourceImg has built the source buttons for the current program; initBaseView
	 * and a change of program set it back to true.
	 */
	private boolean isaddsourceFirst=true;

	private Bitmap detailImag;

	/**
	 * Intent flag isOnTvDemandReslult, also kept across restarts. When true, getSourceSortList
	 * starts a fresh load instead of replaying data that is already loaded.
	 */
	private boolean isXiriOnVideoDetail;

	private boolean isFromMovieActivity;

    // 一级详情页
    private View tv_detail_tv;
    private GetIntroduceCallBack getIntroduce;
    private String curIntroduceContent;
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
    /**
     * Visible source buttons for the selected episode. handlerOnMenuItemSelect keeps the list, and
     * xiriSetResourceRecord reads it to register source phrases.
     */
    private ArrayList<AutoRadioButton> currentSourceRbList;
    private AutoTextView mDetailTvPlot;
    // 全集第2页
    private View tv_detail_jl;
    private LayoutInflater inflater;
    private View mDetailPropertyView = null;
    private View mDetailOtherPropertyView = null;
    private GetLauncherPropertiesBiz mGetLauncherPropertiesBiz = null;
    /**
     * Source id to its button, in the order addSourceImg created the buttons, which follows the
     * source sort array.
     */
    private LinkedHashMap<String, View> mCurSourceRecord = new LinkedHashMap<String, View>();

    private SharedPreferenceUtil mPreferenceUtil = null;
    // 为false时返回键先隐藏加载动画或网络提示，不关闭界面
    private boolean isNeedFinish = true;

    private int screenWidth = 0;
    private int screenHeight = 0;

    private RingParseUtil mParseUtil;
    private AnimationSurfaceView animationImageView = null;// 正在加载图片动画

    /** The source order used while the application holds none: sixteen powers of two from 1 to 65536, with 8192 left out, after a leading 0. */
    static final long[] SOURCE_SORT_BACKUP = new long[]{0, 1, 2,
                4, 8, 16, 32, 64, 128, 256, 512, 1024,
                2048, 4096, 16384, 32768, 65536};

    /**
     * Used for sorting URL models and for building buttons when the application's sort array is
     * null or empty.
     */
    private long[] sourceSortBackupArray = null;

    private View.OnKeyListener mOnKeyListener = null;

    /**
     * Last key seen by onKeyDown; checkOneRadioButton stores selectSourceId only when that key was
     * left or right.
     */
    private int lastKeydownCode = -1;

    /**
     * Set through the volume-load callback and by preLoadVolumeList. While it is true,
     * onMenuItemSelected starts no further preload.
     */
    private boolean isLoadVolumesStart = false;
	private HashMap<String, String> source_id_name_map = null;
	private HashMap<String, Integer> source_imageid_map;
	private String mCurGroup;
	private String initIntroduceContent;
	private String ring_msg;
	private String ring_hot_msg;
	private int totalVolumes = 1;
	/**
	 * Source id to visible button, rebuilt on each onQuery so that a "source" voice command can
	 * find its button.
	 */
	private HashMap<String, AutoRadioButton> mXiriShowSourceRecord;

	/**
	 * Volume id to the ids of the sources that offer that volume. startPlayVideo refuses to start
	 * when the selected volume has none, and handlerOnMenuItemSelect shows only these sources.
	 */
	private LinkedHashMap<String, LinkedList<String>> volume_source_map;

	/** 页面当前焦点view **/
	private View mCurrentRootFocusView;
	/**
	 * Source chosen with left or right; handlerOnMenuItemSelect checks it again when the episode
	 * changes.
	 */
	private String selectSourceId;
    /**
     * Edge episode indices of the program; getFoceIndexByCurrentIndex and
     * getNextIndexByCurrentIndex choose from them where the next page of volumes starts.
     */
    private ArrayList<String> mEdgeVolumeIndexList = null;
	

	private AutoRadioGroup radioGroup;
	/**
	 * Voice query receiver, created on each onResume and unregistered in onPause.
	 */
	private SceneBroadCast my;

	// 保存状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.i("aaa", "onsaveinstancestate======");
		// Only the ids needed to reload are saved; onRestoreInstanceState rebuilds a program from
		// them and loads it again.
		outState.putString("mvid", mvid);
		outState.putString("groupid", groupid);
		outState.putString("mvname", mvname);
		outState.putBoolean("isxiri", isXiriOnVideoDetail);
		outState.putBoolean("isFromMovieActivity", isFromMovieActivity);
		Log.i("aaa", "mvid:" + mvid + "  groupid:" + groupid + "  mvname:"
				+ mvname);
		super.onSaveInstanceState(outState);
	}

	// 重新加载状态
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.i("aaa", "start on restore====");
		if (savedInstanceState.containsKey("mvid")) {
			Log.i("aaa", "mvid===" + mvid);
			mvid = savedInstanceState.getString("mvid");
		}
		if (savedInstanceState.containsKey("groupid")) {
			Log.i("aaa", "groupid" + groupid);
			groupid = savedInstanceState.getString("groupid");
		}
		if (savedInstanceState.containsKey("mvname")) {
			Log.i("aaa", "mvname==" + mvname);
			mvname = savedInstanceState.getString("mvname");
		}
		if (savedInstanceState.containsKey("isxiri")) {
			isXiriOnVideoDetail = savedInstanceState.getBoolean("isxiri");
		}
		if (savedInstanceState.containsKey("isFromMovieActivity")) {
			isFromMovieActivity = savedInstanceState
					.getBoolean("isFromMovieActivity");
		}
		// A local program shadows the field. It only carries the ids to the loader, and the field
		// is replaced when the base broadcast arrives.
		MvProgram mvProgram = new MvProgram();
		mvProgram.setMvid(mvid);
		mvProgram.setGroupid(groupid);
		mvProgram.setMvname(mvname);
		
		// The views are reset before the load starts, so the loading animation and the empty state
		// show while data is fetched.
		initBaseView();
		
		startLoadInitInfo(mvProgram, null, false, isXiriOnVideoDetail);

		ring_FrameLayout.setVisibility(View.GONE);
		getSearchRingTag();

		Log.i("aaa", "mvid:" + mvid + "  groupid:" + groupid + "  mvname:"
				+ mvname);
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setIsCheckUpgrade(true);
		setShowNetWork(false);
		
		super.onCreate(savedInstanceState);
		
		ScreenManager.getScreenManager().replaceNormalActivity(this);
		setContentView(R.layout.tv_new_detail_layout);
		// Marks the first resume, so ONRESUME_DATA_LOAD does not reuse the player's program on
		// entry.
		isFirstEnter = true;

		VoiceLog.logInfo("playTv  oncreate time ==" + System.currentTimeMillis());

        mScene = new ScenePlus(this);
		mFeedback = new Feedback(this);
		// initData must run first: it sets groupid and the inflater, and creates the key listener
		// and the bitmap helper that initView and initPropagandaView use.
		initData();

		// Group "32768" selects the promo layout, which lacks many detail views; the rest of the
		// class checks propaganda before touching them.
		if("32768".equals(groupid)){
			propaganda = true;
			initPropagandaView();
		}else {
			propaganda = false;
			initView();
		}
		
		showTypeView(groupid);

		// Starts a load or replays loaded data as broadcasts; those broadcasts need the views
		// created above.
		getSourceSortList();

		// The pager needs photoView and commentView, which initView or initPropagandaView creates.
		initPageView();

	}

	private void initPageView() {

		// Pages are photo, comment, detail; index 2 opens on the detail page. Code elsewhere
		// relies on size() - 1 being the detail page and size() - 2 the comment page.
		viewList = new LinkedList<View>();
		viewList.add(photoView);
		viewList.add(commentView);
		viewList.add(rootPlayTvView);
		mPlayTvView.setAdapter(mPagerAdapter);
		mPlayTvView.setCurrentItem(2);
	}


	private void initLoadImageProperties() {
		// Bitmap helper for the recommendation row; initView hands it to mRecommScrollView and
		// clearCache empties its memory cache.
		xBitmapUtils = BitmapLoadHelp.getBitmapUtils(getApplicationContext(), 4);
	}

	private void loadBigDetailImage() {

		DebugUtil.i("lanmo", "===mvProgram.getIsDetailImageLoadCompleted()=="
				+ mvProgram.getIsDetailImageLoadCompleted()
				+ "==mvProgram.getDetailImage()=="
				+ mvProgram.getDetailImage());

		// The cached bitmap is reused only when it finished loading, is not recycled and no
		// explicit poster path was passed. It is shown through 100031 after 680 ms, and any post
		// still pending is removed first.
		if (mvProgram.getIsDetailImageLoadCompleted()
				&& mvProgram.getDetailImage() != null
				&& !mvProgram.getDetailImage().isRecycled()
				&& SteelDataType.isEmpty(detailImgPath)) {
			if (mHandler.hasMessages(100031)) {
				mHandler.removeMessages(100031);
			}

			Message message = Message.obtain();
			message.what = 100031;
			message.obj = mvProgram.getDetailImage();
			mHandler.sendMessageDelayed(message, 680);
		} else {
			Log.i("GGGG", "=======loadBigDetailImageByImageLoader======"+imgurl);
			loadBigDetailImageByImageLoader();
		}

	}

	private void initQuantityIndexToIdMap() {
		// Index 3 maps to code 1, 2 to 2, 1 to 4 and 0 to 8, the same pairing as transformQuality;
		// a record quality of "1" therefore asks the player for code 4.
		quantity_index_id_map=new HashMap<Integer, Integer>();
		quantity_index_id_map.put(3, 1);
		quantity_index_id_map.put(2, 2);
		quantity_index_id_map.put(1, 4);
		quantity_index_id_map.put(0, 8);
	}

	private void loadBigDetailImageByImageLoader() {
		DebugUtil.i("lanmo", "===loadBigDetailImageByImageLoader==" + imgurl);
		// With no url, or when the loader returns null, the default poster drawable is decoded and
		// shown instead.
		if (!SteelDataType.isEmpty(imgurl)) {

			asyncImageLoader.loadDrawable(imgurl, new AsyncImageLoader.ImageCallback() {

				@Override
				public void imageLoaded(Bitmap imageDrawable, String imageUrl) {

					// The bitmap is stored in detailImag, which clearCache checks before recycling
					// the drawable shown in the image view.
					detailImag = imageDrawable;
					
					Log.i("GGGG", "===imageLoaded=="+String.valueOf(detailImag));

					if (detailImag == null) {
						detailImag = BitmapFactory.decodeResource(getResources(), R.drawable.detail_big_image_default_icon);
					}
					if (detailImag != null && !detailImag.isRecycled()) {
						
						if(!propaganda){
							mDeatilImg.setImageResource(detailImag);
						}else {
							mPropagateDeatilImg.setImageBitmap(detailImag);
						}
					}

				}
			});
		} else {
			detailImag = BitmapFactory.decodeResource(getResources(), R.drawable.detail_big_image_default_icon);

			if(!propaganda){
				mDeatilImg.setImageResource(detailImag);
			}else {
				mPropagateDeatilImg.setImageBitmap(detailImag);
			}
			
		}

	}

	private void afterPlay() {
		// Adding runs on a worker: it writes the local cache, posts 100002 for the UI, sets
		// isAlreadyStow and then saves through getStowPlaybiz. Removing runs on the calling
		// thread, which is the UI thread when it comes through 10009.
		if (!isAlreadyStow) {

			thread = null;
			thread = new Thread(new Runnable() {

				@Override
				public void run() {
					MvStowRecord mvStowRecord = new MvStowRecord();
					mvStowRecord.setMvid(mvid);
					mvStowRecord.setMvname(mvname);
					mvStowRecord.setImgurl(imgurl);
					mvStowRecord.setGroupid(groupid);
					mvStowRecord.setmDoubanScore(mvProgram.getmDoubanScore());
					mvStowRecord.setMdefinition(mvProgram.getMdefinition());
					mvStowRecord.setDate(String.valueOf((SynchServerTimer
							.getDate().getTime())));
					// The record is tagged 1001 for group "2" and 1002 for every other group, and
					// the same tag goes to addMvStowRecord.
					int tagId;
					if ("2".equals(groupid)) {
						tagId = 1001;
						mvStowRecord.setTagId(1001);
					} else {
						tagId = 1002;
						mvStowRecord.setTagId(1002);
					}
					cacheData.addStowByid(mvStowRecord, groupid);
					mHandler.sendEmptyMessage(100002);
					isAlreadyStow = true;
					getStowPlaybiz.addMvStowRecord(mvStowRecord, tagId);
				}
			});
			thread.start();
		} else {
			boolean state = getStowPlaybiz.deletestow(mvid);
			if (state) {
				cacheData.deleteStowByid(mvid, groupid);
				mHandler.sendEmptyMessage(100004);
				isAlreadyStow = false;
			} else {
				mHandler.sendEmptyMessage(100005);
			}
		}
	}

	private void checkMovieCanPlay() {
		// An unplayable program hides the action buttons. A playable one shows them and the ring
		// frame, hides the episode button for group "2", and puts focus on play.
		if (!mvProgram.getMovieCanPlay()) {
			if(!propaganda){
				tvBtnafterplay.setVisibility(View.GONE);
				tvBtnAnthology.setVisibility(View.GONE);
			}
			tvBtnPlay.setVisibility(View.GONE);
		} else {
			ring_FrameLayout.setVisibility(View.VISIBLE);
			tvBtnPlay.setVisibility(View.VISIBLE);
			if(!propaganda){
				tvBtnafterplay.setVisibility(View.VISIBLE);
				if ("2".equals(groupid)) {
					tvBtnAnthology.setVisibility(View.GONE);
				} else {
					tvBtnAnthology.setVisibility(View.VISIBLE);
				}
			}
			tvBtnPlay.requestFocus();
		}
	}

	private void checkStowRecord() {
		// A non-empty stow id from cacheData means the program is already saved; that sets
		// isAlreadyStow and picks the button drawable for group "2" or for the others.
		String stowId = cacheData.getStowById(mvid, groupid);

		if (stowId != null && !"".equals(stowId)) {
			isAlreadyStow = true;
			if(!propaganda){
				if ("2".equals(groupid)) {
					tvBtnafterplay.setBackgroundResource(R.drawable.btn_detail_collect_select_selector);
				} else {
					tvBtnafterplay.setBackgroundResource(R.drawable.btn_detail_zhuiju_select_selector);
				}
			}
		} else {
			isAlreadyStow = false;
			if(!propaganda){
				if ("2".equals(groupid)) {
					tvBtnafterplay.setBackgroundResource(R.drawable.btn_detail_collect_cancel_selector);
				} else {
					tvBtnafterplay.setBackgroundResource(R.drawable.btn_detail_zhuiju_cancel_selector);
				}
			}
		}
	}

	private void initBaseView() {
		
		// Clears per-program state so that addSourceImg rebuilds the buttons and the next
		// selection of the detail page is treated as the first.
		isaddsourceFirst = true;
		recommendDataList = null;
		detailImgPath = null;
		isFirstSelectTvPlay = true;
		lastCheckButton = null;
		// INVISIBLE rather than GONE keeps the button's space in the layout while data loads.
		tvBtnPlay.setVisibility(View.INVISIBLE);
		ring_FrameLayout.setVisibility(View.GONE);
		if(!propaganda){
			currentDouBanIcon.setVisibility(View.GONE);
			currentDouBanScore.setText("");
			currentUpdateVolume.setText("");
			tvBtnafterplay.setVisibility(View.INVISIBLE);
			mDetailSouriceLayout.removeAllViews();
			mCommentLeftTitleView.setVisibility(View.GONE);
			
			if (commentView != null) {
				commentView.hideNoCommentAlert();
				commentView.showCommenTopView();
				commentView.resetCommentView();
			}
			if (photoView != null) {
				photoView.hideNoDataAlertView();
				photoView.showMessageAlertView();
				photoView.resetPhotoView();
			}
			tvBtnAnthology.setVisibility(View.INVISIBLE);
		}
		// The loading animation is posted one second ahead, and the base or volume broadcast
		// removes that message when data arrives sooner.
		System.gc();
		mHandler.sendEmptyMessageDelayed(100024,
				1000);
	}

	/**
	 * 设置左上角标
	 */
	private void setLeftTopTitle() {
		// The label comes from the group: "2" movie (with the episode button hidden), "8" variety,
		// "16" animation, "4" series, "256" documentary, "8192" open course. Any other group keeps
		// the previous label.
		if(!propaganda){
			if ("2".equals(groupid)) {
				tvTitleFlag.setText("电影");
				tvBtnAnthology.setVisibility(View.GONE);
			} else if ("8".equals(groupid)) {
				tvTitleFlag.setText("综艺");
			} else if ("16".equals(groupid)) {
				tvTitleFlag.setText("动漫");
			} else if ("4".equals(groupid)) {
				tvTitleFlag.setText("电视剧");
			} else if ("256".equals(groupid)) {
				tvTitleFlag.setText("纪录片");
			} else if ("8192".equals(groupid)) {
				tvTitleFlag.setText("公开课");
			}
		}
		if (StringUtils.isNotEmpty(mvname)) {
			mDetailTvName.setText(mvname);
		}
	}


	/**
	 * 剧集控制
	 */
	private void setPlayButtonWithVolume() {

		// Picks the episode and the label for the play button. For movies a record counts only
		// after more than 200 units of playtime, so "150" is ignored and "250" resumes; for other
		// groups a record always counts.
		boolean needRecord = false;

		if (mvPlayRecord != null) {
			playtime = mvPlayRecord.getTime();
			totletime = mvPlayRecord.getTotletime();
			// 电影的播放时间大于200才算看过
			if (mvPlayRecord.getGroupid().equals("2")) {
				if (SteelDataType.getInteger(playtime) > 200) {
					needRecord = true;
				}
			} else {
				needRecord = true;
			}
		} else {
			// Without a record in memory, the one in cacheData is fetched and kept for later
			// calls.
			mvPlayRecord = cacheData.getPlayRecord(mvProgram);
			if (mvPlayRecord != null) {
				playtime = mvPlayRecord.getTime();
				totletime = mvPlayRecord.getTotletime();
				// 电影的播放时间大于200才算看过
				if (mvPlayRecord.getGroupid().equals("2")) {
					if (SteelDataType.getInteger(playtime) > 200) {
						needRecord = true;
					}
				} else {
					needRecord = true;
				}
			}
		}

		if (needRecord) {
			// With a record, the button resumes that episode and source: other groups show the
			// episode name, movies show the resume text.
			volumeid = mvPlayRecord.getVolumeid();
			volumeindex = mvPlayRecord.getVolumeIndex();
			currentSourceId = mvPlayRecord.getSourceid();
			DebugUtil.i("lanmo", "=888888=currentSourceId ==" + currentSourceId);
			if (!"2".equals(groupid)) {
				tv_detail_tvplay_volume.setText(getVarietyName(volumeindex,
						groupid));
				tvBtnPlay
						.setBackgroundResource(R.drawable.btn_detail_play_selector);
			} else {

				tv_detail_tvplay_volume.setText("续播");

				String MODEL = Build.MODEL;
				// On one device model the button is widened through GetScreenSize.autofitX.
				if (!SteelDataType.isEmpty(MODEL) && MODEL.equals("MiBOX1S")) {
					tvBtnPlay.getLayoutParams().width = GetScreenSize
							.autofitX(450 / 3);
					tvBtnPlay.setLayoutParams(tvBtnPlay.getLayoutParams());
				}
				tvBtnPlay
						.setBackgroundResource(R.drawable.btn_detail_play_selector);
			}
		} else {
			// Without a usable record the selection is cleared; for groups other than "2" the
			// first episode of the first cached group is then chosen.
			volumeid = null;
			volumeindex = null;
			currentSourceId = null;
			DebugUtil.i("lanmo", "=9999999=currentSourceId ==" + currentSourceId);
			playtime = "0";
			if (!"2".equals(groupid)) {
				if (!SteelDataType.isEmpty(volumeGroupList)&&!SteelDataType.isEmpty(selectVolumeListMap)) {
					String groupinfo = volumeGroupList.get(0);
					if (selectVolumeListMap.containsKey(groupinfo)) {
						MvVolumelist firstVolume = selectVolumeListMap.get(
								groupinfo).get(0);
						// Indices of up to 8 characters are used as they are. Longer ones start
						// with an 8-character day, so when the first entry does not end in "01"
						// the group is searched for that day's "01" entry; for example day + "03"
						// at the front leads to day + "01". If none exists the first entry stays.
						if (firstVolume.getVolumeindex().length()<=8) {
							volumeid = firstVolume.getVolumeid();
							volumeindex = firstVolume.getVolumeindex();
							volumelist = firstVolume;
						} else {
							String date = "";
							if (firstVolume.getVolumeindex().length() > 8) {
								date = firstVolume.getVolumeindex().substring(
										0, 8);
							}
							if (!firstVolume.getVolumeindex().endsWith("01")) {
								int size = selectVolumeListMap.get(groupinfo)
										.size();
								for (int i = 1; i < size; i++) {
									MvVolumelist obj1 = selectVolumeListMap
											.get(groupinfo).get(i);
									if (obj1.getVolumeindex().length() > 8&& obj1.getVolumeindex().startsWith(date)&& obj1.getVolumeindex().endsWith("01")) {
										firstVolume = obj1;
										break;
									}
								}
								volumeid = firstVolume.getVolumeid();
								volumeindex = firstVolume.getVolumeindex();
								volumelist = firstVolume;
								String curVoloum = firstVolume.getVolumeindex();
								tv_detail_tvplay_volume.setText(getVarietyName(curVoloum, groupid));							
								DebugUtil.i("TAG", "curVoloum"+curVoloum);
							}else {
								volumeid = firstVolume.getVolumeid();
								volumeindex = firstVolume.getVolumeindex();
								volumelist = firstVolume;
								String curVoloum = selectVolumeListMap.get(groupinfo).get(0).getVolumeindex();
								tv_detail_tvplay_volume.setText(getVarietyName(curVoloum, groupid));	
								DebugUtil.i("TAG", "curVoloum"+curVoloum);
							}
						}
						
						// The label is set once more from whichever entry was chosen, which covers
						// the short-index path that did not set it.
						if (firstVolume != null) {
							String curVoloum = firstVolume.getVolumeindex();
							tv_detail_tvplay_volume.setText(getVarietyName(curVoloum, groupid));							
							DebugUtil.i("TAG", "curVoloum"+curVoloum);
						}
					}
				}

			} else {
				String model = Build.MODEL;
				if (!SteelDataType.isEmpty(model) && model.equals("MiBOX1S")) {

					tvBtnPlay.getLayoutParams().width = GetScreenSize
							.autofitX(150);
					tvBtnPlay.setLayoutParams(tvBtnPlay.getLayoutParams());
				}
				tv_detail_tvplay_volume.setText("播放");
			}
			tvBtnPlay.setBackgroundResource(R.drawable.btn_detail_play_selector);
		}

	}

	/**
	 * 返回当前的期数或集数
	 * 
	 * @param num_str
	 *            期数
	 * @param gstr
	 *            groupid
	 * @return 期数或集数的显示文字
	 */
	public String getVarietyName(String num_str, String gstr) {
		// Groups "8" and "256" show a period number. For an index of 8 or more characters,
		// characters 4 to 8 are used, so YYYYMMDD shows MMDD; shorter values appear whole. Other
		// groups show "第 5 集" for "5", and on one device model they widen the play button as a
		// side effect.
		String volumeName = "";
		if ("8".equals(gstr) || "256".equals(gstr)) {

			volumeName = "第"
					+ (num_str.length() >= 8 ? num_str.substring(4, 8)
							: num_str) + "期";
		} else {
			String model = Build.MODEL;
			if (!SteelDataType.isEmpty(model) && model.equals("MiBOX1S")) {

				tvBtnPlay.getLayoutParams().width = GetScreenSize
						.autofitX(680 / 4);
				tvBtnPlay.setLayoutParams(tvBtnPlay.getLayoutParams());
			}
			volumeName = "第 " + num_str + " 集";
		}
		return volumeName;
	}

	/**
	 * 判断是否有观看记录
	 */
	private void checkPlayAlready() {
		// Rereads the record from cacheData and sets isPlayerComplete when playtime equals the
		// total and is not "0". A record with playtime above 200 then selects its episode and
		// source; otherwise the selection is cleared and playtime becomes "0".
		boolean needRecord = false;

		mvPlayRecord = cacheData.getPlayRecord(mvProgram);

		if (mvPlayRecord != null) {
			playtime = mvPlayRecord.getTime();
			String totle = mvPlayRecord.getTotletime();
			if (StringUtils.isNotEmpty(playtime) && StringUtils.isNotEmpty(totle) && playtime.equals(totle) && (!playtime.equals("0"))) {
				isPlayerComplete = true;
			}
			if (SteelDataType.getInteger(playtime) > 200
					|| SteelDataType.getInteger(playtime) == 300) {
				needRecord = true;
			}
		}

		if (needRecord) {
			volumeid = mvPlayRecord.getVolumeid();
			volumeindex = mvPlayRecord.getVolumeIndex();
			currentSourceId = mvPlayRecord.getSourceid();
			DebugUtil.i("lanmo", "=101010=currentSourceId ==" + currentSourceId);
			if (!"2".equals(groupid)) {
				tv_detail_tvplay_volume.setText(getVarietyName(volumeindex,
						groupid));
				tvBtnPlay
						.setBackgroundResource(R.drawable.btn_detail_play_selector);
			} else {

				tv_detail_tvplay_volume.setText("续播");
				tvBtnPlay
						.setBackgroundResource(R.drawable.btn_detail_play_selector);
			}
		} else {
			volumeid = null;
			volumeindex = null;
			currentSourceId = null;
			DebugUtil.i("lanmo", "=121212=currentSourceId ==" + currentSourceId);
			playtime = "0";
			tvBtnPlay.setBackgroundResource(R.drawable.btn_detail_play_selector);
		}

	}


    private void initData() {

        // Screen size is needed by the photo view created in initView and initPropagandaView.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        mvProgram = GetMvBaseVolume.detailMvProgram;
        inflater = LayoutInflater.from(this.getApplicationContext());
        // The shared program is created when no loader made one yet, so mvProgram is set when this
        // method returns.
        if (mvProgram == null) {
            GetMvBaseVolume.detailMvProgram = new MvProgram();
            mvProgram = GetMvBaseVolume.detailMvProgram;
        }

        mParseUtil = new RingParseUtil(mHandler);
        // Registered before getSourceSortList replays broadcasts and before any load can finish.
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
            // Without a groupid extra the program is treated as group "2".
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
                // The loader reports the start and end of each volume load, and preloading waits
                // while one runs.
                isLoadVolumesStart = isStart;
            }
        });
        asyncImageLoader = new AsyncImageLoader();

        currentSourceRbList = new ArrayList<AutoRadioButton>();

        mGetLauncherPropertiesBiz = new GetLauncherPropertiesBiz(getApplicationContext());
        mGetLauncherPropertiesBiz.getLauncherProperties();
        defaultQuantity = mGetLauncherPropertiesBiz.getQuality();

        getStowPlaybiz = new GetStowPlaybiz(getApplicationContext());

        // Used until the application provides its own sort array.
        sourceSortBackupArray = SOURCE_SORT_BACKUP;

        initSourceImageIdMap();

        mGetMvBaseVolume = new GetMvBaseVolume(getApplicationContext(),
                mHandler, mvApplication);

        initLoadImageProperties();
        initQuantityIndexToIdMap();

        mOnKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Up from an action button jumps to the selected source button. Right looks for
                // the next focusable view in the detail body and otherwise moves to the last
                // recommendation; in promo mode it just consumes the key. Other keys fall through
                // and are not consumed.
                boolean isConsume = false;
                switch (v.getId()) {
                    case R.id.tv_detail_tvplay:
                    case R.id.tv_detail_tvanthology:
                    case R.id.tv_detail_tvafterplay:
                    case R.id.tv_detail_ring:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                isConsume = sourceItemRequestFocus();
                                break;
                            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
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
                                    if (propaganda) {
                                        return true;
                                    }
                                    mRecommScrollView.RequestLastViewFocus();
                                }
                                isConsume = true;
                                break;
                            }
                        }
                    default:
                        break;
                }
                return isConsume;
            }
        };

        mOnRecommendItemClick = new OnRecommendItemClick() {

            @Override
            public void onItemClick(final MvProgram program, View itemView) {
                // From now on back first hides overlays instead of closing the screen at once.
                isNeedFinish = false;

                String result = ActivityUtil.getActualGroupidByid(SteelDataType.getInteger(program.getGroupid()));
                // This group opens the album list instead of reloading this screen; the extras
                // come from the clicked program.
                if (result.equals("2048")) {

                    Intent intent = new Intent();
                    intent.setClass(PlayTVActivity.this, AblumListActivity.class);
                    intent.putExtra("mvid", program.getMvid());
                    intent.putExtra("groupid", result);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    getApplicationContext().startActivity(intent);

                    overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);

                } else {
                    // Any other group reloads this screen in place for the clicked program and
                    // refreshes the ring badge.
                    groupid = result;
                    if (!propaganda) {
                        mCommentLeftTitleView.setVisibility(View.GONE);
                    }
                    mvname = program.getMvname();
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

        // The ring request runs once during setup. Its message is handled on the main thread only
        // after onCreate returns, so the ring views exist by then.
        getSearchRingTag();

        getIntroduce = new GetIntroduceCallBack() {

            @Override
            public void setIntroduce(String introduceDest) {
                // The detail menu reports the introduction of the highlighted episode here, and
                // the introduction voice command reads it back.
                curIntroduceContent = introduceDest;
            }
        };

    }

    private void startLoadInitInfo(MvProgram program, ImageView imageview,
                                   boolean isNeedOrgin, boolean isFromLocal) {
        // Passes null as the image view and isXiriOnVideoDetail as the last argument.
        mGetMvDetailInfoBiz.startLoadInitInfo(program, null, isNeedOrgin,
                isXiriOnVideoDetail);
    }

    private boolean sourceItemRequestFocus() {
        // Focus goes to the current source's button, or else to the first checked button in
        // mCurSourceRecord. The return value tells the key listener whether the up key was
        // consumed.
        boolean isConsume = false;
        DebugUtil.i("detailtag", "===currentSourceId===" + currentSourceId);
        DebugUtil.i("detailtag", "===mCurSourceRecord===" + mCurSourceRecord);
        View view = mCurSourceRecord.get(currentSourceId);

        if (null == view) {
            Iterator iter = mCurSourceRecord.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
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
        // The detail page is inflated without a parent; the pager attaches it in instantiateItem.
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
        tv_detail_tv = rootPlayTvView
                .findViewById(R.id.tv_detail_one);
        tv_detail_jl = rootPlayTvView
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

        mDetailPropertyView = rootPlayTvView
                .findViewById(R.id.tv_detail_property_view);

        mDetailOtherPropertyView = rootPlayTvView
                .findViewById(R.id.tv_detail_two_property_view);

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
        // A minimum width of 150 pixels keeps the play button from collapsing around short text.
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
        // Opens the ring screen with the program name as the search keyword.
        ringButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(PlayTVActivity.this,
                        RingActivity.class);

                mIntent.putExtra("keyword", mvname);
                startActivity(mIntent);
            }

        });

        ring_FrameLayout = (FrameLayout) rootPlayTvView.findViewById(R.id.tv_detail_frame);
        ringSize_TextView = (TextView) rootPlayTvView.findViewById(R.id.tv_detail_ring_num);
        ring_ImageView = (ImageView) rootPlayTvView.findViewById(R.id.ring_ring_image);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean bl = true;
        lastKeydownCode = keyCode;
        // While the network alert is visible every key except menu is consumed, and back or escape
        // also hide the alert.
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
            // -1 is handled with the arrows. These keys are swallowed while the loading animation
            // runs or the alert is visible, so focus cannot wander during a load.
            case -1:
                if (animationImageView != null && netErrorAlertView != null) {
                    if (animationImageView.isAnimationRunning() || netErrorAlertView.getVisibility() == View.VISIBLE) {
                        DebugUtil.i("keytag", "===stop keydown and return true===");
                        return bl;
                    }
                }
                break;
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK: {

                // Back first deals with the alert: when it is visible (or missing) it is hidden if
                // isNeedFinish is false, otherwise the screen finishes. Next, a running animation
                // is hidden when isNeedFinish is false. Then an open episode menu closes, and
                // otherwise the screen finishes.
                if (netErrorAlertView == null || netErrorAlertView.getVisibility() == View.VISIBLE) {
                    if (!isNeedFinish) {
                        hideNetErrorMessage();
                        return true;
                    } else {
                        finishActivity();
                        return true;
                    }
                } else {
                    if (!isNeedFinish && animationImageView != null && animationImageView.isAnimationRunning()) {
                        hideAnimationView();
                        return true;
                    }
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
        return super.onKeyDown(keyCode, event);

    }

    private void showToastMessage(String textMessage, int length) {

        UniversalDialog.Builder builder = new UniversalDialog.Builder(getApplicationContext());
        // textMessage must not be null, since it is trimmed before it is shown.
        builder.showToastMessage(textMessage.trim(), length);
    }

    /**
     * 关闭当前Activity
     */
    private void finishActivity() {

        // Leaving the screen: when the application holds a local search match, the search results
        // screen opens again. Otherwise, unless the screen came from a voice recommendation,
        // MainActivity starts when ScreenManager.isExitsApp returns true.
        boolean isend;
        // 从语音过来，本地网络搜索，退出本界面时判断是否回到本地搜索界面
        boolean isReturnSearchResult = mvApplication.isHasLocalMatch();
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
            if (!isFromXiriRecommend) {
                isend = ScreenManager.isExitsApp("playtv");
                DebugUtil.i("detailtag", "===playtvactivity==isend==" + isend);
                if (isend) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
            }
        }
        finish();
    }

	class MenuOnClisckListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// The flag tells the menu's dismiss listener not to reload the sources, since playback
			// is starting.
			isMenuItemClick = true;
			mHandler.removeMessages(242424);
			mHandler.sendEmptyMessageDelayed(242424, 6800L);
			// tag layout: [1] position in group, [2] volume id, [3] group name
			Object[] tags = (Object[]) v.getTag();
			String selectPos = (String) tags[2];
			mCurGroup = (String) tags[3];
			int pos = (Integer) tags[1];
			// Choosing a different episode drops the saved position.
			if (volumeid != null && !selectPos.equals(volumeid))
				playtime = "0";
			isNeedContinuePlay = false;
			// Starts the clicked episode without looking at the record and without the saved
			// quality.
			getPlayUrlModel(pos, false, mCurGroup, false, false);
		}
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returning false suppresses the options menu; the menu key is handled in onKeyUp instead.
		return false;
	}

	private void initPropagandaView() {
		// Promo mode builds only the image, name, director, plot, play and ring views. Fields such
		// as tvBtnAnthology, tvBtnafterplay and mRecommScrollView stay null, which is why the rest
		// of the class checks propaganda before touching them.
		mPlayTvView = (ViewPager) findViewById(R.id.playtv_viewpage);
		rootPlayTvView = inflater.inflate(R.layout.tv_propagate_layout, null);
		commentView = new DoubanCommentsView(getApplicationContext());
		photoView = new DoubanPhotosShowView(getApplicationContext(),
				screenWidth, screenHeight);
		netErrorAlertView = rootPlayTvView.findViewById(R.id.neterroralert);
		mTimeAndDateView = (TimeAndDateView) rootPlayTvView
				.findViewById(R.id.date_layout);
		mDetailTvName = (TextView) rootPlayTvView
				.findViewById(R.id.tv_detail_name);
		tv_detail_tv = (RelativeLayout) rootPlayTvView
				.findViewById(R.id.tv_detail_one);
		mPropagateDeatilImg = (ImageView) rootPlayTvView
				.findViewById(R.id.tv_detail_img);
		mDetailTv_3_desc = (TextView) rootPlayTvView
				.findViewById(R.id.tv_detail_3_desc);
		mDetailTvPlot = (AutoTextView) rootPlayTvView
				.findViewById(R.id.tv_detail_tvplot_desc);
		tvBtnPlay = (RelativeLayout) rootPlayTvView
				.findViewById(R.id.tv_detail_tvplay);
		tvBtnPlay.setMinimumWidth(150);
		tv_detail_tvplay_volume = (AutoTextView) rootPlayTvView
				.findViewById(R.id.tv_detail_tvplay_volume);
		ringButton = (ImageView) rootPlayTvView
				.findViewById(R.id.tv_detail_ring);
		tvBtnPlay.setOnClickListener(this);
		tvBtnPlay.setOnFocusChangeListener(this);
		mPlayTvView.setOnPageChangeListener(this);
		tvBtnPlay.setOnKeyListener(mOnKeyListener);
		ringButton.setOnKeyListener(mOnKeyListener);
		ringButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(PlayTVActivity.this,
						RingActivity.class);
				mIntent.putExtra("keyword", mvname);
				// Unlike the listener in initView, this one also passes the cached song and hot
				// lists when ring_msg is non-empty.
				if (ring_msg != null && !"".equals(ring_msg)) {
					mIntent.putExtra("songlist", ring_msg);
					mIntent.putExtra("hotlist", ring_hot_msg);
				}
				startActivity(mIntent);
			}
		});
		ring_FrameLayout = (FrameLayout) rootPlayTvView
				.findViewById(R.id.tv_detail_frame);
		ringSize_TextView = (TextView) rootPlayTvView
				.findViewById(R.id.tv_detail_ring_num);
		ring_ImageView = (ImageView) rootPlayTvView
				.findViewById(R.id.ring_ring_image);
	}

	private void initSourceImageIdMap() {
		// Source names come from the cache and button images from the application; a source
		// without an image gets no button in addSourceImg.
		source_id_name_map = cacheData.getAllSourceGroup();
		source_imageid_map = mvApplication.getSource_imageid_map();
	}

	private void setMenuData(boolean needRecord) {
		// Runs only once a name and at least one cached group exist. It finds the group and
		// episode to highlight, from the record when there is one and otherwise the first
		// available, then builds or updates the matching menu.
		if (mvname != null && !"".equals(mvname) && selectVolumeListMap != null
				&& selectVolumeListMap.size() > 0) {
			boolean isPlay = false;
			String curVoloum = null;
			String curIntroduce = null;
			if (mvPlayRecord != null) {
				curVoloum = mvPlayRecord.getVolumeIndex();
				int ggpos = mvPlayRecord.getCurrentPage();
				String groupInfo = null;
				// The record's page number picks the group when it is in range.
				int gcount = volumeGroupList.size();
				if (ggpos >= 0 && ggpos < gcount) {
					groupInfo = volumeGroupList.get(ggpos);
				}
				// Otherwise the group is located by searching the cache for the record's index, or
				// for its id when there is no index.
				if (!StringUtils.isNotEmpty(groupInfo)) {
					Object[] gtags = null;
					if (StringUtils.isNotEmpty(mvPlayRecord.getVolumeIndex())) {
						gtags = getListTagByVolumeIndex(mvPlayRecord
								.getVolumeIndex());
					} else if (StringUtils.isNotEmpty(mvPlayRecord
							.getVolumeid())) {
						gtags = getListPositionByVolumeId(mvPlayRecord
								.getVolumeid());
					}
					if (gtags != null) {
						int gpos = (Integer) gtags[1];
						groupInfo = volumeGroupList.get(gpos);
						mCurGroup = groupInfo;
					}
				}
				if (StringUtils.isNotEmpty(groupInfo)
						&& selectVolumeListMap.containsKey(groupInfo)) {
					for (MvVolumelist temp : selectVolumeListMap.get(groupInfo)) {
						// An entry matches the record by volume id or by index. Until a match is
						// found mCurGroup is cleared, so a group without the recorded episode
						// yields no current group.
						if (temp != null
								&& ((StringUtils.isNotEmpty(mvPlayRecord
										.getVolumeid()) && mvPlayRecord
										.getVolumeid()
										.equals(temp.getVolumeid())) || (StringUtils
										.isNotEmpty(mvPlayRecord
												.getVolumeIndex()) && mvPlayRecord
										.getVolumeIndex().equals(
												temp.getVolumeindex())))) {
							curVoloum = temp.getVolumeindex();
							mCurGroup = groupInfo;
							isPlay = true;
							break;
						} else if (!isPlay) {
							mCurGroup = null;
						}
					}
				} else {
					mCurGroup = null;
				}
				// When no group holds the record, the first cached group and its first episode are
				// used instead.
				if (!StringUtils.isNotEmpty(mCurGroup)) {
					if (volumeGroupList != null) {
						int count = volumeGroupList.size();
						for (int i = 0; i < count; i++) {
							String groupinfo = volumeGroupList.get(i);
							if (selectVolumeListMap.containsKey(groupinfo)) {
								MvVolumelist firstVolume = selectVolumeListMap
										.get(groupinfo).get(0);
								if (firstVolume != null) {
									curVoloum = selectVolumeListMap
											.get(groupinfo).get(0)
											.getVolumeindex();
									curIntroduce = selectVolumeListMap
											.get(groupinfo).get(0)
											.getIntroduction();
									mCurGroup = groupinfo;
									break;
								}
							}
						}
					}
				}
			} else {
				if (volumeGroupList != null) {
					int count = volumeGroupList.size();
					for (int i = 0; i < count; i++) {
						String groupinfo = volumeGroupList.get(i);
						if (selectVolumeListMap.containsKey(groupinfo)) {
							MvVolumelist firstVolume = selectVolumeListMap
									.get(groupinfo).get(0);
							mCurrentPos = 0;
							if (firstVolume != null) {
								// Without a record the same-day "01" search applies, and
								// mCurrentPos keeps the position found, which the play button
								// later uses.
								if (firstVolume.getVolumeindex().length() > 8
										|| firstVolume.getVolumeindex()
												.endsWith("01")) {
									String date = "";
									if (firstVolume.getVolumeindex().length() > 8) {
										date = firstVolume.getVolumeindex()
												.substring(0, 8);
									}
									if (selectVolumeListMap.get(groupinfo)
											.size() > 1) {
										int size = selectVolumeListMap.get(
												groupinfo).size();
										for (int j = 1; j < size; j++) {
											MvVolumelist obj1 = selectVolumeListMap
													.get(groupinfo).get(j);
											if (obj1.getVolumeindex().length() > 8
													&& obj1.getVolumeindex()
															.startsWith(date)
													&& obj1.getVolumeindex()
															.endsWith("01")) {
												firstVolume = obj1;
												mCurrentPos = j;
												break;
											}
										}
									}
								}
								curVoloum = firstVolume.getVolumeindex();
								curIntroduce = firstVolume.getIntroduction();
								mCurGroup = groupinfo;
								break;
							}
						}
					}
				}
			}

			// Nothing is updated when the chosen group is not cached.
			if (selectVolumeListMap.containsKey(mCurGroup)) {
				DebugUtil.i("XXX", "PALYTV updateView");
				if (curVoloum != null) {
					if (("8".equals(groupid) || "256".equals(groupid))
							&& mvProgram.isHasIntroduction()) {
						if (mvVarietyDetailMenu == null) {
							mvVarietyDetailMenu = new VarietyMenu(
									getApplicationContext(), mHandler);
							mvVarietyDetailMenu
									.setMenuOnclickListener(new MenuOnClisckListener());
							mvVarietyDetailMenu
									.setOnMenuItemSelectedListener(this);
							mvVarietyDetailMenu
									.setOnDismissListener(new PopupWindow.OnDismissListener() {

										@Override
										public void onDismiss() {
											// Closing the menu without choosing an entry reloads
											// the source buttons for the current volume.
											if (!isMenuItemClick) {
												handlerOnMenuItemSelect(true,
														volumeid);
											}
											isMenuItemClick = false;

										}
									});
						}
						mvVarietyDetailMenu.clearAllViews();
						mvVarietyDetailMenu.updateView(selectVolumeListMap,
								curVoloum, mCurGroup, volumeGroupList, isPlay,
								needRecord);
					} else {
						if (mvDetailMenu == null) {
							mvDetailMenu = new MvDetailMenu(
									getApplicationContext(), mHandler);
							mvDetailMenu
									.setMenuOnclickListener(new MenuOnClisckListener());
							mvDetailMenu.setOnMenuItemSelectedListener(this);
							mvDetailMenu
									.setOnDismissListener(new PopupWindow.OnDismissListener() {

										@Override
										public void onDismiss() {
											mvDetailMenu
													.stopIntroduceViewMarqee();
											if (!isMenuItemClick) {
												handlerOnMenuItemSelect(true,
														volumeid);
											}
											isMenuItemClick = false;
										}
									});
						}
						mvDetailMenu.clearAllViews();
						// The first introduction is kept so that the introduction voice command
						// has text even when the menu is closed.
						curIntroduceContent = curIntroduce;
						initIntroduceContent = curIntroduceContent;
						mvDetailMenu.updateView(selectVolumeListMap, curVoloum,
								curIntroduce, mvname, mCurGroup,
								volumeGroupList, groupid, isPlay, needRecord,
								getIntroduce);
					}
				}
			}
		}
	}

	private Object[] getListTagByVolumeIndex(String volumeIndex) {
		// Returns {position in group, group index}, or null when nothing matches. The inner break
		// ends only one group, so when several groups hold the same index the last group wins.
		Object[] pos = null;
		if (StringUtils.isNotEmpty(volumeIndex) && selectVolumeListMap != null
				&& selectVolumeListMap != null) {
			int size = volumeGroupList.size();
			for (int i = 0; i < size; i++) {
				String groupName = volumeGroupList.get(i);
				ArrayList<MvVolumelist> volimeListData = selectVolumeListMap
						.get(groupName);
				if (volumeIndex != null && volimeListData != null) {
					int count = volimeListData.size();
					for (int j = 0; j < count; j++) {
						final MvVolumelist tempVolume = volimeListData.get(j);
						if (StringUtils.isNotEmpty(volumeIndex)
								&& volumeIndex.equals(tempVolume
										.getVolumeindex())) {
							pos = new Object[] { j, i };
							break;
						}
					}
				}
			}
			return pos;
		}
		return pos;
	}

	@Override
	public void onClick(View v) {
		// Each button only posts a handler code, so the work runs after the click returns: 100007
		// plays, 10008 opens the episode menu, 10009 toggles the favorite.
		switch (v.getId()) {
		case R.id.tv_detail_tvplay:
			mHandler.sendEmptyMessage(100007);
			break;
		case R.id.tv_detail_tvanthology:
			mHandler.sendEmptyMessage(10008);
			break;
		case R.id.tv_detail_tvafterplay:
			mHandler.sendEmptyMessage(10009);
			break;
		default:
			break;
		}
	}

	private void getSourceSortList() {
		// This method starts a load or replays one. The loading animation is posted for one second
		// later.
		mHandler.sendEmptyMessageDelayed(100024, 1000L);
		if (isXiriOnVideoDetail) {
			mvProgram.setIsShowRecommendCompleted(false);
		}
		if (isFromMovieActivity) {
			mvProgram.setIsStartLoadDetaiInfo(false);
		}
		// A voice entry without a running load starts a new one, and replaces the shared program
		// when that program holds a different id.
		if (isXiriOnVideoDetail && !mvProgram.getIsStartLoadDetailInfo()) {
			if (!mvid.equals(mvProgram.getMvid())) {
				GetMvBaseVolume.detailMvProgram = new MvProgram();
				mvProgram = GetMvBaseVolume.detailMvProgram;
				mvProgram.setMvid(mvid);
				mvProgram.setGroupid(groupid);
				mvProgram.setMvname(mvname);
			}
			startLoadInitInfo(mvProgram, null, false, isXiriOnVideoDetail);
		} else {
			Log.i("GGGG", "=======detailImgPath======" + detailImgPath);
			// Otherwise whatever the shared program already holds is replayed: the cached poster,
			// then the base, volume and recommendation broadcasts as if they had just arrived.
			if (mvProgram.getIsDetailImageLoadCompleted()
					&& mvProgram.getDetailImage() != null
					&& !mvProgram.getDetailImage().isRecycled()
					&& SteelDataType.isEmpty(detailImgPath)) {
				Message message = Message.obtain();
				message.what = 100031;
				message.obj = mvProgram.getDetailImage();
				mHandler.sendMessageDelayed(message, 680L);
			}
			if (mvProgram.getIsBaseLoadCompleted()) {
				sendBroadcast(new Intent("com.load.detail.base.success"));
			}
			if (mvProgram.getIsVolumeLoadCompleted()) {
				sendBroadcast(new Intent("com.load.detail.volume.success"));
			}
			if ((mvProgram.getRecommendList() != null)
					&& (mvProgram.getRecommendList().size() > 0)) {
				sendBroadcast(new Intent("com.load.detail.recommand.success"));
			}
		}
	}

	private void getPlayUrlModel(int pos, boolean needRecord, String group,
			boolean isXiri, boolean isNeedRecordQuality) {
		// Picks the episode to play: with needRecord and a record, the record's group and its
		// index or id; otherwise the entry at pos in group. If nothing is found, the entry at pos
		// is used when the group is cached. Calls inside the double-click window do nothing.
		if (!TVUtil.isFastDoubleClick()) {
			volumelist = null;
			if (needRecord) {
				if (mvPlayRecord == null) {
					if (selectVolumeListMap.get(group) != null) {
						volumelist = selectVolumeListMap.get(group).get(pos);
						volumeid = volumelist.getVolumeid();
						volumeindex = volumelist.getVolumeindex();
					}
				} else {
					int curPage = mvPlayRecord.getCurrentPage();
					String groupInfo = mvPlayRecord.getGroupInfo();
					if (!StringUtils.isNotEmpty(groupInfo)) {
						// A record without group info uses the group at its page number when that
						// page exists.
						if (curPage < volumeGroupList.size()) {
							groupInfo = volumeGroupList.get(curPage);
						}
					}
					if (volumeGroupList.contains(groupInfo)) {
						ArrayList<MvVolumelist> volumeList = selectVolumeListMap
								.get(groupInfo);
						if (volumeList != null) {
							int size = volumeList.size();
							for (int i = 0; i < size; i++) {
								MvVolumelist tempVolume = volumeList.get(i);
								if (!SteelDataType.isEmpty(volumeindex)) {
									if (tempVolume != null
											&& tempVolume.getVolumeindex()
													.equals(volumeindex)) {
										volumelist = tempVolume;
										break;
									}
								} else if (!SteelDataType.isEmpty(volumeid)) {
									if (tempVolume != null
											&& tempVolume.getVolumeid().equals(
													volumeid)) {
										volumelist = tempVolume;
										break;
									}
								}
							}
						}
					}
				}
			} else {
				if (selectVolumeListMap.get(group) != null) {
					volumelist = selectVolumeListMap.get(group).get(pos);
					volumeid = volumelist.getVolumeid();
					volumeindex = volumelist.getVolumeindex();
				}
			}
			// fall back to the volume at the given position in the group
			if (null == volumelist && selectVolumeListMap.containsKey(group)) {
				ArrayList<MvVolumelist> vlt = selectVolumeListMap.get(group);
				if (null != vlt && vlt.size() > pos) {
					volumelist = vlt.get(pos);
					volumeid = volumelist.getVolumeid();
					volumeindex = volumelist.getVolumeindex();
				}
			}
			// startPlayVideo opens the player, and startGetPlayUriThread then resolves the URL
			// that the player is sent by broadcast.
			if (volumelist != null) {
				volumeid = volumelist.getVolumeid();
				volumeindex = volumelist.getVolumeindex();
				if (isXiri) {
					startPlayVideo(true, isNeedRecordQuality);
				} else {
					startPlayVideo(false, isNeedRecordQuality);
				}
				startGetPlayUriThread(isNeedRecordQuality);
			}
		}
	}

	private boolean isMovieUrlCanPlay(LinkedHashMap<String, Object> resultMap) {
		// Playable when any of the hd, sd, hd2 or bd lists (checked in that order) is non-empty;
		// only the list sizes count, not whether their URLs were filled in.
		boolean result = false;
		if (resultMap != null && resultMap.size() > 0) {
			if (resultMap.get("hd_url_model") != null
					&& ((ArrayList) resultMap.get("hd_url_model"))
							.size() > 0) {
				result = true;
			}
			if (!result
					&& resultMap.get("sd_url_model") != null
					&& ((ArrayList) resultMap.get("sd_url_model"))
							.size() > 0) {
				result = true;
			}
			if (!result
					&& resultMap.get("hd2_url_model") != null
					&& ((ArrayList) resultMap.get("hd2_url_model"))
							.size() > 0) {
				result = true;
			}
			if (!result
					&& resultMap.get("bd_url_model") != null
					&& ((ArrayList) resultMap.get("bd_url_model"))
							.size() > 0) {
				result = true;
			}

		}
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// While the network alert shows, every key-up except menu is consumed.
		if(netErrorAlertView!=null&&netErrorAlertView.getVisibility()==View.VISIBLE){//在网络故障，网络不可用的情况下
			if(keyCode==KeyEvent.KEYCODE_MENU){//直接处理菜单事件

			}else{//处理空
				return true;
			}
		}
		switch(event.getKeyCode()) {
			case KeyEvent.KEYCODE_MENU:
				// Only when isDown is false does the menu key toggle the episode popup, and never
				// for group "2".
				if(isDown){

				}else{
					if(!"2".equals(groupid)){//电影没有菜单
						if(("8".equals(groupid) || "256".equals(groupid)) && mvProgram.isHasIntroduction()){
							if (mvVarietyDetailMenu != null) {
								if (mvVarietyDetailMenu.isShowing()) {
									mvVarietyDetailMenu.dismiss();
								} else {
									mvVarietyDetailMenu.clearAllViews();
									mvVarietyDetailMenu.setMenuBackground();
									setMenuData(false);
									mvVarietyDetailMenu.setOutsideTouchable(true);
									mvVarietyDetailMenu.setFocusable(true);
									if (!propaganda) {
										mvVarietyDetailMenu.showAtLocation(mDeatilImg,
												Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
									} else {
										mvVarietyDetailMenu.showAtLocation(mPropagateDeatilImg,
												Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
									}
								}
							}
						}else{
							if (mvDetailMenu != null) {
								if (mvDetailMenu.isShowing()) {
									mvDetailMenu.dismiss();
								} else {
									mvDetailMenu.clearAllViews();
									mvDetailMenu.setMenuBackground();
									setMenuData(false);
									mvDetailMenu.setOutsideTouchable(true);
									mvDetailMenu.setFocusable(true);
									if (!propaganda) {
										mvDetailMenu.showAtLocation(mDeatilImg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
									} else {
										mvDetailMenu.showAtLocation(mPropagateDeatilImg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
									}
								}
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

	@Override
	public void onMenuItemSelected(View parent, View view, int position,boolean isLoadSource) {
		Log.i("GGGG", "======onMenuItemSelected======");
		String selectVolumeId = null;
		Object[] tags =(Object[]) view.getTag();
		if(tags != null){
			selectVolumeId = (String) tags[2];
		}
		int pos = (Integer) tags[1];
		String index = (String)tags[3];
		DebugUtil.i("TAG", "greoup == "+index +" pos =" + pos);
		MvVolumelist selectVolume = selectVolumeListMap.get(index).get(pos);
		int groupIndex = 0;
		int size = volumeGroupList.size();
		for(int i = 0 ;i < size ; i++){
			String groupName = volumeGroupList.get(i);
			if(groupName.equals(index)){
				groupIndex = i;
				break;
			}
		}
		if(selectVolume != null){
			// Positions 100022 and 100023 ask for groups after or before the focused one; no
			// preload starts while a volume load runs.
			if(!isLoadVolumesStart && volumeGroupList.size() > groupIndex -1){
				if(position == 100022 || position == 100023){
					preLoadVolumeList(position, groupIndex);
				}

			}
			String selectIndex = selectVolume.getVolumeindex();
			if(mvDetailMenu != null){
				mvDetailMenu.setCurrentIndex(selectIndex);
			}
			if(mvVarietyDetailMenu != null){
				mvVarietyDetailMenu.setCurrentIndex(selectIndex);
			}
			DebugUtil.i("TAG", "selectIndex =="+selectIndex);
			handlerOnMenuItemSelect(isLoadSource, selectVolumeId);
		}
	}

	@Override
	public void onExecute(Intent intent) {
		mFeedback.begin(intent);
		// Only commands addressed to this scene are handled, although Feedback.begin is called for
		// every intent.
		if (intent.hasExtra("_scene")
				&& intent.getStringExtra("_scene").equals(
				"com.smart.comprehensive.activity.PlayTVActivity")) {
			if (intent.hasExtra("_command")) {
				// 更新语音助手的使用状态
				ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
				String command = intent.getStringExtra("_command");
				if (StringUtils.isNotEmpty(command)) {
					if ("episode".equals(command)) {
						String action = intent.getStringExtra("_action");
						// Groups "2", "8", "256" and "1024" answer episode requests with a spoken
						// refusal; the other groups play the asked episode when the action is
						// INDEX.
						if ("2".equals(groupid)) {

							mFeedback.feedback("电影不支持选集功能",
									4);
						}else if ("8".equals(groupid)) {
							mFeedback.feedback("综艺不支持选集功能",
									4);
						}else if ("256".equals(groupid)) {
							mFeedback.feedback("纪录片不支持选集功能",
									4);
						}else if ("1024".equals(groupid)) {
							mFeedback.feedback("体育不支持选集功能",
									4);
						} else if ("INDEX".equals(action)) {
							int index = intent.getIntExtra("index", 0);
							xiriEpisodeIndex(""+index);
						}
					} else if ("operate".equals(command)) {
						String values = intent.getStringExtra("operate");
						if ("最后一集".equals(values) || "我想看最后一集".equals(values)) {
							String showInfo = values;

							mFeedback.feedback(showInfo,
									2);
							xiriEpisodeLastEpisode();
						}else if ("最后一期".equals(values) || "我想看最后一期".equals(values)) {
							String showInfo = values;

							mFeedback.feedback(showInfo,
									2);
							xiriEpisodeLastEpisode();
						}else if ("最新一期".equals(values) || "我想看最新一期".equals(values)) {
							String showInfo = values;

							mFeedback.feedback(showInfo,
									2);
							xiriLastVariety();
						}else if ("豆瓣评论".equals(values)){
							String showInfo = values;
							mFeedback.feedback(showInfo, 2);
							// With three pages the comments are page 1; with fewer, page 0.
							if(viewList.size() > 2){//视频剧照，影评，详情
								mPlayTvView.setCurrentItem(1);
							}else{//影评和详情
								mPlayTvView.setCurrentItem(0);
							}
						}else if("视频剧照".equals(values)){
							String showInfo = values;
							mFeedback.feedback(showInfo, 2);
							mPlayTvView.setCurrentItem(0);
						}
						else if ("返回".equals(values) || "返回上级界面".equals(values) || "退出".equals(values) || "关闭".equals(values)) {
							String showInfo = values;
							mFeedback.feedback(showInfo, 2);

							// Back on a side page moves one page toward the detail page; on the
							// detail page it closes a menu or the screen.
							if(mCurrentSeletePage != viewList.size() - 1){
								mPlayTvView.setCurrentItem(mCurrentSeletePage + 1);
							}else{
								xiriBack();
							}

						} else if ("打开菜单".equals(values) || "菜单".equals(values) ||
								"集数".equals(values) || "集数列表".equals(values) ||
								"所有集数".equals(values) || "打开选集".equals(values) ||
								"选集".equals(values) || "打开选集列表".equals(values) || "打开集数列表".equals(values)
								) {

							if (groupid != null
									&& "2".equals(groupid)) {

								String showInfo = "电影或者体育节目没有集数菜单";

								mFeedback.feedback(showInfo, 4);
							} else if("1024".equals(groupid)){

								String showInfo = "电影或者体育节目没有集数菜单";

								mFeedback.feedback(showInfo, 4);
							}
							else {
								String showInfo = values;
								xiriShowAnthology(showInfo);
							}

						} else if ("关闭菜单".equals(values) || "关闭选集列表".equals(values) || "关闭选集".equals(values)) {
							xiriCloseAnthology();
						} else if ("播放".equals(values) || "续播".equals(values)) {
							String showInfo = values;

							tvBtnPlay.requestFocus();
							mHandler.sendEmptyMessage(100007);
							mFeedback.feedback(showInfo, 2);
						} else if ("收藏".equals(values) || "追剧".equals(values)) {
							String showInfo = values;

							xiriAfterPlay();
							mFeedback.feedback(showInfo, 2);
						} else if ("取消收藏".equals(values) || "取消追剧".equals(values) || "取消".equals(values)) {
							String showInfo = values;

							xiriCancelAfterPlay();
							mFeedback.feedback(showInfo, 2);
						} else if ("简介".equals(values) || "剧情简介".equals(values) || "剧情".equals(values)) {
							if (mvDetailMenu != null
									&& mvDetailMenu.isShowing()) {
								mFeedback.feedback(curIntroduceContent,
										2);
							} else {
								mFeedback.feedback(initIntroduceContent,
										2);
							}
						} else if ("彩铃".equals(values)) {
							 ringButton.requestFocus();
							 Intent mIntent = new Intent(
							 PlayTVActivity.this,
							 RingActivity.class);
							 mIntent.putExtra("keyword", mvname);
							 if (ring_msg != null
							 && !"".equals(ring_msg)) {
							 mIntent.putExtra("songlist", ring_msg);
							 mIntent.putExtra("hotlist", ring_hot_msg);
							 }
							 mFeedback.feedback("彩铃", 2);
							 startActivity(mIntent);
						}
					} else if (command.startsWith("source")) {
						// The command is "source" followed by the source id, so "source16" selects
						// id "16"; the spoken name is in the extra of the same key.
						String name = intent.getStringExtra(command);
						String id = command.substring(6);
						xiriSourceRecord(id);
						mFeedback.feedback("选择源：" + name,
								2);
					} else if ("select".equals(command)) {
						int row = -1;
						if (intent.hasExtra("row")) {
							row = intent.getIntExtra("row", -1);
						}

						int index = intent.getIntExtra("index", -1);
						// Only positions 1 to 7 with no row above 0 are accepted; they map onto
						// the recommendation keys, so index 3 becomes key "1150000002".
						if (index >= 1 && index <= 7 && row < 1) {
							mFeedback.feedback("第" + index + "个",
									2);
							index += 1150000000 - 1;
							xiriRecommendBySelected(index + "");
						} else {
							if (row == -1)
								mFeedback.feedback("没有第" + index + "个",
										4);
							else
								mFeedback.feedback("没有第" + row + "行第" + index
										+ "个", 4);
						}
					}else if(command.startsWith("intro")){
						// "intro" plus a number asks the open menu for that entry's introduction;
						// the variety menu gets mode 1 here and mode 0 for "tintro".
						String cmd = command.substring(5);
						int pos = SteelDataType.getInteger(cmd);

						if(mvDetailMenu != null && mvDetailMenu.isShowing()){
							String intro = mvDetailMenu.varietyUpItemClick(pos);
							if(StringUtils.isNotEmpty(intro)){
								mFeedback.feedback(intro, 2);
							}else{
								mFeedback.feedback("没有找到对应的剧集", 4);
							}
						}
						if(mvVarietyDetailMenu != null && mvVarietyDetailMenu.isShowing()){
							String intro = mvVarietyDetailMenu.varietyUpItemClick(pos,1);
							if(StringUtils.isNotEmpty(intro)){
								mFeedback.feedback(intro, 2);
							}else{
								mFeedback.feedback("没有找到对应的剧集", 4);
							}
						}
					}else if(command.startsWith("tintro")){
						// "tintro" is six characters, so the number starts at index 6.
						String cmd = command.substring(6);
						int pos = SteelDataType.getInteger(cmd);
						if(mvDetailMenu != null && mvDetailMenu.isShowing()){
							String intro = mvDetailMenu.varietyUpItemClick(pos);
							if(StringUtils.isNotEmpty(intro)){
								mFeedback.feedback(intro, 2);
							}else{
								mFeedback.feedback("没有找到对应的剧集", 4);
							}
						}
						if(mvVarietyDetailMenu != null && mvVarietyDetailMenu.isShowing()){
							String intro = mvVarietyDetailMenu.varietyUpItemClick(pos,0);
							if(StringUtils.isNotEmpty(intro)){
								mFeedback.feedback(intro, 2);
							}else{
								mFeedback.feedback("没有找到对应的剧集", 4);
							}
						}
					}else if(command.startsWith("down")){
						// "down" plus a number selects an entry further down the open menu.
						String cmd = command.substring(4);
						int pos = SteelDataType.getInteger(cmd);

						if(mvDetailMenu != null && mvDetailMenu.isShowing()){
							String intro = mvDetailMenu.varietyDownItemSelect(pos);
							if(StringUtils.isNotEmpty(intro)){
								mFeedback.feedback(intro, 2);
							}else{
								mFeedback.feedback("暂不支持该功能", 4);
							}
						}
						if(mvVarietyDetailMenu != null && mvVarietyDetailMenu.isShowing()){
							String intro = mvVarietyDetailMenu.varietyDownItemSelect(pos);
							if(StringUtils.isNotEmpty(intro)){
								mFeedback.feedback(intro, 2);
							}else{
								mFeedback.feedback("暂不支持该功能", 4);
							}
						}
					}else if(command.startsWith("recommend")){
						// "recommend" plus an id opens that recommendation in place.
						xiriRecommend(command);
					}

				} else {
					mFeedback.feedback("暂不支持此功能", 1);
				}
			}
		}
	}

	@Override
	public String onQuery() {
		String screnceId = "com.smart.comprehensive.activity.PlayTVActivity";
		HashMap<String ,String[]> commands = new HashMap<String, String[]>();
		HashMap<String ,String[]> fuzzayWords = new HashMap<String, String[]>();
		ArrayList<String> oprateList = new ArrayList<String>();

		// The photo phrase is offered only when photos exist and the pager is on index 1.
		if (photoView != null && photoView.getImageCount() > 0 && mPlayTvView.getCurrentItem()== 1) {


			oprateList.add("视频剧照");

		}

		String operateKey = "operate";
		String[] operateCmdKey = {"$W(operate)"};
		String[] operateFuzzayValue ;

		// The full command set is registered only on the last page, the detail page (the pager keeps
		// a larger index when its pages shrink). On every other page only the operate phrases
		// gathered so far are registered.
		if(mPlayTvView.getCurrentItem() >= viewList.size() - 1) {
			String episodeKey = "episode";
			String[] episodeCmdKey = {"$P(_EPISODE)"};

			String selectKey = "select";
			String[] selectCmdKey = {"$P(_SELECT)"};



			oprateList.add("返回");
			oprateList.add("返回上级界面");
			oprateList.add("退出");


			// Menu phrases are skipped for groups "2" and "1024". The last-episode phrase depends
			// on the group, and the synopsis phrases exist only for group "4".
			if (!groupid.equals("2") && !groupid.equals("1024")) {//电影没有菜单
				oprateList.add("打开菜单");
				oprateList.add("菜单");
				oprateList.add("集数");
				oprateList.add("集数列表");
				oprateList.add("所有集数");
				oprateList.add("打开选集");
				oprateList.add("打开选集列表");
				oprateList.add("打开集数列表");
				oprateList.add("选集");
				if ("8".equals(groupid)) {
					oprateList.add("最新一期");
					oprateList.add("我想看最新一期");
				} else if ("256".equals(groupid)) {
					oprateList.add("最后一期");
					oprateList.add("我想看最后一期");
				} else {
					oprateList.add("最后一集");
					oprateList.add("我想看最后一集");
				}
				if("4".equals(groupid)){
					oprateList.add("简介");
					oprateList.add("剧情简介");
					oprateList.add("剧情");
				}

				oprateList.add("关闭菜单");
				oprateList.add("关闭选集列表");
				oprateList.add("关闭选集");
			}
			oprateList.add("播放");
			oprateList.add("续播");
			// The comments phrase
			// is offered only outside promo mode and only when comments exist.
			if (!propaganda && commentView != null && mCommentLeftTitleView.getVisibility()== View.VISIBLE && commentView.getCommentsCount() > 0 && mPlayTvView.getCurrentItem() == 2) {
				oprateList.add("豆瓣评论");
			}



			if (!propaganda)  {//添加标识判断，如果是宣传片了，那么就不显示此菜单
				if (StringUtils.isNotEmpty(groupid) && groupid.equals("2")) {
					oprateList.add("收藏");
					oprateList.add("取消收藏");

				} else {
					oprateList.add("追剧");
					oprateList.add("取消追剧");

				}
			}
			oprateList.add("取消");

			oprateList.add("彩铃");
			// The gathered phrases become the fuzzy words of the single operate command.
			operateFuzzayValue = StringUtils.ListToString(oprateList);

			commands.put(episodeKey, episodeCmdKey);

			commands.put(selectKey, selectCmdKey);
			commands.put(operateKey, operateCmdKey);
			fuzzayWords.put(operateKey, operateFuzzayValue);

			// Recommendation and source phrases are added as separate commands with their own
			// keys.
			xiriSetRecommendArray(commands, fuzzayWords);
			xiriSetResourceRecord(commands, fuzzayWords);


			//如果综艺菜单显示
			if (mvVarietyDetailMenu != null && mvVarietyDetailMenu.isShowing()) {
				// An open menu adds its own entry commands and returns the maps to use from then
				// on.
				HashMap[] tag = mvVarietyDetailMenu.getVarietyXiriData(commands, fuzzayWords);
				commands = tag[0];
				fuzzayWords = tag[1];

			}

			//如果电影，电视剧，动漫菜单显示
			if (mvDetailMenu != null && mvDetailMenu.isShowing()) {

				HashMap[] tag = mvDetailMenu.getVarietyXiriData(commands, fuzzayWords);
				commands = tag[0];
				fuzzayWords = tag[1];

			}
		}else {


			operateFuzzayValue = StringUtils.ListToString(oprateList);
			commands.put(operateKey, operateCmdKey);
			fuzzayWords.put(operateKey, operateFuzzayValue);
		}

		JSONObject cmdJson = null;
		try {
			cmdJson = JsonUtil.makeScenceJson(screnceId, commands, fuzzayWords, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cmdJson.toString();
	}

	private void xiriEpisodeIndex(String index) {
		String espode = index;
		DebugUtil.i("TAG", "espode ==" + espode);
		if (!StringUtils.isNotEmpty(espode)) {
			showToastMessage("集数信息错误，请重试", 2000);
		} else {
			// The requested number is checked against the program's update count, so an update
			// count of 20 rejects 25. With no cache or a zero count the program is reported as
			// having no episodes.
			int updateVolume = SteelDataType.getInteger(mvProgram.getUpdateVolume());
			if ((selectVolumeListMap != null) && (updateVolume > 0)) {
				DebugUtil.i("GGGG", "原来的：= " + selectVolumeListMap.size() + ", totalVolumes = " + totalVolumes);
				if (((updateVolume > 0) && (selectVolumeListMap != null)) && (SteelDataType.getInteger(espode) > updateVolume)) {
					mFeedback.feedback("没有第" + espode + "集！", 4);
				} else {
					mFeedback.feedback("第" + espode + "集", 2);
					getAppointeVolumeByEposide(espode);
				}
			} else {// 没有集数
				Message msg = new Message();
				msg.what = 100014;
				msg.obj = "该节目没有任何集数，不可播放";
				DebugUtil.i("TAG", "该节目没有任何集数，不可播放");
				mHandler.sendMessage(msg);
			}

		}
	}

	/**
	 * 根据分集id，在选集缓存里面找到，返回一个对象，该对象告知mvVolumeId属于哪个组和在该组的位置
	 */
	private Object[] getListPositionByVolumeId(String volumeId) {
		// The same search as getListTagByVolumeIndex but by volume id; it returns {position, group
		// index}, and a later group wins.
		Object[] pos = null;
		if ((volumeGroupList != null) && (selectVolumeListMap != null)) {
			int size = volumeGroupList.size();
			for (int i = 0; i < size; i++) {
				String groupName = volumeGroupList.get(i);
				ArrayList<MvVolumelist> volimeListData = selectVolumeListMap.get(groupName);
				if ((volumeId != null) && (volimeListData != null)) {
					int count = volimeListData.size();
					for (int j = 0; j < count; j++) {
						MvVolumelist tempVolume = volimeListData.get(j);
						if ((tempVolume != null) && volumeId.equals(tempVolume.getVolumeid())) {
							pos = new Object[] { j, i };
							break;
						}
					}
				}
			}
			return pos;
		}
		return pos;
	}

	/**
	 * 最后一集命令
	 */
	private void xiriEpisodeLastEpisode() {
		// Other groups play the last entry of the last cached group. When that group is not
		// cached, its name is split on "-" and the second part becomes the index, so "41-60" gives
		// "60".
		if ((groupid != null) && (groupid.equals("8"))) {// 综艺
			mFeedback.feedback("综艺不支持选集功能", 2);
		} else if ((groupid != null) && (groupid.equals("2"))) {// 电影
			mFeedback.feedback("电影不支持选集功能", 2);
		} else {
			if ((selectVolumeListMap != null) && (volumeGroupList != null)) {
				int gsize = volumeGroupList.size();
				if (selectVolumeListMap.containsKey(volumeGroupList.get(gsize - 1))) {
					int vsize = selectVolumeListMap.get(volumeGroupList.get(gsize - 1)).size();
					MvVolumelist lastVolume = selectVolumeListMap.get(volumeGroupList.get(gsize - 1)).get(vsize - 1);
					if (lastVolume != null) {
						volumeid = lastVolume.getVolumeid();
						volumeindex = lastVolume.getVolumeindex();
					} else {
						// A null last entry falls back to the update count, or to totalVolumes
						// when that count is zero.
						int updateVolume = SteelDataType.getInteger(mvProgram.getUpdateVolume());
						volumeid = null;
						if (updateVolume > 0) {
							volumeindex = "" + updateVolume;
						} else {
							volumeindex = "" + totalVolumes;
						}
					}
				} else {
					volumeid = null;
					volumeindex = volumeGroupList.get(gsize - 1).split("-")[1];
				}
				getAppointeVolumeByEposide("" + volumeindex);
			} else {
				mFeedback.feedback("没有可播放的源", 4);
			}
		}
	}

	/**
	 * 最后一集方法回调
	 */
	private void xiriLastVariety() {
		// Plays the first entry of the first group. When that group is not cached, position 0 of
		// group 0 goes through the loading path.
		String gname = volumeGroupList.get(0);
		if (selectVolumeListMap.containsKey(gname)) {
			MvVolumelist mfb = selectVolumeListMap.get(gname).get(0);
			if (mfb != null) {
				volumelist = mfb;
				volumeid = volumelist.getVolumeid();
				volumeindex = volumelist.getVolumeindex();
			} else
				volumeid = "-1";
			startPlayVideo(false, true);
			startGetPlayUriThread(true);
		} else {
			getAppointeVolumeByVarietyEposide(0, 0);
		}
	}

	/**
	 * 收藏
	 */
	private void xiriAfterPlay() {
		// The favorite toggle reuses handler code 10009 after focusing its button, so the voice
		// and key paths behave alike.
		if (isAlreadyStow || propaganda) {// 已收藏或宣传版
			showToastMessage("该影片已经在收藏/追剧列表中", 2000);
		} else {
			tvBtnafterplay.requestFocus();
			mHandler.sendEmptyMessage(10009);
		}
	}

	/**
	 * 取消收藏
	 */
	private void xiriCancelAfterPlay() {
		if (isAlreadyStow && !propaganda) {// 已收藏
			tvBtnafterplay.requestFocus();
			mHandler.sendEmptyMessage(10009);
		} else {
			showToastMessage("该影片没有添加收藏/追剧，无法取消", 2000);
		}
	}

	/**
	 * Xiri 返回上级菜单
	 */
	private void xiriBack() {
		// 关闭选集栏
		if ((mvDetailMenu != null) && mvDetailMenu.isShowing()) {
			// Closes an open menu first; only when no menu is open does it leave the screen.
			mvDetailMenu.dismiss();
		} else if ((mvVarietyDetailMenu != null) && mvVarietyDetailMenu.isShowing()) {
			mvVarietyDetailMenu.dismiss();
		} else {
			// 关闭当前界面
			finishActivity();
		}
	}

	/**
	 * Xiri 关闭选集
	 */
	public void xiriCloseAnthology() {
		// The same menu choice as the episode button; the reply says the list is already closed
		// when it is not showing.
		if ((("8".equals(groupid)) || ("256".equals(groupid))) && mvProgram.isHasIntroduction()) {// 综艺等有简介
			if (mvVarietyDetailMenu != null) {
				if (mvVarietyDetailMenu.isShowing()) {
					mFeedback.feedback("关闭选集", 2);
					mvVarietyDetailMenu.dismiss();
				} else {
					mFeedback.feedback("选集列表已关闭 ", 4);
				}
			}
		} else {
			if (mvDetailMenu != null) {
				if (mvDetailMenu.isShowing()) {
					mFeedback.feedback("关闭选集", 2);
					mvDetailMenu.dismiss();
				} else {
					mFeedback.feedback("选集列表已关闭 ", 4);
				}
			}
		}
	}

	/**
	 * Xiri 展示选集
	 */
	public void xiriShowAnthology(String showInfo) {
		if (!propaganda) {
			// Both menus are shown without refreshing their data first. A menu that has not been
			// created yet means the episodes are still loading.
			tvBtnAnthology.requestFocus();
			if ((("8".equals(groupid)) || ("256".equals(groupid))) && mvProgram.isHasIntroduction()) {// 综艺等有简介
				if (mvVarietyDetailMenu != null) {
					if (!mvVarietyDetailMenu.isShowing()) {
						mFeedback.feedback(showInfo, 2);
						mvVarietyDetailMenu.setMenuBackground();
						mvVarietyDetailMenu.setOutsideTouchable(true);
						mvVarietyDetailMenu.setFocusable(true);
						if (!propaganda) {
							mvVarietyDetailMenu.showAtLocation(mDeatilImg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						} else {
							mvVarietyDetailMenu.showAtLocation(mPropagateDeatilImg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}
					} else {
						mFeedback.feedback("选集列表已打开", 4);
					}
				} else {
					mFeedback.feedback("正在获取集数信息，请稍后重试", 4);
				}

			} else {// 展示电视剧等的选集界面
				if (mvDetailMenu != null) {
					if (!mvDetailMenu.isShowing()) {
						mFeedback.feedback(showInfo, 2);
						mvDetailMenu.setMenuBackground();
						mvDetailMenu.setOutsideTouchable(true);
						mvDetailMenu.setFocusable(true);
						mvDetailMenu.showAtLocation(mDeatilImg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					} else {
						mFeedback.feedback("选集列表已打开", 4);
					}
				} else {
					mFeedback.feedback("正在获取集数信息，请稍后重试", 4);
				}
			}
		}
	}

	/**
	 * 设置推荐内容
	 */
	private void xiriSetRecommendArray(HashMap<String, String[]> cmdObject, HashMap<String, String[]> fuzzyObject) {
		if (!propaganda) {
			// Each visible recommendation becomes a command "recommend" + id whose phrase is its
			// title with the listed punctuation and the spaces removed.
			HashMap<String, View> recommList = mRecommScrollView.getShowViewByPosition();
			if ((recommList != null) && (recommList.size() > 0)) {
				for (String id : recommList.keySet()) {
					TextView nameTextView = (TextView) recommList.get(id).findViewById(R.id.title_textview);
					String name = nameTextView.getText().toString().replaceAll("(\\：|\\!|\\！|\\，|\\·|\\:|\\,|\\(|\\)|\\+|\\.|\\\")|\\ ", "");
					cmdObject.put("recommend" + id, new String[] { "$W(recommend" + id + ")" });
					fuzzyObject.put("recommend" + id, new String[] { name });
				}
			}
		}
	}

	/**
	 * Xiri讯飞语音指令: 同级跳转,设置过tag
	 **/
	private void xiriRecommend(String key) {
		if (!propaganda) {
			HashMap<String, View> allView = mRecommScrollView.getShowViewByPosition();
			if (StringUtils.isNotEmpty(key)) {
				// Drops the 9 characters of "recommend" to get the view key.
				String id = key.substring(9);
				if (allView.containsKey(id)) {
					View v = allView.get(id);
					v.findViewById(R.id.content_layout).requestFocus();
					MvProgram mvProgram = (MvProgram) v.getTag();
					// The program's group and name replace the current ones before the reload, as
					// a recommendation click does.
					groupid = mvProgram.getGroupid();
					mvname = mvProgram.getMvname();
					if ((mvProgram != null) && StringUtils.isNotEmpty(mvProgram.getMvname())) {
						mFeedback.feedback(mvProgram.getMvname(), 2);
					}
					ring_FrameLayout.setVisibility(View.GONE);
					initBaseView();
					getSearchRingTag();
					startLoadInitInfo(mvProgram, ((ImageView) v.findViewById(R.id.post_imageview)), false, isXiriOnVideoDetail);
				}
			}
		}
	}

	/**
	 * Xiri讯飞语音指令：同级跳转,选择位置
	 **/
	private void xiriRecommendBySelected(String key) {
		if (!propaganda) {
			HashMap<String, View> allView = mRecommScrollView.getShowViewByPosition();
			// key is the recommendation key built in onExecute from the spoken position.
			if (allView.containsKey(key)) {
				View v = allView.get(key);
				v.findViewById(R.id.content_layout).requestFocus();
				MvProgram mvProgram = (MvProgram) v.getTag();
				groupid = mvProgram.getGroupid();
				mvname = mvProgram.getMvname();
				ring_FrameLayout.setVisibility(View.GONE);
				initBaseView();
				getSearchRingTag();
				startLoadInitInfo(mvProgram, ((ImageView) v.findViewById(R.id.post_imageview)), false, isXiriOnVideoDetail);
			}
		}
	}

	/**
	 * 保存可见的播放源记录
	 */
	private void xiriSetResourceRecord(HashMap<String, String[]> cmd, HashMap<String, String[]> fuzzay) {
		// 源记录
		mXiriShowSourceRecord = new HashMap<String, AutoRadioButton>();
		// The map was recreated above, so only sources visible at this query can be picked; each
		// button's tag holds [0] id and [1] name.
		int size = currentSourceRbList.size();
		for (int i = 0; i < size; i++) {
			AutoRadioButton view = currentSourceRbList.get(i);
			if ((view != null) && (view.getVisibility() == View.VISIBLE)) {
				Object[] ms = (Object[]) view.getTag();
				String sourceName = ms[1].toString();
				DebugUtil.i("GGGG", "==sourceName====" + sourceName);
				String sourceTempId = ms[0].toString();
				cmd.put("source" + sourceTempId, new String[] { "$W(source" + sourceTempId + ")" });
				fuzzay.put("source" + sourceTempId, new String[] { sourceName });
				DebugUtil.i("GGGG", "==fuzzay====" + fuzzay);
				mXiriShowSourceRecord.put(sourceTempId, view);
			}
		}
	}

	/**
	 * xiri讯飞语音控制：源跳转
	 */
	private void xiriSourceRecord(String key) {
		// The key must be one registered by the last onQuery; checking the button also makes it
		// the current source.
		mXiriShowSourceRecord.get(key).setChecked(true);
		mXiriShowSourceRecord.get(key).requestFocus();
		currentSourceId = ((Object[]) mXiriShowSourceRecord.get(key).getTag())[0].toString();
		DebugUtil.i("lanmo", "=3333333=currentSourceId ==" + currentSourceId);
	}

	/**
	 * 根据集数Index在选集缓存里面找到对应的分集，找不到时返回null
	 */
	private MvVolumelist getListPositionByVolumeIndex(String volumeIndex) {
		// Returns the entry with this index, or null. The inner break ends only one group, so a
		// match in a later group replaces an earlier one.
		MvVolumelist mvVolumelist = null;
		if ((volumeGroupList != null) && (selectVolumeListMap != null)) {
			int size = volumeGroupList.size();
			for (int i = 0; i < size; i++) {
				String groupName = volumeGroupList.get(i);
				ArrayList<MvVolumelist> volimeListData = selectVolumeListMap.get(groupName);
				if ((volumeIndex != null) && (volimeListData != null)) {
					int count = volimeListData.size();
					for (int j = 0; j < count; j++) {
						MvVolumelist tempVolume = volimeListData.get(j);
						if ((tempVolume != null) && volumeIndex.equals(tempVolume.getVolumeindex())) {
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
	 * 根据分集编号获取播放路径
	 * 
	 * @param playindex
	 */
	public void getAppointeVolumeByEposide(String playindex) {
		// A cached episode plays at once, with the saved quality allowed. Otherwise the index is
		// kept in xiriVolumeIndex, the animation shows and the loader fetches that page; the
		// volume-success broadcast with is_xiri then retries.
		DebugUtil.i("GGGG", "getAppointeVolumeByEposide  index== " + playindex);
		// 从选集缓存里面找到指定的集数volume
		volumelist = getListPositionByVolumeIndex(playindex);
		if (volumelist != null) {
			DebugUtil.i("GGGG", "getAppointeVolumeByEposide  myVolumelist== " + volumelist);
			// 指定集数播放
			volumeid = volumelist.getVolumeid();
			volumeindex = volumelist.getVolumeindex();
			// 播放源指定集数视频
			startPlayVideo(false, true);
			startGetPlayUriThread(true);
		} else {
			DebugUtil.i("GGGG", "getAppointeVolumeByEposide  volumelist = null");
			xiriVolumeIndex = playindex;
			// 显示动画
			showAnimationView();
			// 重新加载当前缓存中条目
			mGetMvDetailInfoBiz.loadCurrentPageVolumes(mvProgram, mvid, groupid, playindex, null, true, false);
		}

	}

	/**
	 * 根据组内位置和组位置获取播放路径
	 * 
	 * @param index
	 * @param groupPos
	 */
	public void getAppointeVolumeByVarietyEposide(int index, int groupPos) {
		DebugUtil.i("GGGG", "getAppointeVolumeByEposide  index== " + index);
		// groupPos must be a valid group index; the group name then decides whether the cache
		// holds the entry.
		String groupName = volumeGroupList.get(groupPos);
		if (index >= 0) {
			if (!selectVolumeListMap.containsKey(groupName)) {// 缓存中不包含该组，需请求数据
				DebugUtil.i("GGGG", "getAppointeVolumeByEposide  volumelist = null");
				xiriVolumeIndex = index + "";
				xiriVarietyGroupPos = groupPos;
				showAnimationView();
				mGetMvDetailInfoBiz.loadCurrentPageVolumes(mvProgram, mvid, groupid, xiriVolumeIndex, null, true, false);
			} else {
				// 从选集缓存里面找到指定的集数volume
				volumelist = selectVolumeListMap.get(groupName).get(index);
				if (volumelist != null) {
					DebugUtil.i("GGGG", "getAppointeVolumeByEposide  myVolumelist== " + volumelist);
					// 指定集数播放
					volumeid = volumelist.getVolumeid();
					volumeindex = volumelist.getVolumeindex();
					// 播放源指定集数视频
					startPlayVideo(false, true);
					startGetPlayUriThread(true);
				}
			}
		} else {
			DebugUtil.i("GGGG", "getAppointeVolumeByEposide  volumelist = null");
			xiriVolumeIndex = index + "";
			xiriVarietyGroupPos = groupPos;
			showAnimationView();
			// 重新加载当前缓存中条目
			mGetMvDetailInfoBiz.loadCurrentPageVolumes(mvProgram, mvid, groupid, xiriVolumeIndex, null, true, false);

		}
	}

	/**
	 * 根据混合清晰度返回单个的清晰度集合
	 * 
	 * @param data
	 * @return
	 */
	private List<Integer> getqualityByindex(String data) {
		// Splits a quality sum into codes from high to low: "13" gives [8, 4, 1] and "15" gives
		// all four. Values above 15 still yield each code at most once.
		int index = -1;
		try {
			index = SteelDataType.getInteger(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<Integer> list = new ArrayList<Integer>();
		if ((index - 8) >= 0) {
			list.add(8);
			index = index - 8;
		}
		if ((index - 4) >= 0) {
			list.add(4);
			index = index - 4;
		}
		if ((index - 2) >= 0) {
			list.add(2);
			index = index - 2;
		}
		if ((index - 1) >= 0) {
			list.add(1);
			index = index - 1;
		}
		return list;
	}

	/**
	 * 删除不存在的格式，只保存可播放的清晰度源
	 */
	public void deleteUnexistModel(LinkedHashMap<String, Object> urlHashMap, String quality, String source, String lang) {
		// Cleans the bd, hd2, hd and sd lists in turn for this source and language.
		List<Integer> quaList = getqualityByindex(quality);
		deleteSpecialModel(urlHashMap, "bd_url_model", quaList, 8, source, lang);
		deleteSpecialModel(urlHashMap, "hd2_url_model", quaList, 4, source, lang);
		deleteSpecialModel(urlHashMap, "hd_url_model", quaList, 2, source, lang);
		deleteSpecialModel(urlHashMap, "sd_url_model", quaList, 1, source, lang);
	}

	/**
	 * 删除某一个指定的清晰度模型
	 */
	public void deleteSpecialModel(LinkedHashMap<String, Object> urlHashMap, String url_model, List<Integer> quaList, int quaIndex, String source, String lang) {
		// For the model matching source and language, URLs that are null or at most 4 characters
		// long are removed, and a list left empty becomes null. A model whose list was already
		// null or empty is set to null, and the method returns.
		try {
			ArrayList<QuanlityUrlModel> list = (ArrayList<QuanlityUrlModel>) urlHashMap.get(url_model);
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					QuanlityUrlModel model = list.get(i);
					if (source.equals(model.getSourceId()) && lang.equals(model.getLanguage())) {
						ArrayList<String> urlList = model.getUrlList();
						if ((urlList != null) && (urlList.size() > 0)) {
							int size = urlList.size();
							for (int j = size - 1; j >= 0; j--) {
								if ((urlList.get(j) == null) || (urlList.get(j).length() <= 4)) {
									urlList.remove(j);
								}
							}
							if ((urlList != null) && (urlList.size() == 0)) {
								model.setUrlList(null);
							}
						} else {
							model.setUrlList(null);
							Log.i("aaa", "remove success");
							return;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/*
	 * 获取url的方法，通过volumeid和volumeindex来查找播放地址
	 */
	private void startGetPlayUriThread(final boolean isNeedRecordQuality) {
		// The episode is captured before the thread starts because the field may change while the
		// request runs; the results are stored on this object.
		final MvVolumelist curVolumelist = volumelist;
		LinkedHashMap<String, Object> sourceIdUrlMap = null;
		if (volumelist != null) {
			sourceIdUrlMap = volumelist
					.getSourceidurl_prenextvolume_map();
		}

		// With no cached URL map, or no shared program, the full map is built here; otherwise the
		// else branch refreshes the existing map.
		if ((sourceIdUrlMap == null) || (GetMvBaseVolume.detailMvProgram == null)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					LinkedHashMap<String, Object> resultMap = null;
					Log.i("aaa", "start Test =====");
					String tem_volumeid = volumeid;
					Log.i("aaa", "volumeid===" + tem_volumeid);

					if (GetMvBaseVolume.detailMvProgram != null) {
						// Language map already cached on the program for this episode, if any.
						Map<String, Map<String, String>> map = GetMvBaseVolume.detailMvProgram.getLanguageMap(volumeid, volumeindex);

						boolean isRecordIndex = false;
						if (mvPlayRecord != null && ((volumeid != null && volumeid.equals(mvPlayRecord.getVolumeid())) || (volumeindex != null && volumeindex.equals(mvPlayRecord.getVolumeIndex())))) {
							isRecordIndex = true;
						}

						// The record's quality and language are reused only when its source
						// matches and it refers to this episode. Otherwise the mvQuantity
						// preference decides, so the default of 1 gives code 4, with no language.
						if (mvPlayRecord == null || !currentSourceId.equals(mvPlayRecord.getSourceid()) || !isRecordIndex) {
							int quantityIndex = mPreferenceUtil.getInt("mvQuantity",1);
							defaultQuantity = transformQuality(quantityIndex);
							defaultLangguage = "";
						} else {

							if (StringUtils.isNotEmpty(mvPlayRecord.getQuality()) && StringUtils.isNumeric(mvPlayRecord.getQuality())) {
								defaultQuantity = Integer.parseInt(mvPlayRecord.getQuality());
							}

							DebugUtil.v("GGG", new String[]{"startGetPlayUriThread defaultQuantity ==" +defaultQuantity});
							if (StringUtils.isNotEmpty(mvPlayRecord.getLanguage())) {
								defaultLangguage = mvPlayRecord.getLanguage();
							}
						}

						// The server is asked only when no map is cached or the cached one has
						// fewer than two entries.
						if (map == null || map.size() < 2) {
							map = mGetMvBaseVolume.getPlayUrlExtrasByVoloumeIdInit( mvid, groupid, volumeid, volumeindex, currentSourceId, defaultQuantity + "",
									defaultLangguage); // 获取播放地址
						}

						if (map == null) {
							mHandler.sendEmptyMessageDelayed(100006, 1000);
							return;
						}

						// The reply is cached, so a later play of this episode can skip the
						// request.
						GetMvBaseVolume.detailMvProgram.setLanguageMap(volumeid, volumeindex, map);

						Log.i("aaa", "end setLanguageMap===");
						long mVideoSeekStartTime =  mGetMvBaseVolume.getmProgramStartEndMap().get("start");
						long mVideoSeekEndTime = mGetMvBaseVolume.getmProgramStartEndMap().get("end");

						// "infos" describes the chosen source: parallel lists of sources, quality
						// sums and languages, plus the URL actually resolved.
						Map<String, String> detailMap = map.get("infos"); // 语言包取出有过个集合需取infos里面的集合

						if (detailMap == null) {
							Log.i("aaa", "fail to get url=====");
							mHandler.sendEmptyMessageDelayed(100006, 1000);
							Log.i("aaa", "fail to get url=====");
							return;
						} else {
							String keyinfo = detailMap.get("keyinfo");
							String valueinfo = detailMap.get("valueinfo");
							String langinfo = detailMap.get("langinfo");

							Log.i("aaa", "info===" + keyinfo + valueinfo + langinfo);

							if (keyinfo != null && valueinfo != null && langinfo != null) {

								// The three lists are colon-separated and parallel. keyinfo
								// "4:16", valueinfo "6:1" and langinfo "a:b" give source 4 models
								// for codes 4 and 2, and source 16 a model for code 1. Lists of
								// different lengths produce no models.
								String[] key = keyinfo.split(":");
								String[] value = valueinfo.split(":");
								String[] lang = langinfo.split(":");

								LinkedHashMap<String, Object> urlHashMap = new LinkedHashMap<String, Object>();
								if (key.length == value.length && key.length == lang.length) {

									for (int i = 0; i < key.length; i++) {
										List<Integer> qulityList = getqualityByindex(value[i]);
										for (int j = 0; j < qulityList.size(); j++) {
											int qulityValue = qulityList.get(j);
											QuanlityUrlModel urlModel = new QuanlityUrlModel();

											urlModel.setSourceId(key[i]);
											urlModel.setUrlList(null);
											urlModel.setLanguage(lang[i]);

											urlModel.setQuality(qulityValue);
											switch (qulityValue) {
												case 8:
													insertOrUpdateDataToMap(urlModel,"bd_url_model", urlHashMap);
													break;

												case 4:
													insertOrUpdateDataToMap(urlModel,"hd2_url_model", urlHashMap);
													break;

												case 2:
													insertOrUpdateDataToMap(urlModel,"hd_url_model", urlHashMap);
													break;

												case 1:
													insertOrUpdateDataToMap( urlModel, "sd_url_model", urlHashMap);
													break;

												default:
													break;
											}

										}

									}
								}
								// url is a JSON array, and only its first element goes into the
								// intent.
								String jsonUrl = detailMap.get("url"); // 解析[ ]
								String sourceid = detailMap.get("sourceid");
								String mvid = detailMap.get("mvid");
								String qulity = detailMap.get("definition");
								String language = detailMap.get("languagename");
								String sumDefinition = detailMap.get("sumDefinition");

								if (map != null){
									// The stored quality sum for this source is updated in the
									// cached map.
									Map<String, String> source_definition_map = map.get(language);
									if(source_definition_map != null && source_definition_map.containsKey(sourceid)){
										source_definition_map.put(sourceid, sumDefinition);
									}
								}

								String[] playUrls = com.smart.comprehensive.utils.JsonUtil.arrayToString(jsonUrl);
								if (playUrls == null || playUrls.length == 0) {
									// An empty reply still yields one empty URL, so the intent
									// always has a url extra.
									playUrls = new String[1];
									playUrls[0] = "";
								}
								playIntent = new Intent(
										"bd.get.playurl.success");
								playIntent.putExtra("sourceid", sourceid);
								playIntent.putExtra("quastate", qulity);
								playIntent.putExtra("lang", language);
								if (mVideoSeekStartTime > 0) {
									playIntent.putExtra("videostart",
											mVideoSeekStartTime);
								}
								if (mVideoSeekEndTime > 0) {
									playIntent.putExtra("videoend",
											mVideoSeekEndTime);
								}

								playIntent.putExtra("lang", language);
								playIntent.putExtra("url", playUrls[0]);
								Log.i("aaa", "sourceid===" + sourceid + "--mvid==="
										+ mvid + "---url===" + jsonUrl
										+ "---quastate===" + qulity
										+ "---language===" + language);

								// The resolved URLs fill only the list of the resolved quality,
								// and only a model that already exists for that source and
								// language.
								if ("1".equals(qulity)) {
									for (int i = 0; i < playUrls.length; i++) { // 流畅

										addUrlToModel(playUrls[i], language,
												sourceid, "sd_url_model",
												urlHashMap);

									}
								} else if ("2".equals(qulity)) { // 高清

									for (int i = 0; i < playUrls.length; i++) {
										addUrlToModel(playUrls[i], language,
												sourceid, "hd_url_model",
												urlHashMap);
									}
								} else if ("4".equals(qulity)) { // 超清

									for (int i = 0; i < playUrls.length; i++) {
										addUrlToModel(playUrls[i], language,
												sourceid, "hd2_url_model",
												urlHashMap);
									}
								} else if ("8".equals(qulity)) { // 蓝光

									for (int i = 0; i < playUrls.length; i++) {
										addUrlToModel(playUrls[i], language,
												sourceid, "bd_url_model",
												urlHashMap);
									}
								}
								curVolumelist
										.setSourceidurl_prenextvolume_map(urlHashMap);
								resultMap = urlHashMap;
								// The lists are reordered by source priority, then the info
								// strings are merged into the same map, so the map holds both
								// lists and strings.
								sortHashMap(resultMap);
								resultMap.putAll(detailMap);
								Log.i("aaa","urlHashMap===" + urlHashMap);
							}
						}
					}

					// Success posts 100001 a second later to send playIntent; an empty map or no
					// playable list posts 100006.
					if (resultMap == null || resultMap.size() <=0 || curVolumelist == null) {
						mHandler.sendEmptyMessageDelayed(100006, 1000);
					} else {
						boolean isUrlSizeCanusr = isMovieUrlCanPlay(resultMap);

						if (isUrlSizeCanusr) {
							curVolumelist.setSourceidurl_prenextvolume_map(resultMap);
							Log.i("aaa", "success====");
							mHandler.sendEmptyMessageDelayed(100001, 1000);
						} else {
							Log.i("aaa", "fail====");
							mHandler.sendEmptyMessageDelayed(100006, 1000);
						}
					}
				}
			}).start();

		} else {
			// Only one refresh thread is kept. A previous one is stopped before a new one starts,
			// and any exception from stop is only printed.
			if (getUrlThread != null) {
				try {
					getUrlThread.stop();
					getUrlThread.interrupt();
				} catch (Exception e) {
					e.printStackTrace();
				}
				getUrlThread = null;
			}

			getUrlThread = new Thread(new Runnable() {

				@Override
				public void run() {
					Map<String, Map<String, String>> oldLanguageMap = GetMvBaseVolume.detailMvProgram
							.getLanguageMap(volumeid, volumeindex);
					// Refresh path: the existing map of the captured episode is updated in place.
					final LinkedHashMap<String, Object> resultMap = curVolumelist
							.getSourceidurl_prenextvolume_map();
					boolean isRecordIndex = false;
					if (mvPlayRecord != null && ((volumeid != null && volumeid.equals(mvPlayRecord.getVolumeid())) || (volumeindex != null && volumeindex.equals(mvPlayRecord.getVolumeIndex())))) {
						isRecordIndex = true;
					}

					// Here the record's quality is reused only when the caller allows it, the
					// source matches and the record is for this episode.
					if (   isNeedRecordQuality && mvPlayRecord != null
							&& currentSourceId.equals(mvPlayRecord.getSourceid()) && isRecordIndex) {
						if (StringUtils.isNotEmpty(mvPlayRecord.getQuality())  && StringUtils.isNumeric(mvPlayRecord.getQuality())) {
							defaultQuantity =  Integer.parseInt(mvPlayRecord.getQuality());
						}
						DebugUtil.v("GGG", new String[]{"startGetPlayUriThread defaultQuantity =="  +defaultQuantity});
						if (StringUtils.isNotEmpty(mvPlayRecord.getLanguage())){
							defaultLangguage =  mvPlayRecord.getLanguage();
						}
					} else {
						int quantityIndex = mPreferenceUtil.getInt("mvQuantity",1);
						defaultQuantity = transformQuality(quantityIndex);
						defaultLangguage = "";
					}

				// The server is always asked in this branch.
				Map<String, Map<String, String>> map = mGetMvBaseVolume.getPlayUrlExtrasByVoloumeIdInit( mvid, groupid, volumeid, volumeindex, currentSourceId, defaultQuantity + "",
								defaultLangguage);
					Log.i("aaa", "resultMap from server===" + resultMap);
					if (map == null) {
						mHandler.sendEmptyMessageDelayed(100006, 1000);
						return;
					}
					// 比较两次
					String currentLang ="";
					// For each language in the new reply that the old map already had for the
					// current source, the old entry for that source is replaced. currentLang ends
					// as the last languagename seen.
					if (oldLanguageMap != null){
						for (int i = 0; i < oldLanguageMap.size(); i++) {
							Iterator<String> iterator = map.keySet().iterator();
							while (iterator.hasNext()) {
								String lang = iterator.next();
								if (map.containsKey(lang)) {
									Map<String, String> datamap = map.get(lang);
									// Keys of the new map that the old map lacks are skipped.
									if (oldLanguageMap.get(lang) != null && oldLanguageMap.get(lang).containsKey(currentSourceId)) {
										oldLanguageMap.get(lang).remove(currentSourceId);
										oldLanguageMap.get(lang).put(currentSourceId, datamap.get(currentSourceId));
									}
									if (datamap.containsKey("languagename")) {
										currentLang = datamap.get("languagename");
									}
								}
							}
						}
					}

					Log.i("aaa", "rawMap after change===="+oldLanguageMap);
					Log.i("aaa", "currentLang==="+currentLang);

					// "15" is the sum of all four codes, so each quality list is cleaned for the
					// current source and language before new models are added.
					deleteUnexistModel(resultMap, "15", currentSourceId, currentLang);
					long mVideoSeekStartTime = mGetMvBaseVolume
							.getmProgramStartEndMap().get("start");
					long mVideoSeekEndTime = mGetMvBaseVolume
							.getmProgramStartEndMap().get("end");

					Map<String, String> detailMap = map.get("infos"); // 语言包取出有过个集合需取infos里面的集合

					if (detailMap == null) {
						Log.i("aaa", "fail to get url=====");
						mHandler.sendEmptyMessageDelayed(100006, 1000);
						Log.i("aaa", "fail to get url=====");
					} else {

						String keyinfo = detailMap.get("keyinfo");
						String valueinfo = detailMap.get("valueinfo");
						String langinfo = detailMap.get("langinfo");

						Log.i("aaa", "info===" + keyinfo + valueinfo + langinfo);

						if (keyinfo != null && valueinfo != null && langinfo != null) {

							String[] key = keyinfo.split(":");
							String[] value = valueinfo.split(":");
							String[] lang = langinfo.split(":");

							if (key.length == value.length
									&& key.length == lang.length) {

								for (int i = 0; i < key.length; i++) {
									// 只更新当前来源的清晰度
									if (key[i].equals(currentSourceId)) {
										List<Integer> qulityList = getqualityByindex(value[i]);
										for (int j = 0; j < qulityList.size(); j++) {

											int qulityValue = qulityList.get(j);
											QuanlityUrlModel urlDetailModel = new QuanlityUrlModel();
											urlDetailModel.setSourceId(key[i]);
											urlDetailModel.setUrlList(null);
											urlDetailModel.setLanguage(lang[i]);
											urlDetailModel.setQuality(qulityValue);
											switch (qulityValue) {
												case 8:
													insertOrUpdateDataToMap(urlDetailModel, "bd_url_model",resultMap);
													break;

												case 4:
													insertOrUpdateDataToMap(urlDetailModel, "hd2_url_model", resultMap);
													break;

												case 2:
													insertOrUpdateDataToMap(urlDetailModel, "hd_url_model", resultMap);
													break;

												case 1:
													insertOrUpdateDataToMap(urlDetailModel, "sd_url_model", resultMap);
													break;

												default:
													break;
											}

										}
									}

								}
							}

							String sourceid = detailMap.get("sourceid");
							String mvid = detailMap.get("mvid");

							String jsonUrl = detailMap.get("url");
							String qulity = detailMap.get("definition");
							String language = detailMap.get("languagename");
							String sumDefinition =  detailMap.get("sumDefinition");

							if (oldLanguageMap != null){
								Map<String, String> source_definition_map = oldLanguageMap.get(language);
								if(source_definition_map != null && source_definition_map.containsKey(sourceid)){
									source_definition_map.put(sourceid, sumDefinition);
								}
							}

							String[] playUrls = com.smart.comprehensive.utils.JsonUtil.arrayToString(jsonUrl);
							if (playUrls == null || playUrls.length == 0) {
								playUrls = new String[1];
								playUrls[0] = "";
							}
							playIntent = new Intent(
									"bd.get.playurl.success");
							if (mVideoSeekStartTime > 0) {
								playIntent.putExtra("videostart",
										mVideoSeekStartTime);
							}
							if (mVideoSeekEndTime > 0) {
								playIntent.putExtra("videoend",
										mVideoSeekEndTime);
							}
							playIntent.putExtra("sourceid", sourceid);
							playIntent.putExtra("quastate", qulity);
							playIntent.putExtra("lang", language);
							playIntent.putExtra("url", playUrls[0]);
							Log.i("aaa", "sourceid===" + sourceid + "--mvid==="
									+ mvid + "---url===" + jsonUrl
									+ "---quastate===" + qulity
									+ "---language===" + language);

							if ("1".equals(qulity)) {
								for (int i = 0; i < playUrls.length; i++) { // 流畅

									addUrlToModel(playUrls[i], language,
											sourceid, "sd_url_model",
											resultMap);

								}
							} else if ("2".equals(qulity)) { // 高清

								for (int i = 0; i < playUrls.length; i++) {
									addUrlToModel(playUrls[i], language,
											sourceid, "hd_url_model",
											resultMap);
								}
							} else if ("4".equals(qulity)) { // 超清

								for (int i = 0; i < playUrls.length; i++) {
									addUrlToModel(playUrls[i], language,
											sourceid, "hd2_url_model",
											resultMap);
								}
							} else if ("8".equals(qulity)) { // 蓝光

								for (int i = 0; i < playUrls.length; i++) {
									addUrlToModel(playUrls[i], language,
											sourceid, "bd_url_model",
											resultMap);
								}
							}

							// The refreshed info strings are merged into the stored map,
							// overwriting earlier values.
							resultMap.putAll(detailMap);
						}

						Log.i("aaa", "result map form ===="+ resultMap );
						if (resultMap == null || resultMap.size() <=0|| curVolumelist == null) {
							mHandler.sendEmptyMessageDelayed(100006, 1000);
						} else {
							boolean isUrlSizeCanusr = isMovieUrlCanPlay(resultMap);

							if (isUrlSizeCanusr) {
								curVolumelist.setSourceidurl_prenextvolume_map(resultMap);
								Log.i("aaa", "success====");
								mHandler.sendEmptyMessageDelayed(100001, 1000);
							} else {
								Log.i("aaa", "fail====");
								mHandler.sendEmptyMessageDelayed(100006, 1000);
							}
						}
					}
				}
			});
			getUrlThread.start();
		}
	}

	private void sortHashMap(HashMap<String, Object> urlHashMap) {

		// Each quality list is reordered on its own by sortPlayUrl.
		sortPlayUrl(urlHashMap, "sd_url_model");
		sortPlayUrl(urlHashMap, "hd_url_model");
		sortPlayUrl(urlHashMap, "hd2_url_model");
		sortPlayUrl(urlHashMap, "bd_url_model");
	}

	/**
	 * 该方法用于按信源排序数组重新排序指定清晰度下的片源
	 * 
	 * @param urlHashMap
	 *            数据源
	 * @param definition
	 *            当前清晰度
	 */
	private void sortPlayUrl(HashMap<String, Object> urlHashMap,
			String definition) {

		// Reorders models by the application's source priority, or by the backup array when none
		// is set; lists with fewer than two models stay as they are. Models for sources 64, 2, 64
		// with the order 0, 1, 2, 4, ... become 2, 64, 64, and a source missing from the order is
		// dropped.
		ArrayList<QuanlityUrlModel> list = (ArrayList<QuanlityUrlModel>) urlHashMap
				.get(definition);
		if (list == null || list.size() < 2) {
			return;
		}

		ArrayList<QuanlityUrlModel> sortList = new ArrayList<QuanlityUrlModel>();
		long[] sort = mvApplication.getSourceSortArrays();
		// 如果MvApplication中得到的信源排序为空,则取备用的信源排序
		if (sort == null || sort.length == 0) {
			sort = sourceSortBackupArray;
		}

		ArrayList<Long> raw = new ArrayList<Long>();
		for (int i = 0; i < list.size(); i++) {
			QuanlityUrlModel model = list.get(i);
			long id = SteelDataType.getLong(model.getSourceId());
			raw.add(id);
		}

		for (int i = 0; i < sort.length; i++) {
			long value = sort[i];
			for (int j = 0; j < raw.size(); j++) {
				// raw holds Long values and value is a long, so the comparison unboxes and
				// compares numbers.
				if (raw.get(j) == value) {
					sortList.add(list.get(j));
				}
			}
		}
		urlHashMap.put(definition, sortList);
	}

	/**
	 * 将地址加入到Model集合中
	 * 
	 * @param url
	 *            地址
	 * @param language
	 *            音轨
	 * @param sourceid
	 *            信源ID
	 * @param key
	 *            清晰度
	 * @param urlHashMap
	 *            需要加入的Model Map
	 */
	private void addUrlToModel(String url, String language, String sourceid,
			String key, LinkedHashMap<String, Object> urlHashMap) {
		// Only an existing model with the same language and source gets the URL, replacing
		// whatever it held, so with several URLs in a row the last one stays. A missing list is
		// created locally but not stored, so nothing happens then.
		ArrayList<QuanlityUrlModel> list = (ArrayList<QuanlityUrlModel>) urlHashMap
				.get(key);
		if (list == null) {
			list = new ArrayList<QuanlityUrlModel>();
		}
		for (int i = 0; i < list.size(); i++) {
			QuanlityUrlModel model = list.get(i);
			String defLang = model.getLanguage();
			String defSource = model.getSourceId();
			if (language != null && language.equals(defLang)) {
				if (sourceid != null && sourceid.equals(defSource)) {
					ArrayList<String> urlList = model.getUrlList();
					if (urlList == null) {
						urlList = new ArrayList<String>();
						urlList.add(url);
						model.setUrlList(urlList);
					} else {
						urlList.clear();
						urlList.add(url);
					}
					break;
				}
			}
		}
	}

	/**
	 * 将数据更新到对应的清晰度对应的List中
	 * 
	 * @param model
	 * @param definition
	 * @param urlHashMap
	 */
	private void insertOrUpdateDataToMap(QuanlityUrlModel model,
			String definition, LinkedHashMap<String, Object> urlHashMap) {

		// Adds the model to the list for its quality unless one with the same language and source
		// is already there; the first model for a quality creates the list.
		if (urlHashMap.containsKey(definition)) {
			boolean isneedadd = true;
			ArrayList<QuanlityUrlModel> list2 = (ArrayList<QuanlityUrlModel>) urlHashMap
					.get(definition);
			for (int i = 0; i < list2.size(); i++) {
				QuanlityUrlModel rawModel = list2.get(i);
				if (rawModel.getLanguage().equals(model.getLanguage())
						&& rawModel.getSourceId().equals(model.getSourceId())) {
					isneedadd = false;
					Log.i("aaa","getData====="+model.getLanguage()+"----"+model.getSourceId());
					break;
				}
			}
			if (isneedadd) {
				list2.add(model);
			}
		} else {
			ArrayList<QuanlityUrlModel> tempList2 = new ArrayList<QuanlityUrlModel>();
			tempList2.add(model);
			urlHashMap.put(definition, tempList2);// 数据来源不同 以QuanlityUrlModel类 累加相同信源相同quality下的lanugage
		}

	}

	/**
	 * 播放影视
	 * 
	 * @param isXiri
	 * @param isNeedRecordQuality
	 */
	private void startPlayVideo(boolean isXiri, boolean isNeedRecordQuality) {
		// A check keyed by the group and by mvid joined with volumeindex decides whether the
		// episode may play. If not, the child notice dialog shows and closes itself after five
		// seconds.
		boolean isDongManCanPlay = mvApplication.checkDongManCanPlay(groupid,
				mvid + volumeindex);
		if (isDongManCanPlay) {
			Intent intent = new Intent();
			intent.setClass(this, MVPlayVideoActivity.class);
			// Resuming passes the saved position and, when it equals a non-zero total, also marks
			// the episode as already complete.
			if (isNeedContinuePlay) {
				intent.putExtra("playtime", playtime);
				// 是否已播放完毕
				if (StringUtils.isNotEmpty(totletime)
						&& totletime.equals(playtime) && !totletime.equals("0")) {
					intent.putExtra("isplaycomplete", true);
				}
			} else {
				// 如果不需要续播,设置播放开始位置为0
				intent.putExtra("playtime", "0");
			}

			DebugUtil.i("GGGG", "volumeid = " + volumeid + ",volumeindex = "
					+ volumeindex + "===playtime==" + playtime);

			// A selection that has only an index gets its id from the cache.
			if (SteelDataType.isEmpty(volumeid)) {
				MvVolumelist volumelist = getListPositionByVolumeIndex(volumeindex);
				Log.i("GGGG", "====volumelist===" + volumelist);
				if (volumelist != null) {
					volumeid = volumelist.getVolumeid();
				}
			}

			// With no source for this volume, the player is not started and a generic error toast
			// appears.
			if (volume_source_map.get(volumeid) == null
					|| volume_source_map.get(volumeid).size() == 0) {
				showToastMessage(getString(R.string.toast_unkonow_error), 2000);
				return;
			}
			intent.putExtra("volumeid", volumeid);
			intent.putExtra("volumeindex", volumeindex);
			intent.putExtra("sourceid", currentSourceId);
			intent.putExtra("groupid", groupid);
			intent.putExtra("mvid", mvid);

			// The record's source must match for its quality and language to be reused;
			// currentSourceId must be set by this point.
			boolean hasRecordQuantity = false;
			if (mvPlayRecord != null
					&& currentSourceId.equals(mvPlayRecord.getSourceid())) {
				String qualityString = mvPlayRecord.getQuality();

				DebugUtil.v("GGGG", new String[] { "qualityString = "
						+ qualityString });
				if (isNeedRecordQuality && StringUtils.isNotEmpty(qualityString)
						&& StringUtils.isNumeric(qualityString)) {
					// The recorded index is mapped through quantity_index_id_map, so "0" sends
					// code 8.
					intent.putExtra(
							"defaultQuantity",
							quantity_index_id_map.get(SteelDataType
									.getInteger(qualityString)));
					hasRecordQuantity = true;
				}

				String langString = mvPlayRecord.getLanguage();

				DebugUtil.v("GGGG", new String[] { "language = " + langString });

				if (StringUtils.isNotEmpty(langString)) {
					intent.putExtra("language", langString);
				}
			}
			// Otherwise the mvQuantity preference decides, through transformQuality.
			if (!hasRecordQuantity) {
				int quantityIndex = mPreferenceUtil.getInt("mvQuantity", 1);
				defaultQuantity = transformQuality(quantityIndex);
				intent.putExtra("defaultQuantity", defaultQuantity);
			}

			if (mvPlayRecord != null
					&& StringUtils.isNotEmpty(mvPlayRecord.getScreenscale()))
				intent.putExtra("screenscale", mvPlayRecord.getScreenscale());
			intent.putExtra("isXiri", isXiri);
			startActivity(intent);
			// Open menus close, so they are gone when the user comes back from the player.
			if (mvDetailMenu != null) {
				if (mvDetailMenu.isShowing()) {
					mvDetailMenu.dismiss();
				}
			}
			if (mvVarietyDetailMenu != null) {
				if (mvVarietyDetailMenu.isShowing()) {
					mvVarietyDetailMenu.dismiss();
				}
			}
		} else {
			createAlterDialog(R.drawable.childnotice);
			mHandler.sendEmptyMessageDelayed(100026, 5000);
		}

	}

	@SuppressLint("NewApi")
	private void createAlterDialog(Object bg) {
		LayoutInflater inflater = getLayoutInflater();
		// One dialog is kept for reuse. Its dismiss listener removes the pending auto-close, so a
		// later dialog is not closed early by an old message.
		if (myDialog == null) {
			myDialog = new Dialog(PlayTVActivity.this, R.style.loading_dialog);

			myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					mHandler.removeMessages(100026);
				}
			});
		}
		View inflaterStopView = inflater.inflate(R.layout.stop_mv_layout, null);
		inflaterStopView.findViewById(R.id.key_alert_view).setVisibility(
				View.GONE);
		LinearLayout inflaterView = (LinearLayout) inflaterStopView
				.findViewById(R.id.stop_mv);
		// bg is either a Drawable or a resource id; both branches fill the screen with the stop
		// layout in a system alert window.
		if (bg instanceof Drawable) {
			if (Build.VERSION.SDK_INT >= 16) {
				inflaterView.setBackground((Drawable) bg);
			} else {
				inflaterView.setBackgroundDrawable((Drawable) bg);
			}
			myDialog.getWindow().setType(
					(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
			myDialog.getWindow().setContentView(
					inflaterStopView,
					new ViewGroup.LayoutParams(GetScreenSize.widthPixels,
							GetScreenSize.heightPixels));
			myDialog.show();
		} else {
			inflaterView.setBackgroundResource(((Integer) bg).intValue());
			myDialog.getWindow().setType(
					(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
			myDialog.getWindow().setContentView(
					inflaterStopView,
					new ViewGroup.LayoutParams(GetScreenSize.widthPixels,
							GetScreenSize.heightPixels));
			myDialog.show();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			// A focus gain records the view for renewFocus, and checks the matching source when
			// the view is a source button.
			mCurrentRootFocusView = view;
			DebugUtil.i("XXXX", "PLATtv ONFUS == " + view.getId());
			if (view == tvBtnPlay) {
				tv_detail_tvplay_volume.setTextColor(Color.WHITE);
			}

			checkOneRadioButton(view);
		} else {
			// Any focus loss dims the play text; a radio button losing focus is remembered as the
			// last checked source.
			tv_detail_tvplay_volume.setTextColor(Color.parseColor("#cec8f0"));
			if (view instanceof RadioButton) {
				DebugUtil.i("GGGGG", "====111111111111111111=========");
				lastCheckButton = (RadioButton) view;
			}
		}
	}

	/**
	 * 根据简介是否超出行数,控制相关属性框和简介的可见和不可见属性
	 */
	private void handleSourceImageKeyUpEvent() {
		// On up from a source button: a visible property block with an overflowing plot is hidden
		// so the plot expands, and a hidden block is shown again with the short plot.
		if (tv_detail_tv.getVisibility() == View.VISIBLE) {
			if ((mDetailPropertyView.getVisibility() == View.VISIBLE)
					&& mDetailTvPlot.checkOverLine()) {
				showPlotAllView(mDetailPropertyView, mDetailTvPlot);
			} else if (mDetailPropertyView.getVisibility() != View.VISIBLE) {
				showPlotSmallView(mDetailPropertyView, mDetailTvPlot);
			}

		} else if (tv_detail_jl.getVisibility() == View.VISIBLE) {
			if (mDetailOtherPropertyView.getVisibility() == View.VISIBLE
					&& tv_detail_jl_mDetailTvPlot.checkOverLine()) {
				showPlotAllView(mDetailOtherPropertyView,
						tv_detail_jl_mDetailTvPlot);
			} else if (mDetailOtherPropertyView.getVisibility() != View.VISIBLE) {
				showPlotSmallView(mDetailOtherPropertyView,
						tv_detail_jl_mDetailTvPlot);

			}
		}
	}

	/**
	 * 隐藏属性区域,显示完整简介
	 */
	@SuppressLint("NewApi")
	private void showPlotAllView(View propertyView, AutoTextView plotView) {
		// The plot grows by the height the property block frees, so a minimum of 100 plus a block
		// of 60 gives 160, and up to 7 lines show.
		int height = propertyView.getHeight();
		propertyView.setVisibility(View.GONE);

		DebugUtil.i("lanmo", "==getMinHeight==" + plotView.getMinHeight()
				+ "==height==" + height);

		plotView.setMinHeightByPix(plotView.getMinHeight() + height);
		plotView.setMaxLines(7);
	}

	/**
	 * 显示缩小简介区域
	 */
	private void showPlotSmallView(View propertyView, AutoTextView plotView) {
		// Heights and line counts differ per layout: 100 and 4 lines for the first block, 132 and
		// 5 for the second, and the plot stops taking focus.
		propertyView.setVisibility(View.VISIBLE);

		if (propertyView.getId() == R.id.tv_detail_property_view) {
			plotView.setMinHeight(100);
			plotView.setMaxLines(4);
		} else if (propertyView.getId() == R.id.tv_detail_two_property_view) {
			plotView.setMinHeight(132);
			plotView.setMaxLines(5);
		}
		plotView.setFocusable(false);
	}

	/**
	 * 选中view对应的信源按钮，并记录为当前信源
	 * 
	 * @param view
	 */
	private void checkOneRadioButton(View view) {
		// Source buttons carry a two-element tag [id, name]. Only a source with an image and a
		// recorded button is checked and made current.
		Object tags = view.getTag();
		if (tags != null && tags instanceof Object[]) {
			Object[] arys = (Object[]) tags;
			if (arys.length == 2) {
				String sourceId = (String) arys[0];
				if (source_imageid_map.containsKey(sourceId)) {
					View tempView = mCurSourceRecord.get(sourceId);
					if (tempView != null && tempView instanceof AutoRadioButton) {
						((AutoRadioButton) tempView).setChecked(true);
						// 设置当前选中的信源
						currentSourceId = sourceId;
						DebugUtil.i("lanmo", "=55555555=currentSourceId ==" + currentSourceId);
						if (lastKeydownCode == KeyEvent.KEYCODE_DPAD_LEFT
								|| lastKeydownCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
							selectSourceId = sourceId;
						}
					}
				}
			}
		}
	}

	/**
	 * 显示动画效果及相应焦点动画
	 */
	private void showAnimationView() {
		// The animation view is looked up the first time it is needed, and it takes focus while it
		// runs.
		if (animationImageView == null) {
			animationImageView = (AnimationSurfaceView) rootPlayTvView
					.findViewById(R.id.data_loading_view);
		}
		animationImageView.startAnimation();
		animationImageView.requestFocus();
	}

	/**
	 * stop动画效果及相应焦点动画
	 */
	private void hideAnimationView() {
		// Focus goes to play when it is visible, otherwise to the first recommendation, before the
		// animation stops.
		if (animationImageView != null) {
			if (tvBtnPlay.getVisibility() == View.VISIBLE) {
				tvBtnPlay.requestFocus();
			} else if (!propaganda) {
				mRecommScrollView.requestFirstFocus();
			}
			animationImageView.stopAnimation();
			animationImageView.clearFocus();
		}
	}

	/**
	 * 显示各种异常错误
	 * 
	 * @param errorMessage
	 *            异常传递的Message,格式如10009-true
	 * @param code
	 *            默认显示异常的错误码
	 * @param isAlert
	 *            boolean 表示是否要弹出提示
	 * 
	 */
	private void showKindsOfErrorMessage(String errorMessage, int code,
			boolean isAlert) {
		// An errorMessage of the form "code-flag", such as "10009-true", overrides code and
		// isAlert; any other form keeps the arguments.
		DebugUtil.i("lanmo", "===code===" + code);

		String result = null; // 提示内容

		// 针对errorMessage是否存在，以及格式错误-->重新赋值code和isAlert
		if (!SteelDataType.isEmpty(errorMessage)) {
			String[] strArr = errorMessage.split("-");
			if (strArr != null && strArr.length == 2) {
				code = SteelDataType.getInteger(strArr[0]);
				isAlert = SteelDataType.getBoolean(strArr[1]);
			}
		}
		// Any error ends a pending volume load and hides the loading animation.
		isLoadVolumesStart = false;
		hideAnimationView(); // 影藏动画

		boolean isBasicAlert = false;

		// 根据code值的大小进行分别处理
		switch (code) {
		// Basic-info errors 10002 to 10004 keep the alert up until it is dismissed; other codes
		// hide it after two seconds through 100032. An unknown code leaves result null.
		case 10002: // 读取影视基本信息失败
			isBasicAlert = true;
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				result = "获取影片基本信息失败，请稍后重试";
			} else {
				result = "网络连接异常，请检查网络";
			}
			break;
		case 10003: // 视频已下线
			isBasicAlert = true;
			result = "该影片已下线，请稍后重试";
			break;
		case 10004: // 视频不存在
			isBasicAlert = true;
			result = "该影片不存在，暂时无法观看";
			break;
		case 10009: // 读取影视剧集信息失败
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				result = "获取影片剧集信息失败，请稍后重试";
			} else {
				result = "网络连接异常，请检查网络";
			}
			break;
		case 10011: // 读取推荐信息失败
			result = "获取影片推荐信息失败，请稍后再试";
			break;
		case 10019: // 剧集信息不存在
			result = "影片剧集信息不存在，请稍后再试";
			break;
		case 10020: // 推荐不存在
			result = "影片推荐信息不存在，请稍后再试";
			break;
		default: // 未知错误
			break;
		}

		// 显示提示框，若是非基本信息错误，则延时发送100032消息
		if (isAlert) {
			// The network text goes to a toast instead of to the alert view.
			if (result != null && result.equals("网络连接异常，请检查网络")) {
				showToastMessage(result, -1);
			} else {
				showNetErrorMessage(result);
			}
			if (!isBasicAlert) {
				if (mHandler.hasMessages(100032)) {
					mHandler.removeMessages(100032);
				}
				mHandler.sendEmptyMessageDelayed(100032, 2000);
			}
		}
	}

	/**
	 * 显示网络错误提醒框
	 * 
	 * @param message
	 *            错误提醒内容
	 */
	private void showNetErrorMessage(String message) {
		// The text is set only while the alert is hidden, so the first message shown stays.
		if (netErrorAlertView != null
				&& netErrorAlertView.getVisibility() != View.VISIBLE) {
			((TextView) netErrorAlertView).setText(message);
			netErrorAlertView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏网络错误提醒框
	 */
	private void hideNetErrorMessage() {
		if (netErrorAlertView != null
				&& netErrorAlertView.getVisibility() == View.VISIBLE) {
			netErrorAlertView.setVisibility(View.GONE);
			if (tvBtnPlay.getVisibility() == View.VISIBLE) {
				tvBtnPlay.requestFocus();
			} else if (!propaganda) {
				mRecommScrollView.requestFirstFocus();
			}
		}
	}

    private void showDataForUser() {
        // The group from the base info is mapped to its actual id, and the layout, titles and
        // detail texts follow from it.
        groupid = mvProgram.getGroupid();
        groupid = ActivityUtil.getActualGroupidByid(SteelDataType.getInteger(groupid));
        showTypeView(groupid);
        mvProgram.setGroupid(groupid);
        mvname = mvProgram.getMvname();
        setLeftTopTitle();
        if (StringUtils.isNotEmpty(mvname)) {
            mDetailTvName.setText(mvname);
        }

        imgurl = mvProgram.getImgurl();

        // An explicit poster path from the intent wins over the program's url.
        if (!SteelDataType.isEmpty(detailImgPath)) {
            imgurl = detailImgPath;
        }

        Log.i("TTTTT", "=======showDataForUser======" + detailImgPath);

        String mtype = mvProgram.getType();
        String showTime = mvProgram.getTime();
        String mtimes = mvProgram.getMvLong();
        String mdirec = mvProgram.getDirector();
        String language = mvProgram.getLanguage();
        String actor = mvProgram.getActor();
        String area = mvProgram.getArea();
        String introduction = mvProgram.getSummary();
        String updateVolume = mvProgram.getUpdateVolume();
        int maxVolume = mvProgram.getMaxVolume();
        String doubanScore = mvProgram.getmDoubanScore();

        // 下面详情页数据加上更新至多少集的描述
        String refreshtime = mvProgram.getRefreshTime();

        boolean isShowReflushTime = false;

        if (!propaganda) {
            if (showTime != null && !"".equals(showTime.trim()) && !"null".equals(showTime.trim())) {
                // Only the first four characters of the release time show, in brackets.
                if (showTime.trim().length() >= 4) {
                    showTime = showTime.substring(0, 4);
                    showTime = "(" + showTime + ")";
                    mDetailTvTime.setText(showTime);
                }
            }
        }
        if (mtype == null || "".equals(mtype.trim()) || "null".equals(mtype.trim())) {
            mtype = "未知";
        }

        // Group "256" shows the type and skips the second row ("dismiss"). "8" shows director and
        // area, "16" actor and area, "8192" director and type plus area on the third row, and "2"
        // and "4" fill the full property block.
        if (groupid.equals("256")) {
            setTypeData(mtype, "dismiss", updateVolume, introduction, maxVolume);
            setDouBanScore(doubanScore);
        } else if (groupid.equals("8")) {
            setTypeData(mdirec, area, updateVolume, introduction, maxVolume);
            setDouBanScore(doubanScore);
        } else if (groupid.equals("16")) {
            setTypeData(actor, area, updateVolume, introduction, maxVolume);
            totalVolumes = mvProgram.getMaxVolume();
            setDouBanScore(doubanScore);
        } else if (groupid.equals("8192")) {
            setTypeData(mdirec, mtype, updateVolume, introduction, maxVolume);
            if (!propaganda) {
                mtype = isDataLegal(area) ? area : "未知";
                tv_detail_jl_3_msc.setText(mtype);
                setDouBanScore(doubanScore);
            }
        } else if (groupid.equals("2") || groupid.equals("4")) {
            if (!propaganda) {
                mDetail_1_desc.setText(mtype);
                if (!SteelDataType.isEmpty(updateVolume) && SteelDataType.getInteger(updateVolume) != 0 && currentUpdateVolume != null) {
                    if ("4".equals(groupid) || groupid.equals("8192")) {

                        currentUpdateVolume.setVisibility(View.VISIBLE);
                        // 更新至多少集
                        if (SteelDataType.getInteger(updateVolume) == (maxVolume)) {
                            currentUpdateVolume
                                    .setText(new StringBuilder(String.valueOf(updateVolume)).append(" 集全").toString());
                        } else {
                            currentUpdateVolume.setText("更新至" + updateVolume + "集");
                            isShowReflushTime = true;
                        }
                    }
                }
            }
            if (mtimes == null || "".equals(mtimes.trim()) || "null".equals(mtimes.trim())) {
                mtimes = "未知";
            }
            if (!propaganda) {
                if ("2".equals(groupid)) {
                    mDetailTv_2.setVisibility(View.VISIBLE);
                    mDetailTv_2_desc.setVisibility(View.VISIBLE);
                    mDetailTv_2.setText("片长：");
                    mDetailTv_2_desc.setText(mtimes);
                } else if ("4".equals(groupid)) {
                    mDetailTv_2.setVisibility(View.GONE);
                    mDetailTv_2_desc.setVisibility(View.GONE);
                }
            }
            if (mdirec == null || "".equals(mdirec.trim()) || "null".equals(mdirec.trim())) {
                mdirec = "未知";
            }
            mDetailTv_3_desc.setText(mdirec);

            if (language == null || "".equals(language.trim()) || "null".equals(language.trim())) {
                language = "未知";
            }

            if (actor == null || "".equals(actor.trim()) || "null".equals(actor.trim())) {
                actor = "未知";
            }

            if (area == null || "".equals(area.trim()) || "null".equals(area.trim())) {
                area = "未知";
            }
            if (!propaganda) {
                mDetailTv_4_desc.setText(language);
                mDetailTv_5_desc.setText(actor);
                mDetailTv_6_desc.setText(area);
            }

            if (introduction == null || "".equals(introduction.trim()) || "null".equals(introduction.trim())) {
                introduction = "未知";
            }
            if (!groupid.equals("2")) {
                if ((refreshtime != null && !SteelDataType.isEmpty(refreshtime) && !refreshtime.equals("null"))) {
                    if (isShowReflushTime) {
                        mDetailTvPlot.setText(new StringBuilder(String.valueOf(refreshtime.trim())).append("，")
                                .append(introduction).toString());
                    } else {
                        mDetailTvPlot.setText(introduction);
                    }
                } else {
                    mDetailTvPlot.setText(introduction);
                }
            } else {
                mDetailTvPlot.setText(introduction);
            }

            totalVolumes = mvProgram.getMaxVolume();
            setDouBanScore(doubanScore);

            if (!SteelDataType.isEmpty(mvProgram.getDoubanId()) && !propaganda) {
                mCommentLeftTitleView.setVisibility(View.VISIBLE);
            }
        }
        // The poster loads last, once imgurl and detailImgPath are settled.
        loadBigDetailImage();
    }

    private void setDouBanScore(String doubanScore) {
        // A one-character score gets ".0", so "8" shows "8.0"; an empty or zero score leaves the
        // label hidden.
        if (!propaganda && !SteelDataType.isEmpty(doubanScore) && SteelDataType.getInteger(doubanScore) != 0 && currentDouBanIcon != null && currentDouBanScore != null) {
            // 设置豆瓣评分数据
            currentDouBanScore.setVisibility(View.VISIBLE);
            if (doubanScore.length() == 1) {
                doubanScore = "评分 : " + doubanScore + ".0";
                currentDouBanScore.setText(doubanScore);
            } else {
                currentDouBanScore.setText("评分 : " + doubanScore);
            }
            currentDouBanIcon.setVisibility(View.VISIBLE);
        }
    }

    private void setTypeData(String msg1, String msg2, String msg3, String msg4, int msg5) {
        if (!propaganda) {
            // "dismiss" leaves a row untouched; empty or "null" values show the unknown text.
            if (!"dismiss".equals(msg1)) {
                msg1 = isDataLegal(msg1) ? msg1 : "未知";
                tv_detail_jl_1_msc.setText(msg1);
            }
            if (!"dismiss".equals(msg2)) {
                msg2 = isDataLegal(msg2) ? msg2 : "未知";
                tv_detail_jl_2_msc.setText(msg2);
            }
            // For groups "16" and "256", a count below the maximum becomes an update label and an
            // equal count a complete label. Group "8" appends the period sign, so "35" becomes
            // "35期". A count of 0 or empty sets nothing.
            if (!SteelDataType.isEmpty(msg3) && !"0".equals(msg3.trim()) && SteelDataType.getInteger(msg3) > 0) {
                if ("16".equals(groupid) || "256".equals(groupid)) {
                    if (SteelDataType.getInteger(msg3) != msg5) {
                        if ("256".equals(groupid)) {
                            msg3 = "更新至" + msg3 + "期";
                        } else {
                            msg3 = "更新至" + msg3 + "集";
                        }
                    } else {
                        if ("256".equals(groupid)) {
                            msg3 = new StringBuilder(String.valueOf(msg3)).append(" 期全").toString();
                        } else {
                            msg3 = new StringBuilder(String.valueOf(msg3)).append(" 集全").toString();
                        }
                    }
                } else if ("8".equals(groupid)) {
                    msg3 = new StringBuilder(String.valueOf(msg3)).append("期").toString();
                }
                currentUpdateVolume.setText(msg3);
            }
            if (!"dismiss".equals(msg4)) {
                msg4 = isDataLegal(msg4) ? msg4 : "未知";
                tv_detail_jl_mDetailTvPlot.setText(msg4);
            }
        }
    }

    private boolean isDataLegal(String msg) {
        // Null, blank and the text "null" all count as missing.
        if (msg == null || "".equals(msg.trim()) || "null".equals(msg.trim())) {
            return false;
        }
        return true;
    }

    private void updateVolumeData() {
        // Copies the cached maps and lists out of mvProgram; the rest of the class reads these
        // copies.
        volume_source_map = mvProgram.getVo_source_map();
        selectVolumeListMap = mvProgram.getAllVarietyVolumeListMap();
        volumeGroupList = mvProgram.getAllVolumeGroupList();
        mEdgeVolumeIndexList = mvProgram.getEdgeIndexList();
    }

	
	
	private void addSourceImg() {
		// Builds the source buttons once per program and checks the play record against the cached
		// episodes; later calls only refresh the menu data.
		boolean isfirst = true;
		// 当影片更改时重新获取影片信息
		try {
			// A null shared program throws here, and that is also treated as a new program.
			if (!mvid.equals(GetMvBaseVolume.detailMvProgram.getMvid())) {
				isaddsourceFirst = true;
			}
		} catch (Exception e) {
			isaddsourceFirst = true;
		}

		mvid = mvProgram.getMvid();

		if (isaddsourceFirst) {
			boolean isExistRecordVolunme = false;
			// A record pointing to an episode missing from its group, or to a group that is not
			// cached, is deleted, and the first episode is selected using the same-day "01" rule.
			if (mvPlayRecord != null && selectVolumeListMap != null) {
				String recordinfo = mvPlayRecord.getGroupInfo();

				if (StringUtils.isNotEmpty(recordinfo) && selectVolumeListMap.containsKey(recordinfo)) {
					ArrayList<MvVolumelist> groupListVolunme = selectVolumeListMap.get(recordinfo);

					if (groupListVolunme != null) {
						MvVolumelist volume;

						int size = groupListVolunme.size();

						for (int i = 0; i < size; i++) {
							volume = groupListVolunme.get(i);

							if (volume.getVolumeid().equals(mvPlayRecord.getVolumeid())
									|| volume.getVolumeindex().equals(mvPlayRecord.getVolumeIndex())) {
								isExistRecordVolunme = true;

								volumeid = volume.getVolumeid();
								volumeindex = volume.getVolumeindex();
								volumelist = volume;

								break;
							}
						}

						// 如果选集不存在, 则调整至第一集
						if (!isExistRecordVolunme) {
							cacheData.deletePlayRecordByMvid(mvPlayRecord.getMvid());
							playtime = "0";
							mvPlayRecord = null;

							if (volumeGroupList != null && volumeGroupList.size() > 0) {
								String groupio = volumeGroupList.get(0);

								if (selectVolumeListMap.containsKey(groupio)) {
									ArrayList<MvVolumelist> firstVolunme = selectVolumeListMap.get(groupio);

									if (firstVolunme != null && firstVolunme.size() > 0) {
										volume = firstVolunme.get(0);
										if (volume.getVolumeindex().length() > 8 || volume.getVolumeindex().endsWith("01")) {
											String date = "";
											if(volume.getVolumeindex().length() > 8) {
												date = volume.getVolumeindex().substring(0, 8);
											}
											
											if (selectVolumeListMap.get(groupio).size() > 1) {		//分组的第一期并非第一集时，获取同日期的第一集
												int nsize = selectVolumeListMap.get(groupio).size();
												
												for (int k = 1; k < nsize; k++) {
													MvVolumelist candidate = selectVolumeListMap.get(groupio).get(k);
													
													if (candidate.getVolumeindex().length() > 8 && candidate.getVolumeindex().startsWith(date) 
															&& candidate.getVolumeindex().endsWith("01")) {
														volume = candidate;
														break;
													}
												}
											}
										}
										
										volumeid = volume.getVolumeid();
										volumeindex = volume.getVolumeindex();
										volumelist = volume;
									}
								}
							}
						}
					}
				} else {
					cacheData.deletePlayRecordByMvid(mvPlayRecord.getMvid());
					playtime = "0";
					mvPlayRecord = null;

					if (volumeGroupList != null && volumeGroupList.size() > 0) {
						String groupio = volumeGroupList.get(0);

						if (selectVolumeListMap.containsKey(groupio)) {
							ArrayList<MvVolumelist> firstVolunme = selectVolumeListMap.get(groupio);

							if (firstVolunme != null && firstVolunme.size() > 0) {
								MvVolumelist volume = firstVolunme.get(0);
								if (volume.getVolumeindex().length() > 8 || volume.getVolumeindex().endsWith("01")) {
									String date = "";
									if(volume.getVolumeindex().length() > 8) {
										date = volume.getVolumeindex().substring(0, 8);
									}
									
									if (selectVolumeListMap.get(groupio).size() > 1) {		//分组的第一期并非第一集时，获取同日期的第一集
										int nsize = selectVolumeListMap.get(groupio).size();
										
										for (int k = 1; k < nsize; k++) {
											MvVolumelist candidate = selectVolumeListMap.get(groupio).get(k);
											
											if (candidate.getVolumeindex().length() > 8 && candidate.getVolumeindex().startsWith(date) 
													&& candidate.getVolumeindex().endsWith("01")) {
												volume = candidate;
												break;
											}
										}
									}
								}
								
								volumeid = volume.getVolumeid();
								volumeindex = volume.getVolumeindex();
								volumelist = volume;
							}
						}
					}
				}
			}
			
			isaddsourceFirst = false;
			
			// 先清数据
			if (!propaganda) {
				mDetailSouriceLayout.removeAllViews();
			}
			if (radioGroup != null) {
				radioGroup.clearCheck();
				radioGroup.removeAllViews();
			}

			// A new group replaces the old one each time, so no buttons from a previous program
			// remain.
			radioGroup = new AutoRadioGroup(this);
			radioGroup.setOrientation(LinearLayout.HORIZONTAL);
			radioGroup.setGravity(Gravity.RIGHT);
			ViewGroup.LayoutParams rgLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 55);

			isfirst = true;
			ArrayList<String> sourceList = new ArrayList<String>();

			long[] sourceSortArray = mvApplication.getSourceSortArrays();

			if (sourceSortArray == null || sourceSortArray.length == 0) {
				sourceSortArray = sourceSortBackupArray;
			}

			// The source ids are turned into strings in sort order, so the button order follows
			// the priority.
			for (int idx = 0; idx < sourceSortArray.length; idx++) {
				sourceList.add(SteelDataType.getString(Long.valueOf(sourceSortArray[idx])));
			}
			DebugUtil.i("TAG", "sourceList size " + sourceList.size());
			Map<String, SourceInfo> sourceMap = mvApplication.getSourceSortMap();

			for (String souid : sourceList) {

				AutoRadioButton btn = new AutoRadioButton(this);
				ViewGroup.LayoutParams rgLp2 = new ViewGroup.LayoutParams(118, 50);
				// Only sources with an image get a button. Each button starts hidden until
				// handlerOnMenuItemSelect shows the ones the episode offers.
				if (source_imageid_map.get(souid) != null) {

					btn.setButtonDrawable(android.R.color.transparent);
					btn.setBackgroundResource(source_imageid_map.get(souid));
					btn.setOnFocusChangeListener(this);
					btn.setNextFocusDownId(R.id.tv_detail_tvplay);
					final String[] tags = new String[2];
					tags[0] = souid;
					tags[1] = sourceMap.get(souid).getName();

					DebugUtil.i("GGGG", "===tags[0]===" + tags[0] + "===tags[1]===" + tags[1]);

					btn.setTag(tags);

					btn.setOnKeyListener(new View.OnKeyListener() {
						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {

							// Left and right move within the group and jump to play at the edges.
							// Up expands or shrinks the plot area and lets the key continue.
							if (event.getAction() == KeyEvent.ACTION_DOWN) {
								if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
									View view = null;

									if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
										view = FocusFinder.getInstance().findNextFocus(radioGroup, v, View.FOCUS_RIGHT);
									} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
										view = FocusFinder.getInstance().findNextFocus(radioGroup, v, View.FOCUS_LEFT);
									}

									DebugUtil.i("GGGG", "==FocusFinder==VIEW==" + view);

									if (view == null) {
										tvBtnPlay.requestFocus();
									} else {
										view.requestFocus();
									}

									return true;
								} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
									handleSourceImageKeyUpEvent();
								}
							}

							return false;
						}
					});

					btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (isChecked == false) {

								DebugUtil.i("GGGGG", "====222222222222222=========");
								if (!isFirstSelectTvPlay) {
									lastCheckButton = (RadioButton) buttonView;
								}
							}
						}
					});

					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Clicking a source makes it current and starts playback with obj
							// false, so the record's quality is not reused.
							checkOneRadioButton(view);

							Message msg = new Message();
							msg.what = 100007;
							msg.obj = false;
							mHandler.sendMessage(msg);
						}
					});

					// 记录每个片源对应的按钮
					mCurSourceRecord.put(souid, btn);

					// 先隐藏，只显示选中的片源
					btn.setVisibility(View.GONE);

					radioGroup.addView(btn, rgLp2);

					// When the record's source comes up it is shown and checked, and isfirst is
					// cleared, so later sources no longer try the default rule.
					if (mvPlayRecord != null && mvPlayRecord.getSourceid() != null
							&& mvPlayRecord.getSourceid().equals(souid)
							&& (selectVolumeListMap != null && selectVolumeListMap.size() > 0)) {
						currentSourceId = souid;
						DebugUtil.i("tvsource", "=666666=currentSourceId ==" + currentSourceId);
						btn.setVisibility(View.VISIBLE);
						btn.setChecked(true);
						isfirst = false;
					}
					String firstIndexsourceid = null;
					// While isfirst holds, a source is shown and checked when it is the first
					// source offering the first episode of the first cached group.
					if (isfirst) {
						if (selectVolumeListMap != null && selectVolumeListMap.size() > 0 && volumeGroupList != null) {
							int size = volumeGroupList.size();
							String groupName;
							MvVolumelist firstVolume = null;

							for (int i = 0; i < size; i++) {
								groupName = volumeGroupList.get(i);
								DebugUtil.i("GGGG", "groupName ==" + groupName);
								if (selectVolumeListMap.containsKey(groupName)) {
									firstVolume = selectVolumeListMap.get(groupName).get(0);
									if (firstVolume.getVolumeindex().length() > 8 || firstVolume.getVolumeindex().endsWith("01")) {
										String date = "";
										if(firstVolume.getVolumeindex().length() > 8) {
											date = firstVolume.getVolumeindex().substring(0, 8);
										}
										
										if (selectVolumeListMap.get(groupName).size() > 1) {		//分组的第一期并非第一集时，获取同日期的第一集
											int nsize = selectVolumeListMap.get(groupName).size();
											
											for (int k = 1; k < nsize; k++) {
												MvVolumelist candidate = selectVolumeListMap.get(groupName).get(k);
												
												if (candidate.getVolumeindex().length() > 8 && candidate.getVolumeindex().startsWith(date) 
														&& candidate.getVolumeindex().endsWith("01")) {
													firstVolume = candidate;
													break;
												}
											}
										}
									}
									
									break;
								}
							}

							if (firstVolume != null) {
								String firstId = firstVolume.getVolumeid();
								LinkedList<String> firstIndexSourceList = volume_source_map.get(firstId);
								if (firstIndexSourceList != null && firstIndexSourceList.size() > 0) {
									firstIndexsourceid = firstIndexSourceList.get(0);
								}
							}
						}
					} else {
						// When isfirst is already false the default comes from the record's
						// volume, but the check below also requires isfirst, so no further source
						// is checked.
						if (selectVolumeListMap != null && selectVolumeListMap.size() > 0 && mvPlayRecord != null) {
							String firstId = mvPlayRecord.getVolumeid();
							LinkedList<String> firstIndexSourceList = volume_source_map.get(firstId);
							if (firstIndexSourceList != null && firstIndexSourceList.size() > 0) {
								firstIndexsourceid = firstIndexSourceList.get(0);
							}
						}
					}
					if (firstIndexsourceid != null && firstIndexsourceid.equals(souid) && isfirst) {
						currentSourceId = souid;
						DebugUtil.i("tvsource", "=77777=currentSourceId ==" + currentSourceId);
						btn.setVisibility(View.VISIBLE);
						btn.setChecked(true);
						isfirst = false;
					}
				}
			}

			if (!propaganda) {
				mDetailSouriceLayout.addView(radioGroup, rgLp);

				// 更新选集的数据
				setMenuData(true);
				checkStowRecord();
			}
			
			checkMovieCanPlay();
		} else {
			// Groups "8" and "256" with an introduction use the variety menu; every other case uses mvDetailMenu.
			if (("8".equals(groupid) || "256".equals(groupid)) && mvProgram.isHasIntroduction()) {
				if (selectVolumeListMap != null && selectVolumeListMap.size() > 0 && volumeGroupList != null
						&& volumeGroupList.size() > 0 && mvVarietyDetailMenu != null) {
					mvVarietyDetailMenu.updateVolumeListData(selectVolumeListMap, volumeGroupList);
				}
			} else {
				if (selectVolumeListMap != null && selectVolumeListMap.size() > 0 && mvDetailMenu != null) {
					mvDetailMenu.updateVolumeListData(selectVolumeListMap, volumeGroupList);
				}
			}
		}
		
		// Empty containers replace a null cache so later lookups do not fail.
		if(selectVolumeListMap == null){
			selectVolumeListMap = new HashMap<String, ArrayList<MvVolumelist>>();
			volumeGroupList = new ArrayList<String>();
			mEdgeVolumeIndexList = new ArrayList<String>();
		}

		hideAnimationView();
	}

	
	
	// 根据类型显示对应的详情字段
	private void showTypeView(String typeId) {

		// Groups "2" and "4" use the first property block. "8", "16", "256" and "8192" use the
		// second, with row labels set per group. Other groups leave the views as they are.
		if ("2".equals(typeId) || "4".equals(typeId)) {

			tv_detail_tv.setVisibility(View.VISIBLE);
			if (!propaganda) {
				tv_detail_jl.setVisibility(View.GONE);
				currentUpdateVolume.setVisibility(View.GONE);
			}
		}

		else if ("8".equals(typeId))
		{

			tv_detail_tv.setVisibility(View.GONE);
			if (!propaganda) {
				tv_detail_jl_1.setVisibility(View.VISIBLE);
				tv_detail_jl_1.setText("主持人：");
				tv_detail_jl_1_msc.setVisibility(View.VISIBLE);
				tv_detail_jl_2.setVisibility(View.VISIBLE);
				tv_detail_jl_2_msc.setVisibility(View.VISIBLE);
				tv_detail_jl_2.setText("地    区：");

				tv_detail_jl_3.setVisibility(View.GONE);
				tv_detail_jl_3_msc.setVisibility(View.GONE);
				currentUpdateVolume.setVisibility(View.VISIBLE);
			}

		}

		else if ("16".equals(typeId))
		{

			tv_detail_tv.setVisibility(View.GONE);
			if (!propaganda) {
				tv_detail_jl.setVisibility(View.VISIBLE);
				tv_detail_jl_1.setVisibility(View.VISIBLE);
				tv_detail_jl_1.setText("作者：");
				tv_detail_jl_1_msc.setVisibility(View.VISIBLE);
				tv_detail_jl_2.setVisibility(View.VISIBLE);
				tv_detail_jl_2_msc.setVisibility(View.VISIBLE);
				tv_detail_jl_2.setText("地区：");

				tv_detail_jl_3.setVisibility(View.GONE);
				tv_detail_jl_3_msc.setVisibility(View.GONE);
				currentUpdateVolume.setVisibility(View.VISIBLE);
			}

		} else if ("256".equals(typeId))
		{
			tv_detail_tv.setVisibility(View.GONE);
			if (!propaganda) {
				tv_detail_jl.setVisibility(View.VISIBLE);
				tv_detail_jl_1.setVisibility(View.VISIBLE);
				tv_detail_jl_1.setText("类型：");
				tv_detail_jl_1_msc.setVisibility(View.VISIBLE);
				tv_detail_jl_2.setVisibility(View.GONE);
				tv_detail_jl_2_msc.setVisibility(View.GONE);

				tv_detail_jl_3.setVisibility(View.GONE);
				tv_detail_jl_3_msc.setVisibility(View.GONE);
				currentUpdateVolume.setVisibility(View.VISIBLE);
			}

		}

		else if ("8192".equals(typeId))
		{
			tv_detail_tv.setVisibility(View.GONE);
			if (!propaganda) {
				tv_detail_jl.setVisibility(View.VISIBLE);
				tv_detail_jl_1.setVisibility(View.VISIBLE);
				tv_detail_jl_1.setText("讲师：");
				tv_detail_jl_1_msc.setVisibility(View.VISIBLE);
				tv_detail_jl_2.setVisibility(View.VISIBLE);
				tv_detail_jl_2_msc.setVisibility(View.VISIBLE);
				tv_detail_jl_2.setText("类型：");

				tv_detail_jl_3.setVisibility(View.VISIBLE);
				tv_detail_jl_3_msc.setVisibility(View.VISIBLE);
				tv_detail_jl_3.setText("学校：");
			}

		}
	}

	//加载选集数据
	private void preLoadVolumeList(int loadType, int currentGroupPos) {
		// Finds the first uncached group in a window of getRequestCount groups ahead (100022) or
		// behind (100023), then loads the volumes next to its neighbour's edge index.
		boolean isNeedLoad = false;
		int currentLoadPage = currentGroupPos;
		int totleCount = volumeGroupList.size();
		
		int requestCount = mvProgram.getRequestCount();
		String lastIndex = "0";
		
		if (loadType == 100022) {
			int end;
			
			if(currentGroupPos + requestCount >= totleCount) {
				end = totleCount;
			} else {
				end = currentGroupPos + requestCount;
			}
			
			for(int i = currentGroupPos; i < end; i++) {
				String groupName = volumeGroupList.get(i);
				
				if (!selectVolumeListMap.containsKey(groupName) || selectVolumeListMap.get(groupName) == null || selectVolumeListMap.get(groupName).size() <= 0) {
					isNeedLoad = true;
					
					currentLoadPage = i;
					
					// Forward loads start from the last index of the group before the gap;
					// backward loads start from the first index of the group after it.
					ArrayList<MvVolumelist> mvvl = selectVolumeListMap.get(volumeGroupList.get(i - 1));
					lastIndex = mvvl.get(mvvl.size() - 1).getVolumeindex();
					
					break;
				}
			}
		} else if(loadType == 100023) {
			int end;
			
			if(currentGroupPos - requestCount >= 0) {
				end = currentGroupPos - requestCount;
			} else {
				end = 0;
			}
			
			for(int i = currentGroupPos; i >= end; i--) {
				String groupName = volumeGroupList.get(i);
				
				if (!selectVolumeListMap.containsKey(groupName) || selectVolumeListMap.get(groupName) == null || selectVolumeListMap.get(groupName).size() <= 0) {
					isNeedLoad = true;
					
					currentLoadPage = i;
					
					ArrayList<MvVolumelist> mvvl = selectVolumeListMap.get(volumeGroupList.get(i + 1));
					lastIndex = mvvl.get(0).getVolumeindex();
					
					break;
				}
			}
		}
		
		// A cached group at currentLoadPage cancels the load.
		if (selectVolumeListMap.containsKey(volumeGroupList.get(currentLoadPage))) {
			isNeedLoad = false;
		}
		
		if (isNeedLoad) {
			isLoadVolumesStart = true;
			
			//向前加载时从lastIndex之前的选集开始加载
			if (loadType == 100023) {
				// Both directions pass the edge index nearest to lastIndex to the loader.
				mGetMvDetailInfoBiz.loadCurrentPageVolumes(mvProgram, mvid, groupid, getFoceIndexByCurrentIndex(lastIndex), null, false, false);
			} else {
				mGetMvDetailInfoBiz.loadCurrentPageVolumes(mvProgram, mvid, groupid, getNextIndexByCurrentIndex(lastIndex), null, false, false);
			}
		}
	}

	/**
	 * 获取预加载数据的条件
	 * 
	 * @param loadType
	 *            100022表示取前一组，100023表示取后一组
	 */
	public String getPreCacheCondition(int currentLoadPage, String groupid,
			int loadType) {
		// Builds the index to request for a neighbouring group. A numeric index "12" gives "13"
		// for 100022 and "11" for 100023. Day-style indices (group "8", or "256" with at least 7
		// characters) move one day: 100022 subtracts one millisecond, reaching the previous day,
		// and 100023 adds a day; indices of 10 or more characters get "01" appended. Group index 0
		// is never used.
		String key = null;
		if (StringUtils.isNotEmpty(groupid)) {
			int pre = -1;
			if (loadType == 100023) {
				if ((currentLoadPage + 1) < volumeGroupList.size())
					pre = (currentLoadPage + 1);
				else
					pre = volumeGroupList.size() - 1;
			} else if (loadType == 100022) {
				if (currentLoadPage - 1 > 0)
					pre = (currentLoadPage - 1);
				else
					pre = 0;
			}
			if (pre > 0 && pre < volumeGroupList.size()) {
				String groupName = volumeGroupList.get(pre);
				ArrayList<MvVolumelist> list = selectVolumeListMap
						.get(groupName);
				MvVolumelist mvlist = null;
				if (list != null && list.size() > 0) {
					if (loadType == 100022) {
						mvlist = list.get(list.size() - 1);
					} else if (loadType == 100023) {
						mvlist = list.get(0);
					}
				}
				if (mvlist != null) {
					String index = mvlist.getVolumeindex();
					if ("8".equals(groupid)
							|| ("256".equals(groupid) && index.length() >= 7)) {// 以日期为编号的分集
						SimpleDateFormat sdf = SmartValvilinDate
								.getChinaDataFormat("yyyy-MM-dd");
						String date = "";
						if (index.length() >= 8) {
							date += index.substring(0, 4);
							date += "-";
							date += index.substring(4, 6);
							date += "-";
							date += index.substring(6, 8);
							try {
								Date dt = sdf.parse(date);
								long dlong = dt.getTime();
								if (loadType == 100022)
									key = sdf.format(new Date(dlong - 1));
								else if (loadType == 100023)
									key = sdf
											.format(new Date(dlong + 86400000L));
								if (StringUtils.isNotEmpty(key)) {
									key = key.replaceAll("-", "");
									if (index.length() >= 10)
										key += "01";
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					} else {
						try {
							if (loadType == 100022)
								key = 1 + SteelDataType.getInteger(index) + "";
							else if (loadType == 100023)
								key = SteelDataType.getInteger(index) - 1 + "";
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return key;
	}

	@Override
	protected void onStart() {
 		// The scene is live only while the activity is started.
 		mScene.init(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		mScene.release();
 		super.onStop();
 		System.gc();
	}

	@Override
	protected void onDestroy() {
		if (dataLoadBroadCast != null) {
			// The data receiver was registered in initData.
			unregisterReceiver(dataLoadBroadCast);
		}
		if (ScreenManager.getScreenManager()
				.isLastNormalActivity(PlayTVActivity.this)) {
			mvProgram.onRecycle();
		}
		ScreenManager.getScreenManager()
				.removeNormalActivity(PlayTVActivity.this);
		clearCache();

		DebugUtil.i("GGGG", "playtv destory ");

		super.onDestroy();
		System.gc();

	}

	/**
	 * 清除缓存
	 */
	private void clearCache() {
		// Releases views, bitmaps and menus; the poster drawable is detached from its view before
		// its bitmap is recycled.
		if (!propaganda) {
			mRecommScrollView.ondestory();
		}
		xBitmapUtils.clearMemoryCache();
		mvProgram.onRecycle();
		if (mHandler.hasMessages(100031)) {
			mHandler.removeMessages(100031);
		}
		if (photoView != null) {
			photoView.onExit(true);
		}
		if (mRecommScrollView != null && !propaganda) {
			mRecommScrollView.onExit();
		}

		if (commentView != null) {
			commentView.onExit();
		}

		if (detailImag != null && !detailImag.isRecycled()) {
			if (!propaganda) {
				Drawable detailDrawable = mDeatilImg.getDrawable();
				if (detailDrawable != null) {
					detailDrawable.setCallback(null);
					mDeatilImg.setImageDrawable(null);
					((BitmapDrawable) detailDrawable).getBitmap().recycle();
				}
			} else {
				Drawable detailDrawable = mPropagateDeatilImg.getDrawable();
				if (detailDrawable != null) {
					detailDrawable.setCallback(null);
					mPropagateDeatilImg.setImageDrawable(null);
					((BitmapDrawable) detailDrawable).getBitmap().recycle();
				}
			}
 		}
		if (mvDetailMenu != null) {
			mvDetailMenu.destroy();
		}
		if (mvVarietyDetailMenu != null) {
			mvVarietyDetailMenu.destroy();
		}
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
 		// Broadcasts are accepted again, then 100016 refreshes the state after a return from the
 		// player.
 		isNeedRecevieBroadcast = true;

		mHandler.sendEmptyMessage(100016);
		// 通知语音服务：非直播状态
		XiriCommandService.notifyTVLiveStatus(getApplicationContext(), "",
				false);
		// 通知语音服务：非回看状态
		XiriCommandService.notifyTVBackStatus(getApplicationContext(), "",
				false);
		// Paired with unRegisterCommandReceiver in onPause.
		registerCommandReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While paused, the volume-success broadcast is ignored.
		isNeedRecevieBroadcast = false;
		mHandler.removeMessages(100024);
		if (mTimeAndDateView != null) {
			mTimeAndDateView.stop();
		}

		// 解除广播接收器
		unRegisterCommandReceiver();
	}

	/**
	 * 注册广播接收器
	 */
	public void registerCommandReceiver() {
		// A new receiver is made each time, and only the latest one is unregistered.
		my = new SceneBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.iflytek.zbmv.queryitem");
		registerReceiver(my, filter);
	}

	private void registerDataLoadReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.load.detail.base.success");
		intentFilter.addAction("com.load.detail.volume.success");
		intentFilter.addAction("com.load.detail.recommand.success");
		intentFilter.addAction("com.load.detail.error.alert");
		intentFilter.addAction("bd.get.playurl.end");
		registerReceiver(dataLoadBroadCast, intentFilter);
	}

	/**
	 * 取消广播接收器
	 */
	public void unRegisterCommandReceiver() {
		if (my != null)
			unregisterReceiver(my);
	}

	/**
	 * 搜索请求，获取热铃
	 */
	private void getSearchRingTag() {
		// Cached hot rings are parsed at once and posted as 8104 with count 0, which shows the hot
		// label; otherwise they are fetched on a worker.
		if (!cacheData.hasRing("021")) {
			getHotRing();
		} else {
			Message message = new Message();
			message.obj = mParseUtil.parseCailingDataTest(null, cacheData.getRing("021"));
			message.arg1 = 0;
			message.what = 8104;
			mHandler.sendMessage(message);
		}

	}

	/**
	 * 搜索热铃请求
	 */
	private void getHotRing() {
		// The reply is cached even when it is null; parseSearchHotRing posts the parsed result to
		// mHandler.
		Thread ringThread = new Thread(new Runnable() {
			@Override
			public void run() {
				String ringContent = RingHttpUtil
						.get_progcontent(getApplicationContext(), "021");
				ring_hot_msg = ringContent;
				cacheData.putRing("021", ring_hot_msg);
				if (ringContent != null) {
					mParseUtil.parseSearchHotRing(ringContent, mHandler);
				}
			}
		});
		ringThread.start();
	}

	/**
	 * 片源清晰度转换
	 */
	private int transformQuality(int in) {
		// Maps a preference index to a quality code: 0 gives 8, 1 gives 4, 2 gives 2, 3 gives 1,
		// and any other value 4.
		int temp = 4;
		switch (in) {
		case 0:
			temp = 8;
			break;
		case 1:
			temp = 4;
			break;
		case 2:
			temp = 2;
			break;
		case 3:
			temp = 1;
			break;
		default:
			break;
		}
		return temp;
	}

	@SuppressLint("NewApi")
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		// Only passes the call on to the base class.
		super.startActivityForResult(intent, requestCode, options);
	}

	/**
	 * 在边界分集列表中查找与当前index最接近的index
	 * 
	 * @param currentIndex
	 * @return 最接近的index，找不到时返回"0"
	 */
	public String getFoceIndexByCurrentIndex(String currentIndex) {
		// Returns the edge index nearest to currentIndex, skipping equal ones. Day-style indices
		// compare in milliseconds and others as numbers, so edges "1", "21", "41" with current
		// "30" give distances 29, 9 and 11 and return "21". Returns "0" when nothing is found.
		String foceIndex = "0";
		try {
			int index = -1;
			int size = 0;
			long time = 0;
			long currentTime = 0;
			if (mEdgeVolumeIndexList != null) {
				size = mEdgeVolumeIndexList.size();
				SimpleDateFormat sdf = SmartValvilinDate
						.getChinaDataFormat("yyyy-MM-dd");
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
					if (StringUtils.isNotEmpty(vindex)
							&& !vindex.equals(currentIndex)) {
						long dvalue = 0;
						if (vindex.length() >= 8) {// 日期格式的index
							String date = "";
							date += vindex.substring(0, 4);
							date += "-";
							date += vindex.substring(4, 6);
							date += "-";
							date += vindex.substring(6, 8);
							Date dt = sdf.parse(date);
							long dlong = dt.getTime();
							dvalue = Math.abs(dlong - currentTime);
							if ((dvalue != 0 && dvalue < time && dvalue >= 0)
									|| time == 0) {
								index = i;
								time = dvalue;
							}
						} else {// 数字集数
							int dvindex = SteelDataType.getInteger(vindex);
							long dday = Math.abs(dvindex - currentTime);
							if ((dday != 0 && dday < time && dday >= 0)
									|| time == 0) {
								index = i;
								time = dday;
							}
						}
					}
				}
				if (index != -1)
					foceIndex = mEdgeVolumeIndexList.get(index);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		DebugUtil.i("TAG", "getFoceIndexByCurrentIndex ==" + foceIndex);
		return foceIndex;
	}

	/**
	 * 获取当前播放的发布库的下一个播放url的index
	 * 
	 * @param currentIndex
	 * @return 返回下一个播放URL的index
	 */
	public String getNextIndexByCurrentIndex(String currentIndex) {
		// The same nearest-edge search as getFoceIndexByCurrentIndex, with both the day and the
		// number forms; here a zero distance can still win for day-style indices.
		DebugUtil.i("TAG", "getNextIndexByCurrentIndex currentIndex == "
				+ currentIndex);
		String nextIndex = "0";
		int index = -1;
		long time = 0;
		try {
			DebugUtil.i("TAG", "getNextIndexByCurrentIndex mEdgeVolumeIndexList == "
							+ mEdgeVolumeIndexList);
			if (mEdgeVolumeIndexList != null) {
				int size = mEdgeVolumeIndexList.size();
				SimpleDateFormat sdf = SmartValvilinDate
						.getChinaDataFormat("yyyy-MM-dd");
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
					if (StringUtils.isNotEmpty(vindex)
							&& !vindex.equals(currentIndex)) {
						long dvalue = 0;
						if (vindex.length() >= 8) {// 日期格式的index
							String date = "";
							date += vindex.substring(0, 4);
							date += "-";
							date += vindex.substring(4, 6);
							date += "-";
							date += vindex.substring(6, 8);

							Date dt = sdf.parse(date);
							long dlong = dt.getTime();
							dvalue = Math.abs(currentTime - dlong);
							DebugUtil.i("TAG", "dlong ==" + dlong + ":currentTime =="
											+ currentTime + ":vindex ==" + vindex
											+ ":dtime = " + dvalue + ":time = "
											+ time);
							if ((time != 0 && dvalue < time && dvalue >= 0)
									|| time == 0) {
								index = i;
								time = dvalue;
							}
						} else {// 数字集数
							int dvindex = SteelDataType.getInteger(vindex);
							long dday = Math.abs(currentTime - dvindex);
							if ((dday != 0 && dday > 0 && dday < time && dday >= 0)
									|| time == 0) {
								index = i;
								time = dday;
							}
						}
					}
				}
				if (index != -1)
					nextIndex = mEdgeVolumeIndexList.get(index);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		DebugUtil.i("TAG", "getNextIndexByCurrentIndex ==" + nextIndex);
		return nextIndex;
	}

	/**
	 * 根据volumeIndex获取下一集的位置
	 * 
	 * @param volumeIndex
	 * @return obj[0]为1时obj[1]是下一集；为0时obj[1]是需要加载的分组位置；为-1时已是最后一集
	 */
	private Object[] getNextPositionByVolumeIndex(String volumeIndex) {
		// Returns {state, value}: 1 with the next entry, 0 with a group index that must load (a
		// preload is started), -1 at the very last entry. With 5 entries in group 0, position 2
		// returns position 3, and the last position returns group 1's first entry when cached.
		Object[] obj = new Object[2];
		obj[0] = 0;
		if (volumeGroupList != null && selectVolumeListMap != null) {
			int size = volumeGroupList.size();
			DebugUtil.i("ZZZ", "size ==" + size);

			for (int i = 0; i < size; i++) {
				String groupName = volumeGroupList.get(i);
				ArrayList<MvVolumelist> volimeListData = selectVolumeListMap
						.get(groupName);
				if (volumeIndex != null && volimeListData != null) {
					int count = volimeListData.size();
					for (int j = 0; j < count; j++) {
						MvVolumelist tempVolume = volimeListData.get(j);
						if (tempVolume != null
								&& volumeIndex.equals(tempVolume
										.getVolumeindex())) {
							// The last entry of the last group has no next one.
							if (i == size - 1 && j == count - 1) {
								obj[0] = -1;
								return obj;
							} else if (j != count - 1) {
								if (volimeListData.get(j + 1) != null) {
									obj[0] = 1;
									obj[1] = volimeListData
											.get(j + 1);
									return obj;
								} else {
									obj[0] = 0;
									obj[1] = i;
									preLoadVolumeList(100022, i);
									return obj;
								}

							} else {

								String gn = volumeGroupList.get(i + 1);
								ArrayList<MvVolumelist> vld = selectVolumeListMap
										.get(gn);
								if (vld != null && vld.get(0) != null) {
									obj[0] = 1;
									obj[1] = vld.get(0);
									return obj;
								} else {
									obj[0] = 0;
									obj[1] = (i + 1);
									preLoadVolumeList(100022, i + 1);
									return obj;
								}
							}
						} else {
							obj[0] = 0;
							obj[1] = i;
						}
					}
				}
			}
			return obj;
		} else {
			return obj;
		}
	}

	/**
	 * 根据VolumeIndex获取上一集的位置
	 * 
	 * @param volumeIndex
	 * @return obj[0]为1时obj[1]是上一集；为0时obj[1]是需要加载的分组位置；为-1时已是第一集
	 */
	private Object[] getPrePositionByVolumeIndex(String volumeIndex) {
		// Mirror of getNextPositionByVolumeIndex: the previous entry, or the last entry of the
		// previous group, and -1 at the first entry of the first group.
		Object[] obj = new Object[2];
		obj[0] = 0;
		if (volumeGroupList != null && selectVolumeListMap != null) {
			int size = volumeGroupList.size();
			DebugUtil.i("ZZZ", "size ==" + size);

			for (int i = 0; i < size; i++) {
				String groupName = volumeGroupList.get(i);
				ArrayList<MvVolumelist> volimeListData = selectVolumeListMap
						.get(groupName);
				if (volumeIndex != null && volimeListData != null) {
					int count = volimeListData.size();
					for (int j = 0; j < count; j++) {
						MvVolumelist tempVolume = volimeListData.get(j);
						if (tempVolume != null
								&& volumeIndex.equals(tempVolume
										.getVolumeindex())) {
							if (i == 0 && j == 0) {
								obj[0] = -1;
								return obj;
							} else if (j != 0) {
								if (volimeListData.get(j - 1) != null) {
									obj[0] = 1;
									obj[1] = volimeListData
											.get(j - 1);
									return obj;
								} else {
									obj[0] = 0;
									obj[1] = i;
									preLoadVolumeList(100023, i);
									return obj;
								}

							} else {
								String gn = volumeGroupList.get(i - 1);
								ArrayList<MvVolumelist> vld = selectVolumeListMap
										.get(gn);
								if (vld != null
										&& vld
												.get(vld.size() - 1) != null) {
									obj[0] = 1;
									obj[1] = vld
											.get(vld.size() - 1);
									return obj;
								} else {
									obj[0] = 0;
									obj[1] = (i - 1);
									preLoadVolumeList(100023, i - 1);
									return obj;
								}
							}
						} else {
							obj[0] = 0;
							obj[1] = i;
						}
					}
				}
			}
			return obj;
		} else {
			return obj;
		}
	}

    public void onPageScrollStateChanged(int state) {
        DebugUtil.i("TAG", "onPageScrollStateChanged == " + state);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Settling on the comment page (size() - 2) starts its loading animation and gives it
        // focus.
        DebugUtil.i("suifenglanmo", "onPageScrolled ==" + "arg0 " + position + "===arg1==" + positionOffset + "==arg2===" + positionOffsetPixels);
        // The comment page has settled into place
        if (position == viewList.size() - 2 && positionOffset == 0 && positionOffsetPixels == 0) {
            commentView.startCommentLoadAnimation();
            commentView.commentViewRequestFocus();
        }
    }

    public void onPageSelected(int position) {
        DebugUtil.i("suifenglanmo", "onPageSelected == " + position);
        // Back on the detail page, the last source button is checked again after the first visit.
        // Focus returns to a saved action button, otherwise to play, or else to the row's focused
        // item.
        if (position == viewList.size() - 1) {
            DebugUtil.i("GGGGG", "====lastCheckButton====" + lastCheckButton + "===isFirstSelectTvPlay==" + isFirstSelectTvPlay);
            if (lastCheckButton != null && !isFirstSelectTvPlay) {
                checkOneRadioButton(lastCheckButton);
            }
            isFirstSelectTvPlay = false;
            if (mCurrentRootFocusView != null) {
                if (isBtnView(mCurrentRootFocusView)) {
                    renewFocus();
                } else {
                    tvBtnPlay.requestFocus();
                }
            } else if (mRecommScrollView != null && mRecommScrollView.getCurrentFocusView() != null && !propaganda) {
                mRecommScrollView.getCurrentFocusView().requestFocus();
            }
        }
        mCurrentSeletePage = position;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // On the photo page (index 0 of three), up and down browse the photos. On any side
            // page, back or escape moves one page toward the detail page.
            if (viewList != null && (viewList.size() >= 2)) {
                // On the photo page up/down browse the photos
                if (viewList.size() == 3 && mCurrentSeletePage == 0) {
                    int curKeyCode = event.getKeyCode();
                    if (curKeyCode == KeyEvent.KEYCODE_DPAD_UP || curKeyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (photoView != null) {
                            if (curKeyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                photoView.showPreImage();
                            } else {
                                photoView.showNextImage();
                            }
                        }
                        return true;
                    }
                }
                if (mCurrentSeletePage != viewList.size() - 1) {
                    int curKeyCode = event.getKeyCode();
                    if ((curKeyCode == KeyEvent.KEYCODE_BACK || curKeyCode == KeyEvent.KEYCODE_ESCAPE)) {
                        mPlayTvView.setCurrentItem(mCurrentSeletePage + 1);
                        return true;
                    }
                }
            }
            
            
            // Left from play opens the comment page and returns false without dispatching further;
            // in promo mode the key is consumed. With play hidden, left from the first
            // recommendation opens the comments only when there are some.
            if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_LEFT){
                if(tvBtnPlay.isFocused()){
                    if(!propaganda){
                        mPlayTvView.setCurrentItem(1);
                        return false;
                    }
                    return true;
                }else if(tvBtnPlay.getVisibility()!=View.VISIBLE){
                    if(propaganda){
                        return true;
                    }
                    if( mRecommScrollView.isFirstViewFoucs() && commentView.getCommentsCount()>0){
                        mPlayTvView.setCurrentItem(1);
                        return false;
                    }else{
                        if(mRecommScrollView.isFirstViewFoucs()){
                            return true;
                        }
                        mPlayTvView.setCurrentItem(1);
                    }
                }
            }
            // Down from an action button is dispatched only when the recommendation row has
            // children; otherwise it is consumed.
            if ((tvBtnPlay.isFocused() || (!propaganda && tvBtnafterplay.isFocused())
                    || (!propaganda && tvBtnAnthology.isFocused())
                    || ringButton.isFocused()) && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if(mRecommScrollView!=null&&mRecommScrollView.getChildCount()>0){
                    return super.dispatchKeyEvent(event);
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    public void renewFocus() {
        // Focus goes to the last focused root view, else to the row's focused item, else to play.
        if (mCurrentRootFocusView != null) {
            DebugUtil.i("XXXX", "renewFocus mCurrentRootFocusView onfuxs == " + mCurrentRootFocusView.getId());
            mCurrentRootFocusView.requestFocus();
        } else if (mRecommScrollView != null && mRecommScrollView.getCurrentFocusView() != null) {
            mRecommScrollView.getCurrentFocusView().requestFocus();
        } else{
            tvBtnPlay.requestFocus();
        }
    }

    private boolean isBtnView(View v) {
        // The action buttons, whose focus onPageSelected restores directly.
        int viewId = v.getId();
        switch (viewId) {
        case R.id.tv_detail_tvplay:
        case R.id.tv_detail_tvanthology:
        case R.id.tv_detail_tvafterplay:
        case R.id.tv_detail_ring:
            return true;
        }
        return false;
    }

    private void handlerOnMenuItemSelect(boolean isLoadSource, String selectVolumeId) {
        // Shows only the sources offering selectVolumeId, at most six. Sources for which
        // MvApplication.isNotOtherSource is false are relabelled: one gets "其它", several get
        // "其他1", "其他2", "其他3". A null source list leaves the buttons untouched.
        int VIEW_VISIBLE = View.VISIBLE;
        int VIEW_INVISIBLE = View.GONE;
        int childCount = 0;
        AutoRadioButton firstOtherSourceView = null;
        String firstOtherSource = null;
        if (isLoadSource && selectVolumeId != null) {
            LinkedList<String> sourceList = volume_source_map.get(selectVolumeId);
            if (sourceList == null) {
                return;
            }
            Set<Entry<String, View>> entrySet = mCurSourceRecord.entrySet();
            Iterator<Entry<String, View>> iterator = entrySet.iterator();
            int num = 0;
            View firstView = null;
            currentSourceRbList.clear();
            Entry<String, View> item;
            String playRecordId = null;
            while (iterator.hasNext()) {
                item = iterator.next();
                if (!SteelDataType.isEmpty(item)) {
                    AutoRadioButton tempRb = (AutoRadioButton) item.getValue();
                    if (sourceList.contains(item.getKey())) {
                        // At most six sources are shown
                        if (++num > 6) {
                            tempRb.setChecked(false);
                            tempRb.setVisibility(VIEW_INVISIBLE);
                        } else {
                            // The first such source gets the generic image; a second renumbers the
                            // first and takes number two; a third takes three; any further ones
                            // get the generic image. The image map is updated too, so later
                            // lookups agree.
                            if (!MvApplication.isNotOtherSource(item.getKey())) {
                                if (childCount == 0) {
                                    firstOtherSourceView = tempRb;
                                    firstOtherSource = item.getKey();
                                    tempRb.setBackgroundResource(R.drawable.btn_source_other_selector);
                                    if(source_imageid_map!=null){
                                        source_imageid_map.put(item.getKey(), R.drawable.btn_source_other_selector);
                                    }
                                    String[] tags = (String[]) tempRb.getTag();
                                    tags[1] = "其它";
                                    tempRb.setTag(tags);
                                } else if (childCount == 1) {
                                    // A second other source renumbers the first one
                                    firstOtherSourceView.setBackgroundResource(R.drawable.btn_source_other_one_selector);
                                    tempRb.setBackgroundResource(R.drawable.btn_source_other_two_selector);
                                    String[] tags = (String[]) tempRb.getTag();
                                    String[] firstTags = (String[]) firstOtherSourceView.getTag();
                                    if(source_imageid_map!=null){
                                        source_imageid_map.put(item.getKey(), R.drawable.btn_source_other_two_selector);
                                        source_imageid_map.put(firstOtherSource, R.drawable.btn_source_other_one_selector);
                                    }
                                    tags[1] = "其他2";
                                    firstTags[1] = "其他1";
                                    tempRb.setTag(tags);
                                    firstOtherSourceView.setTag(firstTags);
                                } else if (childCount == 2) {
                                    tempRb.setBackgroundResource(R.drawable.btn_source_other_three_selector);
                                    if(source_imageid_map!=null){
                                        source_imageid_map.put(item.getKey(), R.drawable.btn_source_other_three_selector);
                                    }
                                    String[] tags = (String[]) tempRb.getTag();
                                    tags[1] = "其他3";
                                    tempRb.setTag(tags);
                                } else {
                                    tempRb.setBackgroundResource(R.drawable.btn_source_other_selector);
                                    if(source_imageid_map!=null){
                                        source_imageid_map.put(item.getKey(), R.drawable.btn_source_other_selector);
                                    }
                                    String[] tags = (String[]) tempRb.getTag();
                                    tags[1] = "其他";
                                    tempRb.setTag(tags);
                                }
                                childCount++;
                            }
                            if (selectSourceId != null && selectSourceId.equals(item.getKey())) {
                                ((AutoRadioButton) mCurSourceRecord.get(selectSourceId)).setChecked(true);
                            }
                            // The record's source button is checked and remembered by its view id.
                            if(mvPlayRecord!=null&&mvPlayRecord.getSourceid()!=null&&mvPlayRecord.getSourceid().equals(item.getKey())){
                                tempRb.setChecked(true);
                                playRecordId = ""+tempRb.getId();
                            }
                            tempRb.setVisibility(VIEW_VISIBLE);
                            
                            if (num == 1) {
                                firstView = item.getValue();
                                DebugUtil.i("TAG", "firstView");
                            }
                            if(!currentSourceRbList.contains(tempRb)){
                                currentSourceRbList.add(tempRb);
                            }
                        }
                    } else {
                        tempRb.setVisibility(VIEW_INVISIBLE);
                        tempRb.setChecked(false);
                        if(currentSourceRbList.contains(tempRb)){
                            currentSourceRbList.remove(tempRb);
                        }
                    }
                }
                // This check sits inside the loop, so after each entry one button ends up checked:
                // the record's button when it is checked, otherwise the first visible one, which
                // becomes currentSourceId.
                boolean hasRbChecked = false;
                retcy:if(mvPlayRecord!=null){
                    for(AutoRadioButton rb:currentSourceRbList){
                        if(rb.isChecked()&&StringUtils.isNotEmpty(playRecordId)&&(""+rb.getId()).equals(playRecordId)){
                            hasRbChecked =true;
                            rb.setChecked(true);
                            if(rb.getTag()!=null){
                                currentSourceId =((String[])rb.getTag())[0];
                                DebugUtil.i("lanmo", "=222222222=currentSourceId =="+currentSourceId);
                            }
                            break retcy;
                        }
                    }
                }
                if(!hasRbChecked &&firstView != null){
                   
                    ((AutoRadioButton) firstView).setChecked(true);
                    String[] tags_1 = (String[]) firstView.getTag();
                    DebugUtil.i("lanmo", "==tags_1 0=="+tags_1[0]+"==tags_1 1==="+tags_1[1]);
                    currentSourceId = tags_1[0];
                    DebugUtil.i("lanmo", "=11111=currentSourceId =="+currentSourceId);
                }
            }


        }
    }

    public void reNewPlayRecord(){
        // Refreshes the record before playing. A finished episode sets isPlayerComplete; a record
        // without a positive total has its time reset and saved. A finished non-movie then moves
        // to its neighbour as in the volume broadcast, and a finished movie is rewound.
        if (StringUtils.isNotEmpty(groupid)) {

            mvPlayRecord = cacheData.getPlayRecord(mvProgram);
            if (mvPlayRecord != null) {
                playtime = mvPlayRecord.getTime();
                String totletime = mvPlayRecord.getTotletime();
                if (StringUtils.isNotEmpty(playtime) && StringUtils.isNotEmpty(totletime) && playtime.equals(totletime) && !playtime.equals("0")) {
                    isPlayerComplete = true;
                } else {
                    int tot = SteelDataType.getInteger(totletime);
                    if (tot <= 0) {
                        isPlayerComplete = false;
                        mvPlayRecord = cacheData.getPlayRecord(mvProgram);
                        if (mvPlayRecord != null) {
                            mvPlayRecord.setTime("0");
                            thread = null;
                            thread = new Thread(new Runnable() {
                                        public void run() {
                                            if (mvPlayRecord != null)
                                                getStowPlaybiz.addPlayRecord(mvPlayRecord);
                                        }
                                    });
                            thread.start();
                        }
                        playtime = "0";
                    }
                }
            }
            if (isPlayerComplete && !groupid.equals("2")) {
                Object[] obj =  new Object[2];
                if(groupid.equals("8")){
                    obj = getPrePositionByVolumeIndex(volumeindex);
                }else if(groupid.equals("4")||groupid.equals("16")||groupid.equals("256")){
                    obj = getNextPositionByVolumeIndex(volumeindex);
                }else{
                    obj[0] = -1;
                }
                int state = (Integer) obj[0];
                switch (state) {
                case -1:
                    mvPlayRecord = cacheData.getPlayRecord(mvProgram);
                    if (mvPlayRecord != null) {
                        mvPlayRecord.setTime("0");
                        thread = null;
                        thread = new Thread(new Runnable() {

                                    public void run() {
                                        if (mvPlayRecord != null)
                                            getStowPlaybiz.addPlayRecord(mvPlayRecord);
                                    }
                                });
                        thread.start();
                    }
                    playtime = "0";
                    break;
                case 1:
                    volumeindex =mvPlayRecord.getVolumeIndex();
                    MvVolumelist vindexModel = (MvVolumelist)obj[1];
                    String vindex = vindexModel.getVolumeindex();
                    MvVolumelist lobj = getListPositionByVolumeIndex(vindex);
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
                        DebugUtil.i("lanmo", "=11111=currentSourceId =="+currentSourceId);
                        isPlayerComplete = false;
                        setPlayButtonWithVolume();
                        playtime = "0";
                        if (mvPlayRecord != null) {
                            mvPlayRecord.setVolumeid(volumeid);
                            mvPlayRecord.setVolumeIndex(volumeindex);
                            mvPlayRecord.setTime("0");
                            thread = null;
                            thread = new Thread(new Runnable() {
                                        public void run() {
                                            if (mvPlayRecord != null)
                                                getStowPlaybiz.addPlayRecord(mvPlayRecord);
                                        }
                                    });
                            thread.start();
                        }
                    }
                    break;
                default:
                    break;
                }
            } else if (isPlayerComplete && groupid.equals("2")) {
                isPlayerComplete = false;
                mvPlayRecord = cacheData.getPlayRecord(mvProgram);
                if (mvPlayRecord != null) {
                    mvPlayRecord.setTime("0");
                    thread = null;
                    thread = new Thread(new Runnable() {

                                public void run() {
                                    if (mvPlayRecord != null)
                                        getStowPlaybiz.addPlayRecord(mvPlayRecord);
                                }
                            });
                    thread.start();
                }
                playtime = "0";
            }
        }
    }
    class SceneBroadCast extends BroadcastReceiver {
        /**
         * A voice query for another item reloads this screen: the pager shrinks to the detail
         * page, back no longer closes the screen at once, and the new program's ids come from the
         * intent.
         */
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StringUtils.isNotEmpty(action) && "com.iflytek.zbmv.queryitem".equals(action)) {
                if (viewList != null) {
                    viewList.clear();
                    viewList.add(rootPlayTvView);
                    mPagerAdapter.notifyDataSetChanged();
                }
                if(!propaganda){
                    mCommentLeftTitleView.setVisibility(View.GONE);
                }
                isNeedFinish = false;
                groupid = intent.getStringExtra("groupid");
                mvname = intent.getStringExtra("mvname");
                isFromXiriRecommend = intent.getBooleanExtra("isFromXiriRecommend", false);
                MvProgram mvProgram = new MvProgram();
                mvProgram.setMvid(intent.getStringExtra("mvid"));
                mvProgram.setGroupid(groupid);
                mvProgram.setMvname(mvname);
                initBaseView();
                startLoadInitInfo(mvProgram,null,false,isXiriOnVideoDetail);
                ring_FrameLayout.setVisibility(View.GONE);
                getSearchRingTag();

            }
        }
    }
}
