package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLChanelListType implements Parcelable {
    EN_CHANNEL_ALL;
    public static final Parcelable.Creator<EnTCLChanelListType> CREATOR = new Parcelable.Creator<EnTCLChanelListType>() {

        @Override
        public EnTCLChanelListType createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLChanelListType[] newArray(int size) {
            return new EnTCLChanelListType[size];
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
