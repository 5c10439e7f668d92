package com.smart.showcome.net;

/**
 * 
 * Network request page number setting class.
 * 网络请求页码设置类.
 *
 */
public class SmartRequestAction {

    /**
     * 找设备Request_Action.
     */
    public static String getFindDevice() {
        return "/finddevice.action";
    }

    /**
     * 设备注册Request_Action.
     */
    public static String getDeviceReg() {
        return "/devicereg.action";
    }

    /**
     * 升级Request_Action.
     */
    public static String getUpgradeUrl() {
        // An older upgrade path; a separate one is returned by getUpgradeUrl2.
        return "/upgrade.action";
    }

    /**
     * 登陆Request_Action.
     * 
     * @return Request_Action.
     */
    public static String getLoginUrl() {
        return "/login.action";
    }

    /**
     * 汇报错误上行请求地址.
     * 
     * @return String
     */
    public static String getReportError() {
        return "/reporterror.action";
    }

    /**
     * 发送心跳包.
     * 
     * @return String
     */
    public static String getHeartBeatUrl() {
        return "/heartbeat.action";
    }

    /**
     * 获取顶层类型.
     * 
     * @return the request url of topgroup
     */
    public static String getTopGroup() {
        return "/topgroup.action";
    }

    /**
     * 获取剧集类型.
     * 
     * @return group type request url
     */
    public static final String getGroupType() {
        return "/grouptype.action";
    }

    /**
     * 获取剧集.
     * @return String
     */
    public static final String getSeriesInfo() {
        return "/seriesinfo.action";
    }

    /**
     * 获取影片列表.
     * 
     * @return String
     */
    public static final String getMovieList() {
        return "/movielist.action";
    }

    /**
     * 获取搜索地址.
     * 
     * @return String
     */
    public static final String getMovieSearch() {
        return "/search.action";
    }

    /**
     * 获取影片播放地址.
     * 
     * @return String
     */
    public static final String getMoviePlay() {
        return "/movieplay.action";
    }

    /**
     * 分组列表请求地址.
     * 
     * @return String
     */
    public static final String getGroupListUrl() {
        return "/grouplist.action";
    }

    /**
     * 菜单列表请求地址.
     * 
     * @return String
     */
    public static final String getMenuListUrl() {
        return "/menulist.action";
    }

    /**
     * 影片基本信息请求地址.
     * 
     * @return String
     */
    public static final String getVoiceInfoUrl() {
        return "/voicebase.action";
    }

    /**
     * 影片分集请求地址.
     * 
     * @return String
     */
    public static final String getVoiceVolumeUrl() {
        return "/voicevolume.action";
    }

    /**
     * 语音推荐请求地址.
     * 
     * @return String
     */
    public static final String getRecommandUrl() {
        // This method and getRecommendUrl point to different endpoints despite their similar
        // names.
        return "/videorecommend.action";
    }

    /**
     * 获取来源分类请求地址.
     * 
     * @return String
     */
    public static final String getSourceSortUrl() {
        return "/sourcesort.action";
    }

    /**
     * <pre>
     * 影片分类详细查询请求地址.
     * @return String
     * </pre>
     */
    public static final String getFindVoiceUrl() {
        return "/findvoice.action";
    }

    /**
     * 影片详情页轮询链接.
     * 
     * @return String
     */
    public static final String getVoicePlayUrl() {
        return "/voiceplay.action";
    }

    /**
     * 电视重播Request_Action.
     * 
     * @return url of tvrepeat
     */
    public static final String getTVRepeatUrl() {
        return "/tvrepeat.action";
    }

    /**
     * 电视节目上行汇报.
     * 
     * @return url of tvaction
     */
    public static final String getTVProgramUrl() {
        return "/tvprogram.action";
    }

    /**
     * 重播播放Request_Action.
     * 
     * @return url of replay
     */
    public static final String getRepeatPlayUrl() {
        return "/repeatplay.action";
    }

    /**
     * 新闻Request_Action.
     * 
     * @return Nav_Link_Action
     */
    public static final String getNewsListUrl() {
        return "/newslist.action";
    }

    /**
     * 直播电视频道列表Request_Action.
     * 
     * @return url of tv list
     */
    public static final String getTVListUrl() {
        return "/tvlist.action";
    }

    /**
     * 升级Request_Action.
     * 
     * @return Upgrade Request_Action.
     */
    public static final String getUpgradeUrl2() {
        return "/upgrade2.action";
    }

