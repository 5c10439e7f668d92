/*
 * Integer result codes for category, movie list, series, playback and home recommendation
 * requests; each success code ends in 000, and its failure code is that value plus one.
 */
package com.smart.comprehensive.utils;

public class MessageModel
{

	// 1:lanmu操作
	public static final int GROUPTYPE_SUCCESS = 100002000;
	public static final int GROUPTYPE_FAILED = 100002001;

	// 2:lanmumovielist
	public static final int MOVIELIST_SUCCESS = 100004000;
	/**
	 * The two XIRI success codes share the 100006 block, and the series one ends in 001, so the
	 * plus-one-means-failure pattern does not hold for them.
	 */
	public static final int MOVIELIST_SUCCESS_XIRI = 100006000;
	public static final int MOVIELIST_FAILED = 100004001;

	// 3:serieslist
	public static final int SERIESINFO_SUCCESS_XIRI = 100006001;
	public static final int SERIESINFO_SUCCESS = 100003000;
	public static final int SERIESINFO_FAILED = 100003001;

	// 4:moviecategory播放
	public static final int MOVIEPLAY_SUCCESS = 100005000;
	public static final int MOVIEPLAY_FAILED = 100005001;

	// 5:获取首页推荐列表
	public static final int TOPGROUP_SUCCESS = 100007000;
	public static final int TOPGROUP_FAILED = 100007001;

}
