/*
 * Carries the conditions passed as the parameter object of the PJPY.getStuScholarshipInfo
 * statement in PjpyExchangeServiceImpl; each field is a String and stays null until set.
 */
package com.belsario.pjpy.model;

public class SearchConditionModel {
	private String xh;
	private String jxjCode;
	private String jxjmc;
	private String xn;
	private String xq;
	public String getXh() {
		return xh;
	}
	public void setXh(String xh) {
		this.xh = xh;
	}
	public String getJxjCode() {
		return jxjCode;
	}
	public void setJxjCode(String jxjCode) {
		this.jxjCode = jxjCode;
	}
	public String getJxjmc() {
		return jxjmc;
	}
	public void setJxjmc(String jxjmc) {
		this.jxjmc = jxjmc;
	}
	public String getXn() {
		return xn;
	}
	public void setXn(String xn) {
		this.xn = xn;
	}
	public String getXq() {
		return xq;
	}
	public void setXq(String xq) {
		this.xq = xq;
	}
}
