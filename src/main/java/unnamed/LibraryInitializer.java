/*
 * Initializes JLibrary with the given context, skipping this when its context is already set.
 */
package unnamed;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;

public final class LibraryInitializer {

    public static void init(Context context){
        if (JLibrary.context == null){
            JLibrary.InitEntry(context);
        }
    }
}
