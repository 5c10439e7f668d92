/*
 * Plays a URL with the platform MediaPlayer and draws the video into a SurfaceView that it adds to
 * a caller-supplied FrameLayout. Public play, pause, stop, seek and destroy calls only post
 * messages to a private HandlerThread, and EventHandler runs the matching *Internal method on that
 * thread in posting order. A URL requested before a surface exists is stored; surfaceCreated
 * attaches the display and posts the stored URL and offset again. mPlayerState tracks the
 * lifecycle so each MediaPlayer call is made only in states that accept it, and the listeners turn
 * player events into numeric codes sent to MediaEventCallback. Surface size and margins are
 * recomputed from the region or holder size, the video size and the display mode.
 */
package com.smart.comprehensive.mediaplayer;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Process;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.smart.comprehensive.activity.TVPlayVideoActivity;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.utils.DebugUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public class ValvilinMediaPlayer implements MediaPlayerInterface {
	
	/** Current video aspect ratio is full screen. */
	private static final int HI_ASPECT_RATIO_FULLSCREEN = 0;
	/** Current video aspect ratio is 4:3. */
	private static final int HI_ASPECT_RATIO_4TO3 = 1;
	/** Current video aspect ratio is 16:9. */
	private static final int HI_ASPECT_RATIO_16TO9 = 2;
	/** Current video aspect ratio is 1:1. */
	private static final int HI_ASPECT_RATIO_SQUARE = 3;

	private final static String TAG = "suifenglanmo";
	/**
	 * Used as the monitor shared by playUrlInternal and surfaceCreated, so the surface-holder
	 * check in one does not interleave with the holder hand-off and stored-URL check in the other.
	 */
	private final static String SYNC_STRING = "SystemMediaPlayerSync";
	private final Context mContext;
	private final FrameLayout mViewHolder;
	private MediaPlayer mMediaPlayer;
	private AudioManager audioManager;
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder = null;
	private MediaEventCallback mediaEventCallback = null;
	/**
	 * Written on the handler thread and in the MediaPlayer listeners, and read from caller
	 * threads, hence volatile; it holds one of the PlayerStates_ values below.
	 */
	private volatile int mPlayerState;
	
	/**
	 * Set right after prepareAsync is issued; being static, it is shared by every instance.
	 */
	public static long playerInternalStartTime = 0;//播放开始时间
	
	/**
	 * Idle after construction and after each reset, Preparing after prepareAsync, Prepared in
	 * onPrepared, Destroyed after release, and Error after any caught failure or onError.
	 */
	private final static int PlayerStates_Error = -1;
	private final static int PlayerStates_Idle = 0;
	private final static int PlayerStates_Preparing = 1;
	private final static int PlayerStates_Prepared = 2;
	private final static int PlayerStates_Playing = 3;
	private final static int PlayerStates_Paused = 4;
	private final static int PlayerStates_PlaybackCompleted = 5;
	private final static int PlayerStates_Destroyed = 6;

	/**
	 * Bundle keys for the data carried by EVENT_PLAY and EVENT_SEEK messages.
	 */
	private final static String KEY_URL = "key-url";
	private final static String KEY_URL_FROMPARSE = "key-fromParse";
	private final static String KEY_OFFSET = "key-offset";

	/**
	 * Message what values posted to mEventHandler; each one has its own case in
	 * EventHandler.handleMessage.
	 */
	private final static int EVENT_PLAY = 0;
	private final static int EVENT_STOP = 1;
	private final static int EVENT_START = 2;
	private final static int EVENT_PAUSE = 3;
	private final static int EVENT_SEEK = 5;
	private final static int EVENT_DESTROY = 6;

	private EventHandler mEventHandler;
	private HandlerThread mHandlerThread;

	/**
	 * Helper threads that call setDisplay while the surface callback waits for at most 2000 ms on
	 * them.
	 */
	private Thread setSurfaceCreateHolderThread = null;
	private Thread setSurfaceChangeHolderThread = null;

	/**
	 * Whether onPrepared should start playback; playUrlInternal and playInternal set it,
	 * pauseInternal clears it when the player cannot pause yet, and isPaused and onSeekComplete
	 * read it.
	 */
	private boolean mStartWhenPrepared;
	/**
	 * Offset in ms to seek to once prepared, where 0 means no seek; onPrepared consumes and zeroes
	 * it, and surfaceCreated passes it back when it replays the URL.
	 */
	private int mSeekWhenPrepared;

	/**
	 * A value of -1 means no explicit region, so changeSurfaceSizeInternal falls back to the
	 * holder's size; the constructor Rect or setVideoRegion set these.
	 */
	private int region_x = -1;
	private int region_y = -1;
	private int region_w = -1;
	private int region_h = -1;
	/**
	 * Cached video size, filled by onVideoSizeChanged or read from the player by
	 * changeSurfaceSizeInternal while it is still 0.
	 */
	private int mVideoWidth = 0;
	private int mVideoHeight = 0;
	/**
	 * Cached duration, where -1 means unknown; getLength fills it and playUrlInternal clears it
	 * for each new URL.
	 */
	private long mDuration;
	/*
	 * Display mode: 0 => keep video aspect ratio, 2 => aspectratio 16:9,
	 * 3 => aspectratio 4:3, 4 => original size, 5 => aspectratio 2.35:1,
	 * any other value leaves the region size unchanged
	 */
	private int mCurrentSize = 0;
	/**
	 * True between the buffering-start and buffering-end info events; it gates percent updates and
	 * defers the prepared notifications.
	 */
	private boolean isBuffering;
	/**
	 * Set when onPrepared arrives during buffering so that events 112 and 106 are sent at
	 * buffering end instead.
	 */
	private boolean skipOnprepareNotifyWhileBuffering;
	/**
	 * Last requested source; surfaceCreated replays it when not null, and destroyInternal clears
	 * the URL so no replay follows a release.
	 */
	private boolean url_from_parse;
	private String url_to_play;
	/**
	 * Set by stopInternal before stopping so the completion and error callbacks it causes are not
	 * reported; cleared once the next prepareAsync has been issued.
	 */
	private boolean skip_complete_message = false;
	/**
	 * When false, onVideoSizeChanged neither caches the new size nor resizes the surface, but it
	 * still reports event 115.
	 */
	private boolean needChangeSize = true;
	
	//为了分段时间段统计
	private long receivePlayerTime = 0;
	/**
	 * Wall-clock stamps, together with receivePlayerTime above, used only to log the time between
	 * the stages of starting a URL.
	 */
	private long handlePlayerTime = 0;
	private long onStartPlayerTime = 0;
	private long playerStopTime = 0;
	private long playerReadyPlayTime = 0;

	/**
	 * Builds the listeners and registers them on a new MediaPlayer, adds the surface view and
	 * starts the handler thread; the surface callback can only replay a URL after this constructor
	 * has run.
	 */
	public ValvilinMediaPlayer(Context context, FrameLayout viewHolder,
			MediaEventCallback cb, Rect rec) {
		Log.i("ZZZ", "SysMediaPlayer create");
		Log.i("lanmo", "Callback:" + cb);
		// 所用的参数
		mContext = context;
		mediaEventCallback = cb;
		mViewHolder = viewHolder;
		mMyOnBufferingUpdateListener = new MyOnBufferingUpdateListener();
		mMyOnCompletionListener = new MyOnCompletionListener();
		mMyOnErrorListener = new MyOnErrorListener();
		mMyOnInfoListener = new MyOnInfoListener();
		mMyOnPreparedListener = new MyOnPreparedListener();
		mMyOnSeekCompleteListener = new MyOnSeekCompleteListener();
		mMyOnVideoSizeChangedListener = new MyOnVideoSizeChangedListener();

		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnBufferingUpdateListener(mMyOnBufferingUpdateListener);
		mMediaPlayer.setOnCompletionListener(mMyOnCompletionListener);
		mMediaPlayer.setOnErrorListener(mMyOnErrorListener);
		mMediaPlayer.setOnInfoListener(mMyOnInfoListener);
		mMediaPlayer.setOnPreparedListener(mMyOnPreparedListener);
		mMediaPlayer.setOnSeekCompleteListener(mMyOnSeekCompleteListener);
		mMediaPlayer
				.setOnVideoSizeChangedListener(mMyOnVideoSizeChangedListener);

		mSurfaceView = new SurfaceView(mContext);

		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		if (rec != null) {
			region_x = rec.left;
			region_y = rec.top;
			// Right and bottom count as inclusive, so a Rect with left 100 and right 739 gives
			// region_w 640.
			region_w = rec.right - rec.left + 1;
			region_h = rec.bottom - rec.top + 1;
			param.leftMargin = region_x;
			param.topMargin = region_y;
			param.rightMargin = 0;
			param.bottomMargin = 0;
			param.width = region_w;
			param.height = region_h;
		}

		Log.i("suifenglanmo", "===rec==" + rec + "==region_w==" + region_w
				+ "==region_h==" + region_h + "==region_x==" + region_x
				+ "==region_y==" + region_y);
		// Adding the view is what later leads to surfaceCreated, which supplies mSurfaceHolder.
		mViewHolder.addView(mSurfaceView, param);

		mSurfaceView.getHolder().addCallback(mSurfaceHolderCallback);
		audioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);

		// A fresh player starts on prepare, has no pending seek and an unknown duration.
		mStartWhenPrepared = true;
		mSeekWhenPrepared = 0;
		mDuration = -1;
		mPlayerState = PlayerStates_Idle;

		// create thread here
		mHandlerThread = new HandlerThread(
				"SysMediaPlayer event handler thread",Process.THREAD_PRIORITY_DEFAULT);
		mHandlerThread.start();
		mEventHandler = new EventHandler(this, mHandlerThread.getLooper());
	}
	
	/**
	 * The listeners call this callback without a null check, so it has to stay non-null while the
	 * player can raise events.
	 */
	public void setMediaCallback(MediaEventCallback cb) {
		mediaEventCallback = cb;
	}
	
	/**
	 * Detaches the listeners and display and removes the surface view at once, drops queued play,
	 * start, pause and seek messages, then posts EVENT_DESTROY so the release runs on the handler
	 * thread after any queued stop.
	 */
	@Override
	public void destroy() {
		if (mMediaPlayer == null) {
			return;
		}
		mMediaPlayer.setOnBufferingUpdateListener(null);
		mMediaPlayer.setOnCompletionListener(null);
		mMediaPlayer.setOnErrorListener(null);
		mMediaPlayer.setOnInfoListener(null);
		mMediaPlayer.setOnPreparedListener(null);
		mMediaPlayer.setOnSeekCompleteListener(null);
		mMediaPlayer.setDisplay(null);
		mViewHolder.removeView(mSurfaceView);

		if (mEventHandler.hasMessages(EVENT_PLAY)) {
			mEventHandler.removeMessages(EVENT_PLAY);
		}
		if (mEventHandler.hasMessages(EVENT_START)) {
			mEventHandler.removeMessages(EVENT_START);
		}
		if (mEventHandler.hasMessages(EVENT_PAUSE)) {
			mEventHandler.removeMessages(EVENT_PAUSE);
		}
		if (mEventHandler.hasMessages(EVENT_SEEK)) {
			mEventHandler.removeMessages(EVENT_SEEK);
		}

		mEventHandler.sendEmptyMessage(EVENT_DESTROY);
	}

	/**
	 * Runs on the handler thread; after the release the state is Destroyed, the stored URL is gone
	 * and the looper is quit, so no later message is handled.
	 */
	private void destroyInternal() {
		if (mMediaPlayer == null) {
			return;
		}
		DebugUtil.i(TAG,"destroyInternal");
		mMediaPlayer.release();
		mMediaPlayer = null;

		mPlayerState = PlayerStates_Destroyed;
		url_to_play = null;

		exitHandlerThread();
		DebugUtil.i(TAG,"destroyInternal end");
	}

	/**
	 * Looper.quit drops pending messages and does not deliver later ones, so any command posted
	 * afterwards is lost; exceptions are ignored.
	 */
	public void exitHandlerThread() {
		if (mHandlerThread == null) {
			return;
		}
		if (mHandlerThread.getLooper() == null) {
			return;
		}
		try {
			mHandlerThread.getLooper().quit();
		} catch (Exception e) {
		}
	}

	@Override
	public void playUrl(String url, boolean urlFromParse) {
		playUrl(url, urlFromParse, 0);
	}

	/**
	 * Posts the request to the handler thread; a queued stop is kept, so a stop and then a play
	 * run in that order.
	 */
	@Override
	public void playUrl(String url, boolean urlFromParse, long offset) {

		receivePlayerTime = System.currentTimeMillis();
		
		DebugUtil.i("lanmo", "===from out set url to player receive url time===" + (receivePlayerTime - NewVideoPlayer.endParseTime));
		
		// Commands queued for the previous request are dropped so that only this URL is played
		// after it.
		if (mEventHandler.hasMessages(EVENT_PLAY)) {
			mEventHandler.removeMessages(EVENT_PLAY);
		}
		if (mEventHandler.hasMessages(EVENT_START)) {
			mEventHandler.removeMessages(EVENT_START);
		}
		if (mEventHandler.hasMessages(EVENT_PAUSE)) {
			mEventHandler.removeMessages(EVENT_PAUSE);
		}
		if (mEventHandler.hasMessages(EVENT_SEEK)) {
			mEventHandler.removeMessages(EVENT_SEEK);
		}
		
		Bundle b = new Bundle();
		b.putString(KEY_URL, url);
		b.putBoolean(KEY_URL_FROMPARSE, urlFromParse);
		b.putLong(KEY_OFFSET, offset);
		Message msg = Message.obtain();
		msg.what = EVENT_PLAY;
		msg.setData(b);
		mEventHandler.sendMessage(msg);

	}

	/**
	 * Runs on the handler thread: stops the current source, records the request, and prepares
	 * asynchronously only when a surface holder exists; any failure of setDataSource or
	 * prepareAsync becomes event 109.
	 */
	public void playUrlInternal(String url, boolean urlFromParse, long offset) {
		
		handlePlayerTime = System.currentTimeMillis();
		
		DebugUtil.i("lanmo", "===from player receive url to handler play it time===" + (handlePlayerTime - receivePlayerTime));
		
		stopInternal();
		
		playerStopTime = System.currentTimeMillis();
		
		DebugUtil.i("lanmo", "===from handler play it to player stop complete time===" + (playerStopTime - handlePlayerTime));

		try {
			DebugUtil.i("ZZZ","playUrlInternal SYNC_STRING" + (int) offset);
			
			// Stored before the surface check so that, with no surface yet, surfaceCreated can
			// replay this same URL and offset; an offset above Integer.MAX_VALUE ms does not
			// survive the int cast.
			mSeekWhenPrepared = (int) offset;
			url_from_parse = urlFromParse;
			url_to_play = url;

			// wait for the surface; surfaceCreated replays the stored url
			synchronized (SYNC_STRING) {
				DebugUtil.i(TAG,"playUrlInternal SYNC_STRING");
				// With no surface yet this returns without preparing; playback starts when
				// surfaceCreated posts playUrl again.
				if (mSurfaceHolder == null) {
					DebugUtil.i(TAG,"playUrlInternal SYNC_STRING return");
					return;
				}
			}
			DebugUtil.i(TAG,"playUrlInternal SYNC_STRING end");
			String real_url = url;
			DebugUtil.i(TAG,"real_url " + real_url);

			// Per-URL flags go back to their defaults so that nothing from the previous source
			// leaks into this one.
			mStartWhenPrepared = true;
			isBuffering = false;
			skipOnprepareNotifyWhileBuffering = false;
			mDuration = -1;

			playerReadyPlayTime = System.currentTimeMillis();
			
			DebugUtil.i("lanmo", "=== from keydown to reset time===" + (playerReadyPlayTime - TVPlayVideoActivity.channelKeyDownTime));
			
			if (mMediaPlayer != null) {
				// MediaPlayer accepts setDataSource only in the Idle state, so the player is reset
				// first even after stopInternal.
				mMediaPlayer.reset();
				mPlayerState = PlayerStates_Idle;
				mMediaPlayer.setDataSource(mContext, Uri.parse(real_url));
				// Preparation completes in onPrepared, which then applies mStartWhenPrepared and
				// mSeekWhenPrepared.
				mMediaPlayer.prepareAsync();
				mPlayerState = PlayerStates_Preparing;
				// Cleared only after prepareAsync so that completion and errors of this new source
				// are reported again.
				skip_complete_message = false;
			}
			
			playerInternalStartTime = System.currentTimeMillis();

			DebugUtil.i("lanmo", "=== from stop complete to prepareAsync time===" + (playerInternalStartTime - playerReadyPlayTime));
			
			DebugUtil.i(TAG,"play url end ");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			notifyPlayError();
		} catch (SecurityException e) {
			e.printStackTrace();
			notifyPlayError();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			notifyPlayError();
		} catch (IOException e) {
			e.printStackTrace();
			notifyPlayError();
		}
	}

	/**
	 * Reports event 109 with MEDIA_ERROR_UNKNOWN under the same "error" key that onError uses.
	 */
	private void notifyPlayError() {
		mPlayerState = PlayerStates_Error;
		Bundle bundle = new Bundle();
		bundle.putInt("error", MediaPlayer.MEDIA_ERROR_UNKNOWN);
		mediaEventCallback.onPlayEvent(109, bundle);
	}

	/**
	 * Only posts EVENT_START; the state check happens later on the handler thread.
	 */
	@Override
	public void play() {
		mEventHandler.sendEmptyMessage(EVENT_START);
	}

	/**
	 * Starts at once from Prepared, Paused or PlaybackCompleted; in any other state it only
	 * records the wish, so onPrepared starts playback when preparation ends.
	 */
	private void playInternal() {
		if (mMediaPlayer != null) {
			DebugUtil.i(TAG,"play called in state " + mPlayerState);
			if (mPlayerState == PlayerStates_Prepared
					|| mPlayerState == PlayerStates_Paused
					|| mPlayerState == PlayerStates_PlaybackCompleted) {
				mMediaPlayer.start();
				mPlayerState = PlayerStates_Playing;
				mStartWhenPrepared = true;
			} else {
				mStartWhenPrepared = true;
			}
		}
	}

	/**
	 * Only posts EVENT_PAUSE; playUrl and stop drop it if it is still queued.
	 */
	@Override
	public void pause() {
		mEventHandler.sendEmptyMessage(EVENT_PAUSE);
	}

	/**
	 * Pauses from Playing or PlaybackCompleted; during Preparing it clears mStartWhenPrepared, so
	 * onPrepared leaves the player Prepared and a later play starts it.
	 */
	private void pauseInternal() {
		if (mMediaPlayer != null) {
			DebugUtil.i(TAG,"pause called in state " + mPlayerState);
			if (mPlayerState == PlayerStates_Playing
					|| mPlayerState == PlayerStates_PlaybackCompleted) {
				mMediaPlayer.pause();
				mPlayerState = PlayerStates_Paused;
			} else {
				mStartWhenPrepared = false;
			}
		}
	}

	/**
	 * Drops every queued command, earlier stops included, and posts a single stop.
	 */
	@Override
	public void stop() {
		if (mEventHandler.hasMessages(EVENT_PLAY)) {
			mEventHandler.removeMessages(EVENT_PLAY);
		}
		if (mEventHandler.hasMessages(EVENT_START)) {
			mEventHandler.removeMessages(EVENT_START);
		}
		if (mEventHandler.hasMessages(EVENT_PAUSE)) {
			mEventHandler.removeMessages(EVENT_PAUSE);
		}
		if (mEventHandler.hasMessages(EVENT_SEEK)) {
			mEventHandler.removeMessages(EVENT_SEEK);
		}
		if (mEventHandler.hasMessages(EVENT_STOP)) {
			mEventHandler.removeMessages(EVENT_STOP);
		}
		mEventHandler.sendEmptyMessage(EVENT_STOP);
	}

	/**
	 * Acts only in states that have a source loaded, Error included; in Idle or Destroyed it does
	 * nothing. An exception leaves the state at Error.
	 */
	public void stopInternal() {
		if (mMediaPlayer == null) {
			return;
		}
		DebugUtil.i(TAG,"stop called in state" + mPlayerState);

		try {
			if (mPlayerState == PlayerStates_Prepared
					|| mPlayerState == PlayerStates_Preparing
					|| mPlayerState == PlayerStates_Playing
					|| mPlayerState == PlayerStates_Paused
					|| mPlayerState == PlayerStates_PlaybackCompleted
					|| mPlayerState == PlayerStates_Error) {
				// Set before stop so that any completion or error that stopping raises is
				// suppressed.
				skip_complete_message = true;
				mMediaPlayer.stop();
				mMediaPlayer.reset();
				mPlayerState = PlayerStates_Idle;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mPlayerState = PlayerStates_Error;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			mPlayerState = PlayerStates_Error;
		}

		DebugUtil.i(TAG,"stop end in state" + mPlayerState);
	}

	/**
	 * Asks the player only in Prepared, Playing or Paused, and returns false in every other state.
	 */
	@Override
	public boolean isPlaying() {
		if (mMediaPlayer == null)
			return false;

		if (mPlayerState == PlayerStates_Prepared
				|| mPlayerState == PlayerStates_Playing
				|| mPlayerState == PlayerStates_Paused) {
			return mMediaPlayer.isPlaying();
		} else {
			return false;
		}
	}

	/**
	 * Reads the system music-stream volume, which is shared by the whole device rather than tied
	 * to this player.
	 */
	@Override
	public int getVolume() {
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Flags 0 change the volume without showing any UI, and the method returns the value read
	 * back, not the requested one.
	 */
	@Override
	public int setVolume(int volume) {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Current position in ms in Prepared, Playing or Paused; 0 otherwise.
	 */
	@Override
	public long getTime() {
		if (mMediaPlayer == null)
			return 0;

		if (mPlayerState == PlayerStates_Prepared
				|| mPlayerState == PlayerStates_Playing
				|| mPlayerState == PlayerStates_Paused) {
			return mMediaPlayer.getCurrentPosition();
		} else {
			return 0;
		}
	}

	public void setNeedChangeSize(boolean flag) {
		needChangeSize = flag;
	}

	/**
	 * Posts the seek and returns 0 at once; a request for 0 becomes 1000 ms, which keeps it apart
	 * from the 0 that mSeekWhenPrepared uses for no pending seek.
	 */
	@Override
	public long setTime(long time) {
		if (time == 0) {
			time = 1000;
		}

		DebugUtil.i("ZZZ","setTime" + time);

		Bundle b = new Bundle();
		b.putLong(KEY_OFFSET, time);
		Message msg = Message.obtain();
		msg.what = EVENT_SEEK;
		msg.setData(b);
		mEventHandler.sendMessage(msg);

		return 0;
	}

	/**
	 * Seeks at once in states with a loaded source; otherwise stores the offset for onPrepared,
	 * overwriting any earlier pending seek.
	 */
	private void setTimeInternal(long time) {
		if (mMediaPlayer == null)
			return;

		DebugUtil.i("ZZZ","setTime called in state" + mPlayerState);

		if (mPlayerState == PlayerStates_Prepared
				|| mPlayerState == PlayerStates_Playing
				|| mPlayerState == PlayerStates_Paused
				|| mPlayerState == PlayerStates_PlaybackCompleted) {
			DebugUtil.i("GGGG","==setTimeInternal==seekTo==" + time);
			mMediaPlayer.seekTo((int) time);
		} else {
			mSeekWhenPrepared = (int) time;
			DebugUtil.i("ZZZ","==setTimeInternal==mSeekWhenPrepared==" + mSeekWhenPrepared);
		}
	}

	/**
	 * Caches the duration once it is positive; a non-positive value is not cached and is read
	 * again on the next call, and outside Prepared, Playing or Paused it returns -1.
	 */
	@Override
	public long getLength() {
		if (mMediaPlayer == null)
			return 0;

		if (mPlayerState == PlayerStates_Prepared
				|| mPlayerState == PlayerStates_Playing
				|| mPlayerState == PlayerStates_Paused) {
			if (mDuration > 0) {
				return mDuration;
			} else {
				mDuration = mMediaPlayer.getDuration();
				return mDuration;
			}
		} else {
			mDuration = -1;
			return mDuration;
		}
	}

	/**
	 * Forwards percent updates as event 104, but only while buffering is under way.
	 */
	private class MyOnBufferingUpdateListener implements
			MediaPlayer.OnBufferingUpdateListener {

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			if (isBuffering) {
				Bundle bundle = new Bundle();
				bundle.putInt("percent", percent);
				mediaEventCallback.onPlayEvent(104, bundle);
			}
		}
	}

	private MyOnBufferingUpdateListener mMyOnBufferingUpdateListener;

	/**
	 * Reports completion as event 110 unless the player is in Error or the completion comes from
	 * stopInternal.
	 */
	private class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {
			Log.i(TAG, "onCompletion");
			if (mPlayerState != PlayerStates_Error && !skip_complete_message) {
				mPlayerState = PlayerStates_PlaybackCompleted;
				mediaEventCallback.onPlayEvent(110, null);
			} else {
				DebugUtil.i(TAG,"skip onCompletion");
			}
		}

	}

	private MyOnCompletionListener mMyOnCompletionListener;

	/**
	 * Only the first error after a start is handled; returning true tells MediaPlayer the error is
	 * handled, so it does not also call onCompletion.
	 */
	private class MyOnErrorListener implements MediaPlayer.OnErrorListener {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.i(TAG, "onError what=" + what + " extra=" + extra);
			if (mPlayerState != PlayerStates_Error) {
				mPlayerState = PlayerStates_Error;
				if (!skip_complete_message && what != -38) { // -38 : Error
																// (0xffffffda)
					Bundle bundle = new Bundle();
					bundle.putInt("error", what);
					mediaEventCallback.onPlayEvent(109, bundle);
				}
			}
			return true;
		}
	}

	private MyOnErrorListener mMyOnErrorListener;

	/**
	 * Maps buffering start and end, rendering start and not-seekable info to events 103, 105, 114
	 * and 111; returning false leaves the info unhandled.
	 */
	private class MyOnInfoListener implements MediaPlayer.OnInfoListener {

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				DebugUtil.i("lanmo", "MEDIA_INFO_BUFFERING_START");
				isBuffering = true;
				mediaEventCallback.onPlayEvent(103, null);
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				DebugUtil.i("lanmo", "MEDIA_INFO_BUFFERING_END");
				isBuffering = false;
				mediaEventCallback.onPlayEvent(105, null);
				// Sends the prepared and started events that onPrepared withheld because buffering
				// was under way.
				if (skipOnprepareNotifyWhileBuffering) {
					mediaEventCallback.onPlayEvent(112, null);
					mediaEventCallback.onPlayEvent(106, null);
					skipOnprepareNotifyWhileBuffering = false;
				}
				break;
			case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
				// 显示图像
				mediaEventCallback.onPlayEvent(114, null);
				break;
			case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
				mediaEventCallback.onPlayEvent(111, null);
				break;
			default:
				break;
			}
			return false;
		}

	}

	private MyOnInfoListener mMyOnInfoListener;

	/**
	 * Marks the player Prepared, starts it if wanted and applies any pending seek after the start;
	 * events 112 and 106 are withheld while buffering.
	 */
	private class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {

		@Override
		public void onPrepared(MediaPlayer mp) {
			DebugUtil.i("ZZZ","onPrepared mSeekWhenPrepared " + mSeekWhenPrepared
					+ " mStartWhenPrepared " + mStartWhenPrepared);

			mPlayerState = PlayerStates_Prepared;
			// For example, when buffering began first, 112 is deferred here and 106 is skipped
			// below; both are sent at buffering end.
			if (isBuffering) {
				skipOnprepareNotifyWhileBuffering = true;
			} else {
				mediaEventCallback.onPlayEvent(112, null);
			}
			
			if (mStartWhenPrepared) {
				mMediaPlayer.start();
				mPlayerState = PlayerStates_Playing;
				if (!skipOnprepareNotifyWhileBuffering) {
					mediaEventCallback.onPlayEvent(106, null);
				}
			}

			// The seek is issued after start, and onSeekComplete starts the player again if it
			// should be playing.
			if (mSeekWhenPrepared != 0) {

				DebugUtil.i("GGGG","==mSeekWhenPrepared==" + mSeekWhenPrepared);

				mMediaPlayer.seekTo(mSeekWhenPrepared);
				mSeekWhenPrepared = 0;
			}
			DebugUtil.i(TAG,"onPrepared video size: " + mVideoWidth + "/"
					+ mVideoHeight);
			// On this device and brand pair the surface is also resized as soon as the player is
			// prepared.
			if ("godbox".equals(GetScreenSize.device)&&"HiAndroid".equals(GetScreenSize.brand)) {
				changeSurfaceSizeInternal();
			}
		}

	}

	private MyOnPreparedListener mMyOnPreparedListener;

	/**
	 * Reports event 113 and resumes playback after a seek when playback is wanted and the player
	 * is Prepared or Playing.
	 */
	private class MyOnSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			Log.i(TAG, "onSeekComplete");
			mediaEventCallback.onPlayEvent(113, null);
			if (mStartWhenPrepared
					&& (mPlayerState == PlayerStates_Prepared || mPlayerState == PlayerStates_Playing)) {
				mMediaPlayer.start();
			}
		}
	}

	private MyOnSeekCompleteListener mMyOnSeekCompleteListener;

	/**
	 * Resizes only on a real change of a positive size while needChangeSize is set, but reports
	 * event 115 with the raw width and height every time.
	 */
	private class MyOnVideoSizeChangedListener implements
			MediaPlayer.OnVideoSizeChangedListener {

		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			Log.i(TAG, "onVideoSizeChanged" + width + " " + height);
			if ((mVideoWidth != width || mVideoHeight != height)
					&& needChangeSize) {
				mVideoWidth = width;
				mVideoHeight = height;
				if (mVideoWidth > 0 && mVideoHeight > 0) {
					changeSurfaceSizeInternal();
				}
			}
			Bundle b = new Bundle();
			b.putInt("width", width);
			b.putInt("height", height);
			mediaEventCallback.onPlayEvent(115, b);
		}
	}

	private MyOnVideoSizeChangedListener mMyOnVideoSizeChangedListener;

	/**
	 * Gives the player its display and replays a URL that was requested before the surface
	 * existed.
	 */
	private SurfaceHolder.Callback mSurfaceHolderCallback = new SurfaceHolder.Callback() {

		// Sets the display on a helper thread joined for at most 2000 ms, stopping any earlier
		// helper still running; invalid surfaces and a released player are ignored.
		@Override
		public void surfaceChanged(final SurfaceHolder holder, int format,
				int width, int height) {
			Log.i(TAG, "surfaceChanged" + width + " " + height);
			if (mMediaPlayer == null)
				return;

			if (holder == null) {
				return;
			}

			if (holder.getSurface().isValid() == false) {
				return;
			}

			if (setSurfaceChangeHolderThread != null
					&& setSurfaceChangeHolderThread.isAlive()) {
				try {
					setSurfaceChangeHolderThread.stop();
				} catch (Exception e) {

				}
			}

			setSurfaceChangeHolderThread = new Thread(new Runnable() {
				@Override
				public void run() {
					mMediaPlayer.setDisplay(holder);
				}
			});
			setSurfaceChangeHolderThread.start();
			try {
				setSurfaceChangeHolderThread.join(2000);
			} catch (Exception e) {
			}
		}

		// Reports event 101, hands the holder to the player if none is stored yet, and posts the
		// stored URL and pending seek again so playUrlInternal can prepare now that a surface
		// exists.
		@Override
		public void surfaceCreated(final SurfaceHolder holder) {
			Log.i(TAG, "surfaceCreate");
			if (mMediaPlayer == null) {
				Log.i(TAG, "mMediaPlayer is null");
			} else {
				mediaEventCallback.onPlayEvent(101, null);
				
				synchronized (SYNC_STRING) {
					DebugUtil.i(TAG,"surfaceCreated SYNC_STRING");
					// Only the first creation while no holder is stored attaches the display;
					// mSurfaceHolder is assigned inside the helper thread.
					if (mSurfaceHolder == null) {
						Log.i("bbb", "mSurfaceHolder is not null");
						Log.i("bbb", "not need to setDisplay");


						if (setSurfaceCreateHolderThread != null
								&& setSurfaceCreateHolderThread.isAlive()) {
							try {
								setSurfaceCreateHolderThread.stop();
							} catch (Exception e) {

							}
						}

						setSurfaceCreateHolderThread = new Thread(
								new Runnable() {
									@Override
									public void run() {
										mSurfaceHolder = holder;
										mMediaPlayer
												.setDisplay(mSurfaceHolder);
									}
								});
						setSurfaceCreateHolderThread.start();
						try {
							setSurfaceCreateHolderThread.join(2000);
						} catch (Exception e) {
						}
					}

					// Without a stored URL there is nothing to replay, as after destroyInternal or
					// before any playUrl.
					if (url_to_play == null) {
						DebugUtil.i(TAG,"surfaceCreated SYNC_STRING inner");
						return;
					}
				}
				
				DebugUtil.i("ZZZ","surfaceCreated SYNC_STRING end" + mSeekWhenPrepared);
				playUrl(url_to_play, url_from_parse,
						mSeekWhenPrepared);
			}
		}

		// Clearing the holder makes the next playUrlInternal wait for a new surface instead of
		// preparing.
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.i(TAG, "surfaceDestroyed");
			mSurfaceHolder = null;
		}
	};

	/**
	 * Shows or hides only the surface view; playback state is untouched.
	 */
	public void hideVideoPlayer() {
		if (mSurfaceView.getVisibility() == View.VISIBLE) {
			mSurfaceView.setVisibility(View.GONE);
		}
	}

	public void showVideoPlayerFullScreen() {
		if (mSurfaceView.getVisibility() != View.VISIBLE) {
			mSurfaceView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Target box: the region when region_w or region_h is positive, else the holder's current size
	 * at offset 0,0. The box is shrunk to the mode's aspect and centred, e.g. box 1920x1080 with a
	 * 720x576 video in mode 0 gives 1350x1080 and margin_x (1920-1350)/2 = 285.
	 */
	private void changeSurfaceSizeInternal() {
		// get target region size
		int dx = 0;
		int dy = 0;
		int dw = 0;
		int dh = 0;
		int max_w = 0;
		int max_h = 0;

		if (region_w > 0 || region_h > 0) {
			dx = region_x;
			dy = region_y;
			dw = region_w;
			dh = region_h;
			max_w = dw;
			max_h = dh;
			DebugUtil.i(TAG,"changeSurfaceSizeInternal region_w: " + region_w
					+ "===region_h==" + region_h);
		} else {
			dw = mViewHolder.getWidth();
			dh = mViewHolder.getHeight();
			max_w = dw;
			max_h = dh;
			DebugUtil.i(TAG,"changeSurfaceSizeInternal mViewHolder.getWidth(): "
					+ mViewHolder.getWidth() + "===mViewHolder.getHeight()=="
					+ mViewHolder.getHeight());
		}

		// update video width/height
		if (mVideoWidth * mVideoHeight == 0 && mMediaPlayer != null
				&& (mPlayerState == PlayerStates_Prepared
						|| mPlayerState == PlayerStates_Playing || mPlayerState == PlayerStates_Paused)) {
			// The size is taken from the player only when it is not cached yet and the player
			// holds a prepared source.
			mVideoWidth = mMediaPlayer.getVideoWidth();
			mVideoHeight = mMediaPlayer.getVideoHeight();
			if (mVideoHeight > 0 && mVideoWidth > 0) {
				DebugUtil.i(TAG,"changeSurfaceSizeInternal video size: " + mVideoWidth
						+ "/" + mVideoHeight);
			}
		}
		// prepare resize
		DebugUtil.i(TAG,"changeSurfaceSizeInternal dw " + dw + "dh " + dh + " mode="
				+ mCurrentSize);
		// A box with a zero side leaves the layout unchanged.
		if (dw * dh == 0) {
			Log.e(TAG, "Invalid surface size");
		} else {
			double dar = (double) dw / (double) dh;
			// In every ratio mode the box side that is too long shrinks; mode 5 with 1920x1080 has
			// dar 1.78 < 2.35, so dh = 1920/2.35 = 817 and margin_y = (1080-817)/2 = 131.
			switch (mCurrentSize) {
			case 0:
				if (mVideoWidth > 0 && mVideoHeight > 0) {
					// Keep video ratio
					double ar = (double) mVideoWidth / (double) mVideoHeight;
					if (dar < ar) {
						dh = (int) ((double) dw / ar);
					} else {
						dw = (int) ((double) dh * ar);
					}
				}
				break;
			case 2:
				// 16:9
				double ar = 16.0 / 9.0;
				// Mode 2: a 1920x1080 box already has ratio 16:9, so dw = 1080*16/9 = 1920 and
				// nothing changes.
				if (dar < ar) {
					dh = (int) ((double) dw / ar);
				} else {
					dw = (int) ((double) dh * ar);
				}
				break;
			case 3:
				// 4:3
				ar = 4.0 / 3.0;
				// Mode 3: a 1920x1080 box gives dw = 1440 and margin_x = 240.
				if (dar < ar) {
					dh = (int) ((double) dw / ar);
				} else {
					dw = (int) ((double) dh * ar);
				}
				break;
			// Mode 4 uses the video's own pixel size and falls back to the box when that size is
			// unknown.
			case 4:
				// original size
				if (mVideoWidth > 0 && mVideoHeight > 0) {
					dw = mVideoWidth;
					dh = mVideoHeight;
				}
				break;
			case 5:
				// 2.35:1
				ar = 2.35;
				if (dar < ar) {
					dh = (int) ((double) dw / ar);
				} else {
					dw = (int) ((double) dh * ar);
				}
				break;
			}
			
			DebugUtil.i(TAG,"=changeSurfaceSizeInternal=dw==" + dw + "==max_w=="
					+ max_w);
			
			android.widget.FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSurfaceView
					.getLayoutParams();

			boolean isSiBoxBox = false;
			DebugUtil.i(TAG,"=device==" + GetScreenSize.device + "==brand=="
					+ GetScreenSize.brand + "==company=="
					+ GetScreenSize.company);
			if ("godbox".equals(GetScreenSize.device) && "HiAndroid".equals(GetScreenSize.brand)) {
				isSiBoxBox = true;
			}
			
			DebugUtil.i(TAG,"=isSiBoxBox==" + isSiBoxBox);
			
			// on this box an unchanged width is shrunk by one pixel so the layout is re-applied
			if (dw == lp.width && isSiBoxBox) {
				
				DebugUtil.i(TAG,"==dw==" + dw + "==max_w==" + max_w);
				
				isSiBoxBox = true;
				// Both values drop by one, so the centring margin stays the same.
				dw--;
				max_w--;

			}
			// Margins centre the result inside the box and add the region offset.
			int margin_x = dx + (max_w - dw) / 2;
			int margin_y = dy + (max_h - dh) / 2;

			DebugUtil.i("ZZZ","changeSurfaceSizeInternal final width/height=" + dw + "/" + dh
					+ "margin_w/margin_h=" + margin_x + "/" + margin_y);

			// A result that fills the holder exactly becomes MATCH_PARENT, except on the device
			// pair handled above.
			if (dw == mViewHolder.getWidth() && dh == mViewHolder.getHeight()
					&& !isSiBoxBox) {
				DebugUtil.i(TAG,"==mViewHolder.getWidth()=="
						+ mViewHolder.getWidth());
				
				dw = FrameLayout.LayoutParams.MATCH_PARENT;
				dh = FrameLayout.LayoutParams.MATCH_PARENT;
			}

			lp.width = dw;
			lp.height = dh;

			DebugUtil.i(TAG,"==lp.width==" + lp.width + "==lp.height=="
					+ lp.height);

			lp.leftMargin = margin_x;
			lp.topMargin = margin_y;
			mSurfaceView.setLayoutParams(lp);

			DebugUtil.i(TAG,"=111=lp.width==" + lp.width + "==lp.height==" + lp.height
					+ "==lp.leftmargin===" + lp.leftMargin + "==lp.topMargin=="
					+ lp.topMargin);

			DebugUtil.i(TAG,"===isPlatformContainFeature==="+isPlatformContainFeature( "godbox"));
			// The /proc/cpuinfo check runs on every resize, and on a match the player also gets
			// the aspect command for mCurrentSize.
			if (isPlatformContainFeature( "godbox" )) {
				DebugUtil.i(TAG,"set aspectratio for godbox platform");
				setVideoRatioForHisi(mCurrentSize);
				mSurfaceView.invalidate();
			}
		}
	}

	/**
	 * Only stores the region, with w and h used as given rather than inclusive as in the
	 * constructor; it takes effect on the next resize.
	 */
	@Override
	public void setVideoRegion(int x, int y, int w, int h) {
		DebugUtil.i(TAG,"setVideoRegion x" + x + " y " + y + " w " + w + " h " + h);
		region_x = x;
		region_y = y;
		region_w = w;
		region_h = h;
	}

	@Override
	public void changeSurfaceSize() {
		changeSurfaceSizeInternal();
	}

	/**
	 * Accepts modes 0 to 5; the resize runs now only when a surface exists and refreshNow is set,
	 * otherwise the mode waits for the next resize.
	 */
	@Override
	public void setDisplayMode(int mode, boolean refreshNow) {
		if (mode < 0 || mode > 5) {
			DebugUtil.i(TAG,"invalid setDisplayMode: " + mode);
			return;
		}

		mCurrentSize = mode;
		Log.i(TAG, "setDisplayMode:" + mode + "refreshNow:" + refreshNow);
		if (mSurfaceHolder != null) {
			if (refreshNow) {
				changeSurfaceSizeInternal();
			}
		}
	}

	@Override
	public int getDisplayMode() {
		return mCurrentSize;
	}

	/**
	 * Always false, whatever the source; onInfo reports not-seekable media separately as event
	 * 111.
	 */
	@Override
	public boolean isSeekable() {
		return false;
	}

	@Override
	public PlayerWapperInterface.INSTANCE_TYPE getType() {
		return PlayerWapperInterface.INSTANCE_TYPE.INSTANCE_SYS;
	}

	/**
	 * Line separators are dropped, so a file holding "a" and "b" on two lines returns "ab".
	 */
	public static String getStringFromFile(File file)
			throws FileNotFoundException, IOException {
		final BufferedReader reader = new BufferedReader(new FileReader(file));
		final StringBuilder stringBuilder = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			stringBuilder.append(line);
		}
		reader.close();
		return stringBuilder.toString();
	}

	/**
	 * Plain substring search over the whole cpuinfo text; any read error counts as not found.
	 */
	private static boolean isPlatformContainFeature(String feature) {
		try {
			String cpuInfo = getStringFromFile(new File("/proc/cpuinfo"));
			if (cpuInfo != null) {
				boolean contains = cpuInfo.contains(feature);
				if (contains)
					return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Maps the display mode through the HI_ constants, 0 to 3, 1 to 0, 2 to 2 and 3 to 1 with
	 * every other mode to 0, then sends it through invoke in a Parcel with the interface token and
	 * the command word 26.
	 */
	private void setVideoRatioForHisi(int ratio) {

		int hisi_ratio;
		switch (ratio) {
		case HI_ASPECT_RATIO_FULLSCREEN:
			hisi_ratio = HI_ASPECT_RATIO_SQUARE;
			break;
		case HI_ASPECT_RATIO_4TO3:
			hisi_ratio = HI_ASPECT_RATIO_FULLSCREEN;
			break;
		case HI_ASPECT_RATIO_16TO9:
			hisi_ratio = HI_ASPECT_RATIO_16TO9;
			break;
		case HI_ASPECT_RATIO_SQUARE:
			hisi_ratio = HI_ASPECT_RATIO_4TO3;
			break;
		default:
			hisi_ratio = HI_ASPECT_RATIO_FULLSCREEN;
		}

		try {
			Parcel parcel = Parcel.obtain();
			parcel.writeInterfaceToken("android.media.IMediaPlayer");
			parcel.writeInt(26);
			parcel.writeInt(hisi_ratio);

			Parcel reply = Parcel.obtain();
			invoke(parcel, reply);
		} catch (Error e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up MediaPlayer.invoke(Parcel, Parcel) by reflection on each call and returns its
	 * result, or -1 when the player is released or the lookup or call fails.
	 */
	public int invoke(Parcel request, Parcel reply) {
		Method method;
		try {
			method = MediaPlayer.class.getMethod("invoke", new Class[] {
					Parcel.class, Parcel.class });
			if (this.mMediaPlayer != null) {
				int result = ((Integer) method.invoke(this.mMediaPlayer,
						new Object[] { request, reply })).intValue();
				DebugUtil.i(TAG,"invoke " + result);
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * True when paused or when a pause was asked for before the player could pause, e.g. during
	 * Preparing.
	 */
	@Override
	public boolean isPaused() {
		if( mMediaPlayer == null ){
			return false;
		}
		return mPlayerState==PlayerStates_Paused || !mStartWhenPrepared;
	}

	/**
	 * Applies to the holder layout, not the surface view inside it.
	 */
	public void setLayoutParams(RelativeLayout.LayoutParams mvvLp) {
		mViewHolder.setLayoutParams(mvvLp);
	}

	public View getParent() {
		return mViewHolder;
	}

	public void setFocusable(boolean b) {
		mSurfaceView.setFocusable(b);
	}

	public void setClickable(boolean b) {
		mSurfaceView.setClickable(b);
	}

	public void requestFocus() {
		mSurfaceView.requestFocus();
	}

	public int getVisibility() {
		return mSurfaceView.getVisibility();
	}
	/**
	 * Quits the handler thread without releasing the player, so later posted commands, destroy
	 * included, no longer run.
	 */
	public void onExit(){
		exitHandlerThread();
	}

	/**
	 * Dispatches each posted command to its *Internal method; every case is skipped once the
	 * player has been released.
	 */
	private static class EventHandler extends WeakHandler<ValvilinMediaPlayer> {

		public EventHandler(ValvilinMediaPlayer owner, Looper looper) {
			super(owner, looper);
		}

		@Override
		public void handleMessage(Message msg) {

			ValvilinMediaPlayer player = getOwner();
			if (player == null) {
				Log.e(TAG, "owner is null");
				return;
			}

			switch (msg.what) {
				case EVENT_PLAY: {
					if (player.mMediaPlayer != null) {
						player.playUrlInternal(msg.getData().getString(KEY_URL),
								msg.getData().getBoolean(KEY_URL_FROMPARSE),
								msg.getData().getLong(KEY_OFFSET));
					}
					break;
				}
				case EVENT_STOP: {
					if (player.mMediaPlayer != null) {
						player.stopInternal();
					}
					break;
				}
				case EVENT_START: {
					if (player.mMediaPlayer != null) {
						player.playInternal();
					}
					break;
				}
				case EVENT_PAUSE: {
					if (player.mMediaPlayer != null) {
						player.pauseInternal();
					}
					break;
				}
				case EVENT_SEEK: {

					DebugUtil.i("ZZZ","EVENT_SEEK" + String.valueOf(player.mMediaPlayer));

					if (player.mMediaPlayer != null) {
						player.setTimeInternal(msg.getData().getLong(KEY_OFFSET));
					}
					break;
				}
				case EVENT_DESTROY: {
					if (player.mMediaPlayer != null) {
						player.destroyInternal();
					}
					break;
				}
			}
		}
	}
	
	/*设置监听*/
	public void setOntouchListen(View.OnTouchListener listem) {
		// A null listener is ignored, so this cannot clear a listener that is already set.
		if (mSurfaceView != null && listem != null) {
			mSurfaceView.setOnTouchListener(listem);
		}
	}
}
