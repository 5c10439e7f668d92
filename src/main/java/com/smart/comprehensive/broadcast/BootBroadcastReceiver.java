/*
 * On boot completion, refreshes device data, zeroes the childtimes and canplay counters, and, only
 * when the bootset preference is 1, opens a welcome activity in another package with extras naming
 * a video playback activity.
 */
package com.smart.comprehensive.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.smart.comprehensive.biz.DeviceCheckBiz;
import com.smart.comprehensive.utils.DebugUtil;

/**
 * 开机自动启动
 *
 */
public class BootBroadcastReceiver extends BroadcastReceiver {
	static final String action_boot = "android.intent.action.BOOT_COMPLETED";
	@Override
	public void onReceive(Context context, Intent intent) {
		// The same private "users" file that save() writes, so the bootset flag
		// and the reset counters share one store.
		SharedPreferences settings = context.getSharedPreferences("users", Context.MODE_PRIVATE);
		// Defaults to 0 when never written, so auto-launch stays off unless something stored 1.
		int setDataInt=settings.getInt("bootset", 0);
		// Intents with no action, or any other action, do nothing.
		if (intent.getAction()!=null&&intent.getAction().equals(action_boot)) {
			DeviceCheckBiz.GetAllSubData(context);
			save(0,"childtimes",context);
			save(0,"canplay",context);
			if(setDataInt==1)
			{
				try {
					Intent intentLanch = new Intent();
					intentLanch.setClassName("com.garbetia", "com.smart.comprehensive.activity.WelcomeActivity");
					intentLanch.putExtra("isExport", true);
					intentLanch.putExtra("className", "com.smart.comprehensive.activity.TVPlayVideoActivity");
					// NEW_TASK is needed because a receiver's context is not an activity.
					intentLanch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					context.startActivity(intentLanch);
				} catch (Exception e) {
					DebugUtil.i("AAAA","START:com.garbetia："+e);
				}
			}
		}
	}

	/**
	 * 数据存储
	 */
	private void save(Object curPos,String needStoreString,Context c) {
		SharedPreferences mySharedPreferences = c.getSharedPreferences("users",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// Only Integer and String values are stored; other types commit an empty edit.
		if(curPos instanceof Integer)
			editor.putInt(needStoreString, (Integer)curPos);
		else if(curPos instanceof String)
			editor.putString(needStoreString, (String)curPos);
		// commit writes synchronously, before onReceive returns.
		editor.commit();
	}
}
