/*
 * Parcelable pair of a slot ID string and its short state. writeToParcel writes the state as an
 * int and then the ID, and the private constructor reads them back in that same order.
 */
package com.telteren.android.tvapi.dtv.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CaSlotIDs implements Parcelable {
	public static final Parcelable.Creator<CaSlotIDs> CREATOR = new Parcelable.Creator<CaSlotIDs>() {
		public CaSlotIDs createFromParcel(Parcel in) {
			return new CaSlotIDs(in);
		}

		public CaSlotIDs[] newArray(int size) {
			return new CaSlotIDs[size];
		}
	};

	public short sSlotIDsState;
	public String pbySlotID;

	public CaSlotIDs() {
		sSlotIDsState = 0;
		pbySlotID = "";
	}

	private CaSlotIDs(Parcel in) {
		// The state was widened to int when written and is narrowed back to short here.
		sSlotIDsState = (short) in.readInt();
		pbySlotID = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sSlotIDsState);
		dest.writeString(pbySlotID);
	}

}
