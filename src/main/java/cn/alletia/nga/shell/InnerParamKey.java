/*
 * String keys under which AdpGameSdk adds the init start time and VE to the init params.
 */
package cn.alletia.nga.shell;

public class InnerParamKey {

	/** sdk初始化开始时间 */
	public static final String INIT_START_TIME = "initStartTime";
	
	/** sdk版本号 */
	public static final String VE = "ve";
	
}
