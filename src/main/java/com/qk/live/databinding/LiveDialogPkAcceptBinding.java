/*
 * Binds the live_dialog_pk_accept layout, giving typed access to two SimpleDraweeViews, two
 * ImageViews, a RatingBar, six TextViews and two container layouts under a RelativeLayout root.
 * inflate builds the tree from the layout resource and passes its root to bind. bind checks the
 * ids in a fixed order, from iv_head to v_punish, and returns a fully populated binding or throws
 * a NullPointerException naming the first id it could not find, so an instance returned by bind
 * has no null field.
 */
package com.qk.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.live.R;

public final class LiveDialogPkAcceptBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * headImage and iconImage must be declared as SimpleDraweeView, the Fresco image view, in the
   * layout, because findViewById's cast to this type fails otherwise.
   */
  @NonNull
  public final SimpleDraweeView headImage;

  @NonNull
  public final SimpleDraweeView iconImage;

  @NonNull
  public final ImageView pkImage;

  @NonNull
  public final ImageView qualifyImage;

  /**
   * Bound from rb_qualify; its star count and step size come from the layout, since this class
   * never configures them.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPkPunish;

  @NonNull
  public final TextView tvPkTime;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final LinearLayout barLayout;

  @NonNull
  public final RelativeLayout punishLayout;

  /**
   * tvLeft and tvOk are assigned first in the constructor; the order of final field assignments
   * has no effect, because nothing reads them before construction ends.
   */
  @NonNull
  public final TextView tvLeft;
  @NonNull
  public final TextView tvOk;

  /**
   * The parameter order differs from the field order, with tvLeft and tvOk placed among the
   * TextViews, so bind's call must follow this signature, not the field list.
   */
  public LiveDialogPkAcceptBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView headImage, @NonNull SimpleDraweeView iconImage,
      @NonNull ImageView pkImage, @NonNull ImageView qualifyImage, @NonNull RatingBar ratingBar,
      @NonNull TextView tvLeft, @NonNull TextView tvName, @NonNull TextView tvOk,
      @NonNull TextView tvPkPunish, @NonNull TextView tvPkTime, @NonNull TextView tvTop,
      @NonNull LinearLayout barLayout, @NonNull RelativeLayout punishLayout) {
    this.tvLeft = tvLeft;
    this.tvOk = tvOk;
    this.rootView = rootView;
    this.headImage = headImage;
    this.iconImage = iconImage;
    this.pkImage = pkImage;
    this.qualifyImage = qualifyImage;
    this.ratingBar = ratingBar;
    this.tvName = tvName;
    this.tvPkPunish = tvPkPunish;
    this.tvPkTime = tvPkTime;
    this.tvTop = tvTop;
    this.barLayout = barLayout;
    this.punishLayout = punishLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogPkAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogPkAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the dialog's own root for bind; a true attachToParent needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.live_dialog_pk_accept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDialogPkAcceptBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one's id is reported.
    int id;
    // If, say, iv_head and iv_icon are found but iv_pk is not, the break leaves id equal to
    // R.id.iv_pk and the remaining lookups are skipped.
    missingId: {
      id = R.id.iv_head;
      SimpleDraweeView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      SimpleDraweeView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iv_pk;
      ImageView pkImage = rootView.findViewById(id);
      if (pkImage == null) {
        break missingId;
      }

      id = R.id.iv_qualify;
      ImageView qualifyImage = rootView.findViewById(id);
      if (qualifyImage == null) {
        break missingId;
      }

      id = R.id.rb_qualify;
      // A RatingBar is required under rb_qualify; a view of another class with this id throws
      // ClassCastException here rather than the missing-view error.
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_pk_punish;
      TextView tvPkPunish = rootView.findViewById(id);
      if (tvPkPunish == null) {
        break missingId;
      }

      id = R.id.tv_pk_time;
      TextView tvPkTime = rootView.findViewById(id);
      if (tvPkTime == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.v_bar;
      LinearLayout barLayout = rootView.findViewById(id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.v_punish;
      RelativeLayout punishLayout = rootView.findViewById(id);
      if (punishLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; six of them are TextViews, so swapping
      // two would compile and silently bind the wrong labels.
      return new LiveDialogPkAcceptBinding((RelativeLayout) rootView, headImage, iconImage, pkImage,
          qualifyImage, ratingBar, tvLeft, tvName, tvOk, tvPkPunish, tvPkTime, tvTop, barLayout,
          punishLayout);
    }
    // Resolves the failing id to its resource name, so the message reads like package:id/iv_pk
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
