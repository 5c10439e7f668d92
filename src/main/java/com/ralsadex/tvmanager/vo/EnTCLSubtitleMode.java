/*
 * Carries subtitle modes across a Parcel as ordinals: writeToParcel writes ordinal() and CREATOR
 * indexes values() with it. The three constants therefore keep positions 0 to 2.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLSubtitleMode implements Parcelable{
	EN_TCL_SUBTITLE_NORMAL,
	EN_TCL_SUBTITLE_HEARING_IMPAIRED,
	EN_TCL_SUBTITLE_MAX;
    public static final Parcelable.Creator<EnTCLSubtitleMode> CREATOR = new Parcelable.Creator<EnTCLSubtitleMode>() {

        @Override
        public EnTCLSubtitleMode createFromParcel(Parcel source) {
            // Any int other than 0, 1 or 2 throws ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLSubtitleMode[] newArray(int size) {
            return new EnTCLSubtitleMode[size];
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
