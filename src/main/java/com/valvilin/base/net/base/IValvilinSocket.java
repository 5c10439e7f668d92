package com.valvilin.base.net.base;

import com.valvilin.base.error.ValvilinSocketException;

import java.net.InetAddress;
import java.net.SocketAddress;

/**
 * Byte-level transport behind ValvilinSocket; implementations below read from what is already
 * buffered, so read sizes depend on bufferedSize at call time.
 */
public interface IValvilinSocket {

	/**
	 * 获取InetAddress
	 * 
	 * @return
	 */
	public InetAddress getInetAddress();

	/**
	 * 获取流中可读大小
	 * 
	 * @return 可读流的大小
	 */
	public int bufferedSize();

	/**
	 * 设置超时
	 * 
	 * @param time
	 *            超时的时长
	 * @throws ValvilinSocketException
	 */
	public void setTimeOut(int time) throws ValvilinSocketException;

	/**
	 * 获取远程地址
	 * 
	 * @return
	 */
	public SocketAddress getRemoteSocketAddress();

	/**
	 * 发送数据
	 * 
	 * @param data
	 *            数据集
	 * @throws ValvilinSocketException
	 */
	public void sendData(byte[] data) throws ValvilinSocketException;

	/**
	 * 读取一个字节
	 * 
	 * @return 读取到的字节
	 * @throws ValvilinSocketException
	 */
	public byte readByte() throws ValvilinSocketException;

	/**
	 * 读取数据
	 * 
	 * @param data
	 * @return
	 * @throws ValvilinSocketException
	 */
	public int read(byte[] data) throws ValvilinSocketException;

	/**
	 * 读取所有数据
	 * 
	 * @return 读取到的字符集
	 * @throws ValvilinSocketException
	 */
	public byte[] read() throws ValvilinSocketException;

	/**
	 * 发送的缓存大小
	 * 
	 * @return 返回发送的缓存大小
	 */
	public int getSendBufferSize();

	/**
	 * 设置发送的缓存大小
	 * 
	 * @param bufSize
	 *            设置发送的缓存大小
	 * @throws ValvilinSocketException
	 */
	public void setSendBufferSize(int bufSize) throws ValvilinSocketException;;

	/**
	 * 设置接收的缓存大小
	 * 
	 * @param bufSize
	 *            设置接收的缓存大小
	 * @throws ValvilinSocketException
	 */
	public void setReceiveBufferSize(int bufSize) throws ValvilinSocketException;;

	/**
	 * 获取接收的缓存大小
	 * 
	 * @return 返回接收的缓存大小
	 */
	public int getReceiveBufferSize();

	/**
	 * 设置Socket的等待时间
	 * 
	 * @param on
	 * @param val
	 * @throws ValvilinSocketException
	 */
	public void setSoLinger(boolean on, int val) throws ValvilinSocketException;;

	/**
	 * 关闭套接字
	 */
	public void close();

	/**
	 * 套接字是否被关闭
	 * 
	 * @return 为true是关闭了，否者为开启
	 */
	public boolean isClosed();

	/**
	 * 是否与服务器连接上了
	 * 
	 * @return 为true成功连接到服务器，反之则否
	 */
	public boolean isConnected();
}
