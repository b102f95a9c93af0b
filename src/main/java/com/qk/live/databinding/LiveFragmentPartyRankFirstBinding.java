/*
 * Binds the live_fragment_party_rank_first layout, whose LinearLayout root holds two text views, a
 * HorizontalMenuView and a ViewPager. inflate builds the layout and passes its root to bind. bind
 * looks the four children up in a fixed order and either returns a binding with every field set or
 * throws with the resource name of the first id it could not find.
 */
package com.qk.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.live.R;

public final class LiveFragmentPartyRankFirstBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final HorizontalMenuView vMenuList;

  @NonNull
  public final ViewPager viewPager;

  public LiveFragmentPartyRankFirstBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLeft, @NonNull TextView tvRight, @NonNull HorizontalMenuView vMenuList,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.vMenuList = vMenuList;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFragmentPartyRankFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout parameters. The caller must add it to
    // a container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFragmentPartyRankFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so root is always the inflated LinearLayout and
    // never the parent. The parent, when given, only supplies layout parameters at this step.
    View root = inflater.inflate(R.layout.live_fragment_party_rank_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFragmentPartyRankFirstBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported.
    int id;
    // Lookups run in the order left text, right text, menu, pager, so when several are missing
    // only the earliest one appears in the exception message.
    missingId: {
      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.v_menu_list;
      HorizontalMenuView vMenuList = rootView.findViewById(id);
      if (vMenuList == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with a ClassCastException if bind is handed a view whose
      // root is some other type.
      return new LiveFragmentPartyRankFirstBinding((LinearLayout) rootView, tvLeft, tvRight,
          vMenuList, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
