/*
 * Renders tables through TableListTagUtil.formatJspTable into a MockJspWriter over a StringWriter
 * and compares the cell markup of body rows. It also checks PaginationUtil's page cutting and
 * bounds. titles builds the header list as one single-entry map per column, from field name to
 * title. row pulls out one body row with whitespace folded, so the expected strings do not depend
 * on indentation.
 */
package com.belsario.views.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsario.views.models.Model;
import com.belsario.views.models.TagAttributesModel;
import com.belsario.views.pagination.PaginationModel;
import com.belsario.views.pagination.PaginationUtil;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockJspWriter;

/**
 * TableListTagUtil's rendering rules and PaginationUtil's page bounds.
 */
public class TableListRenderingTest {

	public static class Student extends Model {
		private String xh;
		private String xm;
		private String bj;
		private String nj;
		private String xb;

		Student(String xh, String xm, String bj, String nj, String xb) {
			this.xh = xh;
			this.xm = xm;
			this.bj = bj;
			this.nj = nj;
			this.xb = xb;
		}
	}

	private static List<HashMap<String, String>> titles(String... namesAndTitles) {
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		// Arguments must come as name, title pairs, one map per column in order.
		for (int i = 0; i < namesAndTitles.length; i += 2) {
			HashMap<String, String> t = new HashMap<String, String>();
			t.put(namesAndTitles[i], namesAndTitles[i + 1]);
			result.add(t);
		}
		return result;
	}

	private static String render(TagAttributesModel tag, PaginationModel pm, List<?> titles, List<?> rows) throws Exception {
		StringWriter html = new StringWriter();
		TableListTagUtil util = new TableListTagUtil();
		util.setTagModel(tag);
		util.setPaginationModel(pm);
		util.formatJspTable(new MockJspWriter(html), titles.iterator(), rows.iterator());
		return html.toString();
	}

	/** The cell markup of body row n (0-based), whitespace folded. */
	private static String row(String html, int n) {
		// Splitting on "<tr " leaves the text before the first body row as piece 0, hence piece
		// n+1 for row n.
		String tr = html.split("<tr ")[n + 1];
		return tr.substring(tr.indexOf('>') + 1, tr.indexOf("</tr>")).replaceAll("\\s+", " ").trim();
	}

	@Test
	public void modelRowsGetCheckboxDetailInputAndHiddenColumnsAndDisabledConditions() throws Exception {
		TagAttributesModel tag = new TagAttributesModel();
		tag.setId("students");
		tag.setCheckboxCol("{xh}");
		tag.setDetailInfoCol("{xm}");
		// #xh in the href is replaced per row by that row's xh.
		tag.setHref("detail.action?xh=#xh");
		// bj becomes a text input, and modifiedColNames renames that input to newbj.
		tag.setModifiedCols("{bj}");
		tag.setModifiedColNames("{bj:newbj}");
		// nj is rendered hidden with display:none, while xb, which has no title, is not rendered
		// at all.
		tag.setConcealedColumns("{nj}");
		// Rules are separated by ";" with the target column after ":". nj=2005&&xb=1 disables the
		// first student's xh checkbox. nj=2004||xb=2 disables the bj input of the second student
		// (nj 2004) and the third (xb 2).
		tag.setDisabledCondition("{nj=2005&&xb=1:xh;nj=2004||xb=2:bj;}");
		String html = render(tag, null, titles("xh", "学号", "xm", "姓名", "bj", "班级", "nj", "年级"), Arrays.asList(
				new Student("001", "张三", "一班", "2005", "1"),
				new Student("002", "<李四>", "二班", "2004", "1"),
				new Student("003", "王五", "三班", "2006", "2")));
		assertTrue(html.contains("<table id=\"students\">"));
		assertTrue(html.contains("<input type=\"checkbox\" id=\"thead_checkbox\" value=\"xh\">"));
		assertEquals("<td > <input type=\"checkbox\" class=\"checkboxmanipulate\" id=\"xh\" name=\"xh\" value=\"001\" disabled=true > </td>"
				+ " <td > <a href=\"detail.action?xh=001\">张三 </a> </td>"
				+ " <td > <input type=\"text\" id=\"newbj\" name=\"newbj\" value=\"一班\" > </td>"
				+ " <td style=\"display:none\">2005 </td>", row(html, 0));
		// The markup in <李四> is escaped in the link text.
		assertEquals("<td > <input type=\"checkbox\" class=\"checkboxmanipulate\" id=\"xh\" name=\"xh\" value=\"002\" > </td>"
				+ " <td > <a href=\"detail.action?xh=002\">&lt;李四&gt; </a> </td>"
				+ " <td > <input type=\"text\" id=\"newbj\" name=\"newbj\" value=\"二班\" disabled=true > </td>"
				+ " <td style=\"display:none\">2004 </td>", row(html, 1));
		assertFalse(row(html, 2).contains("value=\"003\" disabled"));
		assertTrue(row(html, 2).contains("value=\"三班\" disabled=true"));
	}

