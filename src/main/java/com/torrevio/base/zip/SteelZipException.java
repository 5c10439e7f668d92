package com.torrevio.base.zip;

/**
 * Checked exception for zip operations; wraps a cause or carries a message.
 */
public class SteelZipException extends Exception
{
	private static final long serialVersionUID = 663344250482736452L;

	/** Creates a new instance of SteelZipException */
	public SteelZipException(Exception ex)
	{
		super(ex);
	}

	public SteelZipException(String ex)
	{
		super(ex);
	}

}
