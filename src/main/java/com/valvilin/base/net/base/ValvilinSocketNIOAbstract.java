/*
 * Implements the byte transport over a SocketChannel by draining the channel into a
 * SocketInputStream and serving reads from that buffer. Every readByte, read(byte[]) and
 * bufferedSize call first runs readChannel, so checking the buffered size also pulls new data, and
 * read() gets that pull through bufferedSize. The size given to the constructor is the buffered
 * total above which readChannel stops looping. End of stream closes the channel, which isClosed
 * then reports.
 */
package com.valvilin.base.net.base;

import com.valvilin.base.error.ValvilinSocketException;
import com.valvilin.base.io.SocketInputStream;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * <b>功能说明:</b>Socket的NIO实现-同步实现<br>
 */
public abstract class ValvilinSocketNIOAbstract implements IValvilinSocket {

	final private SocketChannel _channel;
	private SocketInputStream _dataStream;
	private final int _size;

	public ValvilinSocketNIOAbstract(SocketChannel channel) {
		// Default limit of 65 * 1024 = 66560 buffered bytes.
		this(channel, 65 * 1024);
	}

	public ValvilinSocketNIOAbstract(SocketChannel channel, int size) {
		_channel = channel;
		_size = size;
		_dataStream = new SocketInputStream();
	}

	public void sendData(byte[] data) throws ValvilinSocketException {
		try {
			_channel.write(ByteBuffer.wrap(data));
		} catch (IOException ie) {
			throw new ValvilinSocketException(ie.toString());
		}
	}

	public byte readByte() throws ValvilinSocketException {
		try {
			readChannel();
			return (byte) _dataStream.read();
		} catch (IOException ie) {
			throw new ValvilinSocketException(ie.toString());
		}
	}

	public int read(byte[] data) throws ValvilinSocketException {
		try {
			readChannel();
			return _dataStream.read(data);
		} catch (IOException ie) {
			throw new ValvilinSocketException(ie.toString());
		}
	}

	public byte[] read() throws ValvilinSocketException {
		byte[] data = new byte[bufferedSize()];
		try {
			_dataStream.read(data);
			return data;
		} catch (IOException ie) {
			throw new ValvilinSocketException(ie.toString());
		}
	}

	public int bufferedSize() {
		// Reports 0, not -1, when the buffer cannot be queried.
		int i = 0;
		try {
			readChannel();
			i = _dataStream.available();
		} catch (IOException e) {
		}
		return i;
	}

	public int getSendBufferSize() {
		int size = 0;
		try {
			// Yields 0 if the socket option cannot be read.
			size = _channel.socket().getSendBufferSize();
		} catch (SocketException e) {
		}
		return size;
	}

	public int getReceiveBufferSize() {
		int size = 0;
		try {
			size = _channel.socket().getReceiveBufferSize();
		} catch (SocketException e) {
		}
		return size;
	}

	public void close() {
		try {
			_channel.close();
			_dataStream.close();
			_dataStream = null;
		} catch (IOException e) {
		}
	}

	public boolean isClosed() {
		// Closed means not connected, so a channel that was never connected also counts as closed.
		return !_channel.isConnected();
	}

	public boolean isConnected() {
		return !isClosed();
	}

	private void readChannel() {
		// A read that fills all 1024 bytes writes the chunk and goes round again; any shorter
		// read, including one of 0 bytes, writes what it got and ends the pull.
		byte[] data = new byte[1024];
		ByteBuffer buf = ByteBuffer.wrap(data);
		int len = 0;
		try {
			do {
				len = _channel.read(buf);
				if (len == -1) {
					// Stream end: close the channel so isClosed reports it.
					_channel.close();
					break;
				} else if (len != 1024) {
					// Failures are printed, not thrown.
					_dataStream.write(data, 0, len);
					break;
				} else {
					_dataStream.write(data);
				}
			} while (_dataStream.available() <= _size);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public SocketAddress getRemoteSocketAddress() {
		return _channel.socket().getRemoteSocketAddress();
	}

	public InetAddress getInetAddress() {
		return _channel.socket().getInetAddress();
	}

	public void setSendBufferSize(int bufSize) throws ValvilinSocketException {

	}

	public void setReceiveBufferSize(int bufSize) throws ValvilinSocketException {

	}

	public void setSoLinger(boolean on, int val) throws ValvilinSocketException {

	}

	public void setTimeOut(int time) throws ValvilinSocketException {

	}

}
