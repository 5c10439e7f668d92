package com.smart.comprehensive.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoRadioButton;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.GetStowPlaybiz;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.selfdefineview.DoubanCommentsView;
import com.smart.comprehensive.selfdefineview.DoubanPhotosShowView;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MyRecommendView;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map.Entry;
import java.util.Set;

public class PlayTVActivity extends BaseActivity implements ISceneListener, View.OnClickListener,
        View.OnFocusChangeListener, MvDetailMenu.OnMenuItemSelectedListener, ViewPager.OnPageChangeListener {
    
    private View rootPlayTvView;
    
    private String currentSourceId;
    private HashMap<String, Integer> source_imageid_map;
    private ArrayList<AutoRadioButton> currentSourceRbList;
    private LinkedHashMap<String, LinkedList<String>> volume_source_map;
    private LinkedHashMap<String, View> mCurSourceRecord = new LinkedHashMap<>();

    private CacheData cacheData;
    private MvProgram mvProgram;
    private String mCurGroup;
    private String volumeid;
    private String volumeindex;
    private String playtime = "0";
    private String totletime = "0";
    private RelativeLayout tvBtnPlay;
    private Button tvBtnafterplay;
    private Button tvBtnAnthology;
    private boolean isMenuItemClick;
    private Handler mHandler;
    
    private MvVolumelist volumelist;
    
    private MvPlayRecord mvPlayRecord;
    private GetStowPlaybiz getStowPlaybiz;
    
    private boolean isNeedContinuePlay;
    private RadioButton lastCheckButton = null;
    private ViewPager mPlayTvView;
    private PagerAdapter mPagerAdapter;
    private LinkedList<View> viewList;
    
    public ImageView mCommentLeftTitleView;
    private FrameLayout ring_FrameLayout;
    private ImageView ringButton;
    private DoubanCommentsView commentView;
    private DoubanPhotosShowView photoView;
    private View mCurrentRootFocusView;

    private Thread thread;

    private boolean isNeedFinish = true;

    private boolean isXiriOnVideoDetail = false;
    private int mCurrentSeletePage;

    public void onPageScrollStateChanged(int state) {
        DebugUtil.i("TAG", "onPageScrollStateChanged == " + state);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        DebugUtil.i("suifenglanmo", "onPageScrolled ==" + "arg0 " + position + "===arg1==" + positionOffset + "==arg2===" + positionOffsetPixels);
        // The comment page has settled into place
        if (position == viewList.size() - 2 && positionOffset == 0 && positionOffsetPixels == 0) {
            commentView.startCommentLoadAnimation();
            commentView.commentViewRequestFocus();
        }
    }

    private boolean isFirstSelectTvPlay = true;

    public void onPageSelected(int position) {
        DebugUtil.i("suifenglanmo", "onPageSelected == " + position);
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

    private String mvname;

    private String selectSourceId;

    private void handlerOnMenuItemSelect(boolean isLoadSource, String selectVolumeId) {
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

    class MenuOnClisckListener implements View.OnClickListener {
        public void onClick(View v) {
            isMenuItemClick = true;
            mHandler.removeMessages(242424);
            mHandler.sendEmptyMessageDelayed(242424, 6800L);
            Object[] tags = (Object[]) v.getTag();
            String selectPos = (String) tags[2];
            mCurGroup = (String) tags[3];
            int pos = ((Integer) tags[1]).intValue();
            if (volumeid != null) {
                if (!selectPos.equals(volumeid)) {
                    playtime = "0";
                }
            }
            isNeedContinuePlay = false;
            getPlayUrlModel(pos, false, mCurGroup, false, false);
            
        }
    }

    public void reNewPlayRecord(){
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

    private boolean isPlayerComplete;
    private boolean isFromXiriRecommend;

    private MyRecommendView mRecommScrollView;

    private String groupid;

    private boolean propaganda = false;

}
