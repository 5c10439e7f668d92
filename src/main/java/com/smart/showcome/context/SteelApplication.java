/*
 * Builds the list of usable showcome resource directories and sets permissions on directories it
 * creates. getShowcomePaths checks two fixed locations and a showcome/resource folder under each
 * storage volume whose path contains "SD", creating each one through isWRPath. It records a
 * [PATH][...][OK]/[FAILED] trace that goes to the log and to SteelShowComeVerify. chmodDir and
 * chmodDefauleDir run chmod as separate processes on directories created during the call, then
 * pause two seconds. All members are static and the class cannot be instantiated.
 */
package com.smart.showcome.context;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.storage.StorageManager;

import com.smart.comprehensive.log.VoiceLog;
import com.smart.showcome.verify.SteelShowComeVerify;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description: 提供在应用中的特殊处理类
 */
public final class SteelApplication
{

    /**
     * Description: 构造方法
     */
    private SteelApplication()
    {

        // nothing
    }

    /**
     * Description:获取文件路径信息
     * @param context 上下文环境
     * @return 文件路径信息
     */
    public static String[] getVolumePaths(Context context)
    {
        // Casts the STORAGE_SERVICE result to StorageManager and returns its volume mount paths as
        // given.
        return ((StorageManager) context.getSystemService(Context.STORAGE_SERVICE)).getVolumePaths();
    }

    /**
     * Description:获取可用的showcome资源目录
     * @param context 上下文环境
     * @return 可用的资源目录集合
     */
    @SuppressLint("SdCardPath")
	public synchronized static List<String> getShowcomePaths(Context context)
    {
        // sb gets one [PATH][dir][OK] or [FAILED] entry per candidate in check order; folders
        // keeps only the paths that passed, in that same order.
        StringBuilder sb = new StringBuilder();
        List<String> folders = new ArrayList<String>();
        if (folders.size() == 0)
        {
            File pathLocalLog = null;
			// 目录原本不存在时，创建后chmod755
            pathLocalLog = new File("/data/data/com.garbetia/showcome/resource");
			// Existence is sampled before isWRPath creates the directory, so canchmod is false
			// only when the directory was missing, and only then is the directory chain chmodded.
			boolean canchmod = pathLocalLog.exists() && pathLocalLog.isDirectory();
            sb.append("[PATH][").append(pathLocalLog.getAbsolutePath()).append("]");
            if(isWRPath(pathLocalLog)){
            	folders.add(pathLocalLog.getAbsolutePath());
            	if(!canchmod){
            		chmodDir(pathLocalLog.getAbsolutePath());
            	}
            	
            	sb.append("[OK]");
            }else{
            	sb.append("[FAILED]");
            }
            
            pathLocalLog = new File("/mnt/private/showcome/resource");
            sb.append("[PATH][").append(pathLocalLog.getAbsolutePath()).append("]");
            if(isWRPath(pathLocalLog)){
            	folders.add(pathLocalLog.getAbsolutePath());
            	sb.append("[OK]");
            }else{
            	sb.append("[FAILED]");
            }

			// 在SD根目录下
            String[] volumepaths = getVolumePaths(context);

            // A volume qualifies when "SD" appears after the first character of its upper-cased
            // path: "/mnt/sdcard" becomes "/MNT/SDCARD" with index 5, so it passes. A path without
            // SD gives -1 and is logged as [FAILED] with no directory attempt.
            for (String storagePath : volumepaths)
            {
				// 如果是SD卡的路径
                if (storagePath.toUpperCase(Locale.getDefault()).indexOf("SD") > 0)
                {
                    pathLocalLog = new File(storagePath, "showcome/resource");
                    sb.append("[PATH][").append(pathLocalLog.getAbsolutePath()).append("]");
                    if(isWRPath(pathLocalLog)){
                    	folders.add(pathLocalLog.getAbsolutePath());
                    	sb.append("[OK]");
                    }else{
                    	sb.append("[FAILED]");
                    }
                }else{
                	sb.append("[PATH][").append(storagePath).append("]").append("[FAILED]");
                }
            }
        }
        VoiceLog.logInfo("STEEL-CHINA", "getShowcomePaths", sb.toString());

        // The same trace string that was logged is stored in the SteelShowComeVerify singleton.
        SteelShowComeVerify.getInstance().setPathStr(sb.toString());
        return folders;
    }
    
