package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API). Constant order is the parcel wire format.
 */
public enum EnTCLCallBackTvStatusMsg implements Parcelable {
    EN_TCL_DTV_CHANNEL_UPDATE,
    EN_TCL_DTV_SCRAMBLE_CHANGE,
    EN_TCL_PARENTAL_BLOCK,
    EN_TCL_INPUT_BLOCK,
    EN_TCL_CHANNEL_BLOCK,
    EN_TCL_TOT_UPDATE,
    EN_TCL_DTV_EPG_UPDATE,
    EN_TCL_PC_ADJUST_END_SUCESSED,
    EN_TCL_PC_ADJUST_END_FAILED,
    EN_TCL_PC_ADJUST_TIMEOUT,
    EN_TCL_LIGHT_SENSOR_PROCESS;
    public static final Parcelable.Creator<EnTCLCallBackTvStatusMsg> CREATOR = new Parcelable.Creator<EnTCLCallBackTvStatusMsg>() {

        @Override
        public EnTCLCallBackTvStatusMsg createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EnTCLCallBackTvStatusMsg[] newArray(int size) {
            return new EnTCLCallBackTvStatusMsg[size];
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
