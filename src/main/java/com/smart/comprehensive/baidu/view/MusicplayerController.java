/*
 * Draws a horizontal playback bar from three stacked text views: played progress, a seek target
 * and buffered data. Each view's width in pixels is a fraction of a fixed 1080-pixel full width.
 * It also sets labels for the current or seek time and the total duration. Callers pass positions
 * and durations in milliseconds, and setDurationTextView(long) stores the duration that
 * setPlayTime later divides by. The progress view's tag holds the last played position, which the
 * seek methods read to decide which bar to stretch, and each seek first notifies the registered
 * callback.
 */
package com.smart.comprehensive.baidu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

public class MusicplayerController extends RelativeLayout {

	private View mediaControllerView = null;	
	private TextView currentSeekTimeTextView = null;
	private TextView seekTextView = null;
	private TextView progressTextView = null;
	private TextView bufferedTextView = null;
	private TextView durationTextView = null;
	
	private Context mContext = null;
	private LayoutInflater inflater = null;

	/**
	 * Pixel width that stands for the whole duration; every bar width here is position / duration
	 * times this, truncated to int.
	 */
	private int originalProgressWidth = 0; 
	
	/**
	 * Optional; when null the seek methods skip the seeking notice.
	 */
	private MediaPlayControllerCallBack controllerCallBack = null;
	
	private RelativeLayout.LayoutParams seekTimeAlertLp = null;
	private FrameLayout.LayoutParams seekShowLp = null;
	private FrameLayout.LayoutParams progressShowLp = null;
	private FrameLayout.LayoutParams bufferedShowLp = null;
	
	/**
	 * Set by hideBufferProgress and never cleared here, so after that call setBufferedLayoutParams
	 * changes nothing.
	 */
	private boolean isModified = false;
	  

	
	public MusicplayerController(Context context) {
		super(context);
		initView(context);
	}

