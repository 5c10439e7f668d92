package com.telteren.android.tvapi.dtv.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for a state and 4 operator IDs. The parcel carries 1 + 4 = 5 ints.
 */
public class CaOperatorIds implements Parcelable {

	public short sOperatorIdState = 0;
	public short[] OperatorId = new short[4];

	public CaOperatorIds() {
	}

	/**
	 * The number of IDs read is taken from OperatorId.length, 4 here, so the writer's array must
	 * hold 4 IDs too.
	 */
	private CaOperatorIds(Parcel source) {
		this.sOperatorIdState = (short) source.readInt();
		for (int i = 0; i < OperatorId.length; i++)
			this.OperatorId[i] = (short) source.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.sOperatorIdState);
		// Each short is sent as an int. No length prefix is written.
		for (int i = 0; i < OperatorId.length; i++)
			dest.writeInt(this.OperatorId[i]);
	}

	public static final Creator<CaOperatorIds> CREATOR = new Creator<CaOperatorIds>() {
		public CaOperatorIds createFromParcel(Parcel source) {
			return new CaOperatorIds(source);
		}

		public CaOperatorIds[] newArray(int size) {
			return new CaOperatorIds[size];
		}
	};
}
