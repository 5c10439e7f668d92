package com.smart.comprehensive.activity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.comprehensive.autofit.AutoTextView;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Detail screen for a program. It fills labels per content group, which is mapped from the
 * program's group id, and shows update count, Douban score and plot.
 */
public class PlayTVActivity extends BaseActivity implements ISceneListener, View.OnClickListener, View.OnFocusChangeListener, MvDetailMenu.OnMenuItemSelectedListener, ViewPager.OnPageChangeListener {

    private TextView currentUpdateVolume;
    private ImageView currentDouBanIcon;
    private TextView currentDouBanScore;
    private TextView mDetailTvName;
    private TextView mDetailTvTime;
    private AutoTextView mDetailTvPlot;
    private TextView mDetailTv_2;
    private TextView mDetail_1_desc;
    private TextView mDetailTv_2_desc;
    private TextView mDetailTv_3_desc;
    private TextView tv_detail_jl_1_msc;
    private TextView tv_detail_jl_2_msc;
    private TextView tv_detail_jl_3_msc;
    private AutoTextView tv_detail_jl_mDetailTvPlot = null;
    private TextView mDetailTv_4_desc;
    private TextView mDetailTv_5_desc;
    private TextView mDetailTv_6_desc;

    private MvProgram mvProgram;
    public ImageView mCommentLeftTitleView;

    private String groupid;
    private String mvname;

    private boolean propaganda = false;
    private String imgurl;

    private String detailImgPath;

    private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap = null;
    private ArrayList<String> volumeGroupList = null;
    private ArrayList<String> mEdgeVolumeIndexList = null;
    private LinkedHashMap<String, LinkedList<String>> volume_source_map;
    private int totalVolumes = 1;

    private void showDataForUser() {
        groupid = mvProgram.getGroupid();
        // The raw id is mapped to its actual group id. Every branch below compares against the
        // mapped string, and it is written back so later readers of mvProgram see the same value.
        groupid = ActivityUtil.getActualGroupidByid(SteelDataType.getInteger(groupid));
        showTypeView(groupid);
        mvProgram.setGroupid(groupid);
        mvname = mvProgram.getMvname();
        setLeftTopTitle();
        if (StringUtils.isNotEmpty(mvname)) {
            mDetailTvName.setText(mvname);
        }

        imgurl = mvProgram.getImgurl();

        // A non-empty detail image path takes precedence over the program's own image URL.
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

        // In propaganda mode the detail labels are not filled in; only the name, plot and big
        // image are still updated.
        if (!propaganda) {
            if (showTime != null && !"".equals(showTime.trim()) && !"null".equals(showTime.trim())) {
                // Only the first four characters, the year, are kept. For example, "2015-03-01"
                // becomes "(2015)". Shorter values leave mDetailTvTime unchanged.
                if (showTime.trim().length() >= 4) {
                    showTime = showTime.substring(0, 4);
                    showTime = "(" + showTime + ")";
                    mDetailTvTime.setText(showTime);
                }
            }
        }
        // Missing, blank or "null" types are shown as "未知" so the labels never display those raw
        // values.
        if (mtype == null || "".equals(mtype.trim()) || "null".equals(mtype.trim())) {
            mtype = "未知";
        }

        // Group "256" passes "dismiss" as the second value, so setTypeData leaves
        // tv_detail_jl_2_msc untouched for this group.
        if (groupid.equals("256")) {
            setTypeData(mtype, "dismiss", updateVolume, introduction, maxVolume);
            setDouBanScore(doubanScore);
        } else if (groupid.equals("8")) {
            setTypeData(mdirec, area, updateVolume, introduction, maxVolume);
            setDouBanScore(doubanScore);
        } else if (groupid.equals("16")) {
            setTypeData(actor, area, updateVolume, introduction, maxVolume);
            // totalVolumes is taken from maxVolume only for groups "16", "2" and "4"; the other
            // groups keep the default of 1.
            totalVolumes = mvProgram.getMaxVolume();
            setDouBanScore(doubanScore);
        } else if (groupid.equals("8192")) {
            setTypeData(mdirec, mtype, updateVolume, introduction, maxVolume);
            if (!propaganda) {
                // The area is shown if it has content, otherwise "未知". mtype is reused as a holder
                // here and is not read again in this branch.
                mtype = isDataIllegal(area) ? area : "未知";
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
                // The refresh time is only prefixed to the plot for group "4" when the series is
                // still updating. The result looks like "<refreshtime>，<introduction>". Otherwise
                // the plot shows the introduction alone.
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

            // The comment title is only shown when a Douban id exists; nothing here hides it
            // again.
            if (!SteelDataType.isEmpty(mvProgram.getDoubanId()) && !propaganda) {
                mCommentLeftTitleView.setVisibility(View.VISIBLE);
            }
        }
        loadBigDetailImage();
    }

    private void setDouBanScore(String doubanScore) {
        // The score and icon stay hidden unless the score parses to a nonzero integer and both
        // views exist.
        if (!propaganda && !SteelDataType.isEmpty(doubanScore) && SteelDataType.getInteger(doubanScore) != 0 && currentDouBanIcon != null && currentDouBanScore != null) {
            // 设置豆瓣评分数据
            currentDouBanScore.setVisibility(View.VISIBLE);
            // A one-character score gets ".0" appended, so "8" becomes "评分 : 8.0". Longer values
            // such as "8.5" are shown unchanged.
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
            // A value of "dismiss" means this label is left as it is rather than set to "未知".
            if (!"dismiss".equals(msg1)) {
                msg1 = isDataIllegal(msg1) ? msg1 : "未知";
                tv_detail_jl_1_msc.setText(msg1);
            }
            if (!"dismiss".equals(msg2)) {
                msg2 = isDataIllegal(msg2) ? msg2 : "未知";
                tv_detail_jl_2_msc.setText(msg2);
            }
            // The update label is only set for a positive count. Groups "16" and "256" compare it
            // with msg5 to choose between "更新至…" and "…全", "8" appends "期", and any other group
            // shows the raw count. Unlike the check in showDataForUser, currentUpdateVolume is not
            // null-checked here.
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
                msg4 = isDataIllegal(msg4) ? msg4 : "未知";
                tv_detail_jl_mDetailTvPlot.setText(msg4);
            }
        }
    }

    /**
     * Returns true only when msg is non-null, non-blank and not the literal text "null"; callers
     * use true to keep the value.
     */
    private boolean isDataIllegal(String msg) {
        if (msg == null || "".equals(msg.trim()) || "null".equals(msg.trim())) {
            return false;
        }
        return true;
    }

    /**
     * This only copies the volume collections held by mvProgram into fields and does not build or
     * validate them.
     */
    private void updateVolumeData() {
        volume_source_map = mvProgram.getVo_source_map();
        selectVolumeListMap = mvProgram.getAllVarietyVolumeListMap();
        volumeGroupList = mvProgram.getAllVolumeGroupList();
        mEdgeVolumeIndexList = mvProgram.getEdgeIndexList();
    }
}
