/*
 * Turns disabledCondition strings of the form condition:col1,col2 into one token stack per target
 * column, then evaluates such a stack against a Model to get a boolean. makeDisabledConditionStack
 * builds the stacks, and doCheckConditionsAction consumes one by popping and recursing.
 * doCompareAction checks single field comparisons, and the helpers read field values as strings
 * through ClassUtil.get. Because evaluation pops the tokens, a well-formed stack is empty after
 * one evaluation.
 */
package com.belsario.views.utils;

import com.belsario.utils.ClassUtil;
import com.belsario.views.models.Model;

import java.util.HashMap;

/**
 * 
 * 类名称：DisabledConditionUtil       
 * 类描述： 主要用于对于的disabledCondition属性的解析等操作
 */
public class DisabledConditionUtil {
	
	
	/**
	 * 
	 * 方法描述： 将传递进来的disabledCondition的各个条件生成对应的ConditionStack，并存放在一个HashMap中。
	 * @param disabledCondition
	 * @return
	 */
	public static HashMap<String,ConditionStack<String>> makeDisabledConditionStack(String[] disabledCondition){
		// The map is created first, but a null array returns null rather than an empty map; an
		// empty array gives an empty map.
		HashMap<String,ConditionStack<String>> conditionMap = new HashMap<String,ConditionStack<String>>();
		if (disabledCondition == null)
			return null;
		for (String conditionString:disabledCondition){
			// Only entries that split into exactly two parts are used: "age>18:name,city" gives
			// the condition "age>18" and the columns "name,city". Entries with no colon, several
			// colons or nothing after the colon are skipped.
			String[] condiAndTargetPairs = conditionString.split(":");
			if (condiAndTargetPairs != null && condiAndTargetPairs.length == 2){
				String[] targetDisabledCols = condiAndTargetPairs[1].split(",");
				for (String disabledCol:targetDisabledCols){
					// Each target column gets its own stack, since evaluating a stack empties it.
					ConditionStack<String> columnStack = new ConditionStack<String>();
					// && is tested first, so a condition holding both operators is split on &&
					// only.
					if (condiAndTargetPairs[0].contains("&&")){
						String[] oneColumnConditions = condiAndTargetPairs[0].split("&&");
						for (String oneColumnCondition:oneColumnConditions){
							columnStack.push(oneColumnCondition);
							columnStack.push("&&");
						}
						// For "a=1&&b=2" the loop pushes a=1, &&, b=2, && and this pop leaves
						// [a=1, &&, b=2] with b=2 on top.
						columnStack.pop();			//让最后一个&&出栈，以平衡结构
					}else if (condiAndTargetPairs[0].contains("||")){
						String[] oneColumnConditions = condiAndTargetPairs[0].split("\\|\\|");
						for (String oneColumnCondition:oneColumnConditions){
							columnStack.push(oneColumnCondition);
							columnStack.push("||");
						}
						columnStack.pop();			//让最后一个||出栈，以平衡结构
					}else{
						columnStack.push(condiAndTargetPairs[0]);
					}
					// Keys are lowercased, and a later entry naming the same column replaces the
					// earlier stack.
					conditionMap.put(disabledCol.toLowerCase(), columnStack);
				}
			}
		}
		return conditionMap;
	}
	
