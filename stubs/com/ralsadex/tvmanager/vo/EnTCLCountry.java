package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLCountry implements Parcelable {
    EN_TCL_ARAB;
    public static final Parcelable.Creator<EnTCLCountry> CREATOR = new Parcelable.Creator<EnTCLCountry>() {

        @Override
        public EnTCLCountry createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLCountry[] newArray(int size) {
            return new EnTCLCountry[size];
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
