/*
 * Parcelable holding two short values, each widened to an int on write and cast back to short on
 * read, in declaration order; CREATOR builds instances through the private Parcel constructor.
 */
package com.telteren.android.tvapi.dtv.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CARatingInfo implements Parcelable {

	public short sRatingState = 0;
	public short pbyRating = 0;

	public CARatingInfo() {
	}

	private CARatingInfo(Parcel source) {
		this.sRatingState = (short) source.readInt();
		this.pbyRating = (short) source.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// Must match the reading constructor's order: sRatingState, then pbyRating.
		dest.writeInt(this.sRatingState);
		dest.writeInt(this.pbyRating);
	}

	public static final Creator<CARatingInfo> CREATOR = new Creator<CARatingInfo>() {
		public CARatingInfo createFromParcel(Parcel source) {
			return new CARatingInfo(source);
		}

		public CARatingInfo[] newArray(int size) {
			return new CARatingInfo[size];
		}
	};
}
