/*
 * Holds screen scale factors, shared across the process, measured against a 1280x720 design size,
 * and converts design pixel values, text sizes and layout params into device values. initData, or
 * resetInfo with an Activity, fills the static fields from the display metrics. Each autofit
 * method then multiplies by scaleX, scaleY or textSize, so calls made before that use the defaults
 * of 1. initData also records build fields and a low-memory flag. resetInfo reads the brand that
 * initData stored, so it needs initData to have run first for the MBX rounding to apply.
 */
package com.smart.comprehensive.autofit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.smart.comprehensive.utils.DebugUtil;

public class GetScreenSize {
	public static String brand;
	public static String model;
	public static String device;
	public static String company;
	public static int statusBarHeight;
	public static boolean isLowMem = false;
	/**
	 * Defaults that hold until initData or resetInfo overwrites them.
	 */
	public static int widthPixels = 1280;
	public static int heightPixels = 720;
	// 拉伸X,Y轴比例
	public static float scaleX = 1;
	public static float scaleY = 1;
	// 字体比例
	public static float textSize = 1;
	
	public static void initData(Context mContext) {
		brand = Build.BRAND;
		model = Build.MODEL;
		device = Build.DEVICE;
		company = Build.MANUFACTURER;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		float scaledDensity = dm.scaledDensity;
		int screenwidth = dm.widthPixels;
		int screenheight = dm.heightPixels;

		DebugUtil.i("GGGG", "screenwidth----" + screenwidth + "==screenheight=="+ screenheight);
		// A reported 1280x672 display is treated as 1280x720, which gives scale factors of exactly
		// 1.
		if (screenwidth==1280&&screenheight==672) {
			screenwidth = 1280;
			screenheight = 720;
		}
		widthPixels = screenwidth;
		heightPixels = screenheight;
		// Both axes are divided by the 1280x720 base, so a 1920x1080 display gives scaleX = scaleY
		// = 1.5.
		scaleX = (float) widthPixels / (float) 1280;
		scaleY = (float) heightPixels / (float) 720;
		DebugUtil.i("GGGG", "scale----" + scaleX);
		DebugUtil.i("GGGG", "scale----" + scaleY);
		DebugUtil.i("suifenglanmo", "==brand==" + brand+"==model=="+model+"==device=="+device+"==company=="+company);
		// Only for the MBX brand is scaleY rounded by changeScale; other brands keep the exact
		// ratio.
		if ("MBX".equals(brand)) {
			changeScale(scaleY);
		}
		// Text scale removes the system font density, since text sizes get scaledDensity applied
		// again. For example, scaleX 1.5 with scaledDensity 2 gives 0.75.
		textSize = scaleX / scaledDensity;
		isLowMemoryRunning(mContext);
	}
	/**
	 * 此方法判断当前可用内存是否低于100MB
	 */
	@SuppressLint("NewApi")
	private static void isLowMemoryRunning(Context mContext){
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo(); 
		am.getMemoryInfo(outInfo);
		long availMem = outInfo.availMem;
		DebugUtil.i("lanmo", "===availMem==="+availMem);
		// The threshold is 100 MB, or 104857600 bytes.
		boolean lowMemory = availMem < 1024 * 1024 * 100;
		isLowMem = lowMemory;
	}

	/**
	 * Rounds values just below a step up to that step, for example 1.4 to 1.5 or 2.9 to 3.0.
	 * Values on or between the listed ranges, such as 1.5 or 3.6, leave scaleY as it was. Any
	 * value above 3.8 becomes 4.0.
	 */
	public static void changeScale(float data) {
		if (data > 3.8) {
			scaleY = (float) 4.0;
		} else if (data > 3.3 && data < 3.5) {
			scaleY = (float) 3.5;
		} else if (data > 2.8 && data < 3.0) {
			scaleY = (float) 3.0;
		} else if (data > 2.3 && data < 2.5) {
			scaleY = (float) 2.5;
		} else if (data > 1.8 && data < 2.0) {
			scaleY = (float) 2.0;
		} else if (data > 1.3 && data < 1.5) {
			scaleY = (float) 1.5;
		} else if (data > 0.8 && scaleY < 1) {
			scaleY = (float) 1;
		}
	}
	public static float autofitText(float textValue) {
		return textValue * textSize;
	}
	public static float getTextSize() {
		return textSize;
	}
	public static int autofitX(int pixValue) {
		return (int) (scaleX * pixValue);
	}
	public static float autofitXfloat(float pixValue) {
		return scaleX * pixValue;
	}
	public static int autofitY(int pixValue) {
		return (int) (scaleY * pixValue);
	}
	public static float autofitYfloat(float pixValue) {
		return scaleY * pixValue;
	}

	public static float autofitX(float pixValue) {
		return scaleX * pixValue;
	}

	public static float autofitY(float pixValue) {
		return scaleY * pixValue;
	}
	public static double autofitX(double pixValue) {
		return scaleX * pixValue;
	}

	public static double autofitY(double pixValue) {
		return scaleY * pixValue;
	}
	
