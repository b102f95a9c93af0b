/*
 * Wraps the young-mode home fragment layout, a FrameLayout root with a feedback text view and an
 * XRecyclerView. The inflate overloads build the tree and delegate to bind. bind checks both
 * children in order and throws naming the first one missing, so a returned holder has both fields
 * set.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.rv.XRecyclerView;

/**
 * 主页/青少年模式 (R.layout.fragment_home_young)
 */
public final class FragmentHomeYoungBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final XRecyclerView recyclerView;

  /**
   * This public constructor accepts any views and does none of the checks bind performs.
   */
  public FragmentHomeYoungBinding(@NonNull FrameLayout rootView, @NonNull TextView tvFeedback, @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvFeedback = tvFeedback;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeYoungBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_feedback is looked up before recycler_view. If both are missing, only tv_feedback is
      // named, because the block is left at the first miss.
      TextView tvFeedback = (TextView) rootView.findViewById(id = R.id.tv_feedback);
      if (tvFeedback == null) {
        break missingId;
      }

      XRecyclerView recyclerView = (XRecyclerView) rootView.findViewById(id = R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires fragment_home_young to have a FrameLayout at its top.
      return new FragmentHomeYoungBinding((FrameLayout) rootView, tvFeedback, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentHomeYoungBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeYoungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so bind receives the FrameLayout itself. The parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_young, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
