/*
 * Wraps a JDBC Connection with a name, a lifecycle state and the time it was last used to create a
 * statement. The state and the physical connection close separately. close only marks the state
 * closed, which isClosed reports, while closeConnect closes the JDBC connection, which
 * isConnectClosed reports. getOperateTime gives the idle time since the last prepareStatement or
 * createStatement call, or since construction if neither has run.
 */
package com.valvilin.base.sql.connect;

import com.valvilin.base.error.ValvilinSQLException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class ValvilinSqlConnect {

    private final Connection _connect;
    private final String     _name;
    private SqlConnectState  _state;
    private long             _operateTime;

    public ValvilinSqlConnect(Connection connect, String name) {
        _connect = connect;
        _name = name;
        _state = SqlConnectState.free;
        // Starting the clock here makes getOperateTime measure from creation until the first
        // statement is made.
        _operateTime = System.currentTimeMillis();
    }

    public String getName() {
        return _name;
    }

    public boolean isClosed() {
        synchronized (_state) {
            return _state.getState() == SqlConnectState.closed.getState();
        }
    }

    /**
     * Reports true when the driver throws, treating a connection whose state cannot be read as
     * closed.
     */
    public boolean isConnectClosed() {
        boolean result = true;
        try {
            result = _connect.isClosed();
        } catch (SQLException ex) {
        }
        return result;
    }

    /**
     * Does not release the JDBC connection; closeConnect does that.
     */
    public void close() {
        _state = SqlConnectState.closed;
    }

    public void closeConnect() {
        try {
            _connect.close();
        } catch (SQLException ex) {
        }
    }

    public PreparedStatement prepareStatement(String sql) throws ValvilinSQLException {
        try {
            _operateTime = System.currentTimeMillis();
            return _connect.prepareStatement(sql);
        } catch (SQLException se) {
            throw new ValvilinSQLException(se);
        }
    }

    public Statement createStatement() throws ValvilinSQLException {
        try {
            _operateTime = System.currentTimeMillis();
            return _connect.createStatement();
        } catch (SQLException se) {
            throw new ValvilinSQLException(se);
        }
    }

    /**
     * Example: a last statement made at 10000 ms with the clock now at 12500 ms gives 2500, an
     * idle duration rather than a timestamp.
     */
    public long getOperateTime() {
        return System.currentTimeMillis() - _operateTime;
    }

    public void setAutoCommit(boolean commit) throws SQLException {
        _connect.setAutoCommit(commit);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("[ConnectName][").append(_name)
                .append("][DataBase][");
        try {
            result.append(_connect.getCatalog()).append("][DriverName][")
                    .append(_connect.getMetaData().getDriverName());
            result.append("][DriverVersion][").append(_connect.getMetaData().getDriverVersion())
                    .append("]");
        } catch (SQLException se) {
            result.append("[ERROR][").append(se.toString());
        }
        return result.toString();
    }
}
