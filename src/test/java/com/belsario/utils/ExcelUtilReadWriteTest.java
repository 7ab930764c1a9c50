/*
 * Exercises ExcelUtil on jxl sheets in four ways: filling {name} placeholders from a model or a
 * map, reading data rows into maps or model instances through a column-to-field pairing, reading
 * and writing title rows, and checking imported rows against column definitions. sheetOf writes a
 * workbook through ExcelUtil's own create and submit calls, then parses the bytes back. Reading
 * tests therefore see what jxl stored, not the writable sheet.
 */
package com.belsario.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsario.applications.database.model.ColumnModel;
import com.belsario.views.models.Model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;

/**
 * ExcelUtil's own calls on sheets made here, through the helpers it calls.
 */
public class ExcelUtilReadWriteTest {

	/**
	 * ExcelUtil fills and reads these private fields, which have no accessors, and the int nl
	 * checks that cell text such as １９ converts to a number.
	 */
	public static class Student extends Model {
		private String xh;
		private String xm;
		private int nl;
	}

	private static Sheet sheetOf(String[][] rows) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook wwb = ExcelUtil.createWWB(out);
		WritableSheet ws = wwb.createSheet("s", 0);
		// Null entries leave the cell out entirely, so tests can build sparse rows such as a title
		// with a gap.
		for (int r = 0; r < rows.length; r++)
			for (int c = 0; c < rows[r].length; c++)
				if (rows[r][c] != null)
					ws.addCell(new Label(c, r, rows[r][c]));
		ExcelUtil.submitWorkBook(wwb);
		// Parsing the bytes gives a read-only Sheet, as an uploaded file would.
		return Workbook.getWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheet(0);
	}

	@Test
	public void writeTemplateFillsPlaceholdersFromModelAndMap() throws Exception {
		WritableWorkbook wwb = ExcelUtil.createWWB(new ByteArrayOutputStream());
		WritableSheet ws = wwb.createSheet("t", 0);
		ws.addCell(new Label(0, 0, "{xh}"));
		ws.addCell(new Label(1, 1, "{nl}"));
		ws.addCell(new Label(2, 2, "{xm}"));
		Student s = new Student();
		s.xh = "001";
		s.nl = 20;
		// writeTemplate returns true here: nl 20 is written as text "20", and {xm}, whose field is
		// unset, becomes an empty cell rather than keeping the placeholder.
		assertTrue(ExcelUtil.writeTemplate(ws, s));
		assertEquals("001", ws.getCell(0, 0).getContents());
		assertEquals("20", ws.getCell(1, 1).getContents());
		assertEquals("", ws.getCell(2, 2).getContents());

		WritableSheet ws2 = wwb.createSheet("t2", 1);
		ws2.addCell(new Label(0, 0, "{a}"));
		ws2.addCell(new Label(0, 1, "{b}"));
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("a", "A");
		// With a map, a placeholder whose key the map lacks ({b}) is also blanked.
		assertTrue(ExcelUtil.writeTemplate(ws2, values));
		assertEquals("A", ws2.getCell(0, 0).getContents());
		assertEquals("", ws2.getCell(0, 1).getContents());
		// A sheet with no cells at all makes writeTemplate return false.
		assertFalse(ExcelUtil.writeTemplate(wwb.createSheet("empty", 2), values));
	}

	@Test
	public void readExcelDataIntoModelsAndMapsAsHalfWidth() throws Exception {
		Sheet sheet = sheetOf(new String[][] { { "学号", "姓名", "年龄" },
				{ "ＡＢ１２", "张　三", "１９" }, { "002", "李四" } });
		HashMap<Integer, String> pair = new HashMap<Integer, String>();
		pair.put(0, "XH");
		pair.put(1, "XM");
		// Result maps key each value by the lowercased field name, so XH comes back under xh.
		List<HashMap<String, String>> maps = ExcelUtil.readExcelData(sheet, pair);
		assertEquals(2, maps.size());
		assertEquals("AB12", maps.get(0).get("xh"));
		assertEquals("张 三", maps.get(0).get("xm"));
		assertEquals("李四", maps.get(1).get("xm"));

		pair.put(2, "nl");
		List<HashMap<String, String>> shortRow = ExcelUtil.readExcelData(sheet, pair);
		// A column past the end of a short row reads as an empty string, not null.
		assertEquals("", shortRow.get(1).get("nl"));
		// The same short row still builds a Student, keeping the cells it has.
		assertEquals("李四", ((Student) ExcelUtil.readExcelData(sheet, pair, Student.class).get(1)).xm);
		// A sheet without the short row is used so that nl can be checked: １９ is converted to
		// half-width and then to the int 19.
		List<Object> models = ExcelUtil.readExcelData(sheetOf(new String[][] { { "学号", "姓名", "年龄" },
				{ "ＡＢ１２", "张　三", "１９" } }), pair, Student.class);
		Student s = (Student) models.get(0);
		assertEquals("AB12", s.xh);
		assertEquals("张 三", s.xm);
		assertEquals(19, s.nl);
	}

	@Test
	public void titleIsReadWithIndexesAndWrittenWithOffsets() throws Exception {
		// Null cells are skipped, so two titles come back, each a map from its column index as a
		// string to its text.
		List<HashMap<String, String>> title = ExcelUtil.readExcelTitle(sheetOf(new String[][] { { "学号", null, "姓名" } }));
		assertEquals(2, title.size());
		assertEquals("学号", title.get(0).get("0"));
		assertEquals("姓名", title.get(1).get("2"));

		WritableWorkbook wwb = ExcelUtil.createWWB(new ByteArrayOutputStream());
		WritableSheet ws = wwb.createSheet("t", 0);
		HashMap<String, String> titleInfo = new HashMap<String, String>();
		titleInfo.put("title", "导出的数据");
		titleInfo.put("offset", "2");
		// With offset 2 the column titles go to row 2 under the title in row 0, and the returned 3
		// is the row after them.
		assertEquals(3, ExcelUtil.writeExcelTitle(ws, titleInfo, Arrays.asList("学号", "姓名")));
		assertEquals("导出的数据", ws.getCell(0, 0).getContents());
		assertEquals("姓名", ws.getCell(1, 2).getContents());
		// Without title info the header goes in row 0 and 1 comes back; an empty column list gives
		// -1.
		assertEquals(1, ExcelUtil.writeExcelTitle(wwb.createSheet("u", 1), null, Arrays.asList("学号")));
		assertEquals(-1, ExcelUtil.writeExcelTitle(wwb.createSheet("v", 2), null, new ArrayList<String>()));
	}

	private static ColumnModel column(String name, String comments, int length, boolean nullable, String uniqueIndexColumns) {
		ColumnModel c = new ColumnModel();
		c.setName(name);
		c.setComments(comments);
		c.setLength(length);
		c.setNullable(nullable);
		c.setUniqueIndexColumns(uniqueIndexColumns);
		return c;
	}

	private static HashMap<String, String> row(String xh, String xm, String bz) {
		HashMap<String, String> r = new HashMap<String, String>();
		r.put("xh", xh);
		r.put("xm", xm);
		r.put("bz", bz);
		return r;
	}

	@Test
	public void checkupDataReportsEmptyNotNullTooLongAndDuplicateKey() {
		HashMap<String, ColumnModel> columns = new HashMap<String, ColumnModel>();
		columns.put("xh", column("XH", "学号", 10, false, "XH"));
		columns.put("xm", column("XM", "姓名", 4, false, null));
		columns.put("bz", column("BZ", "备注", 10, true, null));
		// keys gathers unique-key values across calls, so a later row with xh 001 counts as a
		// duplicate; violated gathers each failing row with its reason.
		Set<String> keys = new HashSet<String>();
		List<HashMap<String, String>> violated = new ArrayList<HashMap<String, String>>();

		// An empty bz passes because that column is nullable, so this row adds nothing.
		ExcelUtil.checkupData(row("001", "张三", ""), columns, keys, violated);
		assertTrue(violated.isEmpty());
		ExcelUtil.checkupData(row("002", "", "x"), columns, keys, violated);
		// 张三李四王五 is six characters, over the length of 4 set for XM.
		ExcelUtil.checkupData(row("003", "张三李四王五", "x"), columns, keys, violated);
		ExcelUtil.checkupData(row("001", "王五", "x"), columns, keys, violated);
		// An empty xh is reported as empty, and this row is reported only once.
		ExcelUtil.checkupData(row("", "王五", "x"), columns, keys, violated);

		// Rows are reported once each, in call order, with the row's own data plus its message
		// under reason.
		assertEquals(4, violated.size());
		assertEquals("姓名数据不能为空", violated.get(0).get("reason"));
		assertEquals("002", violated.get(0).get("xh"));
		assertEquals("姓名数据过长，数据库表字段长度要求为：4", violated.get(1).get("reason"));
		assertEquals("这条数据在excel中主键（XH）重复", violated.get(2).get("reason"));
		assertEquals("学号数据不能为空", violated.get(3).get("reason"));
	}
}
