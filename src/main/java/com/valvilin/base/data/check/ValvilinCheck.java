package com.valvilin.base.data.check;

import java.nio.ByteBuffer;

/**
 * Incremental check: feed data through the update methods, then read the result with getValue.
 */
public interface ValvilinCheck {

	/**
	 * Value type codes read by AbstractValvilinCheck.getValue. A type of 0 is treated as
	 * TYPE_BASE64_2, and any other unlisted type gives an empty string.
	 */
	public static final int TYPE_LONG = 1;
	public static final int TYPE_BASE16 = 2;
	public static final int TYPE_BASE64_1 = 3;
	public static final int TYPE_BASE64_2 = 4;

	/**
	 * Updates the current check with the given array of bytes.
	 * 
	 * @param data
	 *           the byte array to read the input data
	 */
	public void update(byte[] data);

	/**
	 * Updates the current check with the given byte.
	 * 
	 * @param data
	 *           the byte for this check
	 */
	public void update(byte data);

	/**
	 * Updates the current check with the given buffer.
	 * 
	 * @param input
	 *           the buffer whose bytes from its position to its limit are read
	 */
	public void update(ByteBuffer input);

	/**
	 * This method fully resets the check object to a state following instantiation.
	 */
	public void reset();

	/**
	 * This method gets the check value as a String.
	 * 
	 * @return the check value as a String
	 */
	public String getValue();
}
