/*
 * Creates a table with a primary key, a two-column unique constraint, a column comment, and
 * nullable and non-null columns, then checks what getExcelTableColumns reports for each column and
 * what the cache then holds.
 */
package com.belsario.applications.database.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belsario.WebAppFixture;
import com.belsario.applications.database.model.ColumnModel;

import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * GLOBAL_BASIC.table_selectByExample and table_fields_selectByExample through the application's
 * databaseTableManipulateImpl bean, and the DatabaseTables cache it notifies.
 */
public class TableMetadataTest {

	@Test
	public void columnsCarryCommentLengthNullableAndTheirUniqueIndex() throws Exception {
		ApplicationContext ctx = WebAppFixture.context();
		JdbcTemplate db = new JdbcTemplate((DataSource) ctx.getBean("dataSource"));
		// The fixture's database lasts for the whole JVM, so no other test may create this table
		// name.
		db.execute("CREATE TABLE T_META (ID VARCHAR(32) PRIMARY KEY, NJ VARCHAR(4) NOT NULL, BJ VARCHAR(8) NOT NULL,"
				+ " SL INT, CONSTRAINT UK_T_META UNIQUE (NJ, BJ))");
		db.execute("COMMENT ON COLUMN T_META.BJ IS '班级'");
		DatabaseTableManipulateImpl impl = (DatabaseTableManipulateImpl) ctx.getBean("databaseTableManipulateImpl");
		// Nothing is cached before the first read; the lookups before and after use different
		// case, relying on DatabaseTables lower-casing names.
		assertNull(DatabaseTables.getTable("t_meta"));

		List<ColumnModel> columns = impl.getExcelTableColumns("t_meta");
		assertEquals(4, columns.size());
		ColumnModel id = columns.get(0), nj = columns.get(1), bj = columns.get(2), sl = columns.get(3);
		assertEquals("ID", id.getName());
		// The primary key reports just "ID"; both columns of the unique constraint report "NJ,BJ";
		// SL, in no index, stays null, so isUniqueIndex is false.
		assertEquals("ID", id.getUniqueIndexColumns());
		assertEquals("NJ,BJ", nj.getUniqueIndexColumns());
		assertEquals("NJ,BJ", bj.getUniqueIndexColumns());
		assertFalse(sl.isUniqueIndex());
		assertEquals("班级", bj.getComments());
		assertEquals(8, bj.getLength());
		assertFalse(bj.isNullable());
		assertTrue(sl.isNullable());
		// assertSame checks that the cache holds the very list returned, not a copy.
		assertSame(columns, DatabaseTables.getTable("T_META").getColumns());

		// An unknown table gives an empty list and leaves nothing cached.
		assertTrue(impl.getExcelTableColumns("no_such_table").isEmpty());
		assertNull(DatabaseTables.getTable("no_such_table"));
	}

	@Test
	public void specialFieldsAreTheCategorysColumnsInOrder() throws Exception {
		DatabaseTableManipulateImpl impl = (DatabaseTableManipulateImpl) WebAppFixture.context().getBean("databaseTableManipulateImpl");
		// Only the "admin" argument yields fields, XH then XM; "student" yields none.
		List<HashMap<String, String>> fields = impl.getSpecialFields("xsjbxxb", "admin");
		assertEquals(2, fields.size());
		assertEquals("XH", fields.get(0).get("COLUMN_NAME"));
		assertEquals("XM", fields.get(1).get("COLUMN_NAME"));
		assertTrue(impl.getSpecialFields("xsjbxxb", "student").isEmpty());
	}
}
