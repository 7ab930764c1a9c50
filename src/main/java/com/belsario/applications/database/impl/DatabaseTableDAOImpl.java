/*
 * Runs two named iBATIS SQL map statements through the SqlMapClientTemplate that
 * SqlMapClientDaoSupport provides, and returns the rows as lists; it keeps no state of its own.
 */
package com.belsario.applications.database.impl;

import com.belsario.applications.database.interfaces.DatabaseTableDAO;
import com.belsario.applications.database.model.ColumnModel;

import java.util.HashMap;
import java.util.List;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * <p>
 * Title: 数据库表、字段信息获取处理dao层实现类
 * </p>
 */
public class DatabaseTableDAOImpl extends SqlMapClientDaoSupport implements
        DatabaseTableDAO {

    /**
     * 按tableName查询表的字段记录
     * 
     * @param inputValueMap
     * @return
     */
    public List<ColumnModel> selectByTableName(HashMap<String, String> inputValueMap) {
        // Only the value under the key "table" is passed as the statement parameter, not the whole
        // map, so if that key is absent the statement gets null.
        List<ColumnModel> list = getSqlMapClientTemplate()
                .queryForList("GLOBAL_BASIC.table_selectByExample",
                        inputValueMap.get("table"));
        return list;
    }

    /**
     * 特定身份所具有的特殊字段的查询
     */
    public List<HashMap<String, String>> selectTableFields(HashMap<String, String> inputValueMap) {
        // Here the whole map is the parameter, so the statement can read both the "table" and
        // "yhlb" entries from it.
        List<HashMap<String, String>> list = getSqlMapClientTemplate()
                .queryForList("GLOBAL_BASIC.table_fields_selectByExample",
                        inputValueMap);
        return list;
    }

}
