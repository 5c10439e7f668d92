package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLPictureView implements Parcelable {
    EN_TCL_FULL;
    public static final Parcelable.Creator<EnTCLPictureView> CREATOR = new Parcelable.Creator<EnTCLPictureView>() {

        @Override
        public EnTCLPictureView createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLPictureView[] newArray(int size) {
            return new EnTCLPictureView[size];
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