	@Test
	public void mapAndListRowsAndThePaginationInputs() throws Exception {
		TagAttributesModel tag = new TagAttributesModel();
		tag.setCheckboxCol("{xh}");
		tag.setCheckboxColName("ids");
		tag.setDetailInfoCol("{xm}");
		tag.setModifiedCols("{bj}");
		tag.setTableCssStyle("{width:100%;border:0}");
		tag.setConcealedColumns("{bj}");
		// A map row supplies its link through its own href entry; the list row has none, so its
		// link is empty.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("xh", "001");
		map.put("xm", "张三");
		map.put("href", "detail.action?xh=001");
		PaginationModel pm = new PaginationModel();
		pm.set_recordCount(45);
		pm.set_itemsPerPage(5);
		// The list row's cells go by position. bj renders empty in both rows: the map has no bj
		// and the list's is null. Since bj is both modified and concealed, its hidden cell holds
		// an input.
		String html = render(tag, pm, titles("xh", "学号", "xm", "姓名", "bj", "班级"),
				Arrays.asList(map, Arrays.asList("002", "李四", null)));
		assertEquals("<td> <input type=\"checkbox\" id=\"ids\" name=\"ids\" value=\"001\"> </td>"
				+ " <td> <a href=\"detail.action?xh=001\">张三 </a> </td>"
				+ " <td style=\"display:none\"> <input type=\"text\" id=\"bj\" name=\"bj\" value=\"\"> </td>", row(html, 0));
		assertEquals("<td> <input type=\"checkbox\" id=\"ids\" name=\"ids\" value=\"002\"> </td>"
				+ " <td> <a href=\"\">李四 </a> </td>"
				+ " <td style=\"display:none\"> <input type=\"text\" id=\"bj\" name=\"bj\" value=\"\"> </td>", row(html, 1));
		// The braces of tableCssStyle are dropped and its contents go into the style attribute.
		assertTrue(html.contains("<table  style=\"width:100%;border:0\" >"));
		assertTrue(html.contains("<input type=\"hidden\" id=\"recordCount\" value=\"45\"></input>"));
		assertTrue(html.contains("<input type=\"hidden\" id=\"itemsPerPage\" value=\"5\"></input>"));
		// The hidden inputs carry 45 records, 5 per page, and current page 1.
		assertTrue(html.contains("<input type=\"hidden\" id=\"currentpage\" value=\"1\"></input>"));
	}

	@Test
	public void pagesAreCutByItemsPerPageAndEndAtTheRecordCount() {
		List<Integer> items = new ArrayList<Integer>();
		for (int i = 0; i < 45; i++) {
			items.add(i);
		}
		PaginationModel pm = new PaginationModel();
		PaginationUtil<Integer> util = new PaginationUtil<Integer>();
		// A fresh PaginationModel cuts 20 per page: page 2 starts at 40 and holds the last five of
		// 45 items, and page 3 is empty.
		assertEquals(Arrays.asList(40, 41, 42, 43, 44), util.paginate(items, 2, pm));
		assertTrue(util.paginate(items, 3, pm).isEmpty());
		assertEquals(40, util.paginateStart(2, pm));
		pm.set_recordCount(45);
		// The end is start plus page size, capped at recordCount: 0+20 = 20 for page 0, and 40+20
		// = 60, capped to 45, for page 2.
		assertEquals(20, util.paginateEnd(0, pm));
		assertEquals(45, util.paginateEnd(2, pm));
	}
}
