package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLSoundScene implements Parcelable {
    EN_TCL_DESKTOP;
    public static final Parcelable.Creator<EnTCLSoundScene> CREATOR = new Parcelable.Creator<EnTCLSoundScene>() {

        @Override
        public EnTCLSoundScene createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLSoundScene[] newArray(int size) {
            return new EnTCLSoundScene[size];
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
