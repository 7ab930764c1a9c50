/*
 * Process-wide counter of open sessions, changed by one under the class lock on each add or
 * subtract.
 */
package com.belsario.web.listener;

public class Constants {
	
	public static int countOnLine = 0;

	public static int getCountOnLine() {
		return countOnLine;
	}
	
	public synchronized static void addCountOnLine(){
		countOnLine++;
	}
	
	public synchronized static void subtractCountOnLine(){
		countOnLine--;
	}

}
