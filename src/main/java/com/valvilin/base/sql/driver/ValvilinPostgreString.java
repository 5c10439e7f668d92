/*
 * Builds a PostgreSQL JDBC URL from the settings stored in the abstract base. getDriverConnect
 * reads them through the base getters, so the setters or setParameter must run first.
 */
package com.valvilin.base.sql.driver;

import com.valvilin.base.data.ValvilinEntry;
import com.valvilin.base.tools.ValvilinTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * PostgreSQL driver, builds a connection string of the form
 * jdbc:postgresql://host[:port]/database?user=...[&password=...]&autoReconnect=true/false
 * The port is only added when it lies in 1..65535.
 */
public class ValvilinPostgreString extends AbstractValvilinSqlDriver {

    /**
     * The entry key becomes the driver name and its value the JDBC class, as the factory passes
     * them.
     */
    public ValvilinPostgreString(ValvilinEntry<String, String> driver) {
        super(driver.getKey(), driver.getValue());
    }

    @Override
    public String getDriverConnect() {
        StringBuilder result = new StringBuilder("jdbc:postgresql://");
        result.append(getServerIP());
        if(getServerPort() <= 65535 && getServerPort() >= 1) {
            result.append(":").append(getServerPort());
        }
        result.append("/").append(getDatabase());
        // The user and password are appended URL-encoded.
        result.append("?user=").append(encode(getUserName()));
        if(!ValvilinTools.isEmpty(getUserPass())) {
            result.append("&password=").append(encode(getUserPass()));
        }
        result.append("&autoReconnect=").append(isAutoReconnect() ? "true" : "false");
        return result.toString();
    }

    private static String encode(String value) {
        // A null value passes through, and StringBuilder then appends the text "null".
        if(value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
