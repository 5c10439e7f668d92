/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, passing ciphertext as
 * Base64 text. The constructor fixes the key size, the key text width and the IV from a parameter
 * set, and each call derives the key afresh from the key string through createKey, so text
 * decrypts only with the same key and parameters that encrypted it.
 */
package com.torrevio.base.crypto;

import com.torrevio.tools.file.SteelFileTools;
import com.torrevio.tools.util.SteelTools;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SteelCryptoAES extends SteelCtyptoOperateAbstract {
	
	private static final int DEFAULT_KEYLENGTH = 16;
	private static final int DEFAULT_KEYCHARLENGTH = 32;
	private static final int DEFAULT_DIVIDINGLENGTH = 32;
	private static final String ORIIV = "QHhIsksF&8Iaj9tM";
	
	private static final String AES_CIPHER_PROVIDER = "AES/CBC/PKCS5Padding";
	private final int dividingLength;
	private String oriIV = null;
	private int keyLength;
	private int keyCharLength;
	
	public SteelCryptoAES(SteelCryptoParameter parameter)
	{
		dividingLength = DEFAULT_DIVIDINGLENGTH;
		keyLength = parameter.getParameter("keyLength").getInt();
		// A zero length falls back to the 16-byte default, which gives AES-128; 24 or 32 would
		// select the larger AES key sizes.
		keyLength = keyLength == 0 ? DEFAULT_KEYLENGTH : keyLength;
		oriIV = parameter.getParameter("oriIV").getString();
		oriIV = SteelTools.isEmpty(oriIV) ? ORIIV : oriIV;
		keyCharLength = parameter.getParameter("keyCharLength").getInt();
		keyCharLength = keyCharLength == 0 ? DEFAULT_KEYCHARLENGTH : keyCharLength;
	}
	
	public String encrypt(String origString, String key) throws Exception
	{
		// The IV is the UTF-8 bytes of oriIV, and AES in CBC mode needs exactly 16 of them or init
		// throws.
		IvParameterSpec iv = new IvParameterSpec(oriIV.getBytes(SteelFileTools.getUTF8Charset()));
		
	    Cipher cipher = Cipher.getInstance(AES_CIPHER_PROVIDER);
	    
	    cipher.init(Cipher.ENCRYPT_MODE, createKey(key), iv);
	    
	    byte[] encrypted = cipher.doFinal(origString.getBytes(SteelFileTools.getUTF8Charset()));
	    
	    // trim drops the line feed that encryptBASE64 appends.
	    return encryptBASE64(encrypted).trim();
	}

	public String decrypt(String sSrc, String key) throws Exception
	{
        IvParameterSpec iv = new IvParameterSpec(oriIV.getBytes("UTF-8"));
        
        byte[] tmp = decryptBASE64(sSrc);
        
        Cipher cipher = Cipher.getInstance(AES_CIPHER_PROVIDER);
        
        cipher.init(Cipher.DECRYPT_MODE, createKey(key), iv);
        
        byte[] decrypted = cipher.doFinal(tmp);
        
        return new String(decrypted);
	}
	
	// Key bytes are the Base64 text of the SHA-256 digest of the key string, cut or zero-padded to keyLength.
	private Key createKey(String keyString) throws Exception
	{
		byte[] keyByte = new byte[keyLength];
		char keyChar[] = new char[keyCharLength];
		
		if (keyString != null && !keyString.equals("") && keyString.length() <= dividingLength)
		{
			// Short keys fill keyChar from the front and leave the rest as NUL characters, so
			// "abc" at the default width is hashed as abc plus 29 zero bytes; keys wider than
			// keyCharLength but within dividingLength are cut to keyCharLength, and keys over
			// dividingLength are used whole.
			for (int i = 0; i < keyString.length() && i < keyCharLength; i++)
			{
				keyChar[i]=keyString.charAt(i);
			}
		}
		else if (keyString != null && !keyString.equals("") && keyString.length() > dividingLength)
		{
			keyChar = new char[keyString.length()];
			for (int i = 0; i < keyString.length(); i++)
			{
				keyChar[i]=keyString.charAt(i);
			}
		}
		
	    byte[] oriKey = new String(keyChar).getBytes(SteelFileTools.getUTF8Charset());
	    
	    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
	    messageDigest.update(oriKey);
	    oriKey = messageDigest.digest();
 
	    String TmpStr = encryptBASE64(oriKey);
	    // The SHA-256 digest is 32 bytes, whose Base64 text is 44 characters plus the appended
	    // line feed, 45 bytes in all; with keyLength 16 the next branch keeps only the first 16 of
	    // them.
	    oriKey = TmpStr.getBytes();
	    
	    if (oriKey.length < keyLength)
	    {
	    	byte[] tempbyte = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	    	System.arraycopy(oriKey, 0, keyByte, 0, oriKey.length);
	    	System.arraycopy(tempbyte, 0, keyByte, oriKey.length, keyByte.length - oriKey.length);
	    }
	    else if(oriKey.length > keyLength)
	    {
	    	System.arraycopy(oriKey, 0, keyByte, 0, keyLength);
	    }
	    else
	    {
	    	System.arraycopy(oriKey, 0, keyByte, 0, oriKey.length);
	    }
	    
	    return new SecretKeySpec(keyByte, "AES");
	}
}
