/*
 * Parcels RGB display modes as ordinals, so adding a constant anywhere but the end shifts the
 * meaning of every later int.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLPictureRGBMode implements Parcelable{
	EN_TCL_RGB_OFF,
	EN_TCL_RGB_RED_ONLY,
	EN_TCL_RGB_GREEN_ONLY,
	EN_TCL_RGB_BLUE_ONLY,
	EN_TCL_RGB_MAX;
    public static final Parcelable.Creator<EnTCLPictureRGBMode> CREATOR = new Parcelable.Creator<EnTCLPictureRGBMode>() {

        @Override
        public EnTCLPictureRGBMode createFromParcel(Parcel source) {
            // Reading 1 gives EN_TCL_RGB_RED_ONLY; ints outside 0 to 4 throw.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLPictureRGBMode[] newArray(int size) {
            return new EnTCLPictureRGBMode[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors, only the plain int.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
