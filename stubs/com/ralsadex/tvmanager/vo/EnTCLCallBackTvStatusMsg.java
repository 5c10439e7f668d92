package com.ralsadex.tvmanager.vo;

/**
 * Stand-in for the TV set's firmware type of this name (TV device API).
 */
public enum EnTCLCallBackTvStatusMsg {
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
    EN_TCL_LIGHT_SENSOR_PROCESS
}
