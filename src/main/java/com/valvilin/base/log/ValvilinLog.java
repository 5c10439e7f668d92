/*
 * Buffers log lines in memory and writes them to rolling files. logInfo and logError format a line
 * (timestamp, level, calling thread, then each argument in brackets) and queue it in a daemon
 * SaveLogMessage thread. That thread wakes every second and writes the queue when more than 3
 * seconds have passed since the last write or 100 lines are waiting. After writing it switches to
 * a new timestamp-named file once the size or time limit is hit. openLogger must run before any
 * log call because it creates the thread. A thread that has gone twice the time limit without
 * switching files is replaced on the next log call.
 */
package com.valvilin.base.log;

import com.valvilin.base.date.ValvilinDateFormat;
import com.valvilin.base.error.ValvilinFileException;
import com.valvilin.base.tools.ValvilinDateTools;
import com.valvilin.base.tools.ValvilinFileTools;
import com.valvilin.base.tools.ValvilinTools;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * log工具类
 */

public class ValvilinLog {

	private SaveLogMessage _logMessageThread;
	/**
	 * Guards the stale check and the replacement so concurrent callers start only one new thread.
	 */
	private final Object LOCK = new Object();
	private int _size = 0;
	private int _times = 0;
	private final String _path;
	private final String _name;
	private final String _thdName;
	private static final int LOG_SIZE_DEFAULT = 20 * 1024 * 1024;// 默认20M分文件
	private static final int LOG_TIME_DEFAULT = 5 * 60 * 1000;// 默认5分钟分文件

	public ValvilinLog(String path, String name, String threadName) {
		this._path = path;
		this._name = name;
		this._thdName = threadName;
	}

	public ValvilinLog(String path, String name) {
		this(path, name, "");
	}

	/**
	 * <p>
	 * 开启LOG记录并指定单个LOG文件大小
	 * </p>
	 * 
	 * @param fileSize LOG文件大小[默认LOG_SIZE_DEFAULT]
	 * @param fileTimes LOG文件时长[默认LOG_TIME_DEFAULT]
	 */
	public void openLogger(int fileSize, int fileTimes) {
		this._size = fileSize;
		this._times = fileTimes;
		initThread();
	}

	private void initThread() {
		// Zero or negative limits fall back to the defaults. For example, openLogger(0, 0) gives
		// 20 MB files rolled every 5 minutes.
		_size = (_size <= 0) ? LOG_SIZE_DEFAULT : _size;
		_times = (_times <= 0) ? LOG_TIME_DEFAULT : _times;
		// The thread's constructor opens the log file immediately, so a failure throws
		// UnsupportedOperationException here.
		_logMessageThread = new SaveLogMessage(_path, _name, _size, _times, _thdName);
		_logMessageThread.setDaemon(true);// 写日志线程不阻止程序退出
		_logMessageThread.start();
	}

	/**
	 * <p>
	 * 记录INFO日志信息
	 * </p>
	 * 
	 * @param message INFO日志信息
	 */
	public void logInfo(String... message) {
		synchronized (LOCK) {
			if (_logMessageThread.isStop()) { // 日志线程长时间未切换文件时重新创建
				initThread();
			}
		}
		// False when the log file could not be opened, in which case the message is dropped.
		if (_logMessageThread._logState) {
			_logMessageThread.logMessage(getMessage("INFO", message));
		}
	}

	/**
	 * <p>
	 * 记录ERROR日志信息
	 * </p>
	 * 
	 * @param message ERROR日志信息
	 */
	public void logError(String... message) {
		synchronized (LOCK) {
			if (_logMessageThread.isStop()) { // 日志线程长时间未切换文件时重新创建
				initThread();
			}
		}
		if (_logMessageThread._logState) {
			_logMessageThread.logMessage(getMessage("ERROR", message));
		}
	}

	/**
	 * <p>
	 * 构建日志信息
	 * </p>
	 * 
	 * @param state 日志级别
	 * @param message 日志信息
	 * @return 格式化后的日志行
	 */
	private String getMessage(String state, String... message) {
		StringBuilder result = new StringBuilder("");
		// A null or empty argument list yields an empty string, which adds nothing to the file.
		// For example, logInfo("a", "b") from thread main gives "[<time>][INFO][main][a][b]" plus
		// CRLF.
		if (!ValvilinTools.isEmpty(message)) {
			result.append("[").append(ValvilinDateTools.dateToString(new Date(), ValvilinDateFormat.yyyy_MM_dd_HH_mm_ss_SSS)).append("][");
			result.append(state).append("][");
			result.append(Thread.currentThread().getName());
			result.append("]");
			for (int i = 0, l = message.length; i < l; i++) {
				result.append("[").append(message[i]).append("]");
			}
			result.append("\r\n");
		}
		return result.toString();
	}

