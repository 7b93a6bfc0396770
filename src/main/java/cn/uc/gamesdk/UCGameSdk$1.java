/*
 * Receiver bound to one UCGameSdk that handles init events 101 to 103. Success sets INIT_SUCC and
 * republishes the params as event 1. Failure clears the delegate, returns to IDLE and republishes
 * as event 2. Reset only checks state. Each handler calls checkState first, and success and
 * failure also log timing from the init start time.
 */
package cn.uc.gamesdk;

import cn.uc.gamesdk.even.BaseReceiver;
import cn.uc.gamesdk.even.EventPublisher;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.log.InitLog;

class UCGameSdk$1 extends BaseReceiver {

    UCGameSdk$1(UCGameSdk sdk) {
        this.sdk = sdk;
    }

    @Subscribe(event = 101)
    void onInitSuc(String params) {
        // check SDK State
        UCGameSdk.checkState(sdk);
        // SDK Init SUC
        UCGameSdk.setInitState(sdk, InitState.INIT_SUCC);
        // publish suc event
        EventPublisher.instance().publish(1, params);
        // statics log
        InitLog.statInitSucc(UCGameSdk.getInitStartTime());
    }

    @Subscribe(event = 102)
    void onInitFaild(String params) {
        // check SDK State
        UCGameSdk.checkState(sdk);
        UCGameSdk.setSdk(sdk, (ISdk) null);
        UCGameSdk.setInitState(sdk, InitState.IDLE);
        // SDK Init FAILED
        EventPublisher.instance()
                .publish(2, params);
        // statics log
        InitLog.statInitFail(UCGameSdk.getInitStartTime());
    }

    @Subscribe(event = 103)
    void onReset(String params) {
        UCGameSdk.checkState(sdk);
    }

    final UCGameSdk sdk;
}
