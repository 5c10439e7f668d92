/*
 * Draws a playback bar from TextViews resized in pixels: a played-progress bar, a seek bar, a
 * buffered bar, and a time label that slides along with them. Each width is a position-to-duration
 * fraction of originalProgressWidth. The played and seek positions are kept in the views' tags, so
 * setSeekLayoutParams can compare a new seek target with the last played position. Touches on the
 * control strip become a fraction of the bar width sent to an ITouchReflushCallBack. Clicks on the
 * quality and source badges go to an ISourceAndQualityViewClickCallBack.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.ITouchReflushCallBack;
import com.smart.comprehensive.interfaces.MediaPlayControllerCallBack;
import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.HashMap;

public class MediaplayerController extends RelativeLayout {

	private static final String TAG = "MediaplayerController";
	private View mediaControllerView = null;

	private TextView currentSeekTimeTextView = null;
	private TextView seekTextView = null;
	private TextView progressTextView = null;
	private TextView bufferedTextView = null;
	private TextView durationTextView = null;
	private TextView currentMovieNameTextView = null;
	private TextView quantityImageView = null;
	private TextView sourceImageView = null;

	private Context mContext = null;
	private LayoutInflater inflater = null;
	/**
	 * Full bar width in pixels. Every bar width and touch percentage is scaled against it.
	 */
	private int originalProgressWidth = 0;
	private HashMap<String, Integer> source_imageid_map = null;
	private MediaPlayControllerCallBack controllerCallBack = null;

	private RelativeLayout.LayoutParams seekTimeAlertLp = null;
	private FrameLayout.LayoutParams seekShowLp = null;
	private FrameLayout.LayoutParams progressShowLp = null;
	private FrameLayout.LayoutParams bufferedShowLp = null;
	/**
	 * True while the buffered bar is hidden, so setBufferedLayoutParams stops resizing it.
	 */
	private boolean isModified = false;

	private ITouchReflushCallBack mCallback;
	private FrameLayout mControlLayout = null;

	private ISourceAndQualityViewClickCallBack iCallback;

	public MediaplayerController(Context context) {
		super(context);
		initView(context);
	}

	public MediaplayerController(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MediaplayerController(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {

		mContext = context;
		inflater = LayoutInflater.from(context);

		originalProgressWidth = GetScreenSize.autofitX(1080);

		// The inflated layout is attached with addView at the end, after every child view is
		// looked up and its listeners are set.
		mediaControllerView = inflater.inflate(
				R.layout.media_controller_layout, null);
		mControlLayout = (FrameLayout) mediaControllerView
				.findViewById(R.id.media_controller_control_layout);
		currentSeekTimeTextView = (TextView) mediaControllerView
				.findViewById(R.id.media_controller_textview_seek_layout);
		seekTextView = (TextView) mediaControllerView
				.findViewById(R.id.media_controller_seeked_layout);
		progressTextView = (TextView) mediaControllerView
				.findViewById(R.id.media_controller_progress_layout);
		bufferedTextView = (TextView) mediaControllerView
				.findViewById(R.id.media_controller_buffered_layout);
		durationTextView = (TextView) mediaControllerView
				.findViewById(R.id.media_controller_time_alert_layout);
		currentMovieNameTextView = (TextView) mediaControllerView
				.findViewById(R.id.media_controller_current_moviename_alert);
		quantityImageView = (TextView) mediaControllerView
				.findViewById(R.id.media_controller_quantity_layout);
		quantityImageView.setOnClickListener(mSourceAndQueryViewClickListen);
		sourceImageView = (TextView) mediaControllerView
				.findViewById(R.id.media_controller_source_alert_layout);
		sourceImageView.setOnClickListener(mSourceAndQueryViewClickListen);
		mControlLayout.setOnTouchListener(controlTouch);
		addView(mediaControllerView);
	}

	public void setControllerCallBack(MediaPlayControllerCallBack callBack) {
		this.controllerCallBack = callBack;
	}

	public void hideBufferProgress() {
		// The flag is set together with GONE so that later buffer updates do not resize a hidden
		// bar.
		this.isModified = true;
		bufferedTextView.setVisibility(View.GONE);
	}

	public void showBufferProgress() {
		this.isModified = false;
		bufferedTextView.setVisibility(View.VISIBLE);
	}

	public void setDurationTextView(long durationTimeMillis) {
		String duration = formatTime(durationTimeMillis);
		durationTextView.setText(duration);
	}

	public void setDurationTextView(String time) {
		String duration = "";
		if (time != null) {
			duration = time;
		}
		durationTextView.setText(duration);
	}

	public void setCurrentMovieName(String movieName) {
		currentMovieNameTextView.setText(movieName);
		currentMovieNameTextView.setVisibility(View.VISIBLE);
	}

	public void setMovieNameMaxWidth(int maxWidth) {
		currentMovieNameTextView.setMaxWidth(maxWidth);
	}

	public Object getSeekTextViewTag() {
		return seekTextView.getTag();
	}

	public Object getProgressTextViewTag() {
		return progressTextView.getTag();
	}

	public void setProgressTextViewTag(Object obj) {
		progressTextView.setTag(obj);
	}

	/**
	 * Reads the width most recently written into the progress bar's layout params, not the
	 * measured width.
	 */
	public int getCurrentProgressWidth() {
		return progressTextView.getLayoutParams().width;
	}

	public int getOriginalProgressWidth() {
		return originalProgressWidth;
	}

	public void setCurrentTimeAlert(String time) {
		currentSeekTimeTextView.setText(time);
	}

	public void setCurrentTimeAlert(long start, int updateSec) {
		// The sum of start and updateSec goes to formatTime, which treats it as milliseconds.
		currentSeekTimeTextView.setText(formatTime(updateSec + start));
	}

	public void showSeekTextView() {
		if (currentSeekTimeTextView.getVisibility() != View.VISIBLE) {
			currentSeekTimeTextView.setVisibility(View.VISIBLE);
		}
	}

	public void hideSeekTextView() {
		if (currentSeekTimeTextView.getVisibility() == View.VISIBLE) {
			// INVISIBLE rather than GONE keeps the label's space in the layout.
			currentSeekTimeTextView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only the four quality labels matched below change the badge. Any other value, including
	 * null, leaves the view's background and visibility as they were.
	 */
	public void setQuantityState(String qualitystate) {
		int resId = -1;

		if ("蓝光".equals(qualitystate)) {
			resId = R.drawable.movie_quantity_languang;
		} else if ("超清".equals(qualitystate)) {
			resId = R.drawable.media_controller_quantity_hd2;
		} else if ("标清".equals(qualitystate)) {
			resId = R.drawable.media_controller_quantity_sd;
		} else if ("高清".equals(qualitystate)) {
			resId = R.drawable.media_controller_quantity_hd1;
		}

		if (resId != -1) {
			quantityImageView.setBackgroundResource(resId);
			quantityImageView.setVisibility(View.VISIBLE);
		}
	}

	public void setSourceImage(MvApplication mApplication, String sourceTag) {
		// The map is fetched from the application once and then cached, so later calls ignore the
		// mApplication argument.
		if (source_imageid_map == null) {
			source_imageid_map = mApplication.getSource_imageid_map();
		}
		int icon = -1;
		// An absent tag, or a mapped value of -1, leaves the badge unchanged.
		if (source_imageid_map.containsKey(sourceTag)) {
			icon = source_imageid_map.get(sourceTag);
		}
		if (icon != -1) {
			sourceImageView.setBackgroundResource(icon);
			sourceImageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// controllerCallBack is used without a null check, so setControllerCallBack must be called
		// before any visibility change goes through this override.
		if (visibility == View.VISIBLE) {
			controllerCallBack.startOrPauseUpdateProgress(true);
		} else {
			controllerCallBack.startOrPauseUpdateProgress(true);
		}
		super.setVisibility(visibility);
	}

	/**
	 * Example: position 50000, duration 200000 and a 1080-pixel bar give progress 0.25 and widths
	 * of 270. A zero duration leaves both bars at width 0 instead of dividing by zero.
	 */
	public void setProgressLayoutParams(int position, int duration) {
		int progressWidth = 0;

		if (duration != 0) {
			double progress = position * 1.0 / duration;
			progressWidth = (int) (originalProgressWidth * progress);
		}

		// set position width

		progressShowLp = (FrameLayout.LayoutParams) progressTextView.getLayoutParams();
		progressShowLp.width = progressWidth;
		progressTextView.setLayoutParams(progressShowLp);
		// The position stored in the tag becomes the reference that setSeekLayoutParams later
		// reads back as the played progress.
		progressTextView.setTag(position);

		seekShowLp = (FrameLayout.LayoutParams) seekTextView.getLayoutParams();
		seekShowLp.width = progressWidth;
		seekTextView.setLayoutParams(seekShowLp);
		seekTextView.setTag(position);

		seekTimeAlertLp = (RelativeLayout.LayoutParams) currentSeekTimeTextView
				.getLayoutParams();
		// The time label sits a fixed scaled 30 pixels past the end of the bar, so it follows the
		// progress.
		seekTimeAlertLp.leftMargin = progressWidth + GetScreenSize.autofitX(30);
		currentSeekTimeTextView.setLayoutParams(seekTimeAlertLp);
		currentSeekTimeTextView.setText(formatTime(position));

	}

	/**
	 * Same as the two-argument form, except that start is added to position before the label is
	 * formatted. Widths and tags still use the bare position.
	 */
	public void setProgressLayoutParams(long start, int position, int duration) {
		DebugUtil.i("XXX", "position ==" + position);
		int progressWidth = 0;

		if (duration != 0) {
			double progress = position * 1.0 / duration;
			progressWidth = (int) (originalProgressWidth * progress);
		}

		// set position width

		progressShowLp = (FrameLayout.LayoutParams) progressTextView.getLayoutParams();
		progressShowLp.width = progressWidth;
		progressTextView.setLayoutParams(progressShowLp);
		progressTextView.setTag(position);

		seekShowLp = (FrameLayout.LayoutParams) seekTextView.getLayoutParams();
		seekShowLp.width = progressWidth;
		seekTextView.setLayoutParams(seekShowLp);
		seekTextView.setTag(position);

		seekTimeAlertLp = (RelativeLayout.LayoutParams) currentSeekTimeTextView
				.getLayoutParams();
		seekTimeAlertLp.leftMargin = progressWidth + GetScreenSize.autofitX(30);
		currentSeekTimeTextView.setLayoutParams(seekTimeAlertLp);
		currentSeekTimeTextView.setText(formatTime(position + start));

	}

	/**
	 * Moves the seek bar toward position while comparing it with the last played position held in
	 * the progress bar's tag. Example: with duration 100000, progress 40000, position 60000 and a
	 * 1000-pixel bar, seekWidth is 600 and ProgressWidth is 400. The forward branch stretches the
	 * seek bar to 600 and tags it 60000.
	 */
	public void setSeekLayoutParams(int position, int duration, int xiriLastPos,
			boolean isRight) {

		if (controllerCallBack != null) {
			controllerCallBack.setIsSeeking(true);
		}

		int ProgressWidth = 0;
		int seekWidth = 0;
		// The played position comes from the tag written by setProgressLayoutParams or
		// setProgressTextViewTag.
		int progress = SteelDataType.getInteger(progressTextView.getTag());

		DebugUtil.i("GGGG", "===position===" + position + ""
				+ "===progress===" + progress + "===duration===" + duration);

		if (duration != 0) {
			double seekPosition = position * 1.0 / duration;
			double progressPosition = progress * 1.0 / duration;
			seekWidth = (int) (originalProgressWidth * seekPosition);
			ProgressWidth = (int) (originalProgressWidth * progressPosition);
		}

		if (position >= progress) {
			// The progress bar is redrawn at its own width only when a previous target (not -1)
			// lay below the current progress.
			if (xiriLastPos != -1 && xiriLastPos < progress) {
				progressShowLp = (FrameLayout.LayoutParams) progressTextView
						.getLayoutParams();
				progressShowLp.width = ProgressWidth;
				progressTextView.setLayoutParams(progressShowLp);
			}
			seekShowLp = (FrameLayout.LayoutParams) seekTextView.getLayoutParams();
			seekShowLp.width = seekWidth;
			seekTextView.setLayoutParams(seekShowLp);
			seekTextView.setTag(position);
		} else {
			// Seeking backward: if the previous target was ahead of the progress, the seek bar
			// first drops back to the progress width.
			if (xiriLastPos != -1 && xiriLastPos > progress) {
				seekShowLp = (FrameLayout.LayoutParams) seekTextView.getLayoutParams();
				seekShowLp.width = ProgressWidth;
				seekTextView.setLayoutParams(seekShowLp);
				seekTextView.setTag(position);
			}
			// A seek bar still tagged beyond the progress is cut to the new target width and
			// retagged with the progress value. The progress bar then shrinks to the target width
			// as well.
			if (SteelDataType.getInteger(seekTextView.getTag()) > progress) {
				seekShowLp = (FrameLayout.LayoutParams) seekTextView.getLayoutParams();
				seekShowLp.width = seekWidth;
				seekTextView.setLayoutParams(seekShowLp);
				seekTextView.setTag(progress);
			}
			progressShowLp = (FrameLayout.LayoutParams) progressTextView.getLayoutParams();
			progressShowLp.width = seekWidth;
			progressTextView.setLayoutParams(progressShowLp);
		}
		seekTimeAlertLp = (RelativeLayout.LayoutParams) currentSeekTimeTextView
				.getLayoutParams();
		seekTimeAlertLp.leftMargin = seekWidth + GetScreenSize.autofitX(30);
		currentSeekTimeTextView.setLayoutParams(seekTimeAlertLp);
		currentSeekTimeTextView.setText(formatTime(position));
	}

	/**
	 * Same steps as the overload above, but the label shows position plus start.
	 */
	public void setSeekLayoutParams(long start, int position, int duration,
			int xiriLastPos, boolean isRight) {
		if (controllerCallBack != null) {
			controllerCallBack.setIsSeeking(true);
		}

		int ProgressWidth = 0;
		int seekWidth = 0;
		int progress = SteelDataType.getInteger(progressTextView.getTag());

		if (duration != 0) {
			double seekPosition = position * 1.0 / duration;
			double progressPosition = progress * 1.0 / duration;
			seekWidth = (int) (originalProgressWidth * seekPosition);
			ProgressWidth = (int) (originalProgressWidth * progressPosition);
		}

		if (position >= progress) {
			if (xiriLastPos != -1 && xiriLastPos < progress) {
				progressShowLp = (FrameLayout.LayoutParams) progressTextView
						.getLayoutParams();
				progressShowLp.width = ProgressWidth;
				progressTextView.setLayoutParams(progressShowLp);
			}
			seekShowLp = (FrameLayout.LayoutParams) seekTextView.getLayoutParams();
			seekShowLp.width = seekWidth;
			seekTextView.setLayoutParams(seekShowLp);
			seekTextView.setTag(position);
		} else {
			if (xiriLastPos != -1 && xiriLastPos > progress) {
				seekShowLp = (FrameLayout.LayoutParams) seekTextView.getLayoutParams();
				seekShowLp.width = ProgressWidth;
				seekTextView.setLayoutParams(seekShowLp);
				seekTextView.setTag(position);
			}
			if (SteelDataType.getInteger(seekTextView.getTag()) > progress) {
				seekShowLp = (FrameLayout.LayoutParams) seekTextView.getLayoutParams();
				seekShowLp.width = seekWidth;
				seekTextView.setLayoutParams(seekShowLp);
				seekTextView.setTag(progress);
			}
			progressShowLp = (FrameLayout.LayoutParams) progressTextView.getLayoutParams();
			progressShowLp.width = seekWidth;
			progressTextView.setLayoutParams(progressShowLp);
		}
		seekTimeAlertLp = (RelativeLayout.LayoutParams) currentSeekTimeTextView
				.getLayoutParams();
		seekTimeAlertLp.leftMargin = seekWidth + GetScreenSize.autofitX(30);
		currentSeekTimeTextView.setLayoutParams(seekTimeAlertLp);
		currentSeekTimeTextView.setText(formatTime(position + start));
	}

	/**
	 * percent is taken as 0 to 100 of the full bar. For example, 50 on a 1080-pixel bar gives 540.
	 */
	public void setBufferedLayoutParams(int percent) {
		if (!isModified) {
			int bufferedWidth = (int) (percent * 1.0 / 100 * originalProgressWidth);
			bufferedShowLp = (FrameLayout.LayoutParams) bufferedTextView.getLayoutParams();
			bufferedShowLp.width = bufferedWidth;
			bufferedTextView.setLayoutParams(bufferedShowLp);
		}
	}

	/**
	 * Returns an empty string for negative input. Hours wrap at 24: 3725000 ms gives "01:02:05",
	 * and 90000 seconds' worth of milliseconds gives "01:00:00".
	 */
	private String formatTime(long timeMillis) {

		String time = "";
		if (timeMillis < 0) {
			return time;
		}
		long totalSeconds = timeMillis / 1000;

		long seconds = totalSeconds % 60;
		long minutes = (totalSeconds / 60) % 60;
		long hours = (totalSeconds / 3600) % 24;
		time = String.format("%02d:%02d:%02d", hours, minutes, seconds);

		return time;
	}

	/**
	 * Returning true for every event keeps this listener receiving the move and up events of a
	 * gesture that it accepted on down.
	 */
	public OnTouchListener controlTouch = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			int action = event.getAction();
			boolean isUp = false;
			// Any other action, such as cancel, leaves the position at 0, which is reported as
			// percent 0.
			float currentSeekPosistion = 0;
			if (action == MotionEvent.ACTION_DOWN) {
				currentSeekPosistion = event.getX();
			}
			if (action == MotionEvent.ACTION_MOVE) {
				currentSeekPosistion = event.getX();
			}
			if (action == MotionEvent.ACTION_UP) {
				isUp = true;
				currentSeekPosistion = event.getX();
			}

			Log.d(TAG, "onTouchEvent currentSeekPosistion==" + currentSeekPosistion + "isUp ==" + isUp);

			// Only the lower end is clamped, so a touch past the bar's end yields a percent above
			// 1.
			if (currentSeekPosistion < 0) {
				currentSeekPosistion = 0f;
			}

			// 获得刷新位置百分比
			float percent = currentSeekPosistion / originalProgressWidth;
			if (mCallback != null) {
				mCallback.reflush(percent, isUp);
			}

			return true;
		}
	};

	public ITouchReflushCallBack getTouchCallback() {
		return mCallback;
	}

	public void setTouchCallback(ITouchReflushCallBack callback) {
		this.mCallback = callback;
	}

	public ISourceAndQualityViewClickCallBack getIClickCallback() {
		return iCallback;
	}

	public void setIClickCallback(ISourceAndQualityViewClickCallBack callback) {
		this.iCallback = callback;
	}

	/**
	 * Shared by the quality and source badges, so the callback cannot tell which of the two was
	 * clicked.
	 */
	public OnClickListener mSourceAndQueryViewClickListen = new OnClickListener() {

		@Override
		public void onClick(View view) {
			if (iCallback != null) {
				iCallback.onViewClickCallback();
			}
		}
	};

}
