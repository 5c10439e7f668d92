/*
 * Saves, clears and restores the Baidu login in the private "baidu" preferences file, moving the
 * cookie and login token between that file and the static fields of BaiduYunBiz. saveLoginInfo
 * sets the remember flag and stores the user name, password, cookie and token. checkBaiduLogin
 * copies a stored cookie and token back into BaiduYunBiz, and cleanLoginInfo removes all five
 * keys.
 */
package com.smart.comprehensive.baidu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.comprehensive.baidu.biz.BaiduYunBiz;
import com.smart.comprehensive.utils.StringUtils;

public class BaiduShareUtils {
	
	
	public static void saveLoginInfo(String username,String psw,Context mContext){
		BaiduSharedPrefUtils sutils = new BaiduSharedPrefUtils(mContext, "baidu");
		SharedPreferences.Editor edit = sutils.getEdit();
		edit.putInt(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_RECOMMEND, BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_RECOMMEND_PSW);
		edit.putString(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_USERNAME,username);
		edit.putString(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_PASSWARD,psw);
		// Reads BaiduYunBiz's current cookie and token, so call this only after the login has set
		// them.
		edit.putString(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_COOKIE,BaiduYunBiz.cookie);
		edit.putString(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_LOGIN_TOKEN, BaiduYunBiz.login_token);
		edit.commit();
	}
	
	public static void cleanLoginInfo(Context mContext){
		BaiduSharedPrefUtils sutils = new BaiduSharedPrefUtils(mContext, "baidu");
		SharedPreferences.Editor edit = sutils.getEdit();
		edit.remove(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_RECOMMEND);
		edit.remove(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_USERNAME);
		edit.remove(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_PASSWARD);
		edit.remove(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_COOKIE);
		edit.remove(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_LOGIN_TOKEN);
		edit.commit();
	}
	
	
	
	/**
	 * Returns true only when the remember flag equals 1 and both the cookie and the token are
	 * non-empty; otherwise BaiduYunBiz is left unchanged. After cleanLoginInfo the flag reads as
	 * its default 0, so this returns false.
	 */
	public static boolean checkBaiduLogin(Context mContext){
		boolean isReBaiduLogin = false;
		BaiduSharedPrefUtils bsf = new BaiduSharedPrefUtils(mContext, "baidu");
		SharedPreferences msf = bsf.getSharedPreferences();
		int isRecommend = msf.getInt(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_RECOMMEND, BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_NOT_RECOMMEND_PSW);
		
		if(isRecommend==BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_RECOMMEND_PSW){
			String cookie = msf.getString(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_COOKIE, null);
			String token = msf.getString(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_LOGIN_TOKEN, null);
			if(StringUtils.isNotEmpty(cookie)&&StringUtils.isNotEmpty(token)){
				BaiduYunBiz.cookie = cookie;
				BaiduYunBiz.login_token = token;
				isReBaiduLogin = true;
			}
		}
		return isReBaiduLogin;
	}

}
