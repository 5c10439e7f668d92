package com.smart.comprehensive.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置，保存在 "users" 文件中（MvApplication 直接读写的同一文件）
 */
public class SharedPreferenceUtil {
	public static final String SHARED_NAME = "users";
	private SharedPreferences msf;

	public SharedPreferenceUtil(Context context) {
		msf = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key) {
		return msf.getBoolean(key, false);
	}

	public void saveBoolean(String key, boolean value) {
		msf.edit().putBoolean(key, value).commit();
	}

	public String getString(String key) {
		return msf.getString(key, "");
	}

	public void saveString(String key, String value) {
		msf.edit().putString(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return msf.getInt(key, defValue);
	}

	public void saveInt(String key, int value) {
		msf.edit().putInt(key, value).commit();
	}

	public long getLong(String key) {
		return msf.getLong(key, 0);
	}

	public void saveLong(String key, long value) {
		msf.edit().putLong(key, value).commit();
	}
}
