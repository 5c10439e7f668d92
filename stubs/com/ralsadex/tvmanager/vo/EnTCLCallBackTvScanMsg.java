package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLCallBackTvScanMsg implements Parcelable {
    EN_TCL_ATV_AUTO_SCAN_STATUS,
    EN_TCL_ATV_MANUAL_SCAN_STATUS,
    EN_TCL_DTV_SCAN_STATUS;
    public static final Parcelable.Creator<EnTCLCallBackTvScanMsg> CREATOR = new Parcelable.Creator<EnTCLCallBackTvScanMsg>() {

        @Override
        public EnTCLCallBackTvScanMsg createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLCallBackTvScanMsg[] newArray(int size) {
            return new EnTCLCallBackTvScanMsg[size];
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
