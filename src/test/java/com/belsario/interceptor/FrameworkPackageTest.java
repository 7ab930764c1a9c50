/*
 * Drives /students/list.action through the interceptor stack configured in struts-test.xml. It
 * then checks what StudentListAction saw, and what the interceptors left in the session, on the
 * value stack and in the operation log. proxy() attaches a SessionMap over the mock request, so
 * interceptor session writes can be read back through request.getSession(). run() executes the
 * proxy and insists on the success result. Where state carried over in the session matters, a test
 * runs twice on the same mock request.
 */
package com.belsario.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.belsario.base.ActionModel;
import com.belsario.system.SystemInit;
import com.belsario.system.User;
import com.opensymphony.xwork2.ActionProxy;

import java.io.StringWriter;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.apache.struts2.StrutsJUnit4TestCase;
import org.apache.struts2.dispatcher.SessionMap;
import org.junit.Test;

/**
 * The framework's interceptors and ActionBase, run by Struts over a business package that extends
 * struts.xml's belsario-default package.
 */
public class FrameworkPackageTest extends StrutsJUnit4TestCase<StudentListAction> {

	/**
	 * Names struts-test.xml as the configuration Struts loads for these tests, which declares the
	 * students package used below.
	 */
	protected String getConfigPath() {
		return "struts-test.xml";
	}

	/** The proxy of the next request, with the session map that Struts' dispatcher gives a real one. */
	private ActionProxy proxy() {
		ActionProxy proxy = getActionProxy("/students/list.action");
		// Without this the invocation's session would not be backed by the mock request's
		// HttpSession, so attributes the interceptors store, such as actionModel, could not be
		// read back through request.getSession().
		proxy.getInvocation().getInvocationContext().setSession(new SessionMap(request));
		return proxy;
	}

	private ActionProxy run() throws Exception {
		ActionProxy proxy = proxy();
		// Any result other than success fails here, so callers only ever inspect a completed
		// invocation.
		assertEquals("success", proxy.execute());
		return proxy;
	}

	@Test
	public void paginationParametersAndQueryFieldsReachTheAction() throws Exception {
		// itemsPerPageSeen shows the setPagination_ parameter reaching the model's pagination page
		// size. With twelve rows and five per page, pageIndex 2 is the third page: rows 10 and 11.
		request.setParameter("setPagination_itemsPerPage", "5");
		request.setParameter("pageIndex", "2");
		request.setParameter("xh", "001");
		request.setParameter("xm", "张三");
		// bj is set through the action's own setter, while bjdm lands in the query model's bjDm,
		// so a lowercase parameter still fills a camel-case query field.
		request.setParameter("bj", "0501");
		request.setParameter("bjdm", "0502");
		ActionProxy proxy = run();
		StudentListAction action = (StudentListAction) proxy.getAction();
		assertEquals("0501", action.bj);
		assertEquals(5, action.itemsPerPageSeen);
		assertEquals(2, action.pageIndexSeen);
		assertEquals("001", action.query.getXh());
		assertEquals("张三", action.query.getXm());
		assertEquals("0502", action.query.getBjDm());
		// The page is read from the stack under subtbodydata, not from the full twelve-row list
		// the action set.
		List<?> page = (List<?>) proxy.getInvocation().getStack().findValue("subtbodydata");
		assertEquals(2, page.size());
		assertEquals("row10", page.get(0));
	}

	@Test
	public void anActionOutsideTheFrameworkStackRunsWithItsOwnModel() throws Exception {
		// This action runs outside the framework stack, so its fresh ActionModel is untouched and
		// the page index it sees is 0.
		ActionProxy proxy = getActionProxy("/students/plain.action");
		assertEquals("success", proxy.execute());
		assertEquals(0, ((StudentListAction) proxy.getAction()).pageIndexSeen);
	}

	@Test
	public void aTabsRequestKeepsThePagingForTheNextRequestOnly() throws Exception {
		request.setParameter("setPagination_itemsPerPage", "7");
		// tabsNum makes the run leave the action model in the session under actionModel.
		request.setParameter("tabsNum", "1");
		run();
		assertEquals(7, ((ActionModel) request.getSession().getAttribute("actionModel")).getPaginationModel().get_itemsPerPage());

		// On the next request the stored model wins over the new page size of 9, and it is gone
		// from the session once used.
		request.removeAllParameters();
		request.setParameter("setPagination_itemsPerPage", "9");
		assertEquals(7, ((StudentListAction) run().getAction()).itemsPerPageSeen);
		assertNull(request.getSession().getAttribute("actionModel"));
	}

	@Test
	public void theModelLeavesTheStackAndIsResetBeforeTheResultUnlessTheActionSaysNo() throws Exception {
		request.setParameter("pageIndex", "1");
		ActionProxy proxy = run();
		ActionModel model = ((StudentListAction) proxy.getAction()).getModel();
		// After the run the model is off the value stack root, and its pageIndex is back at 0
		// although the request set 1.
		assertFalse(proxy.getInvocation().getStack().getRoot().contains(model));
		assertEquals(0, model.getPageIndex());

		// pageIndex=1 is still on the reused request; reset=false makes the action set
		// ACTION_MODEL_INIT_NULL to false, so the model keeps 1.
		request.setParameter("reset", "false");
		proxy = run();
		model = ((StudentListAction) proxy.getAction()).getModel();
		assertFalse(proxy.getInvocation().getStack().getRoot().contains(model));
		assertEquals(1, model.getPageIndex());
	}

	@Test
	public void theSessionUsersPropertiesGoToTheOperationLogBeforeTheAction() throws Exception {
		// The user is stored in the session under SystemInit.USER before the run, so its
		// properties are available to be logged.
		User user = new User();
		user.setUserId("admin");
		user.setUserName("管理员");
		request.getSession().setAttribute(SystemInit.USER, user);
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), log);
		// A bare %m%n layout makes the captured operation log comparable as one plain string.
		Logger.getLogger("operation").addAppender(appender);
		try {
			run();
		} finally {
			// Removing the appender in finally keeps it from collecting lines from later tests,
			// even when the run fails.
			Logger.getLogger("operation").removeAppender(appender);
		}
		// The expected line is the separator text as logged, followed by each user property set
		// above with its value in braces.
		assertEquals("logline.separator{userId:admin,userName:管理员}", log.toString().trim());
	}
}
