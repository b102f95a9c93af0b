/*
 * Gives typed access to the activity_msg_push_set layout: one TextView and two plain Views under a
 * RootLinearLayout root. inflate builds the tree detached, attaches it only on request, and passes
 * the root to bind. bind finds the three views by id or throws NullPointerException naming the
 * first missing one.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

/**
 * 消息推送
 */
public final class ActivityMsgPushSetBinding implements ViewBinding {

    @NonNull public final RootLinearLayout rootLinearLayout;

    @NonNull public final TextView textView;

    @NonNull public final View view;

    /**
     * Found under R.id.divider_0cde; like view, it is typed as plain View, so any view type
     * passes.
     */
    @NonNull public final View view2;

    public ActivityMsgPushSetBinding(
            @NonNull RootLinearLayout rootLinearLayout,
            @NonNull TextView textView,
            @NonNull View view,
            @NonNull View view2) {
        this.rootLinearLayout = rootLinearLayout;
        this.textView = textView;
        this.view = view;
        this.view2 = view2;
    }

    @Override
    @NonNull
    public RootLinearLayout getRoot() {
        return rootLinearLayout;
    }

    @NonNull
    public static ActivityMsgPushSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMsgPushSetBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // A true attachToRoot needs a non-null parent, because addView is called on it here.
        View root = inflater.inflate(R.layout.activity_msg_push_set, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMsgPushSetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.text_view_0888;
            TextView textView = (TextView) rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.view_0c10;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            id = R.id.divider_0cde;
            View view2 = rootView.findViewById(id);
            if (view2 == null) {
                break missingId;
            }

            // All three were found; view and view2 share a type, so swapping them would compile
            // but bind the wrong views.
            return new ActivityMsgPushSetBinding((RootLinearLayout) rootView, textView, view, view2);
        }
        // For example, if R.id.view_0c10 is missing, the text view has already been found and the
        // message gives view_0c10's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
