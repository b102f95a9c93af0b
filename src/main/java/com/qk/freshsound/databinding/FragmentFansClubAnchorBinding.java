/*
 * Binds the fans-club anchor layout, a LinearLayout root, to typed fields: an avatar, several text
 * views, a divider, header and footer rows and a RecyclerView. bind looks up twelve ids in a fixed
 * order and stops at the first one that is missing, throwing a NullPointerException that carries
 * that id's resource name. inflate creates the tree from R.layout.fragment_fans_club_anchor and
 * hands it to bind. Any other code reaches these views through the public final fields the
 * constructor sets.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;

public final class FragmentFansClubAnchorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView countView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textFour;

  /**
   * Arguments come in the order bind finds the views, which differs from the field order, so a new
   * view has to be placed at matching positions in bind's call and in this list.
   */
  public FragmentFansClubAnchorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeView, @NonNull SimpleDraweeView avatar,
      @NonNull ImageView badgeView, @NonNull RecyclerView recyclerView,
      @NonNull TextView textFour, @NonNull TextView textThree, @NonNull TextView countView,
      @NonNull TextView textTwo, @NonNull TextView textFive, @NonNull View divider,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.countView = countView;
    this.divider = divider;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.textFive = textFive;
    this.textThree = textThree;
    this.textTwo = textTwo;
    this.textFour = textFour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFansClubAnchorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if close_view, avatar and badge_view are found but anchor_recycler_view is absent,
    // id still holds R.id.anchor_recycler_view at the break, so the exception names that resource
    // and none of the eight later ids are searched.
    missingId: {
      ImageView closeView = (ImageView) rootView.findViewById(id = R.id.close_view);
      if (closeView == null) {
        break missingId;
      }

      SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id = R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      ImageView badgeView = (ImageView) rootView.findViewById(id = R.id.badge_view);
      if (badgeView == null) {
        break missingId;
      }

      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id = R.id.anchor_recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // Several text fields bind to ids that differ from their names: textFour to title_view,
      // textThree to subtitle_view, textTwo to time_view and textFive to status_view.
      TextView textFour = (TextView) rootView.findViewById(id = R.id.title_view);
      if (textFour == null) {
        break missingId;
      }

      TextView textThree = (TextView) rootView.findViewById(id = R.id.subtitle_view);
      if (textThree == null) {
        break missingId;
      }

      TextView countView = (TextView) rootView.findViewById(id = R.id.count_view);
      if (countView == null) {
        break missingId;
      }

      TextView textTwo = (TextView) rootView.findViewById(id = R.id.time_view);
      if (textTwo == null) {
        break missingId;
      }

      TextView textFive = (TextView) rootView.findViewById(id = R.id.status_view);
      if (textFive == null) {
        break missingId;
      }

      // divider is fetched as a plain View, so a view of any type under that id satisfies the
      // check.
      View divider = rootView.findViewById(id = R.id.divider);
      if (divider == null) {
        break missingId;
      }

      LinearLayout headerLayout = (LinearLayout) rootView.findViewById(id = R.id.header_layout);
      if (headerLayout == null) {
        break missingId;
      }

      LinearLayout footerLayout = (LinearLayout) rootView.findViewById(id = R.id.footer_layout);
      if (footerLayout == null) {
        break missingId;
      }

      // Even when all twelve lookups succeed, a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new FragmentFansClubAnchorBinding((LinearLayout) rootView, closeView, avatar,
          badgeView, recyclerView, textFour, textThree, countView, textTwo, textFive,
          divider, headerLayout, footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentFansClubAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFansClubAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout params without
    // adding it, and the explicit addView below does the adding only on request; a null parent
    // with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_fans_club_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
