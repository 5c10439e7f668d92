package com.torrevio.base.socket.base;

import com.torrevio.base.socket.exception.SteelSocketException;

import java.net.Socket;

/**
 * Socket类，融合对数据包的操作.
 * 
 *
 */
public abstract class SteelSocket extends SteelSocketBase {
    /**
     * 数据包开始标记.
     */
    protected static final byte PACKET_START = 1;

    /**
     * 构造函数.
     * 
     * @param socket
     *            Socket
     * @throws SteelSocketException
     *             Socket异常
     */
    public SteelSocket(Socket socket) throws SteelSocketException {
        super(socket);
    }

    /**
     * 构造函数.
     * 
     * @param ip
     *            服务器IP
     * @param port
     *            服务端口号
     * @throws SteelSocketException
     *             Socket异常
     */
    public SteelSocket(String ip, int port) throws SteelSocketException {
        super(ip, port);
    }

    /**
     * 构造函数.
     * 
     * @param ip
     *            服务器IP
     * @param port
     *            服务端口号
     * @param timeout
     *            超时时间
     * @throws SteelSocketException
     *             Socket异常
     */
    public SteelSocket(String ip, int port, int timeout) throws SteelSocketException {
        super(ip, port, timeout);
    }

    /**
     * 构造函数.
     * 
     * @param socket
     *            Socket
     * @param inputBufferedSize
     *            输入缓存大小
     * @param outputBufferedSize
     *            输出缓存大小
     * @throws SteelSocketException
     *             Socket异常
     */
    public SteelSocket(Socket socket, int inputBufferedSize, int outputBufferedSize) throws SteelSocketException {
        super(socket, inputBufferedSize, outputBufferedSize);
    }

    /**
     * 构造函数.
     * 
     * @param ip
     *            服务器IP
     * @param port
     *            服务端口号
     * @param inputBufferedSize
     *            输入缓存大小
     * @param outputBufferedSize
     *            输出缓存大小
     * @throws SteelSocketException
     *             Socket异常
     */
    public SteelSocket(String ip, int port, int inputBufferedSize, int outputBufferedSize)
            throws SteelSocketException {
        super(ip, port, inputBufferedSize, outputBufferedSize);
    }

    /**
     * 构造函数.
     * 
     * @param ip
     *            服务器IP
     * @param port
     *            服务端口号
     * @param timeout
     *            超时时间
     * @param inputBufferedSize
     *            输入缓存大小
     * @param outputBufferedSize
     *            输出缓存大小
     * @throws SteelSocketException
     *             Socket异常
     */
    public SteelSocket(String ip, int port, int timeout, int inputBufferedSize, int outputBufferedSize)
            throws SteelSocketException {
        super(ip, port, timeout, inputBufferedSize, outputBufferedSize);
    }

    /**
     * 由子类实现，返回实现了ISteelDataPacket接口的类.
     * 
     * 
     */
    public abstract ISteelDataPacket readPacketData() throws SteelSocketException;

    /**
     * 发送数据包数据.
     * 
     * @param packet
     *            数据包
     * @throws SteelSocketException
     *             Socket异常
     */
    public void sendPacketData(ISteelDataPacket packet) throws SteelSocketException {
        // The start marker is sent as its own flushed write ahead of the packet bytes.
        sendByte(PACKET_START);
        sendData(packet.packData());
    }

    /**
     * 读取包开始数据.
     * 
     * @return 包开始标记
     * @throws SteelSocketException
     *             Socket异常
     */
    public byte readPacketStart() throws SteelSocketException {
        // Read bytes are skipped until 0, 1 or -1 shows up; end of stream throws in readByte().
        byte start = -1;
        while (true) {
            start = readByte();
            // 判断接收到的是否是包开始标记.
            if (start != 0 && start != 1 && start != -1) {
                continue;
            }
            break;
        }
        return start;
    }

}
