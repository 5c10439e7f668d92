/*
 * Records which screen the user moves to and reports each move as a pair of window ids.
 * setCurrentAcitivtyName stores the activity class name in the shared static currentActivityName.
 * It may first append selected intent extras as "_value" or ",value" suffixes, and then uploads.
 * resetCurrentActivtyName runs when a screen closes and moves that name into lastActivityName. The
 * upload turns both names into ids by substring matching, with helper methods reading the suffixes
 * back, and passes the previous and current ids to a lazily created shared OperateUtil. Set and
 * reset calls must alternate for that pair to match real navigation.
 */
package com.smart.comprehensive.operatelog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.PackageUtil;
import com.torrevio.tools.data.SteelDataType;

/**
 * 界面操作记录
 */
public class WindowOperateBiz {

    /**
     * Class name of the screen on top, plus any suffix added from its intent; null after a reset
     * until the next screen sets it.
     */
    public static String currentActivityName = null;
    /**
     * Written only by resetCurrentActivtyName, so it stays null until the first reset and the
     * first upload reports the fallback id for its previous screen.
     */
    public static String lastActivityName = null;//上一个界面的名称
    /**
     * Created on the first upload with that activity as its context and reused by every later
     * upload.
     */
    public static OperateUtil operateUtil = null;
    
    /**
     * description:设置当前的Acitivty名称，并上传日志
     * @param activity  当前Activity
     */
    public static void setCurrentAcitivtyName(Activity activity) {
        // A null activity leaves both names untouched and uploads nothing.
        if(activity != null){
            currentActivityName = activity.getClass().getName();
            Intent intent = activity.getIntent();
            // Suffixes carry intent extras inside the name so the id helpers can parse them; for
            // example a MovieActivity started with param 8 becomes "...MovieActivity_8". The extra
            // is joined by string concatenation, so a null value is written as "null".
            if((currentActivityName != null && currentActivityName.contains("MovieActivity")) 
                    || (currentActivityName != null && currentActivityName.contains("OperaListActivity")) 
                    || (currentActivityName != null && currentActivityName.contains("MusicVideoActivity"))){
                if(intent != null && intent.hasExtra("param")){
                    currentActivityName += "_" + intent.getExtra("param");
                }
            } else if(currentActivityName != null && currentActivityName.contains("MVPlayVideoActivity")){
                if(intent != null && intent.hasExtra("playerType")){
                    currentActivityName += "_" + intent.getExtra("playerType");
                }
                // The player can get both extras, giving "..._1,true"; getPlayerTypeId reads the
                // text between the first underscore and the comma as the player type and the text
                // after the comma as the flag.
                if(intent != null && intent.hasExtra("isWangpanVideo")){
                    currentActivityName += "," + intent.getExtra("isWangpanVideo");
                }
            } else if(currentActivityName != null && currentActivityName.contains("AboutActivity")){
                if(intent != null && intent.hasExtra("TAG")){
                    currentActivityName += "_" + intent.getExtra("TAG");
                }
            }
            // Runs only after the name is complete, so the id helpers see the suffix.
            uploadOperateLogContent(activity);
        }
    }

    
    /**
     * description:当前界面关闭是，清空当前界面名称
     */
    public static void resetCurrentActivtyName(Activity activity) {
        // Must run before the next setCurrentAcitivtyName, because that upload reads
        // lastActivityName as the previous screen.
        lastActivityName = currentActivityName;
        DebugUtil.i("lanmo","===resetCurrentActivtyName==" + PackageUtil.getTopActivityName(activity));
        currentActivityName = null;
    }

    
    
    /**
     * description:根据ActiviyName返回窗口id
     * @param className
     * @return 窗口id
     */
    private static String getWindowIdByActivityName(Context mContext, String className) {
        String windowId = null;
        // A null name, such as the previous screen before any reset, gets the same id as an
        // unknown class.
        if(className == null){
            windowId = SteelDataType.getString(-2);
        }else{
            // Matching uses contains on the full name and the first branch that matches wins, so
            // order matters when a name holds more than one key; the suffixed names go to helpers
            // that decode their suffix.
            if(className.contains("WelcomeActivity")){
                windowId = SteelDataType.getString(0);
            }else if(className.contains("AblumListActivity")){
                windowId = SteelDataType.getString(24);
            }else if(className.contains("AboutActivity")){
                windowId = SteelDataType.getString(getAboutTypeID(className));
            }else if(className.contains("CollectionActivity")){
                windowId = SteelDataType.getString(2);
            }else if(className.contains("DownloadActivity")){
                windowId = SteelDataType.getString(21);
            }else if(className.contains("FeedbackActivity")){
                windowId = SteelDataType.getString(17);
            }else if(className.contains("LogDialogActivity")){
                windowId = SteelDataType.getString(32);
            }else if(className.contains("MainActivity")){
                windowId = SteelDataType.getString(1);
            }else if(className.contains("MovieActivity")){
                windowId = SteelDataType.getString(getMovieListTypeId(className));
            }else if(className.contains("MVPlayVideoActivity")){
                windowId = SteelDataType.getString(getPlayerTypeId(className));
            }else if(className.contains("OperaListActivity")){
                windowId = SteelDataType.getString(getOldTypeId(className));
            }else if(className.contains("PlayTVActivity")){
                windowId = SteelDataType.getString(10);
            }else if(className.contains("RecommandActivity")){
                windowId = SteelDataType.getString(25);
            }else if(className.contains("SearchFilmActivity")){
                windowId = SteelDataType.getString(12);
            }else if(className.contains("SearchResultActivity")){
                windowId = SteelDataType.getString(9);
            }else if(className.contains("SportClassifyActivity")){
                windowId = SteelDataType.getString(19);
            }else if(className.contains("SportsActivity")){
                windowId = SteelDataType.getString(20);
            }else if(className.contains("TVPlayVideoActivity")){
                windowId = SteelDataType.getString(11);
            }else if(className.contains("UploadLogActivity")){
                windowId = SteelDataType.getString(18); 
            }else if(className.contains("DetailActivity")){
                windowId = SteelDataType.getString(31);
            }else if(className.contains("RingActivity")){
                windowId = SteelDataType.getString(30);
            }else if(className.contains("BaiduImageActivity")){
                windowId = SteelDataType.getString(34);
            }else if(className.contains("BaiduListActivity")){
                windowId = SteelDataType.getString(33);
            }else if(className.contains("BaiduMusicActivity")){
                windowId = SteelDataType.getString(35);
            }else if(className.contains("MusicVideoActivity")){
                windowId = SteelDataType.getString(40);
            }else if(className.contains("NewsPlayAcitivity")){
                windowId = SteelDataType.getString(29);
            }else if(className.contains("IFlyMusicRecomActivity")){
                windowId = SteelDataType.getString(42);
            }else{
                windowId = SteelDataType.getString(-2);
            }
        }
        return windowId;
    }

