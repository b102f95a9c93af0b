/*
 * Maps the live_activity_prepare layout to typed view fields. inflate creates the tree, optionally
 * attaches it to a parent, then passes the root to bind. bind walks a fixed sequence of required
 * ids, assigning each to id before the lookup so that the first null result is reported by
 * resource name in a NullPointerException. When every lookup succeeds, it passes the found views
 * and the root, cast to RootRelativeLayout, to the constructor, which copies them into final
 * fields.
 */
package com.qk.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.lib.common.view.RootRelativeLayout;
import com.qk.live.R;

public final class LiveActivityPrepareBinding implements ViewBinding {
  @NonNull
  public final RootRelativeLayout rootView;

  @NonNull
  public final CheckBox cbQq;

  @NonNull
  public final CheckBox cbQzone;

  @NonNull
  public final CheckBox cbSina;

  @NonNull
  public final CheckBox cbWechat;

  @NonNull
  public final CheckBox cbWechatCircle;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final HorizontalMenuView tbPartyMode;

  @NonNull
  public final TextView tvHonor;

  @NonNull
  public final TextView tvOpenLiveRewardTips;

  @NonNull
  public final TextView tvShareHeat;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView vAddCoverRule;

  /**
   * Holds the TextView with id v_bottom_line2. The view with id v_bottom is a LinearLayout that
   * bind looks up separately.
   */
  @NonNull
  public final TextView vBottom;

  @NonNull
  public final ImageView vClose;

  @NonNull
  public final ImageView vCoverAdd;

  @NonNull
  public final LinearLayout vHonor;

  @NonNull
  public final View vHonorRight;

  @NonNull
  public final TextView vPersonMode;

  @NonNull
  public final LinearLayout vTag;

  @NonNull
  public final View vTagRight;

  @NonNull
  public final TextView vTips;

  @NonNull
  public final View vTop;

  @NonNull
  public final TextView vWaitReview;

  public LiveActivityPrepareBinding(@NonNull RootRelativeLayout rootView, @NonNull CheckBox cbQq,
      @NonNull CheckBox cbQzone, @NonNull CheckBox cbSina, @NonNull CheckBox cbWechat,
      @NonNull CheckBox cbWechatCircle, @NonNull EditText etTitle,
      @NonNull SimpleDraweeView ivCover, @NonNull LinearLayout llTips,
      @NonNull HorizontalMenuView tbPartyMode, @NonNull TextView tvHonor,
      @NonNull TextView tvOpenLiveRewardTips, @NonNull TextView tvShareHeat,
      @NonNull TextView tvTag, @NonNull TextView vAddCoverRule,
      @NonNull LinearLayout vBottomLayout, @NonNull TextView vBottom, @NonNull ImageView vClose,
      @NonNull ImageView vCoverAdd, @NonNull LinearLayout vHonor, @NonNull View vHonorRight,
      @NonNull RootRelativeLayout rootLayout, @NonNull TextView vPersonMode,
      @NonNull TextView vStart, @NonNull LinearLayout vTag, @NonNull View vTagRight,
      @NonNull TextView vTips, @NonNull View vTop, @NonNull TextView vWaitReview) {
    this.rootView = rootView;
    this.cbQq = cbQq;
    this.cbQzone = cbQzone;
    this.cbSina = cbSina;
    this.cbWechat = cbWechat;
    this.cbWechatCircle = cbWechatCircle;
    this.etTitle = etTitle;
    this.ivCover = ivCover;
    this.llTips = llTips;
    this.tbPartyMode = tbPartyMode;
    this.tvHonor = tvHonor;
    this.tvOpenLiveRewardTips = tvOpenLiveRewardTips;
    this.tvShareHeat = tvShareHeat;
    this.tvTag = tvTag;
    this.vAddCoverRule = vAddCoverRule;
    this.vBottom = vBottom;
    this.vClose = vClose;
    this.vCoverAdd = vCoverAdd;
    this.vHonor = vHonor;
    this.vHonorRight = vHonorRight;
    this.vPersonMode = vPersonMode;
    this.vTag = vTag;
    this.vTagRight = vTagRight;
    this.vTips = vTips;
    this.vTop = vTop;
    this.vWaitReview = vWaitReview;
  }

