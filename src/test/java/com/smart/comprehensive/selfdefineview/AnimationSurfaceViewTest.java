package com.smart.comprehensive.selfdefineview;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationSurfaceViewTest {

	@Test
	public void aViewMadeInCodeAnimates() {
		AnimationSurfaceView view = new AnimationSurfaceView(RuntimeEnvironment.getApplication());
		view.startAnimation();
		assertTrue(view.isAnimationRunning());
		view.stopAnimation();
	}
}
