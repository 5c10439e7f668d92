package com.ralsadex.tvmanager.vo;

/**
 * Stand-in for the TV set's firmware value class of this name (TV device API).
 */
public class DtvScanResult {
    public int dtvCount;
    public int radioCount;
    public int dataCount;
    public int progress;
    public byte antennaType;
    public EnTCLScanStatus scanStatus = EnTCLScanStatus.EN_TCL_SCAN_END;
    public boolean operatorScanning;

    public enum EnTCLScanStatus {
        EN_TCL_SCANNING,
        EN_TCL_SCAN_END
    }

    public boolean getOperatorScanning() {
        return operatorScanning;
    }
}