    //返回影片列表窗口id
    private static int getMovieListTypeId(String className) {
        // Kept when there is no suffix or the text after the first underscore matches none of the
        // listed group ids; for example "_8" gives 6 while "_3" keeps 37.
        int typeId = 37;
        DebugUtil.i("lanmo","==getMovieListTypeId className==" + className);
        if(className != null && className.contains("_")){
            String groupid = SteelDataType.getString(className.substring(className.indexOf("_") + 1));
            DebugUtil.i("lanmo","==getMovieListTypeId groupid==" + groupid);
            if("2".equals(groupid)){
                typeId = 3;
            }else if("4".equals(groupid)){
                typeId = 4;
            }else if("8".equals(groupid)){
                typeId = 6;
            }else if("16".equals(groupid)){
                typeId = 5;
            }else if("256".equals(groupid)){
                typeId = 7;
            }else if("8192".equals(groupid)){
                typeId = 8;
            }
        }
        return typeId;
    }

    //"关于"界面窗口id
    private static int getAboutTypeID(String className) {
        // Tag text maps to an id, for example "_setting" gives 13; any other tag or no tag keeps
        // 39.
        int typeId = 39;
        if(className != null && className.contains("_")){
            String tag = SteelDataType.getString(className.substring(className.indexOf("_") + 1));
            if("update".equals(tag)){
                typeId = 14;
            }else if("assist".equals(tag)){
                typeId = 15;
            }else if("contact".equals(tag)){
                typeId = 16;
            }else if("setting".equals(tag)){
                typeId = 13;
            }
        }
        return typeId;
    }
    
    //播放器窗口id
    private static int getPlayerTypeId(String className) {
        // The ",true" ending is tested first and wins over the player type, so "_1,true" gives 36;
        // otherwise "_1" or "_1,false" gives 27, and "_0" or any other integer keeps 26.
        int typeId = 26;
        if(className != null && className.contains(",") && "true".equals(className.substring(className.indexOf(",") + 1))){
            typeId = 36;
        } else if(className != null && className.contains("_")){
            // The player type ends at the comma when the flag suffix is present, so it is parsed
            // from "1" rather than "1,false".
            int end = className.contains(",") ? className.indexOf(",") : className.length();
            int playType = SteelDataType.getInteger(className.substring(className.indexOf("_") + 1, end));
            if(1 == playType){
                typeId = 27;
            }else if(playType == 0){
                typeId = 26;
            }
        } else if(className != null && className.contains(",")){
            String isWangpanVideo = className.substring(className.indexOf(",") + 1);
            if("true".equals(isWangpanVideo)){
                typeId = 36;
            }
        }
        return typeId;
    }

    //分类列表窗口id
    private static int getOldTypeId(String className) {
        // Same suffix parsing as getMovieListTypeId with a smaller table: "2" gives 22, "4" gives
        // 23, anything else keeps 38.
        int typeId = 38;
        DebugUtil.i("lanmo","==getOldTypeId className==" + className);
        if(className != null && className.contains("_")){
            String groupid = SteelDataType.getString(className.substring(className.indexOf("_") + 1));
            DebugUtil.i("lanmo","==getOldTypeId groupid==" + groupid);
            if("2".equals(groupid)){
                typeId = 22;
            }else if("4".equals(groupid)){
                typeId = 23;
            }
        }
        return typeId;
    }
  
   
    //上传用户操作记录
    private static void uploadOperateLogContent(Context mContext) {
        // Both names are converted at upload time, so the previous screen's id is recomputed from
        // its stored name, suffix included.
        String currentActivityId = getWindowIdByActivityName(mContext, currentActivityName);
        String lastActivityId = getWindowIdByActivityName(mContext, lastActivityName);
        if(operateUtil == null){
            operateUtil = new OperateUtil(mContext);
        }
        // Arguments go previous screen first, then current.
        operateUtil.uploadWindowLogData(lastActivityId, currentActivityId);
    }
}
