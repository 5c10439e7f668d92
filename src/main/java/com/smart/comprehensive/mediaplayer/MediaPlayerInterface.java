/*
 * Declares the controls that a player implementation exposes: starting, stopping and pausing
 * playback, URL playback with an optional start point, and display mode and region. It also covers
 * position and length in milliseconds, seekability, volume, state queries and destruction.
 */
package com.smart.comprehensive.mediaplayer;

/**
 * Player的接口定义
 */
public interface MediaPlayerInterface {
	void play();

	void playUrl(String path, boolean hideControlPanel);

	void playUrl(String path, boolean hideControlPanel, long from);

	/**
	 * 停止播放
	 */
	void stop();

	/**
	 * 暂停播放
	 */
	void pause();

	/**
	 * These display mode values run from 0 to 5, and SURFACE_ASPECT_MIN and SURFACE_ASPECT_MAX
	 * equal the lowest and highest of them.
	 */
	int SURFACE_BEST_FIT = 0;
	int SURFACE_FILL = 1;
	int SURFACE_16_9 = 2;
	int SURFACE_4_3 = 3;
	int SURFACE_ORIGINAL = 4;
	int SURFACE_235_100 = 5;
	/* Limits for aspect ratio policies */
	int SURFACE_ASPECT_MIN = 0;
	int SURFACE_ASPECT_MAX = 5;

	public int getDisplayMode();

	public void setDisplayMode(final int displayMode, boolean voighMultiScreen);

	/**
	 * 调整显示视图渲染大小
	 * **/
	public void changeSurfaceSize();

	/** 设置视频显示区域 */
	public void setVideoRegion(int playX, int playY, int left, int top);

	/**
	 * 获取视频播放总长度 单位ms
	 * **/
	public long getLength();

	/**
	 * 获取当前播放时间点，单位ms
	 * **/
	public long getTime();

	/**
	 * 设置当前播放时间点，单位ms
	 * **/
	public long setTime(long time);

	/**
	 * 获取当前播放器实例类型
	 * **/
	public PlayerWapperInterface.INSTANCE_TYPE getType();

	/**
	 * 判断当前播放资源是否可拖动
	 * **/
	public boolean isSeekable();

	/**
	 * 获取当前播放的音量
	 */
	public int getVolume();

	/**
	 * 设置当前播放音量
	 */
	public int setVolume(int level);

	/**
	 * 判断当前播放器是否在播放
	 **/
	public boolean isPlaying();

	/**
	 * 判断当前播放器是否处于暂停状态
	 **/
	public boolean isPaused();

	/**
	 * 销毁播放器
	 */
	public void destroy();
}
