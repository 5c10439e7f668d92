/*
 * Lists cipher names and maps a name string back to its constant.
 */
package com.torrevio.base.crypto;

import com.torrevio.tools.util.SteelTools;

public enum SteelCryptType {
	
	AES("AES"), 
	DES("DES"), 
	DES3("3DES"), 
	Blowfish("BLOWFISH"), 
	IDEA("IDEA"), 
	RC4("RC4"), 
	RC5("RC5"), 
	RC6("RC6");
	
    private final String crypt;
	
    SteelCryptType(String crypt)
    {
    	this.crypt = crypt;
    }
    
    public String getCrypt()
    {
    	return crypt;
    }
	
    /**
     * Upper-cases the input before comparing it with each name, so "3des" finds DES3 and "aes"
     * finds AES; empty input or no match returns null.
     */
    public static SteelCryptType getCryptType(String crypt)
    {
    	SteelCryptType result = null;
    	
    	if (!SteelTools.isEmpty(crypt))
    	{
    		for (SteelCryptType type : values())
    		{
    			if (type.getCrypt().equals(crypt.toUpperCase()))
    			{
    				result = type;
    				break;
    			}
    		}
    	}
    	
    	return result;
    }
}
