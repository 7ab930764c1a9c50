package com.belsario;

import com.belsario.web.servlet.LocalServlet;

import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * Starts the application once per test JVM as web.xml does: the Spring context from the real
 * applicationContext.xml (one in-memory H2 database), then LocalServlet's start-up work.
 */
public class WebAppFixture {

	public static final String ENCRYPT_KEY = "0123456789abcdef";
	private static XmlWebApplicationContext context;

	public static synchronized WebApplicationContext context() throws Exception {
		if (context == null) {
			MockServletContext servletContext = new MockServletContext();
			context = new XmlWebApplicationContext();
			context.setServletContext(servletContext);
			context.setConfigLocation("classpath:applicationContext.xml");
			context.refresh();
			servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
			MockServletConfig config = new MockServletConfig(servletContext);
			config.addInitParameter("log-file-path", "target/test-logs/");
			config.addInitParameter("FileSavePathConfiguration", "target/test-upload");
			config.addInitParameter("EncryptKey", ENCRYPT_KEY);
			new LocalServlet().init(config);
		}
		return context;
	}
}
