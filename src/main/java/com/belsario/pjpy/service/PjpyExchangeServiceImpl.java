/*
 * Answers the lookup by running the iBATIS statement PJPY.getStuScholarshipInfo through a
 * SqlMapClientTemplate built from the sqlMapClient bean of the web application context. onInit
 * must run before any query, because the template field is null until then.
 */
package com.belsario.pjpy.service;

import com.belsario.pjpy.model.PjpyModel;
import com.belsario.pjpy.model.SearchConditionModel;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.List;

import org.springframework.orm.ibatis.SqlMapClientTemplate;
import org.springframework.remoting.jaxrpc.ServletEndpointSupport;

/**
 * Axis创建本类的实例，onInit时从Spring容器中取得sqlMapClient，查询表PJPYB
 */
public class PjpyExchangeServiceImpl extends ServletEndpointSupport implements PjpyExchangeService {

	private SqlMapClientTemplate sqlMapClientTemplate;

	protected void onInit() {
		sqlMapClientTemplate = new SqlMapClientTemplate((SqlMapClient) getWebApplicationContext().getBean("sqlMapClient"));
	}

	/**
	 * 按条件中非空的字段(学号、奖学金代码、奖学金名称、学年、学期)查询奖学金信息
	 * @see com.belsario.pjpy.service.PjpyExchangeService#getStuScholarshipInfo(SearchConditionModel)
	 */
	@SuppressWarnings("unchecked")
	public List<PjpyModel> getStuScholarshipInfo(SearchConditionModel conditionModel) {
		// The template runs the query and rethrows SQL errors as Spring DataAccessException; each
		// result row becomes one list element.
		return sqlMapClientTemplate.queryForList("PJPY.getStuScholarshipInfo", conditionModel);
	}
}
