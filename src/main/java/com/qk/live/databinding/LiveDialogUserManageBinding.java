/*
 * Inflates or binds the layout live_dialog_user_manage and exposes its LinearLayout root, a
 * HorizontalMenuView and a ViewPager as final fields; inflate always ends in bind, which builds
 * the instance only when both ids resolve.
 */
package com.qk.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.live.R;

public final class LiveDialogUserManageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HorizontalMenuView vUserMenuList;

  @NonNull
  public final ViewPager viewPager;

  public LiveDialogUserManageBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalMenuView vUserMenuList, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.vUserMenuList = vUserMenuList;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogUserManageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is not attached and its layout size attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogUserManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_dialog_user_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up v_user_menu_list before view_pager, so if both are missing the message names
   * v_user_menu_list; a root that is not a LinearLayout throws ClassCastException at the return
   * instead.
   */
  @NonNull
  public static LiveDialogUserManageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; a missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.v_user_menu_list;
      HorizontalMenuView vUserMenuList = (HorizontalMenuView) rootView.findViewById(id);
      if (vUserMenuList == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new LiveDialogUserManageBinding((LinearLayout) rootView, vUserMenuList, viewPager);
    }
    // id is the lookup that failed, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
