package com.torrevio.base.log;

/**
 * 日志.
 * 
 *
 */
public interface ISteelLogRule {
	/**
	 * 文件夹.
	 * 
	 * @return 以'\\'结尾的路径
	 */
	public String getFilePath();

	/**
	 * 文件名称.
	 * 
	 * @return 日志文件名称
	 */
	public String getFileName();

	/**
	 * 编码.
	 * 
	 * @return 日志文件编码
	 */
	public String getFileCharset();

	/**
	 * 文件大小.
	 * 
	 * @return 文件大小
	 */
	public long getFileSize();
}
