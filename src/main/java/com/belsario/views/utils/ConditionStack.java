/*
 * Last-in-first-out stack built on ArrayList, whose top is the last list element: push appends,
 * peek reads index size()-1 and pop removes it. DisabledConditionUtil fills one per column with
 * condition and operator tokens, and its evaluator consumes them by popping. The main method times
 * 100000 pushes and peeks against java.util.Stack.
 */
package com.belsario.views.utils;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Stack;

public class ConditionStack<E> extends ArrayList<E>{

	private static final long serialVersionUID = 1414708254892203813L;

	public boolean empty() {
        if (this.size() == 0){
        	return true;
        }else{
        	return false;
        }
    }

    public synchronized E peek() {
        int len = size();
        if (len == 0)
            throw new EmptyStackException();
        return get(len - 1);
    }

    /**
     * The size is taken before peek, so an empty stack throws EmptyStackException from peek before
     * anything is removed.
     */
    public synchronized E pop() {
        int len = size();
        E obj = peek();
        remove(len - 1);
        return obj;
    }

    public E push(E item) {
        add(item);
        return item;
    }


    /**
     * Returns the 1-based distance from the top to the last match, or -1 if absent; with 3
     * elements, a match at index 2 gives 3-2=1.
     */
    public synchronized int search(Object o) {
        int i = lastIndexOf(o);

        if (i >= 0) {
            return size() - i;
        }
        return -1;
    }
    
    public static void main(String[] args){
    	Stack<String> stack = new Stack<String>();
    	ConditionStack<String> cstack = new ConditionStack<String>();
    	
    	long t1 = System.currentTimeMillis();
    	for(int i = 0;i<100000;i++){
    		stack.push("a"+i);
    	}
    	System.out.println("stack push:"+(System.currentTimeMillis() - t1));
    	
    	long t2 = System.currentTimeMillis();
    	for(int i = 0;i<100000;i++){
    		cstack.push("a"+i);
    	}
    	System.out.println("cstack push:"+(System.currentTimeMillis() - t2));
    	
    	
    	long t3 = System.currentTimeMillis();
    	for(int i = 0;i<100000;i++){
    		stack.peek();
    	}
    	System.out.println("stack peek:"+(System.currentTimeMillis() - t3));
    	
    	long t4 = System.currentTimeMillis();
    	for(int i = 0;i<100000;i++){
    		cstack.peek();
    	}
    	System.out.println("cstack peek:"+(System.currentTimeMillis() - t4));
    	
    }
}
