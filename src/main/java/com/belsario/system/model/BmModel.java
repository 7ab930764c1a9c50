/*
 * Holds one coded entry (code, name, lb, nj, jb) along with its parentCode and direct references
 * to its parent and neighbouring siblings, so entries can be linked into a tree. checkCondition
 * filters entries by nj, and isLeaf parses a string flag.
 */
package com.belsario.system.model;

import com.belsario.views.models.Model;

public class BmModel  extends Model{

	private String code;

	private String name;
	private String lb;

	private String nj;

	/**
	 * As a primitive int, jb reads 0 until setJb is called.
	 */
	private int jb;

	private String parentCode;

	/**
	 * setParentCode and setParent update separate fields, so callers must keep the code string and
	 * this reference consistent themselves.
	 */
	private BmModel parent;
	
	/**
	 * Each sibling setter writes one link only, so both ends must be set for a two-way chain.
	 */
	private BmModel prevSibling;
	private BmModel nextSibling;
	private String isLeaf;

	// Matches when the given nj is null, this model's nj is null,
	// or both are equal ignoring case.
	public boolean checkCondition(String nj) {
		boolean result = false;

		if (nj != null) {
			result = result || (nj.equalsIgnoreCase(this.nj));
		} else {
			result = true;
		}

		// For example, a model whose nj is null passes for "B", a model with nj "a" passes for
		// "A", and one with "C" fails for "B".
		result = result || (this.nj == null);

		return result;
	}

	public String getLb() {
		return lb;
	}

	public void setLb(String lb) {
		this.lb = lb;
	}
	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNj() {
		return nj;
	}

	public void setNj(String nj) {
		this.nj = nj;
	}

	public int getJb() {
		return jb;
	}

	public void setJb(int jb) {
		this.jb = jb;
	}

	public BmModel getParent() {
		return parent;
	}

	public void setParent(BmModel parent) {
		this.parent = parent;
	}

	public BmModel getPrevSibling() {
		return prevSibling;
	}

	public void setPrevSibling(BmModel prevSibling) {
		this.prevSibling = prevSibling;
	}

	public BmModel getNextSibling() {
		return nextSibling;
	}

	public void setNextSibling(BmModel nextSibling) {
		this.nextSibling = nextSibling;
	}

	/**
	 * Boolean.parseBoolean gives false for null or any text other than "true" in any case.
	 */
	public boolean isLeaf() {
		return Boolean.parseBoolean(isLeaf);
	}

	public void setLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

}
