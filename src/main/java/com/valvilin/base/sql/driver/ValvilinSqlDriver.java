package com.valvilin.base.sql.driver;

/**
 * Sql driver interface for all database driver.
 */
public interface ValvilinSqlDriver {

    /**
     * Get the driver name.
     *
     * @return The driver name
     */
    public String getDriverName();

    /**
     * Get the driver class.
     *
     * @return The driver class
     */
    public String getDriverClass();

    /**
     * Get the driver connect to database string.
     *
     * @return The driver connect string
     */
    public String getDriverConnect();

    /**
     * Set the server IP address to connect database.
     *
     * @param ip The server IP address
     */
    public void setServerIP(String ip);

    /**
     * Set the server port to connect database.
     *
     * @param port The server port
     */
    public void setServerPort(int port);

    /**
     * Set the database name.
     *
     * @param dbName The database name
     */
    public void setDatabase(String dbName);

    /**
     * Set the user name to connect database.
     *
     * @param user The user name
     */
    public void setUserName(String user);

    /**
     * Set the user password to connect database.
     *
     * @param pass The password
     */
    public void setUserPass(String pass);

    /**
     * Set the driver automatic reconnect database.
     *
     * @param isAuto The auto reconnect flag
     */
    public void setAutoReconnect(boolean isAuto);

    /**
     * Set the server IP, port to database, the database name, user and pass, and
     * enable auto reconnect method.
     *
     * @param ip The server IP address
     * @param port The server port
     * @param dbName Database name
     * @param user Driver user name
     * @param pass Driver user password
     * @param isAuto Auto reconnect database
     */
    public void setParameter(String ip, int port, String dbName, String user, String pass, boolean isAuto);
}
