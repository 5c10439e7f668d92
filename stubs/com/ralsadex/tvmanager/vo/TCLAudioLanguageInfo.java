package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware value class of this name (TV device API).
 */
public class TCLAudioLanguageInfo implements Parcelable {

    public static final Parcelable.Creator<TCLAudioLanguageInfo> CREATOR = new Parcelable.Creator<TCLAudioLanguageInfo>() {

        @Override
        public TCLAudioLanguageInfo createFromParcel(Parcel source) {
            return new TCLAudioLanguageInfo();
        }

        @Override
        public TCLAudioLanguageInfo[] newArray(int size) {
            return new TCLAudioLanguageInfo[size];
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