    /**
     * 注册Request_Action.
     * 
     * @return register Request_Action
     */
    public static final String getRegisterUrl() {
        return "/register.action";
    }

    /**
     * 注销Request_Action.
     * 
     * @return logout Request_Action
     */
    public static final String getLogoutUrl() {
        return "/logout.action";
    }

    /**
     * 获取推荐.
     * 
     * @return recommend Request_Action
     */
    public static final String getRecommendUrl() {
        // Ends in "recommend2", which is a separate endpoint from "videorecommend".
        return "/recommend2.action";
    }

    /**
     * 搜索推荐.
     * 
     * @return recommend Request_Action
     */
    public static final String getFindRecommendUrl() {
        return "/searchrecommend.action";
    }

    /**
     * 失败增量相关Request_Action获取播放失败的uri.
     * 
     * @return failed url
     */
    public static final String getFailedPlayUrl() {
        return "/failedurl.action";
    }

    /**
     * 语音操作Request_Action.
     * 
     * @return operate Request_Action
     */
    public static final String getOperationUrl() {
        return "/operate.action";
    }

    /**
     * 初始播放Request_Action.
     * 
     * @return init play Request_Action
     */
    public static final String getInitplay() {
        return "/initplay.action";
    }

    /**
     * 体育省市目录菜单Request_Action.
     * 
     * @return sports menu url
     */
    public static final String getSportsMenu() {
        return "/mlevelmenu.action";
    }

    /**
     * 体育菜单列表Request_Action.
     * 
     * @return sports list url
     */
    public static final String getSportsList() {
        return "/mlevelvoice.action";
    }

    /**
     * <pre>
     * 追剧插播。
     * @return chaseplay url
     * </pre>
     */
    public static final String getChasePlayUrl() {
        return "/chaseplay.action";
    }

    /**
     * 视频专辑Request_Action.
     * @return videoalbum
     */
    public static final String getVideoAlbumUrl() {
        return "/videoalbum.action";
    }

    /**
     * <pre>
     * 本台推荐。
     * @return initplay2 url
     * </pre>
     */
    public static final String getRecomandVideoUrl() {
        // Returns the "initplay2" path, which is different from the path returned by getInitplay.
        return "/initplay2.action";
    }

    /**
     * 影片类型列表请求地址.
     * @return movie type list url
     */
    public static final String getMovieListTypeUrl() {
        return "/voicetypelist.action";
    }

    /**
     * 影片类型详情请求地址.
     * @return movie type info url
     */
    public static final String getMovieTypeInfosUrl() {
        return "/voicetypeinfo.action";
    }

    /**
     * 直播电视频道列表请求地址.
     * @return channels url
     */
    public static final String getChannelsList() {
        return "/channelslist.action";
    }

    /**
     * 直播电视推荐接口.
     * @return chanel play url
     */
    public static final String getChannelsPlay() {
        return "/channelsplay.action";
    }

    /**
     * 应用列表url.
     * @return app list url
     */
    public static final String getAppListUrl() {
        return "/applist.action";
    }

    /**
     * <pre>
     * 广告.
     * @return experience url
     * </pre>
     */
    public static final String getExperienceUrl() {
        return "/experience.action";
    }

    /**
     * 语意搜索影片 通过接口 /searchbykey.action.
     * @return 搜索请求地址
     */
    public static final String getSearchByKey() {
        return "/searchbykey.action";
    }

    /**
     * 搜索无结果时推荐相关影片 /searchrecom.action.
     */
    public static final String getSearchRecom() {
        return "/searchrecom.action";
    }

    /**
     * Returns the server IP query path. Its mixed-case spelling must be kept exactly as the server
     * expects it.
     */
    public static final String getServiceIpUrl() {
        return "/querySysIP.action";
    }

    /**
     * TV查询目前播放节目.
     */
    public static final String getTVNowPlay() {
        // Mixed-case path; the case must be kept.
        return "/tvNowPlay.action";
    }

    /** 定制推荐. */
    public static final String getTVRecommend() {
        return "/customCommend.action";
    }

    /**
     * APP日志上传接口.
     * @return 请求地址
     */
    public static final String getLogUploadUrl() {
        return "/logupload.action";
    }

    /** 系统提示请求地址. */
    public static final String getNoteUrl() {
        return "/sysPrompts.action";
    }

    /** 版本不匹配时替换播放mvid. */
    public static final String getReplaceMvid() {
        // Used to get a replacement mvid when the versions do not match. The mixed-case path must
        // be kept.
        return "/checkMvid.action";
    }

}
