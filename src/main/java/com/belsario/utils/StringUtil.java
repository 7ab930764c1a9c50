/*
 * Null-tolerant string helpers plus a lookup of a classpath resource's file path.
 */
package com.belsario.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 字符串处理工具类
 */
public class StringUtil {

	/**
	 * 取得classpath下资源的文件路径，路径中的%20等编码被解码
	 * @param resourceName classpath下的资源名称，如log4j.properties
	 * @return 资源的文件路径
	 */
	public static String decodeURIPath(String resourceName) {
		// A resource missing from the classpath makes getResource return null, and this line then
		// throws before the try is reached.
		String path = StringUtil.class.getClassLoader().getResource(resourceName).getPath();
		try {
			return URLDecoder.decode(path, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return path;
		}
	}

	/**
	 * 去掉首尾空格，null返回空字符串
	 */
	public static String trim(Object obj) {
		return obj == null ? "" : obj.toString().trim();
	}

	/**
	 * null转为空字符串，用于页面显示
	 */
	public static String changeString(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 全角字符转半角字符，全角空格转为半角空格
	 */
	public static String Q2BChange(String str) {
		if (str == null) {
			return null;
		}
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '\u3000') {
				chars[i] = ' ';
			} else if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
				// Full-width forms U+FF01 to U+FF5E sit 0xFEE0 above their ASCII counterparts,
				// e.g. U+FF21 minus 0xFEE0 gives U+0041, 'A'.
				chars[i] = (char) (chars[i] - 0xFEE0);
			}
		}
		return new String(chars);
	}

	/**
	 * null或去掉空格后为空字符串时返回true
	 */
	public static boolean isNull(String str) {
		// Whitespace-only strings count as empty, so "  " returns true.
		return str == null || str.trim().length() == 0;
	}
}
