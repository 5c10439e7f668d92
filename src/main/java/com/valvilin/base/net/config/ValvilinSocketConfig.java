package com.valvilin.base.net.config;

import com.valvilin.base.config.ValvilinConfig;
import com.valvilin.base.tools.ValvilinTools;

public final class ValvilinSocketConfig {

    private static final ValvilinConfig _config;

    static {
        // The valvilin.socket.config system property names the base directory; when it is unset or
        // empty, the current working directory is used and the file is read from
        // ./config/socket.conf.
        String path = System.getProperty("valvilin.socket.config");
        if (ValvilinTools.isEmpty(path)) {
            path = ".";
        }
        _config = new ValvilinConfig(path + "/config/socket.conf", 2);
    }

    private ValvilinSocketConfig() {
        // Can't be instantiated
    }

    /**
     * Values are read on every call, so these getters reflect whatever the shared config object
     * holds at that moment.
     */
    public static byte getCryptoType() {
        return _config.getConfigItem("steel.socket.crypto.type").getByte();
    }

    public static byte getZipType() {
        return _config.getConfigItem("steel.socket.zip.type").getByte();
    }

    public static int getPacketSize() {
        return _config.getConfigItem("steel.socket.packet.size").getInt();
    }
}
