package com.torrevio.base.socket.base;

import com.torrevio.base.socket.exception.SteelSocketException;
import com.torrevio.tools.file.SteelFileTools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.Charset;

/**
 * SocketBase,提供基本构造方法、基本数据输入和输出操作、连接参数设置操作、连接关闭操作.
 * 
 *
 */
public class SteelSocketBase {
    /**
     * Socket.
     */
    private Socket _socket;

    /**
     * 缓存流.
     */
    private BufferedInputStream _input;

    /**
     * 缓存流.
     */
    private BufferedOutputStream _output;

    /**
     * Socket构造方法.
     * 
     * @param socket
     *            Socket
     * @throws SteelSocketException
     *             Socket异常
     */
    public SteelSocketBase(Socket socket) throws SteelSocketException {
        _socket = socket;
        initStream();
    }

    /**
     * Socket构造方法.
     * 
     * @param ip
     *            服务器IP
     * @param port
     *            服务端口
     * @throws SteelSocketException
     *             Socket异常
     */
    public SteelSocketBase(String ip, int port) throws SteelSocketException {
        try {
            _socket = new Socket(ip, port);
            initStream();
        } catch (Exception ex) {
            // Every failure, including stream setup, is wrapped with the address in the message;
            // the original exception is not kept as the cause.
            throw new SteelSocketException("Connect server '" + ip + "' failed. Error:" + ex.toString());
        }
    }

    /**
     * Socket构造方法.
     * 
     * @param ip
     *            服务器IP
     * @param port
     *            服务端口
     * @param timeout
     *            超时时间
     * @throws SteelSocketException
     *             Socket异常
     */
    public SteelSocketBase(String ip, int port, int timeout) throws SteelSocketException {
        this(ip, port);
        // The timeout applies to reads only, after the connection is made, and does not limit how
        // long connecting takes.
        setTimeOut(timeout);
    }

    /**
     * Socket构造方法.
     * 
     * @param socket
     *            Socket
     * @param inputBufferedSize
     *            缓存输入量
     * @param outputBufferedSize
     *            缓存输出量
     * @throws SteelSocketException
     *             Socket异常
     */
    public SteelSocketBase(Socket socket, int inputBufferedSize, int outputBufferedSize) throws SteelSocketException {
        _socket = socket;
        initStream(inputBufferedSize, outputBufferedSize);
    }

    /**
     * Socket构造方法.
     * 
     * @param ip
     *            服务器IP
     * @param port
     *            服务端口
     * @param inputBufferedSize
     *            缓存输入量
     * @param outputBufferedSize
     *            缓存输出量
     * @throws SteelSocketException
     *             Socket异常
     */
    public SteelSocketBase(String ip, int port, int inputBufferedSize, int outputBufferedSize)
            throws SteelSocketException {
        try {
            _socket = new Socket(ip, port);
            initStream(inputBufferedSize, outputBufferedSize);
        } catch (Exception ex) {
            throw new SteelSocketException("Connect server '" + ip + "' failed. Error:" + ex.toString());
        }
    }

    /**
     * Socket构造方法.
     * 
     * @param ip
     *            服务器IP
     * @param port
     *            服务端口
     * @param timeout
     *            超时时间
     * @param inputBufferedSize
     *            缓存输入量
     * @param outputBufferedSize
     *            缓存输出量
     * @throws SteelSocketException
     *             Socket异常
     */
    public SteelSocketBase(String ip, int port, int timeout, int inputBufferedSize, int outputBufferedSize)
            throws SteelSocketException {
        this(ip, port, inputBufferedSize, outputBufferedSize);
        setTimeOut(timeout);
    }

    /**
     * 初始化输入输出流.
     * 
     * @throws SteelSocketException
     *             Socket异常
     */
    private void initStream() throws SteelSocketException {
        try {
            _input = new BufferedInputStream(_socket.getInputStream());
            _output = new BufferedOutputStream(_socket.getOutputStream());
        } catch (Exception ex) {
            throw new SteelSocketException("Socket stream excepiton. Error:" + ex.toString());
        }
    }

