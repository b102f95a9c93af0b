/*
 * Binds the activity_sys_msg layout, a RootLinearLayout root holding one required ListView.
 * inflate builds the layout, attaches it to a parent if asked, and passes the root to bind. bind
 * finds the list and casts the root for the constructor.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

public final class ActivitySysMsgBinding implements ViewBinding {

    @NonNull
    public final RootLinearLayout rootView;

    @NonNull
    public final ListView listView;

    public ActivitySysMsgBinding(@NonNull RootLinearLayout rootView, @NonNull ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public RootLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySysMsgBinding bind(@NonNull View rootView) {
        // The list view is required; if it is missing it is reported by its resource name.
        int id;
        // Only one ID is tried, so on failure id always holds R.id.list_view_0444, and that name
        // goes into the message.
        missingId: {
            id = R.id.list_view_0444;
            ListView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            // The cast is reached only after the list is found, so a root of another type throws
            // ClassCastException.
            return new ActivitySysMsgBinding((RootLinearLayout) rootView, listView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivitySysMsgBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySysMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sys_msg, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
