package com.belsario.all;

import static org.junit.Assert.assertTrue;
import static com.belsario.applications.baselist.impl.BaseListsImplTest.bm;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

/**
 * TestOracle's chain and its print of college 410000 in 2005, fed a list ordered as its getBmList
 * orders it; no database is opened.
 */
public class TestOracleTest {

	@Test
	public void aCategoryWithNoNodeCollectedPrintsAsEmpty() throws Exception {
		TestOracle test = new TestOracle("none");
		test.makeBmChain(Arrays.asList(bm("410000", "ROOT", "xy", null, "false"), bm("4101", "410000", "zy", null, "true")));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			test.getAList();
		} finally {
			System.setOut(console);
		}
		String printed = out.toString("UTF-8");
		assertTrue(printed, printed.contains("xy:1") && printed.contains("zy:1") && printed.contains("bj:0"));
	}
}
