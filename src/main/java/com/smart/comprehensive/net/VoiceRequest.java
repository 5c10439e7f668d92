/*
 * Keeps request settings in a static, non-instantiable holder: a process-wide base URL set through
 * setRequestUrl, a table of int action codes, one string group id, and a getter per endpoint path.
 * Each path getter returns a fixed literal that begins with a slash and carries no host, so it is
 * a relative path; nothing in this class joins a path to the stored URL or maps an action code to
 * a path.
 */
package com.smart.comprehensive.net;

public class VoiceRequest {
    /**
     * Static, so one value is shared by every caller in the process; it is null until
     * setRequestUrl runs, and each later call replaces it.
     */
    private static String _url;

    /**
     * Private and empty so no instance is made; every member is static.
     */
    private VoiceRequest() {

    }

    /**
     * Stores the argument without checking it, so null or an empty string is kept as given.
     */
    public static void setRequestUrl(String url) {
        _url = url;
    }

    public static String getRequestUrl() {
        return _url;
    }

    /**
     * Action codes are plain ints with no enum behind them, so any int can be passed where one is
     * expected; codes 1 to 25 run without gaps, then 32 to 45, 48 to 51 and 64 to 66, and values
     * between these ranges are not declared.
     */
    static final public int UPGRADE_ACITON = 1;
    static final public int REGISTER_ACTION = 2;
    static final public int LOGIN_ACTION = 3;
    static final public int LOGOUT_ACTION = 4;
    static final public int RECOMMEND_ACTION = 5;
    static final public int MENULIST_ACTION = 6;
    static final public int SOURCESORT_ACTION = 7;
    static final public int GROUPLIST_ACTION = 8;
    static final public int VOICEBASE_ACTION = 9;
    static final public int VOICEVOLUME_ACTION = 10;
    static final public int FINDVOICE_ACTION = 11;
    static final public int VOICEPLAY_ACTION = 12;
    static final public int TVREPEAT_ACTION = 13;
    static final public int TVPROGRAM_ACTION = 14;
    static final public int REPEATPLAY_ACTION = 15;
    static final public int NEWSLIST_ACTION = 16;
    static final public int TVLIST_ACTION = 17;
    static final public int HEARTBEAT_ACTION = 18;
    static final public int FIND_RECOMMEND_ACTION = 19;
    static final public int FAILEDPLAY_ACTION = 20;
    static final public int CHASEPLAY_ACTION = 21;
    static final public int OPERATION_ACTION = 22;
    static final public int INITPLAY_ACTION = 23;
    static final public int RECOMMAND_ACTION = 24;
    static final public int SPORTS_ACTION = 25;
    static final public int SPORTS_LIST_ACTION = 32;
    static final public int ALBUM_LIST_ACTION = 33;
    static final public int RECOMANDVIDEO_URL_ACTION = 34;
    static final public int RECOMAND_APPLIST_ACTION = 35;
    static final public int EXPERIENCE_ACTION = 36;
    static final public int CHANNELSLIST_ACTION = 37;
    static final public int CHANNELSPLAY_ACTION = 38;
    static final public int MOVIELIST_TYPE_ACTION = 39;
    static final public int MOVIELIST_TYPE_INFO_ACTION = 40;
    static final public int SEARCHRECOM_ACTION = 41;
    static final public int SEARCHBYKEY_ACTION = 42;
    static final public int TV_NOW_PLAY_ACTION = 43;
    static final public int LOG_UPLOAD_ACTION = 44;
    static final public int NOTE_ACTION = 45;
    static final public int SERVICE_IP_LIST_ACTION = 48;
    static final public int TV_RECOMMEND_ACTION = 49;
    static final public int MV_PLAYRECORD_REPLACEMVID = 50;
    static final public int TV_ISP_SOURCE_ACTION = 51;

    /**
     * These three codes follow a jump from 51 to 64; they and MV_PLAYRECORD_REPLACEMVID are the
     * codes without the _ACTION suffix, so a search on that suffix misses them.
     */
    static final public int PAUSE_PLAY_IMG = 64;
    static final public int RECOM_IFLYMUSIC = 65;
    static final public int NEWS_MENULIST_ACTION = 66;

    /**
     * Kept as a String rather than an int, so comparisons against it must use equals, not ==.
     */
    static final public String SPORTS_GROUPID = "1024";

