package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware value class of this name (TV device API).
 */
public class DtvScanOption implements Parcelable {

    public static final Parcelable.Creator<DtvScanOption> CREATOR = new Parcelable.Creator<DtvScanOption>() {

        @Override
        public DtvScanOption createFromParcel(Parcel source) {
            return new DtvScanOption();
        }

        @Override
        public DtvScanOption[] newArray(int size) {
            return new DtvScanOption[size];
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
