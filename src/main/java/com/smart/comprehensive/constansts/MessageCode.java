/*
 * Gathers the int codes used as messages between activities and as result codes for server
 * requests, grouped by feature under section banners. In the request groups, CODE_SUCCESS_ values
 * begin with 10 or 11 and CODE_ERROR_ or CODE_FAIL_ values with 49 or 41. The next two digits name
 * the group and the last four number the outcome, so login gives 10030001 for success and 49030001
 * for a parameter error. Many MESSAGE_ constants carry the same value as a CODE_ constant in their
 * group, so comparing a value against either name gives the same result. All members are static
 * final int or String compile-time constants, which Java copies into each class that uses them, so
 * a changed value only takes effect where that class is recompiled.
 */
package com.smart.comprehensive.constansts;

public class MessageCode {
	/**
	 * The private constructor keeps other classes from creating instances, since every member here
	 * is static.
	 */
	private MessageCode() {
	};

	/********************************* Activity 通信 *********************************************************/

	public static final int UPDATE_LOAD_PROGRESS = 10002;
	/**
	 * The Activity messages use five-digit values from 10001 to 10010, outside the eight-digit
	 * layout of the server codes.
	 */
	public static final int DISMISS_DOWNLOAD_DIALOG = 10005;
	/** 手机系统里下载目录不能写文件 */
	public static final int DOWNLOADPATH_NOT_ALLOW_WRITE = 10001;
	/** 手机系统里下载目录开始下载文件 */
	public static final int DOWNLOADPATH_START_INFO = 10006;
	/** 文件下载成功信息 */
	public static final int DOWNLOAD_SUCCESS_INFO = 10003;
	/** 文件下载失败信息 */
	public static final int DOWNLOAD_FAIL_INFO = 10004;
	/**
	 * MESSAGE_TEST_COMPANY and the notification codes below begin with 20, a prefix outside both
	 * the success range and the error range.
	 */
	public static final int MESSAGE_TEST_COMPANY = 20010001;
	/**
	 * The click and cancel codes are consecutive (10100055 and 10100056), so adding a neighbour
	 * here must skip both values.
	 */
	public static final int CODE_PERFOME_CLICK = 10100055;
	public static final int CODE_PERFOME_CANCLE = 10100056;
	/**
	 * These two values continue the five-digit sequence above; a new Activity message needs a
	 * value outside 10001 to 10010, because equal ints cannot be told apart.
	 */
	public static final int HIDE_PLAYER_WINDOWS = 10010;
	public static final int START_PALYER_URL = 10009;

	/* 通知 */
	public static final int MESSAGE_LOGIN_ERROR = 20020001;
	/**
	 * The notification codes run from 20020001 to 20020005 in declaration order, following
	 * MESSAGE_LOGIN_ERROR.
	 */
	public static final int MESSAGE_UPGRADE_ERROR = 20020002;
	public static final int MESSAGE_REGISTER_ERROR = 20020003;
	public static final int MESSAGE_CONNECT_SERVER_FAILED = 20020004;// 链接服务器失败
	public static final int MESSAGE_NETWORK_FAILED = 20020005;

	/** toast 显示消息 */
	public static final int TOASTMESSAGE = 10010003;
	/**
	 * TOASTMESSAGE above is 10010003, the same value as MESSAGE_UPGRADE_SUCCESS_COMPATIBLE and
	 * CODE_SUCCESS_UPGRADE_COMPATIBLE, so a switch cannot list it as a case beside either of them.
	 */
	public static final int LATER_SEND_MESSAGECMD = 10010005;

	/**
	 * The experience-mode messages take 10010006 and 10010007, next after LATER_SEND_MESSAGECMD at
	 * 10010005.
	 */
	public static final int MESSAGE_IN_EXPERIENCE_SUCCESS = 10010006;
	public static final int MESSAGE_OUT_EXPERIENCE_SUCCESS = 10010007;
	/**
	 * TOAST_DISMISS jumps to 10010015, leaving 10010008 to 10010014 unassigned in this block.
	 */
	public static final int TOAST_DISMISS = 10010015;

	/************************* 检查更新 *********************************************************/

