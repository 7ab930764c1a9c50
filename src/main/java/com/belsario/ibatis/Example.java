/*
 * Hands out a new, empty LocalCriteria on each call to createCriteria.
 */
package com.belsario.ibatis;

public class Example {
	public LocalCriteria createCriteria(){
		return new LocalCriteria();
	}
}
