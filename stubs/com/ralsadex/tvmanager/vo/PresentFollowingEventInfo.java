package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware value class of this name (TV device API).
 */
public class PresentFollowingEventInfo implements Parcelable {

    public static final Parcelable.Creator<PresentFollowingEventInfo> CREATOR = new Parcelable.Creator<PresentFollowingEventInfo>() {

        @Override
        public PresentFollowingEventInfo createFromParcel(Parcel source) {
            return new PresentFollowingEventInfo();
        }

        @Override
        public PresentFollowingEventInfo[] newArray(int size) {
            return new PresentFollowingEventInfo[size];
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
