/*
 * Parcelable holding a short state and a fixed 18-int array, flattened as 19 ints: the state, then
 * each array entry. The private Parcel constructor reads the same count back, so both sides rely
 * on exactly 18 entries.
 */
package com.telteren.android.tvapi.dtv.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CaACListInfo implements Parcelable {
	public short sACListInfoState = 0;
	/**
	 * Must keep at least 18 entries for writeToParcel's loop.
	 */
	public int[] pACArray = new int[18];

	public CaACListInfo() {
		for (int i = 0; i < 18; i++)
			this.pACArray[i] = 0;
	}

	private CaACListInfo(Parcel source) {
		this.sACListInfoState = (short) source.readInt();
		for (int i = 0; i < 18; i++)
			this.pACArray[i] = source.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.sACListInfoState);
		for (int i = 0; i < 18; i++)
			dest.writeInt(this.pACArray[i]);
	}

	public static final Creator<CaACListInfo> CREATOR = new Creator<CaACListInfo>() {
		public CaACListInfo createFromParcel(Parcel source) {
			return new CaACListInfo(source);
		}

		public CaACListInfo[] newArray(int size) {
			return new CaACListInfo[size];
		}
	};

}
