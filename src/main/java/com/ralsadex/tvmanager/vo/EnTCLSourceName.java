/*
 * Sends source name labels through a Parcel as their ordinal int, which CREATOR turns back into a
 * constant by indexing values(). The first constant takes 0, so the label constants run from 1 and
 * EN_TCL_SOURCE_NAME_MAX is 15.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLSourceName  implements Parcelable{
	EN_TCL_LANGUAGE_CZECH,
	EN_TCL_SOURCE_NAME_NO_LABLE,
	EN_TCL_SOURCE_NAME_DVD,
	EN_TCL_SOURCE_NAME_BLU_RAY,
	EN_TCL_SOURCE_NAME_HDD,
	EN_TCL_SOURCE_NAME_DVDR,
	EN_TCL_SOURCE_NAME_HD_REC,
	EN_TCL_SOURCE_NAME_GAME,
	EN_TCL_SOURCE_NAME_VCR,
	EN_TCL_SOURCE_NAME_PC,
	EN_TCL_SOURCE_NAME_DIGITAL_STB,
	EN_TCL_SOURCE_NAME_DH_DIG_STB,
	EN_TCL_SOURCE_NAME_CAMERA,
	EN_TCL_SOURCE_NAME_RECORDER,
	EN_TCL_SOURCE_NAME_OTHER,
	EN_TCL_SOURCE_NAME_MAX;
	public static final Parcelable.Creator<EnTCLSourceName> CREATOR = new Parcelable.Creator<EnTCLSourceName>() {

        @Override
        public EnTCLSourceName createFromParcel(Parcel source) {
            // Reading 2 yields EN_TCL_SOURCE_NAME_DVD; ints outside 0 to 15 throw.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLSourceName[] newArray(int size) {
            return new EnTCLSourceName[size];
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
