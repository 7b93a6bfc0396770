/*
 * A request to the settings screen that can run a callback when the user returns; start() begins
 * it.
 */
package com.brineria.gwjniutils.gwcoreutils.permission;

public interface Setting extends SettingService {

    /**
     * 用户返回时要执行的操作。
     */
    Setting onComeback(Action action);

    /**
     * 开始。
     */
    void start();

    interface Action{
        void onAction();
    }
}
