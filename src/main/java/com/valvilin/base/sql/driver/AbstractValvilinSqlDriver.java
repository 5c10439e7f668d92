package com.valvilin.base.sql.driver;

/**
 * Sql driver base class.
 */
public abstract class AbstractValvilinSqlDriver implements ValvilinSqlDriver {

    /**
     * All connection settings start empty: null strings, port 0 and auto reconnect off, until a
     * setter or setParameter fills them.
     */
    private String _database;
    private String _ip;
    private String _user;
    private String _pass;
    private boolean _isAuto;
    private int _port;
    private final String _driverName;
    private final String _driverClass;

    /**
     * The name and class come from the driver entry and are fixed for the life of the driver
     * object.
     */
    public AbstractValvilinSqlDriver(String name, String cls) {
        super();
        _driverName = name;
        _driverClass = cls;
    }

    @Override
    public String getDriverName() {
        return _driverName;
    }

    @Override
    public String getDriverClass() {
        return _driverClass;
    }

    @Override
    public void setServerIP(String ip) {
        _ip = ip;
    }

    /**
     * Get the server IP address.
     *
     * @return The IP address
     */
    public String getServerIP() {
        return _ip;
    }

    @Override
    public void setServerPort(int port) {
        _port = port;
    }

    /**
     * Get the server port.
     *
     * @return The server port
     */
    public int getServerPort() {
        return _port;
    }

    @Override
    public void setDatabase(String dbName) {
        _database = dbName;
    }

    /**
     * Get the database name.
     *
     * @return The database name
     */
    public String getDatabase() {
        return _database;
    }

    @Override
    public void setUserName(String user) {
        _user = user;
    }

    /**
     * Get the user name to connect database.
     *
     * @return The user name
     */
    public String getUserName() {
        return _user;
    }

    @Override
    public void setUserPass(String pass) {
        _pass = pass;
    }

    /**
     * Get the user password to connect database.
     *
     * @return The user password
     */
    public String getUserPass() {
        return _pass;
    }

    @Override
    public void setAutoReconnect(boolean isAuto) {
        _isAuto = isAuto;
    }

    public boolean isAutoReconnect() {
        return _isAuto;
    }

    /**
     * Overwrites all six settings at once, including any set earlier one at a time.
     */
    @Override
    public void setParameter(String ip, int port, String dbName, String user, String pass, boolean isAuto) {
        _ip = ip;
        _port = port;
        _database = dbName;
        _user = user;
        _pass = pass;
        _isAuto = isAuto;
    }
}
