/*
 * Binds the activity_bind_mobile layout: a RootLinearLayout root holding an EditText and a
 * TextView that bind finds by id and null-checks before it constructs the binding. The inflate
 * overloads build the tree from the layout and delegate to bind, so a binding made through them
 * always holds both views.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityBindMobileBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView sendCodeText;

  /**
   * Keeps the views as given without checks; bind performs the null checks before calling this.
   */
  public ActivityBindMobileBinding(@NonNull RootLinearLayout rootView, @NonNull EditText phoneInput,
      @NonNull TextView sendCodeText) {
    this.rootView = rootView;
    this.phoneInput = phoneInput;
    this.sendCodeText = sendCodeText;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the layout params during inflation; the root is added to it by addView
   * only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bind_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first of phoneInput or sendCodeText that is not found, and names that id in the
   * exception.
   */
  @NonNull
  public static ActivityBindMobileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.phoneInput;
      EditText phoneInput = (EditText) rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      // The sendCodeText field is filled from the view with id confirmText, so the field and its
      // layout id have different names.
      id = R.id.confirmText;
      TextView sendCodeText = (TextView) rootView.findViewById(id);
      if (sendCodeText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a RootLinearLayout fails this
      // cast with ClassCastException.
      return new ActivityBindMobileBinding((RootLinearLayout) rootView, phoneInput, sendCodeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
