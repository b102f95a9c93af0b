/*
 * Inflates or binds the layout live_dialog_share_posters and exposes its root and twelve child
 * views as final fields. inflate adds the new root to a parent only when asked and always ends in
 * bind, so both entry points apply the same checks. bind resolves the ids in alphabetical order of
 * their names, keeps every view it finds, and either returns a complete instance or throws a
 * NullPointerException naming the first id it could not find, so no partly filled instance is ever
 * returned.
 */
package com.qk.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.live.R;

public final class LiveDialogSharePostersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView vClose;

  @NonNull
  public final ConstraintLayout vPostCard;

  @NonNull
  public final RelativeLayout vQqFriend;

  @NonNull
  public final RelativeLayout vQqZone;

  @NonNull
  public final RelativeLayout vSina;

  @NonNull
  public final RelativeLayout vUpload;

  @NonNull
  public final RelativeLayout vWechatCircle;

  @NonNull
  public final RelativeLayout vWechatFriend;

  public LiveDialogSharePostersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivCard, @NonNull SimpleDraweeView ivCover,
      @NonNull TextView tvTitle, @NonNull ImageView vClose,
      @NonNull ConstraintLayout vPostCard, @NonNull RelativeLayout vQqFriend,
      @NonNull RelativeLayout vQqZone, @NonNull RelativeLayout vSina, @NonNull RelativeLayout vUpload,
      @NonNull RelativeLayout vWechatCircle, @NonNull RelativeLayout vWechatFriend) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCard = ivCard;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.vClose = vClose;
    this.vPostCard = vPostCard;
    this.vQqFriend = vQqFriend;
    this.vQqZone = vQqZone;
    this.vSina = vSina;
    this.vUpload = vUpload;
    this.vWechatCircle = vWechatCircle;
    this.vWechatFriend = vWechatFriend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogSharePostersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a parent, and layout size attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogSharePostersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the layout root itself rather than the parent, which is
    // what bind casts and getRoot returns.
    View root = inflater.inflate(R.layout.live_dialog_share_posters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if the root is not a ConstraintLayout or if a listed id sits on a
   * view of another type, and NullPointerException if an id is absent from the root's subtree,
   * including the root itself.
   */
  @NonNull
  public static LiveDialogSharePostersBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; a missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = (ImageView) rootView.findViewById(id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = (SimpleDraweeView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_close;
      ImageView vClose = (ImageView) rootView.findViewById(id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_post_card;
      ConstraintLayout vPostCard = (ConstraintLayout) rootView.findViewById(id);
      if (vPostCard == null) {
        break missingId;
      }

      id = R.id.v_qq_friend;
      RelativeLayout vQqFriend = (RelativeLayout) rootView.findViewById(id);
      if (vQqFriend == null) {
        break missingId;
      }

      id = R.id.v_qq_zone;
      RelativeLayout vQqZone = (RelativeLayout) rootView.findViewById(id);
      if (vQqZone == null) {
        break missingId;
      }

      id = R.id.v_sina;
      RelativeLayout vSina = (RelativeLayout) rootView.findViewById(id);
      if (vSina == null) {
        break missingId;
      }

      id = R.id.v_upload;
      RelativeLayout vUpload = (RelativeLayout) rootView.findViewById(id);
      if (vUpload == null) {
        break missingId;
      }

      id = R.id.v_wechat_circle;
      RelativeLayout vWechatCircle = (RelativeLayout) rootView.findViewById(id);
      if (vWechatCircle == null) {
        break missingId;
      }

      id = R.id.v_wechat_friend;
      RelativeLayout vWechatFriend = (RelativeLayout) rootView.findViewById(id);
      if (vWechatFriend == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view; because this return closes the
      // labeled block, the statements after the block run only after a break.
      return new LiveDialogSharePostersBinding((ConstraintLayout) rootView, ivBg, ivCard, ivCover,
          tvTitle, vClose, vPostCard, vQqFriend, vQqZone, vSina, vUpload, vWechatCircle,
          vWechatFriend);
    }
    // For example, if v_sina is absent, the eight lookups before it succeed, id still holds
    // R.id.v_sina at the break, v_upload and later ids are never tried, and the message names
    // v_sina's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
