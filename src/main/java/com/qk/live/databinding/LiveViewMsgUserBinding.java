/*
 * Binds a LinearLayout row for a message sender: six medal images, honor, name and role text, a
 * nested fans-club level binding and a tag container. bind() looks up each child in a fixed order
 * and stops at the first one missing, throwing a NullPointerException that carries that id's
 * resource name. The fans-club child is not kept as a plain view;
 * LiveViewLevelFansClubBinding.bind wraps it, so its own children are checked in the same pass.
 */
package com.qk.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.live.R;

public final class LiveViewMsgUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tv_honor;

  @NonNull
  public final TextView tv_name;

  @NonNull
  public final TextView tv_role;

  /**
   * The field pairs tv_name/tvName, tv_role/tvRole and v_level_fans_club/vLevelFansClub each hold
   * the same object, set from a single constructor argument.
   */
  @NonNull
  public final LiveViewLevelFansClubBinding v_level_fans_club;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvRole;
  @NonNull
  public final LiveViewLevelFansClubBinding vLevelFansClub;
  @NonNull
  public final LinearLayout vUserTags;

  public LiveViewMsgUserBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView ivMedal1,
      @NonNull SimpleDraweeView ivMedal2, @NonNull SimpleDraweeView ivMedal3,
      @NonNull SimpleDraweeView ivMedal4, @NonNull SimpleDraweeView ivMedal5,
      @NonNull SimpleDraweeView ivMedalWealth, @NonNull TextView tvHonor, @NonNull TextView tvName,
      @NonNull TextView tvRole, @NonNull LiveViewLevelFansClubBinding vLevelFansClub,
      @NonNull LinearLayout vUserTags) {
    this.tvName = tvName;
    this.tvRole = tvRole;
    this.vLevelFansClub = vLevelFansClub;
    this.vUserTags = vUserTags;
    this.rootView = rootView;
    this.tv_honor = tvHonor;
    this.tv_name = tvName;
    this.tv_role = tvRole;
    this.v_level_fans_club = vLevelFansClub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveViewMsgUserBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order written; if both iv_medal_3 and tv_name are absent, only iv_medal_3
    // is reported, since the first break ends the block.
    missingId: {
      id = R.id.iv_medal_1;
      SimpleDraweeView ivMedal1 = rootView.findViewById(id);
      if (ivMedal1 == null) {
        break missingId;
      }

      id = R.id.iv_medal_2;
      SimpleDraweeView ivMedal2 = rootView.findViewById(id);
      if (ivMedal2 == null) {
        break missingId;
      }

      id = R.id.iv_medal_3;
      SimpleDraweeView ivMedal3 = rootView.findViewById(id);
      if (ivMedal3 == null) {
        break missingId;
      }

      id = R.id.iv_medal_4;
      SimpleDraweeView ivMedal4 = rootView.findViewById(id);
      if (ivMedal4 == null) {
        break missingId;
      }

      id = R.id.iv_medal_5;
      SimpleDraweeView ivMedal5 = rootView.findViewById(id);
      if (ivMedal5 == null) {
        break missingId;
      }

      id = R.id.iv_medal_wealth;
      SimpleDraweeView ivMedalWealth = rootView.findViewById(id);
      if (ivMedalWealth == null) {
        break missingId;
      }

      id = R.id.tv_honor;
      TextView tvHonor = rootView.findViewById(id);
      if (tvHonor == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.v_level_fans_club;
      View vLevelFansClub = rootView.findViewById(id);
      if (vLevelFansClub == null) {
        break missingId;
      }
      // The nested bind casts the found view to RelativeLayout and throws with its own message for
      // its own missing children, before v_user_tags is checked.
      LiveViewLevelFansClubBinding binding_vLevelFansClub = LiveViewLevelFansClubBinding.bind(vLevelFansClub);

      id = R.id.v_user_tags;
      LinearLayout vUserTags = rootView.findViewById(id);
      if (vUserTags == null) {
        break missingId;
      }

      return new LiveViewMsgUserBinding((LinearLayout) rootView, ivMedal1, ivMedal2, ivMedal3,
          ivMedal4, ivMedal5, ivMedalWealth, tvHonor, tvName, tvRole, binding_vLevelFansClub,
          vUserTags);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
