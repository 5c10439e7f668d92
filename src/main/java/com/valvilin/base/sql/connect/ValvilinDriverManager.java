/*
 * Loads a JDBC driver class in the constructor, then opens connections through DriverManager using
 * the connect string from ValvilinSqlDriver and wraps each one in a named ValvilinSqlConnect. A
 * failed driver load throws UnsupportedOperationException from the constructor, and an
 * SQLException from connecting becomes ValvilinSQLException.
 */
package com.valvilin.base.sql.connect;

import com.valvilin.base.error.ValvilinSQLException;
import com.valvilin.base.sql.driver.ValvilinSqlDriver;

import java.sql.DriverManager;
import java.sql.SQLException;

public class ValvilinDriverManager {

    private final ValvilinSqlDriver _driver;
    private Class<?>             _class;
    private int                  _tagName;

    public ValvilinDriverManager(ValvilinSqlDriver driver) {
        _driver = driver;
        _tagName = 0;
        initSQLDriver();
    }

    private void initSQLDriver() {
        try {
            _class = Class.forName(_driver.getDriverClass());
        } catch (Exception ex) {
            throw new UnsupportedOperationException(
                    "Database driver load failed. ERROR:" + ex.toString());
        }
    }

    /**
     * Names come from a per-manager counter that starts at 1, so successive calls yield "1", "2",
     * "3".
     */
    public ValvilinSqlConnect getConnection() throws ValvilinSQLException {
        return getConnection("" + (++_tagName));
    }

    /**
     * The connect string is passed as is, with no separate user or password.
     */
    public ValvilinSqlConnect getConnection(String name) throws ValvilinSQLException {
        if (_class == null) {
            throw new ValvilinSQLException(
                    "Not found driver class. " + "Driver:'" + _driver.getDriverClass() + "'.");
        }
        try {
            ValvilinSqlConnect connect = new ValvilinSqlConnect(
                    DriverManager.getConnection(_driver.getDriverConnect()), name);
            return connect;
        } catch (SQLException se) {
            throw new ValvilinSQLException(se);
        }
    }
}
