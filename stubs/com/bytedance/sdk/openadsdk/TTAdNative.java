/* Stand-in for the toutiao ad network SDK (not available here): a load answers on the main looper, an error without a network, app id or code id. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdNative {
    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private static final int ERROR_NO_AD = 20001;
    private final TTAdManager mManager;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    TTAdNative(TTAdManager manager, Context context) {
        mManager = manager;
        mContext = context;
    }

    /**
     * No request leaves the device: this only checks the network, app id and code id, whereas the
     * real SDK asks its ad servers, so a load here never fails for lack of fill.
     */
    private String error(AdSlot slot) {
        NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return "network error";
        }
        if (TextUtils.isEmpty(mManager.getAppId())) {
            return "no app id";
        }
        return TextUtils.isEmpty(slot.getCodeId()) ? "no code id" : null;
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        mHandler.post(() -> {
            String error = error(slot);
            if (error != null) {
                listener.onError(ERROR_NO_AD, error);
            } else {
                listener.onBannerAdLoad(new TTBannerAd(mContext));
            }
        });
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        mHandler.post(() -> {
            String error = error(slot);
            if (error != null) {
                listener.onError(ERROR_NO_AD, error);
            } else {
                listener.onInteractionAdLoad(new TTInteractionAd());
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        mHandler.post(() -> {
            String error = error(slot);
            if (error != null) {
                listener.onError(ERROR_NO_AD, error);
            } else {
                // Cached follows load at once here, as nothing is downloaded.
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        mHandler.post(() -> {
            String error = error(slot);
            if (error != null) {
                listener.onError(ERROR_NO_AD, error);
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            }
        });
    }
}
