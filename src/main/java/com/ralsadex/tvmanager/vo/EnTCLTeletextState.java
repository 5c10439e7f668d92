/*
 * Parcels teletext display states as the ordinal int, and CREATOR restores them by position.
 * Reordering the constants changes which state an int from another process selects.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLTeletextState implements Parcelable{
	EN_TCL_TEXT_STATE_OFF,
	EN_TCL_TEXT_STATE_ON,
	EN_TCL_TEXT_STATE_HALF_MIX,
	EN_TCL_TEXT_STATE_ALL_MIX,
	EN_TCL_TEXT_STATE_SUBTITLE,
	EN_TCL_TEXT_STATE_MAX;
    public static final Parcelable.Creator<EnTCLTeletextState> CREATOR = new Parcelable.Creator<EnTCLTeletextState>() {

        @Override
        public EnTCLTeletextState createFromParcel(Parcel source) {
            // Reading 2 yields EN_TCL_TEXT_STATE_HALF_MIX; ints outside 0 to 5 throw.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLTeletextState[] newArray(int size) {
            return new EnTCLTeletextState[size];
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
