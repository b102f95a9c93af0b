/*
 * Binds the live_dialog_party_rank layout, exposing a RelativeLayout root, a LinearLayout, a
 * HorizontalMenuView and a ViewPager as final fields. inflate creates the view tree and delegates
 * to bind, which looks up iv_rank_point, v_menu_list and viewpager in that order and either builds
 * the instance or throws naming the first id not found.
 */
package com.qk.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.live.R;

public final class LiveDialogPartyRankBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound from id iv_rank_point as a LinearLayout; a view of another class under that id makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout rankPoint;

  @NonNull
  public final HorizontalMenuView menuList;

  @NonNull
  public final ViewPager viewPager;

  public LiveDialogPartyRankBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout rankPoint, @NonNull HorizontalMenuView menuList,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.rankPoint = rankPoint;
    this.menuList = menuList;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogPartyRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogPartyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the dialog root itself; with attachToParent true the parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.live_dialog_party_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDialogPartyRankBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one's id is reported.
    int id;
    missingId: {
      id = R.id.iv_rank_point;
      LinearLayout rankPoint = rootView.findViewById(id);
      if (rankPoint == null) {
        break missingId;
      }

      id = R.id.v_menu_list;
      HorizontalMenuView menuList = rootView.findViewById(id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must itself be a RelativeLayout for
      // this cast.
      return new LiveDialogPartyRankBinding((RelativeLayout) rootView, rankPoint, menuList,
          viewPager);
    }
    // If viewpager is the absent view, id still holds R.id.viewpager at this point, so the message
    // ends with id/viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
