package com.smart.comprehensive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilTest {

	@Test
	public void installedPackagesAreFoundWithVersionAndSignature() {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo xiri = new PackageInfo();
		xiri.packageName = "com.iflytek.xiri";
		xiri.versionName = "2.1";
		xiri.signatures = new Signature[] { new Signature("3082022d") };
		shadowOf(context.getPackageManager()).installPackage(xiri);

		assertEquals("2.1", PackageUtil.getApkVersion(context, "com.iflytek.xiri"));
		assertTrue(PackageUtil.isSignatureEqualByPackageName(context, "com.iflytek.xiri", "3082022d"));
		assertFalse(PackageUtil.isSignatureEqualByPackageName(context, "com.iflytek.xiri", "3082022e"));

		assertNull(PackageUtil.getApkPackageInfo(context, "tv.yuyin"));
		assertEquals("", PackageUtil.getApkVersion(context, "tv.yuyin"));
		assertFalse(PackageUtil.isSignatureEqualByPackageName(context, "tv.yuyin", "3082022d"));
		assertNull(PackageUtil.getInfo(context, ""));
	}
}
