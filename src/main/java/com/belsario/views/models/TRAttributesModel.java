/*
 * Stores fifteen strings for a table row, each null until its setter runs: default attribute text,
 * a style, a class and twelve row event values. The accessors only copy the reference in or out,
 * so the class does no escaping, parsing or checking of any script or CSS text. It extends Model,
 * which has no members. Nothing here ties one field to another, so any subset may be set in any
 * order.
 */
package com.belsario.views.models;

/**
 * 
 * description：tr标签相关属性
 * 
 */
public class TRAttributesModel extends Model {
	/**
	 * @fieldName:trDefaultAttributes
	 * @fieldType:String
	 * @Description:tr标签默认属性
	 */
	private String trDefaultAttributes;// tr标签默认属性
	/**
	 * @fieldName:trCssStyle
	 * @fieldType:String
	 * @Description:tr标签style属性
	 */
	private String trCssStyle;// tr标签style属性
	/**
	 * @fieldName:trCssClass
	 * @fieldType:String
	 * @Description:tr标签class属性
	 */
	private String trCssClass;// tr标签class属性
	/**
	 * @fieldName:onrowclick
	 * @fieldType:String
	 * @Description:tr标签onclick属性
	 */
	private String onrowclick;// tr标签onclick属性
	/**
	 * @fieldName:onrowdblclick
	 * @fieldType:String
	 * @Description:tr标签ondblclick属性
	 */
	private String onrowdblclick;// tr标签ondblclick属性
	/**
	 * @fieldName:onrowmousedown
	 * @fieldType:String
	 * @Description:tr标签onmousedown属性
	 */
	private String onrowmousedown;// tr标签onmousedown属性
	/**
	 * @fieldName:onrowmouseup
	 * @fieldType:String
	 * @Description:tr标签onmouseup属性
	 */
	private String onrowmouseup;// tr标签onmouseup属性
	/**
	 * @fieldName:onrowmouseover
	 * @fieldType:String
	 * @Description:tr标签onmouseover属性
	 */
	private String onrowmouseover;// tr标签onmouseover属性
	/**
	 * @fieldName:onrowmousemove
	 * @fieldType:String
	 * @Description:tr标签onmousemove属性
	 */
	private String onrowmousemove;// tr标签onmousemove属性
	/**
	 * @fieldName:onrowmouseout
	 * @fieldType:String
	 * @Description:tr标签onmouseout属性
	 */
	private String onrowmouseout;// tr标签onmouseout属性
	/**
	 * @fieldName:onrowfocus
	 * @fieldType:String
	 * @Description:tr标签onfocus属性
	 */
	private String onrowfocus;// tr标签onfocus属性
	/**
	 * @fieldName:onrowblur
	 * @fieldType:String
	 * @Description:tr标签onblur属性
	 */
	private String onrowblur;// tr标签onblur属性
	/**
	 * @fieldName:onrowkeypress
	 * @fieldType:String
	 * @Description:tr标签onkeypress属性
	 */
	private String onrowkeypress;// tr标签onkeypress属性
	/**
	 * @fieldName:onrowkeydown
	 * @fieldType:String
	 * @Description:tr标签onkeydown属性
	 */
	private String onrowkeydown;// tr标签onkeydown属性
	/**
	 * @fieldName:onrowkeyup
	 * @fieldType:String
	 * @Description:tr标签onkeyup属性
	 */
	private String onrowkeyup;// tr标签onkeyup属性

	/**
	 * Null unless setTrCssStyle has run, so callers that write it out should test for null.
	 */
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

	/**
	 * Event values are returned as the exact text handed to the setter, with no wrapping or
	 * validation.
	 */
	public String getOnrowclick() {
		return onrowclick;
	}

	/**
	 * A later call replaces the earlier text and nothing appends, so two handlers for one event
	 * must be joined before this call.
	 */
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

	/**
	 * The mouse event fields all behave the same way: each is independent, holds plain text, and
	 * is null when never set.
	 */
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

	/**
	 * Focus and blur are kept apart from the key events; setting one does not touch another.
	 */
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

	/**
	 * keydown, keypress and keyup each hold their own value, so none falls back to another when
	 * left null.
	 */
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

	/**
	 * Returns the default attribute text untouched. It is separate from the class and style
	 * fields, so a setting placed in both is kept twice.
	 */
	public String getTrDefaultAttributes() {
		return trDefaultAttributes;
	}

	public void setTrDefaultAttributes(String trDefaultAttributes) {
		this.trDefaultAttributes = trDefaultAttributes;
	}
}
