/*
 * Binds the joined fans-club layout, a LinearLayout root, to a RecyclerView, a title TextView and
 * a footer LinearLayout. bind checks close_view, joined_recycler_view, joined_title_view and
 * footer_layout in that order and throws a NullPointerException naming the first one it cannot
 * find. inflate builds the tree from R.layout.fragment_fans_club_joined and passes it through
 * bind.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;

public final class FragmentFansClubJoinedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Arguments follow bind's lookup order, which is close, recycler, title, footer; a view added to
   * the layout must keep both lists aligned.
   */
  public FragmentFansClubJoinedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeView, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleView, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFansClubJoinedBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: with close_view and joined_recycler_view present but joined_title_view missing, the
    // break leaves id at R.id.joined_title_view, and footer_layout is never looked up.
    missingId: {
      ImageView closeView = (ImageView) rootView.findViewById(id = R.id.close_view);
      if (closeView == null) {
        break missingId;
      }

      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id = R.id.joined_recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      TextView titleView = (TextView) rootView.findViewById(id = R.id.joined_title_view);
      if (titleView == null) {
        break missingId;
      }

      LinearLayout footerLayout = (LinearLayout) rootView.findViewById(id = R.id.footer_layout);
      if (footerLayout == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout and throws ClassCastException otherwise, after all four
      // ids are found.
      return new FragmentFansClubJoinedBinding((LinearLayout) rootView, closeView, recyclerView,
          titleView, footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentFansClubJoinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFansClubJoinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_fans_club_joined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
