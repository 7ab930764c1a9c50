/*
 * Parses the XML file at a filesystem path into a dom4j Document, printing a DocumentException and
 * returning null, so callers must check the result.
 */
package com.belsario.utils;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

/**
 * XML处理工具类
 */
public class XmlUtil {

	/**
	 * 将指定路径的XML文件解析为Document，解析失败时返回null
	 * @param path XML文件路径
	 */
	public static Document parse2Document(String path) {
		try {
			return new SAXReader().read(new File(path));
		} catch (DocumentException e) {
			e.printStackTrace();
			return null;
		}
	}
}
