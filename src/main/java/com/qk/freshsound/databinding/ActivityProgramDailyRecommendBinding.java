/*
 * Binds the activity_program_daily_recommend layout, whose root must be a RootRelativeLayout, to
 * typed references for its app bar, toolbar, cover image, labels, layouts and list. inflate
 * inflates without attaching, adds the root to the parent only on request, and then calls bind.
 * bind requires all twelve child ids to resolve, checks them in a fixed order, and throws naming
 * the first one missing.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.qk.freshsound.R;
import com.qk.lib.common.view.OtherFrontTextView;
import com.qk.lib.common.view.RootRelativeLayout;

public final class ActivityProgramDailyRecommendBinding implements ViewBinding {
  @NonNull
  public final RootRelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Set from the view with id iv_cover.
   */
  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final OtherFrontTextView titleText;

  @NonNull
  public final OtherFrontTextView tagText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView bookText;

  @NonNull
  public final OtherFrontTextView hintText;

  @NonNull
  public final LinearLayout customLayout;

  /**
   * Set from empty_layout_0cb3; listView comes from list_view_0d2b.
   */
  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RecyclerView listView;

  /**
   * Receives the RelativeLayout found at content_layout_0a49 together with the other views but
   * keeps no field for it. Callers must keep the argument order in step with bind.
   */
  public ActivityProgramDailyRecommendBinding(@NonNull RootRelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull SimpleDraweeView avatarImage,
      @NonNull Toolbar toolbar, @NonNull OtherFrontTextView titleText,
      @NonNull OtherFrontTextView tagText, @NonNull TextView dateText, @NonNull TextView bookText,
      @NonNull OtherFrontTextView hintText, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout customLayout, @NonNull RelativeLayout emptyLayout,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatarImage = avatarImage;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.tagText = tagText;
    this.dateText = dateText;
    this.bookText = bookText;
    this.hintText = hintText;
    this.customLayout = customLayout;
    this.emptyLayout = emptyLayout;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RootRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgramDailyRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgramDailyRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters while attaching
    // stays under the explicit check below.
    View root = inflater.inflate(R.layout.activity_program_daily_recommend, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached when bind runs, so a missing view leaves it in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityProgramDailyRecommendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if toolbar is absent, the first two lookups succeed, id is left holding
    // R.id.toolbar, and the break jumps to the throw with that id.
    missingId: {
      id = R.id.app_bar_layout;
      // AppBarLayout is the Material Components type, so the view at this id must be that class or
      // the cast throws ClassCastException.
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView avatarImage = (SimpleDraweeView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The view must be the androidx Toolbar, not android.widget.Toolbar, or this cast fails.
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_text_075d;
      // Title, tag and hint must be OtherFrontTextView instances, while the date and book labels
      // only need to be TextView.
      OtherFrontTextView titleText = (OtherFrontTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tag_text;
      OtherFrontTextView tagText = (OtherFrontTextView) rootView.findViewById(id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.date_text_0844;
      TextView dateText = (TextView) rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.book_text_095d;
      TextView bookText = (TextView) rootView.findViewById(id);
      if (bookText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      OtherFrontTextView hintText = (OtherFrontTextView) rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.content_layout_0a49;
      RelativeLayout contentLayout = (RelativeLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.custom_layout;
      LinearLayout customLayout = (LinearLayout) rootView.findViewById(id);
      if (customLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout_0cb3;
      RelativeLayout emptyLayout = (RelativeLayout) rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.list_view_0d2b;
      RecyclerView listView = (RecyclerView) rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // The cast requires a RootRelativeLayout root. Arguments follow the constructor's order,
      // which includes contentLayout between hintText and customLayout.
      return new ActivityProgramDailyRecommendBinding((RootRelativeLayout) rootView, appBarLayout,
          avatarImage, toolbar, titleText, tagText, dateText, bookText, hintText, contentLayout,
          customLayout, emptyLayout, listView);
    }
    // Only reached by a break. getResourceName gives the full resource name for the message and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks any required view fail at bind time with that view's
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
