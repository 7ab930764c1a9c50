/*
 * Holds every attribute a tableList tag may carry, as strings that stay null until set.
 * TableListTag fills a fresh instance per tag use by passing each dynamic attribute's name to
 * BeanUtils.setProperty, so an attribute only lands here when its name matches one of these bean
 * properties, and renaming a getter/setter pair renames the JSP attribute. The properties fall
 * into groups for the table, thead, tbody and tr elements, row event handlers, and column-level
 * options.
 */
package com.belsario.views.models;

/**
 * 
 * description：tableList标签的全部属性，由TableListTagUtil分给table、thead、tbody、tr各标签的属性模型
 * 
 */
public class TagAttributesModel extends Model {
	/**
	 * These five match TableTagAttributesModel's properties name for name, so the table-level
	 * values line up between the two models.
	 */
	private String id;// id
	private String name;// name
	/**
	 * Default attributes, style and class are three separate strings; nothing here merges them.
	 */
	private String tableDefaultAttributes;// table标签默认属性
	private String tableCssStyle;// table标签style属性
	private String tableCssClass;// table标签class属性
	/**
	 * The thead, tbody and tr groups each repeat the table pattern of default attributes, style
	 * and class under their own prefix, so a new element group should follow the same three-part
	 * naming.
	 */
	private String theadDefaultAttributes;// thead标签默认属性
	private String theadCssStyle;// thead标签style属性
	private String theadCssClass;// thead标签class属性
	private String tbodyDefaultAttributes;// tbody标签默认属性
	private String tbodyCssStyle;// tbody标签style属性
	private String tbodyCssClass;// tbody标签class属性
	private String trDefaultAttributes;// tr标签默认属性
	private String trCssStyle;// tr标签style属性
	private String trCssClass;// tr标签class属性
	/**
	 * Twelve row handlers follow, each named onrow plus an event name; a JSP attribute must use
	 * exactly these names, all lower case, for BeanUtils to match them.
	 */
	private String onrowclick;// tr标签onclick属性
	private String onrowdblclick;// tr标签ondblclick属性
	private String onrowmousedown;// tr标签onmousedown属性
	private String onrowmouseup;// tr标签onmouseup属性
	private String onrowmouseover;// tr标签onmouseover属性
	private String onrowmousemove;// tr标签onmousemove属性
	private String onrowmouseout;// tr标签onmouseout属性
	private String onrowfocus;// tr标签onfocus属性
	private String onrowblur;// tr标签onblur属性
	private String onrowkeypress;// tr标签onkeypress属性
	private String onrowkeydown;// tr标签onkeydown属性
	private String onrowkeyup;// tr标签onkeyup属性
	/**
	 * The column options from here on are stored unparsed, so a malformed value is not rejected
	 * when it is set.
	 */
	private String checkboxCol;// 复选框列的列名，如{xh}
	private String checkboxColName;// 复选框的name
	private String detailInfoCol;// 详细信息(链接)列，如{xm}
	private String modifiedCols;// 可修改(输入框)列，如{xm,bj}
	private String modifiedColNames;// 可修改列的输入框名称，如{xm:name}
	private String concealedColumns;// 隐藏列，如{xh}
	/**
	 * Stored as written; no substitution happens in this model.
	 */
	private String href;// 详细信息列的链接，#字段名处填入该行字段值
	/**
	 * Like the other options, null when the page omits it, which callers must allow for.
	 */
	private String disabledCondition;// 禁用条件，如{xb=1&&nj=2005:xh,xm;}

	public String getId() {
		return id;
	}

