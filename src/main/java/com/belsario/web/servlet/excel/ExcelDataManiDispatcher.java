/*
 * Drives spreadsheet import and export for a servlet layer, and keeps the state of each step in
 * the HttpSession. Import runs in order. excelFileUploadPageAction decrypts the id parameter into
 * a property map and stores it under EXCEL_RELATED_PROPERTIES. fieldsPairPageAction saves the
 * uploaded .xls to a temp folder, records its path in that map and proposes column pairings.
 * doExcelDataCheckupAction checks the rows, calls an insert or update method on a Spring bean, and
 * then either streams back a workbook of flagged rows or forwards to a result page; cleanupExcels
 * deletes the temp file and the map. Export stores properties and export_ query conditions in the
 * session, calls a Spring bean method by reflection and writes the returned models into a new
 * workbook on the response.
 */
package com.belsario.web.servlet.excel;

import com.belsario.applications.database.impl.DatabaseTableManipulateImpl;
import com.belsario.applications.database.impl.DatabaseTables;
import com.belsario.applications.database.interfaces.DatabaseManipulate;
import com.belsario.applications.database.model.ColumnModel;
import com.belsario.applications.database.model.TableModel;
import com.belsario.system.User;
import com.belsario.utils.ClassUtil;
import com.belsario.utils.Encrypt;
import com.belsario.utils.ExcelUtil;
import com.belsario.utils.FileUploadUtil;
import com.belsario.utils.StringUtil;
import com.belsario.views.models.Model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.read.biff.BiffException;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.struts2.dispatcher.multipart.MultiPartRequestWrapper;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
 * <tr>
 * <tr>
 * <td class="bus_td_desc" align="right">简要描述</td>
 * <td class="bus_pad_td_body">
 * 通用的Servlet 转发实现<br>
 * 实现Excel的数据导入和导出<br>
 * <span class="lightred">1. 数据导入：Excel-&gt;数据库</span><br>
 * 要求Excel数据第一行为标题,Excel文件名称任意<br>
 * 提供对Excel中的列的数据进行验证<br>
 * <span class="lightred">2. 数据导出：数据库-&gt;Excel</span>
 * </td>
 * </tr>
 * <tr>
 * <td class="bus_td_desc" align="right">相关变量／参数</td>
 * <td class="bus_pad_td_body">1. 常量<br>
 * &nbsp;&nbsp;EXCEL_RELATED_PROPERTIES：HttpSession中存放Excel相关属性的key(如table=tableName)<br>
 * 2. Excel相关属性定义：<br>
 * &nbsp;a: table 表名称<br>
 * &nbsp;b: method 业务的方法(该方法所在的bean必须在Spring的容器中)<br>
 * &nbsp;method:应该以insert或update开头,也可以有两个method,以&隔开<br>
 * &nbsp;c: serviceSpringBeanId 业务方法定义在Spring中的Bean的id<br>
 * <br>
 * 3. Excel相关属性通过请求参数id传入,id为加密后的结果<br>
 * </td>
 * </tr>
 * <tr>
 * <td class="bus_td_desc" align="right">需要注意的重要地方</td>
 * <td class="bus_pad_td_body">
 * ExcelRelatedProperties只是在导入数据时需要使用到,导入完成后会从会话中清除<br>
 * 解密后的id形如table=xsfhb&&serviceSpringBeanId=xxxService&&method=saveFromExcelImport<br>
 * 即将Excel数据导入表table(xsfhb),调用Spring中名称为serviceSpringBeanId的bean的方法saveFromExcelImport
 * <br>
 * </td>
 * </tr>
 * <tr>
 * <td class="bus_td_desc" align="right">所属模块名称</td>
 * <td class="bus_pad_td_body">Excel数据自动导入和导出</td>
 * </tr>
 * </table>
 * 
 */
public class ExcelDataManiDispatcher {
	/**
	 * Key in the import property map for the full path of the saved temporary spreadsheet;
	 * cleanupExcels deletes the file found at this path.
	 */
	public static final String EXCEL_TEMP_FILE_PATH = "ExcelTempFilePath";

	/**
	 * Key in the import property map for the generated temp file name, which is the upload time in
	 * milliseconds followed by the base file name.
	 */
	public static final String TEMP_FILE_NAME = "tempFileName";

	/**
	 * Session key for the HashMap<String, String> of import properties. excelFileUploadPageAction
	 * sets it, fieldsPairPageAction adds the temp file entries, doExcelDataCheckupAction reads it
	 * and cleanupExcels removes it.
	 */
	public static final String EXCEL_RELATED_PROPERTIES = "excelRelatedPropertiesMap";

	/**
	 * Session key for the export property map read by exportData2Excel (table,
	 * serviceSpringBeanId, exportMethod, getTableColumnMethod, yhlb). makeParamsMaps sets it only
	 * from a non-empty map.
	 */
	public static final String EXPORT_DATA_PROPERTIES = "exportDataProperties";

	/**
	 * Session key for the query conditions built from export_ request parameters; they become the
	 * single argument of the bean's export method.
	 */
	public static final String EXPORT_DATA_QUERY_CONDITION = "exportDataQueryCondition";
	/**
	 * MIME type set on every response that carries a generated workbook.
	 */
	private static final String EXCEL_PAGE_CONTENT_TYPE = "application/vnd.ms-excel";

