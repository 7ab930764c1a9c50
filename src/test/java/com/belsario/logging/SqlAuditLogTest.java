/*
 * Runs one mapped select twenty-five times through the context's sqlMapClient with a userId in
 * log4j's MDC. It then reads LOG_MSG back with JdbcTemplate to check that statements were stored
 * with that user id, and that the log inserts produced no rows of their own. A second test starts
 * LocalServlet with os.name forced to neither Linux nor Windows and no log-file-path parameter. It
 * passes if init does not throw.
 */
package com.belsario.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsario.WebAppFixture;
import com.belsario.web.servlet.LocalServlet;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.MDC;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockServletConfig;

/**
 * SQL run through the application's sqlMapClient reaches LOG_MSG through LocalLogAppender and
 * LogService, with the user id; the log inserts themselves are not logged again.
 */
public class SqlAuditLogTest {

	@Test
	public void statementsRunThroughIbatisEndUpInLogMsgWithoutFeedback() throws Exception {
		ApplicationContext ctx = WebAppFixture.context();
		SqlMapClient sqlMapClient = (SqlMapClient) ctx.getBean("sqlMapClient");
		JdbcTemplate db = new JdbcTemplate((DataSource) ctx.getBean("dataSource"));
		// The count before the run lets the check ignore rows that earlier work left in the shared
		// database.
		int before = db.queryForObject("SELECT COUNT(*) FROM LOG_MSG", Integer.class);
		// This MDC userId is what must follow the [LOG_MSG] tag in stored messages.
		MDC.put("userId", "auditor");
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("table", "xsjbxxb");
		param.put("yhlb", "admin");
		// At least forty new rows are required from twenty-five runs, so on average each run must
		// log more than one line.
		for (int i = 0; i < 25; i++) {
			sqlMapClient.queryForList("GLOBAL_BASIC.table_fields_selectByExample", param);
		}
		List<String> rows = db.queryForList("SELECT MSG FROM LOG_MSG ORDER BY ID", String.class);
		assertTrue(rows.size() - before >= 40);
		// The newest row must carry the MDC user id followed by a pstm- statement id.
		assertTrue(rows.get(rows.size() - 1).contains("[LOG_MSG] auditor {pstm-"));
		boolean statementSeen = false;
		for (String row : rows) {
			statementSeen |= row.matches(".*Executing Statement: +SELECT COLUMN_NAME FROM TABLE_FIELDS.*");
			// No stored message may contain the LOG_MSG insert itself.
			assertFalse(row, row.contains("INSERT INTO LOG_MSG"));
			// Equal first and last index means the [LOG_MSG] tag occurs at most once in a row, so
			// no message wraps another logged message.
			assertEquals(row, row.indexOf("[LOG_MSG]"), row.lastIndexOf("[LOG_MSG]"));
		}
		assertTrue(statementSeen);
		// what was written stays written: nothing feeds more rows in by itself
		sqlMapClient.queryForList("GLOBAL_BASIC.table_fields_selectByExample", param);
		assertEquals(rows.size(), db.queryForList("SELECT MSG FROM LOG_MSG", String.class).size());
	}

	@Test
	public void localServletStartsWithoutALogFilePathOnASystemOtherThanLinuxOrWindows() throws Exception {
		MockServletConfig config = new MockServletConfig(WebAppFixture.servletContext());
		// the settings web.xml gives, less the log-file-path
		config.addInitParameter("FileSavePathConfiguration", "target/xgfileupload");
		config.addInitParameter("EncryptKey", WebAppFixture.ENCRYPT_KEY);
		String os = System.getProperty("os.name");
		// Forcing os.name selects the branch for neither Linux nor Windows; finally restores it,
		// since the property is JVM-wide.
		System.setProperty("os.name", "Mac OS X");
		try {
			// Nothing is asserted: returning from init without an exception is the pass condition.
			new LocalServlet().init(config);
		} finally {
			System.setProperty("os.name", os);
		}
	}
}
