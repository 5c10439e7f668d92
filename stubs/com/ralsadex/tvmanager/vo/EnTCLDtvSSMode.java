package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLDtvSSMode implements Parcelable {
    EN_TCL_SS_COMMON_VIDEO;
    public static final Parcelable.Creator<EnTCLDtvSSMode> CREATOR = new Parcelable.Creator<EnTCLDtvSSMode>() {

        @Override
        public EnTCLDtvSSMode createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLDtvSSMode[] newArray(int size) {
            return new EnTCLDtvSSMode[size];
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
