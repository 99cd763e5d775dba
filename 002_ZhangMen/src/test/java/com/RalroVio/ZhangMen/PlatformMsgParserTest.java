/*
 * Checks PlatformMsgParser as a key-value store fed by JSON. Each Parse merges into what is
 * already held, and numbers and booleans come back as their text. The typed readers fall back to
 * the default when that text doesn't parse.
 */
package com.RalroVio.ZhangMen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlatformMsgParserTest {

	@Test
	public void parseMergesAndKeepsNumbersAndBooleansAsText() {
		PlatformMsgParser p = new PlatformMsgParser();
		p.Parse("{\"a\":\"x\",\"level\":12,\"vip\":true,\"rate\":1.5}");
		p.Parse("{\"a\":\"y\",\"b\":\"z\"}");
		assertEquals("y", p.ReadValue("a", null));
		assertEquals("z", p.ReadValue("b", null));
		assertEquals("12", p.ReadValue("level", null));
		assertEquals(12, p.ReadInt("level", 0));
		assertEquals("true", p.ReadValue("vip", null));
		// "true" is not an int, so the boolean default wins; 1.5 is no int either.
		assertTrue(p.ReadBoolean("vip", true));
		assertEquals(7, p.ReadInt("rate", 7));
		assertEquals(1.5, p.ReadDouble("rate", 0), 0);
	}

	@Test
	public void emptyClearsAndMalformedKeepsTheData() {
		PlatformMsgParser p = new PlatformMsgParser();
		p.WriteBool("ok", true);
		p.Parse("{not json");
		assertTrue(p.ReadBoolean("ok", false));
		// WriteBool keeps true as the text "1", and the malformed Parse above left it in place.
		assertEquals("{\"ok\":\"1\"}", p.Serialize());
		p.Parse("");
		// An empty Parse clears all data, so Serialize gives null rather than "{}".
		assertNull(p.Serialize());
		assertEquals("d", p.ReadValue("ok", "d"));
	}
}
