/*
 * Process-wide static holder for a Context, an app context and the Application, with getters for
 * common system services built on the stored context. setContext also fills application when
 * handed an Application. The asset, service and resolver getters dereference context, so
 * setContext or setAppContext must run first.
 */
package cn.uc.gamesdk;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class SdkContext
{

  public static void setContext(Context context)
  {
    SdkContext.context = context;
    if (context instanceof Application) {
      application = (Application) context;
    }
  }

  public static void setApplication(Application application)
  {
    SdkContext.application = application;
  }

  /**
   * Keeps an existing context; when none is set, appContext must be non-null.
   */
  public static void setAppContext(Context context)
  {
    appContext = context;
    if (SdkContext.context == null) {
      SdkContext.context = appContext.getApplicationContext();
    }
  }

  public static Context getContext()
  {
    return context;
  }

  public static Context getAppContext()
  {
    return appContext;
  }

  public static Application getApplication()
  {
    return application;
  }

  public static AssetManager getAssets()
  {
    return context.getAssets();
  }

  public static ConnectivityManager getConnectivityManager()
  {
    return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  public static TelephonyManager getTelephonyManager()
  {
    return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  }

  public static WifiManager getWifiManager()
  {
    return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
  }

  public static ContentResolver getContentResolver()
  {
    return context.getContentResolver();
  }

  static private Context context;
  static private Context appContext;
  static private Application application;
}
