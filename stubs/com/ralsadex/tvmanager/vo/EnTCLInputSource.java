package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLInputSource implements Parcelable {
    EN_TCL_NONE,
    EN_TCL_ATV,
    EN_TCL_STORAGE;
    public static final Parcelable.Creator<EnTCLInputSource> CREATOR = new Parcelable.Creator<EnTCLInputSource>() {

        @Override
        public EnTCLInputSource createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLInputSource[] newArray(int size) {
            return new EnTCLInputSource[size];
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
