/*
 * Binds the live_dialog_qualify_result layout under a RelativeLayout root, exposing images, text
 * labels and two container layouts as final fields. inflate builds the tree and delegates to bind.
 * bind checks fifteen ids in a fixed order and passes the views it finds to the constructor in
 * that constructor's parameter order. A layout missing any of the checked ids fails with a
 * NullPointerException naming that id, so the layout file and bind must change together.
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
import com.qk.live.R;

public final class LiveDialogQualifyResultBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound from iv_add; several fields here are named by role rather than by id, for example
   * baseLayout comes from v_base, so search the layout by id, not by field name.
   */
  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView qualifyDengImage;

  @NonNull
  public final ImageView qualifyWinImage;

  /**
   * Bound from id tv_1, so the field name and the layout id differ.
   */
  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvBest;

  @NonNull
  public final TextView tvLiu;

  @NonNull
  public final TextView tvLiuEnd;

  @NonNull
  public final TextView tvOverLian;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout baseLayout;

  /**
   * Looked up as a RelativeLayout under v_base_center, while baseLayout under v_base is a
   * LinearLayout; changing either tag's class in the layout makes bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout baseCenterLayout;

  /**
   * bind must pass views in this exact parameter order; most are TextViews, so a misplaced
   * argument still compiles and binds the wrong label.
   */
  public LiveDialogQualifyResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addImage, @NonNull SimpleDraweeView ivHead,
      @NonNull ImageView qualifyDengImage, @NonNull ImageView qualifyWinImage,
      @NonNull TextView tvFirst, @NonNull TextView tvBest, @NonNull TextView tvLiu,
      @NonNull TextView tvLiuEnd, @NonNull TextView tvName, @NonNull TextView tvOverLian,
      @NonNull TextView tvPoint, @NonNull TextView tvTitle, @NonNull LinearLayout baseLayout,
      @NonNull RelativeLayout baseCenterLayout, @NonNull LinearLayout vCenter) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.qualifyDengImage = qualifyDengImage;
    this.qualifyWinImage = qualifyWinImage;
    this.tvFirst = tvFirst;
    this.tvBest = tvBest;
    this.tvLiu = tvLiu;
    this.tvLiuEnd = tvLiuEnd;
    this.tvOverLian = tvOverLian;
    this.tvTitle = tvTitle;
    this.baseLayout = baseLayout;
    this.baseCenterLayout = baseCenterLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogQualifyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogQualifyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the dialog root as the returned view for bind; a true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.live_dialog_qualify_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDialogQualifyResultBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one's id is reported.
    int id;
    // Checks start at iv_add; if iv_add itself is missing, id is R.id.iv_add at the break and
    // nothing else is looked up.
    missingId: {
      id = R.id.iv_add;
      ImageView addImage = rootView.findViewById(id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.iv_head;
      // iv_head must be a SimpleDraweeView in the layout, or the implicit cast in findViewById
      // throws ClassCastException.
      SimpleDraweeView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_qualify_deng;
      ImageView qualifyDengImage = rootView.findViewById(id);
      if (qualifyDengImage == null) {
        break missingId;
      }

      id = R.id.iv_qualify_win;
      ImageView qualifyWinImage = rootView.findViewById(id);
      if (qualifyWinImage == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tvFirst = rootView.findViewById(id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tv_best;
      TextView tvBest = rootView.findViewById(id);
      if (tvBest == null) {
        break missingId;
      }

      id = R.id.tv_liu;
      TextView tvLiu = rootView.findViewById(id);
      if (tvLiu == null) {
        break missingId;
      }

      id = R.id.tv_liu_end;
      TextView tvLiuEnd = rootView.findViewById(id);
      if (tvLiuEnd == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_over_lian;
      TextView tvOverLian = rootView.findViewById(id);
      if (tvOverLian == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = rootView.findViewById(id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_base;
      LinearLayout baseLayout = rootView.findViewById(id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.v_base_center;
      RelativeLayout baseCenterLayout = rootView.findViewById(id);
      if (baseCenterLayout == null) {
        break missingId;
      }

      // v_center is the last check; getting past it means all fifteen lookups succeeded.
      id = R.id.v_center;
      LinearLayout vCenter = rootView.findViewById(id);
      if (vCenter == null) {
        break missingId;
      }

      return new LiveDialogQualifyResultBinding((RelativeLayout) rootView, addImage, ivHead,
          qualifyDengImage, qualifyWinImage, tvFirst, tvBest, tvLiu, tvLiuEnd, tvName, tvOverLian,
          tvPoint, tvTitle, baseLayout, baseCenterLayout, vCenter);
    }
    // Maps the id back to its name; for instance, when the first ten lookups succeed and tv_point
    // fails, the message ends in id/tv_point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
