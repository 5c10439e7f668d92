package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLAutoStanbyMode implements Parcelable {
    EN_TCL_AUTO_STANDBY_OFF;
    public static final Parcelable.Creator<EnTCLAutoStanbyMode> CREATOR = new Parcelable.Creator<EnTCLAutoStanbyMode>() {

        @Override
        public EnTCLAutoStanbyMode createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLAutoStanbyMode[] newArray(int size) {
            return new EnTCLAutoStanbyMode[size];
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
