package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLDtvPvrMediaSortType implements Parcelable {
    EN_ORDER_NAME;
    public static final Parcelable.Creator<EnTCLDtvPvrMediaSortType> CREATOR = new Parcelable.Creator<EnTCLDtvPvrMediaSortType>() {

        @Override
        public EnTCLDtvPvrMediaSortType createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLDtvPvrMediaSortType[] newArray(int size) {
            return new EnTCLDtvPvrMediaSortType[size];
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
