/*
 * Maps the activity_register_sex layout onto final typed fields. inflate creates the view tree,
 * and bind looks up seven children by id in the order they are passed to the constructor. The
 * first failed lookup aborts with a NullPointerException naming that id. The root is cast to
 * RootLinearLayout, so any other root type throws ClassCastException.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

/**
 * thirdText is bound from the registerText id. Other layouts use the same id name, which works
 * because findViewById searches only this root's subtree.
 */
public final class ActivityRegisterSexBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final View firstView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final View secondView;

  @NonNull
  public final LinearLayout secondLayout;

  /**
   * Three TextView parameters and two View parameters share types, so swapping them in the call
   * from bind would compile but bind the wrong views.
   */
  public ActivityRegisterSexBinding(@NonNull RootLinearLayout rootView,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull View firstView, @NonNull LinearLayout firstLayout, @NonNull View secondView,
      @NonNull LinearLayout secondLayout) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.firstView = firstView;
    this.firstLayout = firstLayout;
    this.secondView = secondView;
    this.secondLayout = secondLayout;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, addView is called, so
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_register_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterSexBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.sexFirstText;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.sexSecondText;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.registerText;
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      // A plain View target accepts whatever class the layout uses for this id, so only absence,
      // not type, can fail this step.
      id = R.id.firstView;
      View firstView = rootView.findViewById(id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.secondView;
      View secondView = rootView.findViewById(id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      return new ActivityRegisterSexBinding((RootLinearLayout) rootView, firstText, secondText,
          thirdText, firstView, firstLayout, secondView, secondLayout);
    }
    // For example, without secondLayout the checks break with id set to R.id.secondLayout, and the
    // thrown message ends in id/secondLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
