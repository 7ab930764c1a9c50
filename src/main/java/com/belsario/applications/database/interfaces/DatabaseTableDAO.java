package com.belsario.applications.database.interfaces;

import com.belsario.applications.database.model.ColumnModel;

import java.util.HashMap;
import java.util.List;

/**
 * <p>Title: 数据库表、字段信息获取处理dao层接口</p>
 */
public interface DatabaseTableDAO {

    /**
     * 按tableName查询表的字段记录
     * 
     * @param inputValueMap
     * @return
     */
    List<ColumnModel> selectByTableName(HashMap<String, String> inputValueMap);

    /**
     * 特定身份所具有的特殊字段的查询
     * 
     * @param inputValueMap
     * @return
     */
    List<HashMap<String, String>> selectTableFields(HashMap<String, String> inputValueMap);
}
