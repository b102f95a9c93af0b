/*
 * Binds the activity_charge_result layout: a RootLinearLayout root with nineteen child views that
 * bind finds by id in a fixed order. The inflate overloads build the tree and pass its root to
 * bind. The first id not found stops the lookups and is named in a NullPointerException; otherwise
 * all views go to the constructor by position. Fourteen of them (four layouts, two dividers, five
 * rows and three result texts) become public fields for the calling screen.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityChargeResultBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final RelativeLayout bodyLayout;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Plain View, since bind looks up both divider views without a cast.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final LinearLayout rowFive;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * The parameter order differs from the field declaration order, and types repeat (ten
   * LinearLayouts, five TextViews, two RelativeLayouts, two Views), so a swapped pair of
   * same-typed arguments compiles silently. The assignments below are by name, so their own order
   * does not matter.
   */
  public ActivityChargeResultBinding(@NonNull RootLinearLayout rootView,
      @NonNull LinearLayout bgImage, @NonNull LinearLayout bgView, @NonNull LinearLayout bgBottom,
      @NonNull TextView rtHead, @NonNull TextView amountText, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView rtPassword,
      @NonNull RelativeLayout headerLayout, @NonNull LinearLayout infoLayout,
      @NonNull RelativeLayout bodyLayout, @NonNull LinearLayout footerLayout,
      @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowTwo, @NonNull LinearLayout rowThree, @NonNull LinearLayout rowFour,
      @NonNull LinearLayout rowFive) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.infoLayout = infoLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.amountText = amountText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached through addView only when attachToParent is true, which then needs a
   * non-null parent; otherwise the parent only shapes layout params.
   */
  @NonNull
  public static ActivityChargeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_charge_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // If the first eight lookups succeed and headerLayout is missing, the break leaves id at
    // R.id.headerLayout, the exception names it, and the ten views after it are never looked up.
    missingId: {
      id = R.id.bgImage;
      LinearLayout bgImage = (LinearLayout) rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bgView;
      LinearLayout bgView = (LinearLayout) rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bgBottom;
      LinearLayout bgBottom = (LinearLayout) rootView.findViewById(id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.rtHead;
      TextView rtHead = (TextView) rootView.findViewById(id);
      if (rtHead == null) {
        break missingId;
      }

      // The three result texts come from ids with a result prefix: resultAmountText,
      // resultTitleText and resultSubtitleText fill amountText, titleText and subtitleText.
      id = R.id.resultAmountText;
      TextView amountText = (TextView) rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.resultTitleText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.resultSubtitleText;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.rtPassword;
      TextView rtPassword = (TextView) rootView.findViewById(id);
      if (rtPassword == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = (LinearLayout) rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.bodyLayout;
      RelativeLayout bodyLayout = (RelativeLayout) rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = (LinearLayout) rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      // dividerTop comes from id topLine and dividerBottom from bottomLine; neither is cast, so
      // any view type is accepted.
      id = R.id.topLine;
      View dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View dividerBottom = rootView.findViewById(id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.rowOne;
      LinearLayout rowOne = (LinearLayout) rootView.findViewById(id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.rowTwo;
      LinearLayout rowTwo = (LinearLayout) rootView.findViewById(id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.rowThree;
      LinearLayout rowThree = (LinearLayout) rootView.findViewById(id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.rowFour;
      LinearLayout rowFour = (LinearLayout) rootView.findViewById(id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.rowFive;
      LinearLayout rowFive = (LinearLayout) rootView.findViewById(id);
      if (rowFive == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the field order; reached only
      // after all nineteen lookups succeed.
      return new ActivityChargeResultBinding((RootLinearLayout) rootView, bgImage, bgView,
          bgBottom, rtHead, amountText, titleText, subtitleText, rtPassword, headerLayout,
          infoLayout, bodyLayout, footerLayout, dividerTop, dividerBottom, rowOne, rowTwo,
          rowThree, rowFour, rowFive);
    }
    // id still holds the lookup that failed, so getResourceName names that view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
