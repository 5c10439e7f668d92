/*
 * Sends project type constants through a Parcel as their ordinal int and rebuilds them by indexing
 * values(). Adding a type before EN_TCL_PROJECT_MAX shifts that constant's int on the wire.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLProjectType implements Parcelable{
	EN_TCL_PROJECT_NONE,
	EN_TCL_PROJECT_AMLOGIC,
	EN_TCL_PROJECT_REALTEK,
	EN_TCL_PROJECT_MTK,
	EN_TCL_PROJECT_MSTAR,
	EN_TCL_PROJECT_NT667_AU,
	EN_TCL_PROJECT_MAX;
    public static final Parcelable.Creator<EnTCLProjectType> CREATOR = new Parcelable.Creator<EnTCLProjectType>() {

        @Override
        public EnTCLProjectType createFromParcel(Parcel source) {
            // With seven constants, ints 0 to 6 are accepted and anything else throws.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLProjectType[] newArray(int size) {
            return new EnTCLProjectType[size];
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
