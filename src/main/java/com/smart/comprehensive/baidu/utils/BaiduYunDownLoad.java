/*
 * Caches Baidu net-disk files on local storage and reports the outcome to an optional Handler.
 * getDownloadStream opens a response stream through BaiduHttpConnect. The two cacheBaiduData
 * overloads write either a Bitmap as PNG or the bytes of a stream to a file whose name
 * getBaiduFileName derives from the cache kind, fsid and server path. On success the caller's
 * handlerMsg is sent with the kind as arg1 and the bean as obj; on failure the partial file is
 * deleted and a DOWNLOAD_CONSTANT failure code is sent.
 */
package com.smart.comprehensive.baidu.utils;

import android.graphics.Bitmap;
import android.os.Handler;

import com.smart.comprehensive.baidu.bean.BaiduFileBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BaiduYunDownLoad {

	private Handler mHandler;

	public BaiduYunDownLoad(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Ends with a slash, so file names can be appended directly, as getDownloadPath does.
	 */
	public static final String CACHE_BAIDU_DATA_DIR = "/mnt/sdcard/com.garbetia/cache/baidu/";

	/**
	 * Returns null when the request throws or answers with status 400 or above.
	 */
	public InputStream getDownloadStream(String downloadpath) {
		BaiduHttpConnect connect = new BaiduHttpConnect();
		InputStream inputStream = null;
		boolean isconnect = connect.getResponseFromUrl(new PlayUrl(
				downloadpath, null));
		if (isconnect)
			inputStream = connect.getInputStream();
		return inputStream;
	}

	/**
	 * cacheDir must end with a separator, because the file name is appended to it directly.
	 */
	public void cacheBaiduData(String cacheDir, BaiduFileBean bean,
			int handlerMsg, Bitmap bp, int fileType) {
		String cachename = getBaiduFileName(bean, fileType);
		String cachePath = cacheDir + cachename;
		File file = new File(cachePath);
		File dirFile = new File(cacheDir);
		// An existing cache file, or a directory that cannot be created or accessed, ends the call
		// without any Handler message.
		if (file.exists())
			return;
		if (!dirFile.exists())
			dirFile.mkdirs();
		if (!dirFile.exists() || !dirFile.canRead() || !dirFile.canWrite())
			return;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			bp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			/* 写到本地 */
			if (baos != null) {
				if (!file.exists())
					file.createNewFile();
				FileOutputStream outstream = new FileOutputStream(file.getPath());
				outstream.write(baos.toByteArray());
				outstream.close();
			}
			if (mHandler != null)
				mHandler.obtainMessage(handlerMsg, fileType, -1, bean)
						.sendToTarget();
		} catch (Exception e) {
			if (file.exists())
				file.delete();
			if (mHandler != null) {
				// MP3 thumbnail failures carry the bean so the receiver can tell which item
				// failed, while every other kind sends DOWNLOAD_FAIL with no payload.
				if (fileType == BaiduConstant.DOWNLOAD_FILE_HOUZHUI.DOWNLOAD_MP3_THUMB) {
					mHandler.obtainMessage(
							BaiduConstant.DOWNLOAD_CONSTANT.DOWNLOAD_MP3_THUMB_FAIL,
							bean).sendToTarget();
				} else {
					mHandler.obtainMessage(
							BaiduConstant.DOWNLOAD_CONSTANT.DOWNLOAD_FAIL)
							.sendToTarget();
				}
			}
		} finally {
			if (baos != null)
				try {
					baos.flush();
					baos.close();
					baos = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	public void cacheBaiduData(String cacheDir, BaiduFileBean bean,
			int handlerMsg, InputStream bp, int fileType) {
		String cachename = getBaiduFileName(bean, fileType);
		String cachePath = cacheDir + cachename;
		File file = new File(cachePath);
		File dirFile = new File(cacheDir);
		if (file.exists())
			return;
		if (!dirFile.exists())
			dirFile.mkdirs();
		if (!dirFile.exists() || !dirFile.canRead() || !dirFile.canWrite())
			return;
		FileOutputStream outstream = null;
		try {
			// A null stream is turned into an IOException so it takes the same delete-and-notify
			// path; the input stream itself is not closed here.
			if (bp != null) {
				if (!file.exists())
					file.createNewFile();
				byte[] data = new byte[2 * 1024];
				int temp = 0;
				outstream = new FileOutputStream(file.getPath());
				while ((temp = bp.read(data, 0, data.length)) != -1) {
					outstream.write(data, 0, temp);
				}
			} else {
				throw new IOException("download stream is null");
			}
			if (mHandler != null)
				mHandler.obtainMessage(handlerMsg, fileType, -1, bean)
						.sendToTarget();
		} catch (Exception e) {
			if (file.exists())
				file.delete();
			if (mHandler != null) {
				if (fileType == BaiduConstant.DOWNLOAD_FILE_HOUZHUI.DOWNLOAD_MP3_THUMB) {
					mHandler.obtainMessage(
							BaiduConstant.DOWNLOAD_CONSTANT.DOWNLOAD_MP3_THUMB_FAIL,
							bean).sendToTarget();
				} else {
					mHandler.obtainMessage(
							BaiduConstant.DOWNLOAD_CONSTANT.DOWNLOAD_FAIL)
							.sendToTarget();
				}
			}
		} finally {
			if (outstream != null)
				try {
					outstream.flush();
					outstream.close();
					outstream = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	public String getDownloadPath(BaiduFileBean bean, int fileType) {
		return CACHE_BAIDU_DATA_DIR + getBaiduFileName(bean, fileType);
	}

	/*
	 * 这里计算文件的名称
	 */
	public String getBaiduFileName(BaiduFileBean bean, int fileType) {
		// Example: kind 1, fsid 42 and path "/a.jpg" give "1_", then the hashCode of "42_/a.jpg",
		// then ".png", and a negative hash adds a minus sign. Kinds 1 to 3 end in .png, kind 4
		// ends in .mp3, and any other kind gets no extension.
		String cachename = String.valueOf(fileType) + "_";
		cachename += (String.valueOf(bean.getmFsid()) + "_"
				+ bean.getBaiduServicePath()).hashCode();
		switch (fileType) {
		case BaiduConstant.DOWNLOAD_FILE_HOUZHUI.DOWNLOAD_IMAGE_THUMB:
		case BaiduConstant.DOWNLOAD_FILE_HOUZHUI.DOWNLOAD_IMAGE_BIG:
		case BaiduConstant.DOWNLOAD_FILE_HOUZHUI.DOWNLOAD_MP3_THUMB:
			cachename += ".png";
			break;
		case BaiduConstant.DOWNLOAD_FILE_HOUZHUI.DOWNLOAD_MP3_FILE:
			cachename += ".mp3";
		default:
			break;
		}
		return cachename;
	}
}
