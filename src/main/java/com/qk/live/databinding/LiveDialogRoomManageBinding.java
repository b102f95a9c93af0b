/*
 * Inflates or binds the layout live_dialog_room_manage and exposes views of that layout as final
 * fields. Both inflate overloads inflate without attaching, add the root to the parent only on
 * request, and hand it to bind, which looks up each required id in alphabetical order of the id
 * names. The instance is built only when every lookup succeeds; the first missing id stops the
 * search and is named in a NullPointerException, so a layout that drops or renames a view fails at
 * bind time rather than at first use.
 */
package com.qk.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.live.R;

public final class LiveDialogRoomManageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView vAddCoverRule;

  @NonNull
  public final ImageView vCoverAdd;

  /**
   * Called from bind with the views in lookup order; it stores the arguments assigned below as
   * given, with no checks of its own.
   */
  public LiveDialogRoomManageBinding(@NonNull LinearLayout rootView, @NonNull EditText etTitle,
      @NonNull SimpleDraweeView ivCover, @NonNull TextView tvAction, @NonNull TextView tvHonor,
      @NonNull TextView tvTag, @NonNull LinearLayout vAddCover, @NonNull TextView vAddCoverRule,
      @NonNull ImageView vCoverAdd, @NonNull LinearLayout vHonor, @NonNull LinearLayout vTag) {
    this.rootView = rootView;
    this.etTitle = etTitle;
    this.ivCover = ivCover;
    this.tvAction = tvAction;
    this.vAddCoverRule = vAddCoverRule;
    this.vCoverAdd = vCoverAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogRoomManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogRoomManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, because inflate would otherwise return
    // the parent instead of the layout root; the parent only supplies layout params, and attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.live_dialog_room_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout or the cast at the return throws ClassCastException; each
   * lookup also casts, so a listed id on a view of another type throws that instead of the
   * missing-view error.
   */
  @NonNull
  public static LiveDialogRoomManageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; a missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.et_title;
      EditText etTitle = (EditText) rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = (SimpleDraweeView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = (TextView) rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_honor;
      TextView tvHonor = (TextView) rootView.findViewById(id);
      if (tvHonor == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = (TextView) rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.v_add_cover;
      LinearLayout vAddCover = (LinearLayout) rootView.findViewById(id);
      if (vAddCover == null) {
        break missingId;
      }

      id = R.id.v_add_cover_rule;
      TextView vAddCoverRule = (TextView) rootView.findViewById(id);
      if (vAddCoverRule == null) {
        break missingId;
      }

      id = R.id.v_cover_add;
      ImageView vCoverAdd = (ImageView) rootView.findViewById(id);
      if (vCoverAdd == null) {
        break missingId;
      }

      id = R.id.v_honor;
      LinearLayout vHonor = (LinearLayout) rootView.findViewById(id);
      if (vHonor == null) {
        break missingId;
      }

      id = R.id.v_tag;
      LinearLayout vTag = (LinearLayout) rootView.findViewById(id);
      if (vTag == null) {
        break missingId;
      }

      return new LiveDialogRoomManageBinding((LinearLayout) rootView, etTitle, ivCover, tvAction,
          tvHonor, tvTag, vAddCover, vAddCoverRule, vCoverAdd, vHonor, vTag);
    }
    // For example, if et_title is found but iv_cover is not, id still holds R.id.iv_cover at the
    // break, so the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
