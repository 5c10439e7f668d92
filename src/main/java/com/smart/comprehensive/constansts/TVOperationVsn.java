/*
 * Groups shared constants: string keys, integer result and operation codes, bit flags for
 * recommendation types and video sources, page sizes, dotted action strings, and category IDs
 * beside their Chinese labels. Nothing is computed at runtime; even the two concatenations at the
 * end are compile-time constants. Callers compare against these values, so changing one changes
 * what matches.
 */
package com.smart.comprehensive.constansts;

public class TVOperationVsn {
	public final static String VERSION_MV_UPGRADE = "version_mv_upgrade";
	public final static String VERSION_MV_REGISTER = "version_mv_register";

	public final static int USERNOTREG = 0;
	public final static int USERISREG = 1;

	/**
	 * The eight-digit codes in this and the APK, login and request groups below are all distinct,
	 * so one int can be tested against every group without collision.
	 */
	public final static int DEVICEREGSUCCESS = 10020001;
	public final static int DEVICEREGERROUT = 40020001;
	public final static int DEVICEISREG = 40020002;
	public final static int DEVICEREGERR = 40020003;
	
	public final static int UVCHIPBID = 1;
	public final static int UVCHIPPID = 2;
	public final static int UNKNOWNDEVICE = 2;
	public final static int HAISIMAC = 3;
	
	public final static int ISOPERATIONACION = 520003;
	
	public final static int USERCHANGESOURCE = 520001;
	public final static int PLAYCHANGESOURCE = 520002;
	public final static int USERCHANGEQUALITY = 520004;
	
	/**
	 * One bit per case (1, 2, 4, 8, 16), so cases combine with | and test with &; for example
	 * INSTALL_AND_USED | MUSIC_TYPE is 20.
	 */
	public static final class RecommandType{
		public final static int INSTALL_NOT_USED = 1;
		public final static int NOT_INSTALL_XIRI = 1 << 1;
		public final static int INSTALL_AND_USED = 1 << 2;
		public final static int DOWNLOAD_AND_PLAYVIDEO = 1 << 3;
		public final static int MUSIC_TYPE = 1 << 4;
	}

	public final static int CHECKUPDATEAPK = 1;
	public final static int APKNOUPDATE = 10010001;
	public final static int APKISUPDATE = 10010002;
	public final static int APKUPDATE = 10010003;
	public final static int APKUPDATEERROR = 40010001;
	
	public final static int DEVICELGNFAILED = 40030001;
	public final static int DEVICELGNSUCCESS = 10030001;
	
	public final static int NODEVICE = 40030002;
	
	public final static int REQMVSUCCESS = 10000000;
	public final static int REQMVFAILED = 40000000;
	
	/**
	 * These six-digit codes are distinct from each other and from the 520001 to 520004 operation
	 * codes above.
	 */
	public final static int PLAYVIDEOERROR = 600003;
	public final static int NOPLAYMESSAGEERROR = 600001;
	public final static int NOPLAYURLEERROR = 600002;
	
	public final static String CHANGE_COLLECTION_ITEM = "com.garbetia.change.collection.item";
	public final static String CHANGE_PLAY_RECORD_ITEM = "com.garbetia.change.playrecord.item";
	public final static String CHANGE_ZHUIJU_ITEM = "com.garbetia.change.zhuiju.item";
	
	public final static int MAINPAGESIZE = 10;
	public final static int PLAYRECORDPAGESIZE = 50;
	public final static int STOWPAGESIZE = 102;
	
	public final static int PLAY_SCROLL_ADAPTER = 0;
	public final static int SEARCH_SCROLL_ADAPTER = 1;
	
