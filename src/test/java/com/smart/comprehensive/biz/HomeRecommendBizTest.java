package com.smart.comprehensive.biz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garbetia.Host;
import com.smart.comprehensive.activity.WelcomeActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.utils.SharedPreferenceUtil;

/** Job 3: loading the home screen's recommendations, in a JVM where no other load runs. */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendBizTest {

	@Test
	public void aFailedLoadEndsTheUpdate() throws Exception {
		new Host();
		MvApplication app = (MvApplication) RuntimeEnvironment.getApplication();
		// no content server answers on this address
		new SharedPreferenceUtil(app).saveString("service_url", "http://127.0.0.1:1/voice");
		WelcomeActivity.isLoadHomeRecommandDataComplete = false;
		new HomeRecommendBiz(app).loadHomeRecommend2(true);
		long end = System.currentTimeMillis() + 20000;
		while (!WelcomeActivity.isLoadHomeRecommandDataComplete && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertTrue(WelcomeActivity.isLoadHomeRecommandDataComplete);
		assertFalse(app.isUpdateHomeRecommend());
	}
}
