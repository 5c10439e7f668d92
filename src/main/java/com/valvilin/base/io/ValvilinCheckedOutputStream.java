/*
 * Forwards every byte written to the wrapped stream and feeds the same bytes into a ValvilinCheck,
 * which getChecksum exposes. Each update runs after the underlying write returns, so a write that
 * throws leaves the checker unchanged.
 */
package com.valvilin.base.io;

import com.valvilin.base.data.check.ValvilinCheck;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 支持校验的OutputStream
 */
public class ValvilinCheckedOutputStream extends FilterOutputStream {
	private final ValvilinCheck _check;

	/**
	 * <p>构造函数</p>
	 * @param out 输出流
	 * @param check 校验器
	 */
	public ValvilinCheckedOutputStream(OutputStream out, ValvilinCheck check) {
		super(out);
		this._check = check;
	}

	@Override
	public void write(int data) throws IOException {
		this.out.write(data);
		// The cast keeps the low 8 bits, the same byte OutputStream.write(int) emits.
		_check.update((byte) data);
	}

	@Override
	public void write(byte[] data, int off, int len) throws IOException {
		this.out.write(data, off, len);
		// Only the off..off+len slice is passed to the checker.
		_check.update(Arrays.copyOfRange(data, off, off + len));
	}

	@Override
	public void write(byte[] data) throws IOException {
		this.out.write(data);
		_check.update(data);
	}
	
	/**
	 * <p>获取校验器</p>
	 * @return 校验器
	 */
	public ValvilinCheck getChecksum() {
		return _check;
	}
}