	/**
	 * Each setter takes a single String, the form BeanUtils.setProperty needs to treat the
	 * property as writable; a value of another type is converted to String first.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTableDefaultAttributes() {
		return tableDefaultAttributes;
	}

	public void setTableDefaultAttributes(String tableDefaultAttributes) {
		this.tableDefaultAttributes = tableDefaultAttributes;
	}

	public String getTableCssStyle() {
		return tableCssStyle;
	}

	public void setTableCssStyle(String tableCssStyle) {
		this.tableCssStyle = tableCssStyle;
	}

	public String getTableCssClass() {
		return tableCssClass;
	}

	public void setTableCssClass(String tableCssClass) {
		this.tableCssClass = tableCssClass;
	}

	public String getTheadDefaultAttributes() {
		return theadDefaultAttributes;
	}

	public void setTheadDefaultAttributes(String theadDefaultAttributes) {
		this.theadDefaultAttributes = theadDefaultAttributes;
	}

	public String getTheadCssStyle() {
		return theadCssStyle;
	}

	public void setTheadCssStyle(String theadCssStyle) {
		this.theadCssStyle = theadCssStyle;
	}

	public String getTheadCssClass() {
		return theadCssClass;
	}

	public void setTheadCssClass(String theadCssClass) {
		this.theadCssClass = theadCssClass;
	}

	public String getTbodyDefaultAttributes() {
		return tbodyDefaultAttributes;
	}

	public void setTbodyDefaultAttributes(String tbodyDefaultAttributes) {
		this.tbodyDefaultAttributes = tbodyDefaultAttributes;
	}

	public String getTbodyCssStyle() {
		return tbodyCssStyle;
	}

	public void setTbodyCssStyle(String tbodyCssStyle) {
		this.tbodyCssStyle = tbodyCssStyle;
	}

	public String getTbodyCssClass() {
		return tbodyCssClass;
	}

	public void setTbodyCssClass(String tbodyCssClass) {
		this.tbodyCssClass = tbodyCssClass;
	}

	public String getTrDefaultAttributes() {
		return trDefaultAttributes;
	}

	public void setTrDefaultAttributes(String trDefaultAttributes) {
		this.trDefaultAttributes = trDefaultAttributes;
	}

	public String getTrCssStyle() {
		return trCssStyle;
	}

	public void setTrCssStyle(String trCssStyle) {
		this.trCssStyle = trCssStyle;
	}

	public String getTrCssClass() {
		return trCssClass;
	}

	public void setTrCssClass(String trCssClass) {
		this.trCssClass = trCssClass;
	}

	public String getOnrowclick() {
		return onrowclick;
	}

	public void setOnrowclick(String onrowclick) {
		this.onrowclick = onrowclick;
	}

	public String getOnrowdblclick() {
		return onrowdblclick;
	}

	public void setOnrowdblclick(String onrowdblclick) {
		this.onrowdblclick = onrowdblclick;
	}

	public String getOnrowmousedown() {
		return onrowmousedown;
	}

	public void setOnrowmousedown(String onrowmousedown) {
		this.onrowmousedown = onrowmousedown;
	}

	public String getOnrowmouseup() {
		return onrowmouseup;
	}

	public void setOnrowmouseup(String onrowmouseup) {
		this.onrowmouseup = onrowmouseup;
	}

	public String getOnrowmouseover() {
		return onrowmouseover;
	}

	public void setOnrowmouseover(String onrowmouseover) {
		this.onrowmouseover = onrowmouseover;
	}

	public String getOnrowmousemove() {
		return onrowmousemove;
	}

	public void setOnrowmousemove(String onrowmousemove) {
		this.onrowmousemove = onrowmousemove;
	}

	public String getOnrowmouseout() {
		return onrowmouseout;
	}

	public void setOnrowmouseout(String onrowmouseout) {
		this.onrowmouseout = onrowmouseout;
	}

	public String getOnrowfocus() {
		return onrowfocus;
	}

	public void setOnrowfocus(String onrowfocus) {
		this.onrowfocus = onrowfocus;
	}

	public String getOnrowblur() {
		return onrowblur;
	}

	public void setOnrowblur(String onrowblur) {
		this.onrowblur = onrowblur;
	}

	public String getOnrowkeypress() {
		return onrowkeypress;
	}

	public void setOnrowkeypress(String onrowkeypress) {
		this.onrowkeypress = onrowkeypress;
	}

	public String getOnrowkeydown() {
		return onrowkeydown;
	}

	public void setOnrowkeydown(String onrowkeydown) {
		this.onrowkeydown = onrowkeydown;
	}

	public String getOnrowkeyup() {
		return onrowkeyup;
	}

	public void setOnrowkeyup(String onrowkeyup) {
		this.onrowkeyup = onrowkeyup;
	}

	public String getCheckboxCol() {
		return checkboxCol;
	}

	public void setCheckboxCol(String checkboxCol) {
		this.checkboxCol = checkboxCol;
	}

	public String getCheckboxColName() {
		return checkboxColName;
	}

	public void setCheckboxColName(String checkboxColName) {
		this.checkboxColName = checkboxColName;
	}

	public String getDetailInfoCol() {
		return detailInfoCol;
	}

	public void setDetailInfoCol(String detailInfoCol) {
		this.detailInfoCol = detailInfoCol;
	}

	public String getModifiedCols() {
		return modifiedCols;
	}

	public void setModifiedCols(String modifiedCols) {
		this.modifiedCols = modifiedCols;
	}

	public String getModifiedColNames() {
		return modifiedColNames;
	}

	public void setModifiedColNames(String modifiedColNames) {
		this.modifiedColNames = modifiedColNames;
	}

	public String getConcealedColumns() {
		return concealedColumns;
	}

	public void setConcealedColumns(String concealedColumns) {
		this.concealedColumns = concealedColumns;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getDisabledCondition() {
		return disabledCondition;
	}

	public void setDisabledCondition(String disabledCondition) {
		this.disabledCondition = disabledCondition;
	}
}
