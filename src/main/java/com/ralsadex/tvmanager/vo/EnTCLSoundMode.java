/*
 * Passes sound modes through a Parcel as the ordinal int and reads them back by position in
 * values(), so both ends need this exact declaration order.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLSoundMode implements Parcelable{
	EN_TCL_STANDARD,
	EN_TCL_MUSIC,
	EN_TCL_MOVIE,
	EN_TCL_NEWS,
	EN_TCL_USER,
	EN_TCL_MAX;
    public static final Parcelable.Creator<EnTCLSoundMode> CREATOR = new Parcelable.Creator<EnTCLSoundMode>() {

        @Override
        public EnTCLSoundMode createFromParcel(Parcel source) {
            // Reading 4 gives EN_TCL_USER; ints outside 0 to 5 throw.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLSoundMode[] newArray(int size) {
            return new EnTCLSoundMode[size];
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
