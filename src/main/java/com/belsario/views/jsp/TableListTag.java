/*
 * JSP tag that renders a table through TableListTagUtil: undeclared attributes collect into a
 * TagAttributesModel, and at the end tag the header rows, body rows and any pagination model are
 * read from the value stack and written to the page, after which the attribute model is replaced.
 */
package com.belsario.views.jsp;

import com.belsario.base.ActionBase;
import com.belsario.base.ActionModel;
import com.belsario.components.TableListComponent;
import com.belsario.views.models.TagAttributesModel;
import com.belsario.views.utils.TableListTagUtil;
import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts2.components.Component;
import org.apache.struts2.util.MakeIterator;
import org.apache.struts2.views.jsp.ComponentTagSupport;

/**
 * 
 * description：tableList标签，属性即TagAttributesModel的各个属性；
 * 表头取值栈中的theaddata，表体取subtbodydata(分页后的数据)或tbodydata，分页模型取actionModel的paginationModel
 *
 */
public class TableListTag extends ComponentTagSupport implements DynamicAttributes {

	private static final long serialVersionUID = 1L;
	private TagAttributesModel tagModel = new TagAttributesModel();

	public Component getBean(ValueStack stack, HttpServletRequest req, HttpServletResponse res) {
		return new TableListComponent(stack);
	}

	public void setDynamicAttribute(String uri, String localName, Object value) throws JspException {
		try {
			// The attribute's local name must match a TagAttributesModel property; a BeanUtils
			// failure is rethrown as JspException.
			BeanUtils.setProperty(tagModel, localName, value);
		} catch (Exception e) {
			throw new JspException(e);
		}
	}

	public int doEndTag() throws JspException {
		ValueStack stack = getStack();
		TableListTagUtil util = new TableListTagUtil();
		util.setTagModel(tagModel);
		Object actionModel = stack.findValue(ActionBase.ACTION_MODEL);
		if (actionModel instanceof ActionModel) {
			util.setPaginationModel(((ActionModel) actionModel).getPaginationModel());
		}
		// The paged body is preferred; the full body is used only when no paged body is on the
		// stack.
		Object body = stack.findValue(ActionBase.TBODY_SUB_DATA);
		try {
			util.formatJspTable(pageContext.getOut(), iterator(stack.findValue(ActionBase.THEAD_DATA)),
					iterator(body != null ? body : stack.findValue(ActionBase.TBODY_DATA)));
		} catch (IOException e) {
			throw new JspException(e);
		}
		// Containers may reuse pooled tag instances, so a fresh model stops one use's attributes
		// from reaching the next.
		tagModel = new TagAttributesModel();
		return super.doEndTag();
	}

	private static Iterator iterator(Object value) {
		// Null becomes an empty list, so formatJspTable always receives an iterator.
		return MakeIterator.convert(value != null ? value : Collections.EMPTY_LIST);
	}
}
