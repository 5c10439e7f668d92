/*
 * Collects the broadcast action strings, message codes and category labels that the app's pages
 * and receivers share. Voice actions use the iflytek xiri and zbmv namespaces, and the app's own
 * actions use the valvilin and garbetia namespaces. Because intent filters match whole action
 * strings, a sender and a receiver must use the same constant. Integer message codes are built as
 * a base plus a small offset, with one base per nested holder class (PlayerCommand, KeyEventMsg,
 * PlayBackCommand), so new codes are added by extending the offsets. The Chinese strings at the
 * end are the exact category and tag labels, so lookups by label must match them character for
 * character.
 */
package com.smart.comprehensive.constansts;

/**
 * 场景常量
 */
public class SceneConstant {
	/** 增加命令 */
	public static final String ADD_COMMAND_ACTION = "com.iflytek.xiri.scene.QUERY";
	/** 提交命令 */
	public static final String XIRI_COMMIT_COMMAND_ACTION = "com.iflytek.xiri.scene.COMMIT";
	/** 接收命令执行 */
	public static final String RECEIVER_COMMAND_EXECUTE_ACTION = "com.iflytek.xiri.scene.EXECUTE";
	/** 直播查询 */
	public static final String ACTION_TV_LIVE_UPLOAD = "com.iflytek.xiri.live.QUERY";
	/** 下一个频道 */
	public static final String ACTION_TV_NEXTCHANLE = "com.valvilin.tvideo.nextchanle";
	/** 上一个频道 */
	public static final String ACTION_TV_PRECHANLE = "com.valvilin.tvideo.prechanle";
	/** 翻页控制 */
	public static final String ACTION_MV_FIRSTACTION = "com.valvilin.video.pagecontrol.FIRSTPAGE";
	/**
	 * Page-control broadcast actions. All five share the prefix "com.valvilin.video.pagecontrol." and
	 * differ only in the last segment. A receiver registered for one of them does not get the
	 * others.
	 */
	public static final String ACTION_MV_LASTPAGEACTION = "com.valvilin.video.pagecontrol.LASTPAGE";
	/**
	 * Each of these four actions is the shared page-control prefix plus one upper-case word.
	 */
	public static final String ACTION_MV_NEXTPAGE = "com.valvilin.video.pagecontrol.NEXTPAGE";
	/**
	 * The value ends in "PAGEINDEX" rather than a direction word, unlike the first, last, next and
	 * previous page actions beside it.
	 */
	public static final String ACTION_MV_PAGEINDEX = "com.valvilin.video.pagecontrol.PAGEINDEX";
	/**
	 * The previous-page action completes the five page-control actions, counting
	 * ACTION_MV_FIRSTACTION declared above the group comment.
	 */
	public static final String ACTION_MV_PREPAGE = "com.valvilin.video.pagecontrol.PREPAGE";
	/** 抓取信息关键字 */

	public static String ZBMV_ACTION_VIDEOLISTDEMAND = "com.iflytek.xiri.video.VIDEOLISTDEMAND";

	/**
	 * The only action here under the "com.garbetia.adbservice." namespace. A receiver for the
	 * valvilin actions does not see it.
	 */
	public static String ABS_SHOWAPP_BROADCAST_ACTION = "com.garbetia.adbservice.showapp";
	/**
	 * The general video command action. Its value is the valvilin video prefix with one more
	 * segment, "command".
	 */
	public static String COM_VIDEO_COMMAND_ACTION = "com.valvilin.video.command";

	/**
	 * The value has four segments after "com.valvilin.video.", ending in "install.action". A
	 * filter must list the full string to receive it.
	 */
	public static String COM_VIDEO_INSTALL_ACTION = "com.valvilin.video.install.action";

	/**
	 * Open-video-by-local action. It uses the iflytek xiri namespace, not the valvilin one its
	 * neighbours use.
	 */
	public static String COM_VIDEO_JAV_ACTION = "com.iflytek.xiri.openvideobylocal";

