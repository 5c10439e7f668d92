package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLSpdifType implements Parcelable {
    EN_TCL_AUTO;
    public static final Parcelable.Creator<EnTCLSpdifType> CREATOR = new Parcelable.Creator<EnTCLSpdifType>() {

        @Override
        public EnTCLSpdifType createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLSpdifType[] newArray(int size) {
            return new EnTCLSpdifType[size];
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
