/*
 * Binds the white view-pager layout, a LinearLayout root that holds a HorizontalMenuView tab bar
 * over a MyViewPager, for screens that page between tabs. inflate creates the layout and passes
 * its root to bind, which finds tab_layout and then view_pager and builds the binding. menuView
 * and hintView are not looked up; they are set to the same tab bar object, so code using any of
 * the three names works on one view.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.qk.lib.common.view.HorizontalMenuView;
import android.widget.LinearLayout;
import com.qk.lib.common.view.MyViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;

public final class PublicVpWhiteBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final HorizontalMenuView tabLayout;
    @NonNull
    public final MyViewPager viewPager;
    /** The tab bar under the names other screens give it (the blacklist hides it: one page). */
    @NonNull
    public final HorizontalMenuView menuView;
    /**
     * Typed only as View, yet it holds the tab bar itself; bind does no separate lookup for it.
     */
    @NonNull
    public final View hintView;

    public PublicVpWhiteBinding(@NonNull LinearLayout rootView, @NonNull HorizontalMenuView tabLayout, @NonNull MyViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.menuView = tabLayout;
        this.hintView = tabLayout;
    }

    @NonNull
    public static PublicVpWhiteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tab_layout;
            HorizontalMenuView tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            // Reassigning id before each lookup lets the exception below name whichever of the two
            // views was missing first.
            id = R.id.view_pager;
            MyViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new PublicVpWhiteBinding((LinearLayout) rootView, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PublicVpWhiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublicVpWhiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.public_vp_white, parent, false);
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
