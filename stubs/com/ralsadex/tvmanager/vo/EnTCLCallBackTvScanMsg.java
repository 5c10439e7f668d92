package com.ralsadex.tvmanager.vo;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API).
 */
public enum EnTCLCallBackTvScanMsg {
    EN_TCL_ATV_AUTO_SCAN_STATUS,
    EN_TCL_ATV_MANUAL_SCAN_STATUS,
    EN_TCL_DTV_SCAN_STATUS
}
