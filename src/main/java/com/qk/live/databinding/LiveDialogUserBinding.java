/*
 * Inflates or binds the layout live_dialog_user and exposes its views as final fields, with a
 * RootLinearLayout as the root. inflate always ends in bind, which resolves the ids one at a time
 * in alphabetical order of their names and stops at the first id with no view by throwing a
 * NullPointerException that names it. One lookup, v_menu_list, is handed to
 * LiveViewDialogUserMenuBinding.bind before the search goes on, so binding this layout also binds
 * that nested one. The constructor receives the resolved views in that same order and copies them
 * into fields.
 */
package com.qk.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.view.RootLinearLayout;
import com.qk.lib.common.view.SVGAFrescoView;
import com.qk.live.R;

public final class LiveDialogUserBinding implements ViewBinding {
  /**
   * Always the view passed to bind, cast there to RootLinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final SimpleDraweeView ivBg;

  @NonNull
  public final SimpleDraweeView ivBgFrame;

  @NonNull
  public final SimpleDraweeView ivHead;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final SVGAFrescoView ivHeadDecorate;

  @NonNull
  public final SVGAFrescoView ivHeadFrame;

  @NonNull
  public final ImageView ivPoints;

  @NonNull
  public final SimpleDraweeView ivRankOne;

  @NonNull
  public final SimpleDraweeView ivRankThree;

  @NonNull
  public final SimpleDraweeView ivRankTwo;

  @NonNull
  public final SimpleDraweeView ivWealthFrame;

  @NonNull
  public final LinearLayout llRank;

  @NonNull
  public final LinearLayout llSuid;

  @NonNull
  public final LinearLayout llUserBottom;

  @NonNull
  public final TextView tvAt;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvGive;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvSuid;

  @NonNull
  public final LinearLayout vAnchor;

  @NonNull
  public final LinearLayout vContribution;

  @NonNull
  public final LinearLayout vHonor;

  /**
   * vLine, vLineAt, vLineGive, vLineProfile, vOut and vSex are typed as plain View, so bind casts
   * nothing for them and only a missing id can fail those lookups.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vLineAt;

  @NonNull
  public final View vLineGive;

  @NonNull
  public final View vLineProfile;

  @NonNull
  public final View vOut;

  @NonNull
  public final View vSex;

  @NonNull
  public final ImageView vSuid;

  @NonNull
  public final RelativeLayout vUser;

  @NonNull
  public final TextView vWork;

  /**
   * Filled from the view with id rl_head, so its name does not match its id; search for rl_head
   * when changing the layout.
   */
  @NonNull
  public final RelativeLayout headLayout;

  /**
   * Parameters follow bind's lookup order, which is why headLayout sits between llUserBottom and
   * tvAt; bind passes arguments by position, so reordering parameters without reordering that call
   * would swap views of the same type with no compile error.
   */
  public LiveDialogUserBinding(@NonNull RootLinearLayout rootView,
      @NonNull SimpleDraweeView ivBg, @NonNull SimpleDraweeView ivBgFrame,
      @NonNull SimpleDraweeView ivHead, @NonNull SVGAFrescoView ivHeadDecorate,
      @NonNull SVGAFrescoView ivHeadFrame, @NonNull ImageView ivMore,
      @NonNull ImageView ivPoints,
      @NonNull SimpleDraweeView ivRankOne, @NonNull SimpleDraweeView ivRankThree,
      @NonNull SimpleDraweeView ivRankTwo, @NonNull SimpleDraweeView ivWealthFrame,
      @NonNull LinearLayout llRank, @NonNull LinearLayout llSuid,
      @NonNull LinearLayout llUserBottom, @NonNull RelativeLayout headLayout,
      @NonNull TextView tvAt, @NonNull TextView tvFans,
      @NonNull TextView tvFollow, @NonNull TextView tvGive, @NonNull TextView tvGold,
      @NonNull TextView tvName, @NonNull TextView tvPoints, @NonNull TextView tvProfile,
      @NonNull TextView tvReport, @NonNull TextView tvSuid, @NonNull LinearLayout vAnchor,
      @NonNull LinearLayout vContribution, @NonNull LinearLayout vHonor, @NonNull View vLine,
      @NonNull View vLineAt, @NonNull View vLineGive, @NonNull View vLineProfile,
      @NonNull LiveViewDialogUserMenuBinding vMenuList, @NonNull LinearLayout vName,
      @NonNull View vOut, @NonNull View vSex, @NonNull ImageView vSuid,
      @NonNull RelativeLayout vUser, @NonNull TextView vWork) {
    // The order of these assignments has no effect; every field is final and set exactly once
    // here.
    this.headLayout = headLayout;
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivBgFrame = ivBgFrame;
    this.ivHead = ivHead;
    this.ivMore = ivMore;
    this.ivHeadDecorate = ivHeadDecorate;
    this.ivHeadFrame = ivHeadFrame;
    this.ivPoints = ivPoints;
    this.ivRankOne = ivRankOne;
    this.ivRankThree = ivRankThree;
    this.ivRankTwo = ivRankTwo;
    this.ivWealthFrame = ivWealthFrame;
    this.llRank = llRank;
    this.llSuid = llSuid;
    this.llUserBottom = llUserBottom;
    this.tvAt = tvAt;
    this.tvFans = tvFans;
    this.tvFollow = tvFollow;
    this.tvGive = tvGive;
    this.tvGold = tvGold;
    this.tvName = tvName;
    this.tvPoints = tvPoints;
    this.tvProfile = tvProfile;
    this.tvReport = tvReport;
    this.tvSuid = tvSuid;
    this.vAnchor = vAnchor;
    this.vContribution = vContribution;
    this.vHonor = vHonor;
    this.vLine = vLine;
    this.vLineAt = vLineAt;
    this.vLineGive = vLineGive;
    this.vLineProfile = vLineProfile;
    this.vOut = vOut;
    this.vSex = vSex;
    this.vSuid = vSuid;
    this.vUser = vUser;
    this.vWork = vWork;
  }

