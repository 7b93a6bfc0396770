/*
 * Singleton entry point that starts the SDK and forwards actions to a loaded ISdk delegate.
 * initSdk checks the activity, sets up the context helper by reflection and, only when idle, moves
 * to INIT_ING and loads the delegate on a background thread, passing the caller's params plus VE
 * and the start time. The anonymous receiver turns the internal init success and failure events
 * into the public ON_INIT_SUCC and ON_INIT_FAILED events and updates mState. execute works only
 * after success, and needs non-empty params with a non-empty "action".
 */
package cn.alletia.nga.shell;

import android.app.Activity;
import android.text.TextUtils;

import cn.alletia.nga.shell.loader.AdpLoader;
import cn.alletia.nga.shell.param.AdpLoaderParams;
import cn.uc.gamesdk.ISdk;
import cn.uc.gamesdk.even.BaseReceiver;
import cn.uc.gamesdk.even.EventPublisher;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.param.SDKParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SDK组件入口
 */
public class AdpGameSdk {
	
	
	/**
	 * Set when the class loads and reset each time initSdk starts from IDLE; sent to the delegate
	 * under INIT_START_TIME.
	 */
	private static Long initStartTime = System.currentTimeMillis();
	
	/**
	 * Null until the loader thread fills it, and cleared again on init failure so that checkInited
	 * rejects execute.
	 */
	private ISdk mSdk = null;
	/**
	 * Moves IDLE to INIT_ING in initSdk, INIT_ING to INIT_SUCC on the internal success event, and
	 * back to IDLE on any failure.
	 */
	private State mState = State.IDLE; 
	
    /**
     * Internal event keys (101 and 102) that the receiver below subscribes to; callers only see
     * the public keys.
     */
    private static final int ON_SDK_INIT_SUCC = InnerEventKey.ON_SDK_INIT_SUCC;
    private static final int ON_SDK_INIT_FAIL = InnerEventKey.ON_SDK_INIT_FAIL;
    
    /**
     * Base for the public keys, so ON_INIT_SUCC is 10011 and ON_INIT_FAILED is 10012, well apart
     * from the internal 101 and 102.
     */
    public static final int ADP_SDK_EVENT = 10000;
	/**
	 * 初始化成功事件key
	 */
	public static final int ON_INIT_SUCC = ADP_SDK_EVENT + 11;
	/**
     * 初始化失败事件key
     */
    public static final int ON_INIT_FAILED = ADP_SDK_EVENT + 12;
	
    private BaseReceiver mReceiver;
	/**
	 * Collections.synchronizedList makes each add and remove atomic across threads.
	 */
	private List<SDKEventReceiver> mCPReceiverList;
	
	private static final String VE = "7.1.5.25";
	private static final String CLASS_NAME = "AdpGameSdk";
	
	/**
	 * Holder idiom: INSTANCE is built on the first defaultSdk call, and JVM class initialisation
	 * runs that only once.
	 */
	private static class InstanceHolder {
		final static AdpGameSdk INSTANCE = new AdpGameSdk();
	}
	
	public final static AdpGameSdk defaultSdk() {
		return InstanceHolder.INSTANCE;
	}
	
	private AdpGameSdk() {
		AdpLoader.instance();
		mReceiver = new BaseReceiver() {
			@Subscribe(event = ON_SDK_INIT_SUCC)
			void onInitSucc(String data) {
				mState = State.INIT_SUCC;
				EventPublisher.instance().publish(ON_INIT_SUCC, data);
			}

            @Subscribe(event = ON_SDK_INIT_FAIL)
            void onInitFailed(String data) {
                // Failure drops the delegate and returns to IDLE, so the next initSdk call loads
                // it again.
                mSdk = null;
                mState = State.IDLE;
                EventPublisher.instance().publish(ON_INIT_FAILED,
                        data);
            }
		};
		
		mCPReceiverList = Collections
				.<SDKEventReceiver>synchronizedList(new ArrayList<SDKEventReceiver>());
	}
	
