/*
 * Static byte and int array copies that cap the count at what lies past the start index.
 */
package com.torrevio.tools.data;

public class SteelArrays
{
	private SteelArrays()
	{}

	/**
	 * Copies at most length elements starting at from.
	 * 
	 * @param data
	 * @param from
	 * @param length
	 * @return
	 */
	public static byte[] copyOfRange(byte[] data, int from, int length)
	{
		// Takes the smaller of the elements remaining and the request: length 10, from 7 and
		// length 5 give 3, which copies indices 7 to 9.
		int leng = Math.min(data.length - from, length);
		// A from at or past the end, or a zero or negative length, leaves nothing to copy and
		// throws UnsupportedOperationException.
		if (leng <= 0)
			throw new UnsupportedOperationException("Arrays length '" + leng + "' error.");

		byte[] backBuff = new byte[leng];
		System.arraycopy(data, from, backBuff, 0, leng);
		return backBuff;
	}

	public static int[] copyOfRange(int[] data, int from, int length)
	{
		int leng = Math.min(data.length - from, length);
		if (leng <= 0)
			throw new UnsupportedOperationException("Arrays length '" + leng + "' error.");

		int[] backBuff = new int[leng];
		System.arraycopy(data, from, backBuff, 0, leng);
		return backBuff;
	}
}
