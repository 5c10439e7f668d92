/*
 * Encrypts a string with a key to a string, and back.
 */
package com.torrevio.base.crypto;

public interface SteelCtyptoOperate {
	
	public String encrypt(String origString, String key) throws Exception;
	
	public String decrypt(String sSrc, String key) throws Exception;
}
