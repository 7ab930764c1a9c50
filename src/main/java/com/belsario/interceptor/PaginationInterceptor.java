/*
 * Prepares the ActionModel kept under "actionModel" on the value stack before each action. It
 * takes the model from the stack, otherwise one saved in the session, otherwise a new one. When no
 * session model was taken, request parameters are written into the model. The model is then set on
 * the stack, a session copy that was used is removed, and a request with a tabsNum parameter saves
 * the model in the session for the next request.
 */
package com.belsario.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;
import com.opensymphony.xwork2.util.ValueStack;
import com.belsario.base.ActionModel;
import com.belsario.utils.ClassUtil;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;

/**
 * 分页拦截器
 * <p>
 * Title: 分页拦截器
 * </p>
 */
public class PaginationInterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = 1L;

	private String className;

	@SuppressWarnings({ "unchecked" })
	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		ValueStack vs = invocation.getStack();
		HttpSession session = ServletActionContext.getRequest().getSession();
		ActionModel am = (ActionModel) vs.findValue("actionModel",
				ActionModel.class);
		boolean resetValueStackModel = true;
		boolean cleanUpRequestPagiModel = false;
		// The session model is used only when the stack has none. Taking it sets
		// cleanUpRequestPagiModel, which skips parameter parsing so the saved paging state is
		// reused unchanged.
		if (am == null) {
			am = (ActionModel) session
			.getAttribute("actionModel");
            if (am == null) {
                am = new ActionModel();
            } else { // 上一次请求是tab，而下一次请求是表格的重新查询
                cleanUpRequestPagiModel = true;
            }
        }
		boolean isTabsExist=false;
		
		if (!cleanUpRequestPagiModel) {
			Map<String, Object> params = invocation.getInvocationContext()
					.getParameters();
			Set<String> keySet = params.keySet();
			// 从请求参数中读取分页相关的值
			for (String key : keySet) {

			    // The match ignores case, and once true the flag stays true for the rest of the
			    // loop.
			    isTabsExist=isTabsExist||"tabsNum".equalsIgnoreCase(key);
				if (key.startsWith("setPagination")) {
					Object rawValue = params.get(key);
					String value = getParamValue(rawValue);
					// The name keeps its underscore: for example, setPagination_pageSize yields
					// "_pageSize", which ClassUtil.setFieldValue receives as it is.
					String fieldName = key.substring(key.indexOf("_"));
					if (value != null) {
						ClassUtil.setFieldValue(am.getPaginationModel(),
								fieldName, value);
					}
				} else if (key.equalsIgnoreCase("pageIndex")) {
					Object rawValue = params.get(key);
					String pageIndex = getParamValue(rawValue);
					// Whitespace is stripped first and an empty value becomes 0, so " 3 " gives 3
					// and "" gives 0. A non-numeric value makes parseInt throw
					// NumberFormatException, and a negative number leaves the earlier index in
					// place.
					int pi = Integer
							.parseInt("".equalsIgnoreCase(pageIndex.replaceAll(
									"\\s*", "")) ? "0" : pageIndex.replaceAll(
									"\\s*", ""));
					if (pageIndex != null && pi >= 0) {
						am.setPageIndex(pi);
					}
				}
			}
		} 
		if (resetValueStackModel) {
            // The stack is always set, so the action finds the model under "actionModel" whether
            // it came from the stack, the session or the constructor.
            vs.set("actionModel", am);
            if (cleanUpRequestPagiModel) {
                // A session model is used for one request only. It is removed here, and because
                // parsing was skipped, isTabsExist is still false, so it is not saved again.
                session.removeAttribute("actionModel");
            }
            if(isTabsExist){
            	session.setAttribute("actionModel", am);
            }
        }
		
		return invocation.invoke();
	}

	/**
	 * 类型转换
	 * 
	 * @param value
	 * @return
	 */
	protected String getParamValue(Object value) {
		// Returns a String unchanged and the first element of an array, such as a servlet String[]
		// parameter. A null value throws NullPointerException at getClass, and an empty array
		// throws at Array.get.
		if (value instanceof String)
			return (String) value;
		else if (value.getClass().isArray())
			return (String) Array.get(value, 0);
		return (String) value;

	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

}
