/*
 * Binds the activity_my_works layout, which needs a HorizontalMenuView and a ViewPager under a
 * RootLinearLayout root. inflate builds the tree and passes its root to bind; bind looks up the
 * menu first, then the pager, and either returns both wrapped with the root or throws naming the
 * first id it could not find.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.qk.freshsound.R;
import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityMyWorksBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final HorizontalMenuView menuView;

  @NonNull
  public final ViewPager viewPager;

  public ActivityMyWorksBinding(@NonNull RootLinearLayout rootView,
      @NonNull HorizontalMenuView menuView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.menuView = menuView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWorksBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so a missing view can be reported by name.
    int id;
    // A missing menuView breaks out before the pager is searched, so only one id is reported even
    // when both are absent.
    missingId: {
      id = R.id.menuView;
      HorizontalMenuView menuView = rootView.findViewById(R.id.menuView);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMyWorksBinding((RootLinearLayout) rootView, menuView, viewPager);
    }
    // getResourceName gives the full package:type/entry name, so the exception text identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
