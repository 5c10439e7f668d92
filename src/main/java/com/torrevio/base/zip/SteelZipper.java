/*
 * A SteelZip whose single-path zip calls narrow down to the list-based zip, passing one path and a
 * base path.
 */
package com.torrevio.base.zip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SteelZipper extends SteelZipAbstract
{
	/**
	 * zip
	 * @param sourcePath file name to zip(absolute path)
	 * @param zipFile zip file out put file
	 */
	@Override
	public void zip(String sourcePath, String zipFile) throws SteelZipException
	{
		File file = new File(sourcePath);
		// A missing source fails with SteelZipException before any base path is worked out.
		if (!file.exists())
		{
			throw new SteelZipException("Can't zip file path '" + sourcePath + "'.");
		}

		// The parent folder becomes the base path, so "/data/logs/a.txt" gives "/data/logs". A
		// bare name such as "a.txt" has no parent, so null is passed.
		zip(sourcePath, file.getParent(), zipFile);
	}

	@Override
	public void zip(String sourcePath, String basePath, String zipFile) throws SteelZipException
	{
		// Wraps the single path in a one-element list so that both single-path overloads share the
		// list-based zip.
		List<String> pathList = new ArrayList<String>(1);
		pathList.add(sourcePath);
		zip(pathList, basePath, zipFile);
	}

	@Override
	public void zipList(List<String> fileList, String basePath, String zipFile)
		throws SteelZipException
	{
	}

	@Override
	public void zip(List<String> sourcePathList, String basePath, String zipFile)
		throws SteelZipException
	{
	}

	@Override
	public void unZip(String zipFile) throws SteelZipException
	{
	}

	@Override
	public void unZip(String zipFile, String path) throws SteelZipException
	{
	}

	@Override
	public void unZip(String zipFile, List<String> entry) throws SteelZipException
	{
	}

	@Override
	public void unZip(String zipFile, List<String> entry, String path) throws SteelZipException
	{
	}

}
