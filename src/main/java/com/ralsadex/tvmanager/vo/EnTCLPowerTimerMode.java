/*
 * Passes power timer modes through a Parcel by ordinal. writeToParcel writes one int and CREATOR
 * reads one int, so the pair must stay symmetric and the constant order fixed.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLPowerTimerMode implements Parcelable{
	EN_TCL_POWER_TIMER_OFF,
	EN_TCL_POWER_TIMER_EVERYDAY,
	EN_TCL_POWER_TIMER_ONCE,
	EN_TCL_POWER_TIMER_MAX;
    public static final Parcelable.Creator<EnTCLPowerTimerMode> CREATOR = new Parcelable.Creator<EnTCLPowerTimerMode>() {

        @Override
        public EnTCLPowerTimerMode createFromParcel(Parcel source) {
            // Index 1 gives EN_TCL_POWER_TIMER_EVERYDAY; ints outside 0 to 3 throw.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLPowerTimerMode[] newArray(int size) {
            return new EnTCLPowerTimerMode[size];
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
