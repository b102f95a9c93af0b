/*
 * Binds the activity_chat_more layout. bind finds a SimpleDraweeView and a TextView by id under a
 * RootLinearLayout root and throws a NullPointerException naming the first one that is missing.
 * The inflate overloads build the tree and delegate to bind. The avatar image is exposed as a
 * field next to the root.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityChatMoreBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  /**
   * Takes the views as given, unchecked; bind supplies them only after its null checks.
   */
  public ActivityChatMoreBinding(@NonNull RootLinearLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull TextView nickNameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent by addView only when attachToParent is true, so a non-null parent
   * is needed then.
   */
  @NonNull
  public static ActivityChatMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.avatarImage;
      // SimpleDraweeView is Fresco's image view; a plain ImageView under this id would fail the
      // cast with ClassCastException.
      SimpleDraweeView avatarImage = (SimpleDraweeView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nickNameText;
      TextView nickNameText = (TextView) rootView.findViewById(id);
      if (nickNameText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a RootLinearLayout for this cast
      // to pass.
      return new ActivityChatMoreBinding((RootLinearLayout) rootView, avatarImage, nickNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
