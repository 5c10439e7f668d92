package com.valvilin.base.file;

import com.valvilin.base.error.ValvilinFileException;
import com.valvilin.base.tools.ValvilinFileTools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 通用文件写入工具类
 */
public class ValvilinFileWriter {

	private final String _charset;
	private final File _file;
	private final FileOutputStream _fos;
	private final BufferedOutputStream _bos;

	public ValvilinFileWriter(String fileName) throws ValvilinFileException {
		this(fileName, ValvilinFileTools.getLocalFileCharset());
	}

	/**
	 * Defaults to overwrite mode, so an existing file is truncated on open.
	 */
	public ValvilinFileWriter(String fileName, String charset) throws ValvilinFileException {
		this(fileName, false, charset);
	}

	/**
	 * <p>
	 * 通用文件写入工具类构造函数
	 * </p>
	 * 
	 * @param fileName 文件名
	 * @param isAdd 是否追加新内容到末尾 [true:是][false:否]
	 * @param charset 文件字符编码格式
	 * @throws ValvilinFileException
	 */
	public ValvilinFileWriter(String fileName, boolean isAdd, String charset) throws ValvilinFileException {
		this._charset = charset;
		_file = new File(fileName);
		// Parent directories are created before opening, so a missing directory does not cause
		// FileNotFoundException.
		ValvilinFileTools.buildFilePath(_file);
		try {
			_fos = new FileOutputStream(_file, isAdd);
			_bos = new BufferedOutputStream(_fos);
		} catch (FileNotFoundException fe) {
			throw new ValvilinFileException(fe);
		}
	}

	/**
	 * <p>
	 * 单byte写入
	 * </p>
	 * 
	 * @param data 单byte数据
	 * @throws IOException
	 */
	public void write(byte data) throws IOException {
		_bos.write(data);
	}

	/**
	 * <p>
	 * byte[]写入
	 * </p>
	 * 
	 * @param data byte[]数据
	 * @throws IOException
	 */
	public void write(byte[] data) throws IOException {
		_bos.write(data);
	}

	/**
	 * <p>
	 * String 写入
	 * </p>
	 * 
	 * @param data String 数据
	 * @throws IOException
	 */
	public void write(String data) throws IOException {
		// Charset.forName throws at write time, not construction, if the charset name is unknown.
		_bos.write(data.getBytes(Charset.forName(_charset)));
	}

	/**
	 * <p>
	 * String数据写入并换行
	 * </p>
	 * 
	 * @param data String 数据
	 * @throws IOException
	 */
	public void writeLine(String data) throws IOException {
		// Always uses CRLF line endings regardless of platform.
		write(data + "\r\n");
	}

	/**
	 * <p>
	 * 更新缓存区
	 * </p>
	 * 
	 * @throws IOException
	 */
	public void flush() throws IOException {
		_bos.flush();
	}

	/**
	 * <p>
	 * 获取当前文件名
	 * </p>
	 * 
	 * @return 文件名字
	 */
	public String getName() {
		return _file.getName();
	}

	/**
	 * <p>
	 * 获取当前文件的大小, 单位: bytes
	 * </p>
	 * 
	 * @return 文件的大小bytes
	 */
	public long getLength() {
		// Reads the size on disk, so bytes still held in the buffer are not counted until flush().
		return _file.length();
	}

	/**
	 * <p>
	 * 释放流
	 * </p>
	 */
	public void close() {
		// 释放数据流
		ValvilinFileTools.closeStream(_bos);
		// The buffered stream is closed first so pending bytes are flushed before the file stream
		// closes.
		ValvilinFileTools.closeStream(_fos);
	}
}
