/*
 * Native library loading that goes through a static loader calling System.loadLibrary.
 */
package com.brineria.gwjniutils.gwcoreutils.apk;

import android.util.Log;

/**
 * Loads the native libraries of the utility library through an ILibLoader.
 */
public class NDKUtils {
    private static ILibLoader libLoader = new ILibLoader() {
        @Override
        public void loadLibrary(String libname) throws UnsatisfiedLinkError, SecurityException {
            System.loadLibrary(libname);
        }
    };

    public static void loadLibraryByName(String libname) {
        try {
            libLoader.loadLibrary(libname);
        } catch (UnsatisfiedLinkError e) {
            Log.e("NDKUtils", "load library " + libname + " failed: " + e.getMessage());
        }
    }
}
