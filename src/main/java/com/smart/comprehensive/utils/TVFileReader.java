/*
 * Reads a text file line by line; open must be called before readLine, and close shuts both reader
 * layers through SteelFileTools.
 */
package com.smart.comprehensive.utils;

import com.torrevio.tools.file.SteelFileTools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class TVFileReader
{
	private final String	_fileName;
	private FileReader		_fis;
	private BufferedReader	_br;

	public TVFileReader(String fileName)
	{
		_fileName = fileName;
	}

	public void open() throws Exception {
		_fis = new FileReader(_fileName);
		_br = new BufferedReader(_fis);
	}

	public void close()
	{
		SteelFileTools.closeStream(_br);
		SteelFileTools.closeStream(_fis);
	}

	/**
	 * An IOException is swallowed and returned as null, the same value that marks end of file.
	 */
	public String readLine()
	{
		String line = null;
		try {
            line = _br.readLine();
        } catch (IOException e) {
        }
        return line;
	}
}
