/*
 * Appends operation log lines to one fixed file through a shared static stream. The static block
 * opens the stream in append mode. Both log methods write through it inside a lock on the stream,
 * flush after each line and swallow every exception.
 */
package com.smart.comprehensive.operatelog;

import android.annotation.SuppressLint;

import com.smart.base.data.SynchServerTimer;
import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.util.SteelTools;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

@SuppressLint("NewApi")
public class OperateLogSaveUtil {
	@SuppressLint("SdCardPath")
	private static final String LOG_FILE = "/data/data/com.garbetia/files/operate.log";
	/**
	 * Both log methods write only while this is true.
	 */
	private static boolean _logState = true;
	private static FileOutputStream _fos;
	static 
	{
		try {
			File file = new File(LOG_FILE);
			// 日志文件达到 20MB 时删除重建
			if (file.isFile()) {
				// 20 * 1024 * 1024 = 20,971,520 bytes. The size is checked only when the class
				// loads, so the file can grow past it during a run.
				if (file.length() >= 1024 * 1024 * 20)
					file.delete();
			} else
				file.getParentFile().mkdirs();
			_fos = new FileOutputStream(LOG_FILE, true);
			
		} catch (Exception e) {}
	}

	private OperateLogSaveUtil() {
	}
	public static void closeOutputStream() {
		try {
			if (_fos != null) {
				_fos.close();
				_fos = null;
			}
		} catch (Exception e) {}
	}

	
	public static void logInfo(String... message) {
		if (_logState) {
			try {
				// Reopens the stream after closeOutputStream or a failed static open.
				if(_fos == null){
					File file = new File(LOG_FILE);
					_fos = new FileOutputStream(file, true);
				}
				
				synchronized (_fos) {
					_fos.write(getMessage("INFO", message).getBytes(
							Charset.forName("UTF-8")));
					_fos.flush();
				}
			} catch (Exception ex) {
			}
		}
	}

	public static void logError(String... message) {
		if (_logState) {
			try {
				// There is no reopen here, so while _fos is null the lock throws, the exception is
				// swallowed and the line is dropped.
				synchronized (_fos) {
					_fos.write(getMessage("ERROR", message).getBytes(
							Charset.forName("UTF-8")));
					_fos.flush();
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Produces lines like "[date][INFO][a][b]" followed by CRLF. An array that SteelTools.isEmpty
	 * reports empty gives an empty string.
	 */
	private static String getMessage(String state, String... message) {
		StringBuilder result = new StringBuilder("");
		if (!SteelTools.isEmpty(message)) {
			result.append("[")
					.append(SteelDataType.getString(SynchServerTimer.getDate()))
					.append("][");

			result.append(state).append("]");

			for (int i = 0, l = message.length; i < l; i++) {
				result.append("[").append(message[i]).append("]");
			}

			result.append("\r\n");
		}
		return result.toString();
	}

}
