/*
 * Holds typed references into the activity_recent_listen layout, built by bind after inflate
 * creates the tree. bind resolves six ids in order and throws a NullPointerException naming the
 * first one not found. The root must be a RootLinearLayout.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;
import com.qk.lib.common.view.rv.XRecyclerView;

/**
 * Field values are fixed at construction. The xrry id here resolves to an XRecyclerView, and the
 * same id name can map to different classes in different layouts because each lookup is confined
 * to its own root's subtree.
 */
public final class ActivityRecentListenBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final XRecyclerView recyclerView;

  public ActivityRecentListenBinding(@NonNull RootLinearLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull RelativeLayout layoutNoNet,
      @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecentListenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecentListenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attachment happens through addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_recent_listen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecentListenBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recentFrameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.recentFirstText;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.recentSecondText;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.recentThirdText;
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      // layout_no_net must exist for bind to succeed, like every other id in this sequence.
      id = R.id.layout_no_net;
      RelativeLayout layoutNoNet = rootView.findViewById(id);
      if (layoutNoNet == null) {
        break missingId;
      }

      id = R.id.xrry;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Arguments are positional and three are TextViews, so they must appear in this order:
      // recentFirstText, recentSecondText, recentThirdText.
      return new ActivityRecentListenBinding((RootLinearLayout) rootView, frameLayout, firstText,
          secondText, thirdText, layoutNoNet, recyclerView);
    }
    // With recentThirdText absent, id is R.id.recentThirdText here, and the message names it as an
    // id/recentThirdText resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
