package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLMemberServiceType implements Parcelable {
    EN_TCL_DTV;
    public static final Parcelable.Creator<EnTCLMemberServiceType> CREATOR = new Parcelable.Creator<EnTCLMemberServiceType>() {

        @Override
        public EnTCLMemberServiceType createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLMemberServiceType[] newArray(int size) {
            return new EnTCLMemberServiceType[size];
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
