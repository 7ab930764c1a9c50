/*
 * Renders an HTML table into a JSP writer from a tag attribute model, an iterator of column titles
 * and an iterator of row values. formatJspTable writes the table opening tag first, then
 * writeInTableHead builds one TableColumnModel per title into titleList, then writeInTableBody
 * lays out every row by walking that same titleList, so the head has to be written before the body
 * on the same instance. Each row may be a Map, List, Object array or Model, and each column's role
 * (checkbox, detail link, editable text input, hidden) decides its cell markup. Tag attributes are
 * copied from the shared tagModel into tag-specific models with BeanUtils, and optional pagination
 * data is written after the table as a script and hidden inputs.
 */
package com.belsario.views.utils;

import com.belsario.utils.ClassUtil;
import com.belsario.utils.StringUtil;
import com.belsario.views.models.Model;
import com.belsario.views.models.TBodyTagAttributesModel;
import com.belsario.views.models.THeadTagAttributesModel;
import com.belsario.views.models.TRAttributesModel;
import com.belsario.views.models.TableColumnModel;
import com.belsario.views.models.TableTagAttributesModel;
import com.belsario.views.models.TagAttributesModel;
import com.belsario.views.pagination.PaginationModel;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspWriter;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;

public class TableListTagUtil {
	
		

	/**
	 * Source of the attributes for every tag; each format and write method copies it into its own
	 * model, so it must be set before formatJspTable is called.
	 */
	private TagAttributesModel tagModel;
	/**
	 * When non-null, formatJspTable appends the pagination script and hidden inputs after the
	 * closing table tag.
	 */
	private PaginationModel paginationModel = null;
	/**
	 * Filled by writeInTableHead with one entry per title, in iterator order, and read by every
	 * parse4 method to lay out cells. Nothing in this class clears it, so each call of
	 * writeInTableHead adds to the columns already held.
	 */
	private ArrayList<TableColumnModel> titleList = new ArrayList<TableColumnModel>();
	/**
	 * Set by formatTableAttributes and read by the thead and tbody formatting to derive their ids;
	 * formatTrAttributes later overwrites it with each row id.
	 */
	private String tableId;
	private String tableName;
	
	/**
	 * 格式化jsp页面表格
	 * @param out		页面标签流
	 * @param titleIterator	表标题迭代器
	 * @param bodyIterator	表体迭代器
	 * @return
	 * @throws IOException
	 */
	public boolean formatJspTable(JspWriter out,Iterator titleIterator,Iterator bodyIterator) throws IOException{
		boolean result=true;
		try {
			// The table opening must be built first because it sets tableId and tableName, which
			// the thead and tbody ids are derived from.
			out.append("\n"+formatTableAttributes());
			// The head must come before the body because it fills titleList, which gives the body
			// its columns.
			writeInTableHead(out, titleIterator);
			writeInTableBody(out, bodyIterator);
			out.append("\n</table>");
			if(getPaginationModel() != null){
				appendPaginationJspParameters(out);
			}
		} catch (IOException e) {
			// The IOException is passed on unchanged, so whenever this method returns, the result
			// is true.
			throw e;
		}
		return result;
	}
	
	/**
	 * 格式化&lt;table&gt;标签属性
	 * @return
	 */
	protected String formatTableAttributes(){
		StringBuffer result=new StringBuffer("\n");
		TableTagAttributesModel attrModel=new TableTagAttributesModel();
		try {
			// Copies the matching properties from the shared tag model; if reflection fails, the
			// stack trace is printed and the result is only what was appended before the failure.
			BeanUtils.copyProperties(attrModel, getTagModel());
			result.append("<table ");
			//设置表id和name
			String _tempTableId=attrModel.getId()!=null?attrModel.getId():"_table_"+System.currentTimeMillis();
			String _tempTableName=attrModel.getName()!=null?attrModel.getName():_tempTableId;
			setTableId(_tempTableId);
			setTableName(_tempTableName);
			// The id and name attributes are written only when they were given explicitly; a
			// generated fallback such as "_table_" plus the current milliseconds is kept only in
			// the fields, for the child tags.
			result.append(attrModel.getId() !=null?"id=\""+_tempTableId+"\"":"");
			result.append(attrModel.getName() !=null?"name=\""+_tempTableName+"\"":"");
			
			//设置默认属性
			ArrayList<String> excepAttrsNameList=new ArrayList<String>();
			String _default_string=attrModel.getTableDefaultAttributes();
			// A default string such as "{border:1;cellpadding:0}" becomes
			// ["border:1","cellpadding:0"], which appendDefaultAttributes writes as " border=1
			// cellpadding=0 ".
			String[] _defaultAttrArray=parseAttributes(_default_string);
			appendDefaultAttributes(result, _defaultAttrArray);
			// The names are matched case-insensitively in appendOtherAttributes, and they keep
			// these two fields out of the generated attributes.
			excepAttrsNameList.add("tableDefaultAttributes");
			excepAttrsNameList.add("comp");
			//添加其他属性
			appendOtherAttributes(result, attrModel, excepAttrsNameList.toArray(new String[0]));
			
			result.append(">");
		} catch (IllegalAccessException e) {
			
			e.printStackTrace();
		} catch (InvocationTargetException e) {
		
			e.printStackTrace();
		}
		return result.toString();
	}
	
