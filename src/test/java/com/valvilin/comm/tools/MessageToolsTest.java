package com.valvilin.comm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class MessageToolsTest {

	@Test
	public void jsonTextToListAndMap() {
		assertEquals(Arrays.asList("1", "二", "true"), MessageTools.JsonToList("[1,\"二\",true]"));
		assertEquals("3", MessageTools.JsonToMap("{\"a\":3}").get("a"));
	}

	@Test
	public void badJsonGivesNull() {
		assertNull(MessageTools.JsonToList("{\"a\":1}"));
		assertNull(MessageTools.JsonToMap("[1]"));
	}
}
