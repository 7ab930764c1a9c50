package com.belsario.views.models;

/**
 * 
 * description：所有Model的抽象基类
 *
 */
public abstract class Model {
}
