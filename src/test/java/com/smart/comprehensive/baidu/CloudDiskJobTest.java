package com.smart.comprehensive.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garbetia.Host;
import com.garbetia.R;
import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.baidu.activity.BaiduImageActivity;
import com.smart.comprehensive.baidu.activity.BaiduListActivity;
import com.smart.comprehensive.baidu.activity.BaiduMusicActivity;
import com.smart.comprehensive.baidu.biz.BaiduYunBiz;
import com.smart.comprehensive.baidu.utils.BaiduYunDownLoad;

import standin.HostRouter;
import standin.Standins;
import standin.baidu.BaiduStandin;

/** 网盘：关于页的网盘海报打开登录框，登录后列出根目录，进入文件夹，打开音乐和图片 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class CloudDiskJobTest {
	private HostRouter pan;

	/** 网盘文件的本地缓存：测试前后都清空，每个文件都从网盘下载，也不留给别的运行 */
	private static void clearCache() {
		File[] cached = new File(BaiduYunDownLoad.CACHE_BAIDU_DATA_DIR).listFiles();
		for (int i = 0; cached != null && i < cached.length; i++) {
			cached[i].delete();
		}
	}

	@Before
	public void startPan() throws Exception {
		clearCache();
		BaiduYunBiz.cookie = null;
		pan = new HostRouter().add(new BaiduStandin(), BaiduStandin.HOSTS);
		pan.listen(80, null);
		pan.listen(443, HostRouter.tls(Standins.HTTPS_HOSTS));
	}

	@After
	public void stopPan() {
		pan.close();
		clearCache();
	}

	@Test
	public void signInListsFoldersAndOpensMusic() throws Exception {
		Host host = new Host().serve();
		host.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("selectid", 4));
		for (int i = 0; i < 50 && host.top().findViewById(R.id.about_wangpan_poster) == null; i++) {
			host.run(100);
		}
		// 关于页的网盘海报：确定键打开登录框
		host.top().findViewById(R.id.about_wangpan_poster).requestFocus();
		host.press("enter");
		host.run(500);
		View dialog = Host.topWindow();
		TextView alert = (TextView) dialog.findViewById(R.id.baidu_login_alert);
		dialog.findViewById(R.id.baidu_login_btn_login).requestFocus();
		// 用户名、密码为空时不去登录，只提示
		host.press("enter");
		assertEquals("请输入用户名", alert.getText().toString());
		((EditText) dialog.findViewById(R.id.baidu_login_edit_username)).setText("tester");
		host.press("enter");
		assertEquals("密码不能为空", alert.getText().toString());
		EditText password = (EditText) dialog.findViewById(R.id.baidu_login_edit_password);
		password.setText("secret");
		// 密码框显示的不是输入的字
		assertFalse(password.getLayout().getText().toString(), password.getLayout().getText().toString().contains("secret"));
		host.press("enter");
		host.until(() -> host.top() instanceof BaiduListActivity && host.texts().contains("我的音乐"));
		host.run(1000);
		assertEquals(BaiduListActivity.class, host.top().getClass());
		assertTrue(host.texts().toString(), host.texts().contains("我的音乐"));

		host.press("down");
		host.press("down");
		host.press("enter");
		host.until(() -> host.texts().contains("夜曲.mp3"));
		host.run(1000);
		assertTrue(host.texts().toString(), host.texts().contains("夜曲.mp3"));
		host.press("enter");
		host.until(() -> host.top() instanceof BaiduMusicActivity && host.texts().contains("00:00:08"));
		host.run(1000);
		assertEquals(BaiduMusicActivity.class, host.top().getClass());
		// 下载好的歌曲已载入播放器：显示歌名和时长
		assertTrue(host.texts().toString(), host.texts().contains("夜曲.mp3"));
		assertTrue(host.texts().contains("00:00:08"));
		// 播放中已播时间往前走，进度条上的滑块跟着走出一段
		SeekBar bar = (SeekBar) host.top().findViewById(R.id.baidu_music_seekbar);
		int start = bar.getThumb().getBounds().left;
		for (int i = 0; i < 50 && !host.texts().contains("00:00:03"); i++) {
			host.run(100);
		}
		assertTrue(host.texts().toString(), host.texts().contains("00:00:03"));
		// 已播时间在总时长的左边
		int[] played = new int[2], total = new int[2];
		host.top().findViewById(R.id.media_controller_current_time).getLocationOnScreen(played);
		host.top().findViewById(R.id.media_controller_alltime_layout).getLocationOnScreen(total);
		assertTrue(played[0] < total[0]);
		assertTrue(bar.getThumb().getBounds().left - start > 50);

		// 返回键：关掉播放页，在文件夹里再按一次回到上一级目录
		host.press("back");
		host.run(500);
		host.press("back");
		host.until(() -> host.top() instanceof BaiduListActivity && host.texts().contains("我的图片"));
		assertEquals(BaiduListActivity.class, host.top().getClass());
		assertTrue(host.texts().toString(), host.texts().contains("我的图片"));
	}

	@Test
	public void imageFromFolderShowsAndPagesOn() throws Exception {
		Host host = new Host().serve();
		// 登录（登录框见上一个测试）后打开的文件夹列表，进入“我的图片”，打开第一张
		BaiduYunBiz biz = new BaiduYunBiz(null);
		assertTrue(biz.getBaiduCookie() && biz.getBaiduLoginToken() && biz.LoginBaiduYun("tester", "secret"));
		host.open(new Intent(RuntimeEnvironment.getApplication(), BaiduListActivity.class));
		host.until(() -> host.texts().contains("我的图片"));
		host.run(1000);
		host.press("enter");
		host.until(() -> host.texts().contains("湖面.jpg"));
		host.run(1000);
		assertEquals("[湖面.jpg, 街角.jpg, 雪山.jpg]", host.texts().subList(0, 3).toString());
		host.press("enter");
		host.until(() -> host.top() instanceof BaiduImageActivity && ((ImageView) host.top().findViewById(R.id.baidu_imageview)).getDrawable() != null);
		host.run(1000);
		assertEquals(BaiduImageActivity.class, host.top().getClass());
		ImageView image = (ImageView) host.top().findViewById(R.id.baidu_imageview);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int first = shown.getPixel(5, 5);
		// 显示下载的缩略图和页码；第一张没有向左的箭头
		assertEquals(160, shown.getWidth());
		assertTrue(host.texts().toString(), host.texts().contains("1/3"));
		assertEquals(View.GONE, host.top().findViewById(R.id.detail_baidu_photo_left).getVisibility());
		host.press("right");
		// 每张图片在子线程里下载（或从缓存读出）后才显示
		host.until(() -> image.getDrawable() != null && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5) != first);
		host.run(1000);
		assertTrue(host.texts().toString(), host.texts().contains("2/3"));
		assertNotEquals(first, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5));
		// 最后一张再按右键不动，向右的箭头隐藏
		host.press("right");
		host.run(1000);
		host.press("right");
		host.run(1000);
		host.until(() -> image.getDrawable() != null);
		assertTrue(host.texts().toString(), host.texts().contains("3/3"));
		assertEquals(View.GONE, host.top().findViewById(R.id.detail_baidu_photo_right).getVisibility());
		host.press("left");
		host.until(() -> image.getDrawable() != null);
		host.run(1000);
		assertTrue(host.texts().toString(), host.texts().contains("2/3"));
		// 确定键把图片顺时针转 90 度
		host.press("enter");
		assertEquals(160, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
		host.press("back");
		host.run(500);
		assertEquals(BaiduListActivity.class, host.top().getClass());
	}
}
