/*
 * Sends picture modes through a Parcel as their ordinal int and restores them by position in
 * values(). The same constant names appear in EnTCLSoundMode, but the two enums are read by
 * separate CREATORs.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLPictureMode implements Parcelable{
	EN_TCL_STANDARD,
	EN_TCL_VIVID,
	EN_TCL_MILD,  
	EN_TCL_USER,
	EN_TCL_STUDIO,
	EN_TCL_MAX;
    public static final Parcelable.Creator<EnTCLPictureMode> CREATOR = new Parcelable.Creator<EnTCLPictureMode>() {

        @Override
        public EnTCLPictureMode createFromParcel(Parcel source) {
            // An int above 5 or below 0 throws here.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLPictureMode[] newArray(int size) {
            return new EnTCLPictureMode[size];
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
