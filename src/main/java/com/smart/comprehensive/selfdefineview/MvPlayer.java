/*
 * Gives callers one set of playback calls and one millisecond time base across two players,
 * picking the backend from isPlayBaidu, which callers switch with setPlayBaidu. stop() halts both
 * players and sets isBaiduStop, after which start and pause leave the Baidu player alone until
 * setBaiduStop(false). onBaiduVideoChange resizes only the Baidu view, fitting it to a chosen
 * aspect ratio centred in its RelativeLayout parent.
 */
package com.smart.comprehensive.selfdefineview;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.cyberplayer.core.BVideoView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.mediaplayer.ValvilinMediaPlayer;
import com.smart.comprehensive.mediaplayer.NewVideoPlayer;
import com.smart.comprehensive.utils.DebugUtil;

/**
 * Wraps two players and forwards each call to the Baidu BVideoView while isPlayBaidu is true,
 * otherwise to the ValvilinMediaPlayer. Positions and durations exchanged with callers are in
 * milliseconds.
 */
public class MvPlayer {
	boolean isStartBaidu = false;
	/**
	 * Set by stop() and cleared only through setBaiduStop(false); while it is true, start and
	 * pause skip the Baidu player.
	 */
	private boolean isBaiduStop = false;
	private BVideoView baiduPlayer;
	private ValvilinMediaPlayer valvilinPlayer;
	private boolean isPlayBaidu;

	/**
	 * isPlayBaidu starts out false either way, so playback goes to valvilinPlayer until
	 * setPlayBaidu(true) is called.
	 */
	public MvPlayer(BVideoView baiduPlayer, ValvilinMediaPlayer valvilinPlayer) {
		this.baiduPlayer = baiduPlayer;
		this.valvilinPlayer = valvilinPlayer;
		if (baiduPlayer == null) {
			isPlayBaidu = false;
		}

	}

	public void start() {
		if (isPlayBaidu) {
			if (!isBaiduStop) {
				baiduPlayer.resume();
			}
		} else {
			valvilinPlayer.play();
		}
	}

	public void pause() {
		if (isPlayBaidu) {
			if (!isBaiduStop) {
				baiduPlayer.pause();
			}
		} else {
			valvilinPlayer.pause();
		}
	}

	public int getCurrentPosition() {
		// The Baidu player works in seconds and is scaled to milliseconds here, e.g. 95 s becomes
		// 95000; the Valvilin value is returned unchanged.
		return isPlayBaidu ? baiduPlayer.getCurrentPosition() * 1000
				: (int) valvilinPlayer.getTime();
	}

	/**
	 * Scaled like getCurrentPosition, e.g. a Baidu duration of 7200 s is returned as 7200000.
	 */
	public int getDurtion() {
		return isPlayBaidu ? baiduPlayer.getDuration() * 1000
				: (int) valvilinPlayer.getLength();
	}

	/**
	 * Stops the Valvilin player whenever one exists, but the Baidu player only while it is
	 * visible, and marks the Baidu side stopped whichever mode is active.
	 */
	public void stop() {
		if (valvilinPlayer != null) {
			valvilinPlayer.stop();
		}
		if (baiduPlayer != null && baiduPlayer.getVisibility() == View.VISIBLE) {
			baiduPlayer.stopPlayback();
			NewVideoPlayer.isEnding = false;
		}
		isBaiduStop = true;

	}

	public void setValvilinVideoPath(String url) {
		if (!isPlayBaidu) {
			if (valvilinPlayer != null) {
				valvilinPlayer.playUrl(url, false);
			}
		}
	}

	public void exitValvilinPlayer() {
		if (!isPlayBaidu) {
			if (valvilinPlayer != null) {
				valvilinPlayer.onExit();
			}
		}
	}

	/**
	 * position is in milliseconds; the Baidu path divides by 1000 with integer division, so 95600
	 * seeks to 95 s.
	 */
	public void seekTo(int position) {
		DebugUtil.i("ZZZ", "seekTo" + position);
		if (isPlayBaidu) {
			DebugUtil.i("ZZZ", "BAIDU seekTo" + (position / 1000));
			baiduPlayer.seekTo(position / 1000);
		} else {
			valvilinPlayer.setTime(position);
		}
	}

	public boolean isPlaying() {
		boolean result = false;
		if (isPlayBaidu) {
			if (baiduPlayer != null) {
				result = baiduPlayer.isPlaying();
			}
		} else {
			if (valvilinPlayer != null) {
				result = valvilinPlayer.isPlaying();
			}
		}
		return result;
	}

	public void valvilinPlayerFocus(boolean isFocus) {
		if (!isPlayBaidu) {
			if (valvilinPlayer != null) {
				valvilinPlayer.setFocusable(isFocus);
				valvilinPlayer.setClickable(isFocus);
			}
			// requestFocus runs even when valvilinPlayer is null, which throws.
			if (isFocus) {
				valvilinPlayer.requestFocus();
			}
		}
	}

	public ValvilinMediaPlayer getValvilinMediaPlayer() {
		return valvilinPlayer;
	}

	public boolean isPlayBaidu() {
		return isPlayBaidu;
	}

	/**
	 * Passing true routes start, pause, seekTo and the position calls straight to baiduPlayer, so
	 * it suits only a MvPlayer built with a non-null BVideoView.
	 */
	public void setPlayBaidu(boolean isPlayBaidu) {
		this.isPlayBaidu = isPlayBaidu;
		if (baiduPlayer == null) {
		}
	}

	public BVideoView getBaiduPlayer() {
		return baiduPlayer;
	}

	/**
	 * Rate 1 fits 16:9 and rate 2 fits 4:3 inside the screen, while any other rate keeps the full
	 * screen size. On a 1920x1080 screen rate 2 gives dar 1.78 ≥ 1.33, so width = 1080 × 4/3 =
	 * 1440, a 1440x1080 box. On 1280x1024 rate 1 gives dar 1.25 < 1.78, so height = 1280 / (16/9)
	 * = 720.
	 */
	@SuppressLint("WrongCall")
	public void onBaiduVideoChange(int rate) {
		int width = GetScreenSize.widthPixels;
		int hight = GetScreenSize.heightPixels;
		double dar = (double) width / hight;
		switch (rate) {
			case 1:
				double ar = (double) 16 / 9;
				if (dar < ar) {
					hight = (int) (width / ar);
				} else {
					width = (int) (hight * ar);
				}

				break;
			case 2:
				ar = (double) 4 / 3;
				if (dar < ar) {
					hight = (int) (width / ar);
				} else {
					width = (int) (hight * ar);
				}
				break;
		}
		Log.d("ZZZ", "onBaiduVideoChange w = " + width + "---h =" + hight);
		RelativeLayout.LayoutParams mvvLp = new RelativeLayout.LayoutParams(width, hight);
		mvvLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		baiduPlayer.setLayoutParams(mvvLp);
		baiduPlayer.setVideoScalingMode(1);
	}

	public boolean isBaiduStop() {
		return isBaiduStop;
	}

	public void setBaiduStop(boolean isBaiduStop) {
		this.isBaiduStop = isBaiduStop;
	}

}
