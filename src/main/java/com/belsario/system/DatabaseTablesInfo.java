/*
 * Reads an XML description of database tables and answers which columns of a table are listed
 * under likecolumns. getInstance parses the file and reads the realtime flag. When the flag is
 * false, the file is parsed once and each table's likecolumns text is cached in nodesMap under its
 * XPath; when true, each call parses the file again and getLikeColumns queries the document
 * directly. getLikeColumns reads this static state, so getInstance must run first.
 */
package com.belsario.system;

import com.belsario.utils.XmlUtil;

import java.util.HashMap;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.springframework.util.Assert;

public class DatabaseTablesInfo {
	private static String xmlPath = null;
	private static boolean realTime = false;
	private static DatabaseTablesInfo instance = null;
	private static HashMap<String, String> nodesMap = new HashMap<String, String>();
	private static Document doc = null;
	
	private DatabaseTablesInfo(){
		doc = XmlUtil.parse2Document(xmlPath);
		Node realTimeNode = doc.selectSingleNode("/database/realtime");
		// A document without /database/realtime makes Assert.notNull throw
		// IllegalArgumentException.
		Assert.notNull(realTimeNode);
		realTime = Boolean.parseBoolean(realTimeNode.getText());
	}
	
	public static synchronized DatabaseTablesInfo getInstance(String xmlPath){
		DatabaseTablesInfo.xmlPath = xmlPath;
		// realTime comes from the document parsed earlier, so the first call always takes the
		// cached branch; later calls parse again only if that document said true, and in the
		// cached branch a new xmlPath is ignored.
		if(realTime){
			return new DatabaseTablesInfo();
		}else{
			if(instance == null){
				instance = new DatabaseTablesInfo();
				addLikeColumns();
			}
			
			return instance;
		}
	}
	
	/**
	 * Returns null when the table has no likecolumns; the table name is lowercased to match the
	 * keys, and one trailing comma is dropped, so "a,b," gives [a, b].
	 */
	@SuppressWarnings("unchecked")
	public static String[] getLikeColumns(String tableName){
		String[] result = null;
		String key = new StringBuilder("/database/table[@name='")
			.append(tableName.toLowerCase())
			.append("']/likecolumns")
			.toString();
		String content = null;
		if(realTime){
			Node likecolumnsNode = doc.selectSingleNode(key);
			if(likecolumnsNode != null){
				content = likecolumnsNode.getText();
			}
		}else{
			content = nodesMap.get(key);
		}
		if(content != null){
			if(content.contains(",") && content.endsWith(",")){
				content = content.substring(0, content.lastIndexOf(","));
			}
			result = content.split(",");
 		}
		return result;
	}
	
	public static void addTables(){
	}
	
	public static void addLikeColumns(){
		List<Element> likecolumnsElements = doc.getRootElement().elements("table");
		for(Element element : likecolumnsElements){
			// a table with no likecolumns has no like columns, as on the real-time path
			if(element.element("likecolumns") == null) continue;
			nodesMap.put(
				new StringBuilder("/database/table[@name='")
				.append(element.attributeValue("name").toLowerCase())
				.append("']/likecolumns").toString(), 
				element.element("likecolumns").getData().toString());
		}
	}
	
	public static void main(String[] args){
		// Finds localSqlMap.xml on the classpath and strips the file: prefix to pass a plain file
		// path.
		getInstance(DatabaseTablesInfo.class.getClassLoader()
		.getResource("localSqlMap.xml").toString().replace("file:", ""));
	}
}
