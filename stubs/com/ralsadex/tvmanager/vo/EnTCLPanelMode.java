package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLPanelMode implements Parcelable {
    EN_TCL_NORMAL;
    public static final Parcelable.Creator<EnTCLPanelMode> CREATOR = new Parcelable.Creator<EnTCLPanelMode>() {

        @Override
        public EnTCLPanelMode createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLPanelMode[] newArray(int size) {
            return new EnTCLPanelMode[size];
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
