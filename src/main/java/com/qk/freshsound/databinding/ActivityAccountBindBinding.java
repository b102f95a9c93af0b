package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

/**
 * Binding for activity_account_bind. Every listed view is required, and the layout root must be a
 * RootLinearLayout.
 */
public final class ActivityAccountBindBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final ImageView ivPhoneAccount;

  @NonNull
  public final ImageView ivQqAccount;

  @NonNull
  public final ImageView ivSinaAccount;

  @NonNull
  public final ImageView ivVxAccount;

  @NonNull
  public final ImageView ivZhifubaoAccount;

  @NonNull
  public final TextView tvChuChuQq;

  @NonNull
  public final TextView tvChuChuQqText;

  @NonNull
  public final TextView tvChuChuVx;

  @NonNull
  public final TextView tvChuChuVxText;

  @NonNull
  public final TextView tvChuChuZhifubao;

  @NonNull
  public final TextView tvChuChuZhifubaoText;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneText;

  @NonNull
  public final TextView tvWeiBo;

  @NonNull
  public final TextView tvWeiBoText;

  /**
   * Does no checks of its own. bind is the path that ensures every view passed in is non-null.
   */
  public ActivityAccountBindBinding(@NonNull RootLinearLayout rootView,
      @NonNull ImageView ivPhoneAccount, @NonNull ImageView ivQqAccount,
      @NonNull ImageView ivSinaAccount, @NonNull ImageView ivVxAccount,
      @NonNull ImageView ivZhifubaoAccount, @NonNull TextView tvChuChuQq,
      @NonNull TextView tvChuChuQqText, @NonNull TextView tvChuChuVx,
      @NonNull TextView tvChuChuVxText, @NonNull TextView tvChuChuZhifubao,
      @NonNull TextView tvChuChuZhifubaoText, @NonNull TextView tvPhone,
      @NonNull TextView tvPhoneText, @NonNull TextView tvWeiBo, @NonNull TextView tvWeiBoText) {
    this.rootView = rootView;
    this.ivPhoneAccount = ivPhoneAccount;
    this.ivQqAccount = ivQqAccount;
    this.ivSinaAccount = ivSinaAccount;
    this.ivVxAccount = ivVxAccount;
    this.ivZhifubaoAccount = ivZhifubaoAccount;
    this.tvChuChuQq = tvChuChuQq;
    this.tvChuChuQqText = tvChuChuQqText;
    this.tvChuChuVx = tvChuChuVx;
    this.tvChuChuVxText = tvChuChuVxText;
    this.tvChuChuZhifubao = tvChuChuZhifubao;
    this.tvChuChuZhifubaoText = tvChuChuZhifubaoText;
    this.tvPhone = tvPhone;
    this.tvPhoneText = tvPhoneText;
    this.tvWeiBo = tvWeiBo;
    this.tvWeiBoText = tvWeiBoText;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout, because an attached inflate would return
    // the parent instead. attachToParent with a null parent throws here.
    View root = inflater.inflate(R.layout.activity_account_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBindBinding bind(@NonNull View rootView) {
    int id;
    // Looks up all fifteen views in declaration order. The first one not found breaks out of the
    // block, and id names it in the exception. A layout that renames or drops any of these ids
    // fails here at runtime.
    missingId: {
      id = R.id.iv_phone_account;
      ImageView ivPhoneAccount = rootView.findViewById(id);
      if (ivPhoneAccount == null) {
        break missingId;
      }

      id = R.id.iv_qq_account;
      ImageView ivQqAccount = rootView.findViewById(id);
      if (ivQqAccount == null) {
        break missingId;
      }

      id = R.id.iv_sina_account;
      ImageView ivSinaAccount = rootView.findViewById(id);
      if (ivSinaAccount == null) {
        break missingId;
      }

      id = R.id.iv_vx_account;
      ImageView ivVxAccount = rootView.findViewById(id);
      if (ivVxAccount == null) {
        break missingId;
      }

      id = R.id.iv_zhifubao_account;
      ImageView ivZhifubaoAccount = rootView.findViewById(id);
      if (ivZhifubaoAccount == null) {
        break missingId;
      }

      // Ids must match the layout exactly, including mixed case such as tv_chuChu_qq and tv_weiBo.
      id = R.id.tv_chuChu_qq;
      TextView tvChuChuQq = rootView.findViewById(id);
      if (tvChuChuQq == null) {
        break missingId;
      }

      id = R.id.tv_chuChu_qq_text;
      TextView tvChuChuQqText = rootView.findViewById(id);
      if (tvChuChuQqText == null) {
        break missingId;
      }

      id = R.id.tv_chuChu_vx;
      TextView tvChuChuVx = rootView.findViewById(id);
      if (tvChuChuVx == null) {
        break missingId;
      }

      id = R.id.tv_chuChu_vx_text;
      TextView tvChuChuVxText = rootView.findViewById(id);
      if (tvChuChuVxText == null) {
        break missingId;
      }

      id = R.id.tv_chuChu_zhifubao;
      TextView tvChuChuZhifubao = rootView.findViewById(id);
      if (tvChuChuZhifubao == null) {
        break missingId;
      }

      id = R.id.tv_chuChu_zhifubao_text;
      TextView tvChuChuZhifubaoText = rootView.findViewById(id);
      if (tvChuChuZhifubaoText == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_text;
      TextView tvPhoneText = rootView.findViewById(id);
      if (tvPhoneText == null) {
        break missingId;
      }

      id = R.id.tv_weiBo;
      TextView tvWeiBo = rootView.findViewById(id);
      if (tvWeiBo == null) {
        break missingId;
      }

      id = R.id.tv_weiBo_text;
      TextView tvWeiBoText = rootView.findViewById(id);
      if (tvWeiBoText == null) {
        break missingId;
      }

      // The cast assumes the bound view is the layout root itself, not a child.
      return new ActivityAccountBindBinding((RootLinearLayout) rootView, ivPhoneAccount,
          ivQqAccount, ivSinaAccount, ivVxAccount, ivZhifubaoAccount,
          tvChuChuQq, tvChuChuQqText, tvChuChuVx, tvChuChuVxText, tvChuChuZhifubao,
          tvChuChuZhifubaoText, tvPhone, tvPhoneText, tvWeiBo, tvWeiBoText);
    }
    // getResourceName gives the package:type/name form, so the message identifies the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
