package com.valvilin.base.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ValvilinFileToolsTest {

	@Test
	public void emptyingAFolderKeepsItAndReportsSuccess() throws Exception {
		File dir = Files.createTempDirectory("del").toFile();
		new File(dir, "sub").mkdirs();
		new File(dir, "sub/a.txt").createNewFile();
		new File(dir, "b.txt").createNewFile();
		assertTrue(ValvilinFileTools.delFile(dir, false));
		assertTrue(dir.isDirectory());
		assertEquals(0, dir.list().length);
	}
}
