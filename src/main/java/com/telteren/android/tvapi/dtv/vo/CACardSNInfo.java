/*
 * Parcelable pairing a short state with a string, written as an int then the string and read back
 * in that order by the private constructor that CREATOR calls.
 */
package com.telteren.android.tvapi.dtv.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CACardSNInfo implements Parcelable {

	public short sCardState = 0;
	public String pcardsn = "";

	public CACardSNInfo() {
	}

	private CACardSNInfo(Parcel source) {
		// The cast undoes writeInt's widening of the short, losing nothing.
		this.sCardState = (short) source.readInt();
		this.pcardsn = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.sCardState);
		dest.writeString(this.pcardsn);
	}

	public static final Creator<CACardSNInfo> CREATOR = new Creator<CACardSNInfo>() {
		public CACardSNInfo createFromParcel(Parcel source) {
			return new CACardSNInfo(source);
		}

		public CACardSNInfo[] newArray(int size) {
			return new CACardSNInfo[size];
		}
	};

}
