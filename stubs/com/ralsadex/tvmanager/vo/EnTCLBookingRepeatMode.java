package com.ralsadex.tvmanager.vo;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API).
 */
public enum EnTCLBookingRepeatMode {
    EN_TCL_REPEAT_MODE_ONCE
}
