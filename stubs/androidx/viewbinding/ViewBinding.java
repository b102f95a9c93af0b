/*
 * Stand-in for androidx.viewbinding.ViewBinding, the one interface of the view binding library,
 * which no registry here serves.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
