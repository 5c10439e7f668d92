/*
 * Passes MTS types through a Parcel as their ordinal int and restores them by indexing values().
 * The blank line between groups does not affect numbering, so EN_TCL_MTS_NICAM_MONO is ordinal 3.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTclMtsType  implements Parcelable{
	EN_TCL_MTS_MONO,
	EN_TCL_MTS_DUAL,
	EN_TCL_MTS_STEREO,

	EN_TCL_MTS_NICAM_MONO,
	EN_TCL_MTS_NICAM_DUAL,
	EN_TCL_MTS_NICAM_STEREO,
	EN_TCL_MTS_NICAM_MAX;
    public static final Parcelable.Creator<EnTclMtsType> CREATOR = new Parcelable.Creator<EnTclMtsType>() {

        @Override
        public EnTclMtsType createFromParcel(Parcel source) {
            // Ints outside 0 to 6 throw ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public EnTclMtsType[] newArray(int size) {
            return new EnTclMtsType[size];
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
