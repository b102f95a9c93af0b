/*
 * Binds the my-works fragment layout: a tab menu, the works list, a multi-select LinearLayout, and
 * text views named for select-all and delete. inflate builds the tree and hands it to bind. bind
 * resolves the five children in declaration order and throws on the first missing one, so every
 * field of a returned holder is set. The holder only exposes views; it keeps no selection or tab
 * state of its own.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qk.freshsound.R;
import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.lib.common.view.rv.XRecyclerView;

public final class FragmentMyWorksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalMenuView menuTabs;

  @NonNull
  public final XRecyclerView rvWorks;

  /**
   * This view is resolved even while hidden, since findViewById ignores visibility. The holder
   * does not track whether it is shown.
   */
  @NonNull
  public final LinearLayout layoutMultiSelect;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvDelete;

  /**
   * The constructor is private, so every instance comes from bind after all five lookups have
   * passed.
   */
  private FragmentMyWorksBinding(@NonNull LinearLayout rootView, @NonNull HorizontalMenuView menuTabs, @NonNull XRecyclerView rvWorks, @NonNull LinearLayout layoutMultiSelect, @NonNull TextView tvSelectAll, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.menuTabs = menuTabs;
    this.rvWorks = rvWorks;
    this.layoutMultiSelect = layoutMultiSelect;
    this.tvSelectAll = tvSelectAll;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but not attached, so bind receives the
    // LinearLayout root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyWorksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run menu_tabs, rv_works, layout_multi_select, tv_select_all, tv_delete. If several
      // are missing, the earliest in this order is the one reported.
      id = R.id.menu_tabs;
      HorizontalMenuView menuTabs = rootView.findViewById(id);
      if (menuTabs == null) {
        break missingId;
      }

      id = R.id.rv_works;
      // The works list must be an XRecyclerView; the typed local casts the result implicitly, so
      // another view type throws ClassCastException here.
      XRecyclerView rvWorks = rootView.findViewById(id);
      if (rvWorks == null) {
        break missingId;
      }

      id = R.id.layout_multi_select;
      LinearLayout layoutMultiSelect = rootView.findViewById(id);
      if (layoutMultiSelect == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = rootView.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      // The cast requires a LinearLayout as the top element of fragment_my_works.
      return new FragmentMyWorksBinding((LinearLayout) rootView, menuTabs, rvWorks, layoutMultiSelect, tvSelectAll, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
