/*
 * Loads a native library by name; a failure may surface as UnsatisfiedLinkError or
 * SecurityException.
 */
package com.brineria.gwjniutils.gwcoreutils.apk;

public interface ILibLoader {
    public void loadLibrary(String libname) throws UnsatisfiedLinkError, SecurityException;
}
