package com.smart.comprehensive.constansts;

/**
 * 定义播放器命令
 * 
 */
public class IPlayerCommandContanst {
	/** 播放 */
	public static final String IPLAYER_PLAY = "com.zbsy.iplayer.play";
	/** 结束 */
	public static final String IPLAYER_FINISH = "com.zbsy.iplayer.finish";
	/** 停止 */
	public static final String IPLAYER_STOP = "com.zbsy.iplayer.stop";
	/** 暂停 */
	public static final String IPLAYER_PAUSE = "com.zbsy.iplayer.pause";
	/** 调音量 */
	public static final String IPLAYER_VOLUME = "com.zbsy.iplayer.volume";
	/** seek */
	public static final String IPLAYER_SEEK = "com.zbsy.iplayer.seek";
}
