/*
 * Binds the views of the activity_test_memory layout to a binding rooted at a RootLinearLayout.
 * inflate builds the layout, adds it to a parent if asked, and passes the root to bind. bind
 * requires seven descendant IDs, six TextViews and then a RelativeLayout, checked in a fixed
 * order. The first absent ID is reported by resource name in a NullPointerException. When all
 * seven are present, the root is cast and passed to the constructor along with the found views.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityTestMemoryBinding implements ViewBinding {

    @NonNull
    public final RootLinearLayout rootView;

    @NonNull
    public final RelativeLayout relativeLayout;

    /**
     * Six of the arguments are TextViews, so their positions must match the call in bind. A swap
     * compiles but hands the wrong view to the parameter.
     */
    public ActivityTestMemoryBinding(@NonNull RootLinearLayout rootView, @NonNull TextView textView1,
            @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
            @NonNull TextView textView5, @NonNull TextView textView6,
            @NonNull RelativeLayout relativeLayout) {
        this.rootView = rootView;
        this.relativeLayout = relativeLayout;
    }

    @Override
    @NonNull
    public RootLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTestMemoryBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // A failed lookup leaves this block with id holding the ID just tried. For example, if
        // text_view1_0940 through text_view5_0944 are found but text_view6_0945 is not, id is left
        // at R.id.text_view6_0945 and the RelativeLayout lookup never runs.
        missingId: {
            id = R.id.text_view1_0940;
            TextView textView1 = rootView.findViewById(id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.text_view2_0941;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.text_view3_0942;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.text_view4_0943;
            TextView textView4 = rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.text_view5_0944;
            TextView textView5 = rootView.findViewById(id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.text_view6_0945;
            TextView textView6 = rootView.findViewById(id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.relative_layout_0ad2;
            RelativeLayout relativeLayout = rootView.findViewById(id);
            if (relativeLayout == null) {
                break missingId;
            }

            // The cast follows all seven lookups, so a root that is not a RootLinearLayout fails
            // with ClassCastException only after every child is found.
            return new ActivityTestMemoryBinding((RootLinearLayout) rootView, textView1, textView2,
                    textView3, textView4, textView5, textView6, relativeLayout);
        }
        // getResourceName supplies the package:type/entry form of the failed ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityTestMemoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, no parent layout params are generated for the root, and it is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestMemoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with a parent but false gives the root the parent's layout params. Attaching
        // is then a separate addView step when requested.
        View root = inflater.inflate(R.layout.activity_test_memory, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