	/**
	 * 
	 * 方法描述： 解析ConditionStack，并返回运算结果，用于对禁用条件进行判断操作
	 * @param valueModel	model示例，用于进行对象属性获取和比较的操作
	 * @param cs	逻辑运算条件
	 * @return
	 */
	public static boolean doCheckConditionsAction(Model valueModel,ConditionStack<String> cs){
		// result stays false when the token after the state is not an operator, or when the
		// operator has no operand left.
		boolean result = false;
		boolean initState = false;
		// A literal true or false on top is a state left by an earlier step; anything else is a
		// condition reached for the first time. An empty stack makes peek throw
		// EmptyStackException.
		String initStateString = cs.peek();
		if ("true".equalsIgnoreCase(initStateString) || "false".equalsIgnoreCase(initStateString)){
			initState = Boolean.parseBoolean(initStateString);
			cs.pop();
		}else{
			// Otherwise "||" and "false" are pushed, so the first step ORs the topmost condition
			// with false; the recursion leaves the running value in initState.
			cs.push("||");
			cs.push(String.valueOf(initState));
			// Trace for [a=1, &&, b=2]: the call pops false and ||, evaluates b=2 and pushes the
			// result. It then pops && and a=1 and pushes that result ANDed with a=1, so conditions
			// combine from the top of the stack downward.
			initState = doCheckConditionsAction(valueModel,cs);
		}
		
		// The stack is empty here either because the state token was the last one, which is then
		// the final answer, or because the recursive call above consumed everything.
		if (cs.empty())
			return initState;
		String value = cs.pop();
		
		if ("&&".equals(value)){
			if (cs.empty())
				return result;
			value = cs.pop();
			// The running value combined with the comparison is pushed back as "true" or "false"
			// for the recursive call to read as its initial state.
			cs.push(String.valueOf(initState && doCompareAction(valueModel,value)));
			result = doCheckConditionsAction(valueModel,cs);
		}else if ("||".equals(value)){
			if (cs.empty())
				return result;
			value = cs.pop();
			cs.push(String.valueOf(initState || doCompareAction(valueModel,value)));
			result = doCheckConditionsAction(valueModel,cs);
		}
		
		return result;

	}
	
	/**
	 * 
	 * 方法描述： 对某个字段属性进行比较（=、>、<、>=、<=）的判断
	 * @param valueModel	model实例，用于进行对象属性获取值比较操作
	 * @param condition	自征条件
	 * @return
	 */
	public static boolean doCompareAction(Model valueModel,String condition){
		String[] conditionFormatArray = null;
		// checkCompareType picks the operator and the matching case splits on it; type 0 (no
		// operator) falls through to false. Example: "age>=18" is type 5 and splits into [age,
		// 18].
		switch(checkCompareType(condition)){
		case 1:		//=
			// Only the first two parts are used; "a=" splits into a single part because split
			// drops trailing empty strings, so it yields false.
			conditionFormatArray = conditionSplit(condition,"=");
			if (conditionFormatArray == null || conditionFormatArray.length < 2){
				return false;
			}else{
				return DisabledConditionUtil.equals(valueModel, conditionFormatArray[0], conditionFormatArray[1]);
			}
		case 2:		//<
			conditionFormatArray = conditionSplit(condition,"<");
			if (conditionFormatArray == null || conditionFormatArray.length < 2){
				return false;
			}else{
				return DisabledConditionUtil.lessThan(valueModel, conditionFormatArray[0], conditionFormatArray[1]);
			}
		case 3:		//<=
			conditionFormatArray = conditionSplit(condition,"<=");
			if (conditionFormatArray == null || conditionFormatArray.length < 2){
				return false;
			}else{
				return DisabledConditionUtil.lessThanOrEqual(valueModel, conditionFormatArray[0], conditionFormatArray[1]);
			}
		case 4:		//>
			conditionFormatArray = conditionSplit(condition,">");
			if (conditionFormatArray == null || conditionFormatArray.length < 2){
				return false;
			}else{
				return DisabledConditionUtil.greaterThan(valueModel, conditionFormatArray[0], conditionFormatArray[1]);
			}
		case 5:		//>=
			conditionFormatArray = conditionSplit(condition,">=");
			if (conditionFormatArray == null || conditionFormatArray.length < 2){
				return false;
			}else{
				return DisabledConditionUtil.greaterThanOrEqual(valueModel, conditionFormatArray[0], conditionFormatArray[1]);
			}
		}
		return false;
	}
	
	/**
	 * 
	 * 方法描述： 利用split分割字符串
	 * @param condition
	 * @param splitString
	 * @return
	 */
	private static String[] conditionSplit(String condition,String splitString){
		if (condition == null)
			return null;
		else
			return condition.split(splitString);
	}
	
	/**
	 * 
	 * 方法描述： 返回比较条件
	 * @param condition
	 * @return  5:>=     4:>     3:<=      2:<    1:=    0:无符合条件的符号出现
	 */
	public static int checkCompareType(String condition){
		// Two-character operators are tested before the single characters they contain, so "x>=5"
		// gives 5 rather than 4 or 1, and "x<=5" reaches 3 because it holds no >.
		if (condition.contains(">="))
			return 5;
		if (condition.contains(">"))
			return 4;
		if (condition.contains("<="))
			return 3;
		if (condition.contains("<"))
			return 2;
		if (condition.contains("="))
			return 1;
		return 0;
	}
	
