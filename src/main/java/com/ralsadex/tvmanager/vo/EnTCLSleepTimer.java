/*
 * Parcels sleep timer presets as ordinals, so the int on the wire is a position, not a minute
 * count: EN_TCL_SLEEP_TIMER_60_MIN travels as 4 and EN_TCL_SLEEP_TIMER_240_MIN as 7.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLSleepTimer implements Parcelable{
	EN_TCL_SLEEP_TIMER_OFF,
	EN_TCL_SLEEP_TIMER_10_MIN,
	EN_TCL_SLEEP_TIMER_20_MIN,
	EN_TCL_SLEEP_TIMER_30_MIN,
	EN_TCL_SLEEP_TIMER_60_MIN,
	EN_TCL_SLEEP_TIMER_90_MIN,
	EN_TCL_SLEEP_TIMER_120_MIN,
	EN_TCL_SLEEP_TIMER_240_MIN,
	EN_TCL_SLEEP_TIMER_MAX;
    public static final Parcelable.Creator<EnTCLSleepTimer> CREATOR = new Parcelable.Creator<EnTCLSleepTimer>() {

        @Override
        public EnTCLSleepTimer createFromParcel(Parcel source) {
            // CREATOR accepts 0 to 8; any other int throws ArrayIndexOutOfBoundsException rather
            // than mapping to EN_TCL_SLEEP_TIMER_OFF.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLSleepTimer[] newArray(int size) {
            return new EnTCLSleepTimer[size];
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
