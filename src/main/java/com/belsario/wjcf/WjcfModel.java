/*
 * Plain bean carrying one student's disciplinary record as the parameter or result of the WJCF
 * statements. All five properties are strings, start and end times included, so no parsing, format
 * check or ordering of the two dates happens here.
 */
package com.belsario.wjcf;

/**
 * 问题处分信息model
 * 
 */
public class WjcfModel {

	// 学号
	private String stuId;
	// 处罚类别
	private String cflb;
	// 处罚信息
	private String cfxx;
	// 处罚开始时间
	private String cfkssj;
	// 处罚结束时间
	private String cfjssj;
	public String getStuId() {
		return stuId;
	}
	public void setStuId(String stuId) {
		this.stuId = stuId;
	}
	public String getCflb() {
		return cflb;
	}
	public void setCflb(String cflb) {
		this.cflb = cflb;
	}
	public String getCfxx() {
		return cfxx;
	}
	public void setCfxx(String cfxx) {
		this.cfxx = cfxx;
	}
	public String getCfkssj() {
		return cfkssj;
	}
	public void setCfkssj(String cfkssj) {
		this.cfkssj = cfkssj;
	}
	public String getCfjssj() {
		return cfjssj;
	}
	public void setCfjssj(String cfjssj) {
		this.cfjssj = cfjssj;
	}
}
