package com.belsario.views.models;

/**
 * 
 * description：td标签默认属性
 *
 */
public class TDAttributesModel extends Model{
	/**
	 * @fieldName:tdDefaultAttributes
	 * @fieldType:String
	 *@Description:td标签默认属性
	 */
	private String tdDefaultAttributes;// td标签默认属性
	/**
	 * @fieldName: tdCssStyle
	 * @fieldType: String
	 * @Description: td标签style属性
	 */
	private String tdCssStyle;//td标签style属性
	/**
	 * @fieldName: tdCssClass
	 * @fieldType: String
	 * @Description: td标签class属性
	 */
	private String tdCssClass;//td标签class属性
	/**
	 * Plain holder for td attribute text. Every field starts null, and the setters store values as
	 * given, with no defaults or checks.
	 */
	public String getTdCssStyle() {
		return tdCssStyle;
	}
	public void setTdCssStyle(String tdCssStyle) {
		this.tdCssStyle = tdCssStyle;
	}
	public String getTdCssClass() {
		return tdCssClass;
	}
	public void setTdCssClass(String tdCssClass) {
		this.tdCssClass = tdCssClass;
	}
	public String getTdDefaultAttributes() {
		return tdDefaultAttributes;
	}
	public void setTdDefaultAttributes(String tdDefaultAttributes) {
		this.tdDefaultAttributes = tdDefaultAttributes;
	}
}
