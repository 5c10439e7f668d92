/*
 * Converts between strings and UTF-8 bytes. On any failure each method logs the error and returns
 * its starting value: null from toBytes (for example for a null string) and an empty string from
 * toString.
 */
package com.smart.comprehensive.crypto;

import android.util.Log;

import com.torrevio.tools.file.SteelFileTools;

public final class CEPUtilities
{
	private CEPUtilities()
	{
		super();
	}
	
	public static byte[] toBytes(String data)
	{
		byte[] bytes = null;
		
		try
		{
			bytes = data.getBytes(SteelFileTools.getUTF8Charset().name());
		}
		catch (Exception error)
		{
			Log.e("CEP-ERROR", "String to bytes failed.", error);
		}
		
		return bytes;
	}
	
	public static String toString(byte[] data)
	{
		String xml = "";
		
		try
		{
			xml = new String(data, SteelFileTools.getUTF8Charset().name());
		}
		catch (Exception error)
		{
			Log.e("CEP-ERROR", "String to bytes failed.", error);
		}
		
		return xml;
	}
}
