/*
 * Binds the identity check layout, a LinearLayout root with a phone field and a code field, a
 * clear icon for each, a get-code text and a confirm text. Only bind and the two inflate methods
 * create it. bind looks up all six views in turn and stops at the first one that is missing.
 */
package com.qk.freshsound.databinding;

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
import com.qk.freshsound.R;

public final class ActivityVerifyIdentidyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClearPhone;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivClearCode;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvConfirm;

  private ActivityVerifyIdentidyBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhone, @NonNull ImageView ivClearPhone, @NonNull EditText etCode, @NonNull ImageView ivClearCode, @NonNull TextView tvGetCode, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.ivClearPhone = ivClearPhone;
    this.etCode = etCode;
    this.ivClearCode = ivClearCode;
    this.tvGetCode = tvGetCode;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyIdentidyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached, and its XML layout attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyIdentidyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the call returns the inflated root; the addView below covers
    // attachToParent.
    View root = inflater.inflate(R.layout.activity_verify_identidy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyIdentidyBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of the block with id naming that view. If all six are
    // found, the method returns inside the block and never reaches the throw.
    missingId: {
      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_clear_phone;
      ImageView ivClearPhone = rootView.findViewById(id);
      if (ivClearPhone == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.iv_clear_code;
      ImageView ivClearCode = rootView.findViewById(id);
      if (ivClearCode == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the root of activity_verify_identidy.
      return new ActivityVerifyIdentidyBinding((LinearLayout) rootView, etPhone, ivClearPhone, etCode, ivClearCode, tvGetCode, tvConfirm);
    }
    // Turns the failing id into its package:id/name form, for example a name ending in
    // id/tv_get_code, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
