package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLDtvPvrMediaScreenMode implements Parcelable {
    EN_SCREEN_AUTO;
    public static final Parcelable.Creator<EnTCLDtvPvrMediaScreenMode> CREATOR = new Parcelable.Creator<EnTCLDtvPvrMediaScreenMode>() {

        @Override
        public EnTCLDtvPvrMediaScreenMode createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLDtvPvrMediaScreenMode[] newArray(int size) {
            return new EnTCLDtvPvrMediaScreenMode[size];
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
