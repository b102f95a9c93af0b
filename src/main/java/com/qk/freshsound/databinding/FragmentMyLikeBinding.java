/*
 * Wraps the my-like fragment layout: a LinearLayout root holding a HorizontalMenuView and an
 * XRecyclerView. inflate builds the tree and delegates to bind, which checks that both children
 * exist and throws naming the first absent one. The two children are then fixed references for the
 * life of the holder.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qk.freshsound.R;
import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.lib.common.view.rv.XRecyclerView;

public final class FragmentMyLikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalMenuView menuView;

  @NonNull
  public final XRecyclerView recyclerView;

  /**
   * The constructor is private, so holders come only from bind, after both lookups have succeeded.
   */
  private FragmentMyLikeBinding(@NonNull LinearLayout rootView, @NonNull HorizontalMenuView menuView, @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.menuView = menuView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the LinearLayout root for bind. The parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLikeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // menu_view is checked before recycler_view. With both missing, the exception names
      // menu_view.
      id = R.id.menu_view;
      // The assignment to a HorizontalMenuView local casts the lookup result, so a view of another
      // type under menu_view throws ClassCastException before the null check.
      HorizontalMenuView menuView = rootView.findViewById(id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast requires fragment_my_like to have a LinearLayout at its top.
      return new FragmentMyLikeBinding((LinearLayout) rootView, menuView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
