/*
 * Gives typed access to the views of the activity_my_wallet layout. The two-argument inflate
 * builds the tree from that layout and passes its root to bind, which looks up each required child
 * by id in a fixed order and hands them to the constructor; the one-argument inflate does the same
 * with no parent. If a looked-up child is absent, bind stops at the first such id and throws
 * instead of returning a partial binding.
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
import com.qk.lib.common.view.OtherFrontTextView;
import com.qk.lib.common.view.RootLinearLayout;

/**
 * The fields are final and set once, so an instance stays tied to the one view tree bind received;
 * bind passes only views it has already checked for null.
 */
public final class ActivityMyWalletBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final OtherFrontTextView firstFrontText;

  @NonNull
  public final OtherFrontTextView secondFrontText;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  public ActivityMyWalletBinding(@NonNull RootLinearLayout rootLayout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull OtherFrontTextView firstFrontText,
      @NonNull OtherFrontTextView secondFrontText, @NonNull RelativeLayout firstRelativeLayout,
      @NonNull RelativeLayout innerRelativeLayout, @NonNull LinearLayout innerLinearLayout,
      @NonNull LinearLayout linearContainer, @NonNull RelativeLayout secondRelativeLayout) {
    this.rootLayout = rootLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.firstFrontText = firstFrontText;
    this.secondFrontText = secondFrontText;
    this.firstRelativeLayout = firstRelativeLayout;
    this.linearContainer = linearContainer;
    this.secondRelativeLayout = secondRelativeLayout;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so it can still supply layout
    // params for the root, and attaching is done by hand below. With attachToParent true the
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_my_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWalletBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw with id still holding the failing id; later lookups are not tried. For example, if
    // firstText and secondText are found but firstFrontText is not, the message names
    // R.id.firstFrontText.
    missingId: {
      id = R.id.firstText;
      TextView firstText = rootView.findViewById(R.id.firstText);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = rootView.findViewById(R.id.secondText);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.firstFrontText;
      OtherFrontTextView firstFrontText = rootView.findViewById(R.id.firstFrontText);
      if (firstFrontText == null) {
        break missingId;
      }

      id = R.id.secondFrontText;
      OtherFrontTextView secondFrontText = rootView.findViewById(R.id.secondFrontText);
      if (secondFrontText == null) {
        break missingId;
      }

      id = R.id.firstRelativeLayout;
      RelativeLayout firstRelativeLayout = rootView.findViewById(R.id.firstRelativeLayout);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = R.id.innerRelativeLayout;
      RelativeLayout innerRelativeLayout = rootView.findViewById(R.id.innerRelativeLayout);
      if (innerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.innerLinearLayout;
      LinearLayout innerLinearLayout = rootView.findViewById(R.id.innerLinearLayout);
      if (innerLinearLayout == null) {
        break missingId;
      }

      id = R.id.linearContainer;
      LinearLayout linearContainer = rootView.findViewById(R.id.linearContainer);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.secondRelativeLayout;
      RelativeLayout secondRelativeLayout = rootView.findViewById(R.id.secondRelativeLayout);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RootLinearLayout; another root type
      // throws ClassCastException here, not the missing-view error.
      return new ActivityMyWalletBinding((RootLinearLayout) rootView, firstText, secondText,
          firstFrontText, secondFrontText, firstRelativeLayout, innerRelativeLayout,
          innerLinearLayout, linearContainer, secondRelativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
