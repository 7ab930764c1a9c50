/*
 * Tests case-insensitive membership by lowercasing every array element into a set and looking up
 * the lowercased target; a null array or null target yields false.
 */
package com.belsario.views.utils;

import java.util.HashSet;

public class ArrayUtil {
	
	/**
	 * 判断一个数组中是否包含指定的元素，不区分大小写
	 * @param ary
	 * @param obj
	 * @return
	 */
	public static boolean contains(String[] ary,String obj){
		if (ary == null || obj == null)
			return false;
		HashSet<String>set = new HashSet<String>();
		for (String s:ary){
			set.add(s.toLowerCase());
		}
		if (set.contains(obj.toLowerCase())){
			return true;
		}
		return false;
	}
	
	
}
