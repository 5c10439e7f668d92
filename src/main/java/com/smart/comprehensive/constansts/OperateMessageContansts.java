/*
 * Holds the fixed strings and numbers that name the parts of an operation report and the keys
 * passed between pages. A report has a parent node named "msg" with a "type" attribute and child
 * nodes named by "name". Children carry start and end times, request and response times, and a
 * "state" that is "1" on success and "2" on failure. The child-node name constants are grouped by
 * purpose: detail-page requests (mostly prefixed "vd"), page start times ("all_"), page finish
 * marks ("fin_"), and upload and error entries. The integer pairs mark how a page was entered,
 * with 1 for voice and 2 for infrared in both pairs. Several values repeat across groups ("type",
 * "mvid" and "groupid" each appear twice), so a reader keyed on the value alone cannot tell which
 * constant produced it.
 */
package com.smart.comprehensive.constansts;

/**
 * 功能：上报消息体给WebService前，必选和相应的数据和字节标识名称
 */
public class OperateMessageContansts {

    // 系统父节点名称
    public static final String OPERATE_PARENT_NAME = "msg";
    // 系统父节点类型
    public static final String OPERATE_PARENT_TYPE = "type";
    // 系统子节点名称
    public static final String OPERATE_CHILD_NAME = "name";

    // 子节点名称 开始
    public static final String CHILD_START_NAME = "start";
    // 子节点名称 结束
    public static final String CHILD_END_NAME = "end";
    // 字节点信息 相应服务器 state 1：服务器响应成功 2：服务器响应失败
    public static final String CHILD_OPERATE_STATE = "state";
    // 子节点信息 请求时间
    public static final String CHILD_OPERATE_REQUEST = "request";
    // 子节点信息 响应时间
    public static final String CHILD_OPERATE_RESPONSE = "response";
    // 子节点信息 播放时间
    public static final String CHILD_OPERATE_PLAYER_TIME = "groupid";
    // 子节点信息，标识操作失败
    public static final String CHILD_OPERATE_FAILED = "2";
    // 子节点信息，标识操作成功
    public static final String CHILD_OPERATE_SUCCESS = "1";
    // 子节点信息，MVid
    public static final String CHILD_OPERATE_MVID = "mvid";
    // 子节点信息，本地请求文件名称
    public static final String CHILD_OPERATE_ERROR_LOCALNAME = "localname";
    // 子节点信息，本地请求服务
    public static final String CHILD_OPERATE_ERROR_ERRORCODE = "servicename";
    // 子节点信息，本地请求文件大小
    public static final String CHILD_OPERATE_ERROR_FILESIZE = "filesize";

    /**
     * 相关的子节点名称
     */
    // 视频详情页：二级菜单请求
    public static final String VIDEO_DETAI_LOAD_MVSECONDMENU_DATA_NAME = "mvsecmenu";
    // 视频详情页：分组信息请求
    public static final String VIDEO_DETAI_LOAD_MVGROUP_DATA_NAME = "mvgroup";
    // 视频详情页：基本信息请求
    public static final String VIDEO_DETAI_LOAD_BASIC_DATA_NAME = "vdbasic";
    // 视频详情页：铃声信息请求
    public static final String VIDEO_DETAI_LOAD_RING_DATA_NAME = "vdring";
    // 视频详情页：新闻列表请求
    public static final String VIDEO_DETAI_LOAD_NEWSLIST_DATA_NAME = "newslist";
    // 视频详情页：推荐列表请求
    public static final String VIDEO_DETAI_LOAD_RECOMMEND_DATA_NAME = "vdrecomm";
    // 视频详情页：暂停时间
    public static final String VIDEO_DETAI_LOAD_MV_PAUSE_TIME_RESULT = "vdpaustime";

    // 视频详情页：直播TV频道
    public static final String VIDEO_DETAI_LOAD_TVZBCHANNEL_DATA_NAME = "vdzbchannel";
    // 视频详情页：直播TV节目
    public static final String VIDEO_DETAI_LOAD_TVZBMV_DATA_NAME = "vdzbprogram";
    // 视频详情页：直播TV播放
    public static final String VIDEO_DETAI_LOAD_TVZBPLAY_DATA_NAME = "vdzbplay";
    // 视频详情页：直播TV播放源切换
    public static final String VIDEO_DETAI_LOAD_TVZBCHANGESOURCE_DATA_NAME = "vdzbchangesource";
    // 视频详情页：电视直播节目单
    public static final String VIDEO_DETAI_LOAD_TVPROGRAM_DATA_NAME = "vdtvprogram";
    /**
     * 视频详情页：TV直播上报栏目数据
     */
    public static final String VIDEO_DETAI_LOAD_TVZBOPENEPG_DATA_NAME = "vdzbopenepg";

