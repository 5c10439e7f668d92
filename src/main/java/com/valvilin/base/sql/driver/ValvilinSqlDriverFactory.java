package com.valvilin.base.sql.driver;

import com.valvilin.base.data.ValvilinEntry;
import com.valvilin.base.log.ValvilinLogger;
import com.valvilin.base.reflect.ValvilinClass;

/**
 * Provide a ValvilinSqlDriver instance factory for all database.
 */
public class ValvilinSqlDriverFactory {

    /**
     * Create a new <code>ValvilinSqlDriver</code> instance by driver name.
     *
     * @param driver Database driver ID
     * @return The driver instance, or null when it can't be created
     */
    public static ValvilinSqlDriver getSQLDriver(ValvilinSqlDriverName driver) {
        // Reflection and cast failures are caught below, so a bad class gives null instead of an
        // exception.
        ValvilinSqlDriver result;
        try {
            // For drivers whose class string is empty, creation fails and null is returned; of the
            // values here, only PostgreSQL names a class.
            String valvilinCls = driver.getValvilinDriver();
            ValvilinEntry<String, String> driverPara = new ValvilinEntry<String, String>(driver.getName(), driver.getDriverClass());
            // The chosen class must offer a constructor taking one ValvilinEntry of driver name and
            // JDBC class.
            result = (ValvilinSqlDriver) ValvilinClass.getInstance(valvilinCls, new Object[]{driverPara});
        }catch(Exception ex) {
            result = null;
            ValvilinLogger.logError("Get SQL Driver Failed", "Driver Name", driver.getName(), "Driver Class", driver.getDriverClass(), "ERROR", ex.toString());
        }
        return result;
    }
}
