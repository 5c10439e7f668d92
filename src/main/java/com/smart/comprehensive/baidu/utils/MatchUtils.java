/*
 * Static helpers that cut a substring out of Baidu page text by start and end markers, plus checks
 * on the shape of a user name.
 */
package com.smart.comprehensive.baidu.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 百度网盘的文件或者数据格式匹配
 */
public class MatchUtils {

	
	/**
	 * 解析百度网盘数据
	 */
	public static String baiduMatch(String source,
			String startTag,String endTag) {
		// The tags act as regular expressions because String.split treats them so. Example: with
		// source "a<b>c</b>d" and tags "<b>" and "</b>", the first split keeps "c</b>d" and the
		// second keeps "c". A missing start tag leaves "", and a null end tag keeps everything
		// after the start tag.
		Object result = "";
		if(source.indexOf(startTag) > -1)
			result = source.split(startTag)[1].trim();
		if(endTag != null)
			if(((String)result).indexOf(endTag) > -1){
				result = ((String)result).split(endTag)[0].trim();
			}
		return ((String)result);
	}
	
	
	/**
	 * 判断是否为合法的用户名 
	 */
	public boolean isLegalUsername(String userName){
		if(!isNumberLegal(userName)&&!isEmailLegal(userName)&&isLegalAccount(userName))return true;
		return false;
	}
    
	/**
	 * 判断是否为数字
	 */
    public boolean isNumberLegal(String username) {

        // The pattern also matches the empty string, so "" counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");

        Matcher match = pattern.matcher(username);

        if (match.matches() == false) {

            return false;

        } else {

            return true;

        }

    }
    
    /**
	 * 判断是否为email
	 */
    public boolean isEmailLegal(String userName){
        Pattern emailPattern = Pattern
                .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

        Matcher matcher = emailPattern.matcher(userName);

        return matcher.find();
    }
    
    /**
	 * 判断是否为字母、数字、下划线
	 */
    public boolean isLegalAccount(String userName){
    	if(userName.matches("/^([A-Za-z0-9_])*$"))return false;
    	return true;
    }
	
	
}
