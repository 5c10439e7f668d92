/*
 * Carries white balance gain and offset types across a Parcel as the ordinal int and maps them
 * back through values(). Their positions 0 to 6 are the shared format.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLPictureWhiteBalanceType implements Parcelable{
	EN_TCL_WHITE_BALANCE_R_GAIN,
	EN_TCL_WHITE_BALANCE_G_GAIN,
	EN_TCL_WHITE_BALANCE_B_GAIN,
	EN_TCL_WHITE_BALANCE_R_OFFSET,
	EN_TCL_WHITE_BALANCE_G_OFFSET,
	EN_TCL_WHITE_BALANCE_B_OFFSET,
	EN_TCL_WHITE_BALANCE_MAX;
    public static final Parcelable.Creator<EnTCLPictureWhiteBalanceType> CREATOR = new Parcelable.Creator<EnTCLPictureWhiteBalanceType>() {

        @Override
        public EnTCLPictureWhiteBalanceType createFromParcel(Parcel source) {
            // Reading 3 yields EN_TCL_WHITE_BALANCE_R_OFFSET; any int past 6 or below 0 throws
            // ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLPictureWhiteBalanceType[] newArray(int size) {
            return new EnTCLPictureWhiteBalanceType[size];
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
