package com.garbetia;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import android.content.res.Resources;

/**
 * The TV's framework configuration: a view not yet in a window is not in touch mode, so it takes the focus asked
 * for, as a screen's adapters ask before their rows are in the window (TV builds set config_defaultInTouchMode
 * false; Robolectric's framework, a phone's, has it true). The windows themselves Host keeps out of touch mode.
 * A context with no theme of its own (the application's, which the code inflates some views with) takes the TV's
 * default for the app's target SDK, Theme.DeviceDefault, which is Holo's on the TV's Android 4 (Robolectric's framework,
 * SDK 35's, has another there), so its buttons and list rows show their focus as the activities' do.
 * Registered for every test and the start in robolectric.properties.
 */
@Implements(Resources.class)
public class HostResources extends ShadowResources {

	@RealObject
	private Resources resources;

	@Implementation
	protected boolean getBoolean(int id) {
		return id != com.android.internal.R.bool.config_defaultInTouchMode && reflector(Real.class, resources).getBoolean(id);
	}

	@Implementation
	protected static int selectDefaultTheme(int curTheme, int targetSdkVersion) {
		return curTheme != 0 ? curTheme : android.R.style.Theme_Holo;
	}

	@ForType(Resources.class)
	interface Real {
		@Direct
		boolean getBoolean(int id);
	}
}
