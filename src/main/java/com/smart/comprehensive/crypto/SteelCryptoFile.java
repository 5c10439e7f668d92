/*
 * Stores AES-encrypted text in files and reads it back, taking every input as a string array.
 * createFile encrypts a text and writes the Base64 result as UTF-8 bytes. getContent, which getKey
 * calls, reads those bytes back and decrypts them. Both parse the optional keyLength, oriIV and
 * keyCharLength entries the same way and get the cipher from SteelCryptoFactory with AES. So a
 * file reads back only with the key and optional entries used to write it. Bad input and failures
 * surface as UnsupportedOperationException.
 */
package com.smart.comprehensive.crypto;

import android.util.Log;

import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.file.SteelFileTools;
import com.torrevio.tools.util.SteelTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SteelCryptoFile {
	private SteelCryptoFile(){}

	/**
	 * Reads and decrypts a file, same as getContent.
	 * params: fileName, key, keyLength, oriIV, keyCharLength
	 */
	public static String getKey(String[] params){
		// Takes the same array layout as getContent: fileName, key, then the optional entries.
		return getContent(params);
	}

	/**
	 * Encrypts a text and writes it to a file.
	 * params: fileName, text, key, keyLength, oriIV, keyCharLength
	 */
	public static void createFile(String[] params) {
		// fileName, text and key are required; the message shows up to the first two entries, or
		// NULL when there are none.
		if(SteelTools.isEmpty(params) || params.length < 3){
			throw new UnsupportedOperationException("Invalid option. ["+(!SteelTools.isEmpty(params) && params.length!=0?(params.length == 1?params[0]:(params[0]+","+params[1])):"NULL")+"]");
		}
		
		String fileName = params[0];				// FileName
		// Holds the text to encrypt: it is passed to encrypt as origString, while keyKey is passed
		// as the key.
		String key = params[1];
		String keyKey = params[2];
		
		int keyLength;
		String oriIV;
		int keyCharLength;
		
		try {
			// Missing optional entries become "0" and "", values the AES constructor treats as
			// unset and replaces with its defaults.
			keyLength = SteelDataType.getInteger(params.length>=4? params[3]:"0");
			
			oriIV = params.length>=5?params[4]:"";
			keyCharLength = SteelDataType.getInteger(params.length>=6? params[5]:"0");
		} catch (Exception e) {
			// Any exception while parsing the optional entries is reported with their raw values.
			throw new UnsupportedOperationException("Invalid option. ["+(params.length>=4? params[3]:"")+","+(params.length>=5? params[4]:"")+","+(params.length>=6? params[5]:"")+"]");
		}
		
		SteelCryptoParameter steelCryptoParameter = new SteelCryptoParameter();
		steelCryptoParameter.setParameter("keyLength",keyLength);
		steelCryptoParameter.setParameter("oriIV", oriIV);
		steelCryptoParameter.setParameter("keyCharLength",keyCharLength);
		
		// The factory returns SteelCryptoAES for AES, so this result is not null.
		SteelCtyptoOperate steelCtyptoOperate = SteelCryptoFactory.getInstance(SteelCryptType.AES, steelCryptoParameter);
		FileOutputStream fos = null;
		try {
			Log.e("=========>>", fileName);
			String encryptKey = steelCtyptoOperate.encrypt(key, keyKey);
			
			// The file is opened only after encryption succeeds; FileOutputStream then truncates
			// any existing content.
			fos = new FileOutputStream(fileName);
			fos.write(CEPUtilities.toBytes(encryptKey));
            fos.flush();
        } catch (Exception error) {
        	// Every failure here, encryption or I/O, is rethrown with the cause's text in the
        	// message.
        	throw new UnsupportedOperationException("Encrypt failed. ERROR:"+error.toString());
        }finally{
        	SteelFileTools.closeStream(fos);
        }
	}

	/**
	 * Reads a file and decrypts its content.
	 * @param params
	 * fileName, key, keyLength, oriIV, keyCharLength
	 * @return
	 */
	public static String getContent(String[] params) {
		String result = null;
		// Needs fileName and key; the optional entries start at index 2, one earlier than in
		// createFile, because there is no text entry.
		if(SteelTools.isEmpty(params) || params.length < 2){
			throw new UnsupportedOperationException("Invalid option. ["+(!SteelTools.isEmpty(params) && params.length!=0?params[0]:"NULL")+"]");
		}
		
		String fileName = params[0];
		String key = params[1];
		
		int keyLength;
		String oriIV;
		int keyCharLength;
		
		// Malformed optional parameters are rejected
		try {
			keyLength = SteelDataType.getInteger(params.length>=3? params[2]:"0");
			oriIV = params.length>=4? params[3]:"";
			keyCharLength = SteelDataType.getInteger(params.length>=5? params[4]:"0");
		} catch (Exception e) {
			throw new UnsupportedOperationException("Invalid option. ["+(params.length>=3? params[2]:"")+","+(params.length>=4? params[3]:"")+","+(params.length>=5? params[4]:"")+"]");
		}
		
		SteelCryptoParameter steelCryptoParameter = new SteelCryptoParameter();
		steelCryptoParameter.setParameter("keyLength",keyLength);
		steelCryptoParameter.setParameter("oriIV", oriIV);
		steelCryptoParameter.setParameter("keyCharLength",keyCharLength);
		
		SteelCtyptoOperate steelCtyptoOperate = SteelCryptoFactory.getInstance(SteelCryptType.AES, steelCryptoParameter);
		FileInputStream fis = null;
    	try {
			File file = new File(fileName);
			fis = new FileInputStream(file);
			// The file holds the Base64 text written by createFile; it is read into a buffer of
			// the file's length and decoded as UTF-8.
			byte[] fc = new byte[(int)file.length()];
			fis.read(fc);
			String inputString = CEPUtilities.toString(fc);
			
			// Decrypts only if key and the optional entries match those used by createFile.
			result = steelCtyptoOperate.decrypt(inputString, key);
			
			// Nulled after closing so the finally block receives null rather than this stream
			// again.
			fis.close();
			fis = null;
		} catch (Exception error) {
			// Read, Base64 and decryption failures all end here, with no cause attached.
			throw new UnsupportedOperationException("Encrypt failed.");
		}finally{
			SteelFileTools.closeStream(fis);
		}
		return result;
	}
}