    /**
     * 创建目录并判断其是否可用
     * @param fdir 目录
     * @return 目录存在且为文件夹时返回true
     */
    private static boolean isWRPath(File fdir){
        StringBuilder sb = new StringBuilder();
        boolean canread = false;
        // The mkdirs result is not used; the check afterward decides. An already existing
        // directory counts as usable, and a regular file at that path fails.
        fdir.mkdirs();
        canread = fdir.exists() && fdir.isDirectory();
        sb.append("[PATH][").append(fdir.getAbsolutePath()).append(canread?"][OK]":"][FAILED]");
        VoiceLog.logInfo("STEEL-CHINA", "isWRPath", sb.toString());
        return canread;
    }
    
	private static void chmodDir(String dataPath) {
        try {
            String curchmoddir = dataPath;
            // Walks from the target up to the root. For "/x/y/z" it runs chmod 755 on /x/y/z, then
            // o+x on /x/y, /x and /, stopping when getParent of "/" returns null.
            while(curchmoddir!=null){
                String[] command = {"chmod", curchmoddir.equals(dataPath) ? "755" : "o+x", curchmoddir};
                ProcessBuilder builder = new ProcessBuilder(command);
                // start() launches chmod without waiting for it or reading its exit status; only
                // exceptions thrown while starting or sleeping reach the catch.
                builder.start();
                curchmoddir = new File(curchmoddir).getParent();
            }
            // The sleep runs once after all processes are launched, and a caller of
            // getShowcomePaths blocks for it.
            Thread.sleep(2000);
        } catch (Exception e) {
            VoiceLog.logInfo("STEEL-CHINA",
                    "chmodDataDir", "chmod data failed", "ERROR", e.toString());
        }
    }
	
	@SuppressLint("SdCardPath")
	public static void chmodDefauleDir(){
		List<String> dirs = new ArrayList<>();
		// Each of the five fixed directories is created only when it is not already a directory.
		// Only directories created here are queued for chmod 755; parents made by mkdirs along the
		// way are not queued.
		if(!new File("/data/data/com.garbetia/download").isDirectory()) {
			new File("/data/data/com.garbetia/download").mkdirs();
			dirs.add("/data/data/com.garbetia/download");
		}
		if(!new File("/data/data/com.garbetia/showcome").isDirectory()) {
			new File("/data/data/com.garbetia/showcome").mkdirs();
			dirs.add("/data/data/com.garbetia/showcome");
		}
		if(!new File("/data/data/com.garbetia/showcome/resource").isDirectory()) {
			new File("/data/data/com.garbetia/showcome/resource").mkdirs();
			dirs.add("/data/data/com.garbetia/showcome/resource");
		}
		if(!new File("/mnt/sdcard/showcome/download").isDirectory()) {
			new File("/mnt/sdcard/showcome/download").mkdirs();
			dirs.add("/mnt/sdcard/showcome/download");
		}
		if(!new File("/mnt/internal_sd/showcome/download").isDirectory()) {
			new File("/mnt/internal_sd/showcome/download").mkdirs();
			dirs.add("/mnt/internal_sd/showcome/download");
		}
		try {
			// When nothing was created, no process starts and no sleep occurs; only a log line
			// records it.
			if(dirs.size() > 0) {
				int size = dirs.size();
				String dataPath;
				for(int i=0;i<size;i++) {
					dataPath = dirs.get(i);
					String[] command = {"chmod", "755", dataPath};
					ProcessBuilder builder = new ProcessBuilder(command);
					builder.start();
				}
				Thread.sleep(2000);
				VoiceLog.logInfo("STEEL-CHINA", "SteelApplication.chmodDefauleDir", "chmodDefauleDir success");
			} else {
				VoiceLog.logInfo("STEEL-CHINA", "SteelApplication.chmodDefauleDir", "chmodDefauleDir no dir");
			}
		} catch (Exception e) {
			VoiceLog.logError("STEEL-CHINA",
					"SteelApplication.chmodDefauleDir", "chmod data failed", "ERROR", e.toString());
		}
	}
}
