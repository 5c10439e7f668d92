/*
 * Implements the byte transport over a pair of plain streams that a subclass supplies through
 * setDataStream, which must run before any send or read. Reads are sized by available(), so they
 * take only what is already buffered. close shuts both streams and then lets the subclass release
 * its own resources via closeOther.
 */
package com.valvilin.base.net.base;

import com.valvilin.base.error.ValvilinSocketException;
import com.valvilin.base.tools.ValvilinFileTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <b>功能说明:</b>系统Socket的实现类<br>
 */
public abstract class ValvilinSocketAbstract implements IValvilinSocket {
	private InputStream _is;
	private OutputStream _os;

	protected void setDataStream(InputStream is, OutputStream os) {
		_is = is;
		_os = os;
	}

	public void sendData(byte[] data) throws ValvilinSocketException {
		try {
			_os.write(data);
			_os.flush();
		} catch (IOException ie) {
			throw new ValvilinSocketException(ie.toString());
		}
	}

	public byte readByte() throws ValvilinSocketException {
		try {
			// End of stream comes back as the byte -1, the same value as a 0xFF data byte.
			return (byte) _is.read();
		} catch (IOException ie) {
			throw new ValvilinSocketException(ie.toString());
		}
	}

	public int bufferedSize() {
		// Stays -1 if available() fails; read(byte[]) then copies nothing and returns -1.
		int size = -1;
		try {
			size = _is.available();
		} catch (IOException e) {
		}
		return size;
	}

	public int read(byte[] data) throws ValvilinSocketException {
		int size = Math.min(bufferedSize(), data.length);
		for (int i = 0; i < size; i++) {
			data[i] = readByte();
		}
		return size;
	}

	public byte[] read() throws ValvilinSocketException {
		byte[] data = new byte[bufferedSize()];
		for (int i = 0, l = data.length; i < l; i++) {
			data[i] = readByte();
		}
		return data;
	}

	public void close() {
		ValvilinFileTools.closeStream(_is);
		ValvilinFileTools.closeStream(_os);
		closeOther();
	}

	/**
	 * 对于其他需要关闭的资源
	 */
	protected abstract void closeOther();
}
