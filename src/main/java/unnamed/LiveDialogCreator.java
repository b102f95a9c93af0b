/*
 * A contract to build a dialog from a DialogConfig, or to show one by type with optional context,
 * callback, text, drawable and radius.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LiveDialogCreator {
    Dialog createDialog(@NonNull DialogConfig config);

    void showDialog(int dialogType, @Nullable Context ctx, @Nullable DialogCallback collector, String content, Drawable countdown,int radius);
}
