/*
 * Binds the account binding layout and exposes five image views and ten text views as final
 * fields. bind looks up each view by ID in the order written and stops at the first one missing.
 * The inflate overloads inflate the layout and pass its root to bind. The ordinal field names do
 * not follow the lookup order; each field holds the view assigned to the local of the same name in
 * bind.
 */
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

public final class ActivityAccountBindBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  /**
   * Every view field is non-null once bind returns, because bind throws before constructing if any
   * view is missing.
   */
  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView tenthText;

  @NonNull
  public final TextView ninthText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final TextView seventhText;

  /**
   * Arguments are positional and share just two types. Swapping two images or two texts here, or
   * in the call from bind, still compiles but attaches fields to the wrong views.
   */
  public ActivityAccountBindBinding(@NonNull RootLinearLayout rootView,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
      @NonNull ImageView firstImage, @NonNull TextView sixthText,
      @NonNull TextView fifthText, @NonNull TextView tenthText,
      @NonNull TextView ninthText, @NonNull TextView secondText,
      @NonNull TextView firstText, @NonNull TextView fourthText,
      @NonNull TextView thirdText, @NonNull TextView eighthText, @NonNull TextView seventhText) {
    this.rootView = rootView;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.firstImage = firstImage;
    this.sixthText = sixthText;
    this.fifthText = fifthText;
    this.tenthText = tenthText;
    this.ninthText = ninthText;
    this.secondText = secondText;
    this.firstText = firstText;
    this.fourthText = fourthText;
    this.thirdText = thirdText;
    this.eighthText = eighthText;
    this.seventhText = seventhText;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    // The same view that was passed to bind, typed as RootLinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityAccountBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params, then attaches by hand
    // when asked. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_account_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBindBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves id naming the missing view. For
    // example, a layout lacking the first ID checked reports that ID, and none of the later
    // lookups run.
    missingId: {
      id = R.id.iv_phone_account;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.iv_qq_account;
      ImageView thirdImage = rootView.findViewById(id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.iv_sina_account;
      ImageView fourthImage = rootView.findViewById(id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.iv_vx_account;
      ImageView fifthImage = rootView.findViewById(id);
      if (fifthImage == null) {
        break missingId;
      }

      // firstImage is the fifth image looked up, not the first.
      id = R.id.iv_zhifubao_account;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.tv_chuChu_qq;
      TextView sixthText = rootView.findViewById(id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.tv_chuChu_qq_text;
      TextView fifthText = rootView.findViewById(id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.tv_chuChu_vx;
      TextView tenthText = rootView.findViewById(id);
      if (tenthText == null) {
        break missingId;
      }

      id = R.id.tv_chuChu_vx_text;
      TextView ninthText = rootView.findViewById(id);
      if (ninthText == null) {
        break missingId;
      }

      id = R.id.tv_chuChu_zhifubao;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      // firstText is found only after five other text views.
      id = R.id.tv_chuChu_zhifubao_text;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView fourthText = rootView.findViewById(id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.tv_phone_text;
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.tv_weiBo;
      TextView eighthText = rootView.findViewById(id);
      if (eighthText == null) {
        break missingId;
      }

      id = R.id.tv_weiBo_text;
      TextView seventhText = rootView.findViewById(id);
      if (seventhText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RootLinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityAccountBindBinding((RootLinearLayout) rootView, secondImage,
          thirdImage, fourthImage, fifthImage, firstImage,
          sixthText, fifthText, tenthText, ninthText, secondText,
          firstText, fourthText, thirdText, eighthText, seventhText);
    }
    // getResourceName turns the numeric ID into its resource name for the message, and the failure
    // is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
