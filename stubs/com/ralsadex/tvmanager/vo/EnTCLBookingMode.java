package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLBookingMode implements Parcelable {
    EN_TCL_SCHEDULE_MODE_REMINDER;
    public static final Parcelable.Creator<EnTCLBookingMode> CREATOR = new Parcelable.Creator<EnTCLBookingMode>() {

        @Override
        public EnTCLBookingMode createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLBookingMode[] newArray(int size) {
            return new EnTCLBookingMode[size];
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
