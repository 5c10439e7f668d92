package com.smart.comprehensive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void emptyAndNumberChecks() {
		assertFalse(StringUtils.isNotEmpty(null));
		assertFalse(StringUtils.isNotEmpty("  "));
		assertFalse(StringUtils.isNotEmpty("null"));
		assertTrue(StringUtils.isNotEmpty("a"));
		assertTrue(StringUtils.isNumeric("0123"));
		assertFalse(StringUtils.isNumeric("12a"));
		assertFalse(StringUtils.isNumeric(""));
		assertTrue(StringUtils.isMobileNO("13912345678"));
		assertFalse(StringUtils.isMobileNO("user@mail.example"));
	}

	@Test
	public void sourceNamesSplitIntoTextAndNumber() {
		// TVLive 用于给同类源重新编号
		assertEquals(12, StringUtils.trimToNumber("线路12"));
		assertEquals(0, StringUtils.trimToNumber("线路"));
		assertEquals("线路", StringUtils.trimToNotNumber("线路12"));
		assertEquals("速度与激情", StringUtils.StringFilter("《速度与激情》：！"));
	}

	@Test
	public void reminderDatesAreLabelledByDay() {
		Calendar now = Calendar.getInstance();
		now.set(2016, Calendar.DECEMBER, 31, 23, 0);
		Calendar start = (Calendar) now.clone();
		assertEquals("今天 ", StringUtils.daysBetween(now.getTimeInMillis(), start.getTimeInMillis()));
		start.add(Calendar.HOUR_OF_DAY, 2);
		assertEquals("明天 ", StringUtils.daysBetween(now.getTimeInMillis(), start.getTimeInMillis()));
		start.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals("后天 ", StringUtils.daysBetween(now.getTimeInMillis(), start.getTimeInMillis()));
		start.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals("", StringUtils.daysBetween(now.getTimeInMillis(), start.getTimeInMillis()));
		assertEquals("日", StringUtils.numberToCharactersByDate(Calendar.SUNDAY));
		assertEquals("六", StringUtils.numberToCharactersByDate(Calendar.SATURDAY));
	}

	@Test
	public void netSpeedIsShownInKbOrMb() {
		assertEquals("0KB/s", StringUtils.computeNetSpeed(-5));
		assertEquals("150KB/s", StringUtils.computeNetSpeed(150 * 1024 + 100));
		assertEquals("1.5MB/s", StringUtils.computeNetSpeed(1536 * 1024));
	}

	@Test
	public void channelFileCharsetIsDetected() throws Exception {
		File dir = Files.createTempDirectory("charset").toFile();
		File utf8 = new File(dir, "utf8.txt");
		Files.write(utf8.toPath(), "CCTV-1,综合".getBytes("UTF-8"));
		File gbk = new File(dir, "gbk.txt");
		Files.write(gbk.toPath(), "CCTV-1,综合".getBytes("GBK"));
		assertEquals("UTF-8", StringUtils.getCharset(utf8));
		assertEquals("GBK", StringUtils.getCharset(gbk));
		assertEquals("GBK", StringUtils.getCharset(new File(dir, "missing.txt")));
	}
}
