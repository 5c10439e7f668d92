package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLVgaAutoAdjustResult implements Parcelable {
    EN_TCL_END_SUCESSED,
    EN_TCL_END_FAILED,
    EN_TCL_END_TIMEOUT;
    public static final Parcelable.Creator<EnTCLVgaAutoAdjustResult> CREATOR = new Parcelable.Creator<EnTCLVgaAutoAdjustResult>() {

        @Override
        public EnTCLVgaAutoAdjustResult createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLVgaAutoAdjustResult[] newArray(int size) {
            return new EnTCLVgaAutoAdjustResult[size];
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