    /**
     * 初始化输入输出流.
     * 
     * @param inputBufferedSize
     *            缓存输入量
     * @param outputBufferedSize
     *            缓存输出量
     * @throws SteelSocketException
     *             Socket异常
     */
    private void initStream(int inputBufferedSize, int outputBufferedSize) throws SteelSocketException {
        try {
            _input = new BufferedInputStream(_socket.getInputStream(), inputBufferedSize);
            _output = new BufferedOutputStream(_socket.getOutputStream(), outputBufferedSize);
        } catch (Exception ex) {
            throw new SteelSocketException("Socket stream excepiton. Error:" + ex.toString());
        }
    }

    /**
     * 设置Socket超时时间.
     * 
     * @param timeout
     *            超时时间 (milliseconds)
     * @throws SteelSocketException
     *             Socket异常
     */
    public void setTimeOut(int timeout) throws SteelSocketException {
        try {
            _socket.setSoTimeout(timeout);
        } catch (SocketException se) {
            throw new SteelSocketException("Set socket overtime failed! Error:" + se.toString());
        }
    }

    /**
     * 关闭Socket并释放所占用的资源.
     */
    public void close() {
        SteelFileTools.closeStream(_output);
        // The output is closed first so buffered bytes are flushed before the input and the socket
        // go away.
        SteelFileTools.closeStream(_input);
        try {
            _socket.close();
            // Setting the socket to null is what makes isClosed() return true and isConnected()
            // return false; it is skipped if close throws.
            _socket = null;
        } catch (Exception ex) {
        }
    }

    /**
     * 判断是否连接.
     * 
     * @return true:连接,false:断开.
     */
    public boolean isConnected() {
        return (_socket != null) && _socket.isConnected();
    }

    /**
     * 以UTF-8编码格式发送数据.
     * 
     * @param data
     *            数据
     * @throws SteelSocketException
     *             Socket异常
     */
    public void sendData(String data) throws SteelSocketException {
        sendData(data, SteelFileTools.getUTF8Charset());
    }

    /**
     * 发送数据.
     * 
     * @param data
     *            数据
     * @param charset
     *            字符集
     * @throws SteelSocketException
     *             Socket异常
     */
    public void sendData(String data, String charset) throws SteelSocketException {
        sendData(data, Charset.forName(charset));
    }

    /**
     * 发送数据.
     * 
     * @param data
     *            数据
     * @param charset
     *            字符集
     * @throws SteelSocketException
     *             Socket异常
     */
    public void sendData(String data, Charset charset) throws SteelSocketException {
        sendData(data.getBytes(charset));
    }

    /**
     * 发送字节.
     * 
     * @param data
     *            字节
     * @throws SteelSocketException
     *             Socket异常
     */
    public void sendByte(byte data) throws SteelSocketException {
        sendData(new byte[]{data});
    }

    /**
     * 发送数据.
     * 
     * @param data
     *            字节
     * @throws SteelSocketException
     *             Socket异常
     */
    public void sendData(byte[] data) throws SteelSocketException {
        try {
            _output.write(data);
            // Every send flushes, so each call, even a single byte, reaches the socket straight
            // away.
            _output.flush();
        } catch (IOException ie) {
            throw new SteelSocketException(ie.toString());
        }
    }

    /**
     * 读取字节.
     * 
     * @throws SteelSocketException
     *             Socket异常
     */
    public byte readByte() throws SteelSocketException {
        int read;
        try {
            read = _input.read();
        } catch (IOException ie) {
            throw new SteelSocketException(ie.toString());
        }
        // End of stream is reported as an exception, so a returned -1 is always the data byte 0xFF.
        if (read == -1) {
            throw new SteelSocketException("End of stream reached.");
        }
        return (byte) read;
    }

