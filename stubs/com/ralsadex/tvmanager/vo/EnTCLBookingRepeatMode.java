package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLBookingRepeatMode implements Parcelable {
    EN_TCL_REPEAT_MODE_ONCE;
    public static final Parcelable.Creator<EnTCLBookingRepeatMode> CREATOR = new Parcelable.Creator<EnTCLBookingRepeatMode>() {

        @Override
        public EnTCLBookingRepeatMode createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLBookingRepeatMode[] newArray(int size) {
            return new EnTCLBookingRepeatMode[size];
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
