package com.smart.comprehensive.crypto;

/**
 * Text in and text out; decrypt accepts what encrypt produced only when given the same key.
 */
public interface SteelCtyptoOperate{
	/**
	 * Encrypts origString with key.
	 * 
	 * @param origString
	 * @param key
	 * @return
	 * @throws Exception
	 */
    public String encrypt(String origString, String key) throws Exception;
    /**
     * Decrypts decrypt with key.
     * 
     * @param decrypt
     * @param key
     * @return
     * @throws Exception
     */
    public String decrypt(String decrypt, String key) throws Exception;
}
