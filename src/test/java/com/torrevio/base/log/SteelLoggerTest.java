package com.torrevio.base.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SteelLoggerTest {

	/** A program that logs a line and returns from main. */
	public static void main(final String[] args) {
		new SteelLogger(new ISteelLogRule() {
			public String getFilePath() {
				return args[0];
			}

			public String getFileName() {
				return "main.log";
			}

			public String getFileCharset() {
				return "UTF-8";
			}

			public long getFileSize() {
				return 1024 * 1024;
			}
		}).log("done");
	}

	@Test
	public void aProgramThatLogsEnds() throws Exception {
		File dir = Files.createTempDirectory("steellogger").toFile();
		Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				SteelLoggerTest.class.getName(), dir.getPath()).inheritIO().start();
		try {
			assertTrue("the program did not end", program.waitFor(30, TimeUnit.SECONDS));
			assertEquals(0, program.exitValue());
		} finally {
			program.destroyForcibly();
		}
	}
}
