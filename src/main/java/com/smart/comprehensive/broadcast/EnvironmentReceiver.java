/*
 * Reacts to storage media broadcasts by first recording the path from the intent's data URI, both
 * in preferences under "sdcardpath" and in FileUtil.SDCARD_PATH. It then branches on the action:
 * on removal it clears the cached program and offline data and broadcasts a no-list notice, and on
 * mount it starts a ReadVideoFileThread on a new thread.
 */
package com.smart.comprehensive.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.ReadVideoFileThread;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.FileUtil;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.torrevio.tools.data.SteelDataType;

public class EnvironmentReceiver extends BroadcastReceiver {  
	  
	private SharedPreferenceUtil pref;

    @Override    
    public void onReceive(Context context, Intent intent) {
    	// The preference helper is created on the first broadcast, from the receiving context.
    	if(pref == null)
    		pref = new SharedPreferenceUtil(context);
        //在这里可以对SD卡装载和卸载进行处理    
        String action = intent.getAction();
        // The path is saved before the action is checked, so every delivered action overwrites the
        // stored path.
        String path = intent.getData().getPath();
        pref.saveString("sdcardpath", path);
        FileUtil.SDCARD_PATH = path;
        DebugUtil.i("GGGGGGG", "==EnvironmentReceiver==action==="+action);
        if(action.equals(Intent.ACTION_MEDIA_REMOVED)){	
        	//存储卡被移除
        	if(!SteelDataType.isEmpty(CacheData.definedProgram)){
				  CacheData.definedProgram =null;;
			}
			if(!SteelDataType.isEmpty(CacheData.offLineMap)){
				  CacheData.offLineMap =null;;
			}
        	context.sendBroadcast(new Intent("com.garbetia.sdcard.NO_TVLIST"));
        }else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)){
        	// The file read runs on its own thread and is not awaited.
        	new Thread(new ReadVideoFileThread(context)).start();
        }
    }
  
}
