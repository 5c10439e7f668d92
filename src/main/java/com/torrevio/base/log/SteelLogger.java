/*
 * Queues log lines in memory and writes them to a file from a background daemon thread. Callers
 * add lines through log(), which appends to a shared list under the instance lock. The thread
 * drains the whole list through the same synchronized method, joins the lines with CRLF, writes
 * and flushes them, and sleeps 500 ms when nothing is queued. Once the file reaches the rule's
 * size limit, it is closed and reopened without append, which empties it. The constructor opens
 * the file in append mode before it starts the thread.
 */
package com.torrevio.base.log;

import com.torrevio.base.file.SteelFileWrite;
import com.torrevio.tools.file.SteelFileTools;
import com.torrevio.tools.util.SteelTools;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志.
 * 
 *
 */
public class SteelLogger {
	/**
	 * 写入.
	 */
	private static final byte WRITE_MESSAGE = 2;

	/**
	 * 保存.
	 */
	private static final byte ADD_MESSAGE = 1;

	/**
	 * 写入日志线程.
	 */
	private WriteMessage _writeLog = null;

	/**
	 * 日志文件.
	 */
	private SteelFileWrite _logFile;

	/**
	 * 日志规则.
	 */
	private final ISteelLogRule _logRule;

	/**
	 * 日志列表.
	 */
	private final List<String> _messageList;

	/**
	 * 构造函数.
	 * 
	 * @param logRule
	 *            日志文件规则
	 */
	public SteelLogger(ISteelLogRule logRule) {
		this._logRule = logRule;
		this._messageList = new ArrayList<String>();

		try {
			this._logFile = new SteelFileWrite(
					SteelFileTools.toJavaFilePath(_logRule.getFilePath(), _logRule.getFileName()), true,
					_logRule.getFileCharset());
		} catch (java.io.FileNotFoundException e) {
			// 未处理异常
			throw new UnsupportedOperationException(e);
		}

		// 启动线程.
		this._writeLog = new WriteMessage();
		// The file is opened before the thread starts because run() writes to _logFile as soon as
		// any message is queued.
		start();
	}

	/**
	 * 启动线程.
	 */
	private void start() {
		this._writeLog.start();
	}

	/**
	 * 写入内容.
	 * 
	 * @param message
	 *            日志内容
	 */
	public void log(String message) {
		operateMessage(message, ADD_MESSAGE);
	}

	/**
	 * 取出待写入的内容.
	 */
	private String writeMessage() {
		return operateMessage(null, WRITE_MESSAGE);
	}

	/**
	 * 操作消息.
	 * 
	 * @param message
	 *            新增的消息
	 * @param operateType
	 *            1:新增，2：移除
	 * @return operateType为1是返回空
	 */
	private synchronized String operateMessage(String message, int operateType) {
		StringBuilder result = null;

		// Adding and draining share this one synchronized method, so they never interleave; for
		// example, with "a" and "b" queued, a drain returns "a\r\nb\r\n" and empties the list.
		switch (operateType) {
		case ADD_MESSAGE:
			_messageList.add(message);
			result = null;
			break;
		case WRITE_MESSAGE:
			result = new StringBuilder();
			String s = null;

			for (int i = 0; i < _messageList.size(); i++) {
				s = _messageList.get(i);
				result.append(s);
				result.append("\r\n");
			}
			_messageList.clear();
			break;
		default:
			result = null;
		}

		return SteelTools.isEmpty(result) ? "" : result.toString();
	}

	/**
	 * 写入日志.
	 * 
	 * 
	 */
	class WriteMessage extends Thread {
		/**
		 * 构造函数.
		 */
		public WriteMessage() {
			// setDaemon only takes effect before start(), and the constructor creates this thread
			// before calling start().
			setDaemon(true);
		}

		@Override
		public void run() {
			// The loop never exits; the thread is a daemon, so it does not keep the JVM alive.
			while (true) {
				String message = writeMessage();
				if (SteelTools.isEmpty(message)) {
					// 如果没有数据就休眠500毫秒.
					SteelTools.waitTime(500);
				} else {
					try {
						_logFile.write(message);
						_logFile.flush();

						// 文件大小达到日志规则的文件大小就清空文件内容.
						if (_logFile.getLength() >= _logRule.getFileSize()) {
							// Reopening with append set to false truncates the file, so everything
							// logged before the size limit was reached is discarded.
							_logFile.close();
							try {
								_logFile = new SteelFileWrite(
										SteelFileTools.toJavaFilePath(_logRule.getFilePath(), _logRule.getFileName()),
										false, _logRule.getFileCharset());
							} catch (FileNotFoundException e) {
								// 未处理异常
								throw new UnsupportedOperationException(e);
							}
						}
					} catch (java.io.IOException e) {
						// 未处理异常
						throw new UnsupportedOperationException(e);
					}
				}
			} // while结束
		}
	}
}
