package com.smart.comprehensive.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class LanmoFileUtilTest {

	@Test
	public void logFilesAreCopiedAndTheAlbumDirectoryDeleted() throws IOException {
		File root = Files.createTempDirectory("lanmo").toFile();
		File anr = new File(root, "anr");
		new File(anr, "sub").mkdirs();
		Files.write(new File(anr, "traces.txt").toPath(), "trace".getBytes());
		Files.write(new File(anr, "sub/more.txt").toPath(), "more".getBytes());
		File voice = new File(root, "voice.log");
		Files.write(voice.toPath(), "voice".getBytes());
		File error = new File(root, "error");

		LanmoFileUtil.copyFolder(anr.getPath() + "/", error.getPath() + "/");
		LanmoFileUtil.copySingleFile(voice.getPath(), error.getPath() + "/");
		LanmoFileUtil.copySingleFile(new File(root, "missing.db").getPath(), error.getPath() + "/");
		assertArrayEquals("trace".getBytes(), Files.readAllBytes(new File(error, "traces.txt").toPath()));
		assertArrayEquals("more".getBytes(), Files.readAllBytes(new File(error, "sub/more.txt").toPath()));
		assertArrayEquals("voice".getBytes(), Files.readAllBytes(new File(error, "voice.log").toPath()));
		assertEquals(3, error.list().length);

		assertTrue(LanmoFileUtil.deleteDirectory(anr.getPath()));
		assertFalse(anr.exists());
		assertFalse(LanmoFileUtil.deleteDirectory(anr.getPath()));
	}
}
