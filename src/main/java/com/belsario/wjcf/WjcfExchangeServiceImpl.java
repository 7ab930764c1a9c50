package com.belsario.wjcf;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题处分信息同步接口实现
 *
 */
public class WjcfExchangeServiceImpl implements WjcfExchangeService {

	/**
	 * 
	 * @param stuId 学号
	 * @return 
	 */
	public List<WjcfModel> getWjcfInfo(String stuId) {
		// Whatever stuId is given, the result is a single model with every field null.
		ArrayList<WjcfModel> result=new ArrayList<WjcfModel>();
		WjcfModel wjcfModel=new WjcfModel();
		result.add(wjcfModel);

		return result;
	}

	/**
	 * Always reports failure: false here, -1 from modify and delete.
	 */
	public boolean insertWjcfInfo(WjcfModel wjcfInfo) {
		return false;
	}

	public int modifyWjcfInfo(WjcfModel wjcfInfo) {
		return  -1;
	}

	public int deleteWjcfInfo(String stuId) {
		return  -1;
	}

}