	/**
	 * Source flags of type long, each a distinct single bit so a set of sources fits in one mask.
	 * Bits from 31 up need a long literal or shift, because an int 1 << 32 wraps to 1.
	 */
	public static final long SRC_YOUKU			=	1	;//   1 << 0		优酷
	public static final long SRC_SOHU			=	2	;//  1 << 1		搜狐
	public static final long SRC_QIYI			=	4	;// 1 << 2		奇艺
	public static final long SRC_QQ				=	8	;// 1 << 3		腾讯
	public static final long SRC_56				=	64	;//  1 << 6		56
	public static final long SRC_FXW			=	32	;//   1 << 5		 风行
	public static final long SRC_CNTV			=	8192	;// 1 << 13	CNTV
	public static final long SRC_DYW			=	4096 ;	// 1 << 12   大悦网
	public static final long SRC_FENGHUANG		=	8388608	;// 1 << 23	凤凰
	public static final long SRC_HUASHU			=	16384	;// 1 << 14	华数TV
	public static final long SRC_JUC			=	2048	;// 1 << 11	聚点
	public static final long SRC_LETV			=	16	;//  1 << 4		乐视
	public static final long SRC_MANGGUO		=	32768	;// 1 << 15	芒果
	public static final long SRC_PPS			=	1024	;// 1 << 10	PPS
	public static final long SRC_PPTV			=	512	;// 1 << 9		PPTV
	public static final long SRC_SINA			=	256	;// 1 << 8		新浪
	public static final long SRC_TUDOU			=	128	;// 1 << 7		土豆
	public static final long SRC_XINALN			=	65536	;// 1 << 16	新蓝
	public static final long SRC_ACFUN			=	4294967296L	;//1 << 32		ACFUN
	public static final long SRC_BILI			=	8589934592L	;//1 << 33		BILI
	public static final long SRC_WANGYI			=	2147483648L	;//1 << 31		网易公开课
	/**
	 * Equal to 1L << 37, the highest bit used here.
	 */
	public static final long SRC_YYT			=	137438953472L	;
	public static final long SRC_XUNLEI			=	1L << 29	;
	
	/**
	 * Declared int; 1 << 22 still fits, and it widens unchanged when OR-ed into a long source
	 * mask.
	 */
	public final static int SRC_CUTV = 1<<22;//	大家看
	
	public static final String SPORT = "体育";
	/**
	 * Category IDs are decimal strings, each a distinct power of two from 2 to 32768; they match
	 * only as exact text.
	 */
	public static final String SPORTID = "1024";
	public static final String SPECIAL = "专辑";
	public static final String SPECIALID = "2048";
	public static final String OLDID = "4096";
	public static final String EDUID = "8192";
	public static final String HUIKANID = "64";
	public static final String RECORDVIDEOID = "256";
	public static final String NEWSID = "128";
	public static final String SERACH = "搜索";
	public static final String HISTORY = "历史记录";
	public static final String PROPAGATEID = "32768";
	public static final String MVID = "16384";
	public static final String TVDID = "4";
	public static final String GAMEANID = "16";
	public static final String ADVERTISEMENTID = "512";
	public static final String MOVICEID = "2";
	public static final String TIME = "时间";
	public static final String STYLE = "风格";
	public static final String QULITY = "清晰度";
	public static final String AREA = "地区";
	public static final String TYPE = "类型";
	public static final String ACTOR = "主演";
	public static final String DIRECTOR = "导演";
	public static final String MYSTOW = "我的收藏";
	public static final String MOVICE = "电影";
	public static final String TVD = "电视剧";
	public static final String GAMEAN = "动漫";
	public static final String VARIETY = "综艺";
	public static final String VARIETYID = "8";
	public static final String FIRSTLETTER = "歌手首字母";
	public static final String SINGLETYPE = "歌手类别";
	public static final String MV = "MV";
	public static final String ADVERTISEMENT = "广告";
	public static final String RECORDVIDEO = "记录";
	
	/**
	 * Folds to "4096_4"; changing OLDID changes this value as well.
	 */
	public static final String XIQUID = OLDID + "_" + "4";//戏曲分类
	
	/**
	 * Same pattern, giving "4096_16".
	 */
	public static final String YANGSHENGID = OLDID + "_" + "16";//养生
}
