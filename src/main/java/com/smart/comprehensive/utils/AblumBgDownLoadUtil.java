/*
 * A process-wide singleton that downloads bitmaps on a three-thread pool and caches them as soft
 * references in a synchronized map keyed by mvid. loadDrawable queues a download and returns at
 * once. getDrawable is a non-blocking lookup that gives null until the download has stored a
 * result, or after the garbage collector clears it. loadImageFromUrl fetches synchronously on the
 * caller's thread and does not touch the cache.
 */
package com.smart.comprehensive.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AblumBgDownLoadUtil {
	private static AblumBgDownLoadUtil mAblumBgDownLoadUtil;
	/**
	 * Soft references let the garbage collector reclaim bitmaps under memory pressure. Keys are
	 * whatever loadDrawable received as mvid.
	 */
	public Map<String, SoftReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	ExecutorService mExcService = Executors.newFixedThreadPool(3);

	public static AblumBgDownLoadUtil getAblumBgDownLoadUtil() {
		if (mAblumBgDownLoadUtil == null) {
			mAblumBgDownLoadUtil = new AblumBgDownLoadUtil();
		}
		return mAblumBgDownLoadUtil;
	}

	public Bitmap getDrawable(final String imageUrl) {
		Bitmap mDrable = null;
		// Lookup uses the argument as the key. To find a loaded bitmap, pass the same mvid that
		// loadDrawable was given.
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
			if (softReference.get() != null) {
				mDrable = softReference.get();
			}
		}
		return mDrable;
	}

	public void loadDrawable(final String imageUrl, final String mvid) {
		// submit stores any exception thrown by run in the returned Future, which is not kept. A
		// failed download therefore just leaves no entry. If decodeStream cannot decode the data
		// it returns null, and the stored reference then yields null.
		mExcService.submit(new Runnable() {

			@Override
			public void run() {
				try {
					Bitmap mBitmap = BitmapFactory.decodeStream(new URL(imageUrl).openStream());
					// Runs on a pool thread and writes to a synchronized map that other threads
					// also read.
					imageCache.put(mvid, new SoftReference<Bitmap>(mBitmap));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});

	}

	protected Drawable loadImageFromUrl(String imageUrl) {
		try {
			return Drawable.createFromStream(new URL(imageUrl).openStream(), "image.png");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
