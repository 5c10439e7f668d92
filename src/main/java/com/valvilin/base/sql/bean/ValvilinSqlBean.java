/*
 * Holds column values for a fixed table name, storing them in a ValvilinBean and reading them back
 * either raw or wrapped in ValvilinDataApp.
 */
package com.valvilin.base.sql.bean;

import com.valvilin.base.data.ValvilinBean;
import com.valvilin.base.data.ValvilinDataApp;

import java.util.Map;

/**
 * Row-like bean bound to one table name; column values live in a key/value ValvilinBean.
 */
public abstract class ValvilinSqlBean {

    private final String             _tableName;
    private final ValvilinBean<String, Object> _bean;

    public ValvilinSqlBean(String table) {
        _tableName = table;
        _bean = new ValvilinBean<String, Object>();
    }

    public String getTableName() {
        return _tableName;
    }

    public Map<String, Object> getBean() {
        return _bean.getData();
    }

    public void setItem(String key, Object value) {
        _bean.setItem(key, value);
    }

    public Object getItem(String key) {
        return _bean.getItem(key);
    }

    /**
     * Builds a new ValvilinDataApp around the current value on each call.
     */
    public ValvilinDataApp getItemApp(String key) {
        return new ValvilinDataApp(getItem(key));
    }
}
