package com.valvilin.base.sql.data;

import com.valvilin.base.tools.ValvilinSqlTools;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Receive the field information from result set.
 */
public class ValvilinTableFields {

    private List<ValvilinTableField> _fields;

    /**
     * Rebuilds the list on every call, so the result reflects only the last result set parsed.
     */
    public void parse(ResultSet rs) throws SQLException {
        ResultSetMetaData fields = rs.getMetaData();
        int colSize = fields.getColumnCount();
        _fields = new ArrayList<ValvilinTableField>(colSize);
        // JDBC column indexes start at 1, so the loop runs from 1 to colSize inclusive.
        for(int i = 1; i <= colSize; ++i) {
            String label = fields.getColumnLabel(i);
            String name = fields.getColumnName(i);
            String type = fields.getColumnTypeName(i);
            int size = fields.getColumnDisplaySize(i);
            boolean autoNo = fields.isAutoIncrement(i);
            // isNullable returns 0 for no nulls, 1 for nullable and 2 for unknown, so this test is
            // true for nullable and unknown; only columns reported as no nulls get false.
            boolean isNull = (fields.isNullable(i) != ResultSetMetaData.columnNoNulls);
            boolean isRead = fields.isReadOnly(i);
            // The type name comes from the database, so the mapped field type may be null when no
            // match exists.
            ValvilinTableField field = new ValvilinTableField(label, name, ValvilinSqlTools.getFieldType(type), size, autoNo, isNull, isRead);
            _fields.add(field);
        }
    }

    /**
     * Throws NullPointerException if parse has not run yet, because the list is created only
     * there.
     */
    public String[] getFields() {
        String[] result = new String[_fields.size()];
        int l = _fields.size();
        for(int i = 0; i < l; ++i) {
            result[i] = _fields.get(i).getName();
        }
        return result;
    }

    /**
     * Returns the internal list itself, so changes made by a caller are seen here.
     */
    public List<ValvilinTableField> getTableFields() {
        return _fields;
    }
}
