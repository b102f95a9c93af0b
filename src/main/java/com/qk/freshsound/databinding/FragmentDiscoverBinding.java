/*
 * Binds the discover layout, a LinearLayout root with one XRecyclerView, to typed fields. inflate
 * creates the tree from R.layout.fragment_discover and passes it to bind. bind finds
 * recycler_view, casts the root and builds the binding. If the lookup fails, bind throws a
 * NullPointerException naming recycler_view.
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
import com.qk.lib.common.view.rv.XRecyclerView;

/**
 * 发现页
 */
public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final XRecyclerView recyclerView;

  public FragmentDiscoverBinding(@NonNull LinearLayout rootView,
      @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts any inflated tree whose root is a LinearLayout; any other root type fails the cast
   * with ClassCastException once recycler_view is found.
   */
  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      XRecyclerView recyclerView = (XRecyclerView) rootView.findViewById(id = R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentDiscoverBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only for its layout params and is added by hand below, so
    // bind always sees the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
