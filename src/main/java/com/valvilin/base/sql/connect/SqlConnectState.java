/*
 * Lifecycle states of a ValvilinSqlConnect, each with a fixed integer code from 1 to 5.
 */
package com.valvilin.base.sql.connect;

public enum SqlConnectState {
    free(1), ready(2), execute(3), finished(4), closed(5);

    private final int _state;

    SqlConnectState(int state) {
        _state = state;
    }

    public int getState() {
        return _state;
    }
}
