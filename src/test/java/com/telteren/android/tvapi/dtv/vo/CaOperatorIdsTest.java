package com.telteren.android.tvapi.dtv.vo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Parcel;

@RunWith(RobolectricTestRunner.class)
public class CaOperatorIdsTest {

	@Test
	public void operatorIdsComeBackFromTheParcel() {
		CaOperatorIds ids = new CaOperatorIds();
		ids.sOperatorIdState = 1;
		ids.OperatorId = new short[] { 10, 20, 30, 0 };
		Parcel parcel = Parcel.obtain();
		ids.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);

		CaOperatorIds read = CaOperatorIds.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals(1, read.sOperatorIdState);
		assertArrayEquals(new short[] { 10, 20, 30, 0 }, read.OperatorId);
	}
}
