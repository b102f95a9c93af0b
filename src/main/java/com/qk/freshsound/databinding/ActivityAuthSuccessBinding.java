/*
 * Ties the activity_auth_success layout to typed fields around a RootRelativeLayout root. The
 * inflate overloads build the view tree and pass its root to bind, which looks up six child views
 * by id in order and throws a NullPointerException naming the first one it cannot find. All six
 * ids must be present for bind to succeed; four of the views are exposed as fields alongside the
 * root.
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
import com.qk.lib.common.view.RootRelativeLayout;

public final class ActivityAuthSuccessBinding implements ViewBinding {
  @NonNull
  public final RootRelativeLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Arguments are positional and four are TextViews, so passing two of them in swapped order would
   * compile and fill the wrong fields.
   */
  public ActivityAuthSuccessBinding(@NonNull RootRelativeLayout rootView,
      @NonNull TextView subtitleText, @NonNull TextView noticeText, @NonNull TextView titleText,
      @NonNull TextView actionText, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.actionText = actionText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RootRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches to parent through addView only when attachToParent is true, and that case needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityAuthSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auth_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return, leaving id at the lookup that failed so the
    // throw below can name it.
    missingId: {
      id = R.id.subtitleText;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.noticeText;
      TextView noticeText = (TextView) rootView.findViewById(id);
      if (noticeText == null) {
        break missingId;
      }

      // The titleText field is filled from the view with id doneText, and actionText below from
      // messageText, so field names and layout ids differ here.
      id = R.id.doneText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView actionText = (TextView) rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = (RelativeLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The root is cast to RootRelativeLayout only after all six lookups succeed; a root of
      // another type throws ClassCastException here.
      return new ActivityAuthSuccessBinding((RootRelativeLayout) rootView, subtitleText, noticeText,
          titleText, actionText, contentLayout, bottomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
