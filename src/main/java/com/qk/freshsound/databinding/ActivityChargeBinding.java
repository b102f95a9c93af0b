/*
 * Binds the activity_charge layout to typed fields around a RootRelativeLayout root. The inflate
 * overloads build the tree and pass its root to bind. bind looks up seven views by id in order,
 * including an OtherFrontTextView and an XRecyclerView, and throws a NullPointerException naming
 * the first id it cannot find. A binding built this way exposes the title text, amount,
 * description and record list as fields.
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
import com.qk.lib.common.view.OtherFrontTextView;
import com.qk.lib.common.view.RootRelativeLayout;
import com.qk.lib.common.view.rv.XRecyclerView;

public final class ActivityChargeBinding implements ViewBinding {
  @NonNull
  public final RootRelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final OtherFrontTextView amountText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final XRecyclerView recordList;

  /**
   * Arguments are positional, with three TextViews and two LinearLayouts among them, so a swapped
   * pair compiles without error.
   */
  public ActivityChargeBinding(@NonNull RootRelativeLayout rootView, @NonNull TextView titleText,
      @NonNull OtherFrontTextView amountText, @NonNull TextView descriptionText,
      @NonNull TextView actionText, @NonNull LinearLayout rootTop, @NonNull LinearLayout rtChatInput,
      @NonNull XRecyclerView recordList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.amountText = amountText;
    this.descriptionText = descriptionText;
    this.recordList = recordList;
  }

  @Override
  @NonNull
  public RootRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added through addView, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The titleText field is filled from the view with id headerText.
      id = R.id.headerText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.amountText;
      // The cast needs the view under this id to be an OtherFrontTextView; a plain TextView there
      // would throw ClassCastException here, not the NullPointerException below.
      OtherFrontTextView amountText = (OtherFrontTextView) rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = (TextView) rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = (TextView) rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.rootTop;
      LinearLayout rootTop = (LinearLayout) rootView.findViewById(id);
      if (rootTop == null) {
        break missingId;
      }

      id = R.id.rtChatInput;
      LinearLayout rtChatInput = (LinearLayout) rootView.findViewById(id);
      if (rtChatInput == null) {
        break missingId;
      }

      id = R.id.recordList;
      // Cast to the library's XRecyclerView, so the layout must declare that class under
      // recordList.
      XRecyclerView recordList = (XRecyclerView) rootView.findViewById(id);
      if (recordList == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a RootRelativeLayout for
      // this cast to pass.
      return new ActivityChargeBinding((RootRelativeLayout) rootView, titleText, amountText,
          descriptionText, actionText, rootTop, rtChatInput, recordList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
