/*
 * Keeps the Constants online count in step with the container's session lifecycle, adding one per
 * created session and removing one per destroyed session, then printing the new count.
 */
package com.belsario.web.listener;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class LocalSessionListener implements HttpSessionListener {
	
	
	public void sessionCreated(HttpSessionEvent se) {
		HttpSession session = se.getSession();
		if (session != null) {
			Constants.addCountOnLine();
			System.out.println("在线人数：" + Constants.getCountOnLine());
		}
	}

	public void sessionDestroyed(HttpSessionEvent se) {
		Constants.subtractCountOnLine();
		System.out.println(Constants.getCountOnLine());
	}

}
