/*
 * Holds nine string settings for a table body, each null until its setter runs, with no logic
 * beyond plain get and set. It extends Model, which declares no members, so this subclass adds
 * only its own state. Column lists are kept as raw text and are never parsed or checked here, so
 * whoever reads them must split the comma list and convert each zero-based index.
 */
package com.belsario.views.models;

/**
 * 
 * description：tbody标签属性
 * 
 */
public class TBodyTagAttributesModel extends Model{
	/**
	 * @fieldName:id
	 * @fieldType:String
	 * @Description:id
	 */
	private String id;
	/**
	 * @fieldName:name
	 * @fieldType:String
	 * @Description:name
	 */
	private String name;
	/**
	 * @fieldName:tbodyDefaultAttributes
	 * @fieldType:String
	 * @Description:tbody标签默认属性
	 */
	private String tbodyDefaultAttributes;// tbody标签默认属性
	/**
	 * @fieldName:tbodyCssStyle
	 * @fieldType:String
	 * @Description:tbody标签style属性
	 */
	private String tbodyCssStyle;// tbody标签style属性
	/**
	 * @fieldName:tbodyCssClass
	 * @fieldType:String
	 * @Description:tbody标签class属性
	 */
	private String tbodyCssClass;// tbody标签class属性
	/**
	 * @fieldName:checkboxCol
	 * @fieldType:String
	 * @Description:表格复选框列(从0开始)
	 */
	private String checkboxCol;//表格复选框列(从0开始)
	/**
	 * @fieldName:detailInfoCol
	 * @fieldType:String
	 * @Description:td标签是否解锁(从0开始，逗号分割)
	 */
	private String detailInfoCol;//td标签是否解锁(从0开始，逗号分割)
	/**
	 * @fieldName: modifiedCols
	 * @fieldType: String
	 * @Description: td标签是否需要加锁(从0开始，逗号分割)
	 */
	private String modifiedCols;
	/**
	 * @fieldName:concealedColumns
	 * @fieldType:String
	 * @Description:隐藏的列(从0开始，逗号分割)
	 */
	private String concealedColumns;// 隐藏的列(从0开始，逗号分割)
	/**
	 * Returns the raw comma text exactly as it was set, for example "0,3" rather than a list of
	 * ints.
	 */
	public String getConcealedColumns() {
		return concealedColumns;
	}
	/**
	 * Accepts null or any text; nothing here rejects a malformed list.
	 */
	public void setConcealedColumns(String concealedColumns) {
		this.concealedColumns = concealedColumns;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public String getTbodyDefaultAttributes() {
		return tbodyDefaultAttributes;
	}
	public void setTbodyDefaultAttributes(String tbodyDefaultAttributes) {
		this.tbodyDefaultAttributes = tbodyDefaultAttributes;
	}
	/**
	 * A single column index held as a String, so callers convert it before use.
	 */
	public String getCheckboxCol() {
		return checkboxCol;
	}
	public void setCheckboxCol(String checkboxCol) {
		this.checkboxCol = checkboxCol;
	}
	public String getDetailInfoCol() {
		return detailInfoCol;
	}
	public void setDetailInfoCol(String detailInfoCol) {
		this.detailInfoCol = detailInfoCol;
	}
	/**
	 * The text comes back unparsed, and comparing it with detailInfoCol is left to whoever reads
	 * both.
	 */
	public String getModifiedCols() {
		return modifiedCols;
	}
	public void setModifiedCols(String modifiedCols) {
		this.modifiedCols = modifiedCols;
	}
	
}
