/*
 * Gives typed access to the activity_login_phone layout: an EditText, a TextView and an ImageView
 * under a RootLinearLayout root. inflate builds the tree detached, attaches it to the parent only
 * on request, and then calls bind. bind finds the three views by id and throws
 * NullPointerException naming the first id that finds nothing.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

/**
 * 登录页
 */
public final class ActivityLoginPhoneBinding implements ViewBinding {

    @NonNull public final RootLinearLayout rootLinearLayout;

    @NonNull public final EditText editText;

    @NonNull public final TextView textView;

    @NonNull public final ImageView imageView;

    public ActivityLoginPhoneBinding(
            @NonNull RootLinearLayout rootLinearLayout,
            @NonNull EditText editText,
            @NonNull TextView textView,
            @NonNull ImageView imageView) {
        this.rootLinearLayout = rootLinearLayout;
        this.editText = editText;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public RootLinearLayout getRoot() {
        return rootLinearLayout;
    }

    @NonNull
    public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginPhoneBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Attaching is done by addView rather than by the inflater, so a true attachToRoot needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_login_phone, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginPhoneBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // R.id.edit_text_0172 and R.id.image_view_0a1c are also looked up by
            // ActivityLoginPwdBinding; each binding resolves them in its own tree.
            id = R.id.edit_text_0172;
            EditText editText = (EditText) rootView.findViewById(id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.text_view_0838;
            TextView textView = (TextView) rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.image_view_0a1c;
            ImageView imageView = (ImageView) rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            // The root is cast to RootLinearLayout, not looked up, so a root of another type
            // throws ClassCastException rather than the missing-view error.
            return new ActivityLoginPhoneBinding((RootLinearLayout) rootView, editText, textView,
                    imageView);
        }
        // id holds whichever of the three lookups broke out of the block, so a missing
        // text_view_0838, for example, is the one named in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
