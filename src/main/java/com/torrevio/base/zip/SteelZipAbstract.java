/*
 * Holds the settings shared by SteelZip implementations: compression level, buffer size and a CRC
 * flag, defaulting to 9, 10 KB and on. The zip and unzip work itself is left to subclasses.
 */
package com.torrevio.base.zip;

public abstract class SteelZipAbstract implements SteelZip
{
	private final static int BUFFERED_SIZE = 10 * 1024; // 10KB
	private final static int LEVEL_0 = 0;
	private final static int LEVEL_9 = 9;

	private int zipLevel = LEVEL_9;
	private int bufferSize = BUFFERED_SIZE;
	private boolean isCrc = true;

	/** set zip level value, scope 0 to 9 */
	@Override
	public void setLevel(int level)
	{
		// A level outside 0..9, such as 10 or -1, throws UnsupportedOperationException and leaves
		// the current level unchanged.
		if (level < LEVEL_0 || level > LEVEL_9)
		{
			throw new UnsupportedOperationException("Set zip level '" + level
				+ "' failed. Set level scope " + LEVEL_0 + " to " + LEVEL_9 + ".");
		}
		zipLevel = level;
	}

	@Override
	public int getLevel()
	{
		return zipLevel;
	}

	@Override
	public void setBufferSize(int buffer)
	{
		bufferSize = buffer;
	}

	@Override
	public int getBufferSize()
	{
		return bufferSize;
	}

	public void setCrcZip()
	{
		setCrcZip(true);
	}

	public void setCrcZip(boolean crc)
	{
		isCrc = crc;
	}

	public boolean isCrcZip()
	{
		return isCrc;
	}

}
