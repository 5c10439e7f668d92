package com.torrevio.tools.data;

import java.util.Date;

/**
 * Holds one value and converts it on demand through SteelDataType; the value is never changed
 * after construction.
 */
public class SteelDataApp
{
	private Object value;

	public SteelDataApp(Object v)
	{
		value = v;
	}

	/**
	 * data to integer
	 * @return
	 */
	public int getInt()
	{
		// Goes through the double conversion, so 3.9 gives 3 and non-numeric text gives 0.
		return SteelDataType.getInteger(value);
	}

	/**
	 * data to byte
	 * @return
	 */
	public byte getByte()
	{
		// Narrowing keeps the low bits: 300 gives 44.
		return SteelDataType.getByte(value);
	}

	/**
	 * data to short
	 * @return
	 */
	public short getShort()
	{
		return SteelDataType.getShort(value);
	}

	/**
	 * data to long 
	 * @return
	 */
	public long getLong()
	{
		return SteelDataType.getLong(value);
	}

	/**
	 * data to double
	 * @return
	 */
	public double getDouble()
	{
		return SteelDataType.getDouble(value);
	}

	/**
	 * data to float
	 * @return
	 */
	public float getFloat()
	{
		return SteelDataType.getFloat(value);
	}

	/**
	 * data to String
	 * @return
	 */
	public String getString()
	{
		// Empty values, including blank text, give "".
		return SteelDataType.getString(value);
	}

	/**
	 * data to char
	 * @return
	 */
	public char getChar()
	{
		// Numbers go through getByte, so 65 gives 'A' and 321 also gives 'A'.
		return SteelDataType.getChar(value);
	}

	/**
	 * data to boolean
	 * @return
	 */
	public boolean getBoolean()
	{
		return SteelDataType.getBoolean(value);
	}

	/**
	 * data to date
	 * @return
	 */
	public Date getDate()
	{
		// Unparseable or unsupported values give the current time, not null.
		return SteelDataType.getDateTime(value);
	}

	public Object getObject()
	{
		return value;
	}

	public boolean isEmpty()
	{
		// Blank text, empty collections and empty maps count as empty, as well as null.
		return SteelDataType.isEmpty(value);
	}

}
