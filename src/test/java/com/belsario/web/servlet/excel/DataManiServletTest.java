/*
 * Drives DataManiServlet through its request steps with mock requests sharing one session. A GET
 * with an encrypted id opens the upload page and stores the job, a multipart POST stores the sheet
 * in a temporary file and forwards to the pair page, and a later method request checks, imports or
 * exports using what the session holds. The servlet is initialised once with four page paths, and
 * StudentService is registered as studentService, the bean the id names. Sheets come back as
 * response bytes and are reopened with jxl.
 */
package com.belsario.web.servlet.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belsario.WebAppFixture;
import com.belsario.applications.database.interfaces.DatabaseManipulate;
import com.belsario.applications.database.model.ColumnModel;
import com.belsario.system.SystemInit;
import com.belsario.system.User;
import com.belsario.views.models.Model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;

/**
 * DataManiServlet's jobs as web.xml maps it, over the real applicationContext.xml and H2; the
 * calling business module's DatabaseManipulate bean is the test's own.
 */
public class DataManiServletTest {

	/** A business module's bean, as the caller defines it under serviceSpringBeanId. */
	public static class StudentService implements DatabaseManipulate {
		/**
		 * Keeps the rows the servlet hands to insert for assertions; the instance lives across
		 * tests, so it is cleared before the check that reads it.
		 */
		final List<HashMap<String, String>> inserted = new ArrayList<HashMap<String, String>>();

		public List<HashMap<String, String>> update(List<HashMap<String, String>> csList, User user) {
			return new ArrayList<HashMap<String, String>>();
		}

		/**
		 * Returns an empty list; the test needs only the rows passed in.
		 */
		public List<HashMap<String, String>> insert(List<HashMap<String, String>> csList, User user) {
			inserted.addAll(csList);
			return new ArrayList<HashMap<String, String>>();
		}

		public HashMap<String, Object> exportData(Map<String, String> tableMap) {
			List<Model> dataList = new ArrayList<Model>();
			dataList.add(new Student("001", "张三"));
			// tableMap's xm becomes the second student's name, so the exported 李四 shows that the
			// export_xm parameter reached this bean.
			dataList.add(new Student("002", tableMap.get("xm")));
			HashMap<String, Object> result = new HashMap<String, Object>();
			// EXCEL_DATA_LIST is a constant the DatabaseManipulate interface supplies, used as the
			// key for the exported rows.
			result.put(EXCEL_DATA_LIST, dataList);
			return result;
		}

		public List<ColumnModel> getColumns(String tableName, User user) {
			// Returns null, so the column comments the tests find in headers and messages do not
			// come from this bean.
			return null;
		}
	}

	/**
	 * Private fields without accessors, read by the export under the field names XH and XM.
	 */
	public static class Student extends Model {
		private String xh;
		private String xm;

		Student(String xh, String xm) {
			this.xh = xh;
			this.xm = xm;
		}
	}

	private static StudentService service = new StudentService();
	private static DataManiServlet servlet = new DataManiServlet();

	/**
	 * The bean is registered in the shared context under the name the encrypted id gives as
	 * serviceSpringBeanId, before the servlet starts.
	 */
	@BeforeClass
	public static void startServlet() throws Exception {
		((ConfigurableApplicationContext) WebAppFixture.context()).getBeanFactory().registerSingleton("studentService", service);
		MockServletConfig config = new MockServletConfig(WebAppFixture.servletContext());
		config.addInitParameter("excelFileUploadPage", "/excel/upload.jsp");
		config.addInitParameter("fieldPairPage", "/excel/fieldPair.jsp");
		config.addInitParameter("excelViolateDataPage", "/excel/done.jsp");
		config.addInitParameter("excelFieldsPage", "/excel/fields.jsp");
		servlet.init(config);
	}

	/**
	 * The job settings are joined by "&&" and always sent through WebAppFixture.encryptId.
	 */
	private static final String ID = "table=xsjbxxb&&serviceSpringBeanId=studentService&&yhlb=admin";

	private MockHttpSession session;

	private MockHttpServletResponse get(String... params) throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest(WebAppFixture.servletContext(), "GET", "/excel/DataManiServlet");
		// A test's first request makes the session and stores a User with id admin in it. Later
		// calls reuse that session, so servlet state carries across steps; setting session to null
		// starts over.
		if (session == null) {
			session = new MockHttpSession(WebAppFixture.servletContext());
			User user = new User();
			user.setUserId("admin");
			session.setAttribute(SystemInit.USER, user);
		}
		req.setSession(session);
		// params alternate name and value.
		for (int i = 0; i < params.length; i += 2) {
			req.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse resp = new MockHttpServletResponse();
		servlet.service(req, resp);
		return resp;
	}

