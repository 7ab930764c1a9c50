/*
 * Adds WHERE conditions to an iBATIS criteria object by reflection, driven by the fields of a
 * QueryModel. Every field of qm becomes a one-entry name-to-value map. Table metadata is loaded
 * from localSqlMap.xml on the classpath, and qm's static TABLENAME selects which columns use fuzzy
 * matching. For each field the method looks for a one-argument "and<Field>Like" or
 * "and<Field>EqualTo" method on lc. It calls that method with "%value%" or the plain value, but
 * only for non-blank String values, so the conditions build up on lc.
 */
package com.belsario.utils;

import com.belsario.base.QueryModel;
import com.belsario.ibatis.LocalCriteria;
import com.belsario.system.DatabaseTablesInfo;
import com.belsario.views.utils.ArrayUtil;

import ibatis.ibator.model.XsjbxxbExample;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.beanutils.MethodUtils;
import org.springframework.util.Assert;

/**
 * 
 * Ibatis操作工具类
 */
public class IbatisUtil {
	/**
	 * 根据QueryModel对象的各个字段拼接where条件,支持动态字段查询
	 * 例如前台传入了关键字信息，后台读取到的信息为键值对：xm - 张
	 * 这时候就需要将符合条件的姓名中含有“张”字的记录查询出来
	 * 假设QueryModel子类中含有list属性，对应的xml文件中已经存在 非动态条件查询。
	 * 但是想要再此基础上增加 关键字查询，需要将此条件拼接在sql后。
	 * 如：而localSqlmap.xml中数据库中列名为xm -> 姓名 ，这时候要进行模糊查询
	 * @param qm 存储查询条件的QueryModel
	 * @param lc LocalCriteria
	 * 
	 */
	public static void appendWhereCondition(QueryModel qm //查询条件
			, LocalCriteria lc //ibatis操作类
			) throws Exception{
			//将qm中的每个字段的字段名和字段值组成键值对，并组成集合
			ArrayList<HashMap<String, Object>> qmProps = ClassUtil.getProperties(qm); 
			// "file:" is removed from the resource URL, and the rest is parsed as a URI, so
			// escapes such as %20 decode to spaces in the resulting path.
			String xmlPath = DatabaseTablesInfo.class.getClassLoader().getResource("localSqlMap.xml").toString();
			xmlPath = xmlPath.replace("file:", "");
			// Called for its loading side effect: the static getLikeColumns below reads the table
			// info it sets up.
			DatabaseTablesInfo.getInstance(new URI(xmlPath).getPath());
			Object tableName = ClassUtil.getOneStaticProperties(qm, "TABLENAME");
			// Spring's Assert throws IllegalArgumentException when qm has no TABLENAME value.
			Assert.notNull(tableName);
			String likeColumns[] = DatabaseTablesInfo.getLikeColumns(tableName.toString()); //模糊查询的字段
			
			for(int i = 0; i < qmProps.size(); i++){
				HashMap<String, Object> aQmProp = qmProps.get(i);
				// Each property map holds one entry, so its first key is the field name.
				String key = aQmProp.keySet().iterator().next();
				//字段名首字母大写
				String tableColumn = key.substring(0, 1).toUpperCase() + key.substring(1);
				StringBuffer methodName = new StringBuffer("and");
				methodName.append(tableColumn);
				boolean isLike = false;
				if(ArrayUtil.contains(likeColumns, tableColumn)){
					methodName.append("Like");
					isLike = true;
				}else{
					methodName.append("EqualTo");
				}
				try {
					// Fields with no matching criteria method, or whose method takes other than
					// one parameter, are skipped without error.
					if(ClassUtil.isMethodExists(lc.getClass(), methodName.toString())){
						Method method = ClassUtil.getMethod(lc.getClass(), methodName.toString());
						Class[] paramTypes = method.getParameterTypes();

						if(paramTypes.length == 1){
							Object fieldValue = aQmProp.get(key);
							// Non-String and blank values add no condition. A fuzzy value "张" is
							// passed as "%张%".
							if(fieldValue != null && fieldValue instanceof String)
							if(!"".equals(StringUtil.trim(fieldValue)))
							MethodUtils.invokeMethod(lc, method.getName(), isLike ? "%"+StringUtil.trim(aQmProp.get(key))+"%" : StringUtil.trim(aQmProp.get(key)));
						}
					}
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		
	}
	
	/**
	 * Sample QueryModel with two String properties, xh and xm, shaped like the models that
	 * appendWhereCondition reads.
	 */
	static class TestQueryModel extends QueryModel{
		private String xh;
		private String xm;
		/**
		 * @return the xh
		 */
		public String getXh() {
			return xh;
		}
		/**
		 * @param xh the xh to set
		 */
		public void setXh(String xh) {
			this.xh = xh;
		}
		/**
		 * @return the xm
		 */
		public String getXm() {
			return xm;
		}
		/**
		 * @param xm the xm to set
		 */
		public void setXm(String xm) {
			this.xm = xm;
		}
	}
	
	public static void main(String[] args){
		new XsjbxxbExample();
	}
}
