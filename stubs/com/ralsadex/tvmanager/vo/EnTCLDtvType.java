package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLDtvType implements Parcelable {
    EN_TCL_DVBT;
    public static final Parcelable.Creator<EnTCLDtvType> CREATOR = new Parcelable.Creator<EnTCLDtvType>() {

        @Override
        public EnTCLDtvType createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLDtvType[] newArray(int size) {
            return new EnTCLDtvType[size];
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
