/*
 * Declares an empty class with no fields or methods.
 */
package com.belsario.logging;

public class LogDao {
	
}
