package com.ralsadex.tvmanager.vo;

/**
 * Stand-in for the TV set's firmware value class of this name (TV device API).
 */
public class LightSensorEvent {
    public int lightSVal;
    public EnTCLLightSStatus lightSStatus = EnTCLLightSStatus.EN_TCL_LIGHT_NORMAL;

    public enum EnTCLLightSStatus {
        EN_TCL_LIGHT_NORMAL
    }

    public int getLightSVal() {
        return lightSVal;
    }

    public EnTCLLightSStatus getLightSStatus() {
        return lightSStatus;
    }
}
