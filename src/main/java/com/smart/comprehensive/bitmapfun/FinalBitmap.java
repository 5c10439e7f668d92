package com.smart.comprehensive.bitmapfun;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.smart.comprehensive.bitmapfun.bitmap.core.BitmapDisplayConfig;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.utils.BitmapUtil;
import com.smart.comprehensive.utils.DebugUtil;

/**
 * 图片加载器：在后台线程从网址（http/https）或本地文件读取图片，按配置缩小、加圆角，
 * 缓存在内存中，再回到主线程交给回调；没有回调时直接显示到 View 上（ImageView 设图片，其他 View 设背景）。
 * 加载中和加载失败时 View 显示配置中的图片。
 */
public class FinalBitmap {
	private static final String TAG = "FinalBitmap";
	private static final int CONNECT_TIMEOUT = 10000;

	private Context mContext;
	private int mThreadSize;
	private ExecutorService mExecutor;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private LruCache<String, Bitmap> mMemoryCache;
	/** 每个 View 最后一次要显示的图片，旧的加载结果不再显示到复用的 View 上 */
	private Map<View, String> mViewKeys = Collections.synchronizedMap(new WeakHashMap<View, String>());
	private BitmapDisplayConfig mDefaultConfig = new BitmapDisplayConfig();

	public FinalBitmap(Context context, int threadSize) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		mThreadSize = threadSize;
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/**
	 * 没有指定配置时使用的加载中图片
	 */
	public void configLoadingImage(int resId) {
		mDefaultConfig.setLoadingBitmap(BitmapFactory.decodeResource(mContext.getResources(), resId));
	}

	/**
	 * 没有指定配置时使用的加载失败图片
	 */
	public void configLoadfailImage(int resId) {
		mDefaultConfig.setLoadfailBitmap(BitmapFactory.decodeResource(mContext.getResources(), resId));
	}

	public void display(View view, String uri, BitmapCallBack callBack) {
		display(view, uri, null, callBack, true);
	}

	public void display(View view, String uri, BitmapDisplayConfig config, BitmapCallBack callBack) {
		display(view, uri, config, callBack, true);
	}

	/**
	 * @param isCorrectSystemTime 系统时间不正确时无法校验 https 证书，此时 https 地址改用 http 读取
	 */
	public void display(final View view, final String uri, BitmapDisplayConfig config,
			final BitmapCallBack callBack, final boolean isCorrectSystemTime) {
		if (view == null) {
			return;
		}
		final BitmapDisplayConfig displayConfig = config != null ? config : mDefaultConfig;
		final String key = uri + "_" + displayConfig.getBitmapWidth() + "_" + displayConfig.getBitmapHeight()
				+ "_" + displayConfig.getCornerPx();
		mViewKeys.put(view, key);
		Bitmap cached = uri == null ? null : mMemoryCache.get(key);
		if (cached != null && !cached.isRecycled()) {
			loadOver(view, uri, cached, displayConfig, callBack);
			return;
		}
		setViewBitmap(view, loadingBitmap(displayConfig));
		if (uri == null || uri.trim().length() == 0) {
			loadOver(view, uri, null, displayConfig, callBack);
			return;
		}
		getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = processBitmap(uri, displayConfig, isCorrectSystemTime);
				if (bitmap != null) {
					mMemoryCache.put(key, bitmap);
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (key.equals(mViewKeys.get(view))) {
							loadOver(view, uri, bitmap, displayConfig, callBack);
						}
					}
				});
			}
		});
	}

	private synchronized ExecutorService getExecutor() {
		if (mExecutor == null) {
			mExecutor = Executors.newFixedThreadPool(Math.max(1, Math.min(mThreadSize, 8)));
		}
		return mExecutor;
	}

	private Bitmap loadingBitmap(BitmapDisplayConfig config) {
		return config.getLoadingBitmap() != null ? config.getLoadingBitmap() : mDefaultConfig.getLoadingBitmap();
	}

	private Bitmap loadfailBitmap(BitmapDisplayConfig config) {
		return config.getLoadfailBitmap() != null ? config.getLoadfailBitmap() : mDefaultConfig.getLoadfailBitmap();
	}

	private void loadOver(View view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapCallBack callBack) {
		if (bitmap == null) {
			setViewBitmap(view, loadfailBitmap(config));
		} else if (callBack == null) {
			setViewBitmap(view, bitmap);
		}
		if (callBack != null) {
			callBack.loadOver(bitmap, uri, view);
		}
	}

	@SuppressWarnings("deprecation")
	private void setViewBitmap(View view, Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
		}
	}

	/**
	 * 读取并处理图片，失败时返回 null
	 */
	private Bitmap processBitmap(String uri, BitmapDisplayConfig config, boolean isCorrectSystemTime) {
		try {
			byte[] data = readData(uri, isCorrectSystemTime);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			if (options.outWidth <= 0 || options.outHeight <= 0) {
				return null;
			}
			int width = config.getBitmapWidth();
			int height = config.getBitmapHeight();
			options.inSampleSize = 1;
			while ((width > 0 || height > 0)
					&& (width <= 0 || options.outWidth / (options.inSampleSize * 2) >= width)
					&& (height <= 0 || options.outHeight / (options.inSampleSize * 2) >= height)) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			if (bitmap == null) {
				return null;
			}
			bitmap = scaleToFit(bitmap, width, height);
			if (config.getCornerPx() > 0) {
				bitmap = BitmapUtil.getRoundConrerBitmap(bitmap, config.getCornerPx());
			}
			return bitmap;
		} catch (Exception e) {
			DebugUtil.i(TAG, "load " + uri + " failed: " + e);
		} catch (OutOfMemoryError e) {
			DebugUtil.i(TAG, "load " + uri + " out of memory");
			mMemoryCache.evictAll();
		}
		return null;
	}

	/**
	 * 大于配置尺寸的图片按比例缩小到配置尺寸以内（0 表示该方向不限制）
	 */
	private Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
		float scale = 1f;
		if (width > 0) {
			scale = Math.min(scale, (float) width / bitmap.getWidth());
		}
		if (height > 0) {
			scale = Math.min(scale, (float) height / bitmap.getHeight());
		}
		if (scale >= 1f) {
			return bitmap;
		}
		int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	private byte[] readData(String uri, boolean isCorrectSystemTime) throws IOException {
		InputStream in = null;
		HttpURLConnection conn = null;
		try {
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				if (!isCorrectSystemTime && uri.startsWith("https://")) {
					uri = "http://" + uri.substring("https://".length());
				}
				conn = (HttpURLConnection) new URL(uri).openConnection();
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(CONNECT_TIMEOUT);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("http code " + conn.getResponseCode());
				}
				in = conn.getInputStream();
			} else {
				in = new FileInputStream(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			if (in != null) {
				in.close();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public void clearMemoryCache() {
		mMemoryCache.evictAll();
	}

	/**
	 * 释放缓存的图片
	 */
	public void closeCache() {
		mMemoryCache.evictAll();
		mViewKeys.clear();
	}

	/**
	 * 停止加载线程，未完成的图片不再显示；之后再调用 display 会重新启动线程
	 */
	public synchronized void onDestroy() {
		if (mExecutor != null) {
			mExecutor.shutdownNow();
			mExecutor = null;
		}
		mViewKeys.clear();
	}
}
