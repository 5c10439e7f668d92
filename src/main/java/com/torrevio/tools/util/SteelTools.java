package com.torrevio.tools.util;

import com.torrevio.tools.data.SteelDataType;

public class SteelTools
{
	private SteelTools()
	{}

	/**
	 * Null, blank text, or empty collection/map; the same as SteelDataType.isEmpty.
	 */
	public static boolean isEmpty(Object value)
	{
		return SteelDataType.isEmpty(value);
	}

	public static boolean isEmpty(Object[] value)
	{
		return SteelDataType.isEmpty(value);
	}

	public static void log(String message)
	{
		System.out.println(message);
	}

	public static void logError(Exception ex)
	{
		ex.printStackTrace();
	}

	/**
	 * Sleeps the current thread for the given milliseconds; an interrupt ends the wait early.
	 */
	public static void waitTime(int millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
