/*
 * Groups the shared constants of the Baidu net-disk code into nested holder classes: preference
 * keys and flag values, file categories, cache file kinds and Handler message codes.
 */
package com.smart.comprehensive.baidu.utils;

public class BaiduConstant {
	/**
	 * Keys and flag values that BaiduShareUtils uses in the "baidu" preferences file.
	 */
	public static class BAIDU_SHARE_CONSTANT{
		public static int BAIDU_RECOMMEND_PSW = 1;
		public static int BAIDU_NOT_RECOMMEND_PSW = 0;
		public static String BAIDU_SHARE_RECOMMEND = "rememberPwd";
		public static String BAIDU_SHARE_COOKIE = "cookie";
		public static String BAIDU_SHARE_USERNAME = "username";
		public static String BAIDU_SHARE_PASSWARD = "password";
		public static String BAIDU_SHARE_LOGIN_TOKEN = "token";
	}
	
	/**
	 * Same values as the file categories parseBaiduList keeps (1 to 3).
	 */
	public static class FileType{
		public final static int FILE_VIDEO = 1;
    	public final static int FILE_MUSIC = 2;
    	public final static int FILE_IMAGE = 3;
    	public final static int FILE_OTHER = 4;
	}
	
	/**
	 * Cache file kinds: getBaiduFileName gives 1 to 3 a .png suffix and 4 a .mp3 suffix.
	 */
	public static class DOWNLOAD_FILE_HOUZHUI{
		public static final int DOWNLOAD_IMAGE_THUMB = 1;
		public static final int DOWNLOAD_IMAGE_BIG = 2;
		public static final int DOWNLOAD_MP3_THUMB = 3;
		public static final int DOWNLOAD_MP3_FILE = 4;
	}
	
	/**
	 * BaiduYunDownLoad sends DOWNLOAD_FAIL and DOWNLOAD_MP3_THUMB_FAIL on failure.
	 */
	public static class DOWNLOAD_CONSTANT{
		public static final int DOWNLOAD_SUCCESFULL = 5000001;
		public static final int DOWNLOAD_FAIL = 5000002;
		public static final int DOWNLOAD_MP3_THUMB_SUCCESFULL = 5000003;
		public static final int DOWNLOAD_MP3_FILE_SUCCESFULL = 5000004;
		public static final int DOWNLOAD_MP3_THUMB_FAIL = 5000005;
	}
	
	public static String BAIDU_ALL_LIST_DATA= null;
}
