package com.smart.comprehensive.activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class MVPlayVideoActivity extends BaseActivity implements ISceneListener,MvDetailMenu.OnMenuItemSelectedListener,MvVideoPlayerCallBack,View.OnFocusChangeListener,View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener,IPlayTopAndButtomMoveListen,ISourceAndQualityViewClickCallBack,IHomeWatcherCallBack{
    private String    volumeindex;
    private Handler mHandler;
    private String qitaSourcekey;
    public static String mvid;
    private HashMap<String, String> otherSourceMap;
    private String sourceid;
    private String 		groupid;
    private int totalVolumes = 0;//总集数
    private long mVideoSeekEndTime;


    private MvDetailMenu mvDetailMenu;


    private ArrayList<String> 						selectGroupList;							//播放准备界面左侧选集分组
    private HashMap<String,ArrayList<MvVolumelist>> selectVolumeListMap;					//选集map（key:分组名称  value：分组列表）

    private MvProgram currentPlayProgram;                                                   //当前视频节目信息
    private HashMap<String ,String> source_id_chinaese_map = null;                              //用于校验获取来源的name和key的对应关系



    private String volumeid;                              //点播集数id



    private MvApplication mvApplication;

    private String episode;       //存放选集的集数
    private Feedback mFeedback;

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
                    mHandler.sendEmptyMessageDelayed(10062, 5*1000);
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
                    mHandler.sendEmptyMessageDelayed(10062, 5*1000);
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
                                    mHandler.sendEmptyMessageDelayed(10062, 5*1000);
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
                        mHandler.sendEmptyMessageDelayed(10062, 5*1000);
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


}