    /**
     * 从缓存区中读取数据.
     * 
     * @param data
     *            读取的字节
     * @return 读取的字节数
     * @throws SteelSocketException
     *             Socket异常
     */
    public int read(byte[] data) throws SteelSocketException {
        int len;
        try {
            len = _input.read(data);
        } catch (IOException ie) {
            throw new SteelSocketException(ie.toString());
        }
        // May return fewer bytes than the array holds, or -1 at end of stream; callers must loop
        // to fill a whole packet.
        return len;
    }

    /**
     * 获取缓存区中剩余数据长度.
     * 
     * @return 缓存区中剩余数据长度.
     * @throws SteelSocketException
     *             Socket异常
     */
    public int bufferedDataLength() throws SteelSocketException {
        int len;
        try {
            // Counts only bytes that can be read without blocking; this is not the size of the
            // next packet.
            len = _input.available();
        } catch (IOException ie) {
            throw new SteelSocketException(ie.toString());
        }
        return len;
    }

    /**
     * Tests if this socket is closed.
     * 
     * @return true: 已关闭. false: 未关闭
     */
    public boolean isClosed() {
        return (_socket == null) || _socket.isClosed();
    }

    /**
     * Returns the address of the endpoint this socket is connected to, or null if it is unconnected.
     * 
     * @return the remote SocketAddress for this socket, or null if not connected
     */
    public SocketAddress getRemoteSocketAddress() {
        // After close() sets the socket to null, this call and getInetAddress() throw
        // NullPointerException.
        return _socket.getRemoteSocketAddress();
    }

    /**
     * Returns the address to which the socket is connected.
     * 
     * @see java.net.Socket#getInetAddress()
     * @return the remote IP address to which this socket is connected, or null if not connected
     */
    public InetAddress getInetAddress() {
        return _socket.getInetAddress();
    }

    /**
     * Sets the SO_SNDBUF option to the specified value for this Socket.
     * 
     * @see java.net.Socket#setSendBufferSize(int size)
     * @param size
     *            the size to which to set the send buffer size.
     * @throws SteelSocketException
     *             Socket异常
     */
    public void setSendBufferSize(int size) throws SteelSocketException {
        try {
            _socket.setSendBufferSize(size);
        } catch (SocketException se) {
            throw new SteelSocketException(se.toString());
        }
    }

    /**
     * Gets the value of the SO_SNDBUF option for this Socket, that is the buffer size used by the platform for output on this Socket.
     * 
     * @see java.net.Socket#getSendBufferSize()
     * @return the value of the SO_SNDBUF option for this Socket.
     * @throws SteelSocketException
     *             Socket异常
     */
    public int getSendBufferSize() throws SteelSocketException {
        try {
            return _socket.getSendBufferSize();
        } catch (SocketException se) {
            throw new SteelSocketException(se.toString());
        }
    }

    /**
     * Sets the SO_RCVBUF option to the specified value for this Socket.
     * 
     * @param size
     *            the size to which to set the receive buffer size.
     * @see java.net.Socket#setReceiveBufferSize(int)
     * @throws SteelSocketException
     *             Socket异常
     */
    public void setReceiveBufferSize(int size) throws SteelSocketException {
        try {
            _socket.setReceiveBufferSize(size);
        } catch (SocketException se) {
            throw new SteelSocketException(se.toString());
        }
    }

    /**
     * Gets the value of the SO_RCVBUF option for this Socket, that is the buffer size used by the platform for input on this Socket.
     * 
     * @see java.net.Socket#getReceiveBufferSize()
     * @throws SteelSocketException
     *             Socket异常
     */
    public int getReceiveBufferSize() throws SteelSocketException {
        try {
            return _socket.getReceiveBufferSize();
        } catch (SocketException se) {
            throw new SteelSocketException(se.toString());
        }
    }

    /**
     * Enable/disable linger on close and the timeout on the shutdown blocking time.
     * 
     * @param on
     *            linger.
     * @param seconds
     *            to block.
     * @throws SteelSocketException
     *             Socket异常
     */
    public void setSoLinger(boolean on, int seconds) throws SteelSocketException {
        try {
            _socket.setSoLinger(on, seconds);
        } catch (SocketException se) {
            throw new SteelSocketException(se.toString());
        }
    }

}
