// Stand-in for the MSA device identifier (OAID) SDK's native library loader: keeps the context.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static Context context;

    public static void InitEntry(Context ctx) {
        context = ctx;
    }
}
