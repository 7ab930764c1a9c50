/*
 * JUnit 4 test class whose class-level setup and teardown hooks run once around all tests and do
 * nothing. Thirteen of its test methods call Assert.fail with "Not yet implemented", so each is
 * reported as failed whenever the class runs. testParseColumns has an empty body and therefore
 * passes.
 */
package com.belsario.views.utils;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TableListTagUtilTest {

	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
	}

	@AfterClass
	public static void tearDownAfterClass() throws Exception {
	}


	@Test
	public void testFormatJspTable() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testFormatTableAttributes() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testFormatTheadAttributes() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testFormatTbodyAttributes() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testFormatTrAttributes() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testFormatTdAttributes() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testWriteInTableHead() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testWriteInTableBody() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testParse4Map() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testParse4Array() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testParseAttributes() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testAppendDefaultAttributes() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testAppendOtherAttributes() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testParseColumns() {
	}

}
