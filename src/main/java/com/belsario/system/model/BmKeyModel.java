package com.belsario.system.model;

public class BmKeyModel {
	protected String nj;
	protected String parentCode;

	@Override
	public int hashCode() {
		// Only parentCode feeds the hash, lower-cased as equals ignores case; a null parentCode
		// hashes to 0.
		return parentCode == null ? 0 : parentCode.toLowerCase().hashCode();
	}

	// A key with neither parentCode nor nj set matches any key; otherwise
	// parentCodes are compared ignoring case.
	@Override
	public boolean equals(Object another) {
		boolean result = false;
		if (!(another instanceof BmKeyModel)) {
			return result;
		}
		BmKeyModel anotherModel = (BmKeyModel) another;
		result = result
				|| (anotherModel.getParentCode() == null && anotherModel
						.getNj() == null);
		// This key's nj never takes part, so a null parentCode matches only a key whose fields are
		// both null.
		if (parentCode != null) {

			result = result
					|| parentCode.equalsIgnoreCase(anotherModel.getParentCode());
		}

		return result;
	}

	public String getNj() {
		return nj;
	}

	public void setNj(String nj) {
		this.nj = nj;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}


	
}
