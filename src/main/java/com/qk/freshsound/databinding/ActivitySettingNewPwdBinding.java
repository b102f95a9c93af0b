/*
 * Binds the views of the activity_setting_new_pwd layout to typed fields. inflate builds the
 * layout, attaches it to a parent if asked, and passes the root to bind. bind checks three
 * descendant IDs in a fixed order, reports the first absent one by resource name, and then casts
 * the root to RootLinearLayout for the constructor.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

public final class ActivitySettingNewPwdBinding implements ViewBinding {

    @NonNull
    public final RootLinearLayout rootView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView textView;

    /**
     * The two TextView arguments share a type, so their order must match the call in bind.
     * Swapping them still compiles but binds the wrong view.
     */
    public ActivitySettingNewPwdBinding(@NonNull RootLinearLayout rootView,
            @NonNull EditText editText, @NonNull TextView textView1, @NonNull TextView textView) {
        this.rootView = rootView;
        this.editText = editText;
        this.textView = textView;
    }

    @Override
    @NonNull
    public RootLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingNewPwdBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // On a failed lookup the block is exited with id set to the ID tried. For example, a
        // missing text_view_0916 leaves id at R.id.text_view_0916 after the first two checks pass.
        missingId: {
            id = R.id.edit_text_0188;
            EditText editText = rootView.findViewById(id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.text_view1_0797;
            TextView textView1 = rootView.findViewById(id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.text_view_0916;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // The cast is reached only when every lookup has succeeded, so a non-RootLinearLayout
            // root throws ClassCastException.
            return new ActivitySettingNewPwdBinding((RootLinearLayout) rootView, editText, textView1,
                    textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivitySettingNewPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingNewPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setting_new_pwd, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
