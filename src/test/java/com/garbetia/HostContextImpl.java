package com.garbetia;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import android.content.Intent;
import android.os.Build;

/**
 * The host's rule for implicit service intents, as Android applies it: refused only from target SDK 21 on.
 * Robolectric refuses them whatever the target; the app targets SDK 17 and starts its services by action.
 * Registered for every test and the start in robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class HostContextImpl extends ShadowContextImpl {

	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
