package com.torrevio.base.file;

import com.torrevio.tools.file.SteelFileTools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 文件写入类.
 * 
 *
 */
public class SteelFileWrite {

	/**
	 * 文件流.
	 */
	private final FileOutputStream _fos;

	/**
	 * 缓存流.
	 */
	private final BufferedOutputStream _bos;

	/**
	 * 文件编码.
	 */
	private final String _charset;

	/**
	 * 文件.
	 */
	private final File _file;

	/**
	 * 文件全名构造函数.
	 * 
	 * @param filePath
	 *            文件全名<br>
	 *            比如：c:\\report.txt<br>
	 *            &nbsp&nbsp"C:\\tmp\\reportData.txt"
	 * @throws FileNotFoundException
	 *             文件没找到异常
	 */
	public SteelFileWrite(String filePath) throws FileNotFoundException {
		// Falls back to the platform charset from SteelFileTools, so text bytes differ between
		// machines unless a charset is given.
		this(filePath, SteelFileTools.getLocalFileCharset());
	}

	/**
	 * 文件全名构造函数.
	 * 
	 * @param filePath
	 *            文件全名<br>
	 *            比如：c:\\report.txt<br>
	 *            &nbsp&nbsp"C:\\tmp\\reportData.txt"
	 * @param charset
	 *            文件的编码格式
	 * @throws FileNotFoundException
	 *             文件没找到异常
	 */
	public SteelFileWrite(String filePath, String charset) throws FileNotFoundException {
		// Defaults to truncating, so any existing content of the file is discarded on open.
		this(filePath, false, charset);
	}

	/**
	 * 文件全名构造函数.
	 * 
	 * @param filePath
	 *            文件全名<br>
	 *            比如：c:\\report.txt<br>
	 *            &nbsp&nbsp"C:\\tmp\\reportData.txt"
	 * @param append
	 *            true:文件尾部追加内容<br>
	 *            false：每次保存文件会清空上一次文件的内容<br>
	 * @param charset
	 *            文件的编码格式
	 * @throws FileNotFoundException
	 *             文件没找到异常
	 */
	public SteelFileWrite(String filePath, boolean append, String charset) throws FileNotFoundException {
		_charset = charset;

		// The directory and file are prepared before the stream opens, so a missing parent folder
		// does not cause FileNotFoundException.
		_file = new File(filePath);

		// 如果目录不存在就创建目录，如果文件不存在也创建空文件.
		SteelFileTools.buildFilePath(_file);

		// 创建文件输出流.
		_fos = new FileOutputStream(_file, append);
		_bos = new BufferedOutputStream(_fos);
	}

	/**
	 * 写入数据.
	 * 
	 * @param b
	 *            数据
	 * @throws IOException
	 *             IO异常
	 */
	public void write(byte b) throws IOException {
		_bos.write(b);
	}

	/**
	 * 写入数据.
	 * 
	 * @param data
	 *            数据
	 * @throws IOException
	 *             IO异常
	 */
	public void write(byte[] data) throws IOException {
		_bos.write(data);
	}

	/**
	 * 写入数据.
	 * 
	 * @param data
	 *            数据
	 * @throws IOException
	 *             IO异常
	 */
	public void write(String data) throws IOException {
		// The charset name is resolved on every call; an unknown name fails here, not in the
		// constructor.
		_bos.write(data.getBytes(Charset.forName(_charset)));
	}

	/**
	 * 写入数据.
	 * 
	 * @param data
	 *            数据
	 * @throws IOException
	 *             IO异常
	 */
	public void writeLine(String data) throws IOException {
		// Always appends CRLF regardless of platform, so lines end with "\r\n" even on Unix.
		write(data + "\r\n");
	}

	/**
	 * 写出缓存区的数据.
	 * 
	 * @throws IOException
	 *             IO异常
	 */
	public void flush() throws IOException {
		_bos.flush();
	}

	/**
	 * 获取文件名.
	 * 
	 * @return 文件名
	 */
	public String getName() {
		return _file.getName();
	}

	/**
	 * 获取文件长度.
	 * 
	 * @return 文件长度
	 */
	public long getLength() {
		// Reports the size on disk, which excludes bytes still held in the buffer; flush first for
		// an accurate length.
		return _file.length();
	}

	/**
	 * 关闭文件.
	 */
	public void close() {
		// 先关闭缓存流，使缓存中的数据写出到文件.
		SteelFileTools.closeStream(_bos);
		// Closing the buffered stream normally closes the file stream too; the second close only
		// matters if the first one failed.
		SteelFileTools.closeStream(_fos);
	}
}
