package com.garbetia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.res.Resources;

@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

	@Test
	public void resourceOfResResolvesToTheIdOfRJava() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals(R.string.application_name, res.getIdentifier("application_name", "string", "com.garbetia"));
		assertEquals("com.garbetia:string/application_name", res.getResourceName(R.string.application_name));
	}
}
