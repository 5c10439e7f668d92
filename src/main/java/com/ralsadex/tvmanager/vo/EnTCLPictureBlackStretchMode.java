/*
 * Carries black stretch settings across a Parcel as one int, the ordinal, which CREATOR turns back
 * into a constant by array position. Reordering the constants silently remaps values from the
 * other side.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLPictureBlackStretchMode implements Parcelable{
	EN_TCL_BLACK_OFF,
	EN_TCL_BLACK_LOW,
	EN_TCL_BLACK_HIGH,
	EN_TCL_BLACK_MAX;
    public static final Parcelable.Creator<EnTCLPictureBlackStretchMode> CREATOR = new Parcelable.Creator<EnTCLPictureBlackStretchMode>() {

        @Override
        public EnTCLPictureBlackStretchMode createFromParcel(Parcel source) {
            // Reading 2 gives EN_TCL_BLACK_HIGH; a negative or larger int throws.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLPictureBlackStretchMode[] newArray(int size) {
            return new EnTCLPictureBlackStretchMode[size];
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
