/*
 * Binds the live_dialog_qualify_skills layout, exposing two skill labels and a close view under a
 * RelativeLayout root. inflate builds the tree and hands it to bind, which requires tv_skill_1,
 * tv_skill_2, tv_top, v_center and v_close, in that order, and throws naming the first one absent.
 */
package com.qk.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.live.R;

public final class LiveDialogQualifySkillsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvSkill1;

  @NonNull
  public final TextView tvSkill2;

  /**
   * Typed as a plain View, so v_close may be any view class in the layout; no click listener is
   * set here, so the caller must attach any handling.
   */
  @NonNull
  public final View closeView;

  public LiveDialogQualifySkillsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvSkill1, @NonNull TextView tvSkill2, @NonNull TextView tvTop,
      @NonNull TextView vCenter, @NonNull View closeView) {
    this.rootView = rootView;
    this.tvSkill1 = tvSkill1;
    this.tvSkill2 = tvSkill2;
    this.closeView = closeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogQualifySkillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogQualifySkillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the dialog root as the returned view; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.live_dialog_qualify_skills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDialogQualifySkillsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one's id is reported.
    int id;
    missingId: {
      id = R.id.tv_skill_1;
      TextView tvSkill1 = rootView.findViewById(id);
      if (tvSkill1 == null) {
        break missingId;
      }

      id = R.id.tv_skill_2;
      TextView tvSkill2 = rootView.findViewById(id);
      if (tvSkill2 == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.v_center;
      // v_center must be a TextView here; a container under that id would throw ClassCastException
      // rather than the missing-view error.
      TextView vCenter = rootView.findViewById(id);
      if (vCenter == null) {
        break missingId;
      }

      id = R.id.v_close;
      View closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout for this cast; the views are passed in the
      // constructor's parameter order.
      return new LiveDialogQualifySkillsBinding((RelativeLayout) rootView, tvSkill1, tvSkill2,
          tvTop, vCenter, closeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
