/*
 * Internal event keys starting from 100: 101 is init success, 102 init failure and 103 hide
 * loading; AdpGameSdk subscribes to the first two.
 */
package cn.alletia.nga.shell;

public class InnerEventKey {
    
	private static final int SDK_EVENT = 100;
    
	/** sdk初始化成功 */
    public static final int ON_SDK_INIT_SUCC = SDK_EVENT + 1;
	/** sdk初始化失败 */
    public static final int ON_SDK_INIT_FAIL = SDK_EVENT + 2;
    
    /** sdk初始化-隐藏加载界面 */
    public static final int ON_SDK_INIT_HIDE_LOADING = SDK_EVENT + 3;
}
