/*
 * Binds the activity_fans_club_joined layout, resolving an ImageView, a RecyclerView, a TextView
 * and a LinearLayout under a RootLinearLayout root. inflate produces the tree and passes it to
 * bind; if any lookup returns null, bind throws with that view's resource name, otherwise the
 * constructor fills the final fields.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityFansClubJoinedBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout container;

  /**
   * Arguments follow bind's lookup order: back, list, title, container.
   */
  public ActivityFansClubJoinedBinding(@NonNull RootLinearLayout rootView, @NonNull ImageView back,
      @NonNull RecyclerView list, @NonNull TextView title, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.list = list;
    this.title = title;
    this.container = container;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFansClubJoinedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFansClubJoinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below, so the returned binding's root is always the layout root.
    View root = inflater.inflate(R.layout.activity_fans_club_joined, parent, false);
    // If attachToParent is true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFansClubJoinedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ImageView under iv_empty must exist; a missing one ends binding before the list is
      // checked.
      id = R.id.iv_empty;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title_0777;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.container_0a6a;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The root must be a RootLinearLayout or the cast throws ClassCastException.
      return new ActivityFansClubJoinedBinding((RootLinearLayout) rootView, back, list, title,
          container);
    }
    // The failing ID's resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
