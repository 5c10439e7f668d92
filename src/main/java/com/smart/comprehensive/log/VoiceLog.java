/*
 * Appends timestamped log lines to a fixed file through one shared append-mode stream, which is
 * opened when the class loads. The static block deletes the file once it reaches 20 MB, or creates
 * the parent directories when no file exists yet. logInfo reopens the stream if closeOutputStream
 * has cleared it. Every I/O exception is swallowed, so logging never reaches the caller.
 */
package com.smart.comprehensive.log;

import android.annotation.SuppressLint;

import com.smart.base.data.SmartValvilinDate;
import com.smart.base.data.SynchServerTimer;
import com.torrevio.tools.util.SteelTools;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

@SuppressLint("NewApi")
public class VoiceLog {
	@SuppressLint("SdCardPath")
	private final static String LOG_FILE = "/data/data/com.garbetia/files/voice.log";
	private VoiceLog() {
	}
	private static boolean _logState=true;
	private static FileOutputStream _fos;
	static{
		try{
			File f = new File(LOG_FILE);
			if (f.isFile()) {
				// 日志文件超过20MB时删除重建
				if (f.length()>=20<<20) {
					f.delete();
				}
			}else {
				f.getParentFile().mkdirs();
			}
			// The stream is opened after any deletion, so a fresh file is started in that case.
			_fos= new FileOutputStream(LOG_FILE, true);
		}catch (Exception e) {
		}
	}
	/**
	 * 关闭文件流
	 */
	public static void closeOutputStream() {
		try{
			if (_fos!=null) {
				_fos.close();
				// Clearing the field is what lets logInfo detect the closed state and reopen the
				// file.
				_fos = null;
			}
		}catch (Exception e) {
		}
	}

	public static void logInfo(String... messages) {
		if (_logState) {
			try {
				if (_fos == null) {
					File f = new File(LOG_FILE);
					_fos = new FileOutputStream(f, true);
				}
				synchronized (_fos) {
					_fos.write(getMessage("INFO", messages).getBytes(Charset.forName("UTF-8")));
					_fos.flush();
				}
			} catch (Exception e) {
			}
		}
	}
	public static void logError(String... messages) {
		if (_logState) {
			try {
				// Unlike logInfo, this does not reopen a closed stream: with _fos null, the
				// synchronized block throws, the exception is swallowed and nothing is written.
				synchronized (_fos) {
					_fos.write(getMessage("ERROR", messages).getBytes(Charset.forName("UTF-8")));
					_fos.flush();
				}
			} catch (Exception e) {
			}
		}
	}
	private static String getMessage(String prefix, String...messages){
		StringBuilder sb = new StringBuilder("");
		// Empty input gives an empty string, so zero bytes are written.
		if (SteelTools.isEmpty(messages)) {
			return sb.toString();
		}
		sb.append("[").append(SmartValvilinDate.getChinaDateStr("yyyyMMdd HHmmss", SynchServerTimer.getDate())).append("][");
		sb.append(prefix).append("]");
		// For example, ("INFO", "a", "b") gives "[yyyyMMdd HHmmss][INFO][a][b]" plus CRLF.
		for (String message : messages) {
			sb.append("[").append(message).append("]");
		}
		sb.append("\r\n");
		return sb.toString();
	}

}
