package com.valvilin.base.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ValvilinLogTest {

	/** A program that logs a line and returns from main. */
	public static void main(String[] args) {
		ValvilinLog log = new ValvilinLog(args[0], "main");
		log.openLogger(0, 0);
		log.logInfo("done");
	}

	@Test
	public void aProgramThatLogsEnds() throws Exception {
		File dir = Files.createTempDirectory("valvilinlog").toFile();
		Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				ValvilinLogTest.class.getName(), dir.getPath()).inheritIO().start();
		try {
			assertTrue("the program did not end", program.waitFor(30, TimeUnit.SECONDS));
			assertEquals(0, program.exitValue());
		} finally {
			program.destroyForcibly();
		}
	}

	@Test
	public void theLogFileIsInTheGivenFolder() throws Exception {
		File dir = new File(Files.createTempDirectory("valvilinlog").toFile(), "app.logs");
		new ValvilinLog(dir.getPath(), "system").openLogger(0, 0);
		String[] names = dir.list();
		assertEquals(1, names.length);
		assertTrue(names[0], names[0].matches("system-\\d{14}\\.log"));
	}
}
