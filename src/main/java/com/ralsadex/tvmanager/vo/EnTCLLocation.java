/*
 * Holds location choices that travel through a Parcel as their ordinal int. Reading indexes
 * values(), so sender and receiver need the same constant order.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLLocation implements Parcelable{
	EN_HOME,
	EN_SHOP,
	EN_SHOP_WITH_DEMO,
	EN_MAX;
    public static final Parcelable.Creator<EnTCLLocation> CREATOR = new Parcelable.Creator<EnTCLLocation>() {

        @Override
        public EnTCLLocation createFromParcel(Parcel source) {
            // An int outside 0 to 3 throws ArrayIndexOutOfBoundsException here.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLLocation[] newArray(int size) {
            return new EnTCLLocation[size];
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