	/**
	 * Category, search, osd and about actions all share the prefix "com.valvilin.video.". Only the
	 * last segment tells them apart.
	 */
	public static String COM_VIDEO_CATEGER_ACTION = "com.valvilin.video.categer";
	/**
	 * The search action. Apart from the prefix, it differs from the category action only in its
	 * last word, "seacher".
	 */
	public static String COM_VIDEO_SEACHER_ACTION = "com.valvilin.video.seacher";
	/**
	 * The osd action. COM_VIDEO_OSD_MV_REQUEST_SUCESS extends this value with ".request", and an
	 * exact-match filter on one does not match the other.
	 */
	public static String COM_VIDEO_OSD_MV_ACTION = "com.valvilin.video.osd";
	/**
	 * The about action, one of the four actions covered by the shared-prefix comment above.
	 */
	public static String COM_VIDEO_ABOUT_ACTION = "com.valvilin.video.about";
	public static String COM_VIDEO_START_ABOUT_ACTION = "com.valvilin..start.video.about";
	/**
	 * Its value adds a ".request" segment to the osd action, so it needs its own filter entry.
	 */
	public static String COM_VIDEO_OSD_MV_REQUEST_SUCESS = "com.valvilin.video.osd.request";
	/** 接收客户端的直连指令 */
	public static final String RECEIVER_XIRI_ZBMV_QUERYLIST = "com.iflytek.zbmv.querylist";
	/**
	 * The item query action pairs with RECEIVER_XIRI_ZBMV_QUERYLIST. Both sit under
	 * "com.iflytek.zbmv.", and only the last word, list or item, tells them apart.
	 */
	public static final String RECEIVER_XIRI_ZBMV_QUERYITEM = "com.iflytek.zbmv.queryitem";

	/**
	 * 接收到命令的分发
	 */
	public static final int MSG_COMMIT_COMMAND_INFO = 10000000;
	/**
	 * These codes count up from the base 10000000, so this one is 10000001 and
	 * MSG_RDEAL_SEARCH_INFO is 10000002. A new code here should take offset 3.
	 */
	public static final int MSG_RECEIVER_COMMAND_INFO = MSG_COMMIT_COMMAND_INFO + 1;
	// 接收到搜索栏目的消息处理
	public static final int MSG_RDEAL_SEARCH_INFO = MSG_COMMIT_COMMAND_INFO + 2;

	/**
	 * 播放时候的消息命令
	 */
	public static class PlayerCommand {
		/** 测试模拟开始播放 */
		public static final int MV_PLAYERCOMMAND_PLAY = 110000001;
		/** 测试模拟暂停播放 */
		public static final int MV_PLAYERCOMMAND_PAUSE = MV_PLAYERCOMMAND_PLAY + 1;
		/** 测试模拟快进数据 */
		public static final int MV_PLAYERCOMMAND_SPEED = MV_PLAYERCOMMAND_PLAY + 2;
		/** 测试模拟快退数据 */
		public static final int MV_PLAYERCOMMAND_REWIND = MV_PLAYERCOMMAND_PLAY + 3;
		/** 模拟上一个节目 */
		public static final int MV_PLAYERCOMMAND_LASTPROGRAM = MV_PLAYERCOMMAND_PLAY + 4;
		/** 模拟下一个节目 */
		public static final int MV_PLAYERCOMMAND_NEXTPROGRAM = MV_PLAYERCOMMAND_PLAY + 5;
		/** 模拟返回命令 */
		public static final int MV_PLAYERCOMMAND_COMEBACK = MV_PLAYERCOMMAND_PLAY + 6;
		/** 模拟切换播放源 */
		public static final int MV_PLAYERCOMMAND_PLAYCHANGESOURCE = MV_PLAYERCOMMAND_PLAY + 7;
		/** 模拟菜单命令 */
		public static final int MV_PLAYERCOMMAND_MENU = MV_PLAYERCOMMAND_PLAY + 8;
		/** 模拟控制切换界面 */
		public static final int MV_PLAYERCOMMAND_CONTROL = MV_PLAYERCOMMAND_PLAY + 9;
		/** 模拟音量调节 */
		public static final int MV_PLAYERCOMMAND_PLAYVOL = MV_PLAYERCOMMAND_PLAY + 10;
		/** 模拟播放进度调节界面动作 */
		public static final int MV_PLAYERCOMMAND_ADJUSTDUR = MV_PLAYERCOMMAND_PLAY + 11;
		/** 模拟上一集 */
		public static final int MV_PLAYERCOMMAND_LASTEPISODE = MV_PLAYERCOMMAND_PLAY + 12;
		/** 模拟返回主界面 */
		public static final int MV_PLAYERCOMMAND_BACKMAIN = MV_PLAYERCOMMAND_PLAY + 13;
	}