	/**
	 * 格式化&lt;thead&gt;标签属性
	 * @return
	 */
	protected String formatTheadAttributes(THeadTagAttributesModel attrModel){
		StringBuffer result=new StringBuffer("\n");
		result.append("<thead ");
		//设置thead的id和name
		String _tempId=getTableId()!=null?getTableId()+"_thead":"_table_thead_"+System.currentTimeMillis();
		String _tempName=getTableName()!=null?getTableName()+"_thead":_tempId;
		result.append(attrModel.getId()!=null?"id=\""+_tempId+"\"":"");
		result.append(attrModel.getName()!=null?"name=\""+_tempName+"\"":"");
		ArrayList<String> excepAttrsNameList=new ArrayList<String>();
		String _default_string=attrModel.getTheadDefaultAttributes();
		String[] _defaultAttrArray=parseAttributes(_default_string);
		appendDefaultAttributes(result, _defaultAttrArray);
		// The column-list settings configure cells rather than the tag, so they are excluded from
		// the attribute output.
		excepAttrsNameList.add("theadDefaultAttributes");
		excepAttrsNameList.add("checkboxCol");
		excepAttrsNameList.add("detailInfoCol");
		excepAttrsNameList.add("modifiedCols");
		//添加其他属性
		appendOtherAttributes(result, attrModel, excepAttrsNameList.toArray(new String[0]));
		result.append(">");
		return result.toString();
	}
	
	/**
	 * 格式化&lt;tbody&gt;标签属性
	 * @return
	 */
	protected String formatTbodyAttributes(TBodyTagAttributesModel attrModel){
		StringBuffer result=new StringBuffer("\n");
		result.append("<tbody ");
		//设置tbody的id和name
		String _tempId=getTableId()!=null?getTableId()+"_tbody":"_table_tbody_"+System.currentTimeMillis();
		String _tempName=getTableName()!=null?getTableName()+"_tbody":_tempId;
		result.append(attrModel.getId()!=null?"id=\""+_tempId+"\"":"");
		result.append(attrModel.getName()!=null?"name=\""+_tempName+"\"":"");
		// Writes the derived id back into the model so that writeInTableBody can build row ids
		// from it, such as "orders_tbody_tr_0".
		attrModel.setId(_tempId);
		attrModel.setName(_tempName);
		ArrayList<String> excepAttrsNameList=new ArrayList<String>();
		String _default_string=attrModel.getTbodyDefaultAttributes();
		String[] _defaultAttrArray=parseAttributes(_default_string);
		appendDefaultAttributes(result, _defaultAttrArray);
		excepAttrsNameList.add("tbodyDefaultAttributes");
		excepAttrsNameList.add("checkboxCol");
		excepAttrsNameList.add("detailInfoCol");
		excepAttrsNameList.add("modifiedCols");
		//添加其他属性
		appendOtherAttributes(result, attrModel, excepAttrsNameList.toArray(new String[0]));
		result.append(">");
		return result.toString();
	}
		
