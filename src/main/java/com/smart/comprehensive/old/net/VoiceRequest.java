/*
 * Supplies fixed values for device and catalogue requests: result codes grouped per request in
 * nested classes, request parameter names, action ids, and getters for relative endpoint paths.
 * The only mutable state is the two static base URLs, whose getters return null until the matching
 * setters have run. Nothing here sends a request; it only supplies values.
 */
package com.smart.comprehensive.old.net;

public class VoiceRequest {
    /**
     * The constructor is private, so the class is used only through its static members.
     */
    private VoiceRequest(){}
    /**
     * The nested classes are inner classes, but their fields are compile-time constants, so they
     * are read as VoiceRequest.DeviceRegCode.RET_SUCCESS without any instance.
     */
    public final class DeviceRegCode {
        public static final int RET_SUCCESS  = 10030001;
        /** 参数错误*/
        public static final int PARA_ERROR  = 40030001;    //参数错误
        /** 校验失败*/
        public static final int CHECK_ERROR  = 40030002;
        /** 数据异常*/
        public static final int DATA_EXCEPTION  = 40030003;
        /** 服务器异常*/
        public static final int SERVER_EXCEPTION  = 40030004;
        /** 协议版本不兼容，自己领取固件*/
        public static final int COVSN_ERROR  = 40030005;
        /**
         * This code carries no description; its value differs from every other DeviceRegCode
         * constant.
         */
        public static final int COVSN_CANNOT_REG  = 40040005;
    }


    /**
     * Three non-error outcomes are told apart here, so a result check needs more than one
     * comparison to cover them all.
     */
    public final class FindDeviceCode {
        /**匹配到一个设备*/
        public static final int FIND_BY_ID = 10010001;
        /**通过用户名反查设备*/
        public static final int FIND_BY_USR = 10010002;
        /**找不到设备*/
        public static final int NO_DATA = 10010003;
        /**参数错误*/
        public static final int PARA_ERROR = 40010001;
        /** 校验失败*/
        public static final int CHECK_ERROR  = 40010002;
        /**数据异常*/
        public static final int DATA_EXCEPTION = 40010003;
        /**服务器异常*/
        public static final int SERVER_EXCEPTION = 40010004;
    }

    /**
     * Follows the same pattern as TopgroupCode, SeriesCode and MovieListCode, but no value is
     * shared between these four classes.
     */
    public final class GroupTypeCode {
        /**查询成功*/
        public static final int GROUPTYPE_SUCCESS = 14020001;
        /**参数错误*/
        public static final int PARA_ERROR = 44020001;
        /** 校验失败*/
        public static final int CHECK_ERROR  = 44020002;
        /**数据异常*/
        public static final int DATA_EXCEPTION = 44020003;
        /**服务器异常*/
        public static final int SERVER_EXCEPTION = 44020004;

    }

    /**
     * Only a success code is defined for heartbeat replies, so any other value matches no constant
     * here.
     */
    public final class HeartBeatCode {
        public static final int HEART_SUCCESS = 10080001;
    }

    /**
     * Unlike most other groups, these codes carry no descriptions. LOGIN_SUCCESS and
     * LOGIN_SUCCESS_COMP_ERROR are two distinct values.
     */
    public final class LoginCode {
        public static final int LOGIN_SUCCESS = 10050001;
        public static final int LOGIN_SUCCESS_COMP_ERROR = 10050002;
        public static final int PARA_ERROR = 40050001;
        public static final int CHECK_ERROR  = 40050002;
        public static final int DATA_EXCEPTION = 40050003;
        public static final int SERVER_EXCEPTION = 40050004;
    }

    public final class MovieListCode {
        /**查询成功*/
        public static final int MOVIELIST_SUCCESS = 14040001;
        /**参数错误*/
        public static final int PARA_ERROR = 44040001;
        /** 校验失败*/
        public static final int CHECK_ERROR  = 44040002;
        /**数据异常*/
        public static final int DATA_EXCEPTION = 44040003;
        /**服务器异常*/
        public static final int SERVER_EXCEPTION = 44040004;
    }

    /**
     * Only one success value and one error value exist; no parameter, check or server error codes
     * are defined for reports.
     */
    public final class ReportErrorCode {
        public static final int REPORT_SUCCESS = 10060001;
        public static final int REPORT_ERROR = 40060001;
    }

    public final class SeriesCode {
        /**查询成功*/
        public static final int SERIES_SUCCESS = 14030001;
        /**参数错误*/
        public static final int PARA_ERROR = 44030001;
        /** 校验失败*/
        public static final int CHECK_ERROR  = 44030002;
        /**数据异常*/
        public static final int DATA_EXCEPTION = 44030003;
        /**服务器异常*/
        public static final int SERVER_EXCEPTION = 44030004;
    }

    public final class TopgroupCode {
        /**查询成功*/
        public static final int TOPGROUP_SUCCESS = 14010001;
        /**参数错误*/
        public static final int PARA_ERROR = 44010001;
        /** 校验失败*/
        public static final int CHECK_ERROR  = 44010002;
        /**数据异常*/
        public static final int DATA_EXCEPTION = 44010003;
        /**服务器异常*/
        public static final int SERVER_EXCEPTION = 44010004;
    }

    /**
     * Two non-error outcomes are defined, so a check for a usable result must accept both
     * HAD_UPGRADE and NO_UPGRADE.
     */
    public final class UpgradeCode {
        /**有固件需要升级*/
        public static final int HAD_UPGRADE = 10020001;
        /**无固件需要升级*/
        public static final int NO_UPGRADE = 10020002;
        /**参数错误*/
        public static final int PARA_ERROR = 40020001;
        /** 校验失败*/
        public static final int CHECK_ERROR  = 40020002;
        /**数据异常*/
        public static final int DATA_EXCEPTION = 40020003;
        /**服务器异常*/
        public static final int SERVER_EXCEPTION = 40020004;
        /**协议版本不兼容，自己领取固件*/
        public static final int COVSN_ERROR = 40020005;
    }

