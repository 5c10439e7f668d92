package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLAspectRatio implements Parcelable {
    EN_TCL_AUTO,
    EN_TCL_16X9;
    public static final Parcelable.Creator<EnTCLAspectRatio> CREATOR = new Parcelable.Creator<EnTCLAspectRatio>() {

        @Override
        public EnTCLAspectRatio createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLAspectRatio[] newArray(int size) {
            return new EnTCLAspectRatio[size];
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
