package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware value class of this name (TV device API).
 */
public class TCLAudioFormat implements Parcelable {

    public static final Parcelable.Creator<TCLAudioFormat> CREATOR = new Parcelable.Creator<TCLAudioFormat>() {

        @Override
        public TCLAudioFormat createFromParcel(Parcel source) {
            return new TCLAudioFormat();
        }

        @Override
        public TCLAudioFormat[] newArray(int size) {
            return new TCLAudioFormat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