	/**
	 * 跳转到下一个界面时候所发送的命令
	 */
	public static class PlayControlAction {
		/** 表示开始播放视频 */
		public static final String PLAY_ACTION = "com.valvilin.video.player.PLAY";
		/** 表示继续播放 */
		public static final String RESUME_ACTION = "com.valvilin.video.player.RESUME";
		/** 表示暂停播放视频 */
		public static final String PAUSE_ACTION = "com.valvilin.video.player.PAUSE";
		/** 关闭视频 */
		public static final String CLOSE_ACTION = "com.valvilin.video.player.CLOSE";
		/** 跳转到其他视频 */
		public static final String JUMP_ACTION = "com.valvilin.video.player.JUMP";
		/** 从头开始播放视频 */
		public static final String RESTART_ACTION = "com.valvilin.video.player.RESTART";
		/** 下一个视频 */
		public static final String NEXTEPISODE_ACTION = "com.valvilin.video.player.NEXTEPISODE";
		/** 上一个视频 */
		public static final String PREVEPISODE_ACTION = "com.valvilin.video.player.PREVEPISODE";
		/** 播放第episodeIndex集 */
		public static final String EPISODEINDEX_ACTION = "com.valvilin.video.player.EPISODEINDEX";
		/** 上一集 */
		public static final String LASTEPISODE_ACTION = "com.valvilin.video.player.LASTEPISODE";
		/** 下一集 */
		public static final String NEXT_ACTION = "com.valvilin.video.player.NEXT";
		/** 上一首 */
		public static final String PREV_ACTION = "com.valvilin.video.player.PREV";

	}

	/**
	 * 键盘值
	 */
	public static class KeyEventMsg {
		/** 返回值 */
		public static final int ONKEY_MSG_BACK = 117000000;
		/** 菜单值 */
		public static final int ONKEY_MSG_MENU = ONKEY_MSG_BACK + 1;
		/** 主页值 */
		public static final int ONKEY_MSG_HOME = ONKEY_MSG_MENU + 1;
		/** 前一个 */
		public static final int ONKEY_MSG_PRE = ONKEY_MSG_MENU + 2;
		/** 下一个 */
		public static final int ONKEY_MSG_NEXT = ONKEY_MSG_MENU + 3;
		/** 清除全部数据 */
		public static final int MV_CLEAN_ALL_DATA = ONKEY_MSG_MENU + 4;
		/**
		 * 后台和前台切换
		 */
		public static final int ONKEY_MSG_BACKLAUNCHER = ONKEY_MSG_MENU + 5;

	}

