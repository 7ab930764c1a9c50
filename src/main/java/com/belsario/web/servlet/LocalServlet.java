/*
 * Loads servlet init parameters into a map shared through SystemInit, prepares the log directory
 * and log files, rewrites log4j.properties with their paths, configures log4j from that file and
 * hands the Spring logService bean to LocalLogAppender. All of this runs once in init, and the
 * request methods do nothing. The steps depend on their order: the properties file must be
 * rewritten before log4j reads it, and the Spring web context must already exist when the service
 * lookup runs.
 */
package com.belsario.web.servlet;

import com.belsario.logging.LocalLogAppender;
import com.belsario.logging.LogService;
import com.belsario.system.SystemInit;
import com.belsario.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.PropertyConfigurator;
import org.springframework.context.ApplicationContext;
import org.springframework.util.Assert;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 读取Servlet初始化参数，初始化日志文件、Log4J配置及日志业务层
 * 
 */
public class LocalServlet extends HttpServlet {

	private static final long serialVersionUID = -272869356507631344L;
	/**
	 * Maps each init parameter name to its value, plus the context real path. The map is assigned
	 * to SystemInit.systemInitProperties as the same object, so later puts here are seen there
	 * too.
	 */
	private HashMap<String, String> servletConfigMap = new HashMap<String, String>();
	private static final String LINUX_PATH = "/usr/local/tomcat/logs/";
	private static final String WINDOWS_PATH = "c:/tomcat/logs/";
	private static final String LOG_FILE_NAME = "log_xg_system.log";
	private static final String OPERATION_LOG_FILE_NAME = "log_xg_operation.log";

	public void init() throws ServletException {

		Enumeration initParameterNameEnum = this.getServletConfig()
				.getInitParameterNames();

		Assert.notNull(initParameterNameEnum);

		while (initParameterNameEnum.hasMoreElements()) {
			String paramName = initParameterNameEnum.nextElement().toString();
			this.servletConfigMap.put(paramName, this.getServletConfig()
					.getInitParameter(paramName));

		}

		this.servletConfigMap.put("Sytem.ContextPath", this.getServletContext()
				.getRealPath("/"));

		SystemInit.systemInitProperties = this.servletConfigMap;

		initLogFile();
		
		initLog4jProperties();

		ServletContext sc = this.getServletContext();
		initLog4jService(sc);
	}

	/**
	 * 初始化log4j的数据库方式保存日志的业务层
	 * 
	 * @param sc
	 */
	private void initLog4jService(ServletContext sc) {
		// getWebApplicationContext returns null when no root context is registered, so the Spring
		// context loader has to start before this servlet's init.
		ApplicationContext springContext = WebApplicationContextUtils
				.getWebApplicationContext(sc);

		LogService logService = (LogService) springContext.getBean("logService");
		LocalLogAppender.setService(logService);
	}

	/**
	 * 初始化log4j
	 */
	private void initLog4jProperties() {
		PropertyConfigurator.configure(StringUtil.decodeURIPath("log4j.properties"));
	}

	/**
	 * 初始化日志文件路径
	 */
	private void initLogFile() {

		File logFilePathTo = new File(getLogFilePath());
		// File drops a trailing separator, so the slash is added back: the default
		// "/usr/local/tomcat/logs/" becomes "/usr/local/tomcat/logs" in the File and
		// "/usr/local/tomcat/logs/" again as path.
		String path = logFilePathTo.toString().endsWith("/") ? logFilePathTo.toString() : logFilePathTo.toString() + "/";

		// mkdir creates only the last directory. When the parent is missing it returns false, and
		// path keeps the value computed above.
		if (!logFilePathTo.exists()) {
			// If log path is not exists,create this path.
			if (logFilePathTo.mkdir()) {
				path = logFilePathTo.toString().endsWith("/") ? logFilePathTo
						.toString()
						: logFilePathTo.toString() + "/";
			}
		}

		Properties props = new Properties();
		try {
			String propertyPath = StringUtil.decodeURIPath("log4j.properties");
			InputStream in = new FileInputStream(propertyPath);
			props.load(in);
			in.close();

			File logfilePath = new File(path);
			if (!logfilePath.exists())
				logfilePath.mkdir();

			// A property is rewritten only when its log file did not exist and was just created,
			// and only if log4j.properties already has that key. An existing log file leaves the
			// configured value untouched.
			File logfile = new File(path + LOG_FILE_NAME);
			if (logfilePath.exists() && !logfile.exists()
					&& props.containsKey("log4j.appender.file.File")) {
				if(logfile.createNewFile())
					props.setProperty("log4j.appender.file.File", path
						+ LOG_FILE_NAME);
			}

			logfile = new File(path + OPERATION_LOG_FILE_NAME);
			if (logfilePath.exists() && !logfile.exists()
					&& props.containsKey("log4j.appender.operation.File")) {
				if(logfile.createNewFile())
					props.setProperty("log4j.appender.operation.File", path
							+ OPERATION_LOG_FILE_NAME);
			}

			// Saving writes the whole properties file back in place, without its original comments
			// or key order, and adds header comment lines.
			OutputStream out = new FileOutputStream(propertyPath);
			props.store(out, "");
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 得到日志文件路径
	 * 
	 * @return
	 */
	private String getLogFilePath() {
		// The log-file-path init parameter, when given, is used as it stands instead of the
		// system-dependent default.
		String logFilePath = servletConfigMap.get("log-file-path");

		if (logFilePath == null) {
			// "Linux" matches exactly, Windows names match by substring; any other system takes
			// the Unix path.
			if ("linux".equalsIgnoreCase(System.getProperty("os.name"))) {
				return LINUX_PATH;
			} else if (System.getProperty("os.name").contains("Windows")) {
				return WINDOWS_PATH;
			}
			return LINUX_PATH;
		}
		return logFilePath;
	}

	/**
	 * Both request methods leave the response empty.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

	}

}
