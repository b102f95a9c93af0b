/*
 * Binds the views of the activity_setting layout to typed fields, so callers can reach them
 * without repeated lookups. inflate builds the layout, adds it to a parent if asked, and hands the
 * root to bind. bind then looks up six descendant IDs in a fixed order and stops at the first one
 * that is absent. If all six are found, it builds the binding through the constructor.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

public final class ActivitySettingBinding implements ViewBinding {

    @NonNull
    public final RootLinearLayout rootView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final View extraView;

    /**
     * Arguments are positional and four of them share the TextView type. Their order must match
     * the call in bind, because swapping two of them still compiles but binds the wrong views.
     */
    public ActivitySettingBinding(@NonNull RootLinearLayout rootView, @NonNull TextView textView1,
            @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
            @NonNull LinearLayout linearLayout, @NonNull View extraView) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.linearLayout = linearLayout;
        this.extraView = extraView;
    }

    @Override
    @NonNull
    public RootLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this labeled block while id still holds the ID just
        // tried. For example, if text_view3_0802 is absent, the first two lookups succeed and id
        // is left at R.id.text_view3_0802. The exception then names that resource.
        missingId: {
            id = R.id.text_view1_071b;
            TextView textView1 = rootView.findViewById(id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.text_view2_0779;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.text_view3_0802;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.text_view4_0988;
            TextView textView4 = rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.linear_layout_0cdc;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.view_0cdd;
            View extraView = rootView.findViewById(id);
            if (extraView == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a root that is not a
            // RootLinearLayout throws ClassCastException rather than the missing-view error.
            return new ActivitySettingBinding((RootLinearLayout) rootView, textView1, textView2,
                    textView3, textView4, linearLayout, extraView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // This form passes no parent, so the root gets no layout params derived from a parent and
        // is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false still lets a non-null parent supply layout params for the root.
        // Adding the root afterwards keeps those params, and bind runs on the root in both cases.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
