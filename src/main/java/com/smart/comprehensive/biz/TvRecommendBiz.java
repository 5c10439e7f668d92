/*
 * Fetches the TV recommendation list on a background thread and loads a bitmap for each entry,
 * from the local image cache or the network. It then deletes cached image files no longer
 * referenced and stores the new list in the application object. Cached files are named by the
 * image url's hash code plus ".png", and the same hash string keys the bitmap map, which is how
 * stale files are found. Whatever the outcome, the thread sets WelcomeActivity's load flag and
 * broadcasts completion.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.smart.comprehensive.activity.WelcomeActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.TVRecommendModel;
import com.smart.comprehensive.utils.FileUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.util.SteelTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class TvRecommendBiz {

	private Context mContext;
	private MvApplication mvApplication;
	private GetTvHomeRecommendBiz mGetTvHomeRecommendBiz;
	private static final String TV_LOAD_IMAGE_PATH = "/data/data/com.garbetia/files/tvrecommend/image/";

	public TvRecommendBiz(Context mContext) {
		this.mContext = mContext;
		mvApplication = (MvApplication) mContext.getApplicationContext();
		mGetTvHomeRecommendBiz = new GetTvHomeRecommendBiz();
	}

	public void loadTvReCommend() {
		new Thread() {
			public void run() {

				LinkedList<TVRecommendModel> modellist = mGetTvHomeRecommendBiz.getHomeTvRecommendList(mContext, mvApplication);

				// A null or empty list leaves the previous list and the cached files untouched,
				// but completion is still signalled below.
				if (!SteelTools.isEmpty(modellist) && modellist.size() > 0) {

					HashMap<String, Bitmap> cacheImage = loadTvRecommendImage(modellist);

					if (modellist != null && modellist.size() > 0) {

						cleanTvRecommendCacheImage(cacheImage);

						LinkedList<TVRecommendModel> datas = mvApplication.getTvRecommendList();

						// Logs the size of the list being replaced, or -1 if there was none.
						VoiceLog.logInfo("thr size " + (datas != null ? datas.size() : -1));

						mvApplication.setTvRecommendList(modellist);

						cleanTvBitMapCache(cacheImage);

					}

				}

				WelcomeActivity.isLoadHomeTvRecommandDataComplete = true;
				mContext.sendBroadcast(new Intent("com.mv.load.tv.recommend.completed"));

			};
		}.start();
	}

	/**
	 * Runs after the new list is stored, and empties the map so it no longer holds the decoded
	 * bitmaps.
	 */
	private void cleanTvBitMapCache(HashMap<String, Bitmap> cacheImage) {

		Iterator<String> iter = cacheImage.keySet().iterator();

		while (iter.hasNext()) {

			String kry = iter.next();

			Bitmap bp = cacheImage.get(kry);

			if (bp != null) {

				if (bp.isRecycled()) {
					bp.recycle();
				}
			}
		}

		cacheImage.clear();

	}

	/**
	 * Returns the expected cache path only if that file exists; otherwise it returns null.
	 */
	public String getCacheTvRecommendImg(TVRecommendModel model) {

		String cachePath = getTvRecommendLocalSavePath(model);

		if (!new File(cachePath).exists()) {

			cachePath = null;
		}

		return cachePath;
	}

	private String getTvRecommendLocalSavePath(TVRecommendModel model) {
		// Example: an image url whose hashCode is -12345 maps to "-12345.png" under the image
		// directory; negative hashes keep their minus sign.
		return TV_LOAD_IMAGE_PATH + model.getImgurl().hashCode() + ".png";
	}

	private void cleanTvRecommendCacheImage(HashMap<String, Bitmap> lists) {

		ArrayList<String> fileNames = FileUtil.getFileList(TV_LOAD_IMAGE_PATH);

		if (fileNames != null && fileNames.size() > 0) {

			for (String names : fileNames) {

				// split takes a regular expression, so ".p" matches any character followed by p.
				// For a hash name like "-12345.png" that match is the ".p" before the extension,
				// which leaves "-12345". Any file whose name does not match a current key is
				// deleted.
				String imgName = names.split(".p")[0];

				if (!lists.containsKey(imgName)) {

					if (new File(TV_LOAD_IMAGE_PATH + names).exists()) {

						FileUtil.deleteFile(TV_LOAD_IMAGE_PATH + names);
					}

				}
			}
		}
	}

	/**
	 * For each entry: a cached file that decodes is used as is. A cached file that exists but
	 * fails to decode is fetched from the network again, without saving. A missing cached file is
	 * fetched and saved to the cache path. Map keys are the url hash as a string, so entries with
	 * equal urls share one key, and each value is stored as the loader returns it.
	 */
	public HashMap<String, Bitmap> loadTvRecommendImage(LinkedList<TVRecommendModel> lists) {

		HashMap<String, Bitmap> needCacheBitmap = new HashMap<String, Bitmap>();

		if (lists != null && lists.size() > 0) {

			for (TVRecommendModel items : lists) {

				String imgpath = items.getImgurl();

				Bitmap bp = null;
				String cachePath = getCacheTvRecommendImg(items);

				if (bp == null) {

					if (StringUtils.isNotEmpty(cachePath)) {

						bp = BitmapFactory.decodeFile(cachePath);

						if (bp != null) {

							needCacheBitmap.put("" + imgpath.hashCode(), bp);

						} else {
							// 本地存储图片不存在,需要从网络加载图片，并且重新加载。
							bp = HomeRecommendBiz.loadImageFromUrl(imgpath);

							needCacheBitmap.put("" + imgpath.hashCode(), bp);
						}

					} else {
						bp = HomeRecommendBiz.loadImageFromUrlAndSaveLocalThreeTime(imgpath,
								getTvRecommendLocalSavePath(items));

						needCacheBitmap.put("" + imgpath.hashCode(), bp);
					}
				} else {

					needCacheBitmap.put("" + imgpath.hashCode(), bp);
				}

			}

		}

		return needCacheBitmap;
	}

}
