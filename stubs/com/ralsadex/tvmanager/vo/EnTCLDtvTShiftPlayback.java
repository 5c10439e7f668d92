package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLDtvTShiftPlayback implements Parcelable {
    EN_TCL_DEFAULT;
    public static final Parcelable.Creator<EnTCLDtvTShiftPlayback> CREATOR = new Parcelable.Creator<EnTCLDtvTShiftPlayback>() {

        @Override
        public EnTCLDtvTShiftPlayback createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLDtvTShiftPlayback[] newArray(int size) {
            return new EnTCLDtvTShiftPlayback[size];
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