	public static final int MESSAGE_UPGRADE_SUCCESS_NO = 10010001;
	/**
	 * The MESSAGE_UPGRADE_SUCCESS_ values match the CODE_SUCCESS_UPGRADE_ values one for one: NO
	 * and NEWEST are both 10010001, YES and FORCE are 10010002, the two COMPATIBLE names are
	 * 10010003, and FALSE and STEAL_LINK are 10010004.
	 */
	public static final int MESSAGE_UPGRADE_SUCCESS_YES = 10010002;
	public static final int MESSAGE_UPGRADE_SUCCESS_COMPATIBLE = 10010003;
	public static final int MESSAGE_UPGRADE_SUCCESS_FALSE = 10010004;

	/**
	 * In this group the steal-link outcome is the fourth value rather than the 0002 suffix that
	 * most later groups give it.
	 */
	public static final int CODE_SUCCESS_UPGRADE_NEWEST = 10010001;
	public static final int CODE_SUCCESS_UPGRADE_FORCE = 10010002;
	public static final int CODE_SUCCESS_UPGRADE_COMPATIBLE = 10010003;
	public static final int CODE_SUCCESS_UPGRADE_STEAL_LINK = 10010004;

	/************************* 产品激活注册 *********************************************************/
	public static final int MESSAGE_UPDATE_NOW_CMD = 10010001;
	/**
	 * MESSAGE_UPDATE_NOW_CMD and this constant reuse 10010001 and 10010002, the same values as the
	 * upgrade success codes above, so an int comparison treats each of these as equal to its
	 * upgrade counterpart.
	 */
	public static final int MESSAGE_UPDATE_LATER_CMD = 10010002;
	/**
	 * Each MESSAGE_REGISTER_SUCCESS_ value equals a CODE_SUCCESS_REGISTER_ value, for example
	 * SUCCESS_FAILED and REGISTER_STEAL_LINK are both 10020004.
	 */
	public static final int MESSAGE_REGISTER_SUCCESS = 10020001;
	public static final int MESSAGE_REGISTER_SUCCESS_REVERT = 10020002;
	public static final int MESSAGE_REGISTER_SUCCESS_TEST = 10020003;
	public static final int MESSAGE_REGISTER_SUCCESS_FAILED = 10020004;

	public static final int CODE_SUCCESS_REGISTER = 10020001;
	public static final int CODE_SUCCESS_REGISTER_REVERT = 10020002;
	public static final int CODE_SUCCESS_REGISTER_TEST = 10020003;
	public static final int CODE_SUCCESS_REGISTER_STEAL_LINK = 10020004;
	/************************* 登录(心跳) *********************************************************/

	public static final int MESSAGE_LOGIN_ERROR_PARAMETER = 49030001;
	/**
	 * The login MESSAGE_ errors equal the CODE_ errors declared after them: NO_DEVICE and
	 * CODE_ERROR_LOGIN are both 49030002, and DEVICE_DISABLE matches DEVICE_DISABLED at 49030003.
	 */
	public static final int MESSAGE_LOGIN_ERROR_NO_DEVICE = 49030002;
	public static final int MESSAGE_LOGIN_ERROR_DEVICE_DISABLE = 49030003;
	public static final int MESSAGE_LOGIN_ERROR_SERVER_BUSY = 49030004;
	public static final int MESSAGE_LOGIN_SUCCESS = 10030001;

	/**
	 * The login group uses digits 03 in both 4903 errors and 1003 successes, so the last four
	 * digits pair each error with its success slot.
	 */
	public static final int CODE_ERROR_LOGIN_PARAMETER = 49030001;
	public static final int CODE_ERROR_LOGIN = 49030002;
	public static final int CODE_ERROR_LOGIN_DEVICE_DISABLED = 49030003;
	public static final int CODE_ERROR_LOGIN_SERVER_BUSY = 49030004;
	public static final int CODE_SUCCESS_LOGIN = 10030001;
	/**
	 * From here on, most groups give DONE the suffix 0001 and STEAL_LINK the suffix 0002 on a 10xx
	 * prefix.
	 */
	public static final int CODE_SUCCESS_LOGIN_STEAL_LINK = 10030002;

