package com.brineria.gwjniutils.gwcoreutils.permission.checker;

/**
 * A check that the permission really works on this device.
 */
interface PermissionTest {

    boolean test() throws Throwable;
}
