/*
 * Binds the inflated activity_profile_fans_club layout to typed references to its views. Both
 * inflate overloads inflate the layout without attaching it, add the root to the parent only when
 * asked, and then hand the root to bind. bind looks up every required child id in a fixed order
 * and throws on the first one absent. Only then does it build the binding, whose root must be a
 * RootRelativeLayout.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.lib.common.view.RootRelativeLayout;

/**
 * Fields are final and set once in the constructor, so a binding always points at the views found
 * by the bind call that created it.
 */
public final class ActivityProfileFansClubBinding implements ViewBinding {
  @NonNull
  public final RootRelativeLayout rootView;

  /**
   * Set from the view with id iv_anchor_head.
   */
  @NonNull
  public final SimpleDraweeView avatarView;

  /**
   * Set from the view with id iv_help.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final TextView titleView;

  /**
   * Set from the view with id join_view.
   */
  @NonNull
  public final TextView subtitleView;

  /**
   * Set from the view with id usd_view.
   */
  @NonNull
  public final TextView statusView;

  /**
   * Set from the view with id purchase_view_0785.
   */
  @NonNull
  public final TextView actionView;

  /**
   * Set from the view with id create_prompt_view.
   */
  @NonNull
  public final TextView levelView;

  @NonNull
  public final TextView nameView;

  /**
   * Set from the view with id featured_subscription_prompt_view.
   */
  @NonNull
  public final TextView countView;

  /**
   * Set from the view with id register_agreement_view.
   */
  @NonNull
  public final TextView tipView;

  /**
   * Set from the view with id register_view.
   */
  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView descriptionView;

  /**
   * Set from the view with id benefit_layout; rightLayout comes from design_layout and
   * contentLayout from function_layout_0a7d.
   */
  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Set from the view with id display_rule_layout, not from header_layout_09f0.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * Set from register_agreement_layout; bottomLayout comes from register_layout, not from
   * bottom_layout.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Set from function_line_view; spacerView comes from register_agreement_line_view.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final View spacerView;

  /**
   * Takes every view bind finds, in bind's lookup order, but keeps fields only for some of them.
   * It runs no null checks of its own, so direct callers must pass real views.
   */
  public ActivityProfileFansClubBinding(@NonNull RootRelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull ImageView imageView,
      @NonNull ImageView backgroundView, @NonNull RecyclerView firstList,
      @NonNull RecyclerView secondList, @NonNull RecyclerView thirdList,
      @NonNull ScrollView scrollView, @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull TextView goldView, @NonNull TextView statusView, @NonNull TextView actionView,
      @NonNull TextView levelView, @NonNull TextView fansClubPromptView,
      @NonNull TextView nameView,
      @NonNull TextView countView, @NonNull TextView tipView,
      @NonNull TextView timeView, @NonNull TextView descriptionView,
      @NonNull RelativeLayout headerLayoutRequired, @NonNull LinearLayout contentLayoutRequired,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout bottomLayoutRequired,
      @NonNull RelativeLayout headerLayout, @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout bottomLayout, @NonNull View dividerView,
      @NonNull View spacerView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.imageView = imageView;
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.statusView = statusView;
    this.actionView = actionView;
    this.levelView = levelView;
    this.nameView = nameView;
    this.countView = countView;
    this.tipView = tipView;
    this.timeView = timeView;
    this.descriptionView = descriptionView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.bottomLayout = bottomLayout;
    this.dividerView = dividerView;
    this.spacerView = spacerView;
  }