    // 视频详情页：回看频道请求
    public static final String VIDEO_DETAI_LOAD_HFCHANNEL_DATA_NAME = "vdhfchannel";

    // 视频详情页：视频查询
    // 语音上报相关请求
    public static final String XIRI_SEARCH_VIDEO_QUERY_XIRI_SERVR_NAME = "xirivideosearch";
    /**
     * The result node names for the detail-page search sit with the voice-search node name. Like
     * the other detail-page names, they are placed as children of the "msg" parent, and the value
     * "vdnoresult" is what appears in the report, not the constant name.
     */
    public static final String VIDEO_DETAI_LOAD_SEACHER_SEACHER_DATA_RESULT = "vdnoresult";
    /**
     * Carries the "vd" prefix used by the other detail-page child names, so reports from this
     * search path group with them when sorted or filtered by that prefix.
     */
    public static final String VIDEO_DETAI_LOAD_SEACHER_ZHUIJU_DATA_RESULT = "vdzhuiju";

    // 视频详情页：查询专辑
    public static final String VIDEO_DETAI_LOAD_ABLUM_DATA_NAME = "vdablum";

    // 视频详情页：音乐详情页
    public static final String VIDEO_LOAD_MUSIC = "vdmusic";
    // 视频详情页：查询视频播放地址同步节目单
    public static final String VIDEO_DETAI_LOAD_HFPLAYURL_DATA_NAME = "vdhfurl";
    // 视频详情页：零点热词
    public static final String ACTIVITY_HOTRECOMMAND = "hotrecoper";
    // 视频详情页：根据零点热词请求相关视频数据
    public static final String VIDEO_DETAI_LOAD_SEACHER_RECOMM_DATA_NAME = "vdseacherrecomm";
    // 视频详情页：根据在线视频详情信息数据组合成搜索语句请求相关视频
    public static final String VIDEO_DETAI_LOAD_SEACHER_DATA_NAME = "vdseacher";
    // 视频详情页：合集数据请求
    public static final String VIDEO_DETAI_LOAD_VOLUME_DATA_NAME = "vdvolume";

    // 视频详情页：体育三级菜单请求
    public static final String VIDEO_DETAI_LOAD_SPORTS_DATA_NAME = "thridmenu";

    // 视频详情页：体育四级菜单请求
    public static final String VIDEO_DETAI_LOAD_SPORTSFORTHMENU_DATA_NAME = "forthmenu";

    /**
     * 页面退出后定义子节点 end标示
     */
    public static String DEFAULT_ACTIVITY_END = "actend";
    /**
     * 启动时上报的时间；
     */
    public static String DEFAULT_ALL_REQUEST_TIME = "alltime";

    /**********************************************
     * 页面退出时所需要的节点名称
     ***********************************************/
    // 启动的初始化的时间 start
    public static final String ALL_TIME_WELCOME = "all_welcome";
    // 启动机的时间 start
    public static final String ALL_TIME_MAIN = "all_main";
    // 影视页面 start时间
    public static final String ALL_TIME_MOVIE = "all_movie";
    // 动漫 start时间
    public static final String ALL_TIME_DONGMAN = "all_dongman";
    // 纪录片 start时间
    public static final String ALL_TIME_RECORD = "all_record";
    // 电视剧 start时间
    public static final String ALL_TIME_TELEPLAY = "all_teleplay";
    // 综艺 start时间
    public static final String ALL_TIME_ZONGYI = "all_zongyi";
    // 搜索start时间
    public static final String ALL_TIME_SEARCH = "all_search";
    // 返回 start时间
    public static final String ALL_TIME_BACK = "all_back";
    // 收藏 start时间
    public static final String ALL_TIME_COLLECTION = "all_collect";
    // 回看 start时间
    public static final String ALL_TIME_RECOPLAY = "all_recoplay";
    // 电视直播 start时间
    public static final String ALL_TIME_TV = "all_tv";
    // 回看列表 start时间
    public static final String ALL_TIME_DETAIL_RECOPLAY = "all_detail_recoplay";
    // 体育经典 start时间
    public static final String ALL_TIME_SPORT_CLASSIC = "all_sport_classic";
    // 专辑 start时间
    public static final String ALL_TIME_ABLUM_RECOMMAND = "all_by_ablum";
    // 语音推荐服务 start时间
    public static final String ALL_TIME_VOICE_RECOMMAND = "all_voice_reco";
    // MV页面 start时间
    public static final String ALL_TIME_MV = "all_mv";
    // 推荐页面
    public static final String ALL_TIME_RESULT = "all_result";
    // 别的页面到了详情 start时间
    public static final String ALL_TIME_DETAIL = "all_detail";
    // 别的页面到了电影详情页面 start时间
    public static final String ALL_TIME_DETAIL_MOVIE = "all_detail_movie";
    // 别的页面到了动漫详情页面 start时间
    public static final String ALL_TIME_DETAIL_DONGMAN = "all_detail_dongman";
    // 别的页面到了电视剧详情页面 start时间
    public static final String ALL_TIME_DETAIL_TELEPLAY = "all_detail_teleplay";
    // 别的页面到了综艺详情页面 start时间
    public static final String ALL_TIME_DETAIL_ZONGYI = "all_detail_zongyi";
    // 体育类型详情
    public static final String ALL_TIME_SPORT_DETAIL = "all_sport_detail";
    // 应用中心页面
    public static final String ALL_TIME_OSD = "all_osd";
    /*************************
     * 关于我们界面
     ***********************************/
    // 联系我们页面
    public static final String ALL_TIME_CONTACT = "all_about_contact";
    // 关于页面
    public static final String ALL_TIME_ASSIST = "all_about_assist";
    // 版本升级页面
    public static final String ALL_TIME_UPDATE = "all_about_update";
    // 电视直播追剧信息
    public static final String ALL_TIME_ZHUIJU = "all_zhuiju";

