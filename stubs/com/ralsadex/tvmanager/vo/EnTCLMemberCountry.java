package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLMemberCountry implements Parcelable {
    EN_TCL_DEFAULT;
    public static final Parcelable.Creator<EnTCLMemberCountry> CREATOR = new Parcelable.Creator<EnTCLMemberCountry>() {

        @Override
        public EnTCLMemberCountry createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLMemberCountry[] newArray(int size) {
            return new EnTCLMemberCountry[size];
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