    /**
     * The path getters take no arguments and return constant literals, so repeated calls give
     * equal strings; a name and its path may differ, as getRecommandUrl returns
     * /videorecommend.action and getRecommendUrl returns /recommend2.action.
     */
    static public String getGroupListUrl() {
        return "/grouplist.action";
    }

    static public String getMenuListUrl() {
        return "/menulist.action";
    }

    static public String getVoiceInfoUrl() {
        return "/voicebase.action";
    }

    static public String getVoiceVolumeUrl() {
        return "/voicevolume.action";
    }

    static public String getRecommandUrl() {
        return "/videorecommend.action";
    }

    static public String getSourceSortUrl() {
        return "/sourcesort.action";
    }

    static public String getFindVoiceUrl() {
        return "/findvoice.action";
    }

    static public String getVoicePlayUrl() {
        return "/voiceplay.action";
    }

    static public String getTVRepeatUrl() {
        return "/tvrepeat.action";
    }

    static public String getTVProgramUrl() {
        return "/tvprogram.action";
    }

    static public String getRepeatPlayUrl() {
        return "/repeatplay.action";
    }

    static public String getNewsListUrl() {
        return "/newslists3.action";
    }

    static public String getTVListUrl() {
        return "/tvlist.action";
    }

    /**
     * Like getNewsListUrl and getRecommendUrl, this literal carries a numeric suffix, so a search
     * by the plain endpoint name will not find it.
     */
    static public String getUpgradeUrl() {
        return "/upgrade2.action";
    }

    static public String getRegisterUrl() {
        return "/register.action";
    }

    static public String getLoginUrl() {
        return "/login.action";
    }

    static public String getLogoutUrl() {
        return "/logout.action";
    }

    static public String getRecommendUrl() {
        return "/recommend2.action";
    }

    static public String getHeartBeatUrl() {
        return "/heartbeat.action";
    }

    static public String getFindRecommendUrl() {
        return "/searchrecommend.action";
    }

    static public String getFailedPlayUrl() {
        return "/failedurl.action";
    }

    static public String getOperationUrl() {
        return "/operate.action";
    }

    static public String getInitplay() {
        return "/initplay.action";
    }

    static public String getSportsMenu() {
        return "/mlevelmenu.action";
    }

    static public String getSportsList() {
        return "/mlevelvoice.action";
    }

    static public String getChasePlayUrl() {
        return "/chaseplay.action";
    }

    static public String getVideoAlbumUrl() {
        return "/videoalbum.action";
    }

    /**
     * Returns /initplay2.action, while getInitplay returns /initplay.action; the two differ only
     * by the suffix.
     */
    static public String getRecomandVideoUrl() {
        return "/initplay2.action";
    }

    static public String getMovieListTypeUrl() {
        return "/voicetypelist.action";
    }

    static public String getMovieTypeInfosUrl() {
        return "/voicetypeinfo.action";
    }

    static public String getChannelsList() {
        return "/channelslist.action";
    }

    static public String getChannelsPlay() {
        return "/channelsplay.action";
    }

    static public String getAppListUrl() {
        return "/applist.action";
    }

    static public String getExperienceUrl() {
        return "/experience.action";
    }

    static public String getSearchByKey() {
        return "/searchbykey.action";
    }

    static public String getSearchRecom() {
        return "/searchrecom.action";
    }

    /**
     * This literal and some others, such as the one from getTVNowPlay, keep mixed case, so a
     * case-sensitive search needs the exact spelling.
     */
    static public String getServiceIpUrl() {
        return "/querySysIP.action";
    }

    static public String getTVNowPlay() {
        return "/tvNowPlay.action";
    }

    static public String getTVRecommend() {
        return "/customCommend.action";
    }

    static public String getLogUploadUrl() {
        return "/logupload.action";
    }

    static public String getNoteUrl() {
        return "/sysPrompts.action";
    }

    static public String getReplaceMvid() {
        return "/checkMvid.action";
    }

    static public String getTvIsSourceAciton() {
        return "/source.action";
    }

    static public String getPausePlayImg() {
        return "/pauseImage.action";
    }

    static public String getIFlyMusicInfo() {
        return "/showmusic.action";
    }
    /**
     * Unlike the other path getters this one is declared public static rather than static public;
     * the modifiers mean the same.
     */
    public static String getNewsMenuListAction() {
        return "/newsmenu.action";
    }
}
