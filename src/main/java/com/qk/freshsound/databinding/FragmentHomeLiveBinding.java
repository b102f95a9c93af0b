/*
 * Binds the home live layout, a LinearLayout root, to a RelativeLayout header with live, search
 * and more icons, a TitleMenuView, a tab LinearLayout and a MyViewPager. bind searches seven ids
 * in order, from header to view_pager, and throws a NullPointerException naming the first one that
 * is absent. inflate builds the tree from R.layout.fragment_home_live and hands it to bind.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.MyViewPager;
import com.qk.lib.common.view.TitleMenuView;

/**
 * 主页/直播
 */
public final class FragmentHomeLiveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView liveIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TitleMenuView titleMenu;

  @NonNull
  public final MyViewPager viewPager;

  /**
   * Arguments follow bind's lookup order, with searchIcon and titleMenu before moreIcon, which
   * differs from the field order; keep the call in bind and this list aligned.
   */
  public FragmentHomeLiveBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout header,
      @NonNull ImageView liveIcon, @NonNull ImageView searchIcon, @NonNull TitleMenuView titleMenu,
      @NonNull ImageView moreIcon, @NonNull LinearLayout tabLayout,
      @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.header = header;
    this.liveIcon = liveIcon;
    this.moreIcon = moreIcon;
    this.searchIcon = searchIcon;
    this.tabLayout = tabLayout;
    this.titleMenu = titleMenu;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeLiveBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if header and live_icon are found but search_icon is missing, the break leaves id
    // at R.id.search_icon, and title_menu through view_pager are not searched.
    missingId: {
      RelativeLayout header = (RelativeLayout) rootView.findViewById(id = R.id.header);
      if (header == null) {
        break missingId;
      }

      ImageView liveIcon = (ImageView) rootView.findViewById(id = R.id.live_icon);
      if (liveIcon == null) {
        break missingId;
      }

      ImageView searchIcon = (ImageView) rootView.findViewById(id = R.id.search_icon);
      if (searchIcon == null) {
        break missingId;
      }

      TitleMenuView titleMenu = (TitleMenuView) rootView.findViewById(id = R.id.title_menu);
      if (titleMenu == null) {
        break missingId;
      }

      // more_icon is searched after title_menu, so a layout missing both reports title_menu.
      ImageView moreIcon = (ImageView) rootView.findViewById(id = R.id.more_icon);
      if (moreIcon == null) {
        break missingId;
      }

      LinearLayout tabLayout = (LinearLayout) rootView.findViewById(id = R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      MyViewPager viewPager = (MyViewPager) rootView.findViewById(id = R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with ClassCastException here, even when all seven
      // lookups succeed.
      return new FragmentHomeLiveBinding((LinearLayout) rootView, header, liveIcon, searchIcon,
          titleMenu, moreIcon, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentHomeLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes parent only for layout params; a true attachToParent adds the root
    // afterwards and needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
