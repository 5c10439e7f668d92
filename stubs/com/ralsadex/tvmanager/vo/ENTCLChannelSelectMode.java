package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum ENTCLChannelSelectMode implements Parcelable {
    E_TCL_LAST_STATUS;
    public static final Parcelable.Creator<ENTCLChannelSelectMode> CREATOR = new Parcelable.Creator<ENTCLChannelSelectMode>() {

        @Override
        public ENTCLChannelSelectMode createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public ENTCLChannelSelectMode[] newArray(int size) {
            return new ENTCLChannelSelectMode[size];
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
