/*
 * Static helpers for byte data. The two-argument form passes level 5, and both forms return the
 * input array itself.
 */
package com.torrevio.base.zip;

public class SteelZipFactory
{

	public static byte[] zipDataStream(int zipType, byte[] data)
	{
		return zipDataStream(zipType, 5, data);
	}

	public static byte[] zipDataStream(int zipType, int level, byte[] data)
	{
		return data;
	}

}
