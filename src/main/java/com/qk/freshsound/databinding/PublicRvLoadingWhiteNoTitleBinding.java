/*
 * Wraps the white, untitled list layout: bind finds the recycler_view child under a FrameLayout
 * root, and the two inflate overloads create the layout and route its root through bind, so any
 * instance built through them holds a found list.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;

/**
 * 白底、无标题的列表 (R.layout.public_rv_loading_white_no_title)
 */
public final class PublicRvLoadingWhiteNoTitleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public PublicRvLoadingWhiteNoTitleBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicRvLoadingWhiteNoTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is assigned inside the call so that, if the lookup returns null, the error below
      // can still name the missing view by its resource name.
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id = R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      return new PublicRvLoadingWhiteNoTitleBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PublicRvLoadingWhiteNoTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicRvLoadingWhiteNoTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root itself; when attachToParent is
    // true the root is added to parent here instead.
    View root = inflater.inflate(R.layout.public_rv_loading_white_no_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