	protected boolean writeInTableHead(JspWriter out,Iterator titleIterator) throws IOException{
		boolean result=true;
		THeadTagAttributesModel attrModel=new THeadTagAttributesModel();
		try {
			// If copying fails, the stack trace is printed and the head is built from an uncopied
			// model.
			BeanUtils.copyProperties(attrModel, getTagModel());
		} catch (IllegalAccessException e1) {			
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {			
			e1.printStackTrace();
		}
		StringBuffer sb=new StringBuffer();
		sb.append("\n"+formatTheadAttributes(attrModel));		
		//checkbox列列名
		String[] checkboxCol =parseColumns(attrModel.getCheckboxCol());		
		//详细信息列列名
		String[] detailInfoCol=parseColumns(attrModel.getDetailInfoCol());
		//只修改列
		String[] modifiedCols=parseColumns(attrModel.getModifiedCols());
		//隐藏列名
		String[] concealedCols=parseColumns(attrModel.getConcealedColumns());
		// "{price:unitPrice}" maps price to unitPrice, which renames that column's text input in
		// the body; the map is null when no pairs are given.
		HashMap<String, String> modifiedColNamesMap = parseModifiedColNames(attrModel.getModifiedColNames());
		
		Set<String> modifiedColSet = modifiedColNamesMap != null ? modifiedColNamesMap.keySet() : null; //改动列的列名
		while(titleIterator.hasNext()){
			// Each title element must be a HashMap; its first key by iteration order is the column
			// name and that key's value is the header text, for example {"price":"Unit price"}.
			HashMap<String, String> t=(HashMap<String, String>)titleIterator.next();
			String key=t.keySet().iterator().next();
			String value=t.get(key);
			TableColumnModel tcm=new TableColumnModel();
			tcm.setColName(key);
			tcm.setDetailedInfoCol(ArrayUtil.contains(detailInfoCol, key));
			tcm.setModifiedCol(ArrayUtil.contains(modifiedCols,key));	
			tcm.setCheckboxColName(attrModel.getCheckboxColName());
			tcm.setConcealed(ArrayUtil.contains(concealedCols,key));
			if(tcm.isModifiedCol() && modifiedColSet != null && modifiedColSet.contains(key)){
				tcm.setModifiedColName(modifiedColNamesMap.get(key));
			}			
			sb.append("\n");			
			// Only the first name in the checkbox list counts, and it is used only when it is
			// non-empty; it is compared to the key case-insensitively.
			if(checkboxCol != null && checkboxCol.length>0 && !"".equalsIgnoreCase(checkboxCol[0])){
				if(checkboxCol[0].equalsIgnoreCase(key)){
					//如果key等于指定的列名，则生成全选input				
					sb.append(tcm.isConcealed()?"<th style=\"display:none\"":"<th ");
				    sb.append(">");
					// The header checkbox always gets id thead_checkbox, with the column name as
					// its value.
					sb.append("\n"+"<input type=\"checkbox\" id=\"thead_checkbox\" value=\""+key+"\">");
					// This flag is what later makes the body cells of this column render as
					// checkboxes.
					tcm.setCheckboxCol(true);
					sb.append("\n</th>");
					
				}else{					
					//如果key不等于指定的列名
					sb.append(tcm.isConcealed()?"<td style=\"display:none\"":"<td ");
				    sb.append(">");
					sb.append("\n"+value);
					sb.append("\n</td>");			
				}
			}else{
				//如果没指定checkbox列的列名
				sb.append(tcm.isConcealed()?"<td style=\"display:none\"":"<td ");
			    sb.append(">");				
				sb.append("\n"+value);
				sb.append("\n</td>");			
			}
			// Every title is recorded whatever branch it took, so titleList keeps the iterator's
			// order, which parse4Array relies on.
			getTitleList().add(tcm);
		}
		sb.append("\n</thead>");
		out.append(sb);
		return result;
	}
	
	
	
	protected boolean writeInTableBody(JspWriter out,Iterator bodyIterator) throws IOException{
		boolean result=true;
		TBodyTagAttributesModel attrModel=new TBodyTagAttributesModel();
		try {
			BeanUtils.copyProperties(attrModel, getTagModel());
		} catch (IllegalAccessException e1) {			
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {			
			e1.printStackTrace();
		}
		StringBuffer sb=new StringBuffer();		
		// formatTbodyAttributes also sets attrModel's id, so it has to run before the row ids are
		// built below.
		sb.append("\n"+formatTbodyAttributes(attrModel));

		int count=0;
		while(bodyIterator.hasNext()){
		    // The post-increment numbers rows from zero: "<tbodyId>_tr_0", "<tbodyId>_tr_1", and
		    // so on.
		    String trId=attrModel.getId() + "_tr_" + (count++);
			sb.append(formatTrAttributes(trId));
			//表格内容遍历
			Object o=bodyIterator.next();
			// The order of the checks matters: Map, then List, then array, and anything else is
			// cast to Model. A primitive array passes isArray but fails the Object[] cast with a
			// ClassCastException, and so does any other non-Model type.
			if(o instanceof Map){
				Map m=(Map)o;
				parse4Map(sb, m);
			}else if(o instanceof List){
				List l=(List)o;
				parse4Array(sb, l.toArray());
			}else if(o.getClass().isArray()){
				parse4Array(sb, (Object[])o);
			}else{
				parse4Model(sb, (Model)o);
			}			
			sb.append("\n</tr>");
			
		}
		sb.append("\n</tbody>");
		out.append(sb);
		return result;
	}
	
	/**
	 * 格式化&lt;tr&gt;标签属性
	 * @param trName
	 * @return
	 */
	protected String formatTrAttributes(String trName){
		StringBuffer result=new StringBuffer("\n");
		TRAttributesModel attrModel=new TRAttributesModel();
		try {
			BeanUtils.copyProperties(attrModel, getTagModel());
			
			
			result.append("<tr ");
			//设置表id和name
			setTableId(trName);
			setTableName(trName);
			result.append(" id=\""+trName+"\" ");
			result.append(" name=\""+trName+"\" ");
			
			//设置默认属性
			ArrayList<String> excepAttrsNameList=new ArrayList<String>();
			String _default_string=attrModel.getTrDefaultAttributes();
			String[] _defaultAttrArray=parseAttributes(_default_string);
			appendDefaultAttributes(result, _defaultAttrArray);
			excepAttrsNameList.add("trDefaultAttributes");
			excepAttrsNameList.add("comp");
			//添加其他属性
			appendOtherAttributes(result, attrModel, excepAttrsNameList.toArray(new String[0]));
			
			result.append(">");
		} catch (IllegalAccessException e) {
		
			e.printStackTrace();
		} catch (InvocationTargetException e) {
		
			e.printStackTrace();
		}
		return result.toString();
	}
	
	protected void appendPaginationJspParameters(JspWriter out){
		try {
			if(getPaginationModel() != null){
				StringBuffer sb = new StringBuffer();
				sb.append("\n");
				// The two appends join to give an ordinary "<script" opening.
				sb.append("<scri");
                sb.append("pt type=\"text/javascript\">");
                sb.append(" function pagiCheckInput_record_per_page(){");
                sb.append("   var records_per_page = document.getElementById('setPagination_itemsPerPage').value;");
    			// Non-digit characters are stripped before checking. Empty input raises an alert,
    			// and a value above the record count is reset to it; for example, 50 typed with 30
    			// records becomes 30.
    			sb.append("   if(records_per_page.replace(/[^0-9]/g,'') == ''){");
    			sb.append("       alert('请输入每页显示记录数！');");
    			sb.append("   } else if(parseInt(records_per_page.replace(/[^0-9]/g,'')) > "+getPaginationModel().get_recordCount()+") {");
    			sb.append("       document.getElementById('setPagination_itemsPerPage').value = "+getPaginationModel().get_recordCount()+";");
    			sb.append("   } ");
    			sb.append(" }");
                sb.append("</script>");
				sb.append("\n");
				// Hidden inputs give page script the record count, display entries, items per page
				// and current page, found by their fixed ids.
				sb.append("<input type=\"hidden\" id=\"recordCount\" value=\"");
				sb.append(getPaginationModel().get_recordCount());
				sb.append("\"></input>");
				
				sb.append("\n");
				sb.append("<input type=\"hidden\" id=\"numDisplayEntries\" value=\"");
				sb.append(getPaginationModel().get_numDisplayEntries());
				sb.append("\"></input>");
				
				sb.append("\n");
				sb.append("<input type=\"hidden\" id=\"itemsPerPage\" value=\"");
				sb.append(getPaginationModel().get_itemsPerPage());
				sb.append("\"></input>");
				
				sb.append("\n");
				sb.append("<input type=\"hidden\" id=\"currentpage\" value=\"");
				sb.append(getPaginationModel().get_currentPage());
				sb.append("\"></input>");
				
				sb.append("\n");
				sb.append("\n<br>");
				out.append(sb);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	protected void parse4Map(StringBuffer sb,Map m) throws IOException{
		// Cells are matched to columns by exact column name, in titleList order. Each value is
		// cast to String, so a non-String value throws ClassCastException.
		for(TableColumnModel col : getTitleList()){
			sb.append(col.isConcealed()?"\n<td style=\"display:none\">":"\n<td>");
			if(col.isCheckboxCol()){	//如果是指定的checkbox列
				// The checkbox id and name use the configured checkbox column name if there is
				// one, or else the lower-cased column name.
				String colName=col.getCheckboxColName()!=null?col.getCheckboxColName():col.getColName().toLowerCase();
				sb.append("\n<input type=\"checkbox\" id=\""+colName+"\" name=\""+colName+"\" value=\""+StringUtil.changeString((String)m.get(col.getColName()))+"\">");
			}else if(col.isDetailedInfoCol()){
				// The link target comes from the row's own "href" entry, HTML-escaped.
				sb.append("\n<a  href=\""+escapeHtml(m.get("href"))+"\">");
				sb.append(StringUtil.changeString((String)m.get(col.getColName())));
				sb.append("\n</a>");
			}else if(col.isModifiedCol()){
				// An editable column uses its renamed input name if there is one, lower-cased; for
				// example, price renamed to unitPrice gives id and name "unitprice".
				String columnName=col.getModifiedColName()!=null?col.getModifiedColName():col.getColName();
				sb.append("\n"+"<input type=\"text\" id=\""+columnName.toLowerCase()+"\" "+"name=\""+columnName.toLowerCase()+"\" value=\""+StringUtil.changeString((String)m.get(col.getColName()))+"\">");
			}else{
				sb.append("\n"+StringUtil.changeString((String)m.get(col.getColName())));
			}
			sb.append("\n</td>");
		}
	}
	
	protected void parse4Array(StringBuffer sb,Object[] l) throws IOException{
		// Values are positional: element i fills the i-th title column, so an array shorter than
		// titleList throws ArrayIndexOutOfBoundsException.
		for(int index=0;index<getTitleList().size();index++){
			TableColumnModel col=getTitleList().get(index);
			
			sb.append(col.isConcealed()?"\n<td style=\"display:none\">":"\n<td>");
			if(col.isCheckboxCol()){	//如果是指定的checkbox列
				String colName=col.getCheckboxColName()!=null?col.getCheckboxColName():col.getColName().toLowerCase();
				sb.append("\n<input type=\"checkbox\" id=\""+colName+"\" name=\""+colName+"\" value=\""+StringUtil.changeString((String)l[index])+"\">");
			}else if(col.isDetailedInfoCol()){
				// This path has no link source, so detail links get an empty href.
				sb.append("\n"+"<a  href=\"\">");
				sb.append(StringUtil.changeString((String)l[index]));
				sb.append("\n</a>");
			}else if(col.isModifiedCol()){
				String columnName=col.getModifiedColName()!=null?col.getModifiedColName():col.getColName();
				sb.append("\n"+"<input type=\"text\" id=\""+columnName.toLowerCase()+"\""+" name=\""+columnName.toLowerCase()+"\" value=\""+StringUtil.changeString((String)l[index])+"\">");
			}else{
				sb.append(StringUtil.changeString((String)l[index]));
			}
			
			sb.append("\n</td>");
			
		}
	}
	
	protected void parse4Model(StringBuffer sb, Model model) throws IOException{
		// The href template, for example "view.do?id=#id", is filled per row by getHrefInfo.
		String hrefString = this.getTagModel().getHref();
		String disabledCondition = this.getTagModel().getDisabledCondition();
		// Without a disabled condition, cells are rendered plainly; with one, checkbox and text
		// inputs may also get a disabled attribute.
		if(disabledCondition == null){
			for(int index=0;index<getTitleList().size();index++){
				TableColumnModel col=getTitleList().get(index);
				sb.append("\n");
				sb.append(col.isConcealed()?"<td style=\"display:none\"":"<td ");
			    sb.append(">");
				
				if(col.isCheckboxCol()){	//如果是指定的checkbox列
					String colName=col.getCheckboxColName()!=null?col.getCheckboxColName():col.getColName().toLowerCase();
					// Every body checkbox gets class checkboxmanipulate, along with the escaped
					// value of the model's property.
					sb.append("\n<input type=\"checkbox\" class=\"checkboxmanipulate\" id=\""+colName+"\" name=\""+colName+"\" value=\""+escapeHtml(ClassUtil.get(model, col.getColName()))+"\">");
					
				}else if(col.isDetailedInfoCol()){
					sb.append("\n"+"<a  href=\""+getHrefInfo(hrefString, model)+"\">");
					sb.append(escapeHtml(ClassUtil.get(model, col.getColName())));
					sb.append("\n</a>");
				}else if(col.isModifiedCol()){				
					String columnName=col.getModifiedColName()!=null?col.getModifiedColName():col.getColName();
					sb.append("\n"+"<input type=\"text\" id=\""+columnName.toLowerCase()+"\""+" name=\""+columnName.toLowerCase()+"\" value=\""+escapeHtml(ClassUtil.get(model, col.getColName()))+"\">");
				}else{
					sb.append(escapeHtml(ClassUtil.get(model, col.getColName())));
				}
		
				sb.append("\n</td>");
			}
		}else{
			// The "{...;...}" condition text is split on ';' and turned into condition stacks
			// keyed by column name; disableColumn looks them up by lower-cased name.
			HashMap<String, ConditionStack<String>> conditionPairs = DisabledConditionUtil.makeDisabledConditionStack(this.parseDisabledCondition(tagModel.getDisabledCondition()));
			Set<String> disabledColumns = conditionPairs != null ? conditionPairs.keySet () : null;
			for(int index=0;index<getTitleList().size();index++){
				TableColumnModel col=getTitleList().get(index);
				sb.append("\n");
				sb.append(col.isConcealed()?"<td style=\"display:none\"":"<td ");
			    sb.append(">");
			    
				if(col.isCheckboxCol()){	//如果是指定的checkbox列
					String colName=col.getCheckboxColName()!=null?col.getCheckboxColName():col.getColName().toLowerCase();
					sb.append("\n");
					sb.append("<input type=\"checkbox\" class=\"checkboxmanipulate\" id=\"");
					sb.append(colName);
					sb.append("\" name=\"");
					sb.append(colName);
					sb.append("\" value=\"");
					sb.append(escapeHtml(ClassUtil.get(model, col.getColName())));
					// disableColumn closes the value attribute's quote, so the ">" that follows
					// completes the input tag.
					this.disableColumn(sb, model, disabledColumns, col, conditionPairs);
					sb.append(">");
				}else if(col.isDetailedInfoCol()){
					sb.append("\n");
					sb.append("<a  href=\"");
					sb.append(getHrefInfo(hrefString, model));
					sb.append("\">");
					sb.append(escapeHtml(ClassUtil.get(model, col.getColName())));
					sb.append("\n");
					sb.append("</a>");
				}else if(col.isModifiedCol()){				
					String columnName=col.getModifiedColName()!=null?col.getModifiedColName():col.getColName();
					sb.append("\n");
					sb.append("<input type=\"text\" id=\"");
					sb.append(columnName.toLowerCase());
					sb.append("\" name=\"");
					sb.append(columnName.toLowerCase());
					sb.append("\" value=\"");
					sb.append(escapeHtml(ClassUtil.get(model, col.getColName())));
					this.disableColumn(sb, model, disabledColumns, col, conditionPairs);
					sb.append(">");  
				}else{
					sb.append(escapeHtml(ClassUtil.get(model, col.getColName())));
				}
				sb.append("\n");
				sb.append("</td>");
			}
		}
	}
	
	private void disableColumn(StringBuffer sb, Model model, Set<String> disabledColumns, TableColumnModel col, HashMap<String, ConditionStack<String>> conditionPairs){
		String columnName = col.getColName().toLowerCase();
		// The quote is always closed here, whether or not the column ends up disabled.
		sb.append("\" ");
		// disabled=true is added only when the lower-cased column name has a non-empty stack and
		// DisabledConditionUtil reports that this model meets the conditions.
		if(disabledColumns != null && disabledColumns.contains(columnName)){
			ConditionStack<String> cs = conditionPairs.get(columnName);
			if(!cs.empty()){
				if(DisabledConditionUtil.doCheckConditionsAction(model, cs)){
					sb.append("disabled=true ");
				}
			}
		}
	}
	
	/**
	 * 返回href跳转信息
	 * 
	 * @param hrefString
	 * @param model
	 * @return
	 */
	private String getHrefInfo(String hrefString, Model model) {
		if (!(hrefString == null || hrefString.trim().equals(""))) {
			// Only the first "#word" token is looked at, and every occurrence of that same token
			// is replaced with the model's value for the lower-cased name. For example,
			// "edit.do?id=#ID&t=#type" has "#ID" filled from property "id" and leaves "#type" as
			// it is.
			Pattern pattern = Pattern.compile("#\\w+");
			Matcher matcher = pattern.matcher(hrefString);
			if (matcher.find()) {
				String hrefIndexColumn = matcher.group().replace("#", "")
						.toLowerCase();
				return hrefString.replace(matcher.group(), escapeHtml(ClassUtil.get(model,
						hrefIndexColumn)));
			} else {
				// A template with no "#word" token gives an empty href, not the template.
				return "";
			}
		} else {
			return "";
		}
	}
	
	private static String escapeHtml(Object value) {
		// Null passes through as null, which StringBuffer.append then writes as the text "null".
		if (value == null) {
			return null;
		}
		String s = value.toString();
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			// Five characters are escaped; for example, a<b & "c" becomes a&lt;b &amp;
			// &quot;c&quot;.
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
	
	protected String[] parseDisabledCondition(String conditionString){
		String[] result = null;
		if((conditionString!=null) && (!"".equalsIgnoreCase(conditionString))){
			// Only braced text is parsed, and other non-empty text gives null; one trailing ';' is
			// dropped, so "{a>1;b==2;}" gives ["a>1","b==2"].
			if((conditionString.startsWith("{")) && (conditionString.endsWith("}"))){
				String t = conditionString.substring(1, conditionString.length() - 1);
				if(t.endsWith(";")){
					t = t.substring(0, t.length() - 1);
				}
				result = t.split(";");
			}
			return result;
		}else{
			return null;
		}
	}
	
	/**
	 * 将属性表达式转换成数组,如{true;false;csdn}->{true,false,csdn} 
	 * 
	 * @param attr
	 * @return
	 */
	protected String[] parseAttributes(String attr){
		String[] result = null;
		if((attr!=null) && (!"".equalsIgnoreCase(attr))){
			// Unbraced text gives null. "{}" gives [""], because splitting an empty string returns
			// a single empty element.
			if((attr.startsWith("{")) && (attr.endsWith("}"))){
				String t = attr.substring(1, attr.length() - 1);
				if(t.endsWith(";")){
		            t = t.substring(0, t.length() - 1);
		        }
				result = t.split(";");
			}
			return result;
		}else{
			return null;
		}
	}
	
	/**
	 * 切割列信息,例：parseColumns("{a,b,c}")返回{"a","b","c"}
	 * 
	 * @param cols
	 * @return
	 */
	protected String[] parseColumns(String cols){
		String[] result = null;
		if((cols!=null) && (!"".equalsIgnoreCase(cols))){
			if((cols.startsWith("{")) && (cols.endsWith("}"))){
				String t = cols.substring(1, cols.length() - 1);
				// One trailing comma is dropped, so "{a,b,}" gives ["a","b"]. Spaces are kept, so
				// "{a, b}" gives " b" as the second name.
				if(t.endsWith(",")){
		            t = t.substring(0, t.length() - 1);
		        }
				result = t.split(",");
			}
			return result;
		}else{
			return null;
		}
	}
	
	protected HashMap<String, String> parseModifiedColNames(String colNames){
		// Returns null when no columns are given, and otherwise a map; entries without ':' are
		// skipped, so "{price:unitPrice,qty}" gives {price=unitPrice}.
		String[] columnNamePairs = this.parseColumns(colNames);
		HashMap<String, String> result = new HashMap<String, String>();
		if(columnNamePairs != null && columnNamePairs.length > 0){
			for(String pair : columnNamePairs){
				if(pair.contains(":")){
					// A pair with nothing after the colon, such as "a:", splits into one element
					// and throws ArrayIndexOutOfBoundsException on the next line.
					String[] oneColumnNamePair = pair.split(":");
					result.put(oneColumnNamePair[0], oneColumnNamePair[1]);
				}
			}
		}else{
			return null;
		}
		return result;
	}
	
	/**
	 *  添加默认属性
	 * @param sb			当前标签StringBuffer
	 * @param attrPair		处理后的默认属性
	 */
	protected void appendDefaultAttributes(StringBuffer sb, String[] attrPair){
		if(attrPair==null){
			return;
		}
		for(String o : attrPair){
			sb.append(" ");
			// Every ':' becomes '=', and values are not quoted, so "style:a:b" is written as
			// style=a=b. Entries without ':' add only the two spaces.
			if(o.indexOf(":")>-1){
				sb.append(o.replace(":", "="));
			}
			sb.append(" ");
		}
		
	}

	/**
	 * 添加其他属性
	 * @param sb		标签StringBuffer
	 * @param m			标签属性模型
	 * @param exceAttrName	排除属性名称
	 */
	protected void appendOtherAttributes(StringBuffer sb,Model m,String[] exceAttrName){
		Class modelClass=m.getClass();
		Set exAttrNameSet=new HashSet();
		for(String n :exceAttrName){
			exAttrNameSet.add(n.toLowerCase());
		}
		// Only the fields declared on m's own runtime class are considered, not inherited ones,
		// and each is read through a getter of that class.
		Field[] fields=modelClass.getDeclaredFields();
		for(Field f:fields){
			String attrName=f.getName().toLowerCase();
			if(!exAttrNameSet.contains(attrName)){
				Method method;
				try {
					// The getter name is "get" plus the capitalized field name; for example, field
					// onRowClick gives getOnRowClick. A missing getter prints a stack trace and
					// the field is skipped.
					method = modelClass.getDeclaredMethod("get"+f.getName().replaceFirst(f.getName().substring(0, 1), f.getName().substring(0, 1).toUpperCase()));
					Object v=method.invoke(m);
					// The field name decides the output: a name containing "cssclass" becomes
					// class='value', and "cssstyle" is parsed as "{color:red;width:10px}" and
					// written as style="color:red;width:10px". Other non-null values are not
					// written unless the name starts with "on".
					if(attrName.contains("cssclass") && v !=null){
						sb.append(" class='");
						sb.append(v.toString());
						sb.append("' ");
					}else if(attrName.contains("cssstyle") && v!=null){
						sb.append(" style=\"");
						// An unbraced style makes parseAttributes return null; StringUtils.join
						// then returns null and the text "null" is written.
						sb.append(StringUtils.join(this.parseAttributes(v.toString()), ";"));
						sb.append("\" ");						
					}else if(attrName.startsWith("on") && v!=null && !"".equals(v)){
						// Event names are lower-cased with "row" removed, so onRowClick is written
						// as onclick="...".
						if(attrName.contains("row")){
							sb.append(attrName.replace("row", ""));
						}else{
							sb.append(attrName);
						}
						sb.append("=\"");
						sb.append(v.toString());
						sb.append("\" ");
					}
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
	
	}
	
	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public ArrayList<TableColumnModel> getTitleList() {
		return titleList;
	}

	public void setTitleList(ArrayList<TableColumnModel> titleList) {
		this.titleList = titleList;
	}
	
	public TagAttributesModel getTagModel() {
		return tagModel;
	}

	public void setTagModel(TagAttributesModel tagModel) {
		this.tagModel = tagModel;
	}
	
	public PaginationModel getPaginationModel() {
		return paginationModel;
	}

	public void setPaginationModel(PaginationModel paginationModel) {
		this.paginationModel = paginationModel;
	}

	public static void main(String[] args){
		TableListTagUtil ttu=new TableListTagUtil();
		// Checks that a single-column list parses to that name; it prints true.
		String[] a=ttu.parseColumns("{a}");
		System.out.println(a[0].equals("a"));
	}
	
}
