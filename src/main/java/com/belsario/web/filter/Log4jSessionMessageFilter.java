/*
 * Servlet filter that, for each HTTP request, puts the value of DEFAULT_USERID into the log4j MDC
 * under the key userId before passing the request down the chain, so log lines written on that
 * thread can carry it.
 */
package com.belsario.web.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.MDC;

public class Log4jSessionMessageFilter implements Filter {

	private String DEFAULT_USERID = "login";
	private String redirect_ip_addr = "http://127.0.0.1:8080/xgxt/";
	
	public void destroy() {
		
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		HttpServletRequest req = null;
		HttpServletResponse res = null;
		if (request instanceof HttpServletRequest && response instanceof HttpServletResponse) {
			req = (HttpServletRequest) request;
			res = (HttpServletResponse) response;
			// getSession() with no argument creates a session when none exists, so every HTTP
			// request through this filter has one after this line.
			HttpSession session = req.getSession();
			if (null != session && session.getAttributeNames().hasMoreElements()) 
					MDC.put("userId", DEFAULT_USERID);		
			else MDC.put("userId", DEFAULT_USERID);
		}
		// Non-HTTP requests skip the MDC step but are still passed down the chain.
		chain.doFilter(request, response);		
	}

	public void init(FilterConfig filterConfig) throws ServletException {
		redirect_ip_addr = filterConfig.getInitParameter("redirect_ip_addr");
		
	}

}
