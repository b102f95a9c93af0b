/*
 * Binds the activity_fans_club_anchor layout, whose root is a RootLinearLayout holding images, an
 * avatar, a RecyclerView, five TextViews and two LinearLayouts. inflate produces the tree and
 * passes it to bind, which resolves every child by ID in a fixed order and throws on the first
 * absent one, naming its resource. The constructor then copies the views into public final fields,
 * so a binding that exists has every field non-null.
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
import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityFansClubAnchorBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final LinearLayout container;

  /**
   * Parameters arrive in bind's lookup order, not field order: textFive and textFour come before
   * textOne, textThree and textTwo.
   */
  public ActivityFansClubAnchorBinding(@NonNull RootLinearLayout rootView,
      @NonNull ImageView imageFirst, @NonNull SimpleDraweeView avatar,
      @NonNull ImageView imageSecond, @NonNull RecyclerView list, @NonNull TextView textFive,
      @NonNull TextView textFour, @NonNull TextView textOne, @NonNull TextView textThree,
      @NonNull TextView textTwo, @NonNull LinearLayout container,
      @NonNull LinearLayout containerSecond) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.list = list;
    this.textFive = textFive;
    this.textFour = textFour;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
    this.container = container;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFansClubAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFansClubAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens separately below, keeping the layout root as the binding's root either
    // way.
    View root = inflater.inflate(R.layout.activity_fans_club_anchor, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFansClubAnchorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on breaking out it names the first view that was absent.
    missingId: {
      // An ImageView under iv_empty is required; its absence ends binding before the avatar is
      // looked up.
      id = R.id.iv_empty;
      ImageView imageFirst = rootView.findViewById(id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.avatar_0288;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_level_fans_club;
      ImageView imageSecond = rootView.findViewById(id);
      if (imageSecond == null) {
        break missingId;
      }

      // The RecyclerView must exist under rv_anchor_fans_club or bind throws.
      id = R.id.rv_anchor_fans_club;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // text_five_0786 is looked up before text_four_0789, so if both are missing the message
      // names text_five_0786.
      id = R.id.text_five_0786;
      TextView textFive = rootView.findViewById(id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.text_four_0789;
      TextView textFour = rootView.findViewById(id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.fans_club_prompt_view_07df;
      // textOne is resolved from fans_club_prompt_view_07df rather than a text_one ID.
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.name_text_0829;
      TextView textThree = rootView.findViewById(id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_two_08ed;
      TextView textTwo = rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.container_0a6a;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_second;
      LinearLayout containerSecond = rootView.findViewById(id);
      if (containerSecond == null) {
        break missingId;
      }

      // All TextView arguments share one type, so swapping any two would compile and silently bind
      // the wrong views.
      return new ActivityFansClubAnchorBinding((RootLinearLayout) rootView, imageFirst, avatar,
          imageSecond, list, textFive, textFour, textOne, textThree, textTwo, container,
          containerSecond);
    }
    // getResourceName converts the failing integer ID into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
