/*
 * Wraps a RelativeLayout that holds a fans-club level icon and label, giving typed access to its
 * children once bind() has found them by id. bind() fails fast: it throws a NullPointerException
 * naming the first id it cannot find, so a layout missing either child is reported when binding
 * happens, not on later use.
 */
package com.qk.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.live.R;

public final class LiveViewLevelFansClubBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind() passes the root in under both names.
   */
  @NonNull
  public final RelativeLayout v_level_fans_club;
  @NonNull
  public final ImageView ivLevelFansClub;

  public LiveViewLevelFansClubBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLevelFansClub, @NonNull TextView tvLevelFansClub,
      @NonNull RelativeLayout vLevelFansClub) {
    this.ivLevelFansClub = ivLevelFansClub;
    this.rootView = rootView;
    this.v_level_fans_club = vLevelFansClub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveViewLevelFansClubBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the id of the missing
    // view, so the code after the block can name it.
    missingId: {
      id = R.id.iv_level_fans_club;
      ImageView ivLevelFansClub = rootView.findViewById(id);
      if (ivLevelFansClub == null) {
        break missingId;
      }

      id = R.id.tv_level_fans_club;
      TextView tvLevelFansClub = rootView.findViewById(id);
      if (tvLevelFansClub == null) {
        break missingId;
      }

      // The root itself serves as the container, so the view passed to bind() must be a
      // RelativeLayout or the cast throws.
      RelativeLayout vLevelFansClub = (RelativeLayout) rootView;

      return new LiveViewLevelFansClubBinding((RelativeLayout) rootView, ivLevelFansClub,
          tvLevelFansClub, vLevelFansClub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