	/** Posts the sheet as the upload form does and answers the pairs the pair page is shown. */
	private List<HashMap<String, String>> upload(String fileName, String[][] rows) throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest(WebAppFixture.servletContext(), "POST", "/excel/DataManiServlet");
		req.setSession(session);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// A one-part multipart body with boundary XYZ and field excelFile, carrying the given file
		// name, so names such as a Windows path or a .jsp name can be tried.
		body.write(("--XYZ\r\nContent-Disposition: form-data; name=\"excelFile\"; filename=\"" + fileName + "\"\r\n"
				+ "Content-Type: application/vnd.ms-excel\r\n\r\n").getBytes("UTF-8"));
		body.write(xls(rows));
		body.write("\r\n--XYZ--\r\n".getBytes("UTF-8"));
		req.setContentType("multipart/form-data; boundary=XYZ");
		req.setContent(body.toByteArray());
		MockHttpServletResponse resp = new MockHttpServletResponse();
		servlet.service(req, resp);
		// Every upload forwards to the pair page, accepted or not, so a refusal shows only as null
		// pairs.
		assertEquals("/excel/fieldPair.jsp", resp.getForwardedUrl());
		// Each pair's key joins a column index and a matched field with "!@", and its value joins
		// two titles with "------".
		return (List<HashMap<String, String>>) req.getAttribute("pairs");
	}

	private static byte[] xls(String[][] rows) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook wwb = Workbook.createWorkbook(out);
		WritableSheet ws = wwb.createSheet("s", 0);
		// Each row is written as text cells at its own index, title row first.
		for (int r = 0; r < rows.length; r++)
			for (int c = 0; c < rows[r].length; c++)
				ws.addCell(new Label(c, r, rows[r][c]));
		wwb.write();
		wwb.close();
		return out.toByteArray();
	}

	private static Sheet sheet(MockHttpServletResponse resp) throws Exception {
		// The content type is checked first, so a forward or an error page fails here rather than
		// as a jxl parse error.
		assertEquals("application/vnd.ms-excel", resp.getContentType());
		return Workbook.getWorkbook(new ByteArrayInputStream(resp.getContentAsByteArray())).getSheet(0);
	}

	private static final String[] TITLE = { "学号", "姓名", "性别" };

	@Test
	public void importCheckAnswersTheViolationsSheetAndCleansUp() throws Exception {
		assertEquals("/excel/upload.jsp", get("id", WebAppFixture.encryptId(ID)).getForwardedUrl());
		// The file name is a full Windows path. The second data row breaks the not-null name rule,
		// and the third repeats key 001.
		List<HashMap<String, String>> pairs = upload("C:\\data\\students.xls", new String[][] { TITLE, { "001", "张三", "男" }, { "002", "", "女" }, { "001", "李四", "男" } });
		assertEquals(3, pairs.size());
		assertEquals("学号------学号", pairs.get(0).get("0!@XH"));
		assertEquals("性别------性别", pairs.get(2).get("2!@XB"));
		// The session map under EXCEL_RELATED_PROPERTIES holds the path of the temporary file that
		// stores the upload.
		String tempFile = (String) ((Map<?, ?>) session.getAttribute(ExcelDataManiDispatcher.EXCEL_RELATED_PROPERTIES))
				.get(ExcelDataManiDispatcher.EXCEL_TEMP_FILE_PATH);
		assertTrue(new File(tempFile).exists());

		// pairsStr lists index!@FIELD pairs joined by "!#"; without a type, check only answers
		// with the violations sheet.
		Sheet violations = sheet(get("method", "check", "pairsStr", "0!@XH!#1!@XM!#2!@XB"));
		// Row 0 holds the title and row 2 the header, with 问题 before the fields. Rows 3 and 4 hold
		// the two failing rows, giving 5 rows in all.
		assertEquals("有问题的数据", violations.getCell(0, 0).getContents());
		assertEquals("问题", violations.getCell(0, 2).getContents());
		assertEquals("学号", violations.getCell(1, 2).getContents());
		assertEquals(5, violations.getRows());
		assertEquals("姓名数据不能为空", violations.getCell(0, 3).getContents());
		assertEquals("002", violations.getCell(1, 3).getContents());
		assertEquals("这条数据在excel中主键（XH）重复", violations.getCell(0, 4).getContents());
		assertEquals("李四", violations.getCell(2, 4).getContents());
		// After check the temporary file is deleted and the session entry removed, so a new check
		// needs a new upload.
		assertFalse(new File(tempFile).exists());
		assertNull(session.getAttribute(ExcelDataManiDispatcher.EXCEL_RELATED_PROPERTIES));

		// a pair to a field that names no column of the table
		get("id", WebAppFixture.encryptId(ID));
		// A new id request and upload are needed because the previous check cleaned up.
		upload("students.xls", new String[][] { TITLE, { "003", "王五", "男" } });
		violations = sheet(get("method", "check", "pairsStr", "0!@XH!#1!@NOPE"));
		// For NOPE, which names no column of the table, the message carries the lowercased field
		// name where known fields show their comment.
		assertEquals("nope数据不能为空", violations.getCell(0, 3).getContents());
	}

	@Test
	public void onlyASpreadsheetIsKeptAndCleanUpNeedsNoUpload() throws Exception {
		get("id", WebAppFixture.encryptId(ID));
		// A non-spreadsheet name still forwards to the pair page, but it yields no pairs and its
		// temporary file is already gone.
		assertNull(upload("shell.jsp", new String[][] { TITLE }));
		String tempFile = (String) ((Map<?, ?>) session.getAttribute(ExcelDataManiDispatcher.EXCEL_RELATED_PROPERTIES))
				.get(ExcelDataManiDispatcher.EXCEL_TEMP_FILE_PATH);
		assertFalse(new File(tempFile).exists());

		session = null;
		get("id", WebAppFixture.encryptId(ID));
		get("method", "cleanUpTempProperties");
		// In a fresh session, with only the id request made, cleanUpTempProperties still leaves no
		// entry, so it needs no prior upload.
		assertNull(session.getAttribute(ExcelDataManiDispatcher.EXCEL_RELATED_PROPERTIES));
	}

	@Test
	public void importHandsTheValidRowsToTheCallersBean() throws Exception {
		get("id", WebAppFixture.encryptId(ID));
		upload("students.xls", new String[][] { TITLE, { "101", "王五", "男" }, { "102", "赵六", "女" } });
		// Cleared after the upload, so only rows from the check below count.
		service.inserted.clear();
		// type=insert makes check pass the valid rows to the bean's insert and forward to the
		// excelViolateDataPage path.
		MockHttpServletResponse done = get("method", "check", "type", "insert", "pairsStr", "0!@XH!#1!@XM");
		assertEquals("/excel/done.jsp", done.getForwardedUrl());
		assertEquals(2, service.inserted.size());
		// Rows reach the bean in sheet order as maps keyed by lowercased field names; XB was not
		// paired and is not sent.
		assertEquals("101", service.inserted.get(0).get("xh"));
		assertEquals("赵六", service.inserted.get(1).get("xm"));

		get("method", "cleanUpTempProperties");
		// cleanUpTempProperties removes the session entry at the end of the job.
		assertNull(session.getAttribute(ExcelDataManiDispatcher.EXCEL_RELATED_PROPERTIES));
	}

	@Test
	public void templateExportHasTheColumnCommentsAsHeader() throws Exception {
		get("id", WebAppFixture.encryptId(ID));
		// The template is a single header row of column comments, from 学号 first to 备注 as the
		// fourth.
		Sheet template = sheet(get("method", "exportTemplate"));
		assertEquals("学号", template.getCell(0, 0).getContents());
		assertEquals("备注", template.getCell(3, 0).getContents());
		assertEquals(1, template.getRows());
	}

	@Test
	public void dataExportWritesTheBeansRowsUnderTheChosenOrDefaultColumns() throws Exception {
		String id = WebAppFixture.encryptId(ID);
		// setFields=true stores the job and forwards to the field choice page. The next export
		// shows 李四 without sending it again, so the export_ parameters of this request are kept.
		MockHttpServletResponse fields = get("method", "export", "setFields", "true", "id", id, "export_xm", "李四");
		assertEquals("/excel/fields.jsp", fields.getForwardedUrl());

		// fieldsStr names the chosen fields joined by "!#"; the trailing separator adds no column,
		// so the sheet has one.
		Sheet chosen = sheet(get("method", "export", "fieldsStr", "XM!#"));
		assertEquals("导出的数据", chosen.getCell(0, 0).getContents());
		assertEquals("姓名", chosen.getCell(0, 2).getContents());
		assertEquals("张三", chosen.getCell(0, 3).getContents());
		assertEquals("李四", chosen.getCell(0, 4).getContents());
		assertEquals(1, chosen.getColumns());

		// Without fieldsStr, a new id request exports the default columns, xh then xm.
		Sheet byCategory = sheet(get("method", "export", "id", id));
		assertEquals("学号", byCategory.getCell(0, 2).getContents());
		assertEquals("姓名", byCategory.getCell(1, 2).getContents());
		// Data rows start at row 3, under the title in row 0 and the header in row 2.
		assertEquals("002", byCategory.getCell(0, 4).getContents());
	}

	@Test
	public void dataExportOfATableNotLookedUpYetWritesFieldsTheModelLacksEmpty() throws Exception {
		JdbcTemplate db = new JdbcTemplate((DataSource) WebAppFixture.context().getBean("dataSource"));
		// A table created only now in H2, with column comments, whose columns the servlet has not
		// looked up before.
		db.execute("CREATE TABLE XSZP (XH VARCHAR(20), ZP VARCHAR(100))");
		db.execute("COMMENT ON COLUMN XSZP.XH IS '学号'");
		db.execute("COMMENT ON COLUMN XSZP.ZP IS '照片'");
		String id = WebAppFixture.encryptId("table=xszp&&serviceSpringBeanId=studentService");
		Sheet sheet = sheet(get("method", "export", "fieldsStr", "XH!#ZP", "id", id));
		assertEquals("照片", sheet.getCell(1, 2).getContents());
		assertEquals("001", sheet.getCell(0, 3).getContents());
		// The model has no ZP field, so that cell is written empty and the export still succeeds.
		assertEquals("", sheet.getCell(1, 3).getContents());
	}
}
