package com.brineria.gwjniutils.gwcoreutils.permission;

import android.content.Context;

/**
 * 这个类用来显示请求权限的理由。
 */
public interface Rationale<T> {

    /**
     * 显示一个理由来说服用户的行为。您必须在适当的时候调用executor的方法。
     */
    void showRationale(Context context, T data, RequestExecutor executor);

}
