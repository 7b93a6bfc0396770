/*
 * Callback that receives one typed value; it differs from the argument-less Setting.Action.
 */
package com.brineria.gwjniutils.gwcoreutils.permission;

/**
 * 主要配合方法使用，参数T不确定时使用的泛型。
 */
public interface Action<T> {

    void onAction(T t);
}
