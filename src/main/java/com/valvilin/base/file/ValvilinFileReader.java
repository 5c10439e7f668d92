/*
 * Reads a text file line by line through a FileInputStream, an InputStreamReader using the given
 * charset (or the one from ValvilinFileTools.getLocalFileCharset), and a BufferedReader. All three
 * are opened in the constructor and kept for the object's lifetime, so each readLine call
 * continues where the previous one stopped. Call close to release them.
 */
package com.valvilin.base.file;

import com.valvilin.base.error.ValvilinFileException;
import com.valvilin.base.tools.ValvilinFileTools;
import com.valvilin.base.tools.ValvilinTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件读取工具类
 */
public class ValvilinFileReader {

	private final File _file;
	private final String _charset;
	private final FileInputStream _fis;
	private final InputStreamReader _isr;
	private final BufferedReader _br;

	public ValvilinFileReader(String fileName) throws ValvilinFileException {
		this(fileName, ValvilinFileTools.getLocalFileCharset());
	}

	/**
	 * An unsupported charset name or a file that cannot be opened surfaces as
	 * ValvilinFileException wrapping the cause.
	 */
	public ValvilinFileReader(String fileName, String charset) throws ValvilinFileException {
		this._file = new File(fileName);
		this._charset = charset;
		try {
			this._fis = new FileInputStream(_file);
			this._isr = new InputStreamReader(_fis, _charset);
			this._br = new BufferedReader(_isr);
		} catch (Exception ex) {
			throw new ValvilinFileException(ex);
		}
	}

	public String readLine() throws ValvilinFileException {
		List<String> result = readLine(1);
		// Returns "" at end of file, so an empty line and end of file look the same to the caller.
		return ValvilinTools.isEmpty(result) ? "" : result.get(0);
	}

	/**
	 * Collects up to line lines and stops early at end of file, so the list may be shorter. A
	 * count of zero or less gives an empty list.
	 */
	public List<String> readLine(int line) throws ValvilinFileException {
		List<String> result = new ArrayList<String>();
		try {
			int i = 0;
			while (i < line) {
				String s = _br.readLine();
				if (s == null) {
					break;
				}
				result.add(s);
				i++;
			}
		} catch (IOException ie) {
			throw new ValvilinFileException(ie);
		}
		return result;
	}

	/**
	 * Closes the outermost reader first, then the wrapped reader and the file stream.
	 */
	public void close() {
		ValvilinFileTools.closeStream(_br);
		ValvilinFileTools.closeStream(_isr);
		ValvilinFileTools.closeStream(_fis);
	}
}
