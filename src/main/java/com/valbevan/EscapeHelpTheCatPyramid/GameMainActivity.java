/*
 * Hosts the game as a Unity activity: onCreate initializes Elysium and GWADBox, and start, stop,
 * pause, resume and destroy are forwarded to both. Start, pause and resume call super first, while
 * stop and destroy notify both before super. The back key needs a second press within two seconds
 * before Elysium.onKeyDown receives it.
 */
package com.valbevan.EscapeHelpTheCatPyramid;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.brineria.gameworks_adsdk.gwadsdkcore.GWADBox;
import com.brineria.gameworks_payment_java.Elysium;

public class GameMainActivity extends UnityPlayerActivity {
    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long mExitTime = 0; //用于计算按两次返回按钮的时间间隔，判断用户是否要退出

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Elysium.Initalize(this);
        GWADBox.initialize(this);
        Elysium.FastSafeCheck();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 保存最新的intent
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Elysium.onActivityStart();

        GWADBox.onStart(this);
    }

    @Override
    protected void onStop() {
        Elysium.onActivityStop();

        GWADBox.onStop(this);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Elysium.onActivityDestroy();

        GWADBox.onDestroy(this);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Elysium.onActivityPause();

        GWADBox.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Elysium.onActivityResume();

        GWADBox.onResume(this);
    }

    private void ForceExit(int keyCode, KeyEvent event){
        // Example: a press at 10,000 ms shows the toast and stores 10,000; a press at 11,500 ms
        // (gap 1,500) goes to Elysium.onKeyDown; a later one at 12,500 ms (gap 2,500) shows the
        // toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出键离开游戏", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            Elysium.onKeyDown(keyCode,event);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Ignoring repeats keeps a held back key from counting as the second press, and returning
        // true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ForceExit(keyCode,event);

            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