	/**
	 * 资源播放的动作具体的参数
	 */
	public static class PlayBackCommand {
		/**
		 * Seven day codes run from 110000010 to 110000016, one per consecutive number. They share
		 * the 1100000xx range with PlayerCommand, where PLAY is 110000001 and PLAY+9 through
		 * PLAY+13 give 110000010 to 110000014. So WEEK_ONE to WEEK_FIVE hold the same numbers as
		 * MV_PLAYERCOMMAND_CONTROL through MV_PLAYERCOMMAND_BACKMAIN.
		 */
		public static final int TV_PLAYBACK_WEEK_ONE = 110000010;
		/**
		 * 110000011 is one more than WEEK_ONE and equals PlayerCommand.MV_PLAYERCOMMAND_PLAYVOL
		 * (110000001 + 10).
		 */
		public static final int TV_PLAYBACK_WEEK_TWO = 110000011;
		/**
		 * 110000012 equals PlayerCommand.MV_PLAYERCOMMAND_ADJUSTDUR (110000001 + 11).
		 */
		public static final int TV_PLAYBACK_WEEK_THREE = 110000012;
		/**
		 * 110000013 equals PlayerCommand.MV_PLAYERCOMMAND_LASTEPISODE (110000001 + 12).
		 */
		public static final int TV_PLAYBACK_WEEK_FOUR = 110000013;
		/**
		 * 110000014 equals PlayerCommand.MV_PLAYERCOMMAND_BACKMAIN (110000001 + 13), the last of
		 * the PlayerCommand codes.
		 */
		public static final int TV_PLAYBACK_WEEK_FIVE = 110000014;
		/**
		 * This constant holds 110000015, the sixth value in the run, between FIVE and SEVEN. No
		 * PlayerCommand code reaches this number.
		 */
		public static final int TV_PLAYBACK_WEEK_SIZE = 110000015;
		/**
		 * 110000016 closes the seven-value day run that starts at 110000010.
		 */
		public static final int TV_PLAYBACK_WEEK_SEVEN = 110000016;
		/**
		 * The screen codes continue the same count without a gap: 110000017 here and 110000018 for
		 * TV_PLAYBACK_BALK_SCREENFULL.
		 */
		public static final int TV_PLAYBACK_SCREENFULL = 110000017;
		/**
		 * 110000018, one above TV_PLAYBACK_SCREENFULL.
		 */
		public static final int TV_PLAYBACK_BALK_SCREENFULL = 110000018;
		/**
		 * The play, pause and exit codes are 110000019, 110000020 and 110000021. Each is one above
		 * the previous code.
		 */
		public static final int TV_PLAYBACK_PLAY = 110000019;
		/**
		 * 110000020, between the play and exit codes.
		 */
		public static final int TV_PLAYBACK_PAUSE = 110000020;
		/**
		 * 110000021 is the highest code in this holder's consecutive run.
		 */
		public static final int TV_PLAYBACK_EXIT = 110000021;

		/**
		 * The program head is 113000000, and its STARTWITH partner 113000 is that value divided by
		 * 1000. Both hold the same leading digits, 113000, at different magnitudes.
		 */
		public static final int TV_PROGRAMID_INDEXHEAD = 113000000;
		/**
		 * 113000 is TV_PROGRAMID_INDEXHEAD / 1000. For example, 113000000 / 1000 = 113000.
		 */
		public static final int TV_PROGRAMID_INDEXHEAD_STARTWITH = 113000;
		/**
		 * 新的代码所对应的
		 */
		public static final int NEW_PROGRAMID_INDEXHEAD = 113000000;
		/**
		 * Both NEW_PROGRAMID values equal their TV_PROGRAMID counterparts (113000000 and 113000),
		 * so either pair yields the same numbers.
		 */
		public static final int NEW_PROGRAMID_INDEXHEAD_STARTWITH = 113000;
		/**
		 * tv 切换界面
		 */
		public static final int TV_CHANLEID_INDEXHEAD = 112000000;
		/**
		 * 112000 is TV_CHANLEID_INDEXHEAD / 1000. The channel head starts with 112, and the
		 * program heads start with 113.
		 */
		public static final int TV_CHANLEID_INDEXHEAD_STARTWITH = 112000;

		
	}

	// 表示当没有是电视台发生变化，客户发送端发送命令切台
	public static final int NO_HAS_CHANEL_CHANGE = 53001;
	// 表示当没有是电视台未发生变化，但是用户长按遥控进行操作切台
	public static final int NO_HAS_CHANEL_NOCHANGE = 53002;
	/**
	 * Broadcast action for an empty TV list. It shares the "com.garbetia.sdcard." prefix with
	 * UPDATE_TVLIST_ACTION.
	 */
	public static final String NO_TVLIST_ACTION = "com.garbetia.sdcard.NO_TVLIST";
	// 更新电视列表
	public static final String UPDATE_TVLIST_ACTION = "com.garbetia.sdcard.UPDATE_TVLIST";
	// ui页面的切台命令
	public static final String CHANGE_CHANEL = "change_chanel";

	/**
	 * 播放源对应的头节点
	 */
	public static final int TVDETAIL_SOURCE_INDEXHEAD = 114000000;
	// tv详情表对应的头节点
	public static final int TVDETAIL_RECOMMEN_INDEXHEAD = TVDETAIL_SOURCE_INDEXHEAD + 1000000;

	// tvstow表中对应的头节点
	public static final int TVSTOW_PROGRAM_INDEXHEAD = TVDETAIL_SOURCE_INDEXHEAD + 2000000;

	/**
	 * 包名
	 */
	public static final String PACVKAGE_NAME = "com.garbetia";

