package com.ralsadex.tvmanager.vo;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API).
 */
public enum EnTCLVgaAutoAdjustResult {
    EN_TCL_END_SUCESSED,
    EN_TCL_END_FAILED,
    EN_TCL_END_TIMEOUT
}
