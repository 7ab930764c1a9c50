/*
 * Tests BaseListsImpl over small code trees: category-keyed lookups by code and year, removal of a
 * node, unknown codes, upper-case categories, and year lists shared through the cache. bm derives
 * each node's name from its code, and codes reduces a result to its codes so lists compare in
 * order.
 */
package com.belsario.applications.baselist.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belsario.system.model.BmModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * The department-code cache over OSCache (oscache.properties), fed a list ordered as
 * TestOracle.getBmList orders it: colleges, then majors, then classes, parent first.
 */
public class BaseListsImplTest {

	public static BmModel bm(String code, String parentCode, String lb, String nj, String leaf) {
		BmModel m = new BmModel();
		m.setCode(code);
		m.setName("name" + code);
		m.setParentCode(parentCode);
		m.setLb(lb);
		m.setNj(nj);
		m.setLeaf(leaf);
		return m;
	}

	private static List<String> codes(List<BmModel> list) {
		List<String> result = new ArrayList<String>();
		for (BmModel m : list) {
			result.add(m.getCode());
		}
		return result;
	}

	@Test
	public void theChainServesEachCategorysListsForAYearAndDropsANodeWithItsRelatives() {
		// Two colleges X1 and X2; majors Z11 and Z12 under X1 and Z21 under X2; classes under the
		// majors with year 2005 or 2006, parent first.
		List<BmModel> list = Arrays.asList(
				bm("X1", "SCHOOL", "xy", null, "false"), bm("X2", "SCHOOL", "xy", null, "false"),
				bm("Z11", "X1", "zy", null, "false"), bm("Z12", "X1", "zy", null, "false"), bm("Z21", "X2", "zy", null, "false"),
				bm("B111", "Z11", "bj", "2005", "true"), bm("B112", "Z11", "bj", "2006", "true"),
				bm("B121", "Z12", "bj", "2005", "true"), bm("B211", "Z21", "bj", "2006", "true"));
		BaseListsImpl lists = new BaseListsImpl(list, true);

		// For X1 in 2005 the test expects every college, X1's majors, and only X1's 2005 classes:
		// B111 and B121, not B112 (2006) or B211 (under X2).
		HashMap<String, List<BmModel>> x1In2005 = lists.getBmLists("X1", "2005");
		assertEquals(Arrays.asList("X1", "X2"), codes(x1In2005.get("xy")));
		assertEquals(Arrays.asList("Z11", "Z12"), codes(x1In2005.get("zy")));
		assertEquals(Arrays.asList("B111", "B121"), codes(x1In2005.get("bj")));
		assertEquals(Arrays.asList("B112"), codes(lists.getBmLists("X1", "2006").get("bj")));
		// Given a class code and no year, the lookup returns that class and its siblings under Z11
		// whatever their year.
		assertEquals(Arrays.asList("B111", "B112"), codes(lists.getBmLists("B112", null).get("bj")));

		// Removing Z11 is expected to clear lookups for Z11, its child B111 and its sibling Z12,
		// while B121 under Z12 and Z21 under X2 still resolve.
		assertTrue(lists.removeObjects("Z11"));
		assertTrue(lists.getBmLists("Z11", null).isEmpty());
		assertTrue(lists.getBmLists("B111", null).isEmpty());
		assertTrue(lists.getBmLists("Z12", null).isEmpty());
		assertEquals(Arrays.asList("B121"), codes(lists.getBmLists("B121", null).get("bj")));
		assertEquals(Arrays.asList("Z21"), codes(lists.getBmLists("Z21", "2006").get("zy")));
		// X1's major list still names Z11 and Z12 afterwards, but its 2005 class list is gone.
		HashMap<String, List<BmModel>> x1After = lists.getBmLists("X1", "2005");
		assertEquals(Arrays.asList("Z11", "Z12"), codes(x1After.get("zy")));
		assertNull(x1After.get("bj"));
	}

	@Test
	public void aCategorySpelledInUpperCaseKeepsItsListForTheLaterSiblings() {
		BaseListsImpl lists = new BaseListsImpl(Arrays.asList(bm("U1", "UNIVERSITY", "XY", null, "false"),
				bm("M11", "U1", "ZY", null, "true"), bm("M12", "U1", "ZY", null, "true")), true);
		assertEquals(Arrays.asList("M11", "M12"), codes(lists.getBmLists("U1", null).get("ZY")));
	}

	/**
	 * The timeout fails the test after ten seconds if looking up an uncached code blocks.
	 */
	@Test(timeout = 10000)
	public void aCodeThatIsNotCachedGivesTheEmptyMapEveryTime() {
		BaseListsImpl lists = new BaseListsImpl();
		assertTrue(lists.getBmLists("NOT-CACHED", "2005").isEmpty());
		assertTrue(lists.getBmLists("NOT-CACHED", "2005").isEmpty());
		assertTrue(!lists.removeObjects("NOT-CACHED"));
		assertTrue(!lists.removeObjects("NOT-CACHED"));
	}

	@Test
	public void theYearListsRoundTripThroughTheCache() {
		BaseListsImpl lists = new BaseListsImpl();
		lists.setNjList(Arrays.asList("2005", "2006"));
		lists.setXnList(Arrays.asList("2005-2006"));
		lists.setNdList(Arrays.asList("2005"));
		// A separate instance reads back what the first one set, so these lists are expected to
		// live in the shared cache, not in the instance.
		BaseListsImpl another = new BaseListsImpl();
		assertEquals(Arrays.asList("2005", "2006"), another.getNjList());
		assertEquals(Arrays.asList("2005-2006"), another.getXnList());
		assertEquals(Arrays.asList("2005"), another.getNdList());
	}
}
