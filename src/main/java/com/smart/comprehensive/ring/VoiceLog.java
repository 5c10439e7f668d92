/*
 * Appends timestamped INFO and ERROR lines to one fixed log file through a single append-mode
 * stream opened in the static initializer. If the file already holds 10 MB or more, it is deleted
 * first. Writes are serialized on that stream and flushed one by one. Any exception is swallowed.
 */
package com.smart.comprehensive.ring;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 将语音相关日志追加写入日志文件，文件超过10MB时在启动时删除
 * 
 */
@SuppressLint("NewApi")
public class VoiceLog {
	
	private static final String LOG_FILE = "/data/data/com.garbetia/files/voice.log";
	private static SimpleDateFormat sdf = null;
	private static boolean _logState = true;
	private static FileOutputStream _fos = null;
	
	private VoiceLog(){
		
	}
	
	static{
		try{
			File file = new File(LOG_FILE);
			if(file.isFile()){
				// 10 MB here is 1024 × 1024 × 10 = 10,485,760 bytes. The check runs only once, at
				// class load, so the file can grow past this while the process runs.
				if(file.length() >= 1024 * 1024 * 10){
					file.delete();
				}
			}else{
				file.getParentFile().mkdirs();
			}
			sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			_fos = new FileOutputStream(LOG_FILE, true);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * 输出info日志
	 */
	public static void logInfo(String... message){
		if(_logState){
			try {
				synchronized(_fos){
					_fos.write(getMessage("INFO",message).getBytes(Charset.forName("UTF-8")));
					_fos.flush();
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 输出error日志
	 */
	public static void logError(String... message){
		if(_logState){
			try {
				synchronized(_fos){
					_fos.write(getMessage("ERROR",message).getBytes(Charset.forName("UTF-8")));
					_fos.flush();
				}
			} catch (Exception e) {
			}
		}
	}
	
	private static String getMessage(String state, String... message){
		StringBuilder result = new StringBuilder("");
		// With no arguments the result is empty, so nothing is written. Otherwise logInfo("a","b")
		// gives "[yyyyMMddHHmmss][INFO][a][b]" ending in CRLF.
		if (null != message && message.length > 0) {
			String time = sdf.format(new Date());
			result.append("[").append(time).append("][");
			result.append(state).append("]");
			for (int i =0,l=message.length; i< l; i++) {
				result.append("[").append(message[i]).append("]");
			}
			result.append("\r\n");
		}
		
		return result.toString();
	}
}
