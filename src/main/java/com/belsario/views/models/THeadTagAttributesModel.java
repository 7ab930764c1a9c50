/*
 * Stores eleven string settings for a table header, each null until set, with plain accessors and
 * no logic. It extends the memberless Model. Index lists stay raw comma text and are never parsed
 * or checked here. Besides the index lists, it also carries display names: checkboxColName for the
 * checkbox column, and modifiedColNames, which sits beside modifiedCols.
 */
package com.belsario.views.models;

/**
 * 
 * description：thead标签相关变量
 * 
 */
public class THeadTagAttributesModel extends Model {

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
	 * @fieldName:theadDefaultAttributes
	 * @fieldType:String
	 * @Description:thead标签默认属性
	 */
	private String theadDefaultAttributes;// thead标签默认属性
	/**
	 * @fieldName:theadCssStyle
	 * @fieldType:String
	 * @Description:thead标签style属性
	 */
	private String theadCssStyle;// thead标签style属性
	/**
	 * @fieldName:theadCssClass
	 * @fieldType:String
	 * @Description:thead标签class属性
	 */
	private String theadCssClass;// thead标签class属性
	/**
	 * @fieldName:checkboxCol
	 * @fieldType:String
	 * @Description:表格复选框列(从0开始)
	 */
	private String checkboxCol;// 表格复选框列(从0开始)
	/**
	 * @fieldName:detailInfoCol
	 * @fieldType:String
	 * @Description:td标签是否解锁(从0开始，逗号分割)
	 */
	private String detailInfoCol;// td标签解锁(从0开始，逗号分割)
	/**
	 * @fieldName: modifiedCols
	 * @fieldType: String
	 * @Description: td标签是否需要加锁(从0开始，逗号分割)
	 */
	private String modifiedCols;// td标签加锁(从0开始，逗号分割)
	/**
	 * @fieldName: modifiedColNames
	 * @fieldType: String
	 * @Description: td标签名称(与modifiedCol对应，用逗号分割)
	 */
	private String modifiedColNames;// td标签名称(与modifiedCol对应，用逗号分割)
	/**
	 * @fieldName:checkboxColName
	 * @fieldType:String
	 * @Description:表格复选框列名称
	 */
	private String checkboxColName;
	/**
	 * @fieldName:concealedColumns
	 * @fieldType:String
	 * @Description:隐藏的列(从0开始，逗号分割)
	 */
	private String concealedColumns;// 隐藏的列(从0开始，逗号分割)
	
	
	/**
	 * Gives back the comma text unchanged, for example "1,4"; splitting it and reading each part
	 * as a zero-based index falls to the caller.
	 */
	public String getConcealedColumns() {
		return concealedColumns;
	}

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

	/**
	 * One zero-based index kept as text, such as "0", not as an int.
	 */
	public String getCheckboxCol() {
		return checkboxCol;
	}

	public void setCheckboxCol(String checkboxCol) {
		this.checkboxCol = checkboxCol;
	}

	public String getTheadDefaultAttributes() {
		return theadDefaultAttributes;
	}

	public void setTheadDefaultAttributes(String theadDefaultAttributes) {
		this.theadDefaultAttributes = theadDefaultAttributes;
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

	/**
	 * Neither this setter nor setModifiedColNames checks the other, so the caller must keep the
	 * two lists the same length and order.
	 */
	public void setModifiedCols(String modifiedCols) {
		this.modifiedCols = modifiedCols;
	}

	public String getCheckboxColName() {
		return checkboxColName;
	}

	public void setCheckboxColName(String checkboxColName) {
		this.checkboxColName = checkboxColName;
	}

	public String getModifiedColNames() {
		return modifiedColNames;
	}

	/**
	 * The value is stored as given; nothing here pairs it with modifiedCols, so a name count that
	 * differs from the index count passes unnoticed.
	 */
	public void setModifiedColNames(String modifiedColNames) {
		this.modifiedColNames = modifiedColNames;
	}
	
}
