/*
 * Test action for FrameworkPackageTest. It fills its ActionModel and query model, records the page
 * index and page size it saw, and puts twelve rows on the value stack for PaginationUtil to cut
 * one page from. It returns success in every case.
 */
package com.belsario.interceptor;

import com.belsario.base.ActionBase;
import com.belsario.base.ActionModel;
import com.belsario.base.QueryModel;
import com.belsario.views.pagination.PaginationUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.List;

/** A business action as the framework expects one: ModelDriven on an ActionModel, extending ActionBase. */
public class StudentListAction extends ActionBase implements ModelDriven<ActionModel> {

	private static final long serialVersionUID = 1L;

	public static class StudentQuery extends QueryModel {
		private String xh;
		private String xm;
		private String bjDm;

		public String getBjDm() {
			return bjDm;
		}

		public void setBjDm(String bjDm) {
			this.bjDm = bjDm;
		}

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
	}

	StudentQuery query = new StudentQuery();
	int pageIndexSeen;
	int itemsPerPageSeen;
	String bj;

	public void setBj(String bj) {
		this.bj = bj;
	}

	public StudentListAction() {
		// getModel() hands this instance to the interceptors, so it has to exist before execute
		// runs.
		am = new ActionModel();
	}

	public ActionModel getModel() {
		return am;
	}

	public String execute() {
		// The recorded values are read only after these init calls, so they show what the request
		// delivered into the models.
		initModel(am, ActionModel.class);
		initQueryModel(query);
		pageIndexSeen = am.getPageIndex();
		itemsPerPageSeen = am.getPaginationModel().get_itemsPerPage();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 12; i++) {
			rows.add("row" + i);
		}
		getValueStack().set(TBODY_DATA, rows);
		// Cuts the page given by the model's pageIndex and pagination model out of the TBODY_DATA
		// rows on the stack.
		new PaginationUtil<String>().paginate(getValueStack(), TBODY_DATA, am.getPageIndex(), am.getPaginationModel());
		// reset=false is the test's signal to set ACTION_MODEL_INIT_NULL to false, which keeps the
		// model from being reset before the result.
		if ("false".equals(getRequest().getParameter("reset"))) {
			getValueStack().set(ACTION_MODEL_INIT_NULL, Boolean.FALSE);
		}
		return SUCCESS;
	}
}
