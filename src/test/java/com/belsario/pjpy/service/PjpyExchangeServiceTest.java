/*
 * Calls getStuScholarshipInfo on a PjpyExchangeServiceImpl obtained through WebAppFixture.endpoint
 * and checks which shipped rows each condition returns. Set fields narrow the result, empty or
 * unset fields leave it whole, and an empty condition returns all three rows.
 */
package com.belsario.pjpy.service;

import static org.junit.Assert.assertEquals;

import com.belsario.WebAppFixture;
import com.belsario.pjpy.model.PjpyModel;
import com.belsario.pjpy.model.SearchConditionModel;

import java.util.List;

import org.junit.Test;

/** Over the scholarship rows that schema.sql ships. */
public class PjpyExchangeServiceTest {

	@Test
	public void onlyTheConditionsNonEmptyFieldsFilterTheRows() throws Exception {
		PjpyExchangeService service = WebAppFixture.endpoint(new PjpyExchangeServiceImpl());
		SearchConditionModel condition = new SearchConditionModel();
		condition.setXh("3060002101");
		// The empty jxjmc must not filter, so this search matches on xh alone and finds two rows.
		condition.setJxjmc("");
		List<PjpyModel> byXh = service.getStuScholarshipInfo(condition);
		assertEquals(2, byXh.size());
		assertEquals("01", byXh.get(0).getJxjCode());
		assertEquals(8000, byXh.get(0).getJxjje());

		condition = new SearchConditionModel();
		condition.setXn("2025-2026");
		List<PjpyModel> byXn = service.getStuScholarshipInfo(condition);
		assertEquals(2, byXn.size());
		assertEquals("3060002102", byXn.get(1).getXh());
		assertEquals(1500, byXn.get(1).getYfje());

		// Adding xq, jxjCode and jxjmc to the xn condition narrows its two rows to one, so set
		// fields combine.
		condition.setXq("2");
		condition.setJxjCode("02");
		condition.setJxjmc("校长奖学金");
		assertEquals(1, service.getStuScholarshipInfo(condition).size());
		assertEquals(3, service.getStuScholarshipInfo(new SearchConditionModel()).size());
	}
}
