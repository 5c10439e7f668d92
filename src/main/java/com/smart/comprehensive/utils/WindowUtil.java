/*
 * Shows a floating, non-focusable overlay at the top of the screen that counts elapsed seconds up
 * to a cap, and opens the log upload screen when tapped. All state is static and shared by every
 * caller. showTimerWindow adds the view, resets the count, replaces any running Timer, builds the
 * main-thread Handler once and schedules a one-second task. Each tick posts message 50, which the
 * Handler turns into an increment and a label update. hideTimerWindow removes the view and stops
 * the timer, and resetTimerWindow restarts the count or reopens the window.
 */
package com.smart.comprehensive.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.smart.base.data.SmartValvilinDate;
import com.smart.comprehensive.activity.UploadLogActivity;
import com.smart.comprehensive.selfdefineview.RecordLogAnimImage;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

public class WindowUtil {
	private static RecordLogAnimImage scannerAnim;
	private static AnimationDrawable anima;
	
	private static View view = null;
	private static TextView tvTime = null;
	private static Timer timer = null;
	/**
	 * Cap in seconds: 300 ticks is shown as 05:00.
	 */
	private static final int MAX_TIME = 300;
	public static long time = 0;
	
	private static SimpleDateFormat sdf = SmartValvilinDate.getChinaDataFormat("mm:ss");
	private static Handler handler = null;
	private static Context mContext;
	public static void showTimerWindow(final Context context)
	{
		mContext = context;
		// Removes a window left by an earlier call so that repeated calls do not stack overlays.
		if(view!=null){
			WindowManager wm = (WindowManager) context.getSystemService("window");
			wm.removeView(view);
		}
		view = LayoutInflater.from(context).inflate(R.layout.feedback_timer_dialog, null);
		
		tvTime = (TextView)view.findViewById(R.id.timer_time);
		
		tvTime.setText("0:00");
		//移动扫描
		scannerAnim = (RecordLogAnimImage) view
				.findViewById(R.id.timer_pointer);
		
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DebugUtil.i("fbtimer", "问题反馈按钮按下");
				Intent intent = new Intent(mContext,
						UploadLogActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(intent);
				((Activity)mContext).overridePendingTransition(
						R.anim.anim_activity_enter, R.anim.anim_activity_out);
				// The overlay is removed right after the upload screen is started, which also
				// cancels the timer.
				WindowUtil.hideTimerWindow(mContext);
				ScreenManager.getScreenManager().removeActivityByName("feedback");
			}
		});
		
		scannerAnim.startAnimation();
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService("window");
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.width = 572;
		params.height = 90;
		params.alpha = 1;
		params.horizontalMargin = 1000;
		params.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		params.x = 14;
		params.y = 14;
		params.format = -2;
		wm.addView(view, params);
		
		// Order matters: the handler must exist before setTimer, because the task's first run is
		// immediate and posts to the handler.
		time = 0;
		cancelTimer();
		createHanlder(context);
		
		setTimer();
	}
	
	private static void cancelTimer(){
		if(!SteelDataType.isEmpty(timer)){
			timer.cancel();
			timer = null;
		}
	}
	
	public static String getTime(){
		// Seconds are turned into milliseconds for the formatter, e.g. 75 becomes 75000 and is
		// shown as 01:15 under the mm:ss pattern.
		return sdf.format(time*1000);
	}
	
	private static void setTimer(){
		timer = new Timer();
		TimerTask task = new TimerTask(){
			@Override
			public void run() {
				handler.sendEmptyMessage(50);
			}
		};
		// With zero delay the first tick arrives at once, and because the handler increments
		// before it displays, the label reads 00:01 straight away.
		timer.schedule(task, 0, 1000);
	}
	
	private static void setTime(){
		if(!SteelDataType.isEmpty(tvTime)){
			String temp = sdf.format(time*1000);
			tvTime.setText(temp);
		}
	}
	
	private static void createHanlder(final Context context){
		// The handler is built only once, so it keeps the context from the first call and uses it
		// for the finish broadcast.
		if(SteelDataType.isEmpty(handler)){
			handler = new Handler(context.getApplicationContext().getMainLooper()){

				@Override
				public void handleMessage(Message msg) {
					if(msg.what==50){
						time++;
						// For example, tick 300 shows 05:00, while tick 301 takes the else branch
						// and sets time back to 300.
						if(time<=MAX_TIME){
							setTime();
						}else{
							//定时器结束于MAX_TIME
							time = MAX_TIME;
							if(timer!=null){
								timer.cancel();
								FileUtil.isStop = true;
							}
							//定时器结束通知
							context.sendBroadcast(new Intent("com.lz.feedback.timer_finish"));
						}
					}
				}
			};
		}
	}
	
	public static void resetTimerWindow(Context context)
	{
		FileUtil.isStop = true;
		// If the overlay is already present, only the count and the timer are restarted, without
		// adding the view again.
		if(!SteelDataType.isEmpty(view)){
			time = 0;
			cancelTimer();
			setTimer();
		}else{
			showTimerWindow(context);
		}
		startAnimation();
	}
	
	public static void startAnimation(){
		if(!SteelDataType.isEmpty(anima))
			anima.start();
	}
	
	public static void stopAnimation(){
		if(!SteelDataType.isEmpty(anima))
			anima.stop();
	}
	public static void hideTimerWindow(Context context)
	{
		FileUtil.isStop = true;
		if(anima!=null)
			anima.stop();
		if(!SteelDataType.isEmpty(view)){
			WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService("window");
			manager.removeView(view);
			// Clearing the view makes isShown report false and stops the next showTimerWindow from
			// removing it again.
			view = null;
			cancelTimer();
		}
	}
	
	public static boolean isShown(){
		boolean isShow = false;
		if(!SteelDataType.isEmpty(view)){
			isShow = view.isShown();
		}
		
		return isShow;
	}
}
