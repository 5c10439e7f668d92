package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLVideoStandard implements Parcelable {
    EN_TCL_DEFAULT;
    public static final Parcelable.Creator<EnTCLVideoStandard> CREATOR = new Parcelable.Creator<EnTCLVideoStandard>() {

        @Override
        public EnTCLVideoStandard createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLVideoStandard[] newArray(int size) {
            return new EnTCLVideoStandard[size];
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
