package com.belsario.applications.database.interfaces;

import com.belsario.applications.database.model.ColumnModel;
import com.belsario.system.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库表数据导入处理接口
 * 
 */
public interface DatabaseManipulate {

    /**
     * Excel文件栏位名称
     */
    public static final String EXCEL_TITLE_LIST = "titleList";

    /**
     * 获取Excel文件中表名称、表的标题名称
     */
    public static final String EXCEL_TITLE_INFOMATION_MAP = "titleInfoMap";

    /**
     * 从Excel文件中读取出的数据
     */
    public static final String EXCEL_DATA_LIST = "dataList";

    /**
     * 表字段Map集合，用来获取字段
     */
    public static final String EXCEL_FIELDS_LIST = "titleFieldsList";

    /**
     * 更新记录
     * 
     * @param csList
     * @param user
     * @return
     */
    public List<HashMap<String, String>> update(List<HashMap<String, String>> csList, User user);

    /**
     * 插入记录
     * 
     * @param csList
     * @param user
     * @return
     */
    public List<HashMap<String, String>> insert(List<HashMap<String, String>> csList, User user);

    /**
     * 读取excel中的数据
     * 
     * @param tableMap是一个泛型Map，key初始值有两个值
     *            titleFieldsList：字段名称对应的栏位（标题）名称（从数据库中获取的栏位字段与名称的对应关系）
     *            titleInfoMap：获取Excel文件中表名称、表的标题名称 获取Excel文件中表名称、表的标题名称是指第一行（标题所在行），Map内容是【行：标题】
     * @return dataList【每行一条记录，每条记录是Map，Map内容是【栏位名称：值】】
     */
    public HashMap<String, Object> exportData(Map<String, String> tableMap);

    /**
     * 获取tableName的栏位、字段
     * 
     * @param tableName
     * @param user
     * @return
     */
    public List<ColumnModel> getColumns(String tableName, User user);

}
