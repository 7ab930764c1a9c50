/*
 * Routes Excel import and export requests to a fresh ExcelDataManiDispatcher, choosing the action
 * from whether the request is multipart and from its method parameter. Page paths come from init
 * parameters read once in init and are passed to the dispatcher actions that show a page. GET is
 * handled exactly as POST. Nothing is shared between requests apart from these page paths.
 */
package com.belsario.web.servlet.excel;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class DataManiServlet extends HttpServlet {

	private static final long serialVersionUID = 1583626009246010231L;
	/**
	 * Each page path is the init parameter of the same name, or null when that parameter is
	 * missing.
	 */
	private String excelFileUploadPage = null;
	private String fieldPairPage = null;
	private String excelViolateDataPage = null;
	private String excelFieldsPage = null;

	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		doPost(req, resp);
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// isMultipartContent is true only for POST requests with a multipart content type, and
		// this check wins over any method parameter.
		boolean isUploadRequest = ServletFileUpload.isMultipartContent(req);
		// method is compared ignoring case, so method=EXPORT counts as export. An absent or
		// unknown method falls through to the upload page at the end.
		boolean doCleanUp = req.getParameter("method") != null
				&& "cleanUpTempProperties".equalsIgnoreCase(req
						.getParameter("method"));
		boolean doCheck = req.getParameter("method") != null
				&& "check".equalsIgnoreCase(req.getParameter("method"));
		boolean doExport = req.getParameter("method") != null
				&& "export".equalsIgnoreCase(req.getParameter("method"));
		boolean doExportTemplate = req.getParameter("method") != null
				&& "exportTemplate".equalsIgnoreCase(req.getParameter("method"));

		ExcelDataManiDispatcher dispatcher = new ExcelDataManiDispatcher();

		if (isUploadRequest) {
			dispatcher.fieldsPairPageAction(req, resp, getFieldPairPage());
		} else if (doExportTemplate) {
			dispatcher.exportExcelTemplate(req, resp);
		} else if (doCheck) {
			dispatcher.doExcelDataCheckupAction(req, resp,
					getExcelViolateDataPage());
		} else if (doExport && req.getParameter("setFields") != null
				&& Boolean.parseBoolean(req.getParameter("setFields"))) {
			// Boolean.parseBoolean accepts only "true" in any case: setFields=TRUE reaches this
			// action, while setFields=yes goes to the plain export below.
			dispatcher.doSetExportFieldsAction(req, resp, getExcelFieldsPage());
		} else if (doExport) {
			dispatcher.doExportDataAction(req, resp);
		} else if (doCleanUp) {
			dispatcher.doCleanUpTempProperties(req, resp);
		} else {
			dispatcher.excelFileUploadPageAction(req, resp,
					getExcelFileUploadPage());
		}
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		// super.init(config) stores the config, so getServletConfig and the GenericServlet helpers
		// work later.
		super.init(config);
		setExcelFileUploadPage(config.getInitParameter("excelFileUploadPage"));
		setFieldPairPage(config.getInitParameter("fieldPairPage"));
		setExcelViolateDataPage(config.getInitParameter("excelViolateDataPage"));
		setExcelFieldsPage(config.getInitParameter("excelFieldsPage"));
	}

	public String getExcelFileUploadPage() {
		return excelFileUploadPage;
	}

	public void setExcelFileUploadPage(String excelFileUploadPage) {
		this.excelFileUploadPage = excelFileUploadPage;
	}

	public String getFieldPairPage() {
		return fieldPairPage;
	}

	public void setFieldPairPage(String fieldPairPage) {
		this.fieldPairPage = fieldPairPage;
	}

	public String getExcelViolateDataPage() {
		return excelViolateDataPage;
	}

	public void setExcelViolateDataPage(String excelViolateDataPage) {
		this.excelViolateDataPage = excelViolateDataPage;
	}

	public String getExcelFieldsPage() {
		return excelFieldsPage;
	}

	public void setExcelFieldsPage(String excelFieldsPage) {
		this.excelFieldsPage = excelFieldsPage;
	}

}