    /**
     * 影视页面的进入的方式、
     */
    // 红外的进入方式
    public static final int HONGWAI_OPERATION = 2;

    // 语音的进入方式
    public static final int XIRI_OPERATION = 1;

    /**
     * 消息体的父节点名称
     */
    // 来自红外消息
    public static final int PARENT_OPERATE_HONGWAI = 2;
    // 语音操作消息
    public static final int PARENT_OPERATE_XIRI = 1;

    /***********************************************
     * 页面被销毁时候上报的标示
     ***********************************************/
    // 启动页面
    public static final String ACTIVITY_FINISH_WELCOME = "fin_welcome";
    // 主页面
    public static final String ACTIVITY_FINISH_MAIN = "fin_main";
    // 影视页面
    public static final String ACTIVITY_FINISH_MOVIE = "fin_movie";
    // 动漫页面
    public static final String ACTIVITY_FINISH_DONGMAN = "fin_dongman";
    // 纪录片页面
    public static final String ACTIVITY_FINISH_RECORD = "fin_record";
    // 电视剧页面
    public static final String ACTIVITY_FINISH_TELEPLAY = "fin_teleplay";
    // 综艺页面
    public static final String ACTIVITY_FINISH_ZONGYI = "fin_zongyi";
    // 搜索按钮页面
    public static final String ACTIVITY_FINISH_SEARCH = "fin_search";
    // 影视返回按钮
    public static final String ACTIVITY_FINISH_BACK = "fin_back";
    // 收藏页面
    public static final String ACTIVITY_FINISH_COLLECTION = "fin_collect";
    // 回看页面
    public static final String ACTIVITY_FINISH_RECOPLAY = "fin_recoplay";
    // 推荐页面
    public static final String ACTIVITY_FINISH_RESULT = "fin_result";
    // 别的页面到了详情
    public static final String ACTIVITY_FINISH_DETAIL = "fin_detail";
    // 专辑
    public static final String ACTIVITY_FINISH_ABLUM = "fin_by_ablum";
    // 应用中心
    public static final String ACTIVITY_FINISH_OSD = "fin_osd";
    // 语音推荐页面
    public static final String ACTIVITY_FINISH_RECO = "fin_voice_reco";
    // 电视直播
    public static final String ACTIVITY_FINISH_TV = "fin_tv";
    // 体育经典
    public static final String ACTIVITY_FINISH_SPORT_DETAIL = "fin_sport_detail";
    // 电视直播追剧
    public static final String ACTIVITY_FINISH_ZHUIJU = "fin_zhuiju";
    // MV页面
    public static final String ACTIVITY_FINISH_MV = "fin_mv";
    // 关于页面
    public static final String ACTIVITY_FINISH_SETTING_OPTION = "fin_start_settings";


    //====================应用分发
    public static final String ACTIVITY_FINISH_APP_DOWNLOAD = "fin_app_download";

