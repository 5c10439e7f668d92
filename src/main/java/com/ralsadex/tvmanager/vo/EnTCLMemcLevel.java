/*
 * Carries MEMC level settings through a Parcel as ordinals: writeToParcel stores ordinal() and
 * CREATOR maps it back through values(). Inserting or reordering constants therefore changes what
 * ints from the other side mean.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLMemcLevel implements Parcelable{
	EN_TCL_MEMC_INVALID,
	EN_TCL_MEMC_CLOSE,
	EN_TCL_MEMC_LOW,
	EN_TCL_MEMC_MID,
	EN_TCL_MEMC_HIGH,
	EN_TCL_MEMC_CUSTOMER;
    public static final Parcelable.Creator<EnTCLMemcLevel> CREATOR = new Parcelable.Creator<EnTCLMemcLevel>() {

        @Override
        public EnTCLMemcLevel createFromParcel(Parcel source) {
            // Reading 2 yields EN_TCL_MEMC_LOW; any int outside 0 to 5 throws.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLMemcLevel[] newArray(int size) {
            return new EnTCLMemcLevel[size];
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
