/*
 * Collects query conditions for the xsjbxxb table: each Criteria appends condition/value maps
 * through chained and... calls, and getOredCriteria exposes the collected criteria.
 */
package ibatis.ibator.model;

import com.belsario.ibatis.Example;
import com.belsario.ibatis.LocalCriteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生基本信息表(xsjbxxb)的查询条件，每个Criteria记录and&lt;字段&gt;EqualTo/and&lt;字段&gt;Like的条件及其值
 */
public class XsjbxxbExample extends Example {

	protected List<Criteria> oredCriteria = new ArrayList<Criteria>();

	public List<Criteria> getOredCriteria() {
		return oredCriteria;
	}

	/**
	 * 新建查询条件，第一次创建的条件加入oredCriteria
	 */
	public Criteria createCriteria() {
		Criteria criteria = new Criteria();
		// Only the first Criteria joins oredCriteria; later ones are returned but not added, so
		// their conditions never appear in getOredCriteria.
		if (oredCriteria.isEmpty()) {
			oredCriteria.add(criteria);
		}
		return criteria;
	}

	public static class Criteria extends LocalCriteria {

		protected List<Map<String, Object>> criteriaWithSingleValue = new ArrayList<Map<String, Object>>();

		public List<Map<String, Object>> getCriteriaWithSingleValue() {
			return criteriaWithSingleValue;
		}

		protected Criteria addCriterion(String condition, Object value) {
			// Each call adds one map, e.g. andXhLike("2005%") stores condition "xh like" and value
			// "2005%"; any wildcards must come with the value.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("condition", condition);
			map.put("value", value);
			criteriaWithSingleValue.add(map);
			return this;
		}

		public Criteria andXhEqualTo(String value) {
			return addCriterion("xh =", value);
		}

		public Criteria andXhLike(String value) {
			return addCriterion("xh like", value);
		}

		public Criteria andXmEqualTo(String value) {
			return addCriterion("xm =", value);
		}

		public Criteria andXmLike(String value) {
			return addCriterion("xm like", value);
		}
	}
}