	/* 升级 */
	public static final int MESSAGE_UPGRADE_ERROR_COMPANY = 49010002;
	/**
	 * The MESSAGE_UPGRADE_ERROR_ names differ from their CODE_ counterparts but share values:
	 * COMPANY equals NO_RESULT at 49010002, and VERSION equals UNKNOWN at 49010003.
	 */
	public static final int MESSAGE_UPGRADE_ERROR_VERSION = 49010003;
	public static final int MESSAGE_UPGRADE_ERROR_SERVER_BUSY = 49010004;
	/**
	 * PARAMETER is declared last here, but its value 49010001 comes first, matching
	 * CODE_ERROR_UPGRADE_PARAMETER.
	 */
	public static final int MESSAGE_UPGRADE_ERROR_PARAMETER = 49010001;

	public static final int CODE_ERROR_UPGRADE_PARAMETER = 49010001;
	public static final int CODE_ERROR_UPGRADE_NO_RESULT = 49010002;
	public static final int CODE_ERROR_UPGRADE_UNKNOWN = 49010003;
	public static final int CODE_ERROR_UPGRADE_SERVER_BUSY = 49010004;

	/* 注册 */
	public static final int MESSAGE_REGISTER_ERROR_PARAMETER = 49020001;
	/**
	 * The register MESSAGE_ errors run 49020001 to 49020009 and each equals the
	 * CODE_ERROR_REGISTER_ constant with the same suffix; SN_EXIST and TEST_USE_SERIAL, for
	 * instance, are both 49020005.
	 */
	public static final int MESSAGE_REGISTER_ERROR_COMPANY = 49020002;
	public static final int MESSAGE_REGISTER_ERROR_COMPANY_SN = 49020003;
	public static final int MESSAGE_REGISTER_ERROR_INEXISTENCE_SN = 49020004;
	public static final int MESSAGE_REGISTER_ERROR_SN_EXIST = 49020005;
	public static final int MESSAGE_REGISTER_ERROR_VERSION_FULL = 49020006;
	public static final int MESSAGE_REGISTER_ERROR_NOT_SN = 49020007;
	public static final int MESSAGE_REGISTER_ERROR_DEVICE_DISABLED = 49020008;
	public static final int MESSAGE_REGISTER_ERROR_SERVER_BUSY = 49020009;

	public static final int CODE_ERROR_REGISTER_PARAMETER = 49020001;
	public static final int CODE_ERROR_REGISTER_DEVICE_MATCH_COMPANY = 49020002;
	public static final int CODE_ERROR_REGISTER_SERIAL_NO_MATCH = 49020003;
	public static final int CODE_ERROR_REGISTER_NO_TEST_SERIAL = 49020004;
	public static final int CODE_ERROR_REGISTER_TEST_USE_SERIAL = 49020005;
	public static final int CODE_ERROR_REGISTER_COMPANY_OUT_OF_LIMIT = 49020006;
	public static final int CODE_ERROR_REGISTER_NO_SN = 49020007;
	public static final int CODE_ERROR_REGISTER_DEVICE_DISABLED = 49020008;
	public static final int CODE_ERROR_REGISTER_SERVER_BUSY = 49020009;

	/************************* 登录(心跳) *********************************************************/
	public static final int CODE_ERROR_HEARTBEAT_PARAMETER = 49040001;
	/**
	 * The banner above repeats the login title, but these codes use group digits 04 and differ
	 * from the 03 login values.
	 */
	public static final int CODE_ERROR_HEARTBEAT_SERVER_BUSY = 49040002;
	public static final int CODE_SUCCESS_HEARTBEAT_DONE = 10040001;
	public static final int CODE_SUCCESS_HEARTBEAT_STEAL_LINK = 10040002;

	// **************************** 文件上报 ************************************************************

	/*** 播放同步 *********************************************************/
	public static final int CODE_ERROR_CHASE_PLAY_PARAMETER = 49210001;
	/**
	 * The play-sync group uses digits 21 and gives SERVER_BUSY the suffix 0003, after two kinds of
	 * parameter error.
	 */
	public static final int CODE_ERROR_CHASE_PLAY_INVALID_PARAMETER = 49210002;
	public static final int CODE_ERROR_CHASE_PLAY_SERVER_BUSY = 49210003;
	public static final int CODE_SUCCESS_CHASE_PLAY_DONE = 10210001;
	public static final int CODE_SUCCESS_CHASE_PLAY_STEAL_LINK = 10210002;

