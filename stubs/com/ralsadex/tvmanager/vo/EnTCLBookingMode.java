package com.ralsadex.tvmanager.vo;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API).
 */
public enum EnTCLBookingMode {
    EN_TCL_SCHEDULE_MODE_REMINDER
}