	/**
	 * 点击回到主界面
	 */

	public static final String MV_BACK_HOMEPAGE = "返回主菜单";

	/**
	 * 影视
	 */

	public static final String MV_CATEGORY_FENLEI = "影视";
	/**
	 * Holds the same text "影视" as MV_CATEGORY_FENLEI, so comparing strings cannot tell these two
	 * constants apart.
	 */
	public static final String MV_CATEGORY_MVPLAY = "影视";
	
	/**
	 * 公开课
	 */
	public static final String MV_CATEGORY_EDUCATION = "公开课";

	
	/**
	 * 电影
	 */
	public static final String MV_CATEGORY_MOVIE = "电影";

	/*
	 * 纪录片
	 */
	public static final String MV_CATEGORY_MVRECORD = "纪录片";

	/**
	 * 动漫
	 */
	public static final String MV_CATEGORY_DONGMAN = "动漫";

	/**
	 * 电视剧
	 */
	public static final String MV_CATEGORY_DIANSHIJU = "电视剧";
	/**
	 * 综艺
	 */
	public static final String MV_CATEGORY_ZONGYI = "综艺";
	/**
	 * 体育
	 */
	public static final String MV_CATEGORY_MVSPORT = "体育";
	/**
	 * The live and music labels, "直播" and "音乐", continue the category labels under the same
	 * MV_CATEGORY_ naming.
	 */
	public static final String MV_CATEGORY_MVZBMV = "直播";
	/**
	 * The music label "音乐", matched by exact text like the other category labels.
	 */
	public static final String MV_CATEGORY_MUSICMV = "音乐";

	/**
	 * The label "我的收藏". It differs from MV_CATEGORY_SHOUCANG ("收藏的影视"), so lookups of the two
	 * labels return different entries.
	 */
	public static final String MV_CATEGORY_MVRECORDHISTORY = "我的收藏";

	/*
	 * 搜索
	 */
	public static final String MV_CATEGORY_SEARCH = "搜索";
	/*
	 * 推荐
	 */
	public static final String MV_CATEGORY_RECORD = "推荐";

	/*
	 * 应用
	 */
	public static final String MV_CATEGORY_APP_RECOMMEND = "应用";
	/*
	 * 曲艺
	 */
	public static final String MV_CATEGORY_XIQU = "曲艺";




	/**
	 * 版本升级
	 */
	public static final String MV_CATEGORY_ABOUT_VERSIONSETTING = "版本升级";
	/**
	 * 关于
	 */
	public static final String MV_CATEGORY_ABOUT_SHOWCOME = "关于";

	/**
	 * 问题反馈
	 */
	public static final String MV_CATEGORY_ABOUT_FEEDBACK = "问题反馈";

	/**
	 * 通用设置
	 */
	public static final String MV_CATEGORY_ABOUT_COMMONSETTING = "通用设置";

	/**
	 * The label "手机遥控", listed with the about and settings labels.
	 */
	public static final String MV_CATEGORY_ABOUT_ASSISTSETTING = "手机遥控";

	/**
	 * 联系我们
	 */
	public static final String MV_CATEGORY_ABOUT_CONTACTSETTING = "联系我们";

	/**
	 * 播放历史记录
	 */

	public static final String MV_CATEGORY_PLAYRECORD = "播放记录";
	// 版本
	public static final String MV_CATEGORY_VERSION = "秀控版本";

	// 电视回看
	public static final String MV_CATEGORY_HUIKAN = "电视回看";

	// 电视直播
	public static final String MV_CATEGORY_TVPLAY = "电视直播";
	// 新闻资讯
	public static final String MV_CATEGORY_XINWENZIXUN = "新闻资讯";

	// 收藏的影视视频
	public static final String MV_CATEGORY_SHOUCANG = "收藏的影视";
	
	/*
	 * 追剧
	 */
	public static final String MV_CATEGORY_ZHUIJU = "追剧";

	// 健康生活
	public static final String MV_CATEGORY_HEALTH = "健康生活";

	/**
	 * Square dance, tai chi, bagua, health care, xingyi and wuqinxi follow the 健康生活 label. Each
	 * constant holds its label's exact text.
	 */
	public static final String MV_CATEGORY_HEALDANCING = "广场舞";

