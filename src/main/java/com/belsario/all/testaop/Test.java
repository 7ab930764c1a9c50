/*
 * Loads a Spring XML context from the classpath, fetches the bean named testAop and calls both of
 * its methods, so any advice configured there runs around them.
 */
package com.belsario.all.testaop;

import org.springframework.context.support.FileSystemXmlApplicationContext;

public class Test {

	public static void main(String... strings) {

		FileSystemXmlApplicationContext fsxContext = new FileSystemXmlApplicationContext(
				"classpath:com/belsario/all/testaop/applicationContext-aop.xml");
		TestAop aop = (TestAop) fsxContext.getBean("testAop");
		aop.test();
		aop.testReturn();
	}
}
