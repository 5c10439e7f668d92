/*
 * Adapts a java.net.Socket to the ValvilinSocketAbstract contract. Each constructor hands the
 * socket's input and output streams to the base class. The overrides either forward to the socket
 * or turn its SocketException into ValvilinSocketException. The buffer-size getters report -1
 * instead of throwing, and closeOther shuts the socket and drops any IOException.
 */
package com.valvilin.base.net.tcp;

import com.valvilin.base.error.ValvilinSocketException;
import com.valvilin.base.net.base.ValvilinSocketAbstract;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;

/**
 * TCP implementation of ValvilinSocketAbstract; the base class works on the streams passed to
 * setDataStream, and this class maps socket options and closing onto the wrapped Socket.
 */
public class ValvilinTcpSocket extends ValvilinSocketAbstract {

    /**
     * Set once in either constructor; every override below reads or acts on it, so option calls
     * and closing all reach the same connection.
     */
    private final Socket        _socket;

    /**
     * Connects at once; any failure, including an unknown host or refused connection, is rethrown
     * as ValvilinSocketException carrying only the original exception's text.
     */
    public ValvilinTcpSocket(String ip, int port) throws ValvilinSocketException {
        try {
            _socket = new Socket(ip, port);
            super.setDataStream(_socket.getInputStream(), _socket.getOutputStream());
        } catch (Exception ex) {
            throw new ValvilinSocketException(ex.toString());
        }
    }

    /**
     * Wraps a socket that is already connected, such as one returned by ServerSocket.accept. If
     * getting its streams fails, the error text is rethrown as ValvilinSocketException and the
     * socket is not closed here.
     */
    public ValvilinTcpSocket(Socket socket) throws ValvilinSocketException {
        try {
            _socket = socket;
            super.setDataStream(_socket.getInputStream(), _socket.getOutputStream());
        } catch (Exception ex) {
            throw new ValvilinSocketException(ex.toString());
        }
    }

    @Override
    public SocketAddress getRemoteSocketAddress() {
        return _socket.getRemoteSocketAddress();
    }

    @Override
    public InetAddress getInetAddress() {
        return _socket.getInetAddress();
    }

    @Override
    public void setSendBufferSize(int size) throws ValvilinSocketException {
        try {
            _socket.setSendBufferSize(size);
        } catch (SocketException se) {
            throw new ValvilinSocketException(se);
        }
    }

    /**
     * Returns -1 when the socket reports an error, so callers must treat a negative value as
     * unknown rather than as a size.
     */
    @Override
    public int getSendBufferSize() {
        int result = -1;
        try {
            result = _socket.getSendBufferSize();
        } catch (SocketException ex) {
        }
        return result;
    }

    @Override
    public void setReceiveBufferSize(int size) throws ValvilinSocketException {
        try {
            _socket.setReceiveBufferSize(size);
        } catch (SocketException se) {
            throw new ValvilinSocketException(se);
        }
    }

    /**
     * Same -1 convention as getSendBufferSize.
     */
    @Override
    public int getReceiveBufferSize() {
        int result = -1;
        try {
            result = _socket.getReceiveBufferSize();
        } catch (SocketException ex) {
        }
        return result;
    }

    @Override
    public void setSoLinger(boolean on, int linger) throws ValvilinSocketException {
        try {
            _socket.setSoLinger(on, linger);
        } catch (SocketException se) {
            throw new ValvilinSocketException(se);
        }
    }

    /**
     * Maps to SO_TIMEOUT in milliseconds: reads on the stream block at most this long and then
     * throw SocketTimeoutException, and 0 means wait indefinitely.
     */
    @Override
    public void setTimeOut(int timeout) throws ValvilinSocketException {
        try {
            _socket.setSoTimeout(timeout);
        } catch (SocketException se) {
            throw new ValvilinSocketException(se);
        }
    }

    /**
     * Closing the socket also closes both of its streams held by the base class; an IOException
     * here is ignored so this step does not throw.
     */
    @Override
    protected void closeOther() {
        try {
            _socket.close();
        } catch (IOException ex) {
        }
    }

    @Override
    public boolean isClosed() {
        return _socket.isClosed();
    }

    /**
     * Stays true after close once the socket has connected, so isClosed, not this, tells whether
     * the connection is still usable.
     */
    @Override
    public boolean isConnected() {
        return _socket.isConnected();
    }
}
