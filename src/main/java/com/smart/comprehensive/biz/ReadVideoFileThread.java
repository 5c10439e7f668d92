/*
 * Loads channel and program lists from files into CacheData on whatever thread runs it. Without a
 * path, it finds a storage root that holds the defined or offline list files, caches both lists,
 * then notifies the Handler and broadcasts an update. With a path, it parses that single file into
 * the channel cache through setSafaChannel and sends no notice.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.FileUtil;
import com.torrevio.tools.data.SteelDataType;

import java.io.File;

public class ReadVideoFileThread implements Runnable{
	private Handler mHandler = null;
	private Context context = null;
	/**
	 * When set, run reads this file alone instead of searching storage.
	 */
	private String shafaChannelPath = null;
	
	public ReadVideoFileThread() {
		
	}
	
	public ReadVideoFileThread(Context context) {
		this.context = context;
	}
	
	public ReadVideoFileThread(Context context, String shafaPath) {
		this.context = context;
		shafaChannelPath = shafaPath;
	}

	/**
	 * This constructor leaves context null, so no broadcast is sent; the Context constructors
	 * leave the handler null, so no message is sent.
	 */
	public ReadVideoFileThread(Handler handler) {
		mHandler = handler;
	}
	
	@Override
	public void run() {
		if(SteelDataType.isEmpty(shafaChannelPath)){
			// The search runs only while the static FileUtil.SDCARD_PATH is empty. The first root
			// holding either list file is stored there and reused by later runs.
			if(SteelDataType.isEmpty(FileUtil.SDCARD_PATH)){
				for(String sdpath : FileUtil.sdcardPaths){
					File sdFile = new File(sdpath);
					if(sdFile.exists()){
						File[] files = sdFile.listFiles();
						
						// Roots that list no files are skipped.
						if(SteelDataType.isEmpty(files)){//files下为空
							continue;
						}
						
						String defined = FileUtil.getPath(sdpath, FileUtil.TVLIST_DEFINED_PATH);
						String offline = FileUtil.getPath(sdpath, FileUtil.TVLIST_OFFLINE_PATH);
						defined = SteelDataType.isEmpty(defined)?"":defined;
						offline = SteelDataType.isEmpty(offline)?"":offline;
						if(new File(defined).exists()||new File(offline).exists()){
							FileUtil.SDCARD_PATH = sdpath;
							break;
						}
					}
				}
			}
			
			// If no root matched, these paths are built from SDCARD_PATH as it stands.
			String definedPath = FileUtil.getPath(FileUtil.SDCARD_PATH, FileUtil.TVLIST_DEFINED_PATH);
			String offlinePath = FileUtil.getPath(FileUtil.SDCARD_PATH, FileUtil.TVLIST_OFFLINE_PATH);
			if(!SteelDataType.isEmpty(definedPath)){
				CacheData.setDefinedVideo(FileUtil.getAllProgramModel(definedPath, FileUtil.TVLIST_DEFINED_PATH, false));
			}
			if(!SteelDataType.isEmpty(offlinePath)){
				CacheData.setOffLineVideo(FileUtil.getOffLineList(offlinePath, FileUtil.TVLIST_OFFLINE_PATH));
			}
			
			// Message 100035 is sent only after both caches have been set.
			if(mHandler != null){
				mHandler.sendEmptyMessage(100035);
			}
			
			if(!SteelDataType.isEmpty(context)){
				context.sendBroadcast(new Intent("com.garbetia.sdcard.UPDATE_TVLIST"));
			}
		}else{
			File file = new File(shafaChannelPath);
			DebugUtil.i("GGGGG", "===file.getParent()==="+file.getParent()+"/===filename==="+file.getName());
			// The parent directory, with a trailing slash, and the file name are passed
			// separately; the final true differs from the false used for the defined list above.
			CacheData.setSafaChannel(FileUtil.getAllProgramModel(file.getParent()+"/", file.getName(), true));
			DebugUtil.i("GGGGGG", "==ReadVideoFileThread=setSafaChannel=");
		}
		
		
	}
}
