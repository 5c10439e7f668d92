/*
 * Declares what a wrapped media player offers: loading a URL or list from an optional start time,
 * transport and seek control, position and length queries, display region and mode, volume, and
 * switching between two backend instance types. HttpAgentCallback is a separate hook, installed
 * with setHttpAgentCallback, for an HTTP agent and buffering notices.
 */
package com.smart.comprehensive.mediaplayer;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

public interface PlayerWapperInterface {
	
	/**
	 * startAgent takes an input string plus arguments and returns a string; the other three
	 * methods stop the agent and signal buffering start and end.
	 */
	public static interface HttpAgentCallback{
		
		public String startAgent(String input, HashMap<String, String> args);
		
		public void stopAgent();
		
		public void NotifyPlayBuffering();
		
		public void NotifyPlayBufferDone();
	}

	/**
	 * The two backend choices accepted by switchType and returned by getType.
	 */
	public static enum INSTANCE_TYPE {
		INSTANCE_SYS, INSTANCE_B_CYBER,
	};

	
	public abstract void init(Context context);
	
	public abstract void playUrl(String url, boolean allowExternalBuffering);
	
	public abstract void playUrl(String url, boolean allowExternalBuffering, long time);
	
	public abstract void stop();
	
	public abstract void play();
	
	public abstract void pause();
	
	public abstract long setTime(long time);
	
	public abstract long getTime();

	public abstract long getLength();
	
	public abstract void setVideoRegion(int x, int y, int w, int h);
	
	public abstract void setDisplayMode(int mode, boolean isVolumeFullScreenMax);
	
	public int getDisplayMode();
	
	public abstract void playList(String path, long time);
	
	public abstract boolean isPlaying();
	
	public abstract void notifySizeChanged();
	
	public abstract void setHttpAgentCallback(HttpAgentCallback cb);

	public abstract void destroy();

	public abstract int getVolume();
	public abstract int setVolume(int v);
	
	public abstract void switchType(INSTANCE_TYPE type);
	
	public abstract INSTANCE_TYPE getType();
	
	public boolean isSeekable();
	
	public abstract void simulateMessage(int type, Bundle data);
}
