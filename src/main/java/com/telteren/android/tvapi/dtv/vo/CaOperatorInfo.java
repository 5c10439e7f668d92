/*
 * Parcelable pairing a short state with a string, written as an int then the string and read back
 * in that order by the constructor CREATOR calls.
 */
package com.telteren.android.tvapi.dtv.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CaOperatorInfo implements Parcelable {
	public short sOperatorInfoState = 0;
	public String pTVSPriInfo = "";

	public CaOperatorInfo() {
	}

	private CaOperatorInfo(Parcel source) {
		sOperatorInfoState = (short) source.readInt();
		// A null pTVSPriInfo written by writeString comes back as null here, not the empty
		// default.
		pTVSPriInfo = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.sOperatorInfoState);
		dest.writeString(this.pTVSPriInfo);
	}

	public static final Creator<CaOperatorInfo> CREATOR = new Creator<CaOperatorInfo>() {
		public CaOperatorInfo createFromParcel(Parcel source) {
			return new CaOperatorInfo(source);
		}

		public CaOperatorInfo[] newArray(int size) {
			return new CaOperatorInfo[size];
		}
	};
}
