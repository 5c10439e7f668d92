package com.ralsadex.tvmanager.vo;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API).
 */
public enum EnTCLAspectRatio {
    EN_TCL_AUTO,
    EN_TCL_16X9
}
