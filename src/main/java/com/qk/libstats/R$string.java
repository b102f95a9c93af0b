/*
 * Holds the integer resource id for the app name string in this package.
 */
package com.qk.libstats;

public final class R$string {
    public static final int app_name = 0x7F10001E;
}
