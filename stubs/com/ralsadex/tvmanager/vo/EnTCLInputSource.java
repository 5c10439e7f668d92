package com.ralsadex.tvmanager.vo;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API).
 */
public enum EnTCLInputSource {
    EN_TCL_NONE,
    EN_TCL_ATV,
    EN_TCL_STORAGE
}
