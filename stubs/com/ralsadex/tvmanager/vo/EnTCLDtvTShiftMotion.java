package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLDtvTShiftMotion implements Parcelable {
    EN_TCL_TSHIFT_NORMAL;
    public static final Parcelable.Creator<EnTCLDtvTShiftMotion> CREATOR = new Parcelable.Creator<EnTCLDtvTShiftMotion>() {

        @Override
        public EnTCLDtvTShiftMotion createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLDtvTShiftMotion[] newArray(int size) {
            return new EnTCLDtvTShiftMotion[size];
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