  @Override
  @NonNull
  public RootRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveActivityPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not applied, because the inflater
    // needs a parent to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveActivityPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the parent supply layout params
    // while the add stays under the attachToParent flag. With attachToParent true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.live_activity_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveActivityPrepareBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so that after a break it still holds the id whose lookup
    // returned null, which is the one named in the error.
    int id;
    missingId: {
      id = R.id.cb_qq;
      CheckBox cbQq = rootView.findViewById(id);
      if (cbQq == null) {
        break missingId;
      }

      id = R.id.cb_qzone;
      CheckBox cbQzone = rootView.findViewById(id);
      if (cbQzone == null) {
        break missingId;
      }

      id = R.id.cb_sina;
      CheckBox cbSina = rootView.findViewById(id);
      if (cbSina == null) {
        break missingId;
      }

      id = R.id.cb_wechat;
      CheckBox cbWechat = rootView.findViewById(id);
      if (cbWechat == null) {
        break missingId;
      }

      id = R.id.cb_wechat_circle;
      CheckBox cbWechatCircle = rootView.findViewById(id);
      if (cbWechatCircle == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = rootView.findViewById(id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.tb_party_mode;
      HorizontalMenuView tbPartyMode = rootView.findViewById(id);
      if (tbPartyMode == null) {
        break missingId;
      }

      id = R.id.tv_honor;
      TextView tvHonor = rootView.findViewById(id);
      if (tvHonor == null) {
        break missingId;
      }

      id = R.id.tv_open_live_reward_tips;
      TextView tvOpenLiveRewardTips = rootView.findViewById(id);
      if (tvOpenLiveRewardTips == null) {
        break missingId;
      }

      id = R.id.tv_share_heat;
      TextView tvShareHeat = rootView.findViewById(id);
      if (tvShareHeat == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.v_add_cover_rule;
      TextView vAddCoverRule = rootView.findViewById(id);
      if (vAddCoverRule == null) {
        break missingId;
      }

      // v_bottom resolves to a LinearLayout, while the next id, v_bottom_line2, is the TextView
      // stored in vBottom. findViewById casts to the declared type, so changing either view's type
      // in the layout throws ClassCastException here unless the type is changed to match.
      id = R.id.v_bottom;
      LinearLayout vBottomLayout = rootView.findViewById(id);
      if (vBottomLayout == null) {
        break missingId;
      }

      id = R.id.v_bottom_line2;
      TextView vBottom = rootView.findViewById(id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_close;
      ImageView vClose = rootView.findViewById(id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_cover_add;
      ImageView vCoverAdd = rootView.findViewById(id);
      if (vCoverAdd == null) {
        break missingId;
      }

      id = R.id.v_honor;
      LinearLayout vHonor = rootView.findViewById(id);
      if (vHonor == null) {
        break missingId;
      }

      id = R.id.v_honor_right;
      View vHonorRight = rootView.findViewById(id);
      if (vHonorRight == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a RootRelativeLayout throws
      // ClassCastException only after the twenty lookups above have all found their views, and
      // before v_person_mode is checked.
      RootRelativeLayout rootLayout = (RootRelativeLayout) rootView;

      id = R.id.v_person_mode;
      TextView vPersonMode = rootView.findViewById(id);
      if (vPersonMode == null) {
        break missingId;
      }

      id = R.id.v_start;
      TextView vStart = rootView.findViewById(id);
      if (vStart == null) {
        break missingId;
      }

      id = R.id.v_tag;
      LinearLayout vTag = rootView.findViewById(id);
      if (vTag == null) {
        break missingId;
      }

      id = R.id.v_tag_right;
      View vTagRight = rootView.findViewById(id);
      if (vTagRight == null) {
        break missingId;
      }

      id = R.id.v_tips;
      TextView vTips = rootView.findViewById(id);
      if (vTips == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = rootView.findViewById(id);
      if (vTop == null) {
        break missingId;
      }

      // This is the last required id. If only v_wait_review is missing, all earlier lookups pass
      // and the message carries its resource name, of the form package:id/v_wait_review.
      id = R.id.v_wait_review;
      TextView vWaitReview = rootView.findViewById(id);
      if (vWaitReview == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. By this point the earlier cast has already
      // succeeded, so this one cannot fail.
      return new LiveActivityPrepareBinding((RootRelativeLayout) rootView, cbQq, cbQzone, cbSina,
          cbWechat, cbWechatCircle, etTitle, ivCover, llTips, tbPartyMode, tvHonor,
          tvOpenLiveRewardTips, tvShareHeat, tvTag, vAddCoverRule, vBottomLayout, vBottom, vClose,
          vCoverAdd, vHonor, vHonorRight, rootLayout, vPersonMode, vStart, vTag, vTagRight, vTips,
          vTop, vWaitReview);
    }
    // Throwing here, rather than returning null, keeps the @NonNull result of bind. Callers learn
    // only the first id that failed, not a list of all missing views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
