/*
 * Carries a set of rating fields and a 256-entry int table across Android Binder as a Parcelable,
 * flattened as 264 ints: the eight scalars in declaration order, then every dimVal entry. The
 * Parcel constructor and writeToParcel must keep the same order and count, because nothing in the
 * stream marks where one field ends.
 */
package com.telteren.android.tvapi.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class VChipRatingInfo implements Parcelable {
	/*
	 * VChip info
	 */
	public int eia608Data1 = 0;
	public int eia608Data2 = 0;
	public int ratingType = 0;
	public int ratingLevel = 0;
	public int tv_FVSLD = 0;
	public int mpaaLevel = 0;
	public int canEngLevel = 0;
	public int canFreLevel = 0;
	/**
	 * writeToParcel reads indices 0 to 255, so any array assigned here needs at least 256 entries.
	 */
	public int[] dimVal = new int[256];

	public VChipRatingInfo() {
		for (int i = 0; i < 256; i++)
			this.dimVal[i] = 0;
	}

	public VChipRatingInfo(Parcel source) {
		this.eia608Data1 = source.readInt();
		this.eia608Data2 = source.readInt();
		this.ratingType = source.readInt();
		this.ratingLevel = source.readInt();
		this.tv_FVSLD = source.readInt();
		this.mpaaLevel = source.readInt();
		this.canEngLevel = source.readInt();
		this.canFreLevel = source.readInt();
		for (int i = 0; i < 256; i++)
			this.dimVal[i] = source.readInt();
	}

	@Override
	public int describeContents() {
		// Zero means the content holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.eia608Data1);
		dest.writeInt(this.eia608Data2);
		dest.writeInt(this.ratingType);
		dest.writeInt(this.ratingLevel);
		dest.writeInt(this.tv_FVSLD);
		dest.writeInt(this.mpaaLevel);
		dest.writeInt(this.canEngLevel);
		dest.writeInt(this.canFreLevel);
		for (int i = 0; i < 256; i++)
			dest.writeInt(this.dimVal[i]);
	}

	public static final Creator<VChipRatingInfo> CREATOR = new Creator<VChipRatingInfo>() {
		public VChipRatingInfo createFromParcel(Parcel source) {
			return new VChipRatingInfo(source);
		}

		public VChipRatingInfo[] newArray(int size) {
			return new VChipRatingInfo[size];
		}
	};
}
