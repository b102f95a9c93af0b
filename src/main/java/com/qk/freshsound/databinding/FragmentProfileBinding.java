/*
 * Binds the profile fragment layout, a ScrollView root, to seventeen child views whose names group
 * them into note, album, rank, fans-club, medal, achievement and dfans parts. inflate creates the
 * tree and hands it to bind, which resolves each child in declaration order and throws on the
 * first missing ID, so a returned holder has every field set. A ScrollView accepts only one direct
 * child, so all of these views sit below a single container rather than directly under rootView.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final LinearLayout albumLayout;

  /**
   * A GridView with no adapter shows nothing. It stays empty until the caller sets one here and on
   * achievementGrid.
   */
  @NonNull
  public final GridView albumGrid;

  @NonNull
  public final LinearLayout rankLayout;

  /**
   * The three rank heads are separate fields rather than a collection, so code that fills them has
   * to address rankHead1 to rankHead3 one by one.
   */
  @NonNull
  public final SimpleDraweeView rankHead1;

  @NonNull
  public final SimpleDraweeView rankHead2;

  @NonNull
  public final SimpleDraweeView rankHead3;

  @NonNull
  public final LinearLayout fansClubLayout;

  @NonNull
  public final TextView fansClubNumText;

  @NonNull
  public final TextView fansClubUnitText;

  @NonNull
  public final LinearLayout medalLayout;

  @NonNull
  public final TextView achievementCountText;

  @NonNull
  public final GridView achievementGrid;

  @NonNull
  public final LinearLayout dfansLayout;

  @NonNull
  public final TextView dfansNameText;

  /**
   * Although named as a button, this is declared and looked up as a TextView. The layout element
   * must be a TextView or a subclass such as Button.
   */
  @NonNull
  public final TextView becomeDfansButton;

  @NonNull
  public final TextView renewText;

  /**
   * The constructor is private, so a holder exists only after bind's seventeen checks pass.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull TextView noteText, @NonNull LinearLayout albumLayout, @NonNull GridView albumGrid, @NonNull LinearLayout rankLayout, @NonNull SimpleDraweeView rankHead1, @NonNull SimpleDraweeView rankHead2, @NonNull SimpleDraweeView rankHead3, @NonNull LinearLayout fansClubLayout, @NonNull TextView fansClubNumText, @NonNull TextView fansClubUnitText, @NonNull LinearLayout medalLayout, @NonNull TextView achievementCountText, @NonNull GridView achievementGrid, @NonNull LinearLayout dfansLayout, @NonNull TextView dfansNameText, @NonNull TextView becomeDfansButton, @NonNull TextView renewText) {
    this.rootView = rootView;
    this.noteText = noteText;
    this.albumLayout = albumLayout;
    this.albumGrid = albumGrid;
    this.rankLayout = rankLayout;
    this.rankHead1 = rankHead1;
    this.rankHead2 = rankHead2;
    this.rankHead3 = rankHead3;
    this.fansClubLayout = fansClubLayout;
    this.fansClubNumText = fansClubNumText;
    this.fansClubUnitText = fansClubUnitText;
    this.medalLayout = medalLayout;
    this.achievementCountText = achievementCountText;
    this.achievementGrid = achievementGrid;
    this.dfansLayout = dfansLayout;
    this.dfansNameText = dfansNameText;
    this.becomeDfansButton = becomeDfansButton;
    this.renewText = renewText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the ScrollView root to bind. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order from note_text to renew_text. With several IDs missing, the one
      // earliest in this order is reported.
      id = R.id.note_text;
      TextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.album_layout;
      LinearLayout albumLayout = rootView.findViewById(id);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.album_grid;
      GridView albumGrid = rootView.findViewById(id);
      if (albumGrid == null) {
        break missingId;
      }

      id = R.id.rank_layout;
      LinearLayout rankLayout = rootView.findViewById(id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.rank_head1;
      // Assigning to a SimpleDraweeView local casts implicitly, so if rank_head1 to rank_head3
      // resolve to another view type, ClassCastException is thrown here before the null check.
      SimpleDraweeView rankHead1 = rootView.findViewById(id);
      if (rankHead1 == null) {
        break missingId;
      }

      id = R.id.rank_head2;
      SimpleDraweeView rankHead2 = rootView.findViewById(id);
      if (rankHead2 == null) {
        break missingId;
      }

      id = R.id.rank_head3;
      SimpleDraweeView rankHead3 = rootView.findViewById(id);
      if (rankHead3 == null) {
        break missingId;
      }

      id = R.id.fans_club_layout;
      LinearLayout fansClubLayout = rootView.findViewById(id);
      if (fansClubLayout == null) {
        break missingId;
      }

      id = R.id.fans_club_num_text;
      // fans_club_num_text and fans_club_unit_text are separate views, so the number and its unit
      // can be set independently.
      TextView fansClubNumText = rootView.findViewById(id);
      if (fansClubNumText == null) {
        break missingId;
      }

      id = R.id.fans_club_unit_text;
      TextView fansClubUnitText = rootView.findViewById(id);
      if (fansClubUnitText == null) {
        break missingId;
      }

      id = R.id.medal_layout;
      LinearLayout medalLayout = rootView.findViewById(id);
      if (medalLayout == null) {
        break missingId;
      }

      id = R.id.achievement_count_text;
      TextView achievementCountText = rootView.findViewById(id);
      if (achievementCountText == null) {
        break missingId;
      }

      id = R.id.achievement_grid;
      GridView achievementGrid = rootView.findViewById(id);
      if (achievementGrid == null) {
        break missingId;
      }

      id = R.id.dfans_layout;
      LinearLayout dfansLayout = rootView.findViewById(id);
      if (dfansLayout == null) {
        break missingId;
      }

      id = R.id.dfans_name_text;
      TextView dfansNameText = rootView.findViewById(id);
      if (dfansNameText == null) {
        break missingId;
      }

      id = R.id.become_dfans_button;
      TextView becomeDfansButton = rootView.findViewById(id);
      if (becomeDfansButton == null) {
        break missingId;
      }

      id = R.id.renew_text;
      TextView renewText = rootView.findViewById(id);
      if (renewText == null) {
        break missingId;
      }

      // The cast requires fragment_profile's top element to be a ScrollView; any other root throws
      // ClassCastException.
      return new FragmentProfileBinding((ScrollView) rootView, noteText, albumLayout, albumGrid, rankLayout, rankHead1, rankHead2, rankHead3, fansClubLayout, fansClubNumText, fansClubUnitText, medalLayout, achievementCountText, achievementGrid, dfansLayout, dfansNameText, becomeDfansButton, renewText);
    }
    // Reached only by a break. If renew_text alone is missing, the message reads "Missing required
    // view with ID: " followed by its name in package:id/renew_text form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
