/*
 * Declares AspectJ advice that prints to standard output around calls on TestAop. One advice runs
 * before test(), one after any TestAop method, and one after any TestAop method returning String.
 */
package com.belsario.all.testaop;

import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class AdviceTest {
	
	@Before("execution(* com.belsario.all.testaop.TestAop.test(..))")
	public void  printInfoBefore()
	{
		System.out.println("this is in the AspectTest.printInfo");
	}
	
	@After ("execution(* com.belsario.all.testaop.TestAop.*(..))")
	public void  printInfoAfter()
	{
		System.out.println("this is after the target");
	}
	
	
	/**
	 * The returning attribute must match the parameter name revalue for the returned value to be
	 * bound.
	 */
	@AfterReturning(pointcut="execution(String com.belsario.all.testaop.TestAop.*(..))",returning="revalue")
	public void  printInfoReturning(Object revalue)
	{
		System.out.println(revalue);
		System.out.println("this is in the returning method");
	}

}
