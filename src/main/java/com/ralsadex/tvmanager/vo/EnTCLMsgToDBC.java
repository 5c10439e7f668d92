/*
 * Carries Parcelable message constants whose wire form is only the ordinal int, so their
 * declaration order is the format both ends share.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLMsgToDBC implements Parcelable{
	EN_TCL_DBC_GRAPHIC,
	EN_TCL_DBC_TV,
	EN_TCL_DBC_NO_SIGNAL,
	EN_TCL_DBC_HAS_SIGNAL,
	EN_TCL_DBC_DEFAULT;
	public static final Parcelable.Creator<EnTCLMsgToDBC> CREATOR = new Parcelable.Creator<EnTCLMsgToDBC>() {

        @Override
        public EnTCLMsgToDBC createFromParcel(Parcel source) {
            // Index 4 gives EN_TCL_DBC_DEFAULT; values below 0 or above 4 throw instead of falling
            // back to it.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLMsgToDBC[] newArray(int size) {
            return new EnTCLMsgToDBC[size];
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
