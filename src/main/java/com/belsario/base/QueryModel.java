package com.belsario.base;

import com.belsario.views.models.Model;

/**
 * <p>
 * Title: 查询Model的基类，所有的查询Model必须继承此类
 * </p>
 */
public class QueryModel extends Model {
}
