package com.belsario.views.pagination;

import com.opensymphony.xwork2.util.ValueStack;

import java.util.ArrayList;
import java.util.List;

public class PaginationUtil<E> {

	/**
	 * 得到分页后的结果(该方法将入参中的resultSet分页)
	 * @param resultSet
	 * @param page_index
	 * @param pm
	 */
	public List<E> paginate(List<E> resultSet, int page_index, PaginationModel pm) {
		// A null list is returned as null, not as an empty list.
		if(resultSet==null)
			return resultSet;
		
		int countPerPage = pm.get_itemsPerPage();
		// page_index counts from 0. At 20 per page, page 2 of 45 items copies indexes 40 to 44,
		// and a start past the end gives an empty list.
		int maxElems = Math.min((page_index + 1) * countPerPage,
				resultSet.size()); // 计算最大元素数

		List<E> result = new ArrayList<E>();

		for (int index = page_index * countPerPage; index < maxElems; index++) {
			result.add(resultSet.get(index));
		}
		return result;
	}
	

	/**
	 * 得到分页后的结果，结果以"sub"+resultKey为键存入ValueStack
	 * @param vs
	 * @param resultKey
	 * @param page_index
	 * @param pm
	 */
	public void paginate(ValueStack vs, String resultKey, int page_index, PaginationModel pm) {
		int countPerPage = pm.get_itemsPerPage();
		@SuppressWarnings("unchecked")
		List<E> resultSet = (List<E>) vs.findValue(resultKey);
		// With no list under the key there is no page to store.
		if(resultSet==null)
			return;
		int maxElems = Math.min((page_index + 1) * countPerPage,
				resultSet.size()); // 计算最大元素数

		List<E> result = new ArrayList<E>();

		for (int index = page_index * countPerPage; index < maxElems; index++) {
			result.add(resultSet.get(index));
		}
		// The page is stored under the key with a "sub" prefix, so key "list" becomes "sublist".
		vs.set("sub" + resultKey, result);  
	}
	
	/**
	 * 
	 * 得到分页后的开始点
	 * @param page_index
	 * @param pm
	 * @return
	 */
	public int paginateStart(int page_index, PaginationModel pm){
		int countPerPage = pm.get_itemsPerPage();
		return page_index * countPerPage;
		
	}
	
	/**
	 * 
	 * 返回分页后结束点
	 * @param page_index
	 * @param pm
	 * @return
	 */
	public int paginateEnd(int page_index, PaginationModel pm){
		int countPerPage = pm.get_itemsPerPage();
		// The end is exclusive and capped by the model's record count, not by a list size.
		return Math.min((page_index + 1) * countPerPage, pm.get_recordCount());
		
	}
}
