/*
 * Declares the event and error codes a player reports through its single onPlayEvent callback,
 * together with a Bundle of extra values. Event codes are grouped by range: 101–115 for playback
 * state, 200–201 for parse results, 300–301 for skip controls, 400 for preloading and 500 for size
 * attributes. Error codes use six digits, so none of them collides with an event code.
 */
package com.smart.comprehensive.mediaplayer;

import android.os.Bundle;

/**
 * 定义播放事件的回调接口
 */
public interface MediaEventCallback {
	/**
	 * 视频播放事件，初始化事件，用以播放器初始化完毕
	 */
	int EVENT_MEDIA_INIT = 101;
	/**
	 * 视频播放事件，已销毁
	 */
	int EVENT_MEDIA_DESTORY = 102;
	/**
	 * 视频播放事件，播放器开始缓冲
	 */
	int EVENT_MEDIA_BUFFERING_START = 103;
	/**
	 * 视频播放事件，缓冲进度
	 */
	int EVENT_MEDIA_BUFFERING = 104;
	/**
	 * 视频播放事件，播放器结束缓冲
	 */
	int EVENT_MEDIA_BUFFERING_END = 105;
	/**
	 * 视频播放事件，播放器开始播放
	 */
	int EVENT_MEDIA_STARTPLAY = 106;
	/**
	 * 视频播放事件，播放器暂停播放
	 */
	int EVENT_MEDIA_PLAY_PAUSED = 107;
	/**
	 * 视频播放事件，播放器停止播放
	 */
	int EVENT_MEDIA_PLAY_STOP = 108;
	/**
	 * 视频播放事件，播放器出错停止播放
	 */
	int EVENT_MEDIA_PLAY_ERROR = 109;
	/**
	 * 视频播放事件，播放完成
	 */
	int EVENT_MEDIA_PLAY_COMPLETE = 110;
	/**
	 * 视频播放事件，当前资源不可拖动
	 */
	int EVENT_MEDIA_NOT_SEEKABLE = 111;
	/**
	 * 视频播放事件，准备播放
	 */
	int EVENT_MEDIA_PREPARED = 112;
	/**
	 * 视频播放事件，播放器seek操作完成
	 */
	int EVENT_MEDIA_SEEK_COMPLETE = 113;
	/**
	 * 视频播放事件，渲染出第一帧
	 */
	int EVENT_MEDIA_INFO_VIDEO_RENDERING_START = 114;
	/**
	 * 视频播放事件，视频尺寸改变
	 */
	int EVENT_MEDIA_SIZE_VIDEO_CHANGE = 115;
	/**
	 * 视频播放事件，视频尺寸属性改变
	 */
	int EVENT_MEDIA_SIZE_CHANGED = 500;
	/**
	 * 视频播放事件，预加载
	 */
	int EVENT_PRE_LOADING = 400;
	/**
	 * 视频解析事件，解析成功
	 */
	int EVENT_PARSE_SUCCESS = 200;
	/**
	 * 视频解析事件，解析出错
	 */
	int EVENT_PARSE_ERROR = 201;
	/**
	 * 视频播放控制事件，跳过片头
	 */
	int EVENT_SKIP_TITLE = 300;
	/**
	 * 视频播放控制事件，跳过片尾
	 */
	int EVENT_SKIP_TAIL = 301;

	/**
	 * 视频播放错误常量定义
	 */
	int ERROR_PARSER_NOERROR = 300100;
	/**
	 * Parser errors run from 300101 to 300109, directly after the no-error value 300100.
	 */
	int ERROR_PARSER_UNKOWN = 300101;
	int ERROR_PARSER_TIMEOUT = 300102;
	int ERROR_PARSER_RULE = 300103;
	int ERROR_PARSER_IO = 300104;
	int ERROR_PARSER_FORBIDDEN = 300105;
	int ERROR_PARSER_UNSUPPORT = 300106;
	int ERROR_PARSER_INIT_FAIL = 300107;
	int ERROR_PARSER_LUA = 300108;
	int ERROR_PARSER_RUNTIME = 300109;
	/**
	 * Player-side errors use the 3002xx range.
	 */
	int ERROR_PLAYER_UNKOWN = 300201;
	int ERROR_PLAYER_IO = 300202;
	int ERROR_PLAYER_INTERNAL = 300203;
	/**
	 * Timeout errors use the 3003xx range, one general code and two for specific stages.
	 */
	int ERROR_CUSTOM_TIMEOUT_GENERAL = 300301;
	int ERROR_CUSTOM_TIMEOUT_PREPARE = 300302;// 在播放的prepare阶段就超时
	int ERROR_CUSTOM_TIMEOUT_BUFFERING = 300303;// 缓冲超时

	/**
	 * 播放事件回调函数
	 * 
	 * @param eventType
	 *            枚举 EVENT_* 播放相关事件
	 * @param params
	 *            事件扩展参数
	 */
	void onPlayEvent(int eventType, Bundle params);
}
