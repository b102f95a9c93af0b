/*
 * Binds the activity_dhfan_level_buy layout, which combines an avatar, a RecyclerView, a
 * LinearLayout, eight TextViews, a ScrollView, a ViewStub and a divider under a RootLinearLayout
 * root. inflate builds the tree and hands it to bind, which resolves the views one by one in a
 * fixed order. The first lookup that returns null ends the search and raises a
 * NullPointerException carrying that view's resource name. Only when all fourteen children resolve
 * does the constructor run and fill the public final fields.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityDhfanLevelBuyBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  /**
   * Found under R.id.iv_help; the element with that ID must be a LinearLayout or its subclass.
   */
  @NonNull
  public final LinearLayout container;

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
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final View divider;

  /**
   * Takes fifteen views in bind's lookup order, from rootView to divider; callers constructing it
   * directly must keep that order.
   */
  public ActivityDhfanLevelBuyBinding(@NonNull RootLinearLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull LinearLayout container,
      @NonNull RecyclerView list, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
      @NonNull TextView textSix, @NonNull TextView textSeven, @NonNull TextView textEight,
      @NonNull ScrollView root, @NonNull ViewStub tips, @NonNull View divider) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.list = list;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDhfanLevelBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDhfanLevelBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself, so the result is always the layout's
    // own root view.
    View root = inflater.inflate(R.layout.activity_dhfan_level_buy, parent, false);
    // A true attachToParent with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDhfanLevelBuyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below; id always holds the ID last tried, so the message names the
    // first view that was not found.
    missingId: {
      id = R.id.avatar_0288;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_help;
      // findViewById infers its type from the variable, so a non-LinearLayout at this ID throws
      // ClassCastException here rather than returning null.
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rv_dhfan_level_buy;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.text_one_06e2;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two_0740;
      TextView textTwo = rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.text_three_0769;
      TextView textThree = rootView.findViewById(id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_four_076a;
      TextView textFour = rootView.findViewById(id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_five_076b;
      TextView textFive = rootView.findViewById(id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.text_six;
      TextView textSix = rootView.findViewById(id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.purchase_view_0785;
      // textSeven is resolved from purchase_view_0785, not from a text_seven ID.
      TextView textSeven = rootView.findViewById(id);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.text_eight;
      TextView textEight = rootView.findViewById(id);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.linear_layout_09ed;
      // A ScrollView under linear_layout_09ed must exist for bind to succeed.
      ScrollView root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tips;
      // Once a ViewStub is inflated it removes itself from the hierarchy, so binding a tree whose
      // tips stub was already inflated fails with this ID.
      ViewStub tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.divider_0cde;
      // Typed as plain View, so any view class is accepted for the divider.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      return new ActivityDhfanLevelBuyBinding((RootLinearLayout) rootView, avatar, container, list,
          textOne, textTwo, textThree, textFour, textFive, textSix, textSeven, textEight, root,
          tips, divider);
    }
    // The resource name of the failing ID becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
