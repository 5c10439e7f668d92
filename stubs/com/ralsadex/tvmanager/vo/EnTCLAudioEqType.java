package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLAudioEqType implements Parcelable {
    EN_TCL_DEFAULT;
    public static final Parcelable.Creator<EnTCLAudioEqType> CREATOR = new Parcelable.Creator<EnTCLAudioEqType>() {

        @Override
        public EnTCLAudioEqType createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLAudioEqType[] newArray(int size) {
            return new EnTCLAudioEqType[size];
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
