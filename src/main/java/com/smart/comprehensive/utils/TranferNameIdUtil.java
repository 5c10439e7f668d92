/*
 * Converts between category names and string ids with two separate if chains. Any input that does
 * not match, null included, gives the empty string.
 */
package com.smart.comprehensive.utils;

public class TranferNameIdUtil 
{

	/**
	 * Both "记录" and "纪录片" give "256".
	 */
	public static String getIdByName(String name)
	{
		String result = "";
		if ("电影".equals(name))
		{
			result = "2";
		} else if ("电视剧".equals(name))
		{
			result = "4";
		} else if ("综艺".equals(name))
		{
			result = "8";
		} else if ("动漫".equals(name))
		{
			result = "16";
		} else if ("记录".equals(name) || "纪录片".equals(name))
		{
			result = "256";
		} else if ("广告".equals(name))
		{
			result = "512";
		} else if ("体育".equals(name))
		{
			result = "1024";
		} else if ("专辑".equals(name))
		{
			result = "2048";
		}
		return result;
	}
	
	
	
	/**
	 * This accepts more ids than getIdByName produces: "16384", "8192", "4096_4" and "4096_16"
	 * have no reverse mapping. "256" always comes back as "纪录片".
	 */
	public static String getNameById(String id)
	{
		String result = "";
		if ("2".equals(id))
		{
			result = "电影";
		} else if ("4".equals(id))
		{
			result = "电视剧";
		} else if ("8".equals(id))
		{
			result = "综艺";
		} else if ("16".equals(id))
		{
			result = "动漫";
		} else if ("256".equals(id))
		{
			result = "纪录片";
		} else if ("512".equals(id))
		{
			result = "广告";
		} else if ("16384".equals(id))
		{
			result = "音乐MV";
		} else if ("1024".equals(id))
		{
			result = "体育";
		} else if ("2048".equals(id))
		{
			result = "专辑";
		} else if ("8192".equals(id))
		{
			result = "公开课";
		} else if ("4096_4".equals(id))
		{
			result = "曲艺";
		} else if ("4096_16".equals(id))
		{
			result = "健康生活";
		}

		return result;
	}
}
