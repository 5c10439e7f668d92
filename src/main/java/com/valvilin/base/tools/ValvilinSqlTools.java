/*
 * Reads column names from JDBC result-set metadata into a plain array and looks up field types
 * through ValvilinFieldType.
 */
package com.valvilin.base.tools;

import com.valvilin.base.error.ValvilinSQLException;
import com.valvilin.base.sql.data.ValvilinFieldType;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/*
 * ValvilinSqlTools - SQL工具类
 */

public class ValvilinSqlTools {

    private ValvilinSqlTools() {
    }

    public static ValvilinFieldType getFieldType(String type) {
        return ValvilinFieldType.getFieldType(type);
    }

    public static String[] getFields(ResultSet rs) throws ValvilinSQLException {
        try {
            ResultSetMetaData metaData = rs.getMetaData();
            // JDBC numbers columns from 1, hence i + 1 when filling the zero-based array. An
            // SQLException from the metadata calls is rethrown as ValvilinSQLException.
            String[] result = new String[metaData.getColumnCount()];
            int count = result.length;
            for (int i = 0; i < count; i++) {
                result[i] = metaData.getColumnName(i + 1);
            }
            return result;
        } catch (SQLException se) {
            throw new ValvilinSQLException(se);
        }
    }
}
