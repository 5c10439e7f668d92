/*
 * Gives the whole process one static logger that writes system-*.log files under ./logs/ through a
 * single ValvilinLog whose thread is named LOG-THREAD.
 */
package com.valvilin.base.log;

public class ValvilinLogger {

	private static final String LOG_FILE_PATH = "./logs/";
	private static final String LOG_FILE_NAME = "system";
	private static final ValvilinLog LOGGER = new ValvilinLog(LOG_FILE_PATH, LOG_FILE_NAME, "LOG-THREAD");
	static {
		// Size 0 selects the 20 MB default, and files switch at least every 24 hours.
		LOGGER.openLogger(0, 24 * 60 * 60 * 1000);
	}

	private ValvilinLogger() {
	}

	public static void logInfo(String... message) {
		LOGGER.logInfo(message);
	}

	public static void logError(String... message) {
		LOGGER.logError(message);
	}

}