	/*** 失败记录 *********************************************************/
	public static final int CODE_ERROR_FAILED_PARAMETER = 49200001;
	/**
	 * The failure-record errors jump from 49200001 to 49200003, and no constant here takes
	 * 49200002.
	 */
	public static final int CODE_ERROR_FAILED_SERVER_BUSY = 49200003;
	public static final int CODE_SUCCESS_FAILED_DONE = 10200001;
	public static final int CODE_SUCCESS_FAILED_STEAL_LINK = 10200002;

	/*** 准备播放 *********************************************************/
	public static final int CODE_SUCCESS_INITPLAY_DONE = 10240001;

	// **************************** 推荐列表 *****************************************************************

	/*** 推荐列表 *********************************************************/
	public static final int CODE_ERROR_RECOMMEND_PARAMETER = 49050001;
	/**
	 * The recommend-list group uses digits 05, with NO_RESULT and SERVER_BUSY as suffixes 0002 and
	 * 0003.
	 */
	public static final int CODE_ERROR_RECOMMEND_NO_RESULT = 49050002;
	public static final int CODE_ERROR_RECOMMEND_SERVER_BUSY = 49050003;
	public static final int CODE_SUCCESS_RECOMMEND_DONE = 10050001;
	public static final int CODE_SUCCESS_RECOMMEND_STEAL_LINK = 10050002;

	/*** 视频推荐 *********************************************************/
	public static final int CODE_ERROR_VIDEO_RECOMMEND_NOT_EXIST = 49230001;
	/**
	 * The video-recommend group (23) has no parameter or server-busy error, only NOT_EXIST and
	 * NO_RESULT.
	 */
	public static final int CODE_ERROR_VIDEO_RECOMMEND_NO_RESULT = 49230002;

	public static final int CODE_SUCCESS_VIDEO_RECOMMEND_DONE = 10230001;
	public static final int CODE_SUCCESS_VIDEO_RECOMMEND_STEAL_LINK = 10230002;

	/**
	 * This is the only constant that uses group digits 38.
	 */
	public static final int CODE_SUCCESS_RECOM_IFLYMUSIC = 10380001;

	// **************************** 客户端菜单更新 ***************************************************************

	/*** 客户端菜单 *********************************************************/
	public static final int CODE_ERROR_MENU_PARAMETER = 49080001;
	/**
	 * The menu group (08) has no NO_RESULT error, so SERVER_BUSY takes suffix 0002 rather than
	 * 0003.
	 */
	public static final int CODE_ERROR_MENU_SERVER_BUSY = 49080002;
	public static final int CODE_SUCCESS_MENU_DONE = 10080001;
	public static final int CODE_SUCCESS_MENU_STEAL_LINK = 10080002;

	/*** 菜单内容更新 *********************************************************/
	public static final int CODE_ERROR_ITEMLIST_PARAMETER = 49060001;
	/**
	 * The item-list group uses digits 06 and follows the three-error layout of the recommend
	 * group.
	 */
	public static final int CODE_ERROR_ITEMLIST_NO_RESULT = 49060002;
	public static final int CODE_ERROR_ITEMLIST_SERVER_BUSY = 49060003;
	public static final int CODE_SUCCESS_ITEMLIST_DONE = 10060001;
	public static final int CODE_SUCCESS_ITEMLIST_STEAL_LINK = 10060002;

