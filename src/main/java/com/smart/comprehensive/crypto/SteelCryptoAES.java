/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, and passes ciphertext around
 * as Base64 text. The constructor fixes the key length, IV text and key-char length from a
 * SteelCryptoParameter. Both encrypt and decrypt build the IV from that IV text and derive the key
 * through createKey. So a string decrypts only under the same key string and the same three
 * settings. Base64 encoding and decoding come from the superclass.
 */
package com.smart.comprehensive.crypto;

import com.torrevio.tools.util.SteelTools;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SteelCryptoAES extends SteelCtyptoOperateAbstract
{
	/**
	 *  Default keyLength
	 */
	private static final int DEFAULT_KEYLENGTH = 16;
	/**
	 *  Default key String dividingLength
	 */
	private static final int DEFAULT_DIVIDINGLENGTH = 32;
	/**
	 *  Default key use char length
	 */
	private static final int DEFAULT_KEYCHARLENGTH = 32;
	
	/**
	 * CBC needs the IV passed at init, and PKCS5 padding lets input of any length be encrypted.
	 */
	private static final String AES_CIPHER_PROVIDER = "AES/CBC/PKCS5Padding";
	
	/**
	 * Key strings up to this many characters are copied into the fixed keyCharLength buffer in
	 * createKey; longer ones are hashed whole.
	 */
	private final int dividingLength = DEFAULT_DIVIDINGLENGTH;
	
	/**
	 * Byte length of the AES key; Cipher.init rejects AES keys other than 16, 24 or 32 bytes.
	 */
	private int keyLength = DEFAULT_KEYLENGTH;
	private int keyCharLength = DEFAULT_KEYCHARLENGTH;
	/**
	 * IV text, encoded to bytes on each call; AES/CBC needs exactly 16 bytes here or Cipher.init
	 * throws.
	 */
	private String oriIV = null;
	
	private static final String ORIIV = "QHhIsksF&8Iaj9tM";
	
	/**
	 * Reads keyLength, oriIV and keyCharLength from the parameter, falling back to the defaults.
	 * 
	 * @param parameter
	 */
	public SteelCryptoAES(SteelCryptoParameter parameter)
	{
		// A stored zero counts as unset and falls back to the default, here and for keyCharLength
		// below.
		this.keyLength = parameter.getParameter("keyLength").getInt();
		this.keyLength = this.keyLength == 0 ? DEFAULT_KEYLENGTH : this.keyLength;
		
		this.oriIV = parameter.getParameter("oriIV").getString();
		if (SteelTools.isEmpty(this.oriIV))
		{
			this.oriIV = ORIIV;
		}
		
		this.keyCharLength = parameter.getParameter("keyCharLength").getInt();
		this.keyCharLength = this.keyCharLength == 0 ? DEFAULT_KEYCHARLENGTH : this.keyCharLength;
	}
	
	@Override
	public String encrypt(String origString, String key) throws Exception
	{
		// Built from the same oriIV as in decrypt, so the output of this method decrypts there.
		IvParameterSpec iv = new IvParameterSpec(CEPUtilities.toBytes(this.oriIV));
		
		Cipher cipher = Cipher.getInstance(AES_CIPHER_PROVIDER);
		cipher.init(Cipher.ENCRYPT_MODE, createKey(key), iv);

		byte[] origStringbytes = CEPUtilities.toBytes(origString);
		byte[] encryptByte = cipher.doFinal(origStringbytes);
		
		// Base64.DEFAULT wraps lines and appends a newline; trim drops the trailing one.
		String str64 = encryptBASE64(encryptByte);
		return str64.trim();
	}
	
	@Override
	public String decrypt(String sSrc, String key) throws Exception
	{
		IvParameterSpec iv = new IvParameterSpec(this.oriIV.getBytes("UTF-8"));

		// Base64 decoding accepts the line breaks that encrypt's output can still contain inside
		// the text.
		byte[] encryptBytes = decryptBASE64(sSrc);

		Cipher cipher = Cipher.getInstance(AES_CIPHER_PROVIDER);
		cipher.init(Cipher.DECRYPT_MODE, createKey(key), iv);
		byte[] decryptedBytes = cipher.doFinal(encryptBytes);

		return new String(decryptedBytes);
	}
    
	/**
	 * Derives the AES key: the SHA-256 digest of the key string, Base64 encoded,
	 * cut or padded to keyLength bytes.
	 * 
	 * @param keyString
	 *            String key.
	 * @throws Exception
	 */
	private Key createKey(String keyString) throws Exception
	{
		// Starts zero-filled, so any byte not copied into later stays zero.
		byte[] keyByte = new byte[this.keyLength];
		
		char[] keyChar = new char[this.keyCharLength];
		// Short key strings use at most keyCharLength chars, longer ones are used whole
		if (keyString != null && !keyString.equals("") && keyString.length() <= this.dividingLength)
		{
			int keyStringLength = keyString.length();
			for (int i = 0; i < keyStringLength; i++)
			{
				// A key string longer than keyCharLength is cut, e.g. keyCharLength 8 with a
				// 20-char key uses 8 chars.
				if (i >= this.keyCharLength)
				{
					break;
				}
				
				keyChar[i] = keyString.charAt(i);
			}
		}
		else if (keyString != null && !keyString.equals("") && keyString.length() > this.dividingLength)
		{
			// The buffer is replaced and filled with the whole string, so keyCharLength does not
			// limit long keys.
			keyChar = new char[keyString.length()];
			for (int i = 0; i < keyString.length(); i++)
			{
				keyChar[i] = keyString.charAt(i);
			}
		}
		
		byte[] oriKey = CEPUtilities.toBytes(new String(keyChar));
		
		MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
		messageDigest.update(oriKey);

		// SHA-256 gives 32 bytes, which Base64 encodes as 44 characters plus a newline; the bytes
		// of this text, not the raw digest, become key material.
		String tmpStr = encryptBASE64(messageDigest.digest());
		oriKey = tmpStr.getBytes();
		
		if (oriKey.length < this.keyLength)
		{
			// Reached only when keyLength exceeds the encoded digest's length; these zero bytes
			// fill the tail of keyByte.
			byte[] incrementalNumber = new byte[23];
			System.arraycopy(oriKey, 0, keyByte, 0, oriKey.length);
			System.arraycopy(incrementalNumber, 0, keyByte, oriKey.length, keyByte.length - oriKey.length);
		}
		else if (oriKey.length > this.keyLength)
		{
			// E.g. keyLength 16 keeps the first 16 Base64 characters of the digest.
			System.arraycopy(oriKey, 0, keyByte, 0, this.keyLength);
		}
		else
		{
			System.arraycopy(oriKey, 0, keyByte, 0, oriKey.length);
		}
		
		return new SecretKeySpec(keyByte, "AES");
	}
}
