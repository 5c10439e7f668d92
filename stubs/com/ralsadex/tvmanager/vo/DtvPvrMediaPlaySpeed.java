package com.ralsadex.tvmanager.vo;

/**
 * Stand-in for the TV set's firmware value class of this name (TV device API).
 */
public class DtvPvrMediaPlaySpeed {
    public enum EnTCLPvrMediaPlaySpeed {
        EN_TCL_SPEED_X2(2),
        EN_TCL_SPEED_X4(4),
        EN_TCL_SPEED_X8(8),
        EN_TCL_SPEED_X16(16);

        private final int value;

        EnTCLPvrMediaPlaySpeed(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
