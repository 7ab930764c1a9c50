/*
 * Collects SQL text passed to executeSql in a static cache and, on every twentieth call, runs each
 * cached string as the parameter of the mapped statement GLOBAL_BASIC.log_insert through the
 * SqlMapClient set on this service. The cache and counter are static, so all LogService instances
 * share one batch. The batch runs in the caller's thread, because run is called directly.
 */
package com.belsario.logging;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志记录服务类，此类的记录日志方法<b>executeSql</b>向外部提供调用接口。
 * @see com.ibatis.sqlmap.client.SqlMapClient
 * 
 */
public class LogService {
	private SqlMapClient sqlMapClient = null;
	public void executeSql(String sql) throws SQLException{
		ManiSql.runSql(getSqlMapClient(), sql);
	}
	public SqlMapClient getSqlMapClient() {
		return sqlMapClient;
	}
	public void setSqlMapClient(SqlMapClient sqlMapClient) {
		this.sqlMapClient = sqlMapClient;
	}
	private static class ManiSql{
		private static ArrayList<String> sqlCache = new ArrayList<String>();
		private static ArrayList<String> removes = new ArrayList<String>();
		private static int threshhold = 20;
		private static int count = 0;
		public static void runSql(SqlMapClient smc, String sql){
			// Example: calls one to nineteen only cache their text; the twentieth sends all
			// twenty, resets count and empties the cache, so cached text is not run until the
			// count reaches the threshold.
			count++;
			sqlCache.add(sql);
			if(count >= threshhold){
				for(String _sql : sqlCache){
					removes.add(_sql);
				}
				RunSqlSlave runSqlThread = RunSqlSlave.getInstance();
				runSqlThread.setSqlMapClient(smc);
				runSqlThread.setSqlList(sqlCache);
				runSqlThread.run();
				count = 0;
				// removes holds a copy of every cached string, so removeAll leaves the cache
				// empty.
				sqlCache.removeAll(removes);
				removes.clear();
			}
		}
		public static String formatSql(String sql){
			return sql.replaceAll("'", "\"");
		}
	}
	
	private static class RunSqlSlave implements Runnable{
		private SqlMapClient sqlMapClient;
		private List<String> sqlList;
		public static RunSqlSlave getInstance(){
			return new RunSqlSlave();
		}
		public void run(){
			for(String _sql : sqlList){
				try {
					// A failing statement is printed and the loop goes on to the next one.
					getSqlMapClient().update("GLOBAL_BASIC.log_insert", _sql);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		public SqlMapClient getSqlMapClient() {
			return sqlMapClient;
		}
		public void setSqlMapClient(SqlMapClient sqlMapClient) {
			this.sqlMapClient = sqlMapClient;
		}
		public List<String> getSqlList() {
			return sqlList;
		}
		public void setSqlList(List<String> sqlList) {
			this.sqlList = sqlList;
		}
	}
}
