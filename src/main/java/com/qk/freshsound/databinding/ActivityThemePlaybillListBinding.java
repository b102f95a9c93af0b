/*
 * Binds the theme playbill list layout, a LinearLayout root holding a horizontal menu and a view
 * pager. inflate builds the layout and passes its root to bind. bind looks up each required view
 * and returns the filled binding, or throws naming the first missing id.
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

public final class ActivityThemePlaybillListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final HorizontalMenuView menuView;
    @NonNull
    public final MyViewPager viewPager;

    public ActivityThemePlaybillListBinding(@NonNull LinearLayout rootView, @NonNull HorizontalMenuView menuView, @NonNull MyViewPager viewPager) {
        this.rootView = rootView;
        this.menuView = menuView;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityThemePlaybillListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id on the absent view, for
        // example R.id.view_pager when only the menu was found.
        missingId: {
            id = R.id.menu_view;
            HorizontalMenuView menuView = rootView.findViewById(id);
            if (menuView == null) {
                break missingId;
            }

            id = R.id.view_pager;
            MyViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root throws
            // ClassCastException here.
            return new ActivityThemePlaybillListBinding((LinearLayout) rootView, menuView, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityThemePlaybillListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityThemePlaybillListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root rather than the parent, which is what
        // bind needs; the root is added to parent by hand only when attachToParent is set.
        View root = inflater.inflate(R.layout.activity_theme_playbill_list, parent, false);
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
