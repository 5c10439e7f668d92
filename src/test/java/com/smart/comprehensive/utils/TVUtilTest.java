package com.smart.comprehensive.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class TVUtilTest {

	@Test
	public void onlyARepeatWithinHalfASecondIsAFastDoubleClick() {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		assertFalse(TVUtil.isFastDoubleClick());
		ShadowSystemClock.advanceBy(Duration.ofMillis(300));
		assertTrue(TVUtil.isFastDoubleClick());
		ShadowSystemClock.advanceBy(Duration.ofMillis(600));
		assertFalse(TVUtil.isFastDoubleClick());
	}
}