	// **************************** 无线发声 ***************************************************************
	public static final int CODE_ERROR_VOICE_BASE_NOT_EXIST = 49070001;
	/**
	 * The voice-base group (07) uses OFF_LINE in the 0002 slot that other groups give to
	 * NO_RESULT.
	 */
	public static final int CODE_ERROR_VOICE_BASE_OFF_LINE = 49070002;
	public static final int CODE_ERROR_VOICE_BASE_SERVER_BUSY = 49070003;
	public static final int CODE_SUCCESS_VOICE_BASE_DONE = 10070001;
	public static final int CODE_SUCCESS_VOICE_BASE_STEAL_LINK = 10070002;
	/*** 音量控制 *********************************************************/
	public static final int CODE_ERROR_VOLUME_NOT_EXIST = 49090001;
	/**
	 * The volume group (09) declares no server-busy error.
	 */
	public static final int CODE_ERROR_VOLUME_NO_RESULT = 49090002;
	public static final int CODE_SUCCESS_VOLUME_DONE = 10090001;
	public static final int CODE_SUCCESS_VOLUME_STEAL_LINK = 10090002;
	/*******************************
	 * 声音分析平台 *
	 ********************************************************/
	public static final int CODE_ERROR_VOICE_PLAT_PARAMETER = 49120001;
	/**
	 * In the voice-platform group (12), the success names read VOICE_PLAY, but the values carry
	 * the same 12 digits as the errors.
	 */
	public static final int CODE_ERROR_VOICE_PLAT_SERVER_BUSY = 49120002;
	public static final int CODE_SUCCESS_VOICE_PLAY_DONE = 10120001;
	public static final int CODE_SUCCESS_VOICE_PLAY_STEAL_LINK = 10120002;
	/*******************************
	 * 查找声音 *
	 ********************************************************/
	public static final int CODE_ERROR_FIND_VOICE_PARAMETER = 49110001;
	/**
	 * The find-voice group (11) follows the three-error layout with NO_RESULT at 0002.
	 */
	public static final int CODE_ERROR_FIND_VOICE_NO_RESULT = 49110002;
	public static final int CODE_ERROR_FIND_VOICE_SERVER_BUSY = 49110003;
	public static final int CODE_SUCCESS_FIND_VOICE_DONE = 10110001;
	public static final int CODE_SUCCESS_FIND_VOICE_STEAL_LINK = 10110002;
	// **************************** 来源模块
	// ***************************************************************
	/*** 来源模块 *********************************************************/
	public static final int CODE_ERROR_SORUCE_PARAMETER = 49100001;
	/**
	 * The source group (10) has two errors; its DONE value 10100001 sits in the same 1010 range as
	 * the click and cancel codes at 10100055.
	 */
	public static final int CODE_ERROR_SORUCE_SERVER_BUSY = 49100002;
	public static final int CODE_SUCCESS_SOURCE_DONE = 10100001;
	public static final int CODE_SUCCESS_SOURCE_STEAL_LINK = 10100002;

	// **************************** 重复模块
	// ***************************************************************
	/*** 重复列表自动更新 *********************************************************/
	public static final int CODE_ERROR_REPEAT_LIST_PARAMETER = 49130001;
	/**
	 * The repeat-list group (13) follows the three-error layout.
	 */
	public static final int CODE_ERROR_REPEAT_LIST_NO_RESULT = 49130002;
	public static final int CODE_ERROR_REPEAT_LIST_SERVER_BUSY = 49130003;
	public static final int CODE_SUCCESS_REPEAT_LIST_DONE = 10130001;
	public static final int CODE_SUCCESS_REPEAT_LIST_STEAL_LINK = 10130002;
	/*** 重复节目单自动更新 *********************************************************/
	public static final int CODE_ERROR_REPEAT_PROGRAM_PARAMETER = 49140001;
	public static final int CODE_ERROR_REPEAT_PROGRAM_NO_RESULT = 49140002;
	/**
	 * The repeat-program group (14) adds NO_FILE_PATH at 0003, which moves SERVER_BUSY to
	 * 49140004.
	 */
	public static final int CODE_ERROR_REPEAT_PROGRAM_NO_FILE_PATH = 49140003;
	public static final int CODE_ERROR_REPEAT_PROGRAM_SERVER_BUSY = 49140004;
	public static final int CODE_SUCCESS_REPEAT_PROGRAM_DONE = 10140001;
	public static final int CODE_SUCCESS_REPEAT_PROGRAM_STEAL_LINK = 10140002;
	/*** 重复早报来源自动更新 *********************************************************/
	public static final int CODE_ERROR_REPEAT_SORUCE_PARAMETER = 49150001;
	/**
	 * The repeat-source group (15) has values that later groups reuse: see TV recommend and album
	 * below.
	 */
	public static final int CODE_ERROR_REPEAT_SORUCE_NO_RESULT = 49150002;
	public static final int CODE_ERROR_REPEAT_SORUCE_SERVER_BUSY = 49150003;
	public static final int CODE_SUCCESS_REPEAT_SORUCE_DONE = 10150001;
	public static final int CODE_SUCCESS_REPEAT_SORUCE_STEAL_LINK = 10150002;

