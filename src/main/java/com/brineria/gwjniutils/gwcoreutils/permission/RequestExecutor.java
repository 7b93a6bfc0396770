/*
 * Lets a rationale resume or abandon a pending permission request, as the two buttons in
 * RuntimeRationale do.
 */
package com.brineria.gwjniutils.gwcoreutils.permission;

public interface RequestExecutor {

    /**
     * 执行请求。
     */
    void execute();

    /**
     * 取消请求。
     */
    void cancel();
}