	/**
	 * The label "太极".
	 */
	public static final String MV_CATEGORY_HEALTJ = "太极";

	/**
	 * The label "八卦". It differs from the tai chi label above by the final word of its constant
	 * name.
	 */
	public static final String MV_CATEGORY_HEALBG = "八卦";
	/**
	 * The label "养生".
	 */
	public static final String MV_CATEGORY_HEALYS = "养生";

	/**
	 * The label "形意".
	 */
	public static final String MV_CATEGORY_HEALXY = "形意";

	/**
	 * The label "五禽戏" ends the run of health labels.
	 */
	public static final String MV_CATEGORY_HEALWQX = "五禽戏";

	/***********************************************
	 * MV videoTag 响应
	 * 
	 **********************************************/
	public static final String MV_CATEGORY_XQ_HANJU = "汉剧";
	/**
	 * Each XQ_ constant holds the exact tag text for one opera or folk-performance kind. Lookups
	 * by tag must use these strings unchanged.
	 */
	public static final String MV_CATEGORY_XQ_LQX = "柳琴戏";
	/**
	 * The XQ_ group also holds non-opera folk-art tags, such as "相声" here, "快板" and "小品".
	 */
	public static final String MV_CATEGORY_XQ_CROSS_TALK = "相声";
	/**
	 * The label "评剧".
	 */
	public static final String MV_CATEGORY_XQ_PINGJU = "评剧";
	/**
	 * The label "花鼓戏".
	 */
	public static final String MV_CATEGORY_XQ_HGX = "花鼓戏";

	/**
	 * The label "黄梅戏".
	 */
	public static final String MV_CATEGORY_XQ_HMX = "黄梅戏";

	/**
	 * Holds "京剧". MV_CATEGORY_XQ_JINGJU holds a different label, "晋剧", although the two constant
	 * names differ only in their prefix.
	 */
	public static final String MV_CATEGORY_XQ_BJJU = "京剧";

	/**
	 * The label "豫剧".
	 */
	public static final String MV_CATEGORY_XQ_YUJU = "豫剧";
	/**
	 * The label "快板", a folk-art tag grouped with the operas.
	 */
	public static final String MV_CATEGORY_XQ_KB = "快板";
	/**
	 * The label "秦腔".
	 */
	public static final String MV_CATEGORY_XQ_QQ = "秦腔";

	/**
	 * The label "锡剧".
	 */
	public static final String MV_CATEGORY_XQ_WXJU = "锡剧";
	/**
	 * Holds "越剧", while MV_CATEGORY_XQ_GDYJ below holds the separate label "粤剧".
	 */
	public static final String MV_CATEGORY_XQ_YUEJU = "越剧";
	/**
	 * The label "沪剧".
	 */
	public static final String MV_CATEGORY_XQ_HUJU = "沪剧";
	/**
	 * Holds "晋剧", not "京剧", which is MV_CATEGORY_XQ_BJJU.
	 */
	public static final String MV_CATEGORY_XQ_JINGJU = "晋剧";
	/**
	 * The label "粤剧".
	 */
	public static final String MV_CATEGORY_XQ_GDYJ = "粤剧";
	/**
	 * The label "扬剧".
	 */
	public static final String MV_CATEGORY_XQ_YZJU = "扬剧";
	/**
	 * The label "川剧".
	 */
	public static final String MV_CATEGORY_XQ_SCJU = "川剧";

	/**
	 * The label "淮剧".
	 */
	public static final String MV_CATEGORY_XQ_HUAIJU = "淮剧";

	/**
	 * Holds the multi-word label "东北二人转" as one string.
	 */
	public static final String MV_CATEGORY_XQ_DBERZ = "东北二人转";

	/**
	 * The label "苏州评弹".
	 */
	public static final String MV_CATEGORY_XQ_SZPT = "苏州评弹";
	/**
	 * The label "民间小调".
	 */
	public static final String MV_CATEGORY_XQ_MJXD = "民间小调";
	// 大鼓戏
	public static final String MV_CATEGORY_XQ_DGX = "大鼓戏";

	/**
	 * Holds "小品", the last tag in the XQ_ group.
	 */
	public static final String MV_CATEGORY_XQ_SHORT_ACT = "小品";

}
