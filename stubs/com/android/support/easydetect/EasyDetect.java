package com.android.support.easydetect;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Stand-in for the outside detection library (not served by any registry): a small working
 * replacement with only the members the app calls.
 */
public class EasyDetect {
    /** Package names of known memory editors and speed hacks. */
    private static final String[] CHEAT_PACKAGES = {
            "catch_.me_.if_.you_.can_",
            "com.huluxia.gametools",
            "org.sbtools.gamehack",
            "com.cih.game_cih",
            "com.xxAssistant",
            "cn.mm.gk",
    };

    /** True when the TracerPid line of /proc/self/status names a tracer. */
    public static boolean checkIsBeingTracedByDebugger() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("TracerPid:")) {
                    return !line.substring("TracerPid:".length()).trim().equals("0");
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    /** True when one of the known cheat apps is installed. */
    public static boolean checkIsCheatApp(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        for (String packageName : CHEAT_PACKAGES) {
            try {
                pm.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
