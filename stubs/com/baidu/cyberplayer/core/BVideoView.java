package com.baidu.cyberplayer.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * Stand-in for the video player SDK's view (com.baidu.cyberplayer.core.BVideoView): hands playback on
 * to Android's own VideoView, filling this view, and calls the app's listeners as that player reports.
 * Times are in seconds, as the SDK gives them. Calls from another thread run on the main thread.
 * Stopping an open stream reports its completion, as the SDK does.
 */
public class BVideoView extends RelativeLayout implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnSeekCompleteListener {
	private static String sAccessKey;
	private static String sSecretKey;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private VideoView mVideoView;
	private boolean mOpen;
	private int mDecodeMode;
	private boolean mShowCacheInfo;
	private int mScalingMode;
	private OnPreparedListener mOnPreparedListener;
	private OnCompletionListener mOnCompletionListener;
	private OnErrorListener mOnErrorListener;
	private OnInfoListener mOnInfoListener;
	private OnSeekCompleteListener mOnSeekCompleteListener;

	public interface OnPreparedListener {
		public void onPrepared();
	}

	public interface OnCompletionListener {
		public void onCompletion();
	}

	public interface OnErrorListener {
		public boolean onError(int what, int extra);
	}

	public interface OnInfoListener {
		public boolean onInfo(int what, int extra);
	}

	public interface OnSeekCompleteListener {
		public void onSeekComplete();
	}

	public BVideoView(Context context) {
		this(context, null);
	}

	public BVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mVideoView = new VideoView(context);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setOnInfoListener(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mVideoView, lp);
	}

	public static void setAKSK(String accessKey, String secretKey) {
		sAccessKey = accessKey;
		sSecretKey = secretKey;
	}

	public void setDecodeMode(int mode) {
		mDecodeMode = mode;
	}

	public void showCacheInfo(boolean show) {
		mShowCacheInfo = show;
	}

	public void setVideoScalingMode(int mode) {
		mScalingMode = mode;
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		mOnErrorListener = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
		mOnInfoListener = l;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
		mOnSeekCompleteListener = l;
	}

	public void setVideoPath(final String path) {
		runOnMain(new Runnable() {
			public void run() {
				mOpen = true;
				mVideoView.setVideoPath(path);
			}
		});
	}

	public void start() {
		runOnMain(new Runnable() {
			public void run() {
				mVideoView.start();
			}
		});
	}

	public void resume() {
		start();
	}

	public void pause() {
		runOnMain(new Runnable() {
			public void run() {
				mVideoView.pause();
			}
		});
	}

	public void seekTo(final int seconds) {
		runOnMain(new Runnable() {
			public void run() {
				mVideoView.seekTo(seconds * 1000);
			}
		});
	}

	public void stopPlayback() {
		mVideoView.stopPlayback();
		if (mOpen) {
			onCompletion(null);
		}
	}

	public boolean isPlaying() {
		return mVideoView.isPlaying();
	}

	public int getCurrentPosition() {
		return mVideoView.getCurrentPosition() / 1000;
	}

	public int getDuration() {
		return mVideoView.getDuration() / 1000;
	}

	private void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			mMainHandler.post(r);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.setOnSeekCompleteListener(this);
		if (mOnPreparedListener != null) {
			mOnPreparedListener.onPrepared();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mOpen = false;
		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mOpen = false;
		if (mOnErrorListener != null) {
			mOnErrorListener.onError(what, extra);
		}
		// the SDK shows no dialog of its own
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return mOnInfoListener != null && mOnInfoListener.onInfo(what, extra);
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (mOnSeekCompleteListener != null) {
			mOnSeekCompleteListener.onSeekComplete();
		}
	}
}
