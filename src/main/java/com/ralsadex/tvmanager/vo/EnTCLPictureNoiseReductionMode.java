/*
 * Moves noise reduction modes, including an automatic one, through a Parcel as ordinal ints.
 * writeToParcel and CREATOR form a matched pair that depends only on the declaration order below.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLPictureNoiseReductionMode implements Parcelable{
	EN_TCL_NOISE_REDUCTION_OFF,
	EN_TCL_NOISE_REDUCTION_LOW,
	EN_TCL_NOISE_REDUCTION_MIDDLE,
	EN_TCL_NOISE_REDUCTION_HIGH,
	EN_TCL_NOISE_REDUCTION_AUTO,
	EN_TCL_NOISE_REDUCTION_MAX;
    public static final Parcelable.Creator<EnTCLPictureNoiseReductionMode> CREATOR = new Parcelable.Creator<EnTCLPictureNoiseReductionMode>() {

        @Override
        public EnTCLPictureNoiseReductionMode createFromParcel(Parcel source) {
            // Reading 4 yields EN_TCL_NOISE_REDUCTION_AUTO. With six constants, any int outside 0
            // to 5 throws rather than returning null.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLPictureNoiseReductionMode[] newArray(int size) {
            return new EnTCLPictureNoiseReductionMode[size];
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
