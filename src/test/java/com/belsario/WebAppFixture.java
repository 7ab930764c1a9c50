package com.belsario;

import com.belsario.web.servlet.LocalServlet;

import java.security.Principal;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.server.ServletEndpointContext;
import javax.xml.rpc.server.ServiceLifecycle;

import org.springframework.core.io.FileSystemResourceLoader;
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
	private static MockServletContext servletContext;

	public static synchronized WebApplicationContext context() throws Exception {
		if (context == null) {
			servletContext = new MockServletContext("target/test-webapp", new FileSystemResourceLoader());
			context = new XmlWebApplicationContext();
			context.setServletContext(servletContext);
			context.setConfigLocation("classpath:applicationContext.xml");
			context.refresh();
			servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
			MockServletConfig config = new MockServletConfig(servletContext);
			config.addInitParameter("log-file-path", "target/logs/");
			config.addInitParameter("FileSavePathConfiguration", "target/xgfileupload");
			config.addInitParameter("EncryptKey", ENCRYPT_KEY);
			new LocalServlet().init(config);
		}
		return context;
	}

	public static MockServletContext servletContext() throws Exception {
		context();
		return servletContext;
	}

	/** Starts an endpoint as Axis does: init with the context of the servlet that serves it. */
	public static <T extends ServiceLifecycle> T endpoint(T service) throws Exception {
		final ServletContext sc = servletContext();
		service.init(new ServletEndpointContext() {
			public MessageContext getMessageContext() { return null; }
			public Principal getUserPrincipal() { return null; }
			public HttpSession getHttpSession() { return null; }
			public ServletContext getServletContext() { return sc; }
			public boolean isUserInRole(String role) { return false; }
		});
		return service;
	}

	/** The id that a calling page hands to DataManiServlet: AES of the text with the EncryptKey, in hex. */
	public static String encryptId(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ENCRYPT_KEY.getBytes("UTF-8"), "AES"));
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher.doFinal(text.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
