/*
 * Spring JAX-RPC endpoint for the WjcfExchangeService operations. Each method runs one named
 * iBATIS statement in the WJCF namespace through the template built in onInit, so onInit must run
 * before any operation.
 */
package com.belsario.wjcf;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.List;

import org.springframework.orm.ibatis.SqlMapClientTemplate;
import org.springframework.remoting.jaxrpc.ServletEndpointSupport;

/**
 * 问题处分信息同步接口实现
 * Axis创建本类的实例，onInit时从Spring容器中取得sqlMapClient，读写表WJCFB
 */
public class WjcfExchangeServiceImpl extends ServletEndpointSupport implements WjcfExchangeService {

	private SqlMapClientTemplate sqlMapClientTemplate;

	protected void onInit() {
		sqlMapClientTemplate = new SqlMapClientTemplate((SqlMapClient) getWebApplicationContext().getBean("sqlMapClient"));
	}

	/**
	 * 
	 * @param stuId 学号
	 * @return 该学生的所有问题处分信息
	 */
	@SuppressWarnings("unchecked")
	public List<WjcfModel> getWjcfInfo(String stuId) {
		return sqlMapClientTemplate.queryForList("WJCF.getWjcfInfo", stuId);
	}

	/**
	 * @return 写入一条记录时返回true
	 */
	public boolean insertWjcfInfo(WjcfModel wjcfInfo) {
		// A statement that changes no rows yields 0 and thus false. Exceptions from the template
		// are not caught here and reach the caller.
		return sqlMapClientTemplate.update("WJCF.insertWjcfInfo", wjcfInfo) > 0;
	}

	/**
	 * @return 修改的记录数(按学号)
	 */
	public int modifyWjcfInfo(WjcfModel wjcfInfo) {
		return sqlMapClientTemplate.update("WJCF.modifyWjcfInfo", wjcfInfo);
	}

	/**
	 * @return 删除的记录数
	 */
	public int deleteWjcfInfo(String stuId) {
		// Returns 0 when no row matches the student id.
		return sqlMapClientTemplate.delete("WJCF.deleteWjcfInfo", stuId);
	}
}
