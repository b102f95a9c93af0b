/*
 * Binds the chat dialog layout: a FrameLayout root with one nested FrameLayout, detail_container,
 * that callers can fill. inflate builds the tree and delegates to bind, which throws if that
 * single child is missing.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qk.freshsound.R;

public final class DialogChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout detailContainer;

  private DialogChatBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout detailContainer) {
    this.rootView = rootView;
    this.detailContainer = detailContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the root itself for bind, while the parent still
    // supplies layout params. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one required child, so the error path can only ever name detail_container.
      id = R.id.detail_container;
      FrameLayout detailContainer = rootView.findViewById(id);
      if (detailContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top element of dialog_chat is not a
      // FrameLayout.
      return new DialogChatBinding((FrameLayout) rootView, detailContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
