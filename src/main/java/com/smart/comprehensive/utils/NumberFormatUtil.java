package com.smart.comprehensive.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.torrevio.tools.data.SteelDataType;

public class NumberFormatUtil
{
	/**
	 * 将字符串  **.**.**格式转换成int string 合如 1.2.3 转换后为123
	 * @param dotString
	 * @return
	 */
	public static String convertDotString2IntString(String dotString)
	{
		String result = null;
		if (!SteelDataType.isEmpty(dotString))
		{
			// Joins the pieces without dots, so "1.2.3" gives "123" and "1.10" gives "110".
			String[] arr = dotString.split("\\.");
			if (!SteelDataType.isEmpty(arr))
			{
				StringBuilder sBuilder = new StringBuilder();
				for (String str : arr)
				{
					sBuilder.append(str);
				}
				result = sBuilder.toString();
			}
		}
		return result;

	}

	/**
	 * 
	 * @param mContext
	 * @param packageName
	 * @param targetCode
	 * @return 已安装版本号减去targetCode的差, 未获取到包信息时为0
	 */
	public static int compareApkCode(Context mContext, String packageName,
			int targetCode)
	{
		int result = 0;
		try
		{
			PackageInfo pInfo = PackageUtil.getApkPackageInfo(mContext,
					packageName);
			if (pInfo != null)
			{
				int sourceCode = pInfo.versionCode;
				DebugUtil.i("GGGG", "====sourcecode====" + sourceCode);
				// Positive when the installed version is newer; stays 0 both when the codes are
				// equal and when the package is missing.
				result = sourceCode - targetCode;
			}
		}
		catch (Exception e)
		{
		}
		DebugUtil.i("GGGG", "====targetcode====" + targetCode);
		return result;

	}

	/**
	 * 对比两个***.**.**的大小关系
	 * @param sourceVersion
	 * @param targetVersion
	 * @return  大于0 sourceVersion 大于 targetVersion
	 * 
	 *  0 sourceVersion 等于 targetVersion
	 * 
	 *  小于0 sourceVersion 小于 targetVersion
	 */
	public static int compareApkVersion(String sourceVersion,
			String targetVersion)
	{
		int result = -1;
		String formatSource = convertDotString2IntString(sourceVersion);
		String formatTarget = convertDotString2IntString(targetVersion);
		DebugUtil.i("GGGG", "===formatSource==" + formatSource
				+ "==formatTarget==" + formatTarget);
		// A source that cannot be formatted is always treated as smaller, even when the target is
		// null as well.
		if (formatSource == null)
		{
			result = -1;
		}
		else
		{
			if (formatTarget == null)
			{
				result = 1;
			}
			else
			{
				if (formatSource != null && formatTarget != null)
				{
					// Compares each dot-separated part by its numeric value, so "1.10" versus "1.9"
					// gives a positive result, and "2" versus "10" gives a negative result.
					result = compareDotParts(sourceVersion, targetVersion);

					DebugUtil.i("GGGG", "===result===" + result);
				}
			}
		}
		return result;
	}

	private static int compareDotParts(String source, String target)
	{
		String[] sArr = source.split("\\.");
		String[] tArr = target.split("\\.");
		for (int i = 0; i < Math.max(sArr.length, tArr.length); i++)
		{
			String s = i < sArr.length ? sArr[i].replaceFirst("^0+", "") : "";
			String t = i < tArr.length ? tArr[i].replaceFirst("^0+", "") : "";
			int diff = s.length() != t.length() ? s.length() - t.length() : s.compareTo(t);
			if (diff != 0)
			{
				return diff;
			}
		}
		return 0;
	}
}
