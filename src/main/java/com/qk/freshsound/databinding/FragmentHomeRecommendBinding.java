/*
 * Wraps the recommend fragment layout, a FrameLayout root around one XRecyclerView, so a fragment
 * can either inflate it or bind a view it already has. bind is the one place that checks the child
 * exists; the inflate overloads only create the tree and delegate.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.rv.XRecyclerView;

/**
 * 主页/发现 (R.layout.fragment_home_recommend)
 */
public final class FragmentHomeRecommendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final XRecyclerView recyclerView;

  /**
   * This public constructor skips the presence check that bind performs.
   */
  public FragmentHomeRecommendBinding(@NonNull FrameLayout rootView, @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The assignment inside the call records recycler_view as the ID to report if the lookup
      // returns null.
      XRecyclerView recyclerView = (XRecyclerView) rootView.findViewById(id = R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other top element of the layout throws
      // ClassCastException.
      return new FragmentHomeRecommendBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentHomeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching so that bind gets the root rather than the parent.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
