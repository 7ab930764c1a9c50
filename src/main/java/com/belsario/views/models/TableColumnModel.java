package com.belsario.views.models;

/**
 * 
 * description：表格列，用于存储列的信息
 *
 */
public class TableColumnModel {
	/**
	 * @fieldName:colName
	 * @fieldType:String
	 * @Description:表头列名
	 */
	private String colName;//标题列名
	/**
	 * @fieldName:checkboxCol
	 * @fieldType:boolean
	 * @Description:复选框列
	 */
	private boolean checkboxCol=false;//复选框列
	/**
	 * @fieldName:detailInfoCol
	 * @fieldType:boolean
	 * @Description:是否解锁
	 */
	private boolean detailedInfoCol=false;//是否解锁
	/**
	 * @fieldName: modifiedCol
	 * @fieldType: boolean
	 * @Description: 是否加锁
	 */
	private boolean modifiedCol=false;//是否加锁
	/**
	 * @fieldName:value
	 * @fieldType:String
	 * @Description:表格值
	 */
	private String value;//表格值
	/**
	 * @fieldName: checkboxColName
	 * @fieldType: String
	 * @Description: 复选框列名
	 */
	private String checkboxColName;//复选框列名
	/**
	 * @fieldName: modifiedColName
	 * @fieldType: String
	 * @Description: 加锁列名
	 */
	private String modifiedColName;//加锁列名
	/**
	 * @fieldName:concealed
	 * @fieldType:boolean
	 * @Description:该列是否隐藏，默认值为false
	 */
	private boolean concealed = false;
	
	/**
	 * Describes one column, so its flags are booleans rather than the index lists of the thead and
	 * tbody models. All flags start false, which means a plain, visible column. Unlike the tag
	 * attribute models, this class does not extend Model.
	 */
	public boolean isConcealed() {
		return concealed;
	}
	public void setConcealed(boolean concealed) {
		this.concealed = concealed;
	}
	public String getColName() {
		return colName;
	}
	public void setColName(String colName) {
		this.colName = colName;
	}
	public boolean isCheckboxCol() {
		return checkboxCol;
	}
	public void setCheckboxCol(boolean checkboxCol) {
		this.checkboxCol = checkboxCol;
	}
	public boolean isDetailedInfoCol() {
		return detailedInfoCol;
	}
	public void setDetailedInfoCol(boolean detailedInfoCol) {
		this.detailedInfoCol = detailedInfoCol;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public boolean isModifiedCol() {
		return modifiedCol;
	}
	public void setModifiedCol(boolean modifiedCol) {
		this.modifiedCol = modifiedCol;
	}
	public String getCheckboxColName() {
		return checkboxColName;
	}
	public void setCheckboxColName(String checkboxColName) {
		this.checkboxColName = checkboxColName;
	}
	/**
	 * Name used when modifiedCol is true. It is stored independently, so setting the flag does not
	 * set a name.
	 */
	public String getModifiedColName() {
		return modifiedColName;
	}
	public void setModifiedColName(String modifiedColName) {
		this.modifiedColName = modifiedColName;
	}
}
