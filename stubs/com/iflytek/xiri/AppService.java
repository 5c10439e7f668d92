package com.iflytek.xiri;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.iflytek.xiri.video.helper.ChannelInfo;

/**
 * Stand-in for the voice-assistant SDK's service (com.iflytek.xiri.AppService). There is no voice app
 * here: the service keeps the listeners the app sets, the channel list and the live / look-back status
 * the app hands over, where the voice app's part (a test or a run) reaches them. The voice app binding
 * the service starts the link (onInit).
 */
public abstract class AppService extends Service {
	private static List<ChannelInfo> sChannels = new ArrayList<ChannelInfo>();
	private static String sLiveChannel;
	private static boolean sLiveOn;
	private static String sBackChannel;
	private static boolean sBackOn;

	private ITVLiveListener mTVLiveListener;
	private ITVBackListener mTVBackListener;
	private IAppListener mAppListener;
	private ILocalAppListener mLocalAppListener;
	private IVideoSearchListener mVideoSearchListener;
	private IVideoIntentListener mVideoIntentListener;

	public interface ITVLiveListener {
		public void onPrevChannel();

		public void onNextChannel();

		public void onOpen();

		public void onChangeChannel(String channelName, String windowId);

		public void onChangeChannel(int channelNumber);
	}

	public interface ITVBackListener {
		public void onPrevChannel();

		public void onNextChannel();

		public void onOpen();

		public void onChangeChannel(String channelName, Date start, Date end, String windowId);

		public void onProgram(String channelName, Date start, Date end, String windowId);
	}

	public interface IAppListener {
		public void onExecute(Intent intent);
	}

	public interface ILocalAppListener {
		public void onExecute(Intent intent);
	}

	public interface IVideoSearchListener {
		public void onSearch(String url, String info);
	}

	public interface IVideoIntentListener {
		public void onExecute(Intent intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		onInit();
		return null;
	}

	/** The link to the voice app is up. */
	protected void onInit() {
	}

	public static void updateTVChannel(Context context, List<? extends ChannelInfo> channels) {
		synchronized (AppService.class) {
			sChannels = new ArrayList<ChannelInfo>(channels);
		}
	}

	public static synchronized void notifyTVLiveStatus(Context context, String channelName, boolean on) {
		sLiveChannel = channelName;
		sLiveOn = on;
	}

	public static synchronized void notifyTVBackStatus(Context context, String channelName, boolean on) {
		sBackChannel = channelName;
		sBackOn = on;
	}

	public static synchronized List<ChannelInfo> getTVChannels() {
		return sChannels;
	}

	public static synchronized String getTVLiveChannel() {
		return sLiveChannel;
	}

	public static synchronized boolean isTVLiveOn() {
		return sLiveOn;
	}

	public static synchronized String getTVBackChannel() {
		return sBackChannel;
	}

	public static synchronized boolean isTVBackOn() {
		return sBackOn;
	}

	public void setTVLiveListener(ITVLiveListener listener) {
		mTVLiveListener = listener;
	}

	public void setTVBackListener(ITVBackListener listener) {
		mTVBackListener = listener;
	}

	public void setAppListener(IAppListener listener) {
		mAppListener = listener;
	}

	public void setLocalAppListener(ILocalAppListener listener) {
		mLocalAppListener = listener;
	}

	public void setVideoSearchListener(IVideoSearchListener listener) {
		mVideoSearchListener = listener;
	}

	public void setVideoIntentListener(IVideoIntentListener listener) {
		mVideoIntentListener = listener;
	}

	public ITVLiveListener getTVLiveListener() {
		return mTVLiveListener;
	}

	public ITVBackListener getTVBackListener() {
		return mTVBackListener;
	}

	public IAppListener getAppListener() {
		return mAppListener;
	}

	public ILocalAppListener getLocalAppListener() {
		return mLocalAppListener;
	}

	public IVideoSearchListener getVideoSearchListener() {
		return mVideoSearchListener;
	}

	public IVideoIntentListener getVideoIntentListener() {
		return mVideoIntentListener;
	}
}
