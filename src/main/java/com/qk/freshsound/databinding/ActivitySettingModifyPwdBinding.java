/*
 * Binds the views of the activity_setting_modify_pwd layout to typed fields. inflate builds the
 * layout, adds it to a parent if asked, and passes the root to bind. bind looks up six descendant
 * IDs in a fixed order and stops at the first absent one, naming it in a NullPointerException.
 * Otherwise it casts the root to RootLinearLayout and calls the constructor with the found views.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

public final class ActivitySettingModifyPwdBinding implements ViewBinding {

    @NonNull
    public final RootLinearLayout rootView;

    @NonNull
    public final EditText editText1;

    @NonNull
    public final EditText editText2;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final View view;

    /**
     * Arguments are positional, and the two EditTexts and the two TextViews each share a type. The
     * order must match the call in bind, since a swapped pair compiles but binds the wrong fields.
     */
    public ActivitySettingModifyPwdBinding(@NonNull RootLinearLayout rootView,
            @NonNull EditText editText1, @NonNull EditText editText2, @NonNull TextView textView1,
            @NonNull TextView textView2, @NonNull LinearLayout linearLayout, @NonNull View view) {
        this.rootView = rootView;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.view = view;
    }

    @Override
    @NonNull
    public RootLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingModifyPwdBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // A failed lookup jumps past this block with id holding the ID it was searching for. For
        // example, if edit_text_0188 is found but edit_text2_0189 is not, id is left at
        // R.id.edit_text2_0189. That name goes into the message, and the later lookups never run.
        missingId: {
            id = R.id.edit_text_0188;
            EditText editText1 = rootView.findViewById(id);
            if (editText1 == null) {
                break missingId;
            }

            id = R.id.edit_text2_0189;
            EditText editText2 = rootView.findViewById(id);
            if (editText2 == null) {
                break missingId;
            }

            id = R.id.text_view1_0797;
            TextView textView1 = rootView.findViewById(id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.text_view_0916;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.linear_layout_0b8a;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.view_0b8b;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            // The cast comes only after all lookups succeed, so a root of another type surfaces as
            // ClassCastException.
            return new ActivitySettingModifyPwdBinding((RootLinearLayout) rootView, editText1,
                    editText2, textView1, textView2, linearLayout, view);
        }
        // getResourceName yields the package:type/entry form of the failed ID, which is appended
        // to the fixed message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivitySettingModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without parent layout params and left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the parent generate layout params without attaching. The
        // attach is then done by addView below when requested.
        View root = inflater.inflate(R.layout.activity_setting_modify_pwd, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is invoked on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