    /*************************
     * 关于我们界面
     ***********************************/
    // 联系我们页面
    public static final String ACTIVITY_FINISH_CONTACT = "fin_about_contact";
    // 关于页面
    public static final String ACTIVITY_FINISH_ASSIST = "fin_about_assit";
    // 版本升级页面
    public static final String ACTIVITY_FINISH_UPDATE = "fin_about_update";
    // 设置页面
    public static final String ACTIVITY_FINISH_SETTING = "fin_about_setting";

    /*******************推荐页面 电影/电视剧/推荐*********************************/
    public static final String ACTIVITY_FINISH_MOVIE_ADD_INFO = "fin_movie_add_info";
    /**
     * Together with the line above, these form two add/cancel pairs for the recommend page, one
     * for movies and one for teleplays. Each value is the "fin_" finish prefix plus a type word
     * and a suffix of "_add_info" or "_cancle_info". A reader must match the exact spelling
     * "cancle", because a corrected spelling would not match these values.
     */
    public static final String ACTIVITY_FINISH_TELEPLAY_ADD_INFO = "fin_teleplay_add_info";
    /**
     * The cancel counterpart of the movie add mark. It differs from ACTIVITY_FINISH_MOVIE_ADD_INFO
     * only in the "_cancle_info" suffix.
     */
    public static final String ACTIVITY_FINISH_MOVIE_CANCLE_INFO = "fin_movie_cancle_info";
    /**
     * The cancel counterpart of the teleplay add mark. With the three lines above, it completes
     * the movie and teleplay by add and cancel grid.
     */
    public static final String ACTIVITY_FINISH_TELEPLAY_CANCLE_INFO = "fin_teleplay_cancle_info";

    /******************************* 以下为界面传值KEY *********************************/
    // 获取内容详细信息ID
    public static final String ACTIVITY_ID = "id";
    // 获取内容详细信息渠道ID
    public static final String ACTIVITY_DEFINED_CHANNEL = "definchann";

    /**
     * 从电视直播页面针对SPORTS 数据置 信息
     */
    // 从电视直播页面获取到选中节目单数据
    public static final String IN_TV_FROM_RECOMMEND_DATA_NAME = "recommend_in_tv";

    /**
     * 查询TV播放列表
     */
    // 信息相关ID
    public static final String TV_OPRENAME = "tvepgoper";
    // openTV 渠道Id
    public static final String TV_RECOMMEND_TVID = "tvid";
    // openTV 类型 type
    public static final String TV_RECOMMEND_TYPE = "type";
    // openTV groupid
    public static final String TV_RECOMMEND_GROUPID = "groupid";
    // openTV mvid
    public static final String TV_RECOMMEND_MVID = "mvid";
    // openTV 推荐操作名称
    public static final String TV_RECOMMEND_OPRENAME = "tvrecoper";
    // openTV mvname
    public static final String TV_RECOMMEND_MVNAME = "mvname";

    // 合集ID
    public static final String VOLUMN_ID = "volumeid";

    /**
     * 保存广告图片信息 封面图
     */
    public static final String ACTIVITY_AD_IMAGE_INFO = "ad_image_info";
    /**
     * A second image key beside ACTIVITY_AD_IMAGE_INFO. The two differ only in the leading word,
     * "ad" or "pause", and both end in "_image_info", so stored cover and pause images stay under
     * separate keys.
     */
    public static final String ACTIVITY_PAUSE_IMAGE_INFO = "pause_image_info";
    /**
     * 用于标识更新版本
     */
    public static final String ACTIVITY_UPDATE_VERSION_INFO = "update_version_info";

    /**
     * 上报
     */
    public static final String ACTIVITY_FINISH_ERRORTYPE = "errortype";
    /**
     * Grouped with ACTIVITY_FINISH_ERRORTYPE under the reporting heading. Unlike the page-finish
     * marks, none of these values starts with "fin_", so filters on that prefix do not catch them.
     */
    public static final String ACTIVITY_FINISH_UPLOAD_LOG = "errorresult";
    /**
     * The value is spelled "reprotimeout", and any code that reads this entry back must use that
     * exact string.
     */
    public static final String ACTIVITY_FINISH_ERROR_TIMEOUT = "reprotimeout";
    /**
     * Its value has neither the "fin_" prefix nor the "error" wording of its neighbours, even
     * though the name carries ACTIVITY_FINISH.
     */
    public static final String ACTIVITY_FINISH_VOLUMEDONGMAN_MAX = "volume_dongman_max";
    /**
     * The one constant here named with an APP_ prefix. Its value "app_login" follows the same
     * lower-case, underscore-joined form as the other keys.
     */
    public static final String APP_LOGIN = "app_login";
}
