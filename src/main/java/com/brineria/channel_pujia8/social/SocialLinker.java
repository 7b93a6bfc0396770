/*
 * Opens external destinations for the channel: web pages through a view intent, APK links behind a
 * confirmation dialog, and WeChat mini programs through the WeChat OpenSDK. initialize captures
 * the game center's activity and loads payment settings from a JSON asset; the WeChat app ID in
 * those settings is needed to reach WeChat. showWxMiniApp falls back to a fixed default web page
 * when the linker is not initialized, the settings are missing, or WeChat is absent or too old.
 * initialize must run before showHttpUrl or showDownloadApp, since both use the activity it
 * stores.
 */
package com.brineria.channel_pujia8.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.brineria.channel_pujia8.data.QAndroidConfigFile;
import com.brineria.gameworks_payment_java.BaseGameCenterChannel;
import com.brineria.gameworks_payment_java.utility.GLog;
import com.brineria.gameworks_payment_java.utility.Utility;
import com.brineria.gwjniutils.gwcoreutils.ui.MaterialDialog;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SocialLinker {
    private boolean isInitialized = false;
    private BaseGameCenterChannel mGameCenter;
    private Activity mActivity;
    private QAndroidConfigFile mPayInfo; //Gamepay pojo
    private final static String CFG_DEFAULT_HTTP = "https://www.pujia8.com/";
    private final static String CFG_WX_MINIAPP_ID = "gh_000000000000";
    private final static String CFG_NAME = "gamepayConf.json";

    public void initialize(BaseGameCenterChannel baseGameCenter) {
        // Runs once per instance; later calls keep the first game center and config.
        if(this.isInitialized)
            return;
        this.mGameCenter = baseGameCenter;
        this.mActivity = mGameCenter.getCurrentActivity();
        String tinfo ;
        try {
            // The asset is read with the payment controller's activity as context; any read or
            // parse error lands in the catch below.
            tinfo = Utility.ReadTextFileFromAssets(mGameCenter.getPaymentController().getActivity(), CFG_NAME);
            mPayInfo = Utility.JsonDeserialize(tinfo, QAndroidConfigFile.class);
            GLog.Log(String.format("Got Wxpay APP ID:%s; Wxpay Channel ID:%s", mPayInfo.WXPAY_APP_ID, mPayInfo.SUB_CHANNEL_ID ));
        }catch (Exception e){
            GLog.Log("Error: gamepayConf.json serilization failed");
            e.printStackTrace();
            // On failure the config is cleared, but the linker is still marked initialized. Later
            // WeChat requests then take the default-page fallback instead of retrying the read.
            mPayInfo = null;
        }
        this.isInitialized = true;
    }

    public void showWxMiniApp(String wxminiappid){
        GLog.Log("[showWxMiniApp] 获取小程序miniapp id: " + wxminiappid);
        // A null or empty id is replaced with the built-in default mini program ID.
        if(TextUtils.isEmpty(wxminiappid)){
            wxminiappid = CFG_WX_MINIAPP_ID;
        }
        if(!isInitialized){
            GLog.LogError("SocialLinker未初始化");
            showHttpUrl(CFG_DEFAULT_HTTP);
            return;
        }
        // Checks the same conditions as isWXAppInstalledAndSupported, but with its own log message
        // for a missing config.
        if(mPayInfo == null || mGameCenter == null || mGameCenter.getPaymentController() == null){
            GLog.LogError("[SocialLinker]微信组件未初始化或未找到配置文件");
            showHttpUrl(CFG_DEFAULT_HTTP);
            return ;
        }
        if(isWXAppInstalledAndSupported()){
            String tAppId = "" + mPayInfo.WXPAY_APP_ID;
            String  tWxMiniAppID = wxminiappid;
            GLog.Log(String.format("[SocialLinker]当前微信应用ID: %s, 小程序原始ID: %s，开始跳转！", tAppId,tWxMiniAppID));
            // A new API object is created for each launch, keyed by the configured app ID. The
            // request targets the release build of the mini program named by its original ID.
            IWXAPI api = WXAPIFactory.createWXAPI(mActivity, tAppId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName =  tWxMiniAppID; // 填小程序原始id
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
            api.sendReq(req);
        }else{
            GLog.LogError("[SocialLinker]设备内未找到微信或者微信版本不支持,将跳转到默认页面");
            showHttpUrl(CFG_DEFAULT_HTTP);
            return ;
        }

    }

    public void showHttpUrl(String url) {
        Uri currentUri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, currentUri);
        mActivity.startActivity(intent);
    }
    public void showDownloadApp(final String url) {
        // The dialog is built and shown inside runOnUiThread, because Android views must be
        // created on the UI thread and this method may be called from another thread.
        mActivity.runOnUiThread(new Runnable() {
            public void run(){
                final MaterialDialog dialog = new MaterialDialog(mActivity);
                dialog.setTitle("应用提示").setMessage("要下载这个应用程序吗？\n ").
                        setPositiveButton("下载", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed before the URL is opened, so it closes
                                // before the new activity starts.
                                dialog.dismiss();
                                showHttpUrl(url);
                            }
                        }).setNegativeButton("关闭", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                // Touching outside the dialog cancels it, with the same effect as the close
                // button.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }});
    }
    private boolean isWXAppInstalledAndSupported() {
        if (!this.isInitialized) {
            return false;
        }
        if(mPayInfo == null || mGameCenter == null || mGameCenter.getPaymentController() == null){
            return false;
        }
        try {
            String tAppId = "" + mPayInfo.WXPAY_APP_ID;
            IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, tAppId);
            // Registers the app ID, then requires WeChat to be installed and to report an API
            // level of at least PAY_SUPPORTED_SDK_INT; any exception counts as not supported.
            msgApi.registerApp(tAppId);
            return msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        } catch ( Exception e) {
            return false;
        }
    }

}