	/**
	 * 
	 * 方法描述： 判断model中某个字段在diabledCondition条件中的值是否与给定的值相等
	 * @param valueModel	model实例，用于进行对象属性获取和比较的操作
	 * @param fieldName	字段名称
	 * @param value	比较的值
	 * @return
	 */
	public static boolean equals(Model valueModel,String fieldName,String value){
		// The field value is compared as text ignoring case, so a field holding "1.0" does not
		// equal "1"; a null field value gives false.
		String fieldValue = ClassUtil.get(valueModel, fieldName);
		if (fieldValue == null){
			return false;
		}
		return fieldValue.equalsIgnoreCase(value);
	}
	
	/**
	 * 
	 * 方法描述： 判断model中某个字段在diabledCondition条件中的值是否比给定的值大（number类型）
	 * @param valueModel
	 * @param fieldName
	 * @param value
	 * @return
	 */
	public static boolean greaterThan(Model valueModel,String fieldName,String value){
		boolean result = false;
		String fieldValue = ClassUtil.get(valueModel, fieldName);
		if (fieldValue == null){
			return false;
		}
		// Both sides are parsed as doubles, so "10" > "9" is true numerically. If either side
		// fails to parse, a message is printed and result stays false.
		try{
			result = Double.parseDouble(fieldValue) > Double
					.parseDouble(value);
		}catch(NumberFormatException nfe){
			System.out.println("在进行数据转换时，出现NumberFormatException：" + nfe.getCause()
					+ "\n请检测" + valueModel.getClass().getName() + "里" + fieldName
					+ "字段的数据及disabledCondition条件中传入的值：" + value);
		}
		return result;
	}
	
	/**
	 * Same as greaterThan but with >=; an unparsable side prints a message and gives false.
	 */
	public static boolean greaterThanOrEqual(Model valueModel,String fieldName,String value){
		boolean result = false;
		String fieldValue = ClassUtil.get(valueModel, fieldName);
		if (fieldValue == null){
			return false;
		}
		try{
			result = Double.parseDouble(fieldValue) >= Double
					.parseDouble(value);
		}catch(NumberFormatException nfe){
			System.out.println("在进行数据转换时，出现NumberFormatException：" + nfe.getCause()
					+ "\n请检测" + valueModel.getClass().getName() + "里" + fieldName
					+ "字段的数据及disabledCondition条件中传入的值：" + value);
		}
		return result;
	}
	
	public static boolean lessThan(Model valueModel,String fieldName,String value){
		boolean result = false;
		String fieldValue = ClassUtil.get(valueModel, fieldName);
		if (fieldValue == null){
			return false;
		}
		try{
			result = Double.parseDouble(fieldValue) < Double
					.parseDouble(value);
		}catch(NumberFormatException nfe){
			System.out.println("在进行数据转换时，出现NumberFormatException：" + nfe.getCause()
					+ "\n请检测" + valueModel.getClass().getName() + "里" + fieldName
					+ "字段的数据及disabledCondition条件中传入的值：" + value);
		}
		return result;
	}
	
	/**
	 * Same pattern with <=; "5" <= "5.0" is true since both parse to 5.0.
	 */
	public static boolean lessThanOrEqual(Model valueModel,String fieldName,String value){
		boolean result = false;
		String fieldValue = ClassUtil.get(valueModel, fieldName);
		if (fieldValue == null){
			return false;
		}
		try{
			result = Double.parseDouble(fieldValue) <= Double
					.parseDouble(value);
		}catch(NumberFormatException nfe){
			System.out.println("在进行数据转换时，出现NumberFormatException：" + nfe.getCause()
					+ "\n请检测" + valueModel.getClass().getName() + "里" + fieldName
					+ "字段的数据及disabledCondition条件中传入的值：" + value);
		}
		return result;
	}
	
	
	
	
	/**
	 * Prints the two parts of splitting "asdf||df" on the escaped || pattern: asdf and df.
	 */
	public static void main(String[] args){
		String test = "asdf||df";
		String[] tmp = test.split("\\|\\|");
		for (String ss:tmp){
			System.out.println(ss);
		}
	}
}
