/*
 * Parcels MPEG noise reduction levels as their ordinal. CREATOR must read the int that
 * writeToParcel wrote, so both processes need this same constant order.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLPictureMpegNRMode implements Parcelable{
	EN_TCL_MPEG_NR_OFF,
	EN_TCL_MPEG_NR_LOW,
	EN_TCL_MPEG_NR_MIDDLE,
	EN_TCL_MPEG_NR_HIGH,
	EN_TCL_MPEG_NR_MAX;
	public static final Parcelable.Creator<EnTCLPictureMpegNRMode> CREATOR = new Parcelable.Creator<EnTCLPictureMpegNRMode>() {

        @Override
        public EnTCLPictureMpegNRMode createFromParcel(Parcel source) {
            // Index 3 maps to EN_TCL_MPEG_NR_HIGH; ints outside 0 to 4 throw
            // ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLPictureMpegNRMode[] newArray(int size) {
            return new EnTCLPictureMpegNRMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
