/*
 * Keeps one advertisement image per slot (login, MV player, TV player) in a local directory,
 * naming each file after the slot tag plus the hash code of the image URL, so a new URL yields a
 * new file name. The constructor picks and creates that directory, so both public entry points
 * rely on it being built first. checkAndLoadAdverImage finds slots whose current-URL file is
 * missing or undecodable, downloads those, records the new path in CacheData's advertisement map
 * and removes the slot's previous file. getAdvertisementImage only records whatever files are
 * already on disk.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.data.SteelDataType;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Map;

/**
 * 检测缓存目录中广告位图片，并将最新的从网络上获取的广告图片加入缓存中。
 * 缓存文件命名规则login_0000，mvplayer_0000,tvplayer_0000（后缀为图片地址的hashCode）
 */
public class CheckAndLoadAdvertImageBiz{
	public static final String TAG_IMAGE_LOGIN="login";
	public static final String TAG_IMAGE_MV_PLAYER="mvplayer";
	public static final String TAG_IMAGE_TV_PLAYER="tvplayer";
	private MvApplication mvApplication = null;
	
	private String advertisement_image_save_path=null;
	/**
	 * The application context is cast to MvApplication, which later supplies the login image URL;
	 * the save path must be set before the directory is created.
	 */
	public CheckAndLoadAdvertImageBiz(Context mContext) {
		mvApplication = (MvApplication) mContext.getApplicationContext();
		getLocalSaveDir(mContext);
		createImageDir();
	}
	/**
	 * 检测并加载广告位图片
	 * @param isCheckLogin 是否检测登陆界面的广告位
	 * @param isCheckTv 是否检测tv player页面的广告位
	 * @param isCheckMv 是否检测mv player页面的广告位
	 */
	public void checkAndLoadAdverImage(boolean isCheckLogin,boolean isCheckTv,boolean isCheckMv){
		//1检测缓存中不存在或者已经无法使用的广告位进行下载
		Map<String,String> needLoadImageMap=checkNeedLoadImage(isCheckLogin,isCheckTv,isCheckMv);
		// Listed after checkNeedLoadImage on purpose: undecodable files were already deleted
		// there, so this map holds only the files left over from earlier URLs.
		Map<String,String> localImageMap=getLocalImagePath();
		// An empty map means every requested slot already decodes from its current-URL file, so
		// nothing is downloaded or deleted.
		if(!SteelDataType.isEmpty(needLoadImageMap)){//之前的图片已经都能加载，则不需要在进行加载
			for(Map.Entry<String,String> tempNode:needLoadImageMap.entrySet() ){
				String tagName=tempNode.getKey();
				String imageUlr=tempNode.getValue();
				DebugUtil.i("GGGG","===checkAndLoadAdverImage tagName==="+tagName+"==imageUlr=="+imageUlr);
				String savePath=getImagePath(tagName,imageUlr);
				boolean result=false;
				// Up to three download attempts; the loop stops at the first success, and result
				// stays false if all three fail.
				for(int i=0;i<3;i++){
					result=HomeRecommendBiz.loadImageFromUrlAndSaveLocalOneTime(imageUlr,savePath);
					if(result){
						break;
					}
				}
				
				DebugUtil.i("GGGG","===checkAndLoadAdverImage loadImageFromUrl result==="+result);
				// On failure the CacheData entry and the old file are left untouched, so the
				// previous image stays usable.
				if(result){
					CacheData.getAdvertisementMap().put(tagName, savePath);
					//把本地的老文件删除
					if(localImageMap.containsKey(tagName)){
						String oldImagePath=localImageMap.get(tagName);
						DebugUtil.i("GGGG","===checkAndLoadAdverImage delete old file path==="+oldImagePath);
						File oldImage=new File(oldImagePath);
						// result is reused here only for logging the delete outcome; it no longer
						// reflects the download.
						result=oldImage.delete();
						DebugUtil.i("GGGG","===checkAndLoadAdverImage delete old file result==="+result);
					}
				}
				}
		}
	}
	/**
	 * Each enabled slot is kept only when its expected file does not decode, mapping tag to the
	 * URL to fetch; the slots are checked in the order login, MV, TV.
	 */
	private Map<String,String> checkNeedLoadImage(boolean isCheckLogin,boolean isCheckTv,boolean isCheckMv){
		 Map<String,String> needLoadImagePath=new HashMap<String, String>();
		if(isCheckLogin){//1检测登陆图片
			String imageUrl=mvApplication.getLoginImageUrl();
			String path=getImagePath(TAG_IMAGE_LOGIN,imageUrl);
			boolean imageExist=isImageExist(path);
			if(!imageExist){
				needLoadImagePath.put(TAG_IMAGE_LOGIN, imageUrl);
			}
		}
		if(isCheckMv){//2检测播放页面
			String imageUrl=CacheData.getMvPlayerImageUrl();
			String path=getImagePath(TAG_IMAGE_MV_PLAYER,imageUrl);
			boolean imageExist=isImageExist(path);
			if(!imageExist){
				needLoadImagePath.put(TAG_IMAGE_MV_PLAYER, imageUrl);
			}
		}
		if(isCheckTv){//tv player
			String imageUrl=CacheData.getTvPlayerImageUrl();
			String path=getImagePath(TAG_IMAGE_TV_PLAYER,imageUrl);
			boolean imageExist=isImageExist(path);
			if(!imageExist){
				needLoadImagePath.put(TAG_IMAGE_TV_PLAYER, imageUrl);
			}
		}
		DebugUtil.i("GGGG","==checkNeedLoadImage path=="+needLoadImagePath.toString());
		return needLoadImagePath;
	}
	private String getImagePath(String tagName,String url){
		// For example, tag "login" with a URL whose hash code is -123 gives "<dir>login_-123"; an
		// empty URL gives "<dir>login_" with nothing after the underscore.
		return advertisement_image_save_path+tagName+"_"+(SteelDataType.isEmpty(url)?"":url.hashCode());
	}
	private void getLocalSaveDir(Context mContext) {
		File file = new File("/mnt/sdcard");
        // External storage is used only when /mnt/sdcard exists and is writable; otherwise the
        // path falls back to the app's private data directory.
        if(file.exists()&&file.canWrite()) {
        	advertisement_image_save_path="/mnt/sdcard/"+"cache/"+mContext.getPackageName()+"/files/adv/image/";
        } else {
        	advertisement_image_save_path="/data/data/"+mContext.getPackageName()+"/files/adv/image/";
        }
        DebugUtil.i("GGGG","==adver getLocalSaveDir==="+advertisement_image_save_path);
    }
	public String getLocalSaveDir() {
        return advertisement_image_save_path;
    }
	/**
	 * 将本地缓存的广告图片路径放入缓存，准备使用
	 * @param isCheckLogin 是否加载登陆界面的广告位
	 * @param isCheckMv 是否加载mv player页面的广告位
	 * @param isCheckTv 是否加载tv player页面的广告位
	 */
	public void getAdvertisementImage(boolean isCheckLogin,boolean isCheckMv,boolean isCheckTv){
		// When a slot has no local file, get returns null and null is what is stored for that tag.
		Map<String,String> imageMap=getLocalImagePath();
		if(isCheckLogin){
			String url=imageMap.get(TAG_IMAGE_LOGIN);
				// The bitmap is decoded only to be logged; only the path is kept.
				Bitmap loginBitmap=BitmapFactory.decodeFile(url);
				CacheData.getAdvertisementMap().put(TAG_IMAGE_LOGIN, url);
				DebugUtil.i("GGGG","==getAdvertisementImage loginBm=="+loginBitmap);
		}
		if(isCheckMv){
			String url=imageMap.get(TAG_IMAGE_MV_PLAYER);
			Bitmap pauseBitmap=BitmapFactory.decodeFile(url);
			CacheData.getAdvertisementMap().put(TAG_IMAGE_MV_PLAYER, url);
			DebugUtil.i("GGGG","==getAdvertisementImage pauseBm=="+pauseBitmap);
		}
		if(isCheckTv){
			String url=imageMap.get(TAG_IMAGE_TV_PLAYER);
			Bitmap playerBitmap=BitmapFactory.decodeFile(url);
			CacheData.getAdvertisementMap().put(TAG_IMAGE_TV_PLAYER, url);
			DebugUtil.i("GGGG","==getAdvertisementImage playerBm=="+playerBitmap);
		}
		
	}
	private void createImageDir(){
		File dir = new File(advertisement_image_save_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
	}
	/**
	 * Reports true only for a regular file that BitmapFactory can decode; a file that fails to
	 * decode is deleted so that the slot counts as missing and gets downloaded again.
	 */
	private boolean isImageExist(String imagePath){
		if(SteelDataType.isEmpty(imagePath)){
			return false;
		}
		boolean isExist=false;
		File image=new File(imagePath);
		if(image.isFile()&&image.exists()){
			Bitmap b=BitmapFactory.decodeFile(imagePath);
			if(b!=null){
				isExist=true;
			}else{
				image.delete();
			}
		}
		return isExist;
	}
	private Map<String,String> getLocalImagePath(){
		Map<String,String> result=new HashMap<String,String>();
		File file = new File(advertisement_image_save_path);
		File[] subFile = file.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				// Prefix matching is enough to tell the three slots apart because no tag is a
				// prefix of another.
				if (filename.startsWith(TAG_IMAGE_LOGIN)
						|| filename.startsWith(TAG_IMAGE_MV_PLAYER)
						|| filename.startsWith(TAG_IMAGE_TV_PLAYER)) {
					return true;
				}
				return false;
			}
		});
		if(subFile!=null&&subFile.length>0){
			for(int i=0;i<subFile.length;i++){
				
				File iFile = subFile[i];
				Log.d("zhl", "文件名："+iFile.getName());
				// If several files share a prefix, each later one in the listing overwrites the
				// earlier, so only one path per tag is kept.
				if (iFile.getName().startsWith(TAG_IMAGE_LOGIN)) {
					result.put(TAG_IMAGE_LOGIN, iFile.getAbsolutePath());
				}else if(iFile.getName().startsWith(TAG_IMAGE_MV_PLAYER)){
                    result.put(TAG_IMAGE_MV_PLAYER, iFile.getAbsolutePath());
                }else if(iFile.getName().startsWith(TAG_IMAGE_TV_PLAYER)){
                    result.put(TAG_IMAGE_TV_PLAYER, iFile.getAbsolutePath());
                }
			}
		}
		DebugUtil.i("GGGG","===getLocalImagePath==result=="+result);
		return result;
	}
}