	public MusicplayerController(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MusicplayerController(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	

	private void initView(Context context){		
		mContext = context;
		inflater = LayoutInflater.from(context);
		/** 进度条满宽度固定为1080像素*/
		originalProgressWidth = 1080;
		// Inflated with no parent, so the root's XML layout params are not applied and addView
		// below attaches it with default params. The bar views are later cast to
		// FrameLayout.LayoutParams, so each must sit in a FrameLayout in this layout.
		mediaControllerView = inflater.inflate(R.layout.baidu_media_controller_layout, null);
		currentSeekTimeTextView = (TextView) mediaControllerView.findViewById(R.id.media_controller_current_time);
		seekTextView = (TextView) mediaControllerView.findViewById(R.id.media_controller_seeked_layout);
	    progressTextView = (TextView) mediaControllerView.findViewById(R.id.media_controller_progress_layout);
		bufferedTextView = (TextView) mediaControllerView.findViewById(R.id.media_controller_buffered_layout);
		durationTextView = (TextView) mediaControllerView.findViewById(R.id.media_controller_alltime_layout);		
		
		addView(mediaControllerView);
	}	
	
	public void setControllerCallBack(MediaPlayControllerCallBack callBack){
		controllerCallBack = callBack;
	}
	
	public void hideBufferProgress(){
		isModified = true;
		bufferedTextView.setVisibility(View.GONE);
	}
	
	/**
	 * 设置最大播放时间
	 * @param duration
	 */
	private long mDurtionTime;
	/**
	 * Keeps the raw milliseconds for setPlayTime; the String overload below only changes the label
	 * and leaves this value as it was, 0 if never set.
	 */
	public void setDurationTextView(long duration){
		mDurtionTime = duration;
		String time = formatTime(duration);
		durationTextView.setText(time);
	}
	
	public void setDurationTextView(String endTime){
		durationTextView.setText(endTime == null ? "" : endTime);
	}
	
	public Object getSeekTextViewTag(){
		return seekTextView.getTag();
	}
	
	public Object getProgressTextViewTag(){
		return progressTextView.getTag();
	}
	
	public void setProgressTextViewTag(Object tag){
		progressTextView.setTag(tag);
	}
	
	/**
	 * Returns the width last written to the progress view's params, 0 to 1080 pixels for positions
	 * within the duration.
	 */
	public int getCurrentProgressWidth(){
		return progressTextView.getLayoutParams().width;
	}
	
	public int getOriginalProgressWidth(){
		return originalProgressWidth;
	}
	
	public void setCurrentTimeAlert(String time){
		currentSeekTimeTextView.setText(time);
	}
	
	/**
	 * Shows startTime + position as HH:MM:SS; for example 60000 and 5000 give 00:01:05.
	 */
	public void setCurrentTimeAlert(long startTime, int position){
		currentSeekTimeTextView.setText(formatTime(startTime + position));
	}
	
	public void showSeekTextView(){
        if (currentSeekTimeTextView.getVisibility() != View.VISIBLE){
            currentSeekTimeTextView.setVisibility(View.VISIBLE);
        }
    }

    public void hideSeekTextView(){
        if (currentSeekTimeTextView.getVisibility() == View.VISIBLE){
            currentSeekTimeTextView.setVisibility(View.INVISIBLE);
        }
    }
	
	/**
	 * Moves both the played and seek bars to the same width, which ends any split left by a seek,
	 * and tags both with position so later seeks compare against it. Example: position 30000 and
	 * duration 120000 give 0.25 * 1080 = 270 px, while duration 0 gives width 0 instead of
	 * dividing by zero.
	 */
	public void setProgressLayoutParams(long position, long duration){
		int width = 0;
		if (duration != 0){
			double num1 = 1.0 * position / duration;
			width = (int)((originalProgressWidth * num1));
		}
		progressShowLp = (FrameLayout.LayoutParams) progressTextView.getLayoutParams();
		progressShowLp.width = width;
		progressTextView.setLayoutParams(progressShowLp);
		// The tag holds a Long here; setSeekLayoutParams reads it back through
		// SteelDataType.getInteger.
		progressTextView.setTag(position);
        
        /** 同时设置seek的布局*/
        seekShowLp = (FrameLayout.LayoutParams) seekTextView.getLayoutParams();
        seekShowLp.width = width;
        seekTextView.setLayoutParams(seekShowLp);
        seekTextView.setTag(position);
        
        /** 设置拖动时间显示*/
        currentSeekTimeTextView.setText(formatTime(position));
	}
	
	/**
	 * Same as the long version, but the widths use position alone while the label shows startTime
	 * + position.
	 */
	public void setProgressLayoutParams(long startTime, int position,int duration){
		int width = 0;
		if (duration != 0){
			double num1 = 1.0 * position / duration;
			width = (int)((originalProgressWidth * num1));
		}
		progressShowLp = (FrameLayout.LayoutParams) progressTextView.getLayoutParams();
		progressShowLp.width = width;
		progressTextView.setLayoutParams(progressShowLp);
		progressTextView.setTag(position);
        
        /** 同时设置seek的布局*/
        seekShowLp = (FrameLayout.LayoutParams) seekTextView.getLayoutParams();
        seekShowLp.width = width;
        seekTextView.setLayoutParams(seekShowLp);
        seekTextView.setTag(position);
        
        /** 设置拖动时间显示*/
        currentSeekTimeTextView.setText(formatTime(startTime + position));
	}
	
	/**
	 * Previews a seek without moving the progress tag, so progress is the last tagged playback
	 * position. Going forward (position >= progress) widens the seek bar past the played bar, and
	 * going backward shrinks the played bar to expose the seek bar. Example with duration 100000
	 * and progress 50000: lastWidth is 540, position 60000 sets the seek bar to 648, and position
	 * 40000 sets the played bar to 432.
	 */
	public void setSeekLayoutParams(int position,int duration, int xiriLastPos, boolean isRight){
	    if(null != controllerCallBack){
	        controllerCallBack.setIsSeeking(true);
	    }
		
		int width = 0;
		int lastWidth = 0;
		int progress = SteelDataType.getInteger(progressTextView.getTag());
		if (duration != 0){
			double num1 = 1.0 * position / duration;
			double num2 = 1.0 * progress / duration;
			width = (int)((originalProgressWidth * num1));
			lastWidth = (int)((originalProgressWidth * num2));
		}
		
		if (position >= progress){
		    // xiriLastPos of -1 means no previous position; if the previous one was behind the
		    // played mark, an earlier backward step shrank the played bar, so it is restored to
		    // lastWidth.
		    if (xiriLastPos != -1 && xiriLastPos < progress){
		        progressShowLp = (FrameLayout.LayoutParams) progressTextView.getLayoutParams();
		        progressShowLp.width = lastWidth;
		        progressTextView.setLayoutParams(progressShowLp);
		    }
			seekShowLp = (FrameLayout.LayoutParams) seekTextView.getLayoutParams();
			seekShowLp.width = width;
			seekTextView.setLayoutParams(seekShowLp);
			seekTextView.setTag(position);
		} else {
		    // Mirror case: an earlier forward step may have stretched the seek bar, so it is
		    // pulled back to the played mark before the played bar shrinks.
		    if (xiriLastPos != -1 && xiriLastPos > progress){
		        seekShowLp = (FrameLayout.LayoutParams) seekTextView.getLayoutParams();
		        seekShowLp.width = lastWidth;
		        seekTextView.setLayoutParams(seekShowLp);
		        seekTextView.setTag(position);
		    }
			progressShowLp = (FrameLayout.LayoutParams) progressTextView.getLayoutParams();
			progressShowLp.width = width;
			progressTextView.setLayoutParams(progressShowLp);
		}
		
        currentSeekTimeTextView.setText(formatTime(position));
	}
	
	/**
	 * Same steps as the int version; only the label adds startTime to position.
	 */
	public void setSeekLayoutParams(long startTime,int position,int duration, int xiriLastPos, boolean isRight){
	    if(null != controllerCallBack){
	        controllerCallBack.setIsSeeking(true);
	    }
		
		int width = 0;
		int lastWidth = 0;
		int progress = SteelDataType.getInteger(progressTextView.getTag());
		if (duration != 0){
			double num1 = 1.0 * position / duration;
			double num2 = 1.0 * progress / duration;
			width = (int)((originalProgressWidth * num1));
			lastWidth = (int)((originalProgressWidth * num2));
		}
		
		if (position >= progress){
		    if (xiriLastPos != -1 && xiriLastPos < progress){
		        progressShowLp = (FrameLayout.LayoutParams) progressTextView.getLayoutParams();
		        progressShowLp.width = lastWidth;
		        progressTextView.setLayoutParams(progressShowLp);
		    }
			seekShowLp = (FrameLayout.LayoutParams) seekTextView.getLayoutParams();
			seekShowLp.width = width;
			seekTextView.setLayoutParams(seekShowLp);
			seekTextView.setTag(position);
		} else {
		    if (xiriLastPos != -1 && xiriLastPos > progress){
		        seekShowLp = (FrameLayout.LayoutParams) seekTextView.getLayoutParams();
		        seekShowLp.width = lastWidth;
		        seekTextView.setLayoutParams(seekShowLp);
		        seekTextView.setTag(position);
		    }
			progressShowLp = (FrameLayout.LayoutParams) progressTextView.getLayoutParams();
			progressShowLp.width = width;
			progressTextView.setLayoutParams(progressShowLp);
		}
		
        currentSeekTimeTextView.setText(formatTime(startTime + position));
	}
	
	/**
	 * percent is expected from 0 to 100 and is not clamped; 50 gives 0.5 * 1080 = 540 px.
	 */
	public void setBufferedLayoutParams(int percent){
		/** bufferedTextView如果被修改了，就不再显示*/
		if (!isModified){
			int width = (int)((percent * 1.0 / 100) * originalProgressWidth);
			bufferedShowLp = (FrameLayout.LayoutParams) bufferedTextView.getLayoutParams();
			bufferedShowLp.width = width;
			bufferedTextView.setLayoutParams(bufferedShowLp);
		}
	}
	/**
	 * Turns milliseconds into HH:MM:SS, and negative input gives an empty string. Example: 3725000
	 * ms is 3725 s and 62 min, so the result is 01:02:05. Hours wrap at 24, so 25 hours shows as
	 * 01:00:00.
	 */
	private String formatTime(long time){
		if(time < 0){
			return "";
		}
		time /= 1000;
		long minute = time / 60;
		long hour = minute / 60 % 24;
		time = time % 60;
		minute %= 60;
		return String.format("%02d:%02d:%02d", hour, minute, time);
	}
	
	/**
	 * The bar width divides by mDurtionTime, so setDurationTextView(long) must be called first or
	 * the bar stays at width 0.
	 */
	public void setPlayTime(long currentTime){
		String formatTime = formatTime(currentTime);
		setProgressLayoutParams(currentTime, mDurtionTime);
		setCurrentTimeAlert(formatTime);
	}
	

}
