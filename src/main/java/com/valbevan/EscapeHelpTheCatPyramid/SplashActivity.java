/*
 * Shows a splash image from assets, waits one second, then requests runtime permissions through
 * AndPermission and launches the activity named in the gameworks_jump_activity manifest meta-data.
 * Both the granted and the denied callbacks start that activity, while the always-denied path
 * starts it only after the user returns from the settings screen. The back key is swallowed
 * throughout, and no instance state is saved.
 */
package com.valbevan.EscapeHelpTheCatPyramid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.brineria.gameworks_payment_java.utility.GLog;
import com.brineria.gwjniutils.gwcoreutils.permission.AndPermission;
import com.brineria.gwjniutils.gwcoreutils.permission.PermissionListener;
import com.brineria.gwjniutils.gwcoreutils.permission.Setting;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SplashActivity extends Activity {

    ImageView imgView;
    private Handler handler;
    private final int SPLASH_DISPLAY_LENGHT = 1000; //延迟一秒
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to come before setContentView, since Android rejects feature
        // requests once content has been set.
        setContentView(R.layout.activity_splash_launcher);

        imgView = (ImageView) findViewById(R.id.splashView);
        imgView.setVisibility(View.VISIBLE);
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Called from onCreate on the UI thread, runOnUiThread runs this at once rather than
        // queuing it, and the Handler created inside binds to the main looper, so the delayed
        // runnable also runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getImageResource("pujia8_splash.png", imgView);//图片名是assets文件夹目录下的图片名，带后缀名
                GLog.Log("SplashActivity","Loading splash");
                handler = new Handler();
                // The delay is counted from when the image was set, not from activity launch.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("SplashLauncherActivity","Loading completed.");
                        reqPermissions();
                    }
                }, SPLASH_DISPLAY_LENGHT);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back event is consumed, so the splash cannot be dismissed while it waits for
        // permissions or the game launch.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //屏蔽掉返回键
            return true; //返回true，表示将按键事件拦截了
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 从Assets中读取图片
     */
    public void getImageResource(String fileName, ImageView imageView) {
        try {
            AssetManager am = getAssets();
            InputStream is = null;
            // If the asset cannot be opened, the exception is only printed and is stays null; that
            // null stream still goes to decodeStream, and the outer catch keeps any later failure
            // from leaving this method.
            try {
                is = am.open(fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bm = BitmapFactory.decodeStream(is, null, options);
            if (is != null) is.close();
            imageView.setImageBitmap(bm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存界面状态
    }

    /**
     * 权限申请
     */
    private void reqPermissions(){
        // The delayed runnable already runs on the main looper, so this post runs the request
        // immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestPermission(SplashActivity.this);
            }
        });
    }

    /**
     *  启动游戏主界面
     */
    private void game_StartMainActivity(){
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.setPackage(getPackageName());
            // A null result leaves the splash open with nothing started and only an error logged.
            String JumpActivity = getJumpActivity();
            if(JumpActivity == null){
                GLog.LogError("no gameworks_jump_activity found in metadata,exit");
            }else{
                // setClass fixes the target component explicitly, while the ACTION_MAIN action and
                // package set above stay on the intent.
                intent.setClass(SplashActivity.this, Class.forName(JumpActivity));
                finish();
                startActivity(intent);
            }
        } catch (ClassNotFoundException e) {
            // An unknown class name finishes the splash without starting anything.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Returns null when the package lookup fails, the application has no meta-data bundle, or the
     * gameworks_jump_activity key is absent.
     */
    private String getJumpActivity() {
        String JumpActivity = null;
        try {
            ApplicationInfo appInfo=getPackageManager().getApplicationInfo(this.getApplicationContext().getPackageName(), getPackageManager().GET_META_DATA);
            if (appInfo.metaData != null) {
                JumpActivity=appInfo.metaData.getString("gameworks_jump_activity");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return JumpActivity;
    }

    /**
     * 请求权限
     */
    private void requestPermission(Activity context) {

        // Granted and denied both start the game; denial only adds a toast. Denied for good opens
        // the settings page, and the game starts when the user comes back.
        AndPermission.autoRequestPermission(context, new PermissionListener() {
            @Override
            public void onSucceed(List<String> grantedPermissions) {
                //当用户同意或者权限已被允许时回调
                game_StartMainActivity();
            }

            @Override
            public void onFailed(List<String> deniedPermissions) {
                showToast(context,"应用权限被拒绝，游戏可能无法正常启动");
                game_StartMainActivity();
            }

            @Override
            public void onAlwaysDenied(List<String> deniedPermissions) {
                showPermissionSettings(context);
            }
        });
    }

    /**
     * 显示权限请求弹窗
     */
    public void showPermissionSettings(Context context) {
        AndPermission.with(context)
            .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                        // User action return to app.
                        game_StartMainActivity();
                    }
                })
                .start();
    }

    /**
     * A null context or text shows nothing, and posting through runOnUiThread lets callers on any
     * thread show the toast.
     */
    private void showToast(final Activity context, final CharSequence text){
        if(context==null || text==null){
            return;
        }

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
