/*
 * Computes the CRC32 checksum of a whole byte array.
 */
package com.torrevio.tools.check;

import java.util.zip.CRC32;

public class SteelDataVerify
{

	/**
	 * 获取校验字节数据----CRC32
	 * 
	 * @param data
	 * @return
	 */
	public static long getCrc32(byte[] data)
	{
		CRC32 crc = new CRC32();
		crc.reset();
		crc.update(data);

		// The result is an unsigned 32-bit value, from 0 to 4294967295, held in a long.
		return crc.getValue();
	}

}
