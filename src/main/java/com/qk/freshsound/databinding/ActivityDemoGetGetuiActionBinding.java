/*
 * Builds a binding for the activity_demo_get_getui_action layout, where several EditText and
 * TextView children must be present under a RootLinearLayout root. The inflate overloads produce
 * the view tree and pass it to bind, which finds each child by ID, stops at the first one missing
 * and reports its resource name. Only a fully resolved hierarchy reaches the constructor, which
 * copies the views into public final fields for the caller.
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

public final class ActivityDemoGetGetuiActionBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final EditText editOne;

  @NonNull
  public final EditText editTwo;

  @NonNull
  public final EditText editThree;

  @NonNull
  public final EditText editFour;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final EditText editFive;

  /**
   * Parameter order is editOne, editTwo, editExtra, editThree, editFour, the three TextViews, then
   * editFive; bind must pass them in exactly this order.
   */
  public ActivityDemoGetGetuiActionBinding(@NonNull RootLinearLayout rootView,
      @NonNull EditText editOne, @NonNull EditText editTwo, @NonNull EditText editExtra,
      @NonNull EditText editThree, @NonNull EditText editFour, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull EditText editFive) {
    this.rootView = rootView;
    this.editOne = editOne;
    this.editTwo = editTwo;
    this.editThree = editThree;
    this.editFour = editFour;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.editFive = editFive;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemoGetGetuiActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoGetGetuiActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attachment is done by addView below
    // so the returned binding's root is always the layout root.
    View root = inflater.inflate(R.layout.activity_demo_get_getui_action, parent, false);
    // With attachToParent true a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemoGetGetuiActionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id first, so breaking out leaves the ID of the first absent view for
    // the error message.
    missingId: {
      id = R.id.edit_one;
      EditText editOne = rootView.findViewById(id);
      if (editOne == null) {
        break missingId;
      }

      id = R.id.edit_two;
      EditText editTwo = rootView.findViewById(id);
      if (editTwo == null) {
        break missingId;
      }

      // edit_extra is required as well; without it bind throws even if every other view exists.
      id = R.id.edit_extra;
      EditText editExtra = rootView.findViewById(id);
      if (editExtra == null) {
        break missingId;
      }

      id = R.id.edit_three;
      EditText editThree = rootView.findViewById(id);
      if (editThree == null) {
        break missingId;
      }

      id = R.id.edit_four;
      EditText editFour = rootView.findViewById(id);
      if (editFour == null) {
        break missingId;
      }

      // findViewById is generic, so a view under this ID that is not a TextView fails with
      // ClassCastException at this assignment.
      id = R.id.text_one_06e8;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = rootView.findViewById(id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.edit_five;
      EditText editFive = rootView.findViewById(id);
      if (editFive == null) {
        break missingId;
      }

      // Same-typed EditText arguments swapped here would still compile but bind fields to the
      // wrong views.
      return new ActivityDemoGetGetuiActionBinding((RootLinearLayout) rootView, editOne, editTwo,
          editExtra, editThree, editFour, textOne, textTwo, textThree, editFive);
    }
    // Resolving the name turns a bare integer ID into a readable resource name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
