package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLEnergySaving implements Parcelable {
    EN_TCL_ENERGY_SAVING_LOW;
    public static final Parcelable.Creator<EnTCLEnergySaving> CREATOR = new Parcelable.Creator<EnTCLEnergySaving>() {

        @Override
        public EnTCLEnergySaving createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLEnergySaving[] newArray(int size) {
            return new EnTCLEnergySaving[size];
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
