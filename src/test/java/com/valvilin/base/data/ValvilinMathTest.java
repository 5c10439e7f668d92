package com.valvilin.base.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ValvilinMathTest {

	@Test
	public void aFloatKeepsTheDecimalsAskedFor() {
		assertEquals(2.35f, ValvilinMath.saveDecimal(2.3456f, 2), 0.0001f);
		assertEquals(2.7f, ValvilinMath.saveDecimal(2.7f, 1), 0.0001f);
	}
}
