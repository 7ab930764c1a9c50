/*
 * Carries the paging state for list actions. It holds a PaginationModel, created with each
 * instance, and the index of the page to jump to, which starts at 0.
 */
package com.belsario.base;

import com.belsario.views.pagination.PaginationModel;

/**
 * <p>
 * Title: 带分页的Model类
 * </p>
 */
public class ActionModel extends QueryModel {

    /**
     * It is created here, so callers can write into it straight away without a null check;
     * setPaginationModel can still replace it, including with null.
     */
    private PaginationModel paginationModel = new PaginationModel(); // 统一分页模型
    private int pageIndex = 0; // 当前页的index

    /**
     * 获取分页模型
     * 
     * @return
     */
    public PaginationModel getPaginationModel() {
        return paginationModel;
    }

    /**
     * 设置分页模型
     * 
     * @param paginationModel
     */
    public void setPaginationModel(PaginationModel paginationModel) {
        this.paginationModel = paginationModel;
    }

    /**
     * 获取跳转页index
     * 
     * @return
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * 设置跳转页成员变量名称是pageIndex，不是pageindex，不是index
     * 
     * @param pageIndex
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

}
