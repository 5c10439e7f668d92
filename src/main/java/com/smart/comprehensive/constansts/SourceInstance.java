/*
 * Translates between the lowercase keys that identify video sources and their display names, which
 * are held as two parallel sets of string constants. getSourceNameByChinaName maps a display name
 * to its key and getChSourceName maps a key back. Both methods walk the same thirteen pairs in an
 * if-else chain, so a new source needs a constant in each nested class and a branch in each method
 * before it can round-trip.
 */
package com.smart.comprehensive.constansts;

import android.util.Log;

public class SourceInstance {

	/**
	 * Keys for the sources; the values are unique, so the reverse lookup can match at most one
	 * branch.
	 */
	public static class MVSourceName {

		public static final String SOURCE_YOUKU = "youku";
		public static final String SOURCE_SOHU = "sohu";
		public static final String SOURCE_LETV = "letv";
		public static final String SOURCE_IQIYI = "iqiyi";
		public static final String SOURCE_QQ = "qq";
		public static final String SOURCE_TUDOU = "tudou";
		public static final String SOURCE_FUNSHION = "funshion";
		public static final String SOURCE_56 = "56";
		public static final String SOURCE_SINA = "sina";
		public static final String SOURCE_PPTV = "pptv";
		public static final String SOURCE_PPS = "pps";
		public static final String SOURCE_JUCHANG = "juchang";
		public static final String SOURCE_M1905 = "m1905";
	}

	/**
	 * Display names, paired with MVSourceName by field name; for SOURCE_56, SOURCE_PPTV,
	 * SOURCE_PPS, SOURCE_JUCHANG and SOURCE_M1905 the text equals the key, so those entries map to
	 * themselves.
	 */
	public static class MVChSourceName {

		public static final String SOURCE_YOUKU = "优酷";
		public static final String SOURCE_SOHU = "搜狐";
		public static final String SOURCE_IQIYI = "爱奇艺";
		public static final String SOURCE_QQ = "腾讯";
		public static final String SOURCE_LETV = "乐视";
		public static final String SOURCE_TUDOU = "土豆";
		public static final String SOURCE_FUNSHION = "风行";
		public static final String SOURCE_56 = "56";
		public static final String SOURCE_SINA = "新浪";
		public static final String SOURCE_PPTV = "pptv";
		public static final String SOURCE_PPS = "pps";
		public static final String SOURCE_JUCHANG = "juchang";
		public static final String SOURCE_M1905 = "m1905";
	}



	/**
	 * Compares the argument with each display name in turn and returns the paired key, e.g. "56"
	 * gives "56"; an unmatched name yields the empty string, and a null argument throws
	 * NullPointerException at the first equals call.
	 */
	public static String getSourceNameByChinaName(String chSourceName) {

		String sourceName = "";

		if (chSourceName.equals(MVChSourceName.SOURCE_YOUKU)) {
			sourceName = MVSourceName.SOURCE_YOUKU;
		} else if (chSourceName.equals(MVChSourceName.SOURCE_SOHU)) {
			sourceName = MVSourceName.SOURCE_SOHU;
		} else if (chSourceName.equals(MVChSourceName.SOURCE_IQIYI)) {
			sourceName = MVSourceName.SOURCE_IQIYI;
		} else if (chSourceName.equals(MVChSourceName.SOURCE_QQ)) {
			sourceName = MVSourceName.SOURCE_QQ;
		} else if (chSourceName.equals(MVChSourceName.SOURCE_LETV)) {
			sourceName = MVSourceName.SOURCE_LETV;
		} else if (chSourceName.equals(MVChSourceName.SOURCE_TUDOU)) {
			sourceName = MVSourceName.SOURCE_TUDOU;
		} else if (chSourceName.equals(MVChSourceName.SOURCE_FUNSHION)) {
			sourceName = MVSourceName.SOURCE_FUNSHION;
		} else if (chSourceName.equals(MVChSourceName.SOURCE_56)) {
			sourceName = MVSourceName.SOURCE_56;
		} else if (chSourceName.equals(MVChSourceName.SOURCE_SINA)) {
			sourceName = MVSourceName.SOURCE_SINA;
		} else if (chSourceName.equals(MVChSourceName.SOURCE_PPTV)) {
			sourceName = MVSourceName.SOURCE_PPTV;
		} else if (chSourceName.equals(MVChSourceName.SOURCE_PPS)) {
			sourceName = MVSourceName.SOURCE_PPS;
		} else if (chSourceName.equals(MVChSourceName.SOURCE_JUCHANG)) {
			sourceName = MVSourceName.SOURCE_JUCHANG;
		} else if (chSourceName.equals(MVChSourceName.SOURCE_M1905)) {
			sourceName = MVSourceName.SOURCE_M1905;
		}
		return sourceName;
	}

	/**
	 * Mirrors getSourceNameByChinaName over the same pairs, so
	 * getChSourceName(getSourceNameByChinaName(n)) returns n for every display name n in
	 * MVChSourceName; an unmatched or null key behaves as in that method.
	 */
	public static String getChSourceName(String sourceName) {

		String chSourceName = "";

		if (sourceName.equals(MVSourceName.SOURCE_YOUKU)) {
			chSourceName = MVChSourceName.SOURCE_YOUKU;
		} else if (sourceName.equals(MVSourceName.SOURCE_SOHU)) {
			chSourceName = MVChSourceName.SOURCE_SOHU;
		} else if (sourceName.equals(MVSourceName.SOURCE_IQIYI)) {
			chSourceName = MVChSourceName.SOURCE_IQIYI;
		} else if (sourceName.equals(MVSourceName.SOURCE_QQ)) {
			chSourceName = MVChSourceName.SOURCE_QQ;
		} else if (sourceName.equals(MVSourceName.SOURCE_LETV)) {
			chSourceName = MVChSourceName.SOURCE_LETV;
		} else if (sourceName.equals(MVSourceName.SOURCE_TUDOU)) {
			chSourceName = MVChSourceName.SOURCE_TUDOU;
		} else if (sourceName.equals(MVSourceName.SOURCE_FUNSHION)) {
			chSourceName = MVChSourceName.SOURCE_FUNSHION;
		} else if (sourceName.equals(MVSourceName.SOURCE_56)) {
			chSourceName = MVChSourceName.SOURCE_56;
		} else if (sourceName.equals(MVSourceName.SOURCE_SINA)) {
			chSourceName = MVChSourceName.SOURCE_SINA;
		} else if (sourceName.equals(MVSourceName.SOURCE_PPTV)) {
			chSourceName = MVChSourceName.SOURCE_PPTV;
		} else if (sourceName.equals(MVSourceName.SOURCE_PPS)) {
			chSourceName = MVChSourceName.SOURCE_PPS;
		}else if (sourceName.equals(MVSourceName.SOURCE_JUCHANG)) {
			chSourceName = MVChSourceName.SOURCE_JUCHANG;
		}else if (sourceName.equals(MVSourceName.SOURCE_M1905)) {
			chSourceName = MVChSourceName.SOURCE_M1905;
		}

		// Logs under a generic tag on every call, including when no key matched and the result is
		// empty.
		Log.d("TAG", "getChSourceName ==" + chSourceName);
		return chSourceName;
	}

}
