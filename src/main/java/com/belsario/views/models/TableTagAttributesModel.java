/*
 * Table-element subset of the tableList attributes, with the same five property names as the first
 * five in TagAttributesModel; each is a string left null until set.
 */
package com.belsario.views.models;

/**
 * 
 * description：table标签相关属性
 * 
 */
public class TableTagAttributesModel extends Model {
	/**
	 * Being plain JavaBean properties, these can be filled by name with BeanUtils, as TableListTag
	 * does for its own model.
	 */
	private String id;// id
	private String name;// name
	private String tableDefaultAttributes;// table标签默认属性
	private String tableCssStyle;// table标签style属性
	private String tableCssClass;// table标签class属性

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
}
