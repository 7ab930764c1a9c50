/*
 * Checked exception carrying only an optional message; callers must catch or declare it.
 */
package com.belsario.utils.exceptions.classutil;

public class ObjectNullException extends Exception{

	private static final long serialVersionUID = -3030966224676395102L;

	public ObjectNullException(){}
	
	public ObjectNullException(String message){
		super(message);
	}
	
	
}
