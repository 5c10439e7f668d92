/*
 * Holds process-wide static TV state: two identifiers set from a map, plus public mutable status
 * fields.
 */
package com.smart.comprehensive.constansts;

import java.util.Map;

/**
 * 电视端全局变量。
 */
public class TvConstant {

	private static String _tvsn;

	private static String _tvBid;

	public static int USEROPERATION;

	public static String APKURL;

	public static String APKSUMMARY = "";

	public static String NOWSTATE = "系统启动中...";

    /**
     * Absent "SN" or "PID" keys leave the getters returning null, as they do before this runs.
     */
    public static void setTVAssetsInfo(Map<String,String> map) {
        _tvsn = map.get("SN");
        _tvBid = map.get("PID");
    }

	public static String getSN() {
		return _tvsn;
	}

	public static String get_tvBid() {
		return _tvBid;
	}

}
