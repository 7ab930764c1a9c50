/*
 * A plain target for the advice: one method prints a line, the other returns a fixed string.
 */
package com.belsario.all.testaop;

public class TestAop {

	public void test()
    {
    	System.out.println("this is in the TestAop.test()");
    }
    
    public String  testReturn()
    {
    	return "Test String";
    }
}
