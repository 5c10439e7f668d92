/*
 * Packs short, int and long values into byte arrays, reads them back, and rounds doubles to a
 * given decimal place. toBytes and toShort, toInt and toLong put the lowest byte first, while the
 * toOther* methods put the highest byte first, so each writer pairs only with its matching reader.
 * Overloads taking data and off write into the caller's array starting at off and return that
 * array, so off plus the value's size must fit. Readers use at most the first 2, 4 or 8 bytes and
 * accept shorter arrays, but an empty array throws.
 */
package com.valvilin.base.data;

public class ValvilinMath {
	private static final byte INT_SIZE = 4;
	private static final byte SHORT_SIZE = 2;
	private static final byte LONG_SIZE = 8;

	public static byte[] toBytes(short value) {
		byte[] bytes = new byte[SHORT_SIZE];
		// Example: 0x1234 gives {0x34, 0x12}; masking with 0xff keeps only the byte being stored.
		bytes[0] = (byte) (value & 0xff);
		bytes[1] = (byte) ((value >>> 8) & 0xff);
		return bytes;
	}

	public static byte[] toBytes(short value, byte data[], int off) {
		data[off] = (byte) (value & 0xff);
		data[off + 1] = (byte) ((value >>> 8) & 0xff);
		return data;
	}

	public static byte[] toOtherBytes(short value) {
		byte[] bytes = new byte[SHORT_SIZE];
		bytes[0] = (byte) ((value >>> 8) & 0xff);
		bytes[1] = (byte) (value & 0xff);
		return bytes;
	}

	public static byte[] toOtherBytes(short value, byte data[], int off) {
		data[off] = (byte) ((value >>> 8) & 0xff);
		data[off + 1] = (byte) (value & 0xff);
		return data;
	}

	public static short toShort(byte[] value) {
		// Example: {0x34, 0x12} gives 0x1234; bytes past index 1 are ignored, and a one-byte array
		// gives just its unsigned value.
		short sl = (short) (value[0] & 0xff);
		int len = value.length > 2 ? 2 : value.length;
		for (int i = 1; i < len; i++) {
			sl = (short) ((short) ((value[i] & 0xff) << (i * 8)) + sl);
		}
		return sl;
	}

	public static short toOtherShort(byte[] value) {
		// Takes the last of the first two bytes as the low byte, so {0x12, 0x34} gives 0x1234.
		int len = (value.length > 2 ? 2 : value.length) - 1;
		short sl = (short) (value[len] & 0xff);
		for (int i = len - 1, j = 1; i >= 0; i--, j++) {
			sl = (short) ((short) ((value[i] & 0xff) << (j * 8)) + sl);
		}
		return sl;
	}

	public static byte[] toBytes(int value) {
		byte[] bytes = new byte[INT_SIZE];
		bytes[0] = (byte) (value & 0xff);
		bytes[1] = (byte) ((value >>> 8) & 0xff);
		bytes[2] = (byte) ((value >>> 16) & 0xff);
		bytes[3] = (byte) ((value >>> 24) & 0xff);
		return bytes;
	}

	public static byte[] toBytes(int value, byte data[], int off) {
		data[off] = (byte) (value & 0xff);
		for (int i = 1; i <= 3; i++)
			data[off + i] = (byte) ((value >>> (8 * i)) & 0xff);
		return data;
	}

	public static byte[] toOtherBytes(int value) {
		byte[] bytes = new byte[INT_SIZE];
		bytes[0] = (byte) ((value >>> 24) & 0xff);
		bytes[1] = (byte) ((value >>> 16) & 0xff);
		bytes[2] = (byte) ((value >>> 8) & 0xff);
		bytes[3] = (byte) (value & 0xff);
		return bytes;
	}

	public static byte[] toOtherBytes(int value, byte data[], int off) {
		int i = 0;
		int j = 3;
		for (; i <= 2; i++, j--)
			data[off + i] = (byte) ((value >>> (8 * j)) & 0xff);
		data[off + i] = (byte) (value & 0xff);
		return data;
	}

