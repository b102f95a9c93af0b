/*
 * Inflates or wraps the create-radio-album layout and collects seven required child views plus the
 * RootLinearLayout root into final fields. Both inflate overloads end in bind, which looks up each
 * child by resource ID in a fixed order and throws as soon as one is absent, so a returned binding
 * always holds every view.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityCreateRadioAlbumBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final EditText inputFirst;

  @NonNull
  public final EditText inputSecond;

  @NonNull
  public final SimpleDraweeView drawee;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * Stores the views as given without checking them, so a caller that builds the binding directly
   * must pass views from the same inflated hierarchy.
   */
  public ActivityCreateRadioAlbumBinding(@NonNull RootLinearLayout rootView,
      @NonNull EditText inputFirst, @NonNull EditText inputSecond,
      @NonNull SimpleDraweeView drawee, @NonNull ImageView imageView,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird) {
    this.rootView = rootView;
    this.inputFirst = inputFirst;
    this.inputSecond = inputSecond;
    this.drawee = drawee;
    this.imageView = imageView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityCreateRadioAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateRadioAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards makes inflate return the layout's own root
    // rather than the parent; attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_create_radio_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateRadioAlbumBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on leaving the labeled block it still holds the first
    // ID that was not found; for example, a missing iv_cover leaves id equal to R.id.iv_cover.
    missingId: {
      id = R.id.input_first;
      EditText inputFirst = rootView.findViewById(id);
      if (inputFirst == null) {
        break missingId;
      }

      id = R.id.input_second;
      EditText inputSecond = rootView.findViewById(id);
      if (inputSecond == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView drawee = rootView.findViewById(id);
      if (drawee == null) {
        break missingId;
      }

      id = R.id.iv_cover_edit;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_first;
      TextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.text_second;
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.text_third;
      TextView textThird = rootView.findViewById(id);
      if (textThird == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RootLinearLayout.
      return new ActivityCreateRadioAlbumBinding((RootLinearLayout) rootView, inputFirst,
          inputSecond, drawee, imageView, textFirst, textSecond, textThird);
    }
    // getResourceName gives the ID's full resource name, which the exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
