package com.torrevio.base.zip;

import java.util.List;

/**
 * Steel Zip/Unzip
 */
public abstract interface SteelZip
{

	/**
	 * set zip level value. level value 0 to 9. default 9
	 * @param level
	 */
	public abstract void setLevel(int level);

	/**
	 * get zip level. default 9
	 * @return
	 */
	public abstract int getLevel();

	/**
	 * set zip buffer size. default 10240 (10KB)
	 * @param buffer
	 */
	public abstract void setBufferSize(int buffer);

	/**
	 * get zip buffer size. default 10240 (10KB)
	 * @return
	 */
	public abstract int getBufferSize();

	/**
	 * Turns on CRC for zip output; same as setCrcZip(true).
	 */
	public abstract void setCrcZip();

	public abstract void setCrcZip(boolean crc);

	public abstract boolean isCrcZip();

	/**
	 * The parent directory of sourcePath becomes the base path, so entries are stored relative to
	 * it.
	 */
	public abstract void zip(String sourcePath, String zipFile) throws SteelZipException;

	public abstract void zip(String sourcePath, String basePath, String zipFile)
		throws SteelZipException;

	/**
	 * Each path in fileList is zipped relative to basePath into zipFile.
	 */
	public abstract void zipList(List<String> fileList, String basePath, String zipFile)
		throws SteelZipException;

	public abstract void zip(List<String> sourcePathList, String basePath, String zipFile)
		throws SteelZipException;

	/**
	 * Extracts every entry of zipFile.
	 */
	public abstract void unZip(String zipFile) throws SteelZipException;

	public abstract void unZip(String zipFile, String path) throws SteelZipException;

	/**
	 * Extracts only the named entries.
	 */
	public abstract void unZip(String zipFile, List<String> entry) throws SteelZipException;

	public abstract void unZip(String zipFile, List<String> entry, String path)
		throws SteelZipException;
}
