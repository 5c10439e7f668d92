package com.valvilin.base.sql.data;

import com.valvilin.base.data.ValvilinBean;
import com.valvilin.base.data.ValvilinDataType;
import com.valvilin.base.error.ValvilinSQLException;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

/**
 * Database information for Valvilin-SQL framework.
 */
public class ValvilinDatabase {

    private static final String DB_VERSION = "DB_VERSION";
    private static final String PRODUCT_NAME = "PRODUCT_NAME";
    private static final String PRODUCT_VERSION = "PRODUCT_VERSION";
    private static final String DRIVER_VERSION = "DRIVER_VERSION";
    private static final String JDBC_VERSION = "JDBC_VERSION";
    private static final String MAX_CONNECTION = "MAX_CONNECTION";
    private static final String MAX_ROW_SIZE = "MAX_ROW_SIZE";
    private final ValvilinBean<String, String> _data;

    public ValvilinDatabase() {
        super();
        _data = new ValvilinBean<String, String>();
    }

    /**
     * Check database information with <code>DatabaseMetaData</code>.
     *
     * @param data      SQL data {@link DatabaseMetaData}
     * @exception ValvilinSQLException Database information can't get
     */
    public void checkInfo(DatabaseMetaData data) throws ValvilinSQLException {
        try {
            // Values are stored as strings, so a major version of 9 and minor of 4 becomes "9.4";
            // later fields keep the values already set before any failure.
            _data.setItem(DB_VERSION, data.getDatabaseMajorVersion() + "." + data.getDatabaseMinorVersion());
            _data.setItem(PRODUCT_NAME, data.getDatabaseProductName());
            _data.setItem(PRODUCT_VERSION, data.getDatabaseProductVersion());
            _data.setItem(DRIVER_VERSION, data.getDriverVersion());
            _data.setItem(JDBC_VERSION, data.getJDBCMajorVersion() + "." + data.getJDBCMinorVersion());
            // Zero from the driver means no limit or unknown, and it is stored as "0"; the int
            // getters parse these strings back.
            _data.setItem(MAX_CONNECTION, data.getMaxConnections() + "");
            _data.setItem(MAX_ROW_SIZE, data.getMaxRowSize() + "");
        }catch(SQLException se) {
            throw new ValvilinSQLException(se);
        }
    }

    /**
     * Get database major and minor version.
     *
     * @return Database version
     */
    public String getDatabaseVersion() {
        // Returns whatever checkInfo stored; before checkInfo runs, no item has been set for this
        // key.
        return _data.getItem(DB_VERSION);
    }

    /**
     * Get database product name.
     *
     * @return The product name
     */
    public String getProductName() {
        return _data.getItem(PRODUCT_NAME);
    }

    /**
     * Get database version.
     *
     * @return Version of the database product
     */
    public String getProductVersion() {
        return _data.getItem(PRODUCT_VERSION);
    }

    /**
     * Get database driver version.
     *
     * @return The version of the driver used to access the database
     */
    public String getDriverVersion() {
        return _data.getItem(DRIVER_VERSION);
    }

    /**
     * Get the JDBC version major, minor version number.
     *
     * @return The JDBC version
     */
    public String getJDBCVersion() {
        return _data.getItem(JDBC_VERSION);
    }

    /**
     * The database support the max connection.
     *
     * @return The maximum number of active connections to the database
     */
    public int getMaxConnections() {
        // Parses the string stored by checkInfo; the result for a missing value depends on
        // ValvilinDataType.getInteger.
        return ValvilinDataType.getInteger(_data.getItem(MAX_CONNECTION));
    }

    /**
     * Get current database maximum of each line size.
     *
     * @return The maximum length of the table row
     */
    public int getLineMaxSize() {
        // Same parsing as getMaxConnections, applied to the stored maximum row size in bytes.
        return ValvilinDataType.getInteger(_data.getItem(MAX_ROW_SIZE));
    }

}
