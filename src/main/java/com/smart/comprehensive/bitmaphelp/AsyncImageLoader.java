package com.smart.comprehensive.bitmaphelp;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.smart.comprehensive.utils.DebugUtil;

/**
 * 异步加载网址上的图片，结果用软引用缓存，加载结束在主线程回调（失败时 bitmap 为 null）
 */
public class AsyncImageLoader {
	private Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private ExecutorService mExcService = Executors.newFixedThreadPool(2);
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		public void imageLoaded(Bitmap imageDrawable, String imageUrl);
	}

	public void loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		synchronized (imageCache) {
			SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
			Bitmap cached = softReference == null ? null : softReference.get();
			if (cached != null && !cached.isRecycled()) {
				imageCallback.imageLoaded(cached, imageUrl);
				return;
			}
		}
		mExcService.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				InputStream in = null;
				try {
					in = new URL(imageUrl).openStream();
					bitmap = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					DebugUtil.i("AsyncImageLoader", "load " + imageUrl + " failed: " + e);
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception e) {
						}
					}
				}
				if (bitmap != null) {
					synchronized (imageCache) {
						imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
					}
				}
				final Bitmap result = bitmap;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						imageCallback.imageLoaded(result, imageUrl);
					}
				});
			}
		});
	}
}
