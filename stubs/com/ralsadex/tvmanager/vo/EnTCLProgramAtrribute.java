package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLProgramAtrribute implements Parcelable {
    EN_TCL_DEFAULT;
    public static final Parcelable.Creator<EnTCLProgramAtrribute> CREATOR = new Parcelable.Creator<EnTCLProgramAtrribute>() {

        @Override
        public EnTCLProgramAtrribute createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLProgramAtrribute[] newArray(int size) {
            return new EnTCLProgramAtrribute[size];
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
