package com.valvilin.base.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrevio.tools.data.SteelDataType;
import com.valvilin.base.data.ValvilinDataType;
import com.valvilin.base.date.ValvilinDateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class ValvilinDateToolsTest {

	// 2024-01-31 23:59:58.123 in Asia/Chongqing (UTC+8)
	private static final Date TIME = new Date(1706716798123L);

	@Test
	public void datesPrintAndParseInChinaTime() {
		assertEquals("20240131235958", ValvilinDateTools.dateToString(TIME, ValvilinDateFormat.yyyyMMddHHmmss));
		assertEquals("2024-01-31 23:59:58.123", ValvilinDateTools.dateToString(TIME, ValvilinDateFormat.yyyy_MM_dd_HH_mm_ss_SSS));
		assertEquals(TIME, ValvilinDateTools.stringToDate("2024-01-31 23:59:58.123", ValvilinDateFormat.yyyy_MM_dd_HH_mm_ss_SSS));
		assertEquals(1706716798000L, ValvilinDataType.getDateTime("20240131235958").getTime());
		assertEquals(1706716798000L, ValvilinDataType.getDateTime(" 2024-01-31 23:59:58 ").getTime());
		assertEquals("20240131235958", ValvilinDataType.getString(TIME));
	}

	@Test
	public void matchFormatWantsTheWholeLayout() {
		assertTrue(ValvilinDateTools.matchFormat(ValvilinDateFormat.yyyy_MM_dd_HH_mm_ss, "2024-01-31 23:59:58"));
		assertFalse(ValvilinDateTools.matchFormat(ValvilinDateFormat.yyyy_MM_dd_HH_mm_ss, "2024-1-31 23:59:58"));
		assertFalse(ValvilinDateTools.matchFormat(ValvilinDateFormat.yyyyMMddHHmmss, "2024013123595"));
	}

	@Test
	public void steelDatesParseBothLayouts() throws Exception {
		Date expected = new SimpleDateFormat("yyyyMMddHHmmss").parse("20240131235958");
		assertEquals(expected, SteelDataType.getDateTime("2024-01-31 23:59:58"));
		assertEquals(expected, SteelDataType.getDateTime("2024年01月31日 23时59分58秒"));
	}

	@Test
	public void badTextFailsOrGivesNow() {
		try {
			ValvilinDateTools.stringToDate("31/01/2024", ValvilinDateFormat.yyyy_MM_dd_HH_mm_ss);
			throw new AssertionError("parsed");
		} catch (UnsupportedOperationException expected) {
		}
		long before = System.currentTimeMillis();
		assertTrue(ValvilinDataType.getDateTime("2024/01/31").getTime() >= before);
		assertTrue(SteelDataType.getDateTime("2024/01/31").getTime() >= before);
	}
}
