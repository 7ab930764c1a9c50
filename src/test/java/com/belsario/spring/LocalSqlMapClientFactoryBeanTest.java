/*
 * Builds a LocalSqlMapClientFactoryBean over a sqlMapConfig and one map file, both written to a
 * temporary folder, and runs the map's only select. It then rewrites the map file and calls
 * reload, expecting the same statement id to return the new text. The config points at the map
 * file by its file URI, so neither file has to be on the classpath.
 */
package com.belsario.spring;

import static org.junit.Assert.assertEquals;

import com.belsario.WebAppFixture;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.io.File;
import java.nio.file.Files;

import javax.sql.DataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

public class LocalSqlMapClientFactoryBeanTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	private static String map(String answer) {
		// Each version of the map has namespace T and one select, answer, that returns the given
		// literal, so the result of T.answer shows which version is loaded.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE sqlMap PUBLIC \"-//ibatis.apache.org//DTD SQL Map 2.0//EN\" \"http://ibatis.apache.org/dtd/sql-map-2.dtd\">\n"
				+ "<sqlMap namespace=\"T\"><select id=\"answer\" resultClass=\"string\">SELECT '" + answer + "'</select></sqlMap>";
	}

	@Test
	public void aStatementEditedInItsMapFileIsServedAfterTheReload() throws Exception {
		File mapFile = tmp.newFile("T.xml");
		write(mapFile, map("one"));
		File config = tmp.newFile("sqlMapConfig.xml");
		// useStatementNamespaces is on, so the statement has to be called as T.answer.
		write(config, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE sqlMapConfig PUBLIC \"-//ibatis.apache.org//DTD SQL Map Config 2.0//EN\" \"http://ibatis.apache.org/dtd/sql-map-config-2.dtd\">\n"
				+ "<sqlMapConfig><settings useStatementNamespaces=\"true\"/><sqlMap url=\"" + mapFile.toURI() + "\"/></sqlMapConfig>");
		DataSource dataSource = (DataSource) WebAppFixture.context().getBean("dataSource");
		// the locations are kept in a static field: one factory per application, this one last
		LocalSqlMapClientFactoryBean factory = new LocalSqlMapClientFactoryBean();
		factory.setConfigLocations(new Resource[] { new FileSystemResource(config) });
		factory.setDataSource(dataSource);
		// Called by hand, as Spring would after setting the properties; the locations and data
		// source must be set before it and getObject used only after it.
		factory.afterPropertiesSet();
		assertEquals("one", ((SqlMapClient) factory.getObject()).queryForObject("T.answer"));

		write(mapFile, map("two"));
		// The client is fetched again after reload, and it has to serve the rewritten file.
		factory.reload();
		assertEquals("two", ((SqlMapClient) factory.getObject()).queryForObject("T.answer"));
	}
}
