package com.smart.comprehensive.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.base.data.SmartValvilinDate;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.adapter.HuifangAdapter;
import com.smart.comprehensive.adapter.ProgramHeraldAdapter;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.baidu.view.BaiduPopView;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.biz.TvDataListBiz;
import com.smart.comprehensive.dao.MvPlayRecordDao;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.mediaplayer.NewVideoPlayer;
import com.smart.comprehensive.model.DateModel;
import com.smart.comprehensive.model.HeraldMenu;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.selfdefineview.MvPopupMenu;
import com.smart.comprehensive.utils.DateCovertUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MVPlayVideoActivity extends BaseActivity implements ISceneListener,
        MvDetailMenu.OnMenuItemSelectedListener, MvVideoPlayerCallBack, View.OnFocusChangeListener,
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
        IPlayTopAndButtomMoveListen, ISourceAndQualityViewClickCallBack, IHomeWatcherCallBack {

    public static int mPlayerType = 0;

    public static String mvid;

    private MvPlayerVideoView mPlayerVideoView;
    private int screenWidth, screenHeight;
    private boolean isFull;

    private MvProgram currentPlayProgram = null;// 电影节目详情
    private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap;
    private ArrayList<String> selectGroupList;
    // 集数分组的groupid
    private String groupid;
    // 获取详细信息对象
    private GetMvDetailInfoBiz mGetMvDetailInfoBiz;


    private String volumeid;
    private String volumeindex;
    private boolean isWouldExit;

    private boolean isLoadVolumesStart;
    private RadioButton[] weekOfDays;

    private int totalVolumes;
    private int currentPlayPosition;
    private int currentRecordPosition;

    private int screenRate;

    private Feedback mFeedback;

    private boolean isDestroyed;

    private String xiriVolumeIndex;
    private int xiriVarietyGroupPos;

    private RadioGroup weekdayGroup;
    private RadioButton curDateView;
    private TvDataListBiz getHFDataBiz;
    private HuifangAdapter channelAdapter;
    private LayoutInflater inflater;
    private ArrayList<MenuAndSource> channels;
    private ListView channel_listview;
    private ListView program_listview;
    private ProgramHeraldAdapter programAdapter;

    private int lastPosition_index;
    private RadioButton currentFocusRadioButton;

    private MenuAndSource currentChannel;  //当前频道
    private HeraldMenu currentProgram;      //当前节目

    private MenuAndSource playingChannel;// 当前正在播放的频道
    private boolean isSourceSuccess;  //播放回放是否请求成功
    private boolean isPlayTvUrl;

    private Handler mHandler;
    private NewVideoPlayer mNewVideoPlayer;
    private boolean isRequestPlaySource;
    private String alertMsg;    //无可播内容更为友好对提示语
    private MvPopupMenu mMvPopupMenu;
    private BaiduPopView mMvBaiduMenu;
    private boolean isRecommandVideo;

    private boolean isOpenStartSeek;

    private long mVideoSeekEndTime;

    private boolean isHandleSkipEnd;   //处理定时跳转到片尾时避免出现两次跳转
    private boolean isWangpanVideo;

    @Override
    protected void onDestroy() {
        ScreenManager.getScreenManager().removePlayerActivity(this);
        mPlayerVideoView.cancelDectPeopelTimerTask();
        mPlayerVideoView.onExit();
        mNewVideoPlayer.exitNewVideoPlayer();
        // Pending handler messages are removed so they cannot run against released views after
        // destruction.
        mHandler.removeMessages(10014);

        mHandler.removeMessages(10055);
        mHandler.removeMessages(10002);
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
                            mHandler.sendEmptyMessage(10017);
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
            msg.what = 10015;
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
                    mHandler.obtainMessage(10017, false).sendToTarget();
                } else {
                    xiriVolumeIndex = playindex;
                    Message message = new Message();
                    message.what = 10024;
                    message.arg1 = index;
                    mHandler.sendMessage(message);
                }
            } else {
                xiriVolumeIndex = playindex;
                Message message = new Message();
                message.what = 10024;
                message.arg1 = index;
                mHandler.sendMessage(message);
            }
        } else {
            xiriVolumeIndex = playindex;
            Message message = new Message();
            message.what = 10024;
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
                    mHandler.obtainMessage(10017, false).sendToTarget();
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
            if (styleType == 100022 || styleType == 100023) {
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
            mHandler.sendEmptyMessage(4000017);
            // Set before the delayed message goes out, so later progress updates inside the same
            // window cannot queue a second jump.
            setHandleSkipEnd(true);
            Message msg=new Message();
            msg.what=4000016;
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
                        mHandler.sendEmptyMessage(10036);
                    }

                    @Override
                    public void onLoadFailed(String groupId, int loadType, String errorMessage) {
                        mHandler.sendEmptyMessage(10037);

                    }
                });
            }
        }).start();
    }


}
