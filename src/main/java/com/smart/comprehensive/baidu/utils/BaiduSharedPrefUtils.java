/*
 * Opens a private SharedPreferences file by name and creates one Editor up front; changes made
 * through getEdit persist only once the caller commits them.
 */
package com.smart.comprehensive.baidu.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class BaiduSharedPrefUtils {
	private Context mContext;
	private SharedPreferences msf;
	private SharedPreferences.Editor edit;
	public BaiduSharedPrefUtils(Context context,String sharedName){
		this.mContext = context;
		msf = mContext.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
		edit = msf.edit();
	}

	public SharedPreferences getSharedPreferences(){
		return msf;
	}
	
	public SharedPreferences.Editor getEdit(){
		return edit;
	}
	
}
