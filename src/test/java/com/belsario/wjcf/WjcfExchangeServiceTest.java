/*
 * Drives the exchange service through WebAppFixture.endpoint, inserting three records for two
 * students and then reading, modifying and deleting them by student number, with each step
 * depending on the state left by the previous one.
 */
package com.belsario.wjcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belsario.WebAppFixture;

import java.util.List;

import org.junit.Test;

public class WjcfExchangeServiceTest {

	/**
	 * Only the student number, cflb and cfkssj vary between records.
	 */
	private static WjcfModel record(String stuId, String cflb, String cfkssj) {
		WjcfModel m = new WjcfModel();
		m.setStuId(stuId);
		m.setCflb(cflb);
		m.setCfxx("旷课");
		m.setCfkssj(cfkssj);
		m.setCfjssj("2027-01-01");
		return m;
	}

	@Test
	public void recordsAreWrittenReadModifiedAndDeletedByStudentNumber() throws Exception {
		WjcfExchangeService service = WebAppFixture.endpoint(new WjcfExchangeServiceImpl());
		assertTrue(service.insertWjcfInfo(record("T001", "警告", "2026-01-01")));
		assertTrue(service.insertWjcfInfo(record("T001", "记过", "2026-02-01")));
		assertTrue(service.insertWjcfInfo(record("T002", "警告", "2026-03-01")));

		// Index 1 must be the second T001 insert, so reads are expected to keep insertion order.
		List<WjcfModel> t001 = service.getWjcfInfo("T001");
		assertEquals(2, t001.size());
		assertEquals("记过", t001.get(1).getCflb());
		assertEquals("T001", t001.get(1).getStuId());

		assertEquals(1, service.modifyWjcfInfo(record("T002", "严重警告", "2026-03-02")));
		assertEquals("严重警告", service.getWjcfInfo("T002").get(0).getCflb());
		assertEquals(0, service.modifyWjcfInfo(record("T999", "警告", "2026-01-01")));

		// Deleting again yields 0, and T001's two records must survive.
		assertEquals(1, service.deleteWjcfInfo("T002"));
		assertEquals(0, service.deleteWjcfInfo("T002"));
		assertTrue(service.getWjcfInfo("T002").isEmpty());
		assertEquals(2, service.getWjcfInfo("T001").size());
	}
}
