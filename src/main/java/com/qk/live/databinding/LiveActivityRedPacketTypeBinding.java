/*
 * Wraps the live_activity_red_packet_type layout so callers reach its two edit fields, its
 * RecyclerView and its text labels through typed final fields instead of repeated lookups. Callers
 * either use inflate, which builds the view tree from the layout resource and then delegates to
 * bind, or call bind directly on a view they already hold. bind resolves each required child by id
 * and either returns a fully populated instance or throws a NullPointerException naming the first
 * id it could not find. After construction an instance holds only these view references and no
 * other state.
 */
package com.qk.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootRelativeLayout;
import com.qk.live.R;

public final class LiveActivityRedPacketTypeBinding implements ViewBinding {
  /**
   * The layout's root, cast to RootRelativeLayout in bind; getRoot hands back exactly this
   * reference.
   */
  @NonNull
  public final RootRelativeLayout rootView;

  /**
   * etCount and etGold come from et_count and et_gold; an instance returned by bind never holds
   * null for either.
   */
  @NonNull
  public final EditText etCount;

  @NonNull
  public final EditText etGold;

  /**
   * Bound from rv_skin; nothing here sets an adapter or layout manager, so the caller must supply
   * both before the list shows items.
   */
  @NonNull
  public final RecyclerView rvSkin;

  @NonNull
  public final TextView tvLimitGold;

  @NonNull
  public final TextView tvLimitNum;

  @NonNull
  public final TextView tvSkinName;

  @NonNull
  public final TextView tvStateNow;

  @NonNull
  public final TextView tvStateTime;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeCount;

  @NonNull
  public final TextView tvTimeGold;

  @NonNull
  public final TextView tvTimeTip;

  @NonNull
  public final TextView tvTypeDes;

  public LiveActivityRedPacketTypeBinding(@NonNull RootRelativeLayout rootView,
      @NonNull EditText etCount, @NonNull EditText etGold, @NonNull LinearLayout llBody,
      @NonNull RecyclerView rvSkin, @NonNull TextView tvLimitGold, @NonNull TextView tvLimitNum,
      @NonNull TextView tvSkinName, @NonNull TextView tvStateNow, @NonNull TextView tvStateTime,
      @NonNull TextView tvSubmit, @NonNull TextView tvTime, @NonNull TextView tvTimeCount,
      @NonNull TextView tvTimeGold, @NonNull TextView tvTimeTip, @NonNull TextView tvTitle,
      @NonNull TextView tvTypeDes, @NonNull ImageView vBack, @NonNull LinearLayout vSkin,
      @NonNull RelativeLayout vTitle) {
    this.rootView = rootView;
    this.etCount = etCount;
    this.etGold = etGold;
    this.rvSkin = rvSkin;
    this.tvLimitGold = tvLimitGold;
    this.tvLimitNum = tvLimitNum;
    this.tvSkinName = tvSkinName;
    this.tvStateNow = tvStateNow;
    this.tvStateTime = tvStateTime;
    this.tvSubmit = tvSubmit;
    this.tvTime = tvTime;
    this.tvTimeCount = tvTimeCount;
    this.tvTimeGold = tvTimeGold;
    this.tvTimeTip = tvTimeTip;
    this.tvTypeDes = tvTypeDes;
  }

  /**
   * Satisfies ViewBinding with a narrowed return type, which Java allows for overrides, so callers
   * get a RootRelativeLayout without casting.
   */
  @Override
  @NonNull
  public RootRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent-generated layout params
   * and the caller must place getRoot() in the view tree itself.
   */
  @NonNull
  public static LiveActivityRedPacketTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveActivityRedPacketTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs; parent is still passed so the root receives layout params generated by it.
    View root = inflater.inflate(R.layout.live_activity_red_packet_type, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids; the root itself must be a
   * RootRelativeLayout, or the cast before the return throws ClassCastException.
   */
  @NonNull
  public static LiveActivityRedPacketTypeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one's id is reported.
    int id;
    // The labeled block lets every failed lookup jump straight to the throw below with id still
    // holding the id that failed; reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.et_count;
      // findViewById searches the root and its descendants and casts to the declared type, so a
      // view with this id but another class throws ClassCastException instead of being reported as
      // missing.
      EditText etCount = rootView.findViewById(id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.et_gold;
      EditText etGold = rootView.findViewById(id);
      if (etGold == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayout llBody = rootView.findViewById(id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.rv_skin;
      RecyclerView rvSkin = rootView.findViewById(id);
      if (rvSkin == null) {
        break missingId;
      }

      id = R.id.tv_limit_gold;
      TextView tvLimitGold = rootView.findViewById(id);
      if (tvLimitGold == null) {
        break missingId;
      }

      id = R.id.tv_limit_num;
      TextView tvLimitNum = rootView.findViewById(id);
      if (tvLimitNum == null) {
        break missingId;
      }

      id = R.id.tv_skin_name;
      TextView tvSkinName = rootView.findViewById(id);
      if (tvSkinName == null) {
        break missingId;
      }

      id = R.id.tv_state_now;
      TextView tvStateNow = rootView.findViewById(id);
      if (tvStateNow == null) {
        break missingId;
      }

      id = R.id.tv_state_time;
      TextView tvStateTime = rootView.findViewById(id);
      if (tvStateTime == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_count;
      TextView tvTimeCount = rootView.findViewById(id);
      if (tvTimeCount == null) {
        break missingId;
      }

      id = R.id.tv_time_gold;
      TextView tvTimeGold = rootView.findViewById(id);
      if (tvTimeGold == null) {
        break missingId;
      }

      id = R.id.tv_time_tip;
      TextView tvTimeTip = rootView.findViewById(id);
      if (tvTimeTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type_des;
      TextView tvTypeDes = rootView.findViewById(id);
      if (tvTypeDes == null) {
        break missingId;
      }

      id = R.id.v_back;
      ImageView vBack = rootView.findViewById(id);
      if (vBack == null) {
        break missingId;
      }

      id = R.id.v_skin;
      LinearLayout vSkin = rootView.findViewById(id);
      if (vSkin == null) {
        break missingId;
      }

      id = R.id.v_title;
      RelativeLayout vTitle = rootView.findViewById(id);
      if (vTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; most are TextViews, so
      // swapping two would still compile and bind the wrong label to a field.
      return new LiveActivityRedPacketTypeBinding((RootRelativeLayout) rootView, etCount, etGold,
          llBody, rvSkin, tvLimitGold, tvLimitNum, tvSkinName, tvStateNow, tvStateTime, tvSubmit,
          tvTime, tvTimeCount, tvTimeGold, tvTimeTip, tvTitle, tvTypeDes, vBack, vSkin, vTitle);
    }
    // Turns the numeric id into a name of the form package:id/entry; for example, if et_count is
    // found but et_gold is not, id is R.id.et_gold here and the name ends in id/et_gold.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, ensures a caller never receives a binding with an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
