/*
 * Binds the theme playbill fragment's layout: a LinearLayout root that holds a HorizontalMenuView
 * title bar and an XRecyclerView list. A caller can inflate the layout through inflate, which
 * hands the new root to bind, or can pass an already inflated root straight to bind. Both paths
 * end in the constructor, and getRoot returns the root for the fragment to show.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.qk.lib.common.view.HorizontalMenuView;
import android.widget.LinearLayout;
import com.qk.lib.common.view.rv.XRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;

public final class FragmentThemePlaybillListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final HorizontalMenuView titleView;
    @NonNull
    public final XRecyclerView listView;

    public FragmentThemePlaybillListBinding(@NonNull LinearLayout rootView, @NonNull HorizontalMenuView titleView, @NonNull XRecyclerView listView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.listView = listView;
    }

    @NonNull
    public static FragmentThemePlaybillListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break out of this block leaves id naming the first
        // view not found, and the message below reports that one; with both views missing it names
        // title_view.
        missingId: {
            id = R.id.title_view;
            HorizontalMenuView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.list_view;
            XRecyclerView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            return new FragmentThemePlaybillListBinding((LinearLayout) rootView, titleView, listView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentThemePlaybillListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentThemePlaybillListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it, but with attach
        // false the inflater returns the layout's own root, which bind needs; attaching is done
        // separately just below.
        View root = inflater.inflate(R.layout.fragment_theme_playbill_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
