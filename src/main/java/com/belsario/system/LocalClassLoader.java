/*
 * Prints the URL of applicationContext.xml as found by the class loader that loaded this class, or
 * null if that loader finds none; the lookup goes to that loader, not to this ClassLoader
 * subclass.
 */
package com.belsario.system;

/**
 * 类加载工具类，通过编译后的classpath查找资源。
 * @see java.lang.ClassLoader
 */
public class LocalClassLoader extends ClassLoader{
	private ClassLoader systemClassLoader = null;
	public LocalClassLoader(){
		systemClassLoader = this.getClass().getClassLoader();
	}
	
	public void printApplicationContextUrl(){
		System.out.print(systemClassLoader.getResource("applicationContext.xml"));
	}
	
	public static void main(String[] args) {
		LocalClassLoader lcl = new LocalClassLoader();
		lcl.printApplicationContextUrl();
	}
}
