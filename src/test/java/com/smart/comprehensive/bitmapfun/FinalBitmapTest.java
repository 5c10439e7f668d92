package com.smart.comprehensive.bitmapfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.smart.comprehensive.bitmapfun.bitmap.core.BitmapDisplayConfig;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.bitmaphelp.AsyncImageLoader;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalBitmapTest {
	private HttpServer server;
	private String base;
	private final AtomicInteger requests = new AtomicInteger();
	private final List<Bitmap> loaded = new ArrayList<Bitmap>();
	private final BitmapCallBack callBack = new BitmapCallBack() {
		@Override
		public void loadOver(Bitmap bitmap, String url, View view) {
			loaded.add(bitmap);
			if (bitmap != null) {
				((ImageView) view).setImageBitmap(bitmap);
			}
		}
	};

	@Before
	public void startServer() throws Exception {
		Bitmap poster = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
		poster.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		poster.compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] body = png.toByteArray();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/poster.png", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void waitFor(int count) throws InterruptedException {
		for (int i = 0; i < 500 && loaded.size() < count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, loaded.size());
	}

	@Test
	public void displayFetchesShrinksAndCachesTheImage() throws Exception {
		FinalBitmap finalBitmap = BitmapLoadHelp.getBitmapUtils(RuntimeEnvironment.getApplication(), 4);
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		Bitmap loading = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		config.setLoadingBitmap(loading);
		config.setBitmapWidth(200);
		config.setBitmapHeight(300);
		config.setCornerPx(10);
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());

		finalBitmap.display(view, base + "/poster.png", config, callBack);
		assertSame(loading, ((BitmapDrawable) view.getDrawable()).getBitmap());
		waitFor(1);
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertSame(loaded.get(0), shown);
		assertEquals(200, shown.getWidth());
		assertEquals(300, shown.getHeight());
		// 圆角外透明，中间是原图的颜色
		assertEquals(Color.TRANSPARENT, shown.getPixel(0, 0));
		assertEquals(Color.RED, shown.getPixel(100, 150));

		// 第二次从内存缓存直接回调，不再请求
		finalBitmap.display(new ImageView(RuntimeEnvironment.getApplication()), base + "/poster.png", config, callBack);
		assertEquals(2, loaded.size());
		assertSame(shown, loaded.get(1));
		assertEquals(1, requests.get());

		finalBitmap.clearMemoryCache();
		finalBitmap.display(view, base + "/poster.png", config, callBack);
		waitFor(3);
		assertEquals(2, requests.get());
	}

	@Test
	public void failedLoadShowsTheFailImageAndCallsBackWithNull() throws Exception {
		FinalBitmap finalBitmap = BitmapLoadHelp.getBitmapUtils(RuntimeEnvironment.getApplication(), 4);
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		Bitmap fail = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		config.setLoadfailBitmap(fail);
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());

		finalBitmap.display(view, base + "/missing.png", config, callBack);
		waitFor(1);
		assertNull(loaded.get(0));
		assertSame(fail, ((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	@Test
	public void asyncImageLoaderCallsBackWithTheFetchedBitmap() throws Exception {
		final List<String> urls = new ArrayList<String>();
		new AsyncImageLoader().loadDrawable(base + "/poster.png", new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
				loaded.add(imageDrawable);
				urls.add(imageUrl);
			}
		});
		waitFor(1);
		assertNotNull(loaded.get(0));
		assertEquals(400, loaded.get(0).getWidth());
		assertEquals(base + "/poster.png", urls.get(0));
	}
}
