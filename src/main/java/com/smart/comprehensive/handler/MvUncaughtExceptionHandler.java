/*
 * Crash handler for the whole process. init installs the shared instance as the default
 * uncaught-exception handler and keeps the previous one. On a crash it gathers Build fields, joins
 * them with the stack trace and its causes, and logs and emails the text. It then clears screens
 * and kills its own process. init must run before any crash, because the map and context it sets
 * are used later.
 */
package com.smart.comprehensive.handler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.smart.comprehensive.activity.WelcomeActivity;
import com.smart.comprehensive.biz.EmailBiz;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.utils.ScreenManager;
import com.torrevio.tools.data.SteelDataType;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class MvUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler mDefaultHandler; // 系统默认的UncaughtException处理类
	private Context mContext; // 程序的Context对象
	private Map<String, String> exceptionInfos;
	
	/**
	 * Created lazily on the first getUncaughtExceptionHandler call and shared afterwards.
	 */
	private static MvUncaughtExceptionHandler _instance;

	/**
	 * 初始化
	 */
	public void init(Context context) {
		// Without this call both mContext and exceptionInfos stay null, and saving a crash report
		// would then fail with NullPointerException.
		mContext = context;
		exceptionInfos = new HashMap<String, String>();
		// The earlier handler is kept so a null throwable can be passed on to it.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	
	/**
	 * 获取CrashHandler实例 ,单例模式
	 */
	public static MvUncaughtExceptionHandler getUncaughtExceptionHandler() {
		if (null == _instance)
		{
			_instance = new MvUncaughtExceptionHandler();
		}
		return _instance;
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	public void uncaughtException(Thread thread, Throwable ex) {
		
		// handleException returns false only for a null throwable, so any real exception ends in
		// finishProcess and the previous handler is never called for it.
		if (!handleException(ex) && mDefaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			// 退出程序
			finishProcess();
		}
	}
	
	private void finishProcess() {
		// Screens are cleaned up before the process kills its own pid, since nothing runs after
		// killProcess.
		ScreenManager.getScreenManager().cleanProcessActitivty();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@SuppressWarnings("unused")
	private void restartApplication()
	{
		// Schedules WelcomeActivity 500 ms from now with an RTC alarm; FLAG_CANCEL_CURRENT
		// replaces any matching pending intent.
		Intent intent  = new Intent(mContext, WelcomeActivity.class);
		PendingIntent restartIntent = PendingIntent.getActivity(
				mContext, 0, intent,PendingIntent.FLAG_CANCEL_CURRENT
				);
		AlarmManager alarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent);
	}

	/**
	 * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		boolean result = false;
		if (ex == null) {
			return result;
		}
		
		// Device fields must be collected before saving, because the save step reads and then
		// clears the same map.
		collectDeviceInfo();

		//保存异常日志
		saveExceptionInfo2Logfile(ex);
		
		result = true;

		return result;
	}
	

	/**
	 * 收集设备参数信息
	 */
	private void collectDeviceInfo() {
		if (exceptionInfos != null) 
		{
			exceptionInfos.clear();
		}
		
		// Reads Build's declared fields by reflection; get(null) works only for static ones, and
		// any field that fails is skipped by the empty catch.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) 
		{
			try 
			{
				field.setAccessible(true);
				exceptionInfos.put(field.getName(), SteelDataType.getString(field.get(null)));
			}
			catch (Exception e) 
			{
				
			}
		}
	}

	/**
	 * 记录错误信息并发送错误报告
	 * 
	 * @param ex
	 */
	private void saveExceptionInfo2Logfile(Throwable ex) 
	{
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : exceptionInfos.entrySet()) 
		{
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		
		if (ex != null)
		{
			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			ex.printStackTrace(printWriter);
			Throwable cause = ex.getCause();
			
			// Walks the cause chain and appends each cause's trace after the top-level one.
			while (cause != null) 
			{
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			printWriter.close();
			String result = writer.toString();
			sb.append(result);
		}
		
		// Clearing the map lets the next report start without stale device data.
		if (exceptionInfos != null) 
		{
			exceptionInfos.clear();
		}
		
		String errorMessage = sb.toString();
		//输出日志信息
		Log.i("GGGG","======MvUncaughtExceptionHandler==="+errorMessage);
		// The report is written to VoiceLog first and then emailed, both on the crashing thread
		// before the process exits.
		VoiceLog.logError(mContext.getApplicationContext().toString(),"MvUncaughtExceptionHandler",errorMessage);
		//发送邮件
		EmailBiz.sendErrorLogEmail(errorMessage);
	}
}
