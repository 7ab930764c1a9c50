/*
 * Returns and prints the absolute path of the process's current working directory.
 */
package com.belsario.system;

import java.io.File;

/**
 * 处理服务器路径相关问题，主要是取得项目路径。
 * @see java.io.File
 */
public class LocalContext {
	public static String getSystemContextPath(){
		return new File("").getAbsolutePath();
	}
	
	public static void main(String...strings){
		System.out.println(getSystemContextPath());
	}
}
