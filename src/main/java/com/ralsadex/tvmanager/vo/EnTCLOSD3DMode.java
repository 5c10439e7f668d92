/*
 * Passes 3D display modes through a Parcel as ordinals. CREATOR reverses writeToParcel by looking
 * the int up in values(), so the two stay matched only while the declaration order is fixed.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnTCLOSD3DMode implements Parcelable{
	EN_TCL_OSD_3D_NONE,
	EN_TCL_OSD_3D_SIDE_BY_SIDE,
	EN_TCL_OSD_3D_TOP_BOTTOM,
	EN_TCL_OSD_3D_LINE_ALTERNATIVE,
	EN_TCL_OSD_3D_MAX;
    public static final Parcelable.Creator<EnTCLOSD3DMode> CREATOR = new Parcelable.Creator<EnTCLOSD3DMode>() {

        @Override
        public EnTCLOSD3DMode createFromParcel(Parcel source) {
            // EN_TCL_OSD_3D_MAX is ordinal 4 and round-trips like any other constant.
            return values()[source.readInt()];
        }

        @Override
        public EnTCLOSD3DMode[] newArray(int size) {
            return new EnTCLOSD3DMode[size];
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
