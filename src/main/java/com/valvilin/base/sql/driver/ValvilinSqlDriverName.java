package com.valvilin.base.sql.driver;

import com.valvilin.base.data.ValvilinEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver name type, driver name, driver class, used driver Valvilin class.
 */
public enum ValvilinSqlDriverName {

    /**
     * Arguments are the name key, the JDBC driver class, then the Valvilin class name, which is empty
     * where no builder exists.
     */
    DRIVER_MYSQL("MYSQL", "com.mysql.jdbc.Driver", ""),
    DRIVER_POSTGRESQL("POSTGRESQL", "org.postgresql.Driver", ValvilinPostgreString.class.getName()),
    DRIVER_SYBASE("SYBASE", "com.sybase.jdbc.SybDriver", ""),
    DRIVER_ORACLE("ORACLE", "oracle.jdbc.driver.OracleDriver", ""),
    DRIVER_DB2("DB2", "com.ibm.db2.jdbc.app.DB2Driver", ""),
    DRIVER_INFORMIX("INFORMIX", "com.informix.jdbc.IfxDriver", ""),
    DRIVER_MSSQL2000_MICRSOFT("MS_SQL_Server2000", "com.microsoft.jdbc.sqlserver.SQLServerDriver", ""),
    DRIVER_MSSQL2005_MICRSOFT("MS_SQL_Server2005", "com.microsoft.sqlserver.jdbc.SQLServerDriver", ""),
    DRIVER_ACCESS("ACCESS", "sun.jdbc.odbc.JdbcOdbcDriver", ""),
    DRIVER_TERADATA("TERADATA", "TERADATA", "");
    private final ValvilinEntry<String, ValvilinEntry<String, String>> _driver;

    private ValvilinSqlDriverName(String name, String cls, String driver) {
        // Nested pairs: the outer key is the name and the inner pair holds the JDBC class and the
        // Valvilin class.
        ValvilinEntry<String, String> temp = new ValvilinEntry<String, String>(cls, driver);
        _driver = new ValvilinEntry<String, ValvilinEntry<String, String>>(name, temp);
    }

    /**
     * Get the database driver enum class by string value, the string value can
     * match with the enum data driver name.
     *
     * @param name Database driver name.
     * @return The suitable database driver name
     */
    public static ValvilinSqlDriverName getSqlDriver(String name) {
        ValvilinSqlDriverName result = null;
        ValvilinSqlDriverName[] values = ValvilinSqlDriverName.values();
        int l = values.length;
        for(int i = 0; i < l; ++i) {
            // The match is case sensitive and throws on a null name; an unknown name returns null.
            if(name.equals(values[i].getEntry().getKey())) {
                result = values[i];
                break;
            }
        }
        return result;
    }

    public String getName() {
        return _driver.getKey();
    }

    public String getValvilinDriver() {
        return _driver.getValue().getValue();
    }

    public String getDriverClass() {
        return _driver.getValue().getKey();
    }

    @Override
    public String toString() {
        return new StringBuilder("[").append(getName()).append("]")
                .append("[").append(getDriverClass()).append("]")
                .append("[").append(getValvilinDriver()).append("]").toString();
    }

    /**
     * Get current database driver configuration information.
     *
     * @return The driver configuration K-V pair instance
     */
    public ValvilinEntry<String, String> getEntry() {
        // Leaves out the Valvilin class; a new entry is built on each call.
        return new ValvilinEntry<String, String>(getName(), getDriverClass());
    }

    /**
     * Get the built-in database driver list.
     *
     * @return The configuration will used driver list.
     */
    public static List<ValvilinEntry<String, String>> getDrivers() {
        // One entry per constant, in declaration order, including drivers that have no Valvilin
        // class.
        List<ValvilinEntry<String, String>> result = new ArrayList<ValvilinEntry<String, String>>();
        ValvilinSqlDriverName[] drivers = ValvilinSqlDriverName.values();
        int l = drivers.length;
        for(int i = 0; i < l; ++i) {
            result.add(drivers[i].getEntry());
        }
        return result;
    }
}
