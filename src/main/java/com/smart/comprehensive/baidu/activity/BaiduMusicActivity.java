/*
 * Runs a full-screen music player over a track list parsed from stored cloud-list data, with
 * play/pause, next, previous and a seek bar. On creation it finds the track whose service path
 * matches the "servicepath" intent extra and plays it. Playing a track shows a spinner and starts
 * a thread that either posts message 5000001 for an already cached file or hands a download stream
 * to the download helper. Message 5000001 becomes 5000004, which loads the cached file into the
 * one shared MediaPlayer while another thread extracts album art. onPrepared starts playback, a
 * one-second self-repeating message updates the progress display, and completion or error moves to
 * the next track.
 */
package com.smart.comprehensive.baidu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.smart.comprehensive.activity.BaseActivity;
import com.smart.comprehensive.baidu.bean.BaiduFileBean;
import com.smart.comprehensive.baidu.parse.BaiduYunParse;
import com.smart.comprehensive.baidu.utils.BaiduConstant;
import com.smart.comprehensive.baidu.utils.BaiduYunDownLoad;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.garbetia.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BaiduMusicActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Handler message codes for this screen; the download flow uses the separate literal codes
	 * 5000001, 5000002 and 5000004.
	 */
	private static final int MUSIC_UPDATE_VIEW = 1000001;
	private static final int MUSIC_SHOW_LOAD_ANIMA = 1000002;
	private static final int MUSIC_STOP_LOAD_ANIMA = 1000003;
	private static final int THUMB_MUSIC_THUMB_DOWNLOAD_SUCCESS = 1000005;

	/**
	 * Number of parsed tracks, or 0 when parsing gives null or an empty list.
	 */
	int baiduCount = 0;
	/**
	 * Index into allMusicList of the selected track; -1 until a track matching the intent path is
	 * found.
	 */
	private int currentPos = -1;

	private ImageView mCoverView;
	private TextView mSingerView;
	private TextView mSingNameView;
	private MediaPlayer musicPlayer;
	private ImageButton mPlayOrPauseBtn;
	private ImageButton mNextBtn;
	private ImageButton mLastBtn;
	private SeekBar mPlayController;
	private boolean isPlaying;
	/**
	 * True while a touch drag is in progress; onProgressChanged seeks only when this is false.
	 */
	private boolean isTourchSeekIng = false;

	private Animation operatingAnim;
	private ImageView mLoadView;
	private TextView mAllDurtion;
	private TextView mCurrentTime;
	/**
	 * Last focused control other than the seek bar, refocused after a new track is loaded.
	 */
	private View mCurrentFocusView;
	private BaiduYunDownLoad mBaiduYunDownLoad;
	private Bitmap mBitmap;
	private ArrayList<BaiduFileBean> allMusicList;
	/**
	 * Set in onDestroy so the handler drops messages that background threads post after the player
	 * is released.
	 */
	private boolean isDestory = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_music_layout);

		Intent intent = getIntent();
		initview();
		initdata();

		// The list is parsed only here, so without the extra allMusicList stays null and
		// next/previous return at once.
		if (intent != null && intent.hasExtra("servicepath")) {
			String path = intent.getStringExtra("servicepath");
			getAllImageList();
			currentPos = getPosition(path);
			if (currentPos >= 0) {
				play(allMusicList.get(currentPos));
			}

		}
		// Starts the progress loop, which keeps rescheduling itself once per second.
		handler.sendEmptyMessage(MUSIC_UPDATE_VIEW);

	}

	@Override
	protected void onDestroy() {
		musicPlayer.release();
		musicPlayer = null;
		isDestory = true;
		
		super.onDestroy();
	}

	/**
	 * Views and the MediaPlayer are updated through this handler, so the worker threads post
	 * messages here instead of touching them directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if(!isDestory){

				switch (msg.what) {
					case MUSIC_UPDATE_VIEW:
						updateTextView();
						// Removing pending ticks before rescheduling keeps at most one update
						// queued, even if MUSIC_UPDATE_VIEW is sent again from elsewhere.
						handler.removeMessages(MUSIC_UPDATE_VIEW);
						handler.sendEmptyMessageDelayed(MUSIC_UPDATE_VIEW, 1000);
						break;
					case MUSIC_STOP_LOAD_ANIMA:
						stopLoadAnima();
						break;
		
					case MUSIC_SHOW_LOAD_ANIMA:
						showLoadAnima();
		
						break;
					case THUMB_MUSIC_THUMB_DOWNLOAD_SUCCESS:
						if (msg.obj != null) {
							// The previous cover bitmap is recycled before it is replaced.
							if (mBitmap != null) {
								mBitmap.recycle();
							}
							mBitmap = (Bitmap) msg.obj;
							mCoverView.setImageBitmap(mBitmap);
						} else {
							mCoverView.setImageResource(R.drawable.baidu_music_cover_bg);
						}
		
						break;
		
					// music file cached
					case 5000001:
		
						// arg1 holds the file type; play always requests type 4, so only music
						// files go on to playback.
						int filetype = msg.arg1;
						// 完成下载后播放
						final BaiduFileBean beans = (BaiduFileBean) msg.obj;
						if (filetype == 4) {
							handler.obtainMessage(5000004, beans).sendToTarget();
		
						}
		
						break;
					// music download failed
					case 5000002:
						stopLoadAnima();
		
						break;
					// start playing the cached music file
					case 5000004:
		
						final BaiduFileBean bean3 = (BaiduFileBean) msg.obj;
						// The cache path comes from the bean and type 4, the same values
						// startGetMusicThread used to check the cache.
						final String filepath = mBaiduYunDownLoad.getDownloadPath(bean3, 4);
						// A track that is no longer the selected one is not played.
						if (!mBaiduYunDownLoad.getDownloadPath(allMusicList.get(currentPos), 4).equals(filepath)) {
							break;
						}
						// If the cached file is missing, playback is skipped and only the spinner
						// is stopped below.
						if (StringUtils.isNotEmpty(filepath) && new File(filepath).exists()) {
							try {
		
								// Album art is decoded off the main thread; a null result makes
								// the handler fall back to the default cover.
								new Thread() {
									@Override
									public void run() {
										Bitmap bp = createAlbumThumbnail(filepath);
										handler.obtainMessage(THUMB_MUSIC_THUMB_DOWNLOAD_SUCCESS,bp).sendToTarget();
									}
								}.start();
		
								// reset returns the player to idle from whatever state the last
								// track left it in, which setDataSource needs; prepare is
								// synchronous and triggers onPrepared, which starts playback.
								musicPlayer.reset();
								musicPlayer.setDataSource(filepath);
								musicPlayer.prepare();
		
								if (mCurrentFocusView != null) {
									mCurrentFocusView.requestFocus();
								} else {
									mPlayOrPauseBtn.requestFocus();
								}
		
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
		
						// The spinner is stopped whether or not the file could be loaded.
						stopLoadAnima();
		
						break;
					default:
						break;
				}
							
			}

		}

		
	};

	/**
	 * Must run after initview, because it registers listeners on the views found there.
	 */
	public void initdata() {
		mBaiduYunDownLoad = new BaiduYunDownLoad(handler);
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_imageview_load);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);

		musicPlayer = new MediaPlayer();
		musicPlayer.setOnCompletionListener(this);
		musicPlayer.setOnErrorListener(this);
		musicPlayer.setOnInfoListener(this);
		musicPlayer.setOnPreparedListener(this);

		mPlayOrPauseBtn.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		mLastBtn.setOnClickListener(this);
		mPlayController.setOnSeekBarChangeListener(this);
		// Returning false leaves key handling to the seek bar, whose key-driven changes reach
		// onProgressChanged with fromUser true.
		mPlayController.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});

	}

	public void initview() {
		mCoverView = (ImageView) findViewById(R.id.baidu_music_cover);
		mSingNameView = (TextView) findViewById(R.id.baidu_music_name);
		mSingerView = (TextView) findViewById(R.id.baidu_music_actor);
		mPlayController = (SeekBar) findViewById(R.id.baidu_music_seekbar);
		mPlayOrPauseBtn = (ImageButton) findViewById(R.id.media_controller_play_btn);
		mNextBtn = (ImageButton) findViewById(R.id.media_controller_next_btn);
		mLastBtn = (ImageButton) findViewById(R.id.media_controller_last_btn);
		mPlayController.setOnFocusChangeListener(this);
		mPlayOrPauseBtn.setOnFocusChangeListener(this);
		mNextBtn.setOnFocusChangeListener(this);
		mLastBtn.setOnFocusChangeListener(this);
		mLoadView = (ImageView) findViewById(R.id.detail_baidu_music_load);
		mAllDurtion = (TextView) findViewById(R.id.media_controller_alltime_layout);
		mCurrentTime = (TextView) findViewById(R.id.media_controller_current_time);
	}

	/**
	 * Resets the title, artist text and cover to placeholders before loading starts; the actual
	 * playback begins later through the handler.
	 */
	private void play(BaiduFileBean bean) {

		try {
			
			mSingNameView.setText(bean.getFileName());
			mSingerView.setText("暂无歌手信息");
			mCoverView.setImageResource(R.drawable.baidu_music_cover_bg);
			handler.sendEmptyMessage(MUSIC_SHOW_LOAD_ANIMA);
			startGetMusicThread(bean, 4);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	private void getAllImageList() {
		BaiduYunParse parse = new BaiduYunParse();
		allMusicList = parse.parseList(BaiduConstant.BAIDU_ALL_LIST_DATA, 2);
		if (allMusicList != null && allMusicList.size() > 0) {
			baiduCount = allMusicList.size();
		} else {
			baiduCount = 0;
		}
	}

	/**
	 * Returns the index of the first track whose service path equals path, or -1; path must be
	 * non-null.
	 */
	private int getPosition(String path) {
		int posotion = -1;
		if (allMusicList != null) {
			int size = allMusicList.size();
			for (int i = 0; i < size; i++) {
				BaiduFileBean bean = allMusicList.get(i);
				String beanpath = bean.getBaiduServicePath();
				if (path.equals(beanpath)) {
					posotion = i;
					break;
				}
			}
		}

		return posotion;
	}

	private void updateTextView() {
		// Nothing is updated while paused, so the display keeps the last position.
		if (musicPlayer != null && musicPlayer.isPlaying()) {

			int m = musicPlayer.getCurrentPosition();
			mPlayController.setProgress(m);
			mCurrentTime.setText(formatTime(m));
		}

	}

	private void playNextMusic() {
		if (allMusicList == null) {
			return;
		}
		// Wraps around: with 3 tracks and currentPos 2, the next track is index 0; an empty list
		// plays nothing.
		if (currentPos < allMusicList.size() - 1) {
			currentPos++;
			play(allMusicList.get(currentPos));
		} else {
			if (allMusicList.size() > 0) {
				currentPos = 0;
				play(allMusicList.get(currentPos));
			}

		}
	}

	private void playLastMusic() {
		if (allMusicList == null) {
			return;
		}
		// Does not wrap: at index 0 (or -1) it plays index 0 again instead of the last track.
		if (currentPos > 0) {
			currentPos--;
			play(allMusicList.get(currentPos));
		} else {
			if (allMusicList.size() > 0) {
				currentPos = 0;
				play(allMusicList.get(currentPos));
			}

		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playNextMusic();

	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		playNextMusic();
		return false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is in milliseconds because onPrepared sets the seek bar max to the duration.
		if (fromUser && !isTourchSeekIng) {
			musicPlayer.seekTo(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isTourchSeekIng = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		isTourchSeekIng = false;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.media_controller_play_btn:
				// Toggles playback; the button image shows the action the next press will perform.
				if (!musicPlayer.isPlaying()) {
					musicPlayer.start();
					mPlayOrPauseBtn.setBackgroundResource(R.drawable.baidu_pause_btn_selector);
				} else {
					if (musicPlayer.isPlaying()) {
						musicPlayer.pause();
						mPlayOrPauseBtn.setBackgroundResource(R.drawable.baidu_play_btn_selector);
					}
				}
				break;
			case R.id.media_controller_next_btn:
				playNextMusic();
				break;
			case R.id.media_controller_last_btn:
				playLastMusic();
				break;

			default:
				break;

		}
	}

	@Override
	public void onPrepared(final MediaPlayer mp) {
		// Duration is in milliseconds, so the seek bar progress equals the playback position.
		int duration = musicPlayer.getDuration();
		mPlayController.setMax(musicPlayer.getDuration());

		mAllDurtion.setText(formatTime(duration));
		musicPlayer.start();

		mPlayOrPauseBtn.setBackgroundResource(R.drawable.baidu_pause_btn_selector);

	}
	/**
	 * Formats milliseconds as HH:MM:SS, e.g. 3725000 gives 3725 s, second 5, minute 2, hour 1, so
	 * "01:02:05"; hours wrap at 24 and negative input gives "".
	 */
	private String formatTime(long time) {
		String result = "";
		if (time >= 0) {
			long secondCount = time / 1000;
			long second = secondCount % 60;
			long minuteCount = secondCount / 60;
			long minute = minuteCount % 60;
			long hourCount = minuteCount / 60;
			long hour = hourCount % 24;

			result = String.format("%02d:%02d:%02d", hour, minute, second);

		}

		return result;

	}

	/*
	 * 获取音乐文件：已缓存则直接播放，否则下载后缓存
	 */

	private void startGetMusicThread(final BaiduFileBean bean, final int fileType) {
		// Runs off the main thread and reports only through handler messages.
		new Thread() {
			public void run() {

				handler.sendEmptyMessage(MUSIC_SHOW_LOAD_ANIMA);
				String cachePath = mBaiduYunDownLoad.getDownloadPath(bean, fileType);
				if (new File(cachePath).exists()) {
					// 文件已缓存，直接发送下载成功消息

					if (handler != null) {
						// arg1 carries the file type that case 5000001 checks; arg2 is unused
						// there.
						handler.obtainMessage(5000001, fileType, -1, bean)
								.sendToTarget();
					}
				} else {
					// 否则不存在进行网络请求下载

					final String downloadPath = bean.getDownLoadPath();
					
					if (StringUtils.isNotEmpty(downloadPath)) {
						// A null stream or an empty download link only stops the spinner; nothing
						// retries the download.
						InputStream is = mBaiduYunDownLoad.getDownloadStream(downloadPath);
						if (is != null) {
							// Passes the stream, a fixed cache directory and message code 5000001
							// to the download helper, which was built with this handler.
							mBaiduYunDownLoad.cacheBaiduData("/mnt/sdcard/com.garbetia/cache/baidu/", bean, 5000001, is, fileType);
							
							DebugUtil.i("MMMM", "time start == 0");

						} else {
							handler.sendEmptyMessage(MUSIC_STOP_LOAD_ANIMA);
						}
						
					} else {
						handler.sendEmptyMessage(MUSIC_STOP_LOAD_ANIMA);
					}

				}
			};

		}.start();
	}


	private void showLoadAnima() {
		// The visibility check keeps repeated show requests, sent both by play and by the worker
		// thread, from restarting the animation.
		if (operatingAnim != null && mLoadView.getVisibility() != View.VISIBLE) {
			mLoadView.startAnimation(operatingAnim);
			mLoadView.setVisibility(View.VISIBLE);
		}
	}

	private void stopLoadAnima() {
		mLoadView.clearAnimation();
		mLoadView.setVisibility(View.GONE);
	}

	/**
	 * @param filePath
	 *            指向音乐文件的路径
	 * @return 能够获取得到返回专辑图，否则返回null
	 */
	private Bitmap createAlbumThumbnail(final String filePath) {
		Bitmap bitmap = null ;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();

		try {
			retriever.setDataSource(filePath);
			// With no embedded art this is null, and art.length then throws a
			// NullPointerException, which the RuntimeException catch turns into a null result.
			byte[] art = retriever.getEmbeddedPicture();

			bitmap = BitmapFactory.decodeByteArray(art, 0, art.length);

		} catch (IllegalArgumentException ex) {
			// Assume this is a corrupt file
		} catch (RuntimeException ex) {
			// Assume this is a corrupt file
		} finally {
			try {
				// The retriever is released on every path, including failures.
				retriever.release();
			} catch (Exception ex) {
				// Ignore failures while cleaning up
			}
		}

		return bitmap;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			// Focusing the seek bar clears the remembered view, so after loading, focus goes back
			// to the play button.
			if (view.getId() == R.id.baidu_music_seekbar) {
				mCurrentFocusView = null;
			} else {
				mCurrentFocusView = view;
			}
		}

	}
}
