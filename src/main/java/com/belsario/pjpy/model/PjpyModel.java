/*
 * Holds one record of the list that PjpyExchangeService returns, as a plain bean with get and set
 * methods; the two int fields read 0 until they are set.
 */
package com.belsario.pjpy.model;

public class PjpyModel {
	private String xn;
	private String xh;
	private String jxjmc;
	private String jxjCode;
	private int jxjje;
	private String xq;
	private int yfje;
	public String getXn() {
		return xn;
	}
	public void setXn(String xn) {
		this.xn = xn;
	}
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
	public int getJxjje() {
		return jxjje;
	}
	public void setJxjje(int jxjje) {
		this.jxjje = jxjje;
	}
	public String getXq() {
		return xq;
	}
	public void setXq(String xq) {
		this.xq = xq;
	}
	public int getYfje() {
		return yfje;
	}
	public void setYfje(int yfje) {
		this.yfje = yfje;
	}
	
}
