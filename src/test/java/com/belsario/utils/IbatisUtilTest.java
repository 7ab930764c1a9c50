/*
 * Turns a QueryModel's fields into criteria on an XsjbxxbExample and reads back the single-value
 * conditions. As asserted, xh becomes an equality on the trimmed value and xm becomes a like with
 * % on both sides. Null, empty and blank fields add no condition.
 */
package com.belsario.utils;

import static org.junit.Assert.assertEquals;

import com.belsario.base.QueryModel;

import ibatis.ibator.model.XsjbxxbExample;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class IbatisUtilTest {

	public static class StudentQuery extends QueryModel {
		public static final String TABLENAME = "xsjbxxb";
		private String xh;
		private String xm;
	}

	private static List<Map<String, Object>> conditions(String xh, String xm) throws Exception {
		StudentQuery qm = new StudentQuery();
		qm.xh = xh;
		qm.xm = xm;
		XsjbxxbExample.Criteria criteria = new XsjbxxbExample().createCriteria();
		IbatisUtil.appendWhereCondition(qm, criteria);
		return criteria.getCriteriaWithSingleValue();
	}

	@Test
	public void fieldsBecomeEqualToOrLikeConditionsAndEmptyOnesNone() throws Exception {
		List<Map<String, Object>> both = conditions(" 001 ", "张");
		assertEquals(2, both.size());
		assertEquals("xh =", both.get(0).get("condition"));
		assertEquals("001", both.get(0).get("value"));
		assertEquals("xm like", both.get(1).get("condition"));
		assertEquals("%张%", both.get(1).get("value"));

		// An xh of two spaces is dropped after trimming, leaving only the xm condition.
		List<Map<String, Object>> xmOnly = conditions("  ", "李");
		assertEquals(1, xmOnly.size());
		assertEquals("%李%", xmOnly.get(0).get("value"));
		assertEquals(0, conditions(null, "").size());
	}
}
