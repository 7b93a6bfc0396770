/*
 * Supplies the gwcore native library with data about the running app: the installed package list,
 * the path of this app's own APK, raw bytes read from its assets or from entries inside the APK
 * zip, plus native hooks for verification, signature lookup and shutdown. The static block loads
 * gwcore when the class initialises, before any native method declared here can run.
 * execSetContext should come first, since it stores the Activity that execApplicationQuit later
 * finishes and also hands that Activity to native code.
 */
package com.brineria.gwjniutils.gwcoreutils.apk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class GWApkUtils {
    /**
     * Set only by execSetContext; while it is still null, execApplicationQuit finishes no Activity
     * and only makes the native quit call.
     */
    private static Activity acontext = null;

    static {
        //load libs
        NDKUtils.loadLibraryByName("gwcore");
    }

    public static void execSetContext(Activity context) {
        acontext = context;
        nativeSetContext(context);
    }

    public static void execApplicationQuit() {
        if (acontext != null)
            acontext.finish();
        nativeExecApplicationQuit();
    }

    public static List<ApplicationInfo> getInstalledAPKList(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.getInstalledApplications(PackageManager.GET_META_DATA);
    }

    public static boolean isAppOnDevice(Context context, String targetApp) {
        List<ApplicationInfo> packages = getInstalledAPKList(context);
        boolean onDevice = false;
        for (ApplicationInfo packageInfo : packages) {
            // Both sides are lowercased, so "Com.Example" matches "com.example"; a null targetApp
            // throws a NullPointerException here.
            if (packageInfo.packageName.toLowerCase().equals(targetApp.toLowerCase())) {
                onDevice = true;
                break;
            }
        }
        return onDevice;
    }

    public static String getAPKSelfPath(Context context) {
        if (context == null) {
            return null;
        }
        ApplicationInfo appInfo = context.getApplicationInfo();
        // The full path of the installed APK file, which getDataFromAPK opens as a zip archive.
        return appInfo.sourceDir;
    }

    public static byte[] getDataFromAssets(Context context, String filename) {
        if (context == null) {
            return null;
        }
        try {
            // Copies the whole asset into memory in 1 KB chunks; any exception, such as a missing
            // asset, is printed and the method returns null.
            InputStream in = context.getResources().getAssets().open(filename);
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            final byte[] buffer = new byte[1024];
            int size;
            while ((size = in.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
            output.close();
            in.close();
            return output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] getDataFromAPK(Context context, String filepath) {
        // A countsize of -1 means no limit, so the whole first matching entry is returned.
        return getDataFromAPK(context, filepath, -1);
    }

    public static byte[] getDexFromAPK(Context context) {
        // Returns only a leading slice of classes.dex: the read comes before the limit check, so
        // with full 1024-byte reads the total goes 5120, then 6144, and the loop stops there,
        // giving 6144 bytes.
        return getDataFromAPK(context, "classes.dex", 1024 * 5);
    }

    public static byte[] getDataFromAPK(Context context, String filepath, int countsize) {
        if (context == null) {
            return null;
        }
        String apkpath = getAPKSelfPath(context);
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkpath);
            Enumeration<?> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                // Names are matched with startsWith in zip order, so the first entry whose name
                // begins with filepath is the one returned.
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();

                //filename startwith
                if (zipEntry.getName().startsWith(filepath)) {
                    byte[] data = new byte[(int) zipEntry.getSize()];
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                    int size = 0;
                    byte[] buffer = new byte[1024];
                    int byteread = 0;
                    // With a limit, a chunk is still written when size equals countsize, so the
                    // result can exceed countsize by up to one buffer.
                    if (countsize == -1) {
                        while ((byteread = bis.read(buffer)) != -1) {
                            stream.write(buffer, 0, byteread);
                        }
                    } else {
                        // stop once the total read so far exceeds countsize
                        while ((byteread = bis.read(buffer)) != -1 && size <= countsize) {
                            stream.write(buffer, 0, byteread);
                            size += byteread;
                        }
                    }
                    // The method returns on the first match without scanning further; the finally
                    // block still closes the zip.
                    return stream.toByteArray();
                }
            }
        } catch (IOException e) {

        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached when no entry matches or when an IOException is swallowed, so null covers both
        // cases.
        return null;
    }

    public static native int execAddonVerify(byte[] dexData_psscode, int datasize, byte[] signaturedata, int signsize);

    public static native String nativeGetSignature(Context context);

    private static native void nativeSetContext(Activity context);

    private static native void nativeExecApplicationQuit();
}