	/**
	 * 注册cp事件接收器
	 * 
	 * @param receiver cp事件接收器
	 */
	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		// A null receiver is ignored; duplicates are not checked, so one receiver can be added
		// twice.
		if (receiver != null){
			mCPReceiverList.add(receiver);
		}
		
	}

	/**
	 * 解注册cp事件接收器
	 * 
	 * @param receiver cp事件接收器
	 */
	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		if (receiver != null){
			mCPReceiverList.remove(receiver);
			// detach runs even when the receiver was never in the list.
			receiver.detach();
		}
	}
	

	/**
	 * 初始化SDK
	 * 
	 * @param activity 发起初始化的Activity
	 * @param sdkParams 初始化参数
	 * @throws AliLackActivityException 缺少activity参数
	 */
	public void initSdk(final Activity activity, final SDKParams sdkParams)
			throws AliLackActivityException {
		// The three-argument version never reads enableProgressDlg, so the true passed here has no
		// effect.
		initSdk(activity, sdkParams, true);
	}
	
	/**
	 * 初始化SDK
	 * 
	 * @param activity 发起初始化的Activity
	 * @param sdkParams 初始化参数
	 * @param enableProgressDlg 未使用
	 * @throws AliLackActivityException 缺少activity参数
	 */
	public void initSdk(final Activity activity, final SDKParams sdkParams,
			final boolean enableProgressDlg) throws AliLackActivityException {
		// checkActivity throws AliLackActivityException on null and otherwise returns true.
		if (!checkActivity(activity)) {
			return;
		}
		// Runs on every call, even when init is already in progress or finished.
		AppContextHelperReflectionUtil.initAppContextHelper(activity);
		// Repeated calls: INIT_ING is ignored because the pending event will still arrive, and
		// INIT_SUCC republishes success at once.
		switch (mState) {
		case IDLE:
			mState = State.INIT_ING;
			initStartTime = System.currentTimeMillis();
			// Loading runs off the calling thread; the result reaches callers only through the
			// published events.
			new Thread(new Runnable() {
				@Override
				public void run() {
					mSdk = AdpLoader.instance().getSdkDelegate(
							activity.getApplication());
					if (mSdk != null) {
						SDKParams initParams = new AdpLoaderParams(sdkParams);
						initParams.put(InnerParamKey.VE, VE);
						initParams.put(InnerParamKey.INIT_START_TIME, initStartTime);
						mSdk.init(activity, initParams);
					} else {
						// No delegate means no internal event will arrive, so the state is reset
						// and the failure is published here.
						mState = State.IDLE;
						EventPublisher.instance().publish(ON_INIT_FAILED, "初始化失败");
					}
				}
			}).start();
			break;
		case INIT_ING:
			break;
		case INIT_SUCC:
			EventPublisher.instance().publish(ON_INIT_SUCC, "初始化成功");
			break;
		default:
			break;
		}
	}
	
	public void execute(final Activity activity, SDKParams sdkParams)
			throws AliLackActivityException, AliNotInitException {
		if (!checkActivity(activity)) {
			return;
		}
		if (!checkInited()) {
			return;
		}
		// Params are checked only after the activity and init checks, so an SDK that is not ready
		// throws AliNotInitException first.
		if (sdkParams == null || sdkParams.isEmpty()) {
			throw new IllegalArgumentException("sdkParams不能为空");
		}

		SDKParams newSdkParams = new SDKParams(sdkParams);
		// A missing action defaults to "", and TextUtils.isEmpty treats both null and "" as empty.
		String action = (String) newSdkParams.get("action", "");
		if (!TextUtils.isEmpty(action)) {
			mSdk.execute(activity, newSdkParams);
		} else {
			throw new IllegalArgumentException("action不能为空");
		}
	}

	private boolean checkActivity(Activity activity)
			throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException("activity为空");
		}

		return true;
	}

	private boolean checkInited() throws AliNotInitException {
		// Both checks are needed because onInitSucc sets INIT_SUCC without looking at mSdk.
		if (mSdk == null || mState != State.INIT_SUCC) {
			throw new AliNotInitException("未初始化");
		}

		return true;
	}
	
	private enum State {IDLE, INIT_ING, INIT_SUCC}
}
