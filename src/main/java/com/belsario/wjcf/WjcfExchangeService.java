package com.belsario.wjcf;

import java.util.List;

/**
 * 问题处分信息同步接口
 *
 */
public interface WjcfExchangeService {

	/**
	 * 根据学号获取问题处分信息
	 * @param stuId
	 * @return
	 */
	public List<WjcfModel> getWjcfInfo(String stuId);

	/**
	 * 添加问题处分信息
	 * @param wjcfInfo
	 * @return
	 */
	public boolean insertWjcfInfo(WjcfModel wjcfInfo);

	/**
	 * 修改问题处分信息
	 * @param wjcfInfo
	 * @return
	 */
	public int modifyWjcfInfo(WjcfModel wjcfInfo);

	/**
	 * 删除问题处分信息
	 * @param stuId
	 * @return
	 */
	public int deleteWjcfInfo(String stuId);
}
