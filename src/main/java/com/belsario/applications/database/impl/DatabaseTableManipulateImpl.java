/*
 * Fetches column records for a table through an injected DatabaseTableDAO and, when any come back,
 * pushes them to its observers through java.util.Observable. Each instance starts with a
 * DatabaseTables observer attached by its constructor, so a non-empty column lookup reaches that
 * observer. setDao must be called before either lookup, since both dereference the dao field.
 */
package com.belsario.applications.database.impl;

import com.belsario.applications.database.interfaces.DatabaseTableDAO;
import com.belsario.applications.database.interfaces.DatabaseTableManipulate;
import com.belsario.applications.database.model.ColumnModel;
import com.belsario.applications.database.model.TableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * <p>Title: 数据库表、字段信息获取处理实现类</p>
 * <p>Description: 所有获取表、字段信息的接口定义</p>
 */
public class DatabaseTableManipulateImpl extends Observable implements
        DatabaseTableManipulate {

    //数据库table信息DAO
    private DatabaseTableDAO dao;
    
    /**
     * Registration happens on construction, so every new instance adds its own separate
     * DatabaseTables observer.
     */
    public DatabaseTableManipulateImpl(){
        DatabaseTables dt=new DatabaseTables();
        this.addObserver(dt);
    }

    /**
     * 添加观察者
     */
    @Override
    public synchronized void addObserver(Observer o) {
        super.addObserver(o);
    }

    /**
     * 获取指定tableName的table所有记录
     * 
     * @see
     * com.belsario.applications.database.interfaces.DatabaseTableManipulate#getExcelTableColumns(java.lang.String)
     */
    @SuppressWarnings("unchecked")
    public List<ColumnModel> getExcelTableColumns(String tableName) {
        HashMap<String, String> inputValueMap = new HashMap<String, String>();
        inputValueMap.put("table", tableName); // table表名
        List<ColumnModel> result = dao.selectByTableName(inputValueMap);
        // setChanged has to come first, or notifyObservers returns without notifying anyone. A
        // null or empty result notifies no one and is returned unchanged, so callers may receive
        // null.
        if (result != null && result.size() > 0) {
            this.setChanged();
            this.notifyObservers(result);
        }
        return result;
    }

    /**
     * 特殊字段的查询
     */
    @SuppressWarnings("unchecked")
    public List<HashMap<String, String>> getSpecialFields(String tableName, String yhlb) {
        HashMap<String, String> inputValueMap = new HashMap<String, String>();
        inputValueMap.put("table", tableName); // table表名
        // yhlb is stored as given, even when null; the DAO passes the whole map to its query, so
        // both keys reach the statement.
        inputValueMap.put("yhlb", yhlb);
        List<HashMap<String, String>> result = dao.selectTableFields(inputValueMap);
        return result;
    }

    /**
     * 获取表信息，当前始终返回null
     */
    public TableModel getTableInfo(String tableName) {
        return null;
    }

    public DatabaseTableDAO getDao() {
        return dao;
    }

    public void setDao(DatabaseTableDAO dao) {
        this.dao = dao;
    }
    
    /**
     * Looks up "a".toUpperCase(), which is "A", so it prints aaaa. HashMap keys are
     * case-sensitive, so the lookup finds the entry only because of the upper-casing.
     */
    public static void main(String... args){
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("A", "aaaa");
        System.out.println(map.get("a".toUpperCase()));
    }
}
