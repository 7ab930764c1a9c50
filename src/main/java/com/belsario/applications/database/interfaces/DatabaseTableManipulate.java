package com.belsario.applications.database.interfaces;

import com.belsario.applications.database.model.ColumnModel;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * Title: 数据库表、字段信息获取处理接口
 * </p>
 */
public interface DatabaseTableManipulate {

    /**
     * 获取指定tableName的table所有字段
     * 
     * @param tableName
     * @return
     */
    List<ColumnModel> getExcelTableColumns(String tableName);

    /**
     * 根据特殊身份获取不同的特定字段
     * 
     * @param tableName
     * @param yhlb
     * @return
     */
    List<HashMap<String, String>> getSpecialFields(String tableName, String yhlb);
}