	/*** 电视推荐 *********************************************************/
	public static final int CODE_SUCCESS_TVRECOMMEND_DONE = 10150001;
	/**
	 * Both TV-recommend codes equal the repeat-source codes 10150001 and 10150002, so these
	 * outcomes cannot be told apart by value.
	 */
	public static final int CODE_SUCCESS_TVRECOMMEND_STEAL_LINK = 10150002;

	/*** 节目单分页 *********************************************************/
	public static final int CODE_ERROR_NEWS_LIST_PARAMETER = 49160001;
	/**
	 * The news-list group (16) follows the three-error layout.
	 */
	public static final int CODE_ERROR_NEWS_LIST_NO_RESULT = 49160002;
	public static final int CODE_ERROR_NEWS_LIST_SERVER_BUSY = 49160003;
	public static final int CODE_SUCCESS_NEWS_LIST_DONE = 10160001;
	public static final int CODE_SUCCESS_NEWS_LIST_STEAL_LINK = 10160002;

	/*** 实时直播 *********************************************************/
	public static final int CODE_SUCCESS_TV_LIST_DONE = 10170001;
	/**
	 * The live-TV group (17) declares its success codes before its errors and names the 0002 error
	 * NO_FILE.
	 */
	public static final int CODE_SUCCESS_TV_LIST_STEAL_LINK = 10170002;
	public static final int CODE_ERROR_TV_LIST_PARAMETER = 49170001;
	public static final int CODE_ERROR_TV_LIST_NO_FILE = 49170002;
	public static final int CODE_ERROR_TV_LIST_SERVER_BUSY = 49170003;

	/***** 搜索推荐列表 ***************************************************/
	public static final int CODE_SUCCESS_SEARCH_RECOMMEND_DONE = 10180001;
	/**
	 * The search-recommend group (18) follows the three-error layout, with the success codes
	 * declared first.
	 */
	public static final int CODE_SUCCESS_SEARCH_RECOMMEND_STEAL_LINK = 10180002;
	public static final int CODE_ERROR_SEARCH_RECOMMEND_PARAMETER = 49180001;
	public static final int CODE_ERROR_SEARCH_RECOMMEND_NO_RESULT = 49180002;
	public static final int CODE_ERROR_SEARCH_RECOMMEND_SERVER_BUSY = 49180003;

	/***************************** 专辑列表 ********************************************/
	public static final int CODE_ERROR_VIDEO_ABLUM_PARAMETER = 49150001;
	/**
	 * The album errors reuse 49150001 and 49150003 from the repeat-source group, while the album
	 * DONE value is 10330001 in a separate 1033 range.
	 */
	public static final int CODE_ERROR_VIDEO_ABLUM_SERVER_BUSY = 49150003;
	public static final int CODE_SUCCESS_VIDEO_ABLUM_DONE = 10330001;

	/** 体验版链接成功 */
	public static final int CODE_EXPERIENCE_HASURL_SUCCESS = 11050001;
	/** 体验版未获取到链接 */
	public static final int CODE_EXPERIENCE_NOTURL_SUCCESS = 11050002;
	/** 邀请码为空或错误 */
	public static final int CODE_EXPERIENCE_INVITECODE_ERROR = 41050002;

	/**
	 * 视频分类列表
	 */
	/* 请求参数错误 */
	public static final int CODE_FAIL_MOVIETYPE_PARAMS_ERROR = 41070001;
	/* 执行出现错误 */
	public static final int CODE_FAIL_MOVIETYPE_EXCUTE_ERROR = 41070002;
	/* 执行成功 */
	public static final int CODE_SUCCESS_MOVIETYPE_DONE = 11070001;

	/**
	 * 视频分类列表信息
	 */
	/* 请求参数错误 */
	public static final int CODE_FAIL_MOVIETYPEINFO_PARAMS_ERROR = 41080001;
	/* 执行出现错误 */
	public static final int CODE_FAIL_MOVIETYPEINFO_EXCUTE_ERROR = 41080002;
	/* 执行成功 */
	public static final int CODE_SUCCESS_MOVIETYPEINFO_DONE = 11080001;

}
