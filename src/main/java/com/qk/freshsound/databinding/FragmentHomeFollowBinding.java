/*
 * Binds the home follow layout, a FrameLayout root, to an empty-state LinearLayout, a
 * SimpleRefreshLayout and two XRecyclerViews. bind first casts the root itself. It then looks up
 * empty_layout, loading_layout, refresh_layout, recycler_view and second_recycler_view in that
 * order, throwing a NullPointerException that names the first missing one. inflate creates the
 * tree from R.layout.fragment_home_follow and passes it to bind.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.freshsound.view.SimpleRefreshLayout;
import com.qk.lib.common.view.rv.XRecyclerView;

/**
 * 主页/关注
 */
public final class FragmentHomeFollowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final SimpleRefreshLayout refreshLayout;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final XRecyclerView secondRecyclerView;

  /**
   * Arguments arrive in bind's order: the root, the root again as layout, then the five looked-up
   * views; changes to the layout must keep that order in both places.
   */
  public FragmentHomeFollowBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout,
      @NonNull LinearLayout emptyLayout, @NonNull LinearLayout loadingLayout,
      @NonNull SimpleRefreshLayout refreshLayout, @NonNull XRecyclerView recyclerView,
      @NonNull XRecyclerView secondRecyclerView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFollowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // layout is the root itself, not a lookup, so it can never be the missing view; a root of
      // another type throws ClassCastException here, before any id is checked.
      FrameLayout layout = (FrameLayout) rootView;

      LinearLayout emptyLayout = (LinearLayout) rootView.findViewById(id = R.id.empty_layout);
      if (emptyLayout == null) {
        break missingId;
      }

      // loading_layout must exist for bind to succeed; if it is absent, id is R.id.loading_layout
      // at the break and the exception names it.
      LinearLayout loadingLayout = (LinearLayout) rootView.findViewById(id = R.id.loading_layout);
      if (loadingLayout == null) {
        break missingId;
      }

      SimpleRefreshLayout refreshLayout = (SimpleRefreshLayout) rootView.findViewById(id = R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      XRecyclerView recyclerView = (XRecyclerView) rootView.findViewById(id = R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      XRecyclerView secondRecyclerView = (XRecyclerView) rootView.findViewById(id = R.id.second_recycler_view);
      if (secondRecyclerView == null) {
        break missingId;
      }

      // Example: if every id but second_recycler_view is found, the block breaks with id set to
      // R.id.second_recycler_view and no binding is built.
      return new FragmentHomeFollowBinding((FrameLayout) rootView, layout, emptyLayout, loadingLayout,
          refreshLayout, recyclerView, secondRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentHomeFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; attachToParent true requires a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
