/*
 * Writes a string to a file as AES ciphertext and reads it back as plain text, taking command-line
 * style argument arrays. createFile and getContent both turn their optional arguments into a
 * SteelCryptoParameter, get the AES operation from SteelCryptoFactory, and close their stream in a
 * finally block. Recovering the text needs the same key and options that wrote it.
 */
package com.torrevio.base.crypto;

import com.torrevio.tools.file.SteelFileTools;
import com.torrevio.tools.util.SteelTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SteelCryptoFile {
	
	private SteelCryptoFile() {}
	
	public static void main(String[] args) throws Exception
	{
		// Runs createFile on a fixed argument set: output path, text, key.
		String[] args1 = {"e:/oesassets.properties", "a:2;u:TSTF1005;p:<PASSWORD>;s:2;vn:TSTF;vc:1005;vs:1.0;vb:TF100520120720AA0001", "<ENCRYPTION_KEY>"};
		
		SteelCryptoFile.createFile(args1);
	}
	
	/**
	 * Returns the decrypted file content; args follow getContent.
	 */
	public static String getKey(String[] args)
	{
		return getContent(args);
	}
	
	public static void createFile(String[] args)
	{
		// Args are file name, text to encrypt and key, then an optional key length, IV and key
		// text width; fewer than three throws, echoing at most the first two.
		if (SteelTools.isEmpty(args) || args.length < 3)
		{ throw new UnsupportedOperationException("Invalid option. [" + (SteelTools.isEmpty(args) || args.length == 0 ? "NULL" : (args.length == 1 ? args[0] : args[0] + "," + args[1])) + "]"); }
		
		String fileName = args[0];
		String key = args[1];
		String keyKey = args[2];
		int keyLength;
		String oriIV;
		int keyCharLength;
		
		try
		{
			// Absent options become 0 or empty, which the AES constructor replaces with its
			// defaults; a non-numeric length throws with all three option values.
			keyLength = Integer.parseInt(args.length >= 4 ? args[3] : "0");
			oriIV = args.length >= 5 ? args[4] : "";
			keyCharLength = Integer.parseInt(args.length >= 6 ? args[5] : "0");
		}
		catch (Exception e)
		{
			String temp = (args.length >= 4 ? args[3] : "") + "," + (args.length >= 5 ? args[4] : "") + "," + (args.length >= 6 ? args[5] : "");
			throw new UnsupportedOperationException("Invalid option. [" + temp + "]");
		}
		
		SteelCryptoParameter parameter = new SteelCryptoParameter();
		parameter.setParameter("keyLength", keyLength);
		parameter.setParameter("oriIV", oriIV);
		parameter.setParameter("keyCharLength", keyCharLength);
		SteelCtyptoOperate operate = SteelCryptoFactory.getInstance(SteelCryptType.AES, parameter);
		
		FileOutputStream fos = null;
		
		try
		{
			String result;
			
			try
			{
				// Here args[1] is the text that gets encrypted and args[2] the key; failures in
				// encrypting, opening or writing all surface as the same exception.
				result = operate.encrypt(key, keyKey);
				
				fos = new FileOutputStream(fileName);
				fos.write(result.getBytes(SteelFileTools.getUTF8Charset()));
		        fos.flush();
		        
			} catch (Exception e) { throw new UnsupportedOperationException("Encrypt failed."); }
		}
		finally
		{
			SteelFileTools.closeStream(fos);
		}
	}
	
	public static String getContent(String[] args)
	{
		// Args are file name and key, then the same optional options as createFile, each one
		// position earlier because there is no text argument.
		if (SteelTools.isEmpty(args) || args.length < 2)
		{ throw new UnsupportedOperationException("Invalid option. [" + (SteelTools.isEmpty(args) || args.length == 0 ? "NULL" : args[0]) + "]"); }
		
		String fileName = args[0];
		String key = args[1];
		int keyLength;
		String oriIV;
		int keyCharLength;
		
		try
		{
			keyLength = Integer.parseInt(args.length >= 3 ? args[2] : "0");
			oriIV = args.length >= 4 ? args[3] : "";
			keyCharLength = Integer.parseInt(args.length >= 5 ? args[4] : "0");
		}
		catch (Exception e)
		{
			String temp = (args.length >= 3 ? args[2] : "") + "," + (args.length >= 4 ? args[3] : "") + "," + (args.length >= 5 ? args[4] : "");
			throw new UnsupportedOperationException("Invalid option. [" + temp + "]");
		}
		
		SteelCryptoParameter parameter = new SteelCryptoParameter();
		parameter.setParameter("keyLength", keyLength);
		parameter.setParameter("oriIV", oriIV);
		parameter.setParameter("keyCharLength", keyCharLength);
		SteelCtyptoOperate operate = SteelCryptoFactory.getInstance(SteelCryptType.AES, parameter);
		
		FileInputStream fis = null;
		
		try
		{
			String result;
			
			try
			{
				File file = new File(fileName);
				fis = new FileInputStream(file);
				// The buffer is sized to the whole file and filled by a single read.
				byte[] data = new byte[(int)file.length()];
				fis.read(data);
				result = operate.decrypt(new String(data, SteelFileTools.getUTF8Charset()), key);
		        
			} catch (Exception e) { throw new UnsupportedOperationException("Encrypt failed."); }
			
			return result;
		}
		finally
		{
			SteelFileTools.closeStream(fis);
		}
	}
}
