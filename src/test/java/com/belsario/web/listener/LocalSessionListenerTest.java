/*
 * Checks that LocalSessionListener raises the static online count in Constants by one for each
 * created session and lowers it by one for each destroyed session. It compares against the count
 * read first, since the static value is shared with whatever ran before.
 */
package com.belsario.web.listener;

import static org.junit.Assert.assertEquals;

import javax.servlet.http.HttpSessionEvent;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class LocalSessionListenerTest {

	@Test
	public void eachNewSessionRaisesTheOnlineCountAndEachEndLowersIt() {
		LocalSessionListener listener = new LocalSessionListener();
		int before = Constants.getCountOnLine();
		HttpSessionEvent first = new HttpSessionEvent(new MockHttpSession());
		listener.sessionCreated(first);
		listener.sessionCreated(new HttpSessionEvent(new MockHttpSession()));
		assertEquals(before + 2, Constants.getCountOnLine());
		listener.sessionDestroyed(first);
		assertEquals(before + 1, Constants.getCountOnLine());
	}
}
