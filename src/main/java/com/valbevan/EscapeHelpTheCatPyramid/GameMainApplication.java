/*
 * Installs MultiDex in attachBaseContext, after super, so secondary dex classes can load before
 * the application's onCreate.
 */
package com.valbevan.EscapeHelpTheCatPyramid;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

//-- application 继承自官方的分dex处理方案
public class GameMainApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
