/*
 * Declares native byte-array encrypt and decrypt; the class loads no library itself, so one must
 * already be loaded.
 */
package com.brineria.gwjniutils.gwcoreutils.apk;

public class IOUtils {
    public static native byte[] encrypt(byte[] content);

    public static native byte[] decrypt(byte[] content);
}
