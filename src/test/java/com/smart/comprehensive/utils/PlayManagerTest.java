package com.smart.comprehensive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.os.Looper;

import com.ralsadex.tvmanager.TTvCommonManager;
import com.ralsadex.tvmanager.TTvManager;
import com.ralsadex.tvmanager.vo.EnTCLInputSource;
import com.smart.comprehensive.application.MvApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = MvApplication.class)
public class PlayManagerTest {

	@Test
	public void preparePlaySwitchesTheTvToStorageBeforePlaying() {
		Context context = RuntimeEnvironment.getApplication();
		TTvCommonManager tv = TTvCommonManager.getInstance(context);
		tv.setInputSource(EnTCLInputSource.EN_TCL_ATV, false);

		new PlayManager(context, (MvApplication) context).preparePlay(context, "CCTV1");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(EnTCLInputSource.EN_TCL_STORAGE, tv.getCurrentInputSource());
		// the switch succeeded: play went on and the handler was given back, with no failure toast
		assertNull(TTvManager.getInstance(context).getHandler(2));
		assertNull(ShadowToast.getLatestToast());
	}
}
