package com.smart.comprehensive.service;

/**
 * Background threads of the app's service as Android runs them. The device check that ReadyToAppService starts runs
 * on its own thread and ends by reading the running task: a test waits for it, so that it does not end in the next
 * test, where no task runs. The service stops an earlier heartbeat thread with Thread.stop(), which Android refuses
 * (UnsupportedOperationException, caught by the caller) while the JVM kills the thread with ThreadDeath, which the
 * app's crash handler would take for a crash and close every screen: as on Android, that death is no crash.
 */
public class DeviceCheckThreads {

	public static void await() throws InterruptedException {
		final Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
		if (app != null && !(app instanceof AsOnAndroid)) {
			Thread.setDefaultUncaughtExceptionHandler(new AsOnAndroid(app));
		}
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (frame.getClassName().equals("com.smart.comprehensive.biz.DeviceCheckBiz")) {
					thread.join(10000);
					break;
				}
			}
		}
	}

	private static class AsOnAndroid implements Thread.UncaughtExceptionHandler {
		private final Thread.UncaughtExceptionHandler app;

		AsOnAndroid(Thread.UncaughtExceptionHandler app) {
			this.app = app;
		}

		public void uncaughtException(Thread thread, Throwable ex) {
			if (!(ex instanceof ThreadDeath)) {
				app.uncaughtException(thread, ex);
			}
		}
	}
}
