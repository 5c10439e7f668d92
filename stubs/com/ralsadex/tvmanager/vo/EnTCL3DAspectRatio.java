package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCL3DAspectRatio implements Parcelable {
    EN_TCL_3D_16X9;
    public static final Parcelable.Creator<EnTCL3DAspectRatio> CREATOR = new Parcelable.Creator<EnTCL3DAspectRatio>() {

        @Override
        public EnTCL3DAspectRatio createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCL3DAspectRatio[] newArray(int size) {
            return new EnTCL3DAspectRatio[size];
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
