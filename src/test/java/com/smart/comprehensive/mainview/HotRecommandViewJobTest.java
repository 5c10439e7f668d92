package com.smart.comprehensive.mainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garbetia.Host;
import com.garbetia.R;
import com.smart.comprehensive.activity.CollectionActivity;
import com.smart.comprehensive.activity.MainActivityJobTest;
import com.smart.comprehensive.activity.PlayTVActivity;
import com.smart.comprehensive.activity.RecommandActivity;

/** Job 3: the home screen's recommendation tiles from the stand-in, and what they open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotRecommandViewJobTest {

	@Test
	public void tileOfTagOneOpensTheFullScreenRecommendation() throws Exception {
		Host host = MainActivityJobTest.home();
		for (String name : new String[] { "星海归途", "山城故事(45)", "欢乐周末(12)", "小龙历险记(26)", "大河之源(6)", "晴天小调", "科幻片专辑", "新机场今日通航", "夜色摇滚" }) {
			assertTrue(name, host.texts().contains(name));
		}
		// each name lies on the bottom of its own tile
		ViewGroup tiles = (ViewGroup) ((ViewGroup) host.top().findViewById(R.id.horizontal_scroll_view)).getChildAt(0);
		for (int i = 0; i < tiles.getChildCount(); i++) {
			View band = tiles.getChildAt(i).findViewById(R.id.hot_recomm_bottom_view);
			if (band != null && band.getVisibility() == View.VISIBLE) {
				Rect tile = onScreen(tiles.getChildAt(i).findViewById(R.id.hot_recommend_content_view)), name = onScreen(band);
				assertTrue(tile + " " + name, tile.contains(name) && tile.bottom == name.bottom);
			}
		}
		host.press("right");
		host.press("enter");
		host.until(() -> host.top() instanceof RecommandActivity && ((ImageView) host.top().findViewById(R.id.main_reconmand_view)).getDrawable() != null);
		host.run(1500);
		assertEquals(RecommandActivity.class, host.top().getClass());
		assertEquals("M001", host.top().getIntent().getStringExtra("mvid"));
		// the big picture came from the stand-in, not the placeholder shown when it fails
		ImageView picture = (ImageView) host.top().findViewById(R.id.main_reconmand_view);
		assertFalse(((BitmapDrawable) picture.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeResource(picture.getResources(), R.drawable.about_setting)));
		assertNotSame(View.VISIBLE, host.top().findViewById(R.id.recommended_neterroralert).getVisibility());
	}

	@Test
	public void otherTilesOpenTheDetailOrTheRecords() throws Exception {
		Host host = MainActivityJobTest.home();
		host.press("right");
		host.press("right");
		host.press("enter");
		host.run(1500);
		assertEquals(PlayTVActivity.class, host.top().getClass());
		assertEquals("S001", host.top().getIntent().getStringExtra("mvid"));

		host.press("back");
		host.run(1000);
		// the two fixed tiles have no other label than their picture: each reads its word
		assertTrue(readsAWord(host.top().findViewById(10000)));
		assertTrue(readsAWord(host.top().findViewById(10001)));
		host.top().findViewById(10000).requestFocus();
		host.press("enter");
		host.run(1500);
		assertEquals(CollectionActivity.class, host.top().getClass());
	}

	@Test
	public void leftFromTheTvPageLandsOnTheLastTileOfTheSameRow() throws Exception {
		Host host = MainActivityJobTest.home();
		host.press("up");
		host.press("right");
		host.run(1500);
		host.top().findViewById(R.id.net_tv_back_watch_poster).requestFocus();
		host.press("left");
		host.run(500);
		assertEquals(10802, Host.topWindow().findFocus().getId());
		host.top().findViewById(R.id.radiobutton_net_tv).requestFocus();
		host.run(1500);
		host.top().findViewById(R.id.net_tv_tv_poster).requestFocus();
		host.press("left");
		host.run(500);
		assertEquals(10901, Host.topWindow().findFocus().getId());
	}

	/** Where a view is on the screen. */
	public static Rect onScreen(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}

	/** Whether a view shows whole: none of it is cut off by what holds it or by the screen. */
	public static boolean whole(View view) {
		Rect shown = new Rect();
		return view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight();
	}

	private static boolean readsAWord(View tile) {
		return readsAWord(tile.findViewById(R.id.image_poster).getBackground());
	}

	/** A word drawn on the one-colour shape of a button's picture (as it now draws): across its middle it is not one colour. */
	public static boolean readsAWord(android.graphics.drawable.Drawable picture) {
		Bitmap art = ((BitmapDrawable) picture.getCurrent()).getBitmap();
		int y = art.getHeight() / 2;
		for (int x = art.getWidth() / 4; x < art.getWidth() * 3 / 4; x++) {
			if (art.getPixel(x, y) != art.getPixel(art.getWidth() / 8, y)) {
				return true;
			}
		}
		return false;
	}
}
