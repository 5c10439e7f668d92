package com.torrevio.tools.file;

import com.valvilin.base.tools.ValvilinFileTools;
import com.valvilin.base.tools.ValvilinTools;

import java.io.Closeable;
import java.io.File;
import java.nio.charset.Charset;

/**
 * File tools; the same helper as ValvilinFileTools, which does the work.
 */
public class SteelFileTools
{
	private SteelFileTools()
	{}

	public static boolean closeStream(Closeable stream)
	{
		return ValvilinFileTools.closeStream(stream);
	}

	public static Charset getUTF8Charset()
	{
		return ValvilinTools.getUTF8Charset();
	}

	public static Charset getDefaultCharset()
	{
		return Charset.defaultCharset();
	}

	public static String getLocalFileCharset()
	{
		return ValvilinFileTools.getLocalFileCharset();
	}

	public static boolean buildFilePath(File file)
	{
		return ValvilinFileTools.buildFilePath(file);
	}

	public static String toJavaFilePath(String path, String fileName)
	{
		return ValvilinFileTools.toJavaFilePath(path, fileName);
	}

	public static String toJavaPath(String path)
	{
		return ValvilinFileTools.toJavaPath(path);
	}
}
