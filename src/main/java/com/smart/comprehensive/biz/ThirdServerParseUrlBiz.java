/*
 * Resolves play urls through a helper class loaded at run time from a dex file in the app's files
 * directory. On first use it loads the server class, creates one instance and starts it on port
 * 10000. The instance, class loader and log object are kept in static fields for every later call.
 * Each parseUrlByThird call then sets logging and the play-url port, passes in the url, options
 * map and context, and reads back the resolved url. resetThirdParseUrlObject derives a stop
 * address from that result and requests it on a new thread.
 */
package com.smart.comprehensive.biz;

import android.annotation.SuppressLint;
import android.content.Context;

import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.data.SteelDataType;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ThirdServerParseUrlBiz {

	/**
	 * Set by the first successful load; while it stays null, each call tries the load again.
	 */
	private static Object thirdParseUrlObject = null;
	public static Class<?> thirdParseUrlServer = null;
	private static DexClassLoader pathClassLoader = null;
	public static Class<?> logClass = null;
	private static Object logObject = null;
	/**
	 * Port the helper server is started on, separate from the per-call port argument.
	 */
	private static final int PORT = 10000;

	@SuppressLint("NewApi")
	public static String parseUrlByThird(String url, String port,
			Map<String, String> map, Context context) {
		// context is used before any check, so a null context throws here.
		Context applicationContext = context.getApplicationContext();
		// An empty url is returned unchanged without loading anything.
		if (SteelDataType.isEmpty(url)) {
			return url;
		}
		if (map == null) {
			map = new HashMap<String, String>();
		}
		// An empty port defaults to "20000".
		if(SteelDataType.isEmpty(port)){
			port ="20000";
		}
		String jarTargetPath = "/data/data/"
				+ applicationContext.getPackageName() + "/files/";
		if (thirdParseUrlObject == null) {
			String dexPath = jarTargetPath + "mediaplayer.dex";
			// Optimized dex output goes to a dex subfolder, which is created if missing; the
			// native library path is the app's lib directory.
			String dexOutputDir = jarTargetPath + "/dex/";
			File outPutFile = new File(dexOutputDir);
			if (!outPutFile.exists()) {
				outPutFile.mkdirs();
			}

			try {
				pathClassLoader = new DexClassLoader(dexPath, dexOutputDir,
						"/data/data/"
								+ applicationContext.getPackageName()
								+ "/lib/", ThirdServerParseUrlBiz.class
								.getClassLoader());
				thirdParseUrlServer = pathClassLoader
						.loadClass("com.smart.comprehensive.mediaplayer.Support_HttpServer");
				thirdParseUrlObject = thirdParseUrlServer.newInstance();
				Method startAction = thirdParseUrlServer.getMethod(
						"startServer", new Class[] { int.class });
				startAction.invoke(thirdParseUrlObject,
						ThirdServerParseUrlBiz.PORT);

				logClass = pathClassLoader
						.loadClass("com.smart.comprehensive.mediaplayer.DebugLog");
				logObject = logClass.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// If the load failed, the url passes through unchanged.
		if (thirdParseUrlServer == null || thirdParseUrlObject == null) {
			return url;
		}
		// The parameter types come from the runtime classes of url, map and the Object array. The
		// helper's setplayurl must therefore declare those exact types; a map of another class
		// fails the lookup, and the input url is returned.
		Class arrayclass[] = new Class[3];
		Object[] arr = new Object[] { applicationContext };
		arrayclass[0] = url.getClass();
		arrayclass[1] = map.getClass();
		arrayclass[2] = arr.getClass();

		try {
			Method startLogMethod = logClass.getMethod("setPrintLog",
					new Class[] { boolean.class });
			// Logging follows DebugUtil._NEED_LOG on every call.
			startLogMethod.invoke(logObject, DebugUtil._NEED_LOG);
			Method setPort = thirdParseUrlServer.getMethod("setplayurlport",
					new Class[] { int.class });
			setPort.invoke(thirdParseUrlObject, SteelDataType.getInteger(port));
			Method parseUrlAction = thirdParseUrlServer.getMethod(
					"setplayurl", arrayclass);
			parseUrlAction.invoke(thirdParseUrlObject, url, map, arr);
			Method getUrlAction = thirdParseUrlServer.getMethod("geturl",
					new Class[] {});
			Object retUrl = getUrlAction.invoke(thirdParseUrlObject,
					new Object[] {});
			// url is reassigned only here, so any exception before this point returns the input
			// url.
			url = (String) retUrl;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	public static void resetThirdParseUrlObject(Context context) {
		final Context mContext = context.getApplicationContext();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String stopurl = parseUrlByThird("http://stop", "", null, mContext);
				int index = stopurl.lastIndexOf("/");
				stopurl = stopurl.substring(0, index);
				stopurl+="/stopp2p";
				try {
					URL url = new URL(stopurl);
					url.openConnection().getInputStream().close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}
}