    /**
     * 登录上传的参数
     */
    public static final String KEY_DEVICEID = "deviceid";
    /** 分配的手机唯一标识*/
    public static final String KEY_DEVICEKID = "devicekid";
    /**
     * Each value is the literal key string. Editing a value changes the key wherever the constant
     * is read, while renaming the constant does not.
     */
    public static final String KEY_IMEI = "imei";
    public static final String KEY_IMSI = "imsi";
    public static final String KEY_SN = "sn";
    public static final String KEY_PASSWD = "passwd";
    public static final String KEY_KEY = "key";
    public static final String KEY_COVERSION = "coversion";
    public static final String KEY_COMPANY = "company";
    public static final String KEY_FACTORY = "factory";
    public static final String KEY_DEVICETYPE = "devicetype";
    public static final String KEY_CPU = "cpu";
    public static final String KEY_NETWORK = "network";
    public static final String KEY_MEMORY = "memory";
    public static final String KEY_DISK = "disk";
    public static final String KEY_MACPHY = "macphy";
    public static final String KEY_MACWIFI = "macwifi";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_APKVSN = "apkvsn";
    public static final String KEY_JARVSN = "jarvsn";
    public static final String KEY_ANDROIDVERSION = "androidversion";
    public static final String KEY_KEYCODE = "keycode";
    public static final String KEY_GRIDNUM = "gridnum";
    public static final String KEY_APKVERSION = "apkversion";

    /**
     * Every action id is distinct, running 1 to 6 and then 16 to 21, so any one of them identifies
     * its action by value alone.
     */
    public static final int FINDDEVICE_ACITON       = 1;
    public static final int UPGRADE_ACITON          = 2;
    public static final int DEVICEREG_ACTION        = 3;
    public static final int LOGIN_ACTION            = 4;
    public static final int REPORTERROR_ACTION      = 5;
    public static final int HEARTBEAT_ACTION        = 6;
    public static final int TOPGROUP_ACTION         = 16;
    public static final int GROUPTYPE_ACTION        = 17;
    public static final int SERIESINFO_ACTION       = 18;
    public static final int MOVIELIST_ACTION        = 19;
    public static final int MOVIEPLAY_ACTION        = 20;
    public static final int MOVIESEARCH_ACTION      = 21;


    /**
     * Base URL returned by getAppRequestUrl. Being static, one value is shared by every caller,
     * and it stays null until setAppRequestUrl runs.
     */
    private static String appUrl;
    /**
     * Kept apart from appUrl so common requests can point at a different base address than app
     * requests.
     */
    private static String commUrl;

    /**
     * 后台的接口地址设置
     * @param url
     */
    public static void setAppRequestUrl(String url) {
        // Overwrites any earlier value without checking it; a null argument is stored as given.
        appUrl = url;
    }

    /**
     * 获取后台的接口地址
     * @return
     */
    public static String getAppRequestUrl() {
        // Returns null until setAppRequestUrl has been called.
        return appUrl;
    }

    /**
     * 获取通用接口地址，升级接口地址，上传设备信息地址
     *
     * @return
     */
    public static String getCommRequestUrl() {
        // Returns null until setCommRequestUrl has been called.
        return commUrl;
    }

    /**
     * 设置通用请求接口地址
     * @param commonUrl 请求地址
     */
    public static void setCommRequestUrl(String commonUrl) {
        commUrl = commonUrl;
    }

    /**
     * 获取设备ID接口
     *
     * @return
     */
    public static String getFindDevice() {
        // Each path getter returns a fixed relative path that starts with a slash and ends in
        // .action. None of them reads appUrl or commUrl, so the caller picks the base URL.
        return "/finddevice.action";
    }

    /**
     * 获取升级包地址接口
     *
     * @return
     */
    public static String getUpgradeUrl() {
        return "/upgrade.action";
    }

    /**
     * 设备注册接口
     *
     * @return
     */
    public static String getDeviceReg() {
        return "/devicereg.action";
    }

    /**
     * 登录接口
     *
     * @return
     */
    public static String getLoginUrl() {
        return "/login.action";
    }

    /**
     * 错误上报接口
     *
     * @return
     */
    public static String getReportError() {
        return "/reporterror.action";
    }

    /**
     * 心跳接口
     *
     * @return
     */
    public static String getHeartBeatUrl() {
        return "/heartbeat.action";
    }

    /**
     * 查询顶级菜单
     *
     * @return
     */
    public static String getTopGroup() {
        return "/topgroup.action";
    }

    /**
     * 查询分类，属于哪个tab的哪些分类
     *
     * @return
     */
    public static String getGroupType() {
        return "/grouptype.action";
    }

    /**
     * 电视剧的系列信息接口,查询某栏目下有哪些系列
     *
     * @return
     */
    public static String getSeriesInfo() {
        return "/seriesinfo.action";
    }

    /**
     * 具体的电影列表，查询某系列下有哪些影片
     *
     * @return
     */
    public static String getMovieList() {
        return "/movielist.action";
    }

    /**
     * 影片搜索接口
     *
     * @return
     */
    public static String getMovieSearch() {
        return "/search.action";
    }

    /**
     * 影片点播接口
     *
     * @return
     */
    public static String getMoviePlay() {
        return "/movieplay.action";
    }
}