	public static int toInt(byte[] value) {
		int sl = (int) (value[0] & 0xff);
		int len = value.length > 4 ? 4 : value.length;
		for (int i = 1; i < len; i++) {
			// Each byte occupies its own 8 bits, so adding equals OR-ing: {0x78, 0x56, 0x34, 0x12}
			// gives 0x12345678.
			sl += (value[i] & 0xff) << (i * 8);
		}
		return sl;
	}

	public static int toOtherInt(byte[] value) {
		int len = (value.length > 4 ? 4 : value.length) - 1;
		int sl = (short) (value[len] & 0xff);
		for (int i = len - 1, j = 1; i >= 0; i--, j++) {
			sl += (value[i] & 0xff) << (j * 8);
		}
		return sl;
	}

	public static byte[] toBytes(long value) {
		byte[] bytes = new byte[LONG_SIZE];
		bytes[0] = (byte) (value & 0xff);
		for (int i = 1; i <= 7; i++)
			bytes[i] = (byte) ((value >>> (8 * i)) & 0xff);
		return bytes;
	}

	public static byte[] toBytes(long value, byte data[], int off) {
		data[off] = (byte) (value & 0xff);
		for (int i = 1; i <= 7; i++)
			data[off + i] = (byte) ((value >>> (8 * i)) & 0xff);
		return data;
	}

	public static byte[] toOtherBytes(long value) {
		byte[] bytes = new byte[LONG_SIZE];
		bytes[0] = (byte) ((value >>> 56) & 0xff);
		bytes[1] = (byte) ((value >>> 48) & 0xff);
		bytes[2] = (byte) ((value >>> 40) & 0xff);
		bytes[3] = (byte) ((value >>> 32) & 0xff);
		bytes[4] = (byte) ((value >>> 24) & 0xff);
		bytes[5] = (byte) ((value >>> 16) & 0xff);
		bytes[6] = (byte) ((value >>> 8) & 0xff);
		bytes[7] = (byte) (value & 0xff);
		return bytes;
	}

	public static byte[] toOtherBytes(long value, byte data[], int off) {
		int i = 0;
		int j = 7;
		for (; i <= 6; i++, j--)
			data[off + i] = (byte) ((value >>> (j * 8)) & 0xff);
		data[off + i] = (byte) (value & 0xff);
		return data;
	}

	public static long toLong(byte[] value) {
		long sl = (long) (value[0] & 0xff);
		int len = value.length > 8 ? 8 : value.length;
		for (int i = 1; i < len; i++) {
			// Widening to long before the shift is required, because an int shift uses only the
			// low five bits of the count and would misplace bytes 4 to 7.
			sl += ((long) (value[i] & 0xff)) << (i * 8);
		}
		return sl;
	}

	public static long toOtherLong(byte[] value) {
		int len = (value.length > 8 ? 8 : value.length) - 1;
		long sl = (short) (value[len] & 0xff);
		for (int i = len - 1, j = 1; i >= 0; i--, j++) {
			sl += ((long) (value[i] & 0xff)) << (j * 8);
		}
		return sl;
	}

	/**
	 * 保留decLen位小数
	 */
	public static double saveDecimal(double value, int decLen) {
		// Scales, rounds half up with Math.round and scales back: 3.14159 with 2 gives 3.14, -2.5
		// with 0 gives -2, and a negative decLen rounds to tens or hundreds, so 1234 with -2 gives
		// 1200.
		double len = Math.pow(10, decLen);
		return Math.round(value * len) / len;
	}

	public static float saveDecimal(float value, int decLen) {
		// Same scaling as the double version, with the float widened to double before rounding.
		double len = Math.pow(10, decLen);
		System.out.println(len);
		return (float) (Math.round(value * len) / len);
	}

	public static double saveCeilDecimal(double value, int decLen) {
		// Rounds up at the given place: 1.231 with 2 gives 1.24.
		double len = Math.pow(10, decLen);
		return Math.ceil(value * len) / len;
	}

	public static double saveFlootDecimal(double value, int decLen) {
		// Rounds down at the given place: 1.239 with 2 gives 1.23.
		double len = Math.pow(10, decLen);
		return Math.floor(value * len) / len;
	}
}
