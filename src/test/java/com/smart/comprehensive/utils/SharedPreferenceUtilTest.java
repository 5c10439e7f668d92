package com.smart.comprehensive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceUtilTest {

	@Test
	public void valuesAreKeptAcrossInstancesInTheUsersFile() {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferenceUtil pref = new SharedPreferenceUtil(context);
		pref.saveString("service_url", "http://127.0.0.1:8080/");
		pref.saveInt("mvQuantity", 2);
		pref.saveBoolean("isNotFirstEnter", true);
		pref.saveLong("setiptime", 1234567890123L);

		SharedPreferenceUtil other = new SharedPreferenceUtil(context);
		assertEquals("http://127.0.0.1:8080/", other.getString("service_url"));
		assertEquals(2, other.getInt("mvQuantity", 1));
		assertTrue(other.getBoolean("isNotFirstEnter"));
		assertEquals(1234567890123L, other.getLong("setiptime"));
		// MvApplication 直接读同一文件中的 mvQuantity
		assertEquals(2, context.getSharedPreferences("users", Context.MODE_PRIVATE).getInt("mvQuantity", -1));

		assertEquals("", other.getString("province"));
		assertEquals(7, other.getInt("sourceset", 7));
		assertFalse(other.getBoolean("is_tvlist_not_upload"));
		assertEquals(0, other.getLong("service_last_auto_start_time"));
	}
}