	static class SaveLogMessage extends Thread {

		private final Object LOCK_CACHE = new Object();
		/**
		 * Cleared only by initLog on failure, and read by ValvilinLog before queueing.
		 */
		private boolean _logState = true;
		private final String LOG_FILE_PATH;
		private final String LOG_FILE_NAME;
		private final int LOG_FILE_SIZE;
		private final int LOG_FILE_TIMES;
		private FileOutputStream WRITE_STREAM;
		private File _logFile;
		private List<String> _cacheMessage;
		/**
		 * _saveTime is the time of the last write to disk, and _fileTime is when the current file
		 * was opened.
		 */
		private long _saveTime;
		private long _fileTime;

		public SaveLogMessage(String path, String name, int size, int times, String thdName) {
			if (!ValvilinTools.isEmpty(thdName)) {
				super.setName(thdName);
			}
			this.LOG_FILE_PATH = path;
			this.LOG_FILE_NAME = name;
			this.LOG_FILE_SIZE = size;
			this.LOG_FILE_TIMES = times;
			this._cacheMessage = new ArrayList<String>();
			ValvilinFileTools.buildDirPath(LOG_FILE_PATH);
			initLog();
			this._saveTime = System.currentTimeMillis();
			this._fileTime = _saveTime;
		}

		private void logMessage(String str) {
			synchronized (LOCK_CACHE) {
				_cacheMessage.add(str);
			}
		}

		private boolean isStop() {
			long curTime = System.currentTimeMillis();
			// With the 5-minute default, the thread counts as stopped after 10 minutes without a
			// file switch.
			if ((curTime - _fileTime) >= LOG_FILE_TIMES * 2) { // 超过两倍分文件时长未切换文件
				return true;
			}
			return false;
		}

		@Override
		public void run() {
			while (true) {
				try {
					long curTime = System.currentTimeMillis();
					if ((curTime - _saveTime) > 3 * 1000 || _cacheMessage.size() >= 100) { // 3S写入
						List<String> message = null;
						synchronized (LOCK_CACHE) {
							// Swaps in a fresh list under the lock, so callers can keep queueing
							// while the file write runs unlocked.
							message = _cacheMessage;
							_cacheMessage = new ArrayList<String>();
						}
						int l = message.size();
						for (int i = 0; i < l; i++) {
							WRITE_STREAM.write(message.get(i).getBytes(Charset.forName("UTF-8")));
						}
						WRITE_STREAM.flush();
						// The size check uses the bytes on disk after the flush, so a file can
						// exceed the limit by the last batch.
						if(_logFile.length() >= LOG_FILE_SIZE || (curTime - _fileTime) >= LOG_FILE_TIMES){// 切换新日志文件
							ValvilinFileTools.closeStream(WRITE_STREAM);
							initLog();
							_fileTime = curTime;
						}
						_saveTime = curTime;
					}
					Thread.sleep(1000);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		private void initLog() {
			try {
				// Names resolve to the second, so two switches within the same second reuse one
				// file, which is opened in append mode.
				_logFile = new File(buildFileName());
				ValvilinFileTools.buildFilePath(_logFile);
				_logFile.createNewFile();
				if (!_logFile.isFile()) {
					throw new ValvilinFileException(0);
				}
				WRITE_STREAM = new FileOutputStream(_logFile, true);
			} catch (Exception ex) {
				_logState = false;
				throw new UnsupportedOperationException("Init log file failed. ERROR:" + ex.toString());
			}
		}

		private String buildFileName() {
			StringBuilder fileName = new StringBuilder(LOG_FILE_NAME);
			// For example, a name of system gives system-<yyyyMMddHHmmss>.log under LOG_FILE_PATH.
			fileName.append("-").append(ValvilinDateTools.dateToString(new Date(), ValvilinDateFormat.yyyyMMddHHmmss));
			return ValvilinFileTools.toJavaFilePath(LOG_FILE_PATH, fileName.toString()) + ".log";
		}
	}
}
