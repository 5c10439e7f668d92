/*
 * Parcelable holding a short state and a 300-int array, flattened as 301 ints: the state widened
 * to int, then every array entry. Reader and writer both loop over a literal 300, so every
 * instance occupies the same 301-int stream.
 */
package com.telteren.android.tvapi.dtv.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CaEntitleIDs implements Parcelable {
	public short sEntitleIDsState = 0;
	public int[] pdwEntitleIds = new int[300];

	public CaEntitleIDs() {
		for (int i = 0; i < 300; i++)
			this.pdwEntitleIds[i] = 0;
	}

	private CaEntitleIDs(Parcel source) {
		// Cast back to short mirrors writeInt's widening.
		this.sEntitleIDsState = (short) source.readInt();
		for (int i = 0; i < 300; i++)
			this.pdwEntitleIds[i] = source.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.sEntitleIDsState);
		for (int i = 0; i < 300; i++)
			dest.writeInt(this.pdwEntitleIds[i]);
	}

	public static final Creator<CaEntitleIDs> CREATOR = new Creator<CaEntitleIDs>() {
		public CaEntitleIDs createFromParcel(Parcel source) {
			return new CaEntitleIDs(source);
		}

		public CaEntitleIDs[] newArray(int size) {
			return new CaEntitleIDs[size];
		}
	};
}
