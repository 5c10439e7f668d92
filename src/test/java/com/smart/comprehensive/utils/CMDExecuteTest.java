package com.smart.comprehensive.utils;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;

public class CMDExecuteTest {

	@Test
	public void runReturnsTheOutputOfTheCommandInTheDirectory() throws IOException {
		assertEquals("/\n", new CMDExecute().run(new String[] { "pwd" }, "/"));
	}

	@Test(expected = IOException.class)
	public void missingCommandThrows() throws IOException {
		new CMDExecute().run(new String[] { "/system/bin/netcfg-missing" }, "/");
	}
}
