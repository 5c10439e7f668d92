package com.valvilin.base.net.config;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ValvilinSocketConfigTest {

	@Test
	public void aPacketSizeAbove127IsReadWhole() throws Exception {
		File dir = Files.createTempDirectory("socket").toFile();
		new File(dir, "config").mkdirs();
		Files.write(new File(dir, "config/socket.conf").toPath(), "steel.socket.packet.size=1024\n".getBytes("UTF-8"));
		System.setProperty("valvilin.socket.config", dir.getPath());
		assertEquals(1024, ValvilinSocketConfig.getPacketSize());
	}
}
