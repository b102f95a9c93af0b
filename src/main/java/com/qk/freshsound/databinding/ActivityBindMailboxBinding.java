/*
 * Binds the activity_bind_mailbox layout: a RootLinearLayout root holding an EditText and a
 * TextView that bind looks up by id and checks before it constructs the binding. The inflate
 * overloads build the tree from the layout and delegate to bind, so every binding made through
 * them has passed the same checks.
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

public final class ActivityBindMailboxBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView actionText;

  /**
   * Stores the views as given with no checks; bind is the path that guarantees both are non-null.
   */
  public ActivityBindMailboxBinding(@NonNull RootLinearLayout rootView,
      @NonNull EditText inputEdit, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.inputEdit = inputEdit;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindMailboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the layout params during inflation; the root is added to it by addView
   * only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityBindMailboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bind_mailbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first of inputEdit or actionText that is not found, and names that id in the
   * exception.
   */
  @NonNull
  public static ActivityBindMailboxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.inputEdit;
      EditText inputEdit = (EditText) rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      // The actionText field comes from the view with id submitText, so the field and its layout
      // id have different names.
      id = R.id.submitText;
      TextView actionText = (TextView) rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a RootLinearLayout for this cast
      // to pass.
      return new ActivityBindMailboxBinding((RootLinearLayout) rootView, inputEdit, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