  /**
   * Narrows the ViewBinding return type to RootLinearLayout, so callers get the root's own type
   * without casting.
   */
  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is not attached and layout size attributes on its root element are
   * not applied by the inflater.
   */
  @NonNull
  public static LiveDialogUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than the parent, which bind
    // needs in order to cast it to RootLinearLayout.
    View root = inflater.inflate(R.layout.live_dialog_user, parent, false);
    // When true, parent must be non-null; the root is added with the layout params the inflater
    // built from that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every listed id; the root itself must be a
   * RootLinearLayout, or the cast at the return throws ClassCastException after all lookups have
   * run. A listed id on a view of a different class throws ClassCastException at its own lookup
   * rather than the missing-view error.
   */
  @NonNull
  public static LiveDialogUserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; a missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_bg;
      SimpleDraweeView ivBg = (SimpleDraweeView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bg_frame;
      SimpleDraweeView ivBgFrame = (SimpleDraweeView) rootView.findViewById(id);
      if (ivBgFrame == null) {
        break missingId;
      }

      id = R.id.iv_head;
      SimpleDraweeView ivHead = (SimpleDraweeView) rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_head_decorate;
      SVGAFrescoView ivHeadDecorate = (SVGAFrescoView) rootView.findViewById(id);
      if (ivHeadDecorate == null) {
        break missingId;
      }

      id = R.id.iv_head_frame;
      SVGAFrescoView ivHeadFrame = (SVGAFrescoView) rootView.findViewById(id);
      if (ivHeadFrame == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_points;
      ImageView ivPoints = (ImageView) rootView.findViewById(id);
      if (ivPoints == null) {
        break missingId;
      }

      // Lookups follow the id names, not screen position, so iv_rank_three is resolved before
      // iv_rank_two.
      id = R.id.iv_rank_one;
      SimpleDraweeView ivRankOne = (SimpleDraweeView) rootView.findViewById(id);
      if (ivRankOne == null) {
        break missingId;
      }

      id = R.id.iv_rank_three;
      SimpleDraweeView ivRankThree = (SimpleDraweeView) rootView.findViewById(id);
      if (ivRankThree == null) {
        break missingId;
      }

      id = R.id.iv_rank_two;
      SimpleDraweeView ivRankTwo = (SimpleDraweeView) rootView.findViewById(id);
      if (ivRankTwo == null) {
        break missingId;
      }

      id = R.id.iv_wealth_frame;
      SimpleDraweeView ivWealthFrame = (SimpleDraweeView) rootView.findViewById(id);
      if (ivWealthFrame == null) {
        break missingId;
      }

      id = R.id.ll_rank;
      LinearLayout llRank = (LinearLayout) rootView.findViewById(id);
      if (llRank == null) {
        break missingId;
      }

      id = R.id.ll_suid;
      LinearLayout llSuid = (LinearLayout) rootView.findViewById(id);
      if (llSuid == null) {
        break missingId;
      }

      id = R.id.ll_user_bottom;
      LinearLayout llUserBottom = (LinearLayout) rootView.findViewById(id);
      if (llUserBottom == null) {
        break missingId;
      }

      // rl_head sorts between ll_user_bottom and tv_at, so it is looked up here even though its
      // field is headLayout.
      id = R.id.rl_head;
      RelativeLayout headLayout = (RelativeLayout) rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.tv_at;
      TextView tvAt = (TextView) rootView.findViewById(id);
      if (tvAt == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = (TextView) rootView.findViewById(id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = (TextView) rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_give;
      TextView tvGive = (TextView) rootView.findViewById(id);
      if (tvGive == null) {
        break missingId;
      }

      id = R.id.tv_gold;
      TextView tvGold = (TextView) rootView.findViewById(id);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = (TextView) rootView.findViewById(id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      TextView tvProfile = (TextView) rootView.findViewById(id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = (TextView) rootView.findViewById(id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_suid;
      TextView tvSuid = (TextView) rootView.findViewById(id);
      if (tvSuid == null) {
        break missingId;
      }

      id = R.id.v_anchor;
      LinearLayout vAnchor = (LinearLayout) rootView.findViewById(id);
      if (vAnchor == null) {
        break missingId;
      }

      id = R.id.v_contribution;
      LinearLayout vContribution = (LinearLayout) rootView.findViewById(id);
      if (vContribution == null) {
        break missingId;
      }

      id = R.id.v_honor;
      LinearLayout vHonor = (LinearLayout) rootView.findViewById(id);
      if (vHonor == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line_at;
      View vLineAt = rootView.findViewById(id);
      if (vLineAt == null) {
        break missingId;
      }

      id = R.id.v_line_give;
      View vLineGive = rootView.findViewById(id);
      if (vLineGive == null) {
        break missingId;
      }

      id = R.id.v_line_profile;
      View vLineProfile = rootView.findViewById(id);
      if (vLineProfile == null) {
        break missingId;
      }

      id = R.id.v_menu_list;
      // The found view is not stored itself; it is passed to LiveViewDialogUserMenuBinding.bind,
      // and that call's result is what the constructor receives.
      View vMenuList = rootView.findViewById(id);
      if (vMenuList == null) {
        break missingId;
      }
      // Runs before v_name and the later ids are looked up, so any exception from this call leaves
      // bind before those lookups, without going through the missing-view error below.
      LiveViewDialogUserMenuBinding binding_vMenuList =
          LiveViewDialogUserMenuBinding.bind(vMenuList);

      id = R.id.v_name;
      LinearLayout vName = (LinearLayout) rootView.findViewById(id);
      if (vName == null) {
        break missingId;
      }

      id = R.id.v_out;
      View vOut = rootView.findViewById(id);
      if (vOut == null) {
        break missingId;
      }

      id = R.id.v_sex;
      View vSex = rootView.findViewById(id);
      if (vSex == null) {
        break missingId;
      }

      id = R.id.v_suid;
      ImageView vSuid = (ImageView) rootView.findViewById(id);
      if (vSuid == null) {
        break missingId;
      }

      id = R.id.v_user;
      RelativeLayout vUser = (RelativeLayout) rootView.findViewById(id);
      if (vUser == null) {
        break missingId;
      }

      id = R.id.v_work;
      TextView vWork = (TextView) rootView.findViewById(id);
      if (vWork == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded and the nested binding returned; this argument
      // list must stay in the constructor's parameter order.
      return new LiveDialogUserBinding((RootLinearLayout) rootView, ivBg, ivBgFrame, ivHead,
          ivHeadDecorate, ivHeadFrame, ivMore, ivPoints, ivRankOne, ivRankThree, ivRankTwo,
          ivWealthFrame, llRank, llSuid, llUserBottom, headLayout, tvAt, tvFans, tvFollow, tvGive,
          tvGold, tvName, tvPoints, tvProfile, tvReport, tvSuid, vAnchor, vContribution, vHonor,
          vLine, vLineAt, vLineGive, vLineProfile, binding_vMenuList, vName, vOut, vSex, vSuid,
          vUser, vWork);
    }
    // For example, if tv_gold and v_sex are both missing, tv_gold sorts first, so id holds
    // R.id.tv_gold at the break, v_sex is never tried, and only tv_gold's name appears in the
    // message; fixing one missing id can reveal the next on the following run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
