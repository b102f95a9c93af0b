/*
 * Gives typed access to the activity_login_pwd layout under a RootLinearLayout root. inflate
 * builds the tree detached, adds it to the parent only when attachToRoot is true, and passes the
 * root to bind. bind searches nine ids in a fixed order and casts each result to its declared
 * type. It calls the constructor only if all nine are found; otherwise it throws
 * NullPointerException naming the first id with no view.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

/**
 * 登录页
 */
public final class ActivityLoginPwdBinding implements ViewBinding {

    /**
     * Exposes eight views, but bind requires ten. Two TextViews are checked and then dropped.
     */
    @NonNull public final RootLinearLayout rootLinearLayout;

    @NonNull public final EditText editText;

    /**
     * Holds the view under R.id.edit_text2_0187, which is passed in as editText2.
     */
    @NonNull public final EditText secondEditText;

    /**
     * Found under R.id.spinner_test_account and cast to Spinner.
     */
    @NonNull public final Spinner spinner;

    @NonNull public final TextView textView;

    /**
     * Comes from R.id.text_view3_0802, not from R.id.text_view3_0798; the latter fills textView3,
     * which is not kept.
     */
    @NonNull public final TextView textView4;

    @NonNull public final ImageView imageView;

    /**
     * Holds the view under R.id.image_view2, which is passed in as imageView2.
     */
    @NonNull public final ImageView secondImageView;

    // textView2 and textView3 are checked on binding but not kept
    public ActivityLoginPwdBinding(
            @NonNull RootLinearLayout rootLinearLayout,
            @NonNull EditText editText,
            @NonNull EditText editText2,
            @NonNull Spinner spinner,
            @NonNull TextView textView,
            @NonNull TextView textView2,
            @NonNull TextView textView3,
            @NonNull TextView textView4,
            @NonNull ImageView imageView,
            @NonNull ImageView imageView2) {
        this.rootLinearLayout = rootLinearLayout;
        this.editText = editText;
        this.secondEditText = editText2;
        this.spinner = spinner;
        this.textView = textView;
        this.textView4 = textView4;
        this.imageView = imageView;
        this.secondImageView = imageView2;
    }

    @Override
    @NonNull
    public RootLinearLayout getRoot() {
        return rootLinearLayout;
    }

    @NonNull
    public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginPwdBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater never attaches; with attachToRoot true, parent must be non-null for the
        // addView below.
        View root = inflater.inflate(R.layout.activity_login_pwd, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginPwdBinding bind(@NonNull View rootView) {
        int id;
        // Any break in this block skips straight to the error path with id still set to the failed
        // lookup.
        missingId: {
            id = R.id.edit_text_0172;
            EditText editText = (EditText) rootView.findViewById(id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.edit_text2_0187;
            EditText editText2 = (EditText) rootView.findViewById(id);
            if (editText2 == null) {
                break missingId;
            }

            id = R.id.spinner_test_account;
            Spinner spinner = (Spinner) rootView.findViewById(id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.text_view_0736;
            TextView textView = (TextView) rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // R.id.text_view1_0797 fills textView2; in this lookup and the next two, the id
            // numbers and local names don't line up.
            id = R.id.text_view1_0797;
            TextView textView2 = (TextView) rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.text_view3_0798;
            TextView textView3 = (TextView) rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.text_view3_0802;
            TextView textView4 = (TextView) rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.image_view_0a1c;
            ImageView imageView = (ImageView) rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.image_view2;
            ImageView imageView2 = (ImageView) rootView.findViewById(id);
            if (imageView2 == null) {
                break missingId;
            }

            // Argument order must match the constructor: textView2 and textView3 sit between
            // textView and textView4, and a swap of same-typed TextViews would still compile.
            return new ActivityLoginPwdBinding((RootLinearLayout) rootView, editText, editText2,
                    spinner, textView, textView2, textView3, textView4, imageView, imageView2);
        }
        // If, say, R.id.image_view2 is absent, every earlier lookup has already passed and the
        // message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
