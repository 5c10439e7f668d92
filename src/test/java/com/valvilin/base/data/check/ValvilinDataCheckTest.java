package com.valvilin.base.data.check;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ValvilinDataCheckTest {

	@Test
	public void md5InEachValueType() {
		assertEquals("900150983CD24FB0D6963F7D28E17F72", ValvilinDataCheck.getCheckMD5("abc", 2));
		assertEquals("kAFQmDzST7DWlj99KOF/cg==", ValvilinDataCheck.getCheckMD5("abc", 3));
		// type 0 stands for type 4
		assertEquals("kAFQmDzST7DWlj99KOF_cg==", ValvilinDataCheck.getCheckMD5("abc", 0));
		assertEquals("", ValvilinDataCheck.getCheckMD5("abc", 9));
	}

	@Test
	public void sha256OfUtf8Text() {
		assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD",
				ValvilinDataCheck.getCheckSHA256("abc", 2));
		assertEquals("A567BDAA11367F260F0708391F4D10766B5962F565D9E432F17981A3584FE1E2",
				ValvilinDataCheck.getCheckSHA256("中", 2));
	}

	@Test
	public void crc32AsNumberAndAsBytes() {
		assertEquals("891568578", ValvilinDataCheck.getCheckCRC32("abc", 1));
		// the long's bytes, low byte first
		assertEquals("C241243500000000", ValvilinDataCheck.getCheckCRC32("abc", 2));
		// updated in parts, as the download checks read a stream
		ValvilinCRC32 crc = new ValvilinCRC32(new CheckParameter());
		crc.update("ab".getBytes());
		crc.update((byte) 'c');
		assertEquals(891568578L, crc.getLongValue());
		crc.reset();
		assertEquals(0L, crc.getLongValue());
	}
}
