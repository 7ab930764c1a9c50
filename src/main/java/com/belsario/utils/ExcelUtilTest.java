/*
 * JUnit 4 tests for the static methods of ExcelUtil, each run against a fresh writable workbook
 * backed by a temporary .xls file that setUp creates. testWriteExcelTitle creates sheet "first" at
 * index 0 and writes title rows to it. The two report tests call testWriteExcelTitle first, so
 * they run on the same workbook and sheet. Each report test then writes 49,999 rows, built either
 * from Model beans or from String maps, starting at row 2, and ends by submitting the workbook.
 * The expected return values are -1 for an empty title map, 2 written title rows, and false or
 * true for an empty or filled row list.
 */
package com.belsario.utils;

import com.belsario.views.models.Model;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 测试ExcelUtil
 */
public class ExcelUtilTest {
	ExcelUtil excel = null; // ExcelUtil类
	File sourceExcel = null;//源excel文件对象
	/**
	 * Rebuilt in setUp before every test, so no two tests share sheets. Within one test, though,
	 * the report tests depend on the sheet that testWriteExcelTitle adds to this same object.
	 */
	WritableWorkbook targetWorkBook = null;//目标excel文件对象
	/**
	 * @throws java.lang.Exception
	 */
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
	}

	/**
	 * @throws java.lang.Exception
	 */
	@AfterClass
	public static void tearDownAfterClass() throws Exception {
	}

	/**
	 * @throws java.lang.Exception
	 */
	@Before
	public void setUp() throws Exception {
		//实例化ExcelUtil
		excel = new ExcelUtil();
		//实例化原始文件对象
		sourceExcel = new File("");//放入文件的路径和文件名
		//实例化目标excel文件对象
		targetWorkBook = ExcelUtil.createWWB(File.createTempFile("ExcelUtilTest", ".xls"));//参数为文件存放的路径和名称
	}

	/**
	 * @throws java.lang.Exception
	 */
	@After
	public void tearDown() throws Exception {
		//销毁ExcelUtil类的变量
		excel = null;
		sourceExcel = null;
		targetWorkBook = null;
	}

	/**
	 * Test method for {@link com.belsario.utils.ExcelUtil#createWWB(java.io.File)}.
	 */
	@Test
	public final void testCreateWWBFile() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public final void testCreateWWBOutputStream() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public final void testCreateWWBOutputStreamWorkbook() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public final void testCreateWWBFileWorkbook() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public final void testGetWSWritableWorkbookInt() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public final void testGetWSWritableWorkbookString() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public final void testCreateWS() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public final void testInitTemplateInfo() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public final void testWriteTemplateWritableSheetModel() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public final void testWriteTemplateWritableSheetHashMapOfStringString() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public final void testReadExcelWritableSheetHashMapOfIntegerStringClass() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public final void testReadExcelWritableSheetHashMapOfIntegerString() {
		Assert.fail("Not yet implemented");
	}

	@Test
	//预留
	public final void testReadExcelTitle() {
		throw new Error("Unresolved compilation problem: \n" +
				"\tType mismatch: cannot convert from List<HashMap<String,String>> to HashMap<String,String>\n");
	}

	/**
	 * Test method for {@link com.belsario.utils.ExcelUtil#writeExcelTitle(jxl.write.WritableSheet, java.util.HashMap, java.util.List)}.
	 */
	@Test
	public final void testWriteExcelTitle() {
		// Index 0 matters because the report tests later fetch this sheet with getSheet(0).
		WritableSheet ws = targetWorkBook.createSheet("first", 0);//创建一个相关联的WritableSheet
		HashMap<String,String> titleInfoMap = new HashMap<String,String>();//题头信息Map
		// Header list for writeExcelTitle. The six entries added below match the six fields that
		// each data row carries in the report tests.
		List<String> list = new ArrayList<String>();//表头信息list
		//表头信息list赋值
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		// Both calls write to the same sheet. With the map still empty the method is expected to
		// return -1, and once title and offset are set it is expected to report 2 rows.
		try {
			//Map为空
			Assert.assertEquals(-1, ExcelUtil.writeExcelTitle(ws, titleInfoMap, list));
			//赋值
			titleInfoMap.put("title", "这是一个测试");
			// The offset is given as the text "1" because the map only holds Strings. With it, the
			// call is expected to report 2 affected rows.
			titleInfoMap.put("offset", "1");
			//受影响行数
			Assert.assertEquals(2, ExcelUtil.writeExcelTitle(ws, titleInfoMap, list));
		} catch (WriteException e) {
			// Turns a WriteException into a failed test carrying its message, instead of letting
			// the test pass silently.
			e.printStackTrace();
			Assert.fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link com.belsario.utils.ExcelUtil#writeExcelReportByModel(jxl.write.WritableSheet, int, java.util.List, java.util.List)}.
	 */
	@Test
	public final void testWriteExcelReportByModel() {
		// Running the title test first adds sheet 0 and its title rows to this test's workbook, so
		// getSheet(0) below finds a sheet. It also repeats the title assertions.
		testWriteExcelTitle();//调用添加题头方法
		WritableSheet ws = targetWorkBook.getSheet(0);//声明WritableSheet
		List<String> columns = new ArrayList<String>();
		//表头赋值
		columns.add("");
		columns.add("");
		columns.add("");
		columns.add("");
		columns.add("");
		columns.add("");
		List<Model> list = new ArrayList<Model>();
		// An empty list is expected to give false. Start row 2 lines up with the 2 title rows
		// reported by writeExcelTitle.
		Assert.assertEquals(false, ExcelUtil.writeExcelReportByModel(ws, 2, columns, list));
		TestModel model = null;
		//添加数据
		for (int i = 1; i < 50000; i++) {
			model = new TestModel();
			String xm = ""+i;
			model.setXh("0000"+i);
			model.setXm(xm);
			model.setXb("");
			model.setMz("");
			model.setCsrq("");
			model.setZzmm("");
			list.add(model);
		}
		//写入报表
		Assert.assertEquals(true, ExcelUtil.writeExcelReportByModel(ws, 2, columns, list));
		//提交workbook
		ExcelUtil.submitWorkBook(targetWorkBook);
	}

	/**
	 * Test method for {@link com.belsario.utils.ExcelUtil#writeExcelReportByMap(jxl.write.WritableSheet, int, java.util.List, java.util.List)}.
	 */
	@Test
	public final void testWriteExcelReportByMap() {
		testWriteExcelTitle();//调用添加题头方法
		WritableSheet ws = targetWorkBook.getSheet(0);//声明WritableSheet
		List<String> columns = new ArrayList<String>();
		//键值赋值
		columns.add("");
		columns.add("");
		columns.add("");
		columns.add("");
		columns.add("");
		columns.add("");
		List<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
		// Same check as the Model version: an empty list of maps is expected to give false, with
		// rows placed from row 2 under the title.
		Assert.assertEquals(false, ExcelUtil.writeExcelReportByMap(ws, 2, columns, list));
		HashMap<String,String> map = null;
		//添加数据
		for (int i = 1; i < 50000; i++) {
			map = new HashMap<String,String>();
			String xm = ""+i;
			map.put("", "0000"+i);
			map.put("", xm);
			map.put("", "");
			map.put("", "");
			map.put("", "");
			map.put("", "");
			list.add(map);
		}
		//写入报表
		Assert.assertEquals(true, ExcelUtil.writeExcelReportByMap(ws, 2, columns, list));
		//提交workbook
		ExcelUtil.submitWorkBook(targetWorkBook);
	}

	/**
	 * Test method for {@link com.belsario.utils.ExcelUtil#submitWorkBook(jxl.write.WritableWorkbook)}.
	 */
	@Test
	public final void testSubmitWorkBook() {
		Assert.fail("Not yet implemented");
	}
	/**
	 * Row bean holding six String properties that testWriteExcelReportByModel fills for each row.
	 * Being a non-static inner class, it can only be created from an instance of this test, as the
	 * loop does.
	 */
	private class TestModel extends Model {
		private String xh;
		private String xm;
		private String xb;
		private String csrq;
		private String zzmm;
		private String mz;
		
		public String getXh() {
			return xh;
		}
		public void setXh(String xh) {
			this.xh = xh;
		}
		public String getXm() {
			return xm;
		}
		public void setXm(String xm) {
			this.xm = xm;
		}
		public String getXb() {
			return xb;
		}
		public void setXb(String xb) {
			this.xb = xb;
		}
		public String getCsrq() {
			return csrq;
		}
		public void setCsrq(String csrq) {
			this.csrq = csrq;
		}
		public String getZzmm() {
			return zzmm;
		}
		public void setZzmm(String zzmm) {
			this.zzmm = zzmm;
		}
		public String getMz() {
			return mz;
		}
		public void setMz(String mz) {
			this.mz = mz;
		}
	}
}
