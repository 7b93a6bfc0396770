/*
 * Deprecated execute and cancel contract that is still the base of Setting; execute can also take
 * a request code.
 */
package com.brineria.gwjniutils.gwcoreutils.permission;

@Deprecated
public interface SettingService {
    /**
     * 执行请求。
     */
    @Deprecated
    void execute();

    /**
     * 执行请求。
     */
    @Deprecated
    void execute(int requestCode);

    /**
     * 取消请求。
     */
    @Deprecated
    void cancel();
}