	/**
	 * Changes the given params in place and returns the same object. The special negative sizes
	 * (fill, match, wrap) are left unscaled. Fixed sizes and margins are scaled and truncated to
	 * int.
	 */
	public static ViewGroup.LayoutParams getAutoFitLayoutParams(ViewGroup.LayoutParams params) {
		int width = params.width;
		int height = params.height;
		if (width != ViewGroup.LayoutParams.FILL_PARENT
				&& width != ViewGroup.LayoutParams.MATCH_PARENT
				&& width != ViewGroup.LayoutParams.WRAP_CONTENT) {
			params.width = (int) (params.width * GetScreenSize.scaleX);
		}
		if (height != ViewGroup.LayoutParams.FILL_PARENT
				&& height != ViewGroup.LayoutParams.MATCH_PARENT
				&& height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			params.height = (int) (params.height * GetScreenSize.scaleY);
		}
		// A positive size that truncates to zero is kept at 1 pixel. For example, width 1 with
		// scaleX 0.5 gives 0, which becomes 1.
		if (width >=1 && params.width ==0) {
			params.width = 1;
		}
		if (height >= 1 && params.height ==0) {
			params.height = 1;
		}
		// Margins use the same axis factors as sizes and are truncated as well, so a left margin
		// of 1 at scaleX 0.5 becomes 0.
		if (params instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) params).leftMargin = (int) (((ViewGroup.MarginLayoutParams) params).leftMargin * GetScreenSize.scaleX);
			((ViewGroup.MarginLayoutParams) params).rightMargin = (int) (((ViewGroup.MarginLayoutParams) params).rightMargin * GetScreenSize.scaleX);
			((ViewGroup.MarginLayoutParams) params).topMargin = (int) (((ViewGroup.MarginLayoutParams) params).topMargin * GetScreenSize.scaleY);
			((ViewGroup.MarginLayoutParams) params).bottomMargin = (int) (((ViewGroup.MarginLayoutParams) params).bottomMargin * GetScreenSize.scaleY);
		}
		return params;
	}
	/**
	 * 此方法根据厂商判断是否需要重新设置屏幕信息
	 */
	public static boolean isResetFrameInfo(Window window){
		boolean status = false;
		String brand = android.os.Build.MANUFACTURER;
		// Matches against the manufacturer string, not the brand field used elsewhere in this
		// class.
		if(brand.contains("Hisilicon")){
			status = true;
		}
		return status;
	}
	/**
	 * 此方法用来获取底部虚拟返回键的高度
	 */
	public static int getNavigationBarHeight(Activity mActivity){
		Resources resources = mActivity.getResources();
		  // Looks up the platform's navigation_bar_height dimension by name and converts it to
		  // whole pixels.
		  int resourceId = resources.getIdentifier("navigation_bar_height","dimen", "android");
		  int height = resources.getDimensionPixelSize(resourceId);
		 return height; 
	}
	/**
	 * 此方法用来重新设置屏幕信息
	 */
	public static void resetInfo(Activity mActivity){
		DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
		float scaledDensity = dm.scaledDensity;
		int screenwidth = dm.widthPixels;
		int screenheight = dm.heightPixels;

		DebugUtil.i("GGGG", "screenwidth----" + screenwidth + "==screenheight=="+ screenheight);
		if (screenwidth==1280&&screenheight==672) {
			screenwidth = 1280;
			screenheight = 720;
		}
		widthPixels = screenwidth;
		int realHight = getScreentHeight(mActivity);
		// Uses the metrics height only when the full-screen height is not positive.
		heightPixels = realHight > 0? realHight : screenheight;
		scaleX = (float) widthPixels / (float) 1280;
		scaleY = (float) heightPixels / (float) 720;
		DebugUtil.i("GGGG", "scale----" + scaleX);
		DebugUtil.i("GGGG", "scale----" + scaleY);
		DebugUtil.i("GGGG", "==brand==" + brand);
		if ("MBX".equals(brand)) {
			changeScale(scaleY);
		}
		textSize = scaleX / scaledDensity;
	}
	
	/**
	 * 此方法获取屏幕尺寸heightPixels
	 */
	public static  int getScreentHeight(Activity mActivity){
		  WindowManager windowManager  = mActivity.getWindowManager();// 窗口管理者
		  Display display = windowManager.getDefaultDisplay();
		  DisplayMetrics dm = new DisplayMetrics();// 创建了一张白纸
		  display.getMetrics(dm);
		  int heightPixels = dm.heightPixels;
		  // includes window decorations (statusbar bar/menu bar)
		  if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17){
		   try {
		    heightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
		   } catch (Exception e) {
		    // 获取失败时保留默认高度
		   }
		  }
		  // includes window decorations (statusbar bar/menu bar)
		  else if (Build.VERSION.SDK_INT >= 17){
		   try {
		    Point realSize = new Point();
		    Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
		    heightPixels = realSize.y;
		   } catch (Exception ex) {
		    // 获取失败时保留默认高度
		   }
		  }

		  return heightPixels;
	}

}
