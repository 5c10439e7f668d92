/*
 * Keeps an in-memory byte queue behind the InputStream interface. Writes append at _pos in _buff
 * and grow the array in 8K steps up to a 640K cap. Reads remove bytes from the front and shrink
 * the array to what remains. _pos always equals the number of unread bytes, which available
 * reports. Reads never block: read() returns -1 and the array reads return 0 when nothing is
 * buffered.
 */
package com.valvilin.base.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Socket的输入流
 */
public class SocketInputStream extends InputStream {
	
	private static final int BUFFER_SIZE_MIN = 8 * 1024;
	/**
	 * 80 * 8192 = 655360 bytes, the hard limit for both the buffer length and the data it holds.
	 */
	private static final int BUFFER_SIZE_MAX = 80 * BUFFER_SIZE_MIN;

	/**
	 * Count of valid bytes at the start of _buff and also the index where the next write lands.
	 */
	private int _pos;
	private byte[] _buff;

	/**
	 * <p>
	 * 初始化，8K
	 * </p>
	 */
	public SocketInputStream() {
		this(BUFFER_SIZE_MIN);
	}

	/**
	 * <p>
	 * 初始化，需小于640K
	 * </p>
	 * 
	 * @param size 指定初始化大小
	 */
	public SocketInputStream(int size) {
		// Initial sizes of 655360 or more are rejected with the cap in the message.
		if (size >= BUFFER_SIZE_MAX) {
			throw new IllegalArgumentException("Negative initial size: " + BUFFER_SIZE_MAX);
		}
		this._buff = new byte[size];
		this._pos = 0;
	}

	@Override
	public int available() throws IOException {
		return _pos;
	}

	@Override
	public synchronized int read() throws IOException {
		if (_pos <= 0) {
			return -1;
		}
		int b = _buff[0] & 0xFF;
		// 获取指定数据位后，更新内置存储
		_buff = Arrays.copyOfRange(_buff, 1, _pos);
		_pos--;
		return b;
	}

	@Override
	public int read(byte[] b) throws IOException {
		return read0(b, 0, b.length);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		return read0(b, off, len);
	}

	/**
	 * Clamps len to the room in b after off, then to the bytes held. For example, b.length 10, off
	 * 4, len 8 gives 6, and with only 3 bytes buffered it gives 3.
	 */
	private synchronized int read0(byte[] b, int off, int len) {
		// 计算实际要写入指定bytes内数据
		if (b.length - off < len) {
			len = b.length - off;
		}
		if (this._pos <= len) {
			len = this._pos;
		}
		System.arraycopy(this._buff, 0, b, off, len);
		// Drops the bytes just copied out, leaving an array of length _pos - len.
		_buff = Arrays.copyOfRange(_buff, len, this._pos);
		_pos -= len;
		return len;
	}

	/**
	 * <p>
	 * 写入Bytes(动态扩展)
	 * </p>
	 * 
	 * @param b 写入byte数据
	 * @throws IOException
	 */
	public synchronized void write(byte b) throws IOException {
		checkSize(_pos + 1);
		this._buff[_pos++] = b;
	}

	/**
	 * <p>
	 * 写入Bytes(动态扩展)
	 * </p>
	 * 
	 * @param b 写入byte[]数据
	 * @throws IOException
	 */
	public void write(byte[] b) throws IOException {
		write0(b);
	}

	/**
	 * <p>
	 * 写入Bytes(动态扩展)
	 * </p>
	 * 
	 * @param b 写入byte[]数据
	 * @param off 偏移量
	 * @param len 长度
	 * @throws IOException
	 */
	public void write(byte[] b, int off, int len) throws IOException {
		// Copies the requested slice first so write0 can treat it as a whole array.
		write0(Arrays.copyOfRange(b, off, off + len));
	}

	private synchronized void write0(byte[] b) throws IOException {
		checkSize(_pos + b.length);
		System.arraycopy(b, 0, _buff, _pos, b.length);
		this._pos += b.length;
	}

	/**
	 * <p>
	 * 计算最终BUFF分配空间
	 * </p>
	 * 
	 * @param check 待检查空间大小
	 */
	private void checkSize(int check) {
		// Once the array has reached 655360 bytes, every further write is rejected, even if _pos
		// is below that.
		if (_buff.length >= BUFFER_SIZE_MAX || check > BUFFER_SIZE_MAX) {
			throw new IllegalArgumentException("Negative initial size: " + BUFFER_SIZE_MAX);
		}
		if (_buff.length < check) {
			// Grows by one 8K step, or straight to the needed size if that is more, never past the
			// cap. For example, length 8192 with check 9000 gives 16384, and with check 20000 it
			// gives 20000.
			int size = _buff.length + BUFFER_SIZE_MIN;
			if (size > BUFFER_SIZE_MAX) {
				size = BUFFER_SIZE_MAX;
			} else if (size < check) {
				size = check;
			}
			// 重新复制数组
			byte[] temp = new byte[size];
			System.arraycopy(_buff, 0, temp, 0, _buff.length);
			this._buff = temp;
		}
	}
}
