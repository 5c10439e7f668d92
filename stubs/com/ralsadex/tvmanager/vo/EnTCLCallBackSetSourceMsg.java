package com.ralsadex.tvmanager.vo;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API).
 */
public enum EnTCLCallBackSetSourceMsg {
    EN_TCL_SET_SOURCE_START,
    EN_TCL_SET_SOURCE_END_SUCCEED,
    EN_TCL_SET_SOURCE_END_FAILED
}
