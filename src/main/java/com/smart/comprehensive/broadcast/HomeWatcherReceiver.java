package com.smart.comprehensive.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.utils.DebugUtil;

/**
 * 监听 home 键和最近任务键（系统关闭对话框的广播），回调 IHomeWatcherCallBack
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

	private IHomeWatcherCallBack mCallBack;

	public HomeWatcherReceiver(IHomeWatcherCallBack callBack) {
		mCallBack = callBack;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			DebugUtil.i("HomeWatcherReceiver", "==reason==" + reason);
			if ((SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) || SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason))
					&& mCallBack != null) {
				mCallBack.homeCallBack(reason);
			}
		}
	}

	public static void registerHomeKeyReceiver(Context context, HomeWatcherReceiver receiver) {
		context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public static void unregisterHomeKeyReceiver(Context context, HomeWatcherReceiver receiver) {
		if (receiver == null) {
			return;
		}
		try {
			context.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// 未注册
		}
	}
}
