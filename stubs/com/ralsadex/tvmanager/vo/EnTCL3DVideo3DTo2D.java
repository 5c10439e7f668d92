package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCL3DVideo3DTo2D implements Parcelable {
    EN_TCL_3DTO2D_OFF;
    public static final Parcelable.Creator<EnTCL3DVideo3DTo2D> CREATOR = new Parcelable.Creator<EnTCL3DVideo3DTo2D>() {

        @Override
        public EnTCL3DVideo3DTo2D createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCL3DVideo3DTo2D[] newArray(int size) {
            return new EnTCL3DVideo3DTo2D[size];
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
