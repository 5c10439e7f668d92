package com.torrevio.tools.data;

public class SteelMath
{

	/**字节数据的最大存储长度:INT*/
	private final static byte INT_SIZE = Integer.SIZE / 8;
	private final static byte LONG_SIZE = Long.SIZE / Byte.SIZE;

	/**
	 * byte[] to int<br>
	 * <p>
	 * 数据的最大长度为INT类型!
	 * 
	 * @param data
	 * @return int
	 */
	public static int byteToInt(byte[] data)
	{
		int result = 0;// 最终数据
		// Reads at most 4 bytes; extra bytes are ignored.
		int len = INT_SIZE > data.length ? data.length : INT_SIZE;
		for (int i = 0; i < len; i++)
		{
			// Masking makes the byte unsigned: (byte)0xFF gives 255.
			int temp = data[i] >= 0 ? data[i] : data[i] & 0xff;// byte转unsigned
			// Little-endian: {0x01, 0x02} gives 0x0201 = 513.
			result += (temp + 0) << i * Byte.SIZE;
		}

		return result;
	}

	/**
	 * byte[] to long<br>
	 * <p>
	 * 数据的最大长度为LONG类型!
	 * 
	 * @param data
	 * @return
	 */
	public static long byteToLong(byte[] data)
	{
		long temp = 0;// 最终数据
		int len = LONG_SIZE > data.length ? data.length : LONG_SIZE;
		for (int i = 0; i < len; i++)
		{
			// The cast to long comes before the shift so bytes 4..7 are not lost in an int shift.
			temp += (long)(data[i] >= 0 ? data[i] : data[i] & 0xff) << i * Byte.SIZE;// byte转unsigned
		}

		return temp;
	}

	/**
	 * Rounds a double to decimalLen decimal places.
	 * 
	 * @param data
	 * @param decimalLen
	 * @return
	 */
	public static double saveDecimal(double data, int decimalLen)
	{
		// decimalLen 2: 1.2345 * 100 = 123.45, rounds to 123, so 1.23.
		double n = Math.pow(10, decimalLen);
		// Half rounds up: -1.5 rounds to -1. Rounding uses the binary product, so 1.005 may give
		// 1.0.
		return Math.round(data * n) / n;
	}

	/**
	 * 参考static double ceil(double a)方法<br>
	 * Rounds a double up to decimalLen decimal places.
	 * 
	 * @param data
	 * @param decimalLen
	 * @return
	 */
	public static double saveCeilDecimal(double data, int decimalLen)
	{
		double n = Math.pow(10, decimalLen);
		// Rounds toward positive infinity: 1.231 with 2 gives 1.24, -1.239 gives -1.23.
		return Math.ceil(data * n) / n;
	}

	/**
	 * 参考static double floor(double a)方法<br>
	 * Rounds a double down to decimalLen decimal places.
	 * 
	 * @param data
	 * @param decimalLen
	 * @return
	 */
	public static double saveFlootDecimal(double data, int decimalLen)
	{
		double n = Math.pow(10, decimalLen);
		// Rounds toward negative infinity: -1.231 with 2 gives -1.24.
		return Math.floor(data * n) / n;
	}

	/**
	 * int to char[], one byte per char<br>
	 * <p>
	 * 高位在下标大的地方!
	 * 
	 * @param value
	 * @return char[], length 4
	 */
	public static char[] intToChar(int value)
	{
		// Each char holds one byte, low byte first: 0x01020304 gives {4, 3, 2, 1}.
		char[] result =
		{(char)(value & 0xff), (char)((value >> 8) & 0xff), (char)((value >> 16) & 0xff),
			(char)((value >> 24) & 0xff)};
		return result;
	}

	/**
	 * int to byte[]<br>
	 * <p>
	 * 高位在下标大的地方!
	 * 
	 * @param value
	 * @return
	 */
	public static byte[] intTobyte(int value)
	{
		// Same byte order as intToChar; byteToInt reverses it.
		byte[] b = new byte[] {(byte)(value & 0xff), (byte)((value >> 8) & 0xff),
			(byte)((value >> 16) & 0xff), (byte)((value >> 24) & 0xff)};
		return b;
	}

	/**
	 * long to char[], one byte per char<br>
	 * <p>
	 * 高位在下标大的地方!
	 * 
	 * @param value
	 * @return char[], length 8
	 */
	public static char[] longToChar(long value)
	{
		char[] result =
		{(char)(value & 0xff), (char)((value >> 8) & 0xff), (char)((value >> 16) & 0xff),
			(char)((value >> 24) & 0xff), (char)((value >> 32) & 0xff),
			(char)((value >> 40) & 0xff), (char)((value >> 48) & 0xff),
			(char)((value >> 56) & 0xff),};
		return result;
	}

	/**
	 * long to byte[]<br>
	 * <p>
	 * 高位在下标大的地方!
	 * 
	 * @param value
	 * @return
	 */
	public static byte[] longTobyte(long value)
	{
		byte[] b = new byte[] {(byte)(value & 0xff), (byte)((value >> 8) & 0xff),
			(byte)((value >> 16) & 0xff), (byte)((value >> 24) & 0xff), (byte)((value >> 32) & 0xff), (byte)((value >> 40) & 0xff),
			(byte)((value >> 48) & 0xff), (byte)((value >> 56) & 0xff),};
		return b;
	}

	/**
	 * char[] to int<br>
	 * <p> 
	 * 数据的最大长度为INT类型!
	 * 
	 * @param data
	 * @return --code{Integer 数据,必须注意input数据的正确性!}
	 */
	public static int charToInt(char[] data)
	{
		int result = 0;// 最终数据
		int len = INT_SIZE > data.length ? data.length : INT_SIZE;
		for (int i = 0; i < len; i++)
		{
			// Chars are not masked, so a value above 0xFF spills into the next byte position.
			result += (data[i]) << i * Byte.SIZE;
		}

		return result;
	}

	/**
	 * char[] to long<br>
	 * <p> 
	 * 数据的最大长度为LONG类型!
	 * 
	 * @param data
	 * @return --code{Long 数据,必须注意input数据的正确性!}
	 */
	public static long charToLong(char[] data)
	{
		long temp = 0;// 最终数据
		int len = LONG_SIZE > data.length ? data.length : LONG_SIZE;
		for (int i = 0; i < len; i++)
		{
			// The cast to long comes before the shift; only the first 8 chars are read.
			temp += (long)(data[i]) << i * Byte.SIZE;
		}

		return temp;
	}

}
