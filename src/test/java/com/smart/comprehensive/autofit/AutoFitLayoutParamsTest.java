package com.smart.comprehensive.autofit;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The autofit views on a 1920x1080 TV (scale 1.5 on both axes): params given in the 1280x720 design are scaled as
 * they are set, and the params a view holds, read back with a field changed and set again, keep the others' sizes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class AutoFitLayoutParamsTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		GetScreenSize.initData(context);
	}

	/** Sets design params of 200x40 with margins 20/10 on the view, then sets its own params again with only the gravity changed. */
	private static FrameLayout.LayoutParams setTwice(View view) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 40);
		params.leftMargin = 20;
		params.topMargin = 10;
		view.setLayoutParams(params);
		FrameLayout.LayoutParams held = (FrameLayout.LayoutParams) view.getLayoutParams();
		held.gravity = Gravity.CENTER;
		view.setLayoutParams(held);
		return (FrameLayout.LayoutParams) view.getLayoutParams();
	}

	private static void assertScaledOnce(FrameLayout.LayoutParams params) {
		assertEquals(300, params.width);
		assertEquals(60, params.height);
		assertEquals(30, params.leftMargin);
		assertEquals(15, params.topMargin);
		assertEquals(Gravity.CENTER, params.gravity);
	}

	@Test
	public void textView5KeepsItsSizesWhenItsParamsAreSetAgain() {
		assertScaledOnce(setTwice(new AutoTextView5(context)));
	}

	@Test
	public void editTextKeepsItsSizesWhenItsParamsAreSetAgain() {
		assertScaledOnce(setTwice(new AutoEditText(context)));
	}
}
