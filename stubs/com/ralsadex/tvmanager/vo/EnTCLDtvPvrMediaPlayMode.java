package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLDtvPvrMediaPlayMode implements Parcelable {
    EN_PLAY_MODE_NORMAL;
    public static final Parcelable.Creator<EnTCLDtvPvrMediaPlayMode> CREATOR = new Parcelable.Creator<EnTCLDtvPvrMediaPlayMode>() {

        @Override
        public EnTCLDtvPvrMediaPlayMode createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLDtvPvrMediaPlayMode[] newArray(int size) {
            return new EnTCLDtvPvrMediaPlayMode[size];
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
