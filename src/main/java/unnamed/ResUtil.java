package unnamed;

import android.content.Context;

/**
 * Finds a drawable by its name (level and badge icons named by number); 0 when there is none.
 */
public class ResUtil {
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