  @Override
  @NonNull
  public RootRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileFansClubBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container, so the root's layout parameters from the
    // XML are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileFansClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means attaching is done explicitly below, while a non-null parent still
    // supplies layout parameters during inflation.
    View root = inflater.inflate(R.layout.activity_profile_fans_club, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root has been added, so if bind throws, the root stays attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityProfileFansClubBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before calling findViewById, which makes any break carry that id to the
    // message below. For example, if iv_help is absent, the avatar check passes, id is left
    // holding R.id.iv_help, and the exception names that resource.
    missingId: {
      id = R.id.iv_anchor_head;
      // findViewById searches the root and its descendants. If a view with this id exists but has
      // another type, the cast throws ClassCastException instead of reaching the null check.
      SimpleDraweeView avatarView = (SimpleDraweeView) rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_level_fans_club;
      ImageView backgroundView = (ImageView) rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.rv_fans_club_dhfan_privilege;
      RecyclerView firstList = (RecyclerView) rootView.findViewById(id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.rv_fans_club_privilege;
      RecyclerView secondList = (RecyclerView) rootView.findViewById(id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.rv_fans_club_user;
      RecyclerView thirdList = (RecyclerView) rootView.findViewById(id);
      if (thirdList == null) {
        break missingId;
      }

      // This view must be present for bind to succeed, although the constructor keeps no field for
      // it.
      id = R.id.sv_body;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_view_0763;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.join_view;
      TextView subtitleView = (TextView) rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.gold_view;
      TextView goldView = (TextView) rootView.findViewById(id);
      if (goldView == null) {
        break missingId;
      }

      id = R.id.usd_view;
      TextView statusView = (TextView) rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.purchase_view_0785;
      TextView actionView = (TextView) rootView.findViewById(id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.create_prompt_view;
      TextView levelView = (TextView) rootView.findViewById(id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.fans_club_prompt_view_07df;
      TextView fansClubPromptView = (TextView) rootView.findViewById(id);
      if (fansClubPromptView == null) {
        break missingId;
      }

      id = R.id.name_text_0829;
      TextView nameView = (TextView) rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.featured_subscription_prompt_view;
      TextView countView = (TextView) rootView.findViewById(id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.register_agreement_view;
      TextView tipView = (TextView) rootView.findViewById(id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.register_view;
      TextView timeView = (TextView) rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextView descriptionView = (TextView) rootView.findViewById(id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.header_layout_09f0;
      RelativeLayout headerLayoutRequired = (RelativeLayout) rootView.findViewById(id);
      if (headerLayoutRequired == null) {
        break missingId;
      }

      id = R.id.content_layout_09f1;
      LinearLayout contentLayoutRequired = (LinearLayout) rootView.findViewById(id);
      if (contentLayoutRequired == null) {
        break missingId;
      }

      id = R.id.benefit_layout;
      LinearLayout leftLayout = (LinearLayout) rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.design_layout;
      LinearLayout rightLayout = (LinearLayout) rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.function_layout_0a7d;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayoutRequired = (LinearLayout) rootView.findViewById(id);
      if (bottomLayoutRequired == null) {
        break missingId;
      }

      id = R.id.display_rule_layout;
      RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.register_agreement_layout;
      LinearLayout footerLayout = (LinearLayout) rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.register_layout;
      LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.function_line_view;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.register_agreement_line_view;
      View spacerView = rootView.findViewById(id);
      if (spacerView == null) {
        break missingId;
      }

      // The root cast requires a RootRelativeLayout. The arguments must follow the constructor's
      // parameter order exactly, since many share a type: swapping two TextViews compiles and
      // silently binds the wrong views.
      return new ActivityProfileFansClubBinding((RootRelativeLayout) rootView, avatarView, imageView,
          backgroundView, firstList, secondList, thirdList, scrollView, titleView, subtitleView,
          goldView, statusView, actionView, levelView, fansClubPromptView,
          nameView, countView, tipView,
          timeView, descriptionView, headerLayoutRequired, contentLayoutRequired, leftLayout, rightLayout,
          contentLayout, bottomLayoutRequired, headerLayout, footerLayout, bottomLayout,
          dividerView, spacerView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name text for the message, and itself throws Resources.NotFoundException for an
    // unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here catches a layout and binding that are out of step at bind time, before any
    // field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
