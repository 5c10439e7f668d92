package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLCallBackSetSourceMsg implements Parcelable {
    EN_TCL_SET_SOURCE_START,
    EN_TCL_SET_SOURCE_END_SUCCEED,
    EN_TCL_SET_SOURCE_END_FAILED;
    public static final Parcelable.Creator<EnTCLCallBackSetSourceMsg> CREATOR = new Parcelable.Creator<EnTCLCallBackSetSourceMsg>() {

        @Override
        public EnTCLCallBackSetSourceMsg createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLCallBackSetSourceMsg[] newArray(int size) {
            return new EnTCLCallBackSetSourceMsg[size];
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
