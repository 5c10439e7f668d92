package com.smart.comprehensive.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbetia.Host;
import com.garbetia.R;
import com.smart.comprehensive.mainview.HotRecommandViewJobTest;

import standin.HostRouter;
import standin.ring.RingStandin;

/** 彩铃：按节目名搜索彩铃，列表自动试听第一首，确定键进入详情页（二维码） */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class RingActivityJobTest {
	private HostRouter ring;

	@Before
	public void startRing() throws Exception {
		ring = new HostRouter().add(new RingStandin(), RingStandin.HOSTS);
		ring.listen(443, HostRouter.tls(RingStandin.HOSTS));
	}

	@After
	public void stopRing() {
		ring.close();
	}

	/** 发往 PlayMusicService 的试听地址 */
	private static List<String> sent() {
		List<String> sent = new ArrayList<String>();
		for (Intent each : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			sent.add(each.getAction() + " " + each.getStringExtra("address"));
		}
		return sent;
	}

	/** 焦点所在的“设为彩铃”按钮所属的彩铃 */
	private static String focused() {
		View focus = Host.topWindow().findFocus();
		assertEquals(R.id.set_ring, focus.getId());
		return ((RingModel) focus.getTag()).getResName();
	}

	@Test
	public void searchListsRingsPlaysTheFocusedOneAndOpensItsDetail() throws Exception {
		Host host = new Host();
		host.open(new Intent(RuntimeEnvironment.getApplication(), RingActivity.class).putExtra("keyword", "林一"));
		ViewGroup rows = (ViewGroup) ((ViewGroup) host.top().findViewById(R.id.mscroll)).getChildAt(0);
		host.until(() -> rows.getChildCount() > 0);
		host.run(1200);
		// 试听的文件由 PlayMusicService 在子线程里准备
		host.until(() -> sent().contains(PlayMusicService.START_MEDIA_PLAYER + " null"));
		assertTrue(host.texts().toString(), host.texts().contains("星海归途"));
		assertTrue(host.texts().contains("晨风"));
		// 焦点在第一行的“设为彩铃”上，停下一秒后自动试听：PlayMusicService 准备好这一首的文件并开始播放
		assertEquals("星海归途", focused());
		assertTrue(sent().toString(), sent().contains("com.action.PlayMusic https://ring-api.example/ring/file/810001.wav"));
		assertTrue(sent().toString(), sent().contains(PlayMusicService.START_MEDIA_PLAYER + " null"));

		// 下键到下一行，试听换成这一首
		host.press("down");
		host.run(1200);
		assertEquals("晨风", focused());
		assertTrue(sent().toString(), sent().contains("com.action.PlayMusic https://ring-api.example/ring/file/810003.wav"));

		host.press("enter");
		host.until(() -> host.top() instanceof DetailActivity && ((ImageView) host.top().findViewById(R.id.qr_image)).getDrawable() != null);
		host.run(1500);
		assertEquals(DetailActivity.class, host.top().getClass());
		assertTrue(host.texts().contains("晨风"));
		assertNotNull(((ImageView) host.top().findViewById(R.id.qr_image)).getDrawable());
		// 获取验证码的按钮文字透明，按钮的图上写着“重新获取”
		assertTrue(HotRecommandViewJobTest.readsAWord(host.top().findViewById(R.id.check_btn).getBackground()));

		// 手机号一栏的确定键弹出数字键盘：每个键都整个显示在键盘里；按 11 位号码后焦点跳到“确定”，按下它收起键盘
		host.press("enter");
		host.run(500);
		View keyboard = Host.topWindow();
		for (int id : new int[] { R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6,
				R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_delete, R.id.key_clear, R.id.key_confirm }) {
			Button key = (Button) keyboard.findViewById(id);
			assertTrue(key.getText() + " of " + key.getWidth() + "x" + key.getHeight(), HotRecommandViewJobTest.whole(key));
		}
		for (int i = 0; i < 11; i++) {
			host.press("enter");
		}
		assertEquals(R.id.key_confirm, keyboard.findFocus().getId());
		host.press("enter");
		host.run(500);
		assertFalse(keyboard.isShown());
		assertEquals("11111111111", ((TextView) host.top().findViewById(R.id.phone_tv)).getText().toString());
		assertEquals("获取验证码", ((TextView) Host.topWindow().findFocus()).getText().toString());

		// 关掉彩铃页，再按另一个关键词打开：试听新一页焦点所在的第一首，而不是接着放上一页暂停的那首
		host.press("back");
		host.run(1500);
		host.press("back");
		host.run(1500);
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		host.open(new Intent(RuntimeEnvironment.getApplication(), RingActivity.class).putExtra("keyword", "陈默"));
		host.until(() -> sent().contains(PlayMusicService.START_MEDIA_PLAYER + " null"));
		assertEquals("长街旧事", focused());
		List<String> sent = sent();
		assertEquals(sent.toString(), "com.action.PlayMusic https://ring-api.example/ring/file/810002.wav",
				sent.get(sent.indexOf(PlayMusicService.START_MEDIA_PLAYER + " null") - 1));
	}

	@Test
	public void clickingARowFocusesItsSetRingButton() throws Exception {
		Host host = new Host();
		host.open(new Intent(RuntimeEnvironment.getApplication(), RingActivity.class).putExtra("keyword", "林一"));
		ViewGroup rows = (ViewGroup) ((ViewGroup) host.top().findViewById(R.id.mscroll)).getChildAt(0);
		host.until(() -> rows.getChildCount() > 0);
		assertEquals("星海归途", focused());
		// 点选“更多精彩”下的第二首：这一行亮起，焦点落在它的“设为彩铃”上
		View row = rows.getChildAt(4);
		row.performClick();
		assertEquals(((TextView) row.findViewById(R.id.song_name)).getText().toString(), focused());
		assertTrue(Host.topWindow().findFocus().isShown());
	}

	@Test
	public void stoppingTheCodeCountdownResetsTheButtonOnTheMainThread() throws Exception {
		final List<String> offMain = new ArrayList<String>();
		RingCheckTimerView button = new RingCheckTimerView(RuntimeEnvironment.getApplication(), null) {
			@Override
			public void setTextColor(int color) {
				if (Looper.myLooper() != Looper.getMainLooper()) {
					offMain.add("setTextColor");
				}
				super.setTextColor(color);
			}

			@Override
			public void setBackgroundResource(int resid) {
				if (Looper.myLooper() != Looper.getMainLooper()) {
					offMain.add("setBackgroundResource");
				}
				super.setBackgroundResource(resid);
			}
		};
		// 倒计时开始并画出“重新获取(60)”后换了手机号：倒计时停下，计时线程醒来后离开循环
		button.start();
		Thread.sleep(200);
		button.setLayoutParams(new ViewGroup.LayoutParams(200, 50));
		button.layout(0, 0, 200, 50);
		button.draw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)));
		assertEquals("重新获取(60)", button.getText().toString());
		button.stop();
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(offMain.toString(), offMain.isEmpty());
		assertEquals("重新获取", button.getText().toString());
	}
}