	/**
	 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
	 * <tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">简要描述</td>
	 * <td class="bus_pad_td_body">转发器,目的是将上传的Excel的描述信息放置到HttpSession中</td>
	 * </tr>
	 * 
	 * 
	 * 
	 * <tr>
	 * <td class="bus_td_desc" align="right">相关变量／参数</td>
	 * <td class="bus_pad_td_body">&nbsp;req 请求对象<br>
	 * &nbsp;resp 响应对象<br>
	 * &nbsp;pagePath上传Excel页面<br>
	 * </tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">需要注意的重要地方</td>
	 * <td class="bus_pad_td_body">Excel的相关属性通过一个id属性传入<br>
	 * id加密后的相关参数定义表名称,业务方法名称,业务方法所在的Spring容器中的bean的id
	 * 
	 * 
	 * </td>
	 * </tr>
	 * </table>
	 * 
	 * @param req
	 * @param resp
	 * @param pagePath
	 *            上传Excel页面
	 */
	public void excelFileUploadPageAction(HttpServletRequest req,
			HttpServletResponse resp, String pagePath) {
		RequestDispatcher dispatcher = req.getRequestDispatcher(pagePath);
		try {
			HashMap<String, String> paramMap = new HashMap<String, String>();
			// getRequestParams fills the map only when an id parameter is present. Without one, an
			// empty map is stored, and fieldsPairPageAction then skips the column pairing because
			// it checks paramMap.isEmpty().
			getRequestParams(req, paramMap);
			HttpSession session = req.getSession();
			// Replaces any property map left by an earlier import in this session, so a new upload
			// starts from the freshly decoded properties.
			session.setAttribute(EXCEL_RELATED_PROPERTIES, paramMap);
			dispatcher.forward(req, resp);
		} catch (ServletException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
	 * <tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">简要描述</td>
	 * <td class="bus_pad_td_body">导出Excel的模板</td>
	 * </tr>
	 * 
	 * 
	 * 
	 * <tr>
	 * <td class="bus_td_desc" align="right">相关变量／参数</td>
	 * <td class="bus_pad_td_body">&nbsp; req 请求对象<br>
	 * 		&nbsp; resp 响应对象<br>
	 * </tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">需要注意的重要地方</td>
	 * <td class="bus_pad_td_body">请求中Excel对应的相关属性存放在
	 * 请求对象的HttpSession中的EXCEL_RELATED_PROPERTIES属性中(属性的key:excelRelatedPropertiesMap)<br>，
	 * 数据导出正常返回并产生一个新的Excel文件</td>
	 * </tr>
	 * </table>
	 */
	public void exportExcelTemplate(HttpServletRequest req,
			HttpServletResponse resp) {
		HttpSession session = req.getSession();
		// Depends on excelFileUploadPageAction having stored the map earlier in the session;
		// getExcelTableColumns reads its 'table' entry to choose the columns.
		HashMap<String, String> paramMap = (HashMap<String, String>) session.getAttribute(EXCEL_RELATED_PROPERTIES);

		List<ColumnModel> tableColumns = getExcelTableColumns(session, paramMap);
		
		// The content type is set before the output stream is obtained, so the body is announced
		// as a spreadsheet.
		resp.setContentType(EXCEL_PAGE_CONTENT_TYPE);
		try {
			List<String> titleList = new ArrayList<String>();
			// Each column's comment becomes a header cell, and null entries are skipped. The
			// template headings are therefore the same text that makeDefaultMapping later
			// compares, case-insensitively, against the titles of an uploaded file.
			for (ColumnModel cm : tableColumns) {
				if (cm != null) {
					titleList.add(cm.getComments());
				}
			}
			// The workbook is built directly on the response stream with a single sheet at index
			// 0. The title-info argument is null, so writeExcelTitle receives only the column
			// headings.
			WritableWorkbook wwb = ExcelUtil
							.createWWB(resp.getOutputStream());
			WritableSheet ws = wwb.createSheet("数据导入模板", 0);
			ExcelUtil.writeExcelTitle(ws, null, titleList);
			ExcelUtil.submitWorkBook(wwb);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
	 * <tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">简要描述</td>
	 * <td class="bus_pad_td_body">保存上传的Excel临时文件,生成Excel列与表字段的默认对应,并将临时文件信息放置到HttpSession中</td>
	 * </tr>
	 * 
	 * 
	 * 
	 * <tr>
	 * <td class="bus_td_desc" align="right">相关变量／参数</td>
	 * <td class="bus_pad_td_body">&nbsp;req 请求对象<br>
	 * &nbsp;resp 响应对象<br>
	 * &nbsp;pagePath Excel字段列对页面<br>
	 * </tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">需要注意的重要地方</td>
	 * <td class="bus_pad_td_body">Excel的相关属性从HttpSession中获取<br>
	 * </td>
	 * </tr>
	 * </table>
	 * 
	 * @param req
	 * @param resp
	 * @param pagePath
	 *            Excel字段列对页面
	 */
	public void fieldsPairPageAction(HttpServletRequest req,
			HttpServletResponse resp, String pagePath) {
		// Becomes true only when an uploaded .xls has been written to the temp folder; it gates
		// the title reading and pairing below.
		boolean isMultipart = false;
		
		String uploadFileName = null;
		
		String tempFileName = null;
		
		// The temp folder lies under the web application's real path and is created on first use
		// if it does not exist.
		String tempFilePathString = req.getRealPath("/excel/temppath");
		File tempFilePath = new File(tempFilePathString);

		if (!tempFilePath.exists()) {
			FileUploadUtil.mkdir(tempFilePathString);
		}
		try {
			// There are two upload routes. A plain servlet request is parsed here with Commons
			// FileUpload. A request already wrapped by Struts 2 has had its files parsed, and they
			// are read as File objects in the else branch.
			if (!(req instanceof MultiPartRequestWrapper)) {
				DiskFileItemFactory factory = new DiskFileItemFactory();
				// 1024 * 1024 * 20 = 20,971,520 bytes: items up to that size stay in memory before
				// spilling to the temp folder. Each file is capped at 10 MB and the whole request
				// at 20 MB, and parseRequest throws FileUploadException beyond those limits.
				factory.setSizeThreshold(1024 * 1024 * 20);
				factory.setRepository(tempFilePath);
				ServletFileUpload uploadManager = new ServletFileUpload(factory);
				uploadManager.setFileSizeMax(1024 * 1024 * 10);
				uploadManager.setSizeMax(1024 * 1024 * 20);
				// createRequestContext adapts the servlet request to the RequestContext interface
				// that parseRequest expects.
				List items = uploadManager.parseRequest(createRequestContext(req));
				Iterator itr = items.iterator();
				// Counts file fields, not form fields. The first file raises count to 1 and a
				// second raises it to 2; the next item after that hits the break. So at most two
				// files are handled, and the later one decides tempFileName and isMultipart.
				int count = 0;
				while (itr.hasNext()) {
					FileItem fileItem = (FileItem) itr.next();
					if (count > 1) {
						break;
					}
					if (!fileItem.isFormField()) {
						count++;
						// Some clients send a full client-side path, so only the part after the
						// last slash or backslash is kept; "C:\\in\\a.xls" becomes "a.xls".
						uploadFileName = baseFileName(fileItem.getName());
						// The millisecond prefix separates uploads of the same name: with time
						// 123456 and name a.xls the temp name is "123456a.xls".
						tempFileName = System.currentTimeMillis()+uploadFileName;
						// only a spreadsheet is kept: the folder lies inside the web application
						isMultipart = isExcelFileName(uploadFileName) && saveTempFile(tempFileName, tempFilePathString,fileItem);
					}
				}
			} else {
				// In the Struts route, each file input name maps to arrays of content types, file
				// names and File objects in matching order.
				MultiPartRequestWrapper multiWrapper = (MultiPartRequestWrapper) req;
				Enumeration fileParameterNames = multiWrapper.getFileParameterNames();
				while (fileParameterNames != null
						&& fileParameterNames.hasMoreElements()) {
					String inputName = (String) fileParameterNames.nextElement();
					String[] contentType = multiWrapper.getContentTypes(inputName);
					// isNonEmpty needs at least one non-null element, so an input whose content
					// types or file names are all null is skipped.
					if (isNonEmpty(contentType)) {
						String[] fileName = multiWrapper.getFileNames(inputName);
						if (isNonEmpty(fileName)) {
							File[] files = multiWrapper.getFiles(inputName);
							// The input must carry exactly one file and a name ending in .xls; the
							// first file name supplies the base of the temp name.
							if (files != null && files.length==1 && isExcelFileName(fileName[0])) {
								tempFileName = System.currentTimeMillis()+baseFileName(fileName[0]);
								isMultipart = saveTempFile(tempFileName, tempFilePathString, files[0]);
							}
						}
					}
				}
			}
			HttpSession session = req.getSession();
			// This is the property map stored by excelFileUploadPageAction; the temp file entries
			// are added to it below.
			HashMap<String, String> paramMap = (HashMap<String, String>) session.getAttribute(EXCEL_RELATED_PROPERTIES);
			try {
				// Pairing runs only when a spreadsheet was saved and the property map has entries.
				// Otherwise the page is still forwarded, but without the excelTitle, tableColumns
				// and pairs attributes.
				if (isMultipart && !paramMap.isEmpty()) {
					// File.toString gives back the path the File was built from, so this
					// concatenation yields the same string that saveTempFile wrote to. Each title
					// entry maps a column index to its heading text.
					List<HashMap<String, String>> excelTitle = ExcelUtil.readExcelTitle(ExcelUtil.getWorkbook(new File(tempFilePath + tempFileName)).getSheet(0));
					List<ColumnModel> tableColumns = getExcelTableColumns(session, paramMap);
					// Proposes pairs whose Excel heading equals a table column comment; the page
					// uses them as default selections.
					List<HashMap<String, String>> pairs = makeDefaultMapping(excelTitle, tableColumns);
					req.setAttribute("excelTitle", excelTitle);
					req.setAttribute("tableColumns", tableColumns);
					req.setAttribute("pairs", pairs);
				}
			} catch (BiffException e) {
				e.printStackTrace();
			}
			// The temp name and path are recorded whatever the upload outcome, so a later
			// cleanupExcels tries to delete whatever path is stored here.
			paramMap.put(TEMP_FILE_NAME, tempFileName);
			paramMap.put(EXCEL_TEMP_FILE_PATH, tempFilePath + tempFileName);
			// Set again so the session holds the map with the added temp file entries.
			session.setAttribute(EXCEL_RELATED_PROPERTIES, paramMap);

			RequestDispatcher dispatcher = req.getRequestDispatcher(pagePath);
			dispatcher.forward(req, resp);
		} catch (ServletException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (FileUploadException e) {
			e.printStackTrace();
		}
	}

	/**
	 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
	 * <tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">简要描述</td>
	 * <td class="bus_pad_td_body">Excel数据导入执行方法</td>
	 * </tr>
	 * 
	 * 
	 * 
	 * <tr>
	 * <td class="bus_td_desc" align="right">相关变量／参数</td>
	 * <td class="bus_pad_td_body">&nbsp;req 请求对象<br>
	 * &nbsp;resp 响应对象<br>
	 * &nbsp;pagePath 导入完成后转发的页面<br>
	 * </tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">需要注意的重要地方</td>
	 * <td class="bus_pad_td_body">Excel的相关属性从HttpSession中获取<br>
	 * 如果存在违反验证规则的数据,会将违反验证规则的数据与相关原因直接返回到客户端的机器上去<br>
	 * </td>
	 * </tr>
	 * </table>
	 * 
	 * @param req
	 * @param resp
	 * @param pagePath
	 */
	public void doExcelDataCheckupAction(HttpServletRequest req,
			HttpServletResponse resp, String pagePath) {
		// The property map and temp path come from the two earlier steps,
		// excelFileUploadPageAction and fieldsPairPageAction.
		Map excelProperties = (Map) req.getSession().getAttribute(EXCEL_RELATED_PROPERTIES);
		String excelTempFilePath = (String) excelProperties.get(EXCEL_TEMP_FILE_PATH);
		
		String pairsStr = req.getParameter("pairsStr");
		// When needChecked is absent or empty (as StringUtil.isNull judges it), checking defaults
		// to true. Otherwise parseBoolean is used, so any value other than "true", in any letter
		// case, turns checking off.
		boolean needChecked = StringUtil.isNull((String)excelProperties.get("needChecked"))?true:Boolean.parseBoolean((String)excelProperties.get("needChecked"));
		// Maps an Excel column index to the table column name chosen on the pairing page.
		HashMap<Integer, String> pair = new HashMap<Integer, String>();
		if (pairsStr != null) {
			// For example, "0!@name!#2!@age" splits on '!#' into "0!@name" and "2!@age", then on
			// '!@' into {0=name, 2=age}. A part without '!@', or with a non-numeric index, throws
			// at runtime.
			String[] pairs = pairsStr.split("!#");
			for (String onePair : pairs) {
				String[] excelColumn2TableColumn = onePair.split("!@");
				pair.put(Integer.parseInt(excelColumn2TableColumn[0]),excelColumn2TableColumn[1]);
			}
			// Both lists are filled by ExcelUtil.excelDataCheckup. rd is then handed to the bean's
			// insert or update method, whose returned list is appended to vd, and any entries in
			// vd are written back as a workbook.
			List<HashMap<String, String>> vd = new ArrayList<HashMap<String, String>>();
			List<HashMap<String, String>> rd = new ArrayList<HashMap<String, String>>();
			// Passed into retrieveValidateData, which assigns its own parameter; this local stays
			// null.
			OutputStream out = null;
			ExcelUtil.excelDataCheckup(excelTempFilePath, (String)excelProperties.get("table"), pair, vd, rd,needChecked);
			// With checking on, an empty rd together with a non-empty vd ends here with the
			// flagged-rows workbook, and the database call is skipped.
			if ((needChecked && (rd == null || rd.size() == 0) && vd.size() > 0)) {
				retrieveValidateData(req, resp, excelTempFilePath, pair, vd,out);
				return;
			} else {
				// The type parameter selects "insert" or "update", case-insensitively. When it is
				// absent, no database call is made and the flow goes straight to the vd check.
				String doType = req.getParameter("type");
				if (doType != null) {
					HttpSession session = req.getSession();
					User user = (User) session.getAttribute("user");

					Map excelPropertiesMap = (Map) session.getAttribute(EXCEL_RELATED_PROPERTIES);
					String tempFilePath = (String) excelPropertiesMap.get(EXCEL_TEMP_FILE_PATH);
					String tableName = (String) excelPropertiesMap.get("table");
					String serviceSpringBeanId = (String) excelPropertiesMap.get("serviceSpringBeanId");
					DatabaseManipulate databaseManipulateService = (DatabaseManipulate) getInstanceFromSpringContainer(session, serviceSpringBeanId);
					
					if (databaseManipulateService != null) {
						String methodName = (String) excelPropertiesMap.get("method");
						// The method property may hold two names joined by '&'. For example,
						// "insertRows&updateRows" sets the insert name to insertRows and the
						// update name to updateRows. Names with any other prefix are ignored, and
						// among names sharing a prefix the last one wins.
						String[] methods = (methodName != null?methodName.split("&"):null);
						String updateMethodName = null;
						String insertMethodName = null;
						if (methods != null) {
							for (String name : methods) {
								if (name != null && name.startsWith("insert")) {
									insertMethodName = name;
								} else if (name != null
										&& name.startsWith("update")) {
									updateMethodName = name;
								}
							}
						}
						try {
							// A configured name is invoked by reflection with arguments (rd,
							// user). Without one, the DatabaseManipulate insert or update method
							// is called directly; in both cases the returned list is appended to
							// vd.
							if ("update".equalsIgnoreCase(doType)) {
								if (methodName != null
										&& updateMethodName != null) {
									vd.addAll((List<HashMap<String, String>>) MethodUtils.invokeMethod(databaseManipulateService,updateMethodName,new Object[] {rd, user}));
								} else {
									vd.addAll(databaseManipulateService.update(rd, user));
								}
							} else if ("insert".equalsIgnoreCase(doType)) {
								if (methodName != null
										&& insertMethodName != null) {
									vd.addAll((List<HashMap<String, String>>) MethodUtils.invokeMethod(databaseManipulateService,insertMethodName,new Object[] {rd, user}));
								} else {
									vd.addAll(databaseManipulateService.insert(rd, user));
								}
							}
						} catch (NoSuchMethodException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// Any entries in vd, whether from checking or returned by the bean, are sent back as a
			// workbook in place of the forward.
			if (vd != null && vd.size() > 0) {
				retrieveValidateData(req, resp, excelTempFilePath, pair, vd,out);
				return;
			}
			// This path leaves the temp file and property map in place; doCleanUpTempProperties
			// removes them.
			try {
				RequestDispatcher dispatcher = req.getRequestDispatcher(pagePath);
				dispatcher.forward(req, resp);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ServletException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the flagged rows as a workbook on the response, closes the stream, and then removes
	 * the temp file and the import properties.
	 */
	private void retrieveValidateData(HttpServletRequest req,
			HttpServletResponse resp, String excelTempFilePath,
			HashMap<Integer, String> pair, List<HashMap<String, String>> vd,
			OutputStream out)  {
		try {
			out = resp.getOutputStream();
			resp.setContentType(EXCEL_PAGE_CONTENT_TYPE);
			exportViolateData(out, excelTempFilePath, pair, vd);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Runs in finally, so the temp file and session map are cleared even when writing the
			// workbook fails.
			cleanupExcels(req);
		}
	}

	/**
	 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
	 * <tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">简要描述</td>
	 * <td class="bus_pad_td_body">Excel数据导入完成后,临时文件清理</td>
	 * </tr>
	 * 
	 * 
	 * 
	 * <tr>
	 * <td class="bus_td_desc" align="right">相关变量／参数</td>
	 * <td class="bus_pad_td_body">&nbsp; req 请求对象<br>
	 * &nbsp; resp 响应对象<br>
	 * </tr>
	 * </table>
	 */
	public void doCleanUpTempProperties(HttpServletRequest req,
			HttpServletResponse resp) {
		// If deleting the temp file fails, cleanupExcels keeps the property map and returns false,
		// which is ignored here.
		cleanupExcels(req);
	}

	/**
	 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
	 * <tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">简要描述</td>
	 * <td class="bus_pad_td_body">导出时设置导出列字段</td>
	 * </tr>
	 * 
	 * 
	 * 
	 * <tr>
	 * <td class="bus_td_desc" align="right">相关变量／参数</td>
	 * <td class="bus_pad_td_body">&nbsp; req 请求对象<br>
	 * &nbsp; resp 响应对象<br>
	 * &nbsp;pagePath 设置导出列的页面<br>
	 * </tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">需要注意的重要地方</td>
	 * <td class="bus_pad_td_body">将相关属性放于HttpSession中供下一个页面使用(由doExportDataAction处理)</td>
	 * </tr>
	 * </table>
	 */
	public void doSetExportFieldsAction(HttpServletRequest req,
			HttpServletResponse resp, String pagePath) {
		// The decrypted id supplies table, serviceSpringBeanId and the method names for the export
		// that follows.
		HashMap<String, String> paramMap = new HashMap<String, String>();
		getRequestParams(req, paramMap);
		String tableName = paramMap.get("table");

		HashMap<String, String> exportRequestParams = new HashMap<String, String>();
		exportRequestParams.putAll(paramMap);
		
		HashMap<String, String> queryConditionMap = new HashMap<String, String>();
		// Stores the export properties and export_ conditions in the session, where
		// doExportDataAction and exportData2Excel read them.
		makeParamsMaps(req, exportRequestParams, queryConditionMap);
		// When the id carries no table, nothing is forwarded and the method returns without
		// writing a response.
		if (tableName != null) {
			HttpSession session = req.getSession();
			List<ColumnModel> tableColumnList = getExcelTableColumns(session,
					paramMap);
			// The page lists these columns so the user can choose which ones to export.
			req.setAttribute("tableColumns", tableColumnList);

			RequestDispatcher dispatcher = req.getRequestDispatcher(pagePath);
			try {
				dispatcher.forward(req, resp);

			} catch (ServletException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
	 * <tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">简要描述</td>
	 * <td class="bus_pad_td_body">将请求参数转换到queryConditionMap中供数据导出时使用的查询条件
	 * </td>
	 * </tr>
	 * 
	 * 
	 * 
	 * <tr>
	 * <td class="bus_td_desc" align="right">相关变量／参数</td>
	 * <td class="bus_pad_td_body">&nbsp; req 请求对象<br>
	 * &nbsp; exportRequestParams 导出请求参数,非空时存放到HttpSession中<br>
	 * &nbsp; queryConditionMap 查询条件,从请求参数中获取以export_开头的参数,以去掉export_并转为小写的部分做Key<br>
	 * </tr>
	 * </table>
	 * 
	 * @param req
	 * @param exportRequestParams
	 * @param queryConditionMap
	 */
	private void makeParamsMaps(HttpServletRequest req,
			HashMap<String, String> exportRequestParams,
			HashMap<String, String> queryConditionMap) {
		// getParameterMap values are String arrays, but the raw Map cast lets the entries be typed
		// as <String, String>. Each value is therefore read as an Object and unwrapped below
		// instead of being used as a String.
		Iterator<Map.Entry<String, String>> iterator = ((Map) req.getParameterMap())
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			if ((entry.getKey()) != null
					&& (entry.getKey().startsWith("export_"))) {
				String key = entry.getKey();
				Object valueObj = entry.getValue();
				String value = null;
				// The first array element is taken, so export_code=["a","b"] yields "a".
				if (valueObj != null && valueObj.getClass().isArray()) {
					value = (String) Array.get(valueObj, 0);
				} else if (valueObj != null){
					value = valueObj.toString();
				}
				// The key keeps the text after the first '_', lower-cased: "export_UserCode"
				// becomes "usercode" and "export_a_B" becomes "a_b".
				queryConditionMap.put(key != null?(key.substring(key.indexOf('_')+ 1).toLowerCase()):key, value);
			}
		}
		// An empty map leaves any earlier session value untouched, so conditions from a previous
		// request stay in force until cleared.
		if (!queryConditionMap.isEmpty()) {
			req.getSession().setAttribute(EXPORT_DATA_QUERY_CONDITION,
					queryConditionMap);
		}
		if (!exportRequestParams.isEmpty()) {
			req.getSession().setAttribute(EXPORT_DATA_PROPERTIES,
					exportRequestParams);
		}
	}

	/**
	 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
	 * <tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">简要描述</td>
	 * <td class="bus_pad_td_body">导出数据</td>
	 * </tr>
	 * 
	 * 
	 * 
	 * <tr>
	 * <td class="bus_td_desc" align="right">相关变量／参数</td>
	 * <td class="bus_pad_td_body">&nbsp; req 请求对象<br>
	 * &nbsp; resp 响应对象<br>
	 * </tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">需要注意的重要地方</td>
	 * <td class="bus_pad_td_body">可以根据不同的导出列对进行导出</td>
	 * </tr>
	 * </table>
	 * 
	 * @param req
	 * @param resp
	 */
	public void doExportDataAction(HttpServletRequest req,
			HttpServletResponse resp) {
		// fieldsStr lists the chosen columns, e.g. "name!#age!#". The trailing separator is
		// trimmed before splitting, giving ["name","age"]; a blank or missing value leaves columns
		// null, which means the default column choice.
		String columnsStr = req.getParameter("fieldsStr");
		HttpSession session = req.getSession();
		String[] columns = null;
		if (columnsStr != null && columnsStr.trim().length()>0) {
			if(columnsStr.endsWith("!#")){
				columnsStr = columnsStr.substring(0,columnsStr.lastIndexOf("!#"));
				
			}
			columns = columnsStr.split("!#");
		}
		HashMap<String, String> paramMap = new HashMap<String, String>();
		// The id is decoded again so this request can carry its own properties. makeParamsMaps
		// overwrites the session attributes only with non-empty maps.
		getRequestParams(req, paramMap);
		HashMap<String, String> exportRequestParams = new HashMap<String, String>();
		exportRequestParams.putAll(paramMap);

		HashMap<String, String> queryConditionMap = new HashMap<String, String>();
		makeParamsMaps(req, exportRequestParams, queryConditionMap);
		exportData2Excel(resp, session, columns);
		session.removeAttribute(EXPORT_DATA_PROPERTIES);
	}

	/**
	 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
	 * <tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">简要描述</td>
	 * <td class="bus_pad_td_body">导出数据到Excel文件中</td>
	 * </tr>
	 * 
	 * 
	 * 
	 * <tr>
	 * <td class="bus_td_desc" align="right">相关变量／参数</td>
	 * <td class="bus_pad_td_body">&nbsp; resp 响应对象<br>
	 * &nbsp; session 请求对象的SESSION<br>
	 * &nbsp; columns 导出列字段<br>
	 * </tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">需要注意的重要地方</td>
	 * <td class="bus_pad_td_body">根据字段获取字段注释作为导出后的文件标题</td>
	 * </tr>
	 * </table>
	 * 
	 * @param resp
	 *            响应对象
	 * @param session
	 *            请求的session
	 * @param columns
	 *            导出列字段
	 */
	private void exportData2Excel(HttpServletResponse resp, HttpSession session,
			String[] columns) {
		// Requires the export properties placed in the session by makeParamsMaps; the bean named
		// by serviceSpringBeanId supplies the data.
		HashMap<String, String> exportDataPropertiesMap = (HashMap<String, String>) session.getAttribute(EXPORT_DATA_PROPERTIES);

		Object dmp = getInstanceFromSpringContainer(session, exportDataPropertiesMap.get("serviceSpringBeanId"));

		HashMap<String, String > queryConditionMap = (HashMap<String, String>) session.getAttribute(EXPORT_DATA_QUERY_CONDITION);
		List<Model> dataList = null;
		List<String> titleList = null;
		List<String> titleFieldsList = null;
		HashMap<String, String> titleInfoMap = null;
		
		HashMap<String, Object> businessResult = null;
		// The bean method defaults to "exportData". MethodUtils.invokeMethod picks a method of
		// that name whose single parameter accepts the query map.
		String methodName = exportDataPropertiesMap.get("exportMethod");
		try {
			// An empty map is passed when no export_ conditions were stored, so the bean method
			// never receives null.
			if (queryConditionMap == null) {
				queryConditionMap = new HashMap<String, String>();
			}
			if (methodName != null) {
				businessResult = (HashMap<String, Object>) MethodUtils.invokeMethod(dmp,methodName, queryConditionMap);
			} else {
				businessResult = (HashMap<String, Object>) MethodUtils.invokeMethod(dmp,"exportData", queryConditionMap);
			}
			// A null result returns before the response is reset or written.
			if (businessResult == null) {
				return;
			}
			// The result map may carry dataList, titleInfoMap, titleList and titleFieldsList; any
			// of them may be absent and is then handled by the defaults below.
			dataList = (List<Model>) businessResult.get("dataList");
			titleInfoMap = (HashMap<String, String>) businessResult.get("titleInfoMap");
			titleList = (List<String>) businessResult.get("titleList");
			titleFieldsList = (List<String>) businessResult.get("titleFieldsList");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		// Clears headers and buffered content so the workbook is the only body. Per the servlet
		// API, reset throws IllegalStateException once the response is committed.
		resp.reset();
		resp.resetBuffer();
		OutputStream ops = null;
		try {
			ops = resp.getOutputStream();
			resp.setContentType(EXCEL_PAGE_CONTENT_TYPE);
			// 导出列来自于前端传入的字段

			WritableWorkbook wwb = ExcelUtil.createWWB(ops);

			WritableSheet ws = wwb.createSheet("导出数据", 0);
			// Default heading information when the bean gives none: a title text and an offset of
			// "2", both read by ExcelUtil.writeExcelTitle.
			if (titleInfoMap == null) {
				titleInfoMap = new HashMap<String, String>();
				titleInfoMap.put("title",
						"导出的数据");
				titleInfoMap.put("offset", "2");
			}
			// Without bean-provided titles, the headings come from the comments of the table's
			// columns.
			if(titleList == null){
				titleList = new ArrayList<String>();
				String tableName = exportDataPropertiesMap.get("table");
				TableModel tModel = DatabaseTables.getTable(tableName);
				String yhlb = exportDataPropertiesMap.get("yhlb");
				List<HashMap<String, String>> tableFields = null;
				// Column metadata comes from the DatabaseTables cache when the table is known
				// there; otherwise it is loaded through the databaseTableManipulateImpl bean.
				List<ColumnModel> tableColumns = tModel != null ? tModel.getColumns() : ((DatabaseTableManipulateImpl) getInstanceFromSpringContainer(session, "databaseTableManipulateImpl")).getExcelTableColumns(tableName);
				// With no chosen columns, the special fields for the table and the yhlb user
				// category decide which columns are exported, in their returned order.
				if(columns == null || columns.length < 1){
					tableFields = this.getTableFields(session,tableName, yhlb);
					columns = new String[tableFields.size()];
					int index = 0;
					for (HashMap<String, String> f : tableFields) {
						// Column names are lower-cased; a missing COLUMN_NAME becomes "", so the
						// array keeps one slot per field.
						columns[index++] = f.get("COLUMN_NAME")!=null?f.get("COLUMN_NAME").toLowerCase():"";
						for (ColumnModel tableColumn : tableColumns) {
							if (tableColumn.getName().equalsIgnoreCase(f.get("COLUMN_NAME"))) {
								titleList.add(tableColumn.getComments());
							}
						}
					}
				}else{
					// For chosen columns, the headings follow the order of the chosen columns,
					// matched case-insensitively by name.
					for (String column : columns) {
						for (ColumnModel tableColumn : tableColumns) {
							if (tableColumn.getName().equalsIgnoreCase(column)) {
								titleList.add(tableColumn.getComments());
							}
						}
					}
				}
				// writeExcelTitle returns the row where data starts; each Model is then written by
				// the listed column names.
				int sr = ExcelUtil.writeExcelTitle(ws, titleInfoMap, titleList);
				ExcelUtil.writeExcelReportByModel(ws, sr,
						Arrays.asList(columns), dataList);
			}else{
				// When the bean gave titles and the user chose columns, titles and field names are
				// rebuilt from getColumnsByHand. When no columns were chosen, the bean's titleList
				// and titleFieldsList are used as given.
				if (columns != null) {
					List<ColumnModel> pairColumns = getColumnsByHand(session,	exportDataPropertiesMap);
					titleList = new ArrayList<String>();
					titleFieldsList = new ArrayList<String>();
					for (String column : columns) {
						for (ColumnModel tableColumn : pairColumns) {
							if (tableColumn.getName().equalsIgnoreCase(column)) {
								titleList.add(tableColumn.getComments());
								titleFieldsList.add(tableColumn.getName());
							}
						}
					}
				}
				int sr = ExcelUtil.writeExcelTitle(ws, titleInfoMap, titleList);
				ExcelUtil.writeExcelReportByModel(ws, sr, titleFieldsList,dataList);

			}
			// The workbook is written to the response stream here; the stream is closed in
			// finally.
			ExcelUtil.submitWorkBook(wwb);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		} finally {
			// Export session state is cleared and the stream closed even after a write failure.
			cleanupExportSessionInfo(session);
			try {
				if (ops != null) {
					ops.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Invokes the export bean's getTableColumnMethod with (table, user) and returns its column
	 * list, or null when the bean is absent or the reflective call fails.
	 */
	private List<ColumnModel> getColumnsByHand(HttpSession session,
			HashMap<String, String> exportDataPropertiesMap) {
		Object service = getInstanceFromSpringContainer(session,
				exportDataPropertiesMap
						.get("serviceSpringBeanId"));
		String getTableColumnMethod = exportDataPropertiesMap
				.get("getTableColumnMethod");
		User user = (User) session.getAttribute("user");
		List<ColumnModel> pairColumns = null;
		if (service != null) {
			try {
				pairColumns = (List<ColumnModel>) MethodUtils
						.invokeMethod(
								service,
								getTableColumnMethod,
								new Object[] {
										exportDataPropertiesMap.get("table"),
										user });
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return pairColumns;
	}

	/**
	 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
	 * <tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">简要描述</td>
	 * <td class="bus_pad_td_body">清除导出时会话中的参数信息</td>
	 * </tr>
	 * 
	 * 
	 * 
	 * <tr>
	 * <td class="bus_td_desc" align="right">相关变量／参数</td>
	 * <td class="bus_pad_td_body">&nbsp; session HttpSession对象</td>
	 * </tr>
	 * </table>
	 * 
	 * @param session
	 * @return
	 */
	private boolean cleanupExportSessionInfo(HttpSession session) {
		// Removes both export attributes; it returns true in every case.
		session.removeAttribute(EXPORT_DATA_PROPERTIES);
		session.removeAttribute(EXPORT_DATA_QUERY_CONDITION);
		return true;
	}

	/**
	 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
	 * <tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">简要描述</td>
	 * <td class="bus_pad_td_body">删除上传的临时Excel文件,删除成功后清除会话中的Excel相关属性</td>
	 * </tr>
	 * 
	 * 
	 * 
	 * <tr>
	 * <td class="bus_td_desc" align="right">相关变量／参数</td>
	 * <td class="bus_pad_td_body">&nbsp; req 请求对象<br>
	 * </tr>
	 * </table>
	 * 
	 * @param req
	 * @return
	 */
	private boolean cleanupExcels(HttpServletRequest req) {
		// Three outcomes. With no property map it returns true. With no stored path, the map is
		// removed and it returns true. When the file delete succeeds, the map is removed; when it
		// fails, the map stays and it returns false.
		HttpSession session = req.getSession();
		if (session.getAttribute(EXCEL_RELATED_PROPERTIES) == null) {
			return true;
		}
		String filePath = (String) ((Map) session.getAttribute(EXCEL_RELATED_PROPERTIES)).get(ExcelDataManiDispatcher.EXCEL_TEMP_FILE_PATH);
		// no file was uploaded yet: only the properties are cleared
		boolean result = false;
		if (filePath == null || new File(filePath).delete()) {
			session.removeAttribute(EXCEL_RELATED_PROPERTIES);
			result = true;
		}
		return result;
	}

	/**
	 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
	 * <tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">简要描述</td>
	 * <td class="bus_pad_td_body">制作Excel 与表字段名的匹配</td>
	 * </tr>
	 * 
	 * 
	 * 
	 * <tr>
	 * <td class="bus_td_desc" align="right">相关变量／参数</td>
	 * <td class="bus_pad_td_body">&nbsp; excelTitle Excel列标题<br>
	 * &nbsp; tableColumns 表的字段<br>
	 * </tr>
	 * </table>
	 * 
	 * @param excelTitle
	 * @param tableColumns
	 */
	private List<HashMap<String, String>> makeDefaultMapping(
			List<HashMap<String, String>> excelTitle,
			List<ColumnModel> tableColumns) {
		// Each title map's first entry is an index and its heading. A heading "Name" at index "0"
		// that matches a column user_name with comment "name" gives {"0!@user_name" =
		// "Name------name"}. The key uses the same '!@' format that doExcelDataCheckupAction
		// parses, and a heading matching several comments yields several pairs.
		int excelIndex;
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> tempPairMap = null;
		for (excelIndex = 0; excelTitle != null && excelIndex < excelTitle.size(); excelIndex++) {
			HashMap<String, String> excelColumnMap = excelTitle.get(excelIndex);
			Iterator<Map.Entry<String, String>> iterator = excelColumnMap.entrySet().iterator();
			Map.Entry<String, String> entry = (iterator.hasNext()) ? iterator.next() : null;
			String excelColumnIndex = null;
			String excelColumnName = null;
			if (entry != null) {
				excelColumnIndex = entry.getKey();
				excelColumnName = entry.getValue();
				if (excelColumnIndex != null && excelColumnName != null) {
					for (ColumnModel cModel : tableColumns) {
						if (excelColumnName.equalsIgnoreCase(cModel.getComments())) {
							tempPairMap = new HashMap<String, String>();
							tempPairMap.put(excelColumnIndex + "!@"+ cModel.getName(), excelColumnName+ "------" + cModel.getComments());
							result.add(tempPairMap);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
	 * <tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">简要描述</td>
	 * <td class="bus_pad_td_body">根据bean名称从Spring容器中获取bean的实例</td>
	 * </tr>
	 * 
	 * 
	 * 
	 * <tr>
	 * <td class="bus_td_desc" align="right">相关变量／参数</td>
	 * <td class="bus_pad_td_body">&nbsp; session HttpSession<br>
	 * &nbsp; springBeanId Spring容器中配置的bean的id名称</td>
	 * </tr>
	 * </table>
	 * 
	 * @param session
	 * @param springBeanId
	 * @return
	 */
	private Object getInstanceFromSpringContainer(HttpSession session,String springBeanId) {
		// Looks up the root web application context from the servlet context.
		// ApplicationContext.getBean throws when no bean has the given id.
		ApplicationContext ctx = WebApplicationContextUtils.getWebApplicationContext(session.getServletContext());
		return ctx.getBean(springBeanId);
	}

	/**
	 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
	 * <tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">简要描述</td>
	 * <td class="bus_pad_td_body">获取Excel表中列的对应信息</td>
	 * </tr>
	 * 
	 * 
	 * 
	 * <tr>
	 * <td class="bus_td_desc" align="right">相关变量／参数</td>
	 * <td class="bus_pad_td_body">&nbsp; session HttpSession,用于从中获取Spring容器中配置的bean<br>
	 * &nbsp; paramMap 从处理Excel导入数据的参数列表中可以获取表的名称
	 * <p>
	 * &nbsp;NOTE paramMap中应该包含'table'
	 * </p>
	 * <p>
	 * &nbsp;NOTE 同时包含'serviceSpringBeanId'与'getTableColumnMethod'时,由该bean的方法获取表字段,
	 * 否则从表定义中获取
	 * </p>
	 * </td>
	 * </tr>
	 * </table>
	 * 
	 * @param session
	 * @param paramMap
	 * @return 表的字段列表
	 */
	private List<ColumnModel> getExcelTableColumns(HttpSession session,
			HashMap<String, String> paramMap) {
		// Column lookup has an order of precedence. First comes the configured bean method, called
		// with (table, user), when both getTableColumnMethod and serviceSpringBeanId are set. Then
		// the DatabaseTables cache, then the databaseTableManipulateImpl bean.
		List<ColumnModel> tableColumns = null;
		String tableName = paramMap.get("table");
		String getTableColumnMethod = paramMap.get("getTableColumnMethod");
		String serviceSpringBeanId = paramMap.get("serviceSpringBeanId");
		User user = (User) session.getAttribute("user");
		if (!StringUtil.isNull(getTableColumnMethod) && !StringUtil.isNull(serviceSpringBeanId)) {
			DatabaseTableManipulateImpl databaseManipulate = (DatabaseTableManipulateImpl) getInstanceFromSpringContainer(session,"databaseTableManipulateImpl");
			databaseManipulate.getExcelTableColumns(tableName);

			DatabaseManipulate dm = (DatabaseManipulate) getInstanceFromSpringContainer(session,serviceSpringBeanId);
			try {
				// The method is invoked only if ClassUtil reports it exists on the bean's class;
				// otherwise tableColumns stays null and the fallback below applies.
				if (ClassUtil.isMethodExists(dm.getClass(),getTableColumnMethod)) {
					tableColumns = (List<ColumnModel>) MethodUtils.invokeMethod(dm,getTableColumnMethod, new Object[] { tableName, user });
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		// Also reached when the bean method returned null or failed by reflection.
		if (tableColumns == null) {
			TableModel tModel = DatabaseTables.getTable(tableName);
			if (tModel == null) {
				DatabaseTableManipulateImpl databaseManipulate = (DatabaseTableManipulateImpl) getInstanceFromSpringContainer(session, "databaseTableManipulateImpl");
				tableColumns = databaseManipulate.getExcelTableColumns(tableName);
			} else {
				tableColumns = tModel.getColumns();
			}
		}
		return tableColumns;
	}

	/**
	 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
	 * <tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">简要描述</td>
	 * <td class="bus_pad_td_body">获取表字段特殊属性</td>
	 * </tr>
	 * 
	 * 
	 * 
	 * <tr>
	 * <td class="bus_td_desc" align="right">相关变量／参数</td>
	 * <td class="bus_pad_td_body">&nbsp; session HttpSession<br>
	 * &nbsp; tableName 表名,yhlb用户类别</td>
	 * </tr>
	 * </table>
	 * 
	 * @param session
	 * @param tableName
	 * @param yhlb
	 * @return
	 */
	public List<HashMap<String, String>> getTableFields(HttpSession session,
			String tableName, String yhlb) {
		// Delegates to getSpecialFields; exportData2Excel reads the COLUMN_NAME entry of each
		// returned map.
		List<HashMap<String, String>> tableFields = null;
		DatabaseTableManipulateImpl databaseManipulate = (DatabaseTableManipulateImpl) getInstanceFromSpringContainer(
				session, "databaseTableManipulateImpl");
		tableFields = databaseManipulate.getSpecialFields(tableName, yhlb);
		return tableFields;
	}

	/**
	 * <table border="0" cellspacing="1" cellpadding="2" width="100%">
	 * <tr>
	 * <tr>
	 * <td class="bus_td_desc" align="right">简要描述</td>
	 * <td class="bus_pad_td_body">从请求参数中获取相关参数,存放到参数Map中</td>
	 * </tr>
	 * 
	 * 
	 * 
	 * <tr>
	 * <td class="bus_td_desc" align="right">相关变量／参数</td>
	 * <td class="bus_pad_td_body">&nbsp;req 请求<br>
	 * &nbsp;paramMap 存放相关参数属性的Map<br>
	 * </tr>
	 * </table>
	 * 
	 * @param req
	 * @param paramMap
	 * @return 请求中没有id参数时返回false
	 */
	private boolean getRequestParams(HttpServletRequest req,HashMap<String, String> paramMap) {
		// The id is AES-decrypted, split on "&&", then each part is split on "=". For example,
		// "table=t1&&method=insertRows" gives {table=t1, method=insertRows}. A part whose split
		// does not give exactly two pieces, such as "a=" or "a=b=c", is dropped, and later
		// duplicates overwrite earlier ones.
		String id = req.getParameter("id");
		if (id == null) {
			return false;
		}
		String decryptedId = Encrypt.AESDecryptMode(id);
		String[] requestedParams = decryptedId.split("&&");
		for (String paramPair : requestedParams) {
			String[] param = paramPair.split("=");
			if (param != null && param.length == 2) {
				paramMap.put(param[0], param[1]);
			}
		}
		return true;
	}

	/**
	 * 将上传的文件保存为临时文件
	 * 
	 * @param tempFileName
	 * @param tempFilePath
	 * @param fileItem
	 * @return
	 * @throws IOException
	 */
	private boolean saveTempFile(String tempFileName, String tempFilePath,
			FileItem fileItem) throws IOException {
		// Writes to folder plus name. Disk-backed items are streamed in 1 KB chunks, while
		// in-memory items are written from get(). Open and write failures are printed and return
		// false, but an IOException while closing propagates to the caller.
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			fos = new FileOutputStream(tempFilePath + tempFileName);

			if (!fileItem.isInMemory()) {

				is = fileItem.getInputStream();
				byte[] b = new byte[1024];
				int length;
				// read returns -1 at end of stream, which ends the loop.
				while ((length = is.read(b)) > 0) {
					fos.write(b, 0, length);
				}
			} else {
				fos.write(fileItem.get());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		return true;
	}


	/**
	 * Copies a file already parsed by the Struts wrapper into the temp folder under the generated
	 * name, using the same chunked copy and failure handling as the FileItem overload.
	 */
	private boolean saveTempFile(String tempFileName, String tempFilePath,
			File file) throws IOException {
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			fos = new FileOutputStream(tempFilePath + tempFileName);

			is = new FileInputStream(file);
			byte[] b = new byte[1024];
			int length;
			while ((length = is.read(b)) > 0) {
				fos.write(b, 0, length);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		return true;
	}

	/**
	 * 导出违反验证规则的数据
	 */
	private void exportViolateData(OutputStream out, String excelTempFile,
			HashMap<Integer, String> pair, List<HashMap<String, String>> list) {
		// Re-reads the title row of the uploaded file to rebuild the headings. The output starts
		// with a problem column keyed "reason", followed by each paired column. For example, pair
		// {0=NAME} and title {"0"="Name"} give columns ["reason","name"] and headings for the
		// problem column and "Name".
		WritableWorkbook wwb = null;
		try {
			List<HashMap<String, String>> title = ExcelUtil.readExcelTitle(ExcelUtil.getWorkbook(excelTempFile).getSheet(0));

			List<String> columns = new ArrayList<String>();
			List<String> genTitle = new ArrayList<String>();
			wwb = ExcelUtil.createWWB(out);
			genTitle.add("问题");
			columns.add("reason");
			for (HashMap<String, String> oneTitle : title) {
				String key = oneTitle.keySet().iterator().next();
				// Title keys must be numeric strings, since they are parsed to match the Integer
				// keys of pair.
				if (pair.keySet().contains(Integer.parseInt(key))) {
					String targetColumnKey = pair.get(Integer.parseInt(key));
					if (targetColumnKey == null) continue;
					columns.add(targetColumnKey.toLowerCase());
					genTitle.add(oneTitle.get(key));
				}
			}
			HashMap<String, String> titleInfoMap = new HashMap<String, String>();
			titleInfoMap.put("title", "有问题的数据");
			titleInfoMap.put("offset", "2");
			WritableSheet ws = wwb.createSheet("有问题的数据", 0);
			int offset = ExcelUtil.writeExcelTitle(ws, titleInfoMap,genTitle);
			// Each row map is read by the keys in columns, so rows need a "reason" entry and
			// lower-case table column names.
			ExcelUtil.writeExcelReportByMap(ws, offset, columns, list);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		} finally {
			// The workbook is submitted in finally whenever it was created, even after an
			// exception while building it.
			if (wwb != null)
				ExcelUtil.submitWorkBook(wwb);
		}
	}

	/**
	 * 获取请求的内容对象
	 * 
	 * @param req
	 * @return
	 */
	private RequestContext createRequestContext(
			final HttpServletRequest req) {
		// Adapts the servlet request to the RequestContext that ServletFileUpload.parseRequest
		// reads encoding, type, length and body from.
		return new RequestContext() {
			public String getCharacterEncoding() {
				return req.getCharacterEncoding();
			}

			public String getContentType() {
				return req.getContentType();
			}

			public int getContentLength() {
				return req.getContentLength();
			}

			public InputStream getInputStream() throws IOException {
				return req.getInputStream();
			}
		};

	}

	/**
	 * Returns the text after the last '/' or '\\'. For example, "x/y\\a.xls" gives "a.xls", and a
	 * name without separators is returned whole because the index is -1.
	 */
	private static String baseFileName(String fileName) {
		if (fileName == null) {
			return null;
		}
		int index = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		return fileName.substring(index + 1);
	}

	/**
	 * Only the .xls suffix is accepted, compared case-insensitively, so "A.XLS" passes and ".xlsx"
	 * is rejected.
	 */
	private static boolean isExcelFileName(String fileName) {
		return fileName != null && fileName.toLowerCase().endsWith(".xls");
	}

	/**
	 * True as soon as any element is non-null; an empty array gives false.
	 */
	private static boolean isNonEmpty(Object[] objArray) {
		boolean result = false;
		for (int index = 0; index < objArray.length; index++) {
			if (result)
				break;
			if (objArray[index] != null) {
				result = true;
			}
		}
		return result;
	}
	public static void main(String...strings){
		String chinese = "事实上";
		try {
			System.out.println(new String(chinese.getBytes("gbk"),"gbk"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
