package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCL3DColorTemperature implements Parcelable {
    EN_TCL_3D_STANDARD;
    public static final Parcelable.Creator<EnTCL3DColorTemperature> CREATOR = new Parcelable.Creator<EnTCL3DColorTemperature>() {

        @Override
        public EnTCL3DColorTemperature createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCL3DColorTemperature[] newArray(int size) {
            return new EnTCL3DColorTemperature[size];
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
