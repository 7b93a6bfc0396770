/*
 * Extracts adpsdk.apk from assets into app storage, loads it with a DexClassLoader, and wraps the
 * result as an ISdk dynamic proxy. The proxy is cached in mSdk. A null result leaves mSdk null, so
 * the next getSdkDelegate call tries again. Calls on the proxy go to an InvocationHandler built
 * from the plugin's delegate class, which receives a new AdpSdk and the application.
 */
package cn.alletia.nga.shell.loader;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;

import cn.alletia.nga.shell.AdpSdk;
import cn.uc.gamesdk.ISdk;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class JavaAdpLoader extends AdpLoader {

    private static final String CLASS_NAME = "JavaAdpLoader";

    /**
     * Class looked up inside the plugin; it needs a public (Object, Context) constructor and must
     * implement InvocationHandler for the cast below.
     */
    private static final String PRELOADER_CLASS_NAME = "cn.uc.gamesdk.GameSdkDelegate";

    private ISdk mSdk = null;

    protected JavaAdpLoader() {
    }

    @Override
    public ISdk getSdkDelegate(Application context) {
        if (mSdk == null) {
            mSdk = loadJava(context);
        }
        return mSdk;
    }

    @TargetApi(14)
    private final ISdk loadJava(Application context) {
        // Must run before the paths are built, since parent and cacheDir both embed mProductName.
        initPath(context);
        String apkPath = assetFolder() + File.separator + LOADER_LIB_NAME + ".apk";
        // E.g. with files dir /data/data/pkg/files and product "p", parent is
        // /data/data/pkg/p/lib.
        String parent = context.getFilesDir().getParent() + File.separator +  mProductName + File.separator + "lib";
        if (release(context.getAssets(), apkPath, parent, LOADER_LIB_NAME + ".apk")) {
            String jarPath = parent + File.separator + LOADER_LIB_NAME + ".apk";
            // Optimized dex output goes to <cache>/<product>/odex, which DexClassLoader expects to
            // exist, hence mkdirs.
            String cacheDir = context.getCacheDir() + File.separator + mProductName + File.separator + "odex";
            File odexPathF = new File(cacheDir);
            if (!odexPathF.exists()) {
                odexPathF.mkdirs();
            }
            if (new File(jarPath).exists()) {
                // Native libraries are searched in the app's own lib folder. The app class loader
                // as parent makes ISdk resolve to the same class on both sides, which the cast
                // relies on.
                DexClassLoader mDexClassLoader = new DexClassLoader(jarPath, cacheDir, context.getFilesDir().getParent() + File.separator + "lib", context.getClassLoader());
                try {
                    Constructor<?> delegate_constructor = mDexClassLoader
                            .loadClass(PRELOADER_CLASS_NAME)
                            .getConstructor(Object.class, Context.class);
                    AdpSdk sdk = new AdpSdk();
                    // The proxy implements every interface of AdpSdk, so the ISdk cast holds only
                    // if AdpSdk implements it; reflection or constructor failures are caught below
                    // and give null.
                    return (ISdk) Proxy.newProxyInstance(
                            mDexClassLoader, sdk.getClass()
                                    .getInterfaces(),
                            (InvocationHandler) delegate_constructor
                                    .newInstance(sdk, context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
