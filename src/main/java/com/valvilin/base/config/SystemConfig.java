/*
 * Gives read-only access to system settings, loaded once from a properties file when the class
 * initializes. The static block takes the directory from the valvilin.system.config system
 * property, falling back to the working directory. It loads config/system.conf beneath that
 * directory, and each getter then looks up one fixed key and converts it through ValvilinDataApp.
 * Because loading happens in the class initializer, the property must be set before first use. A
 * missing file leaves every key absent instead of failing.
 */
package com.valvilin.base.config;

import com.valvilin.base.tools.ValvilinTools;

/**
 * 系统配置属性读取类。
 */
public final class SystemConfig {

    private static final ValvilinConfig _config;
    static {
        // Example: a property of /srv/app reads /srv/app/config/system.conf, and an unset or empty
        // property reads ./config/system.conf.
        String path = System.getProperty("valvilin.system.config");
        if (ValvilinTools.isEmpty(path)) {
            path = ".";
        }
        // A file that exists but cannot be read makes the constructor throw, which surfaces as
        // ExceptionInInitializerError on first use of this class.
        _config = new ValvilinConfig(path + "/config/system.conf", ValvilinConfig.FILE_TYPE_PROPERTIES);
    }

    private SystemConfig() {
        //Nothing.
    }

    /**
     * 获取数据库地址参数。
     * @return String 地址参数。
     */
    public static String getDatabaseServerIP() {
        return _config.getConfigItem("com.valvilin.sql.database.server.ip").getString();
    }

    /**
     * 获取数据库端口参数。
     * @return int 端口参数。
     */
    public static int getDatabaseServerPort() {
        return _config.getConfigItem("com.valvilin.sql.database.server.port").getInt();
    }

    /**
     * 获取数据库名称参数。
     * @return String 名称参数。
     */
    public static String getDatabaseName() {
        return _config.getConfigItem("com.valvilin.sql.database.name").getString();
    }

    /**
     * 获取数据库厂商参数。
     * @return String 厂商参数。
     */
    public static String getDatabaseProduct() {
        return _config.getConfigItem("com.valvilin.sql.database.product").getString();
    }

    /**
     * 获取数据库用户名参数。
     * @return String 用户名参数。
     */
    public static String getDatabaseUser() {
        return _config.getConfigItem("com.valvilin.sql.database.user").getString();
    }

    /**
     * 获取数据库密码参数。
     * @return String 密码参数。
     */
    public static String getDatabasePass() {
        return _config.getConfigItem("com.valvilin.sql.database.pass").getString();
    }

    /**
     * 获取数据库是否自动创建连接的参数。
     * @return boolean true，自动创建连接。
     */
    public static boolean getDatabaseAutoConnect() {
        // Only the stored value 1 turns auto-connect on; 0, 2 or any other integer gives false.
        return _config.getConfigItem("com.valvilin.sql.database.connect.auto").getInt() == 1;
    }

    /**
     * 获取数据库连接池连接数参数。
     * @return int 连接数参数。
     */
    public static int getDatabaseConnectSize() {
        return _config.getConfigItem("com.valvilin.sql.database.connect.size").getInt();
    }

    /**
     * 获取数据库连接池释放(超时)时间参数。
     * @return int 时间参数。
     */
    public static int getDatabaseTimeOut() {
        return _config.getConfigItem("com.valvilin.sql.database.connect.timeout").getInt();
    }

    /**
     * 获取数据库连接池扫描时间参数。
     * @return int 时间参数。
     */
    public static int getDatabaseScanTime() {
        return _config.getConfigItem("com.valvilin.sql.database.connect.scantime").getInt();
    }

    /**
     * 获取系统日志文件地址。
     * @return String 地址。
     */
    public static String getSystemLogFile() {
        return _config.getConfigItem("com.valvilin.log.file.path").getString();
    }

    /**
     * 获取系统日志文件大小。
     * @return long 文件大小。
     */
    public static long getSystemLogSize() {
        return _config.getConfigItem("com.valvilin.log.file.size").getLong();
    }
}
