/*
 * Plays each URL through one of two players and keeps their views and state in step. playVideo
 * sends http URLs, unless told only the Baidu source exists, through ThirdServerParseUrlBiz on the
 * calling thread and then into ValvilinMediaPlayer. Other URLs go as a message to a background
 * HandlerThread. That thread waits on SYNC_Playing until the BVideoView reports idle, asks
 * mHandler to swap the visible views, then starts BVideoView. The BVideoView listener callbacks
 * update mPlayerStatus, wake the waiting thread and forward events to PlayerStatusCallback, while
 * isEnding suppresses the completion report that follows a stop issued here.
 */
package com.smart.comprehensive.mediaplayer;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.cyberplayer.core.BVideoView;
import com.smart.comprehensive.activity.TVPlayVideoActivity;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.biz.ThirdServerParseUrlBiz;
import com.smart.comprehensive.interfaces.PlayerStatusCallback;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.selfdefineview.MvPlayer;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.data.SteelDataType;

import java.util.HashMap;

/**
 * Wraps two playback paths: a ValvilinMediaPlayer drawn in valvilinPlayerView, and a Baidu BVideoView.
 * Only one view is meant to be visible at a time, and isBaiduPlaying records which path the last
 * playVideo call took.
 */
public class NewVideoPlayer implements BVideoView.OnPreparedListener, BVideoView.OnCompletionListener,
		BVideoView.OnErrorListener, BVideoView.OnInfoListener,
		BVideoView.OnSeekCompleteListener {

	/**
	 * Sent by BaiduPlayerHandler to mHandler so the view swap runs on mHandler's thread rather
	 * than the background player thread.
	 */
	public static final int BAIDU_PLAYER_CHANGE_PLAYER_VIEW = 100024;

	// 百度播放器
	private BVideoView bVideoView;
	private FrameLayout valvilinPlayerView;

	/**
	 * Runs BaiduPlayerHandler, so the blocking wait for the previous Baidu playback to end never
	 * blocks the caller of playVideo.
	 */
	private HandlerThread handlerThread = null;
	private Handler baiduPlayerHandler = null;
	private final int START_PLAY_URL_WITH_BAIDU_PLAYER = 100022;

	private PlayerStatusCallback mPlayerStatusCallback;
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs this object.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BAIDU_PLAYER_CHANGE_PLAYER_VIEW:
				// 切换到百度播放器的显示
				if (valvilinPlayerView.getVisibility() == View.VISIBLE) {
					// The Valvilin player is stopped and hidden only while its view is visible, so
					// repeated switches to Baidu do nothing here.
					valvilinMediaPlayer.stop();
					valvilinMediaPlayer.hideVideoPlayer();
					valvilinPlayerView.setVisibility(View.INVISIBLE);
				}
				if (bVideoView.getVisibility() != View.VISIBLE) {
					bVideoView.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}
	};
	private Context mContext;

	private static final String BAIDU_API_KEY = "YOUR_BAIDU_API_KEY";
	private static final String BAIDU_SECRET_KEY = "YOUR_BAIDU_SECRET_KEY";

	/**
	 * Used when the constructor receives no callback. It forwards ValvilinMediaPlayer event codes to
	 * mPlayerStatusCallback. Code 112 also marks the stream as ready, and unlisted codes are
	 * ignored.
	 */
	private MediaEventCallback mediaEventCallback = new MediaEventCallback() {
		@Override
		public void onPlayEvent(int eventType, Bundle bundle) {
			switch (eventType) {
			// Both codes are passed through unchanged as the info code.
			case 103:
			case 105:
				DebugUtil.i("lanmo", "mediaEventCallback --");
				if (null != mPlayerStatusCallback) {
					mPlayerStatusCallback.onPlayerInfo(eventType);
				}
				break;
			case 109:
				if (null != mPlayerStatusCallback) {
					mPlayerStatusCallback.onPlayerError();
				}
				break;
			case 110:
				if (null != mPlayerStatusCallback) {
					mPlayerStatusCallback.onPlayerCompletion();
				}
				break;
			// Setting isReadyPlay makes isPlaying() return true from here on, even if the player
			// itself does not yet report playing.
			case 112:
				isReadyPlay = true;
				if (null != mPlayerStatusCallback) {
					mPlayerStatusCallback.onPlayerPrepared();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Set by playVideoWithBaiduPlayer and cleared by playVideoWithSystemPlayer; isPlaying and
	 * getCurrentPosition use it to pick which player to query.
	 */
	private boolean isBaiduPlaying = false;

	public ValvilinMediaPlayer getValvilinMediaPlayer() {
		return valvilinMediaPlayer;
	}

	private ValvilinMediaPlayer valvilinMediaPlayer = null;

	public NewVideoPlayer(Context context, FrameLayout playerView, BVideoView newVideoPlayerView,
						  MediaEventCallback callback, Rect valvilinRect) {
		this.mContext = context;
		this.valvilinPlayerView = playerView;
		handlerThread = new HandlerThread("player_thread",
				Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		baiduPlayerHandler = new BaiduPlayerHandler(handlerThread.getLooper());
		// A null region defaults to the full screen size reported by GetScreenSize.
		if (valvilinRect == null) {
			valvilinRect = new Rect(0, 0, GetScreenSize.widthPixels,
					GetScreenSize.heightPixels);
		}
		// A non-null callback replaces mediaEventCallback entirely, so Valvilin events then
		// neither set isReadyPlay nor reach mPlayerStatusCallback through this class.
		valvilinMediaPlayer = new ValvilinMediaPlayer(mContext, valvilinPlayerView,
				callback == null ? mediaEventCallback : callback, valvilinRect);
		valvilinMediaPlayer.setDisplayMode(1, true);

		// 配置APPKEY,APPKEY SECRET是播放器与APPKEY绑定的重要信息
		BVideoView.setAKSK(BAIDU_API_KEY, BAIDU_SECRET_KEY.substring(0, 16));
		this.bVideoView = newVideoPlayerView;
		this.bVideoView.setDecodeMode(1);
		// 关闭缓存信息
		this.bVideoView.showCacheInfo(false);
		// 注册listener
		this.bVideoView.setOnPreparedListener(this);
		this.bVideoView.setOnCompletionListener(this);
		this.bVideoView.setOnErrorListener(this);
		this.bVideoView.setOnInfoListener(this);
		this.bVideoView.setOnSeekCompleteListener(this);

		// The same MvPlayer has its Baidu-stop flag set in playVideo and cleared in onPrepared.
		mvPlayer = new MvPlayer(bVideoView, valvilinMediaPlayer);

		// isEnding is static, so this value is shared by every instance.
		isEnding = true;


	}

	/**
	 * After this call bVideoView is null; stop() checks for that, but the Baidu branch of
	 * playVideo does not.
	 */
	public void exitNewVideoPlayer() {
		if (handlerThread != null) {
			if (handlerThread.getLooper() != null) {
				handlerThread.getLooper().quit();
			}
		}
		valvilinMediaPlayer.exitHandlerThread();
		if (bVideoView != null) {
			bVideoView.destroyDrawingCache();
			bVideoView.removeAllViews();
			bVideoView = null;
		}
	}

	private String currentNotParsedPlayUrl;
	private String currentParsedPlayUrl;

	public void playVideo(String url, String analyseUrl, boolean isOnlyContainBaiduSource) {

		// Cleared before the empty check, so even an empty URL resets the ready state.
		isReadyPlay = false;
		currentNotParsedPlayUrl = url;
		if (SteelDataType.isEmpty(currentNotParsedPlayUrl))
			return;

		if (currentNotParsedPlayUrl.startsWith("http") && !isOnlyContainBaiduSource) {
			if (mvPlayerVideoView != null) mvPlayerVideoView.setOpenBaiduPlayer(false);
			playVideoWithSystemPlayer(currentNotParsedPlayUrl, analyseUrl);
		}
		else {
			//停止
			if (mPlayerStatus != BAIDU_PLAYER_STATUS.PLAYER_IDLE) {
				bVideoView.stopPlayback();
				isEnding = false;				//主动停止，随后的 onCompletion 不回调播放完成
			}
			// Stays true until onPrepared clears it for the new source.
			mvPlayer.setBaiduStop(true);
			if (mvPlayerVideoView != null) mvPlayerVideoView.setOpenBaiduPlayer(true);
			baiduPlayerHandler.obtainMessage(START_PLAY_URL_WITH_BAIDU_PLAYER, currentNotParsedPlayUrl)
					.sendToTarget();
		}
	}
	public boolean isLunPlayerVisiable()
	{
		return valvilinPlayerView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Runs on the background player thread, after the previous Baidu playback has reached IDLE.
	 */
	private void playVideoWithBaiduPlayer(String media) {
		this.isBaiduPlaying = true;
		// 设置视频的路径
		String mVideoSource = null;

		if (media.startsWith("baidu")) {
			media = media.substring(6);
		}

		Log.i("GGGG", "====playVideoWithBaiduPlayer==url====" + media);
		Uri uriPath = Uri.parse(media);

		if (uriPath != null) {
			String scheme = uriPath.getScheme();
			// A URI with a scheme is passed whole; one without, such as "/sdcard/a.mp4", is
			// reduced to its path.
			if (scheme != null) {
				mVideoSource = uriPath.toString();
			} else {
				mVideoSource = uriPath.getPath();
			}
		}

		Log.i("GGGG", "====playVideoWithBaiduPlayer==mVideoSource====" + mVideoSource);
		bVideoView.setVideoPath(mVideoSource);

		bVideoView.start();

		// Only onCompletion or onError set the status back to IDLE, so the next Baidu start waits
		// until one of them arrives.
		mPlayerStatus = BAIDU_PLAYER_STATUS.PLAYER_PREPARING;
	}

	/**
	 * Runs entirely on the caller's thread, including the third-party URL parsing, so the caller
	 * blocks until parsing returns.
	 */
	private void playVideoWithSystemPlayer(String url, String analyseUrl) {
		//停止
		if (mPlayerStatus != BAIDU_PLAYER_STATUS.PLAYER_IDLE) {
			bVideoView.stopPlayback();
			isEnding = false;				//主动停止，随后的 onCompletion 不回调播放完成
		}
		// Unlike the Baidu path, the view swap here happens directly on the calling thread.
		if (valvilinPlayerView.getVisibility() != View.VISIBLE) {
			bVideoView.setVisibility(View.INVISIBLE);
			valvilinPlayerView.setVisibility(View.VISIBLE);
			valvilinMediaPlayer.showVideoPlayerFullScreen();
		}
		this.isBaiduPlaying = false;

		// Both timestamps only feed the debug logs; endParseTime is public static, so it can be
		// read from outside.
		startParseTime = System.currentTimeMillis();
		DebugUtil.i("lanmo", "==from callplayer to start parse url time====" + (startParseTime - TVPlayVideoActivity.callPlayerTime));
		currentParsedPlayUrl = ThirdServerParseUrlBiz.parseUrlByThird(url, analyseUrl,
				new HashMap<String, String>(), mContext);

		endParseTime = System.currentTimeMillis();
		DebugUtil.i("lanmo", "===playVideoWithSystemPlayer=currentParsedPlayUrl==" + currentParsedPlayUrl);
		DebugUtil.i("lanmo", "==from start parse url time to end parse time====" + (endParseTime - startParseTime) );
		VoiceLog.logInfo("TVPlayVideoActivity", "playurl", currentNotParsedPlayUrl);
		DebugUtil.i("lanmo","======111====playvideo===url===" + url);
		valvilinMediaPlayer.playUrl(currentParsedPlayUrl, false, 0);
	}

	/**
	 * 设置回调监听
	 * 
	 * @param playerStatusCallback
	 */
	public void setPlayerStatusCallback(
			PlayerStatusCallback playerStatusCallback) {
		this.mPlayerStatusCallback = playerStatusCallback;
	}

	public MediaEventCallback getMediaEventCallback()
	{
		return mediaEventCallback;
	}

	/**
	 * isReadyPlay is cleared only by playVideo, so once a source is prepared this stays true until
	 * the next playVideo call.
	 */
	public boolean isPlaying() {
		boolean playing = false;

		if (this.isBaiduPlaying) {
			playing = isReadyPlay || bVideoView.isPlaying();
		} else {
			playing = isReadyPlay||valvilinMediaPlayer.isPlaying();
		}

		return playing;
	}

	public long getCurrentPosition() {
		long currentPosition;
		if (!this.isBaiduPlaying) {
			currentPosition = valvilinMediaPlayer.getTime();
		} else {
			// The Baidu value is scaled by 1000, e.g. 12 from BVideoView becomes 12000.
			currentPosition = bVideoView.getCurrentPosition();
			currentPosition = 1000 * currentPosition;
		}
		return currentPosition;
	}

	/**
	 * 停止播放
	 */
	public void stop() {
		// Both players are stopped whichever one is active; isEnding is cleared only when a Baidu
		// playback was under way, so its completion callback is swallowed.
		if(valvilinMediaPlayer!=null){
			valvilinMediaPlayer.stop();
		}
		if (bVideoView != null) {
			bVideoView.stopPlayback();
			if (mPlayerStatus != BAIDU_PLAYER_STATUS.PLAYER_IDLE) {
				isEnding = false;					//主动停止，随后的 onCompletion 不回调播放完成
			}
		}
	}


	@Override
	public boolean onInfo(int arg0, int arg1) {

		DebugUtil.i("lanmo", "onInfo " + mPlayerStatusCallback);
		if (null != mPlayerStatusCallback) {
			mPlayerStatusCallback.onPlayerInfo(arg0);
		}
		return false;
	}

	@Override
	public boolean onError(int arg0, int arg1) {
		// Returning to IDLE and notifying SYNC_Playing wakes a Baidu start waiting in
		// BaiduPlayerHandler.
		mPlayerStatus = BAIDU_PLAYER_STATUS.PLAYER_IDLE;
		Log.i("GGGG","======baidu  onerror=======");
		synchronized (SYNC_Playing) {
			SYNC_Playing.notify();
		}

		// Reset so the next natural completion is reported again.
		isEnding = true;


		if (null != mPlayerStatusCallback) {
			mPlayerStatusCallback.onPlayerError();
		}
		return false;
	}

	public static boolean isEnding = true;

	@Override
	public void onCompletion() {
		mPlayerStatus = BAIDU_PLAYER_STATUS.PLAYER_IDLE;
		Log.i("GGGG","======baidu  onCompletion======="+isEnding);
		synchronized (SYNC_Playing) {
			SYNC_Playing.notify();
		}
		// For example, playVideo stops a running Baidu stream and sets isEnding false; the
		// completion that follows resets it to true and reports nothing, while a completion at the
		// end of a stream finds true and is reported.
		if (!isEnding) {
			isEnding = true;
		} else {
			if (null != mPlayerStatusCallback) {
				mPlayerStatusCallback.onPlayerCompletion();
			}
		}
	}

	@Override
	public void onPrepared() {
		isReadyPlay = true;
		mPlayerStatus = BAIDU_PLAYER_STATUS.PLAYER_PREPARED;
		if (null != mPlayerStatusCallback) {
			mPlayerStatusCallback.onPlayerPrepared();
		}
		// Clears the flag that playVideo set when this source was requested.
		mvPlayer.setBaiduStop(false);
	}

	private class BaiduPlayerHandler extends Handler {

		public BaiduPlayerHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_PLAY_URL_WITH_BAIDU_PLAYER:

				// 等待上一次播放停止后再开始
				synchronized (SYNC_Playing) {
					if (mPlayerStatus != BAIDU_PLAYER_STATUS.PLAYER_IDLE) {
						try {
							SYNC_Playing.wait();
							Log.i("GGGG", "wait player status to idle");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				// The swap is posted, not awaited, so Baidu playback may start before mHandler has
				// made its view visible.
				mHandler.sendEmptyMessage(BAIDU_PLAYER_CHANGE_PLAYER_VIEW);
				playVideoWithBaiduPlayer(SteelDataType.getString(msg.obj));
				break;

			default:
				break;
			}

		}

	}
	private  MvPlayer mvPlayer;

	/**
	 * PREPARING and PREPARED both count as busy; only IDLE lets a new Baidu start proceed.
	 */
	private  enum BAIDU_PLAYER_STATUS {
		PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
	};

	private boolean isReadyPlay = false;

	private BAIDU_PLAYER_STATUS mPlayerStatus = BAIDU_PLAYER_STATUS.PLAYER_IDLE;
	/**
	 * Lock and wait/notify monitor shared by BaiduPlayerHandler and the Baidu completion and error
	 * callbacks.
	 */
	private final Object SYNC_Playing = new Object();

	/**
	 * Optional; playVideo checks for null before telling it which player is open.
	 */
	private MvPlayerVideoView mvPlayerVideoView;

	public MvPlayerVideoView getMvPlayerVideoView() {
		return mvPlayerVideoView;
	}

	public void setMvPlayerVideoView(MvPlayerVideoView mvPlayerVideoView) {
		this.mvPlayerVideoView = mvPlayerVideoView;
	}

	public MvPlayer getMvPlayer() {
		return mvPlayer;
	}

	/**
	 * Replaces the instance built in the constructor; playVideo and onPrepared use whichever
	 * instance is set at the time.
	 */
	public void setMvPlayer(MvPlayer mvPlayer) {
		this.mvPlayer = mvPlayer;
	}


	@Override
	public void onSeekComplete() {

		DebugUtil.i("ZZZ", "onSeekComplete");
	}


	private long startParseTime = 0;
	public static long endParseTime = 0;

}
