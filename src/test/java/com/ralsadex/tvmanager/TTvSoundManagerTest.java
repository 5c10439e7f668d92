package com.ralsadex.tvmanager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TTvSoundManagerTest {

	@Test
	public void balanceReadBackIsTheBalanceSet() {
		TTvSoundManager sound = TTvSoundManager.getInstance(RuntimeEnvironment.getApplication());
		sound.setBalance(30);
		assertEquals(30, sound.getBalance());
		// written back as read, it stays where it is
		sound.setBalance(sound.getBalance());
		assertEquals(30, sound.getBalance());
	}
}
