/*
 * Binds the activity_profile layout, whose root is a RootRelativeLayout holding an app bar,
 * images, SVGA effect views, icons, text views, a menu and a view pager. inflate builds the tree
 * and passes its root to bind; bind looks up thirty child ids in one fixed order and passes them
 * with the root to the constructor, or throws naming the first id it could not find. Callers then
 * reach each view through the public fields or getRoot.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.qk.freshsound.R;
import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.lib.common.view.MyViewPager;
import com.qk.lib.common.view.OtherFrontTextView;
import com.qk.lib.common.view.RootRelativeLayout;
import com.qk.lib.common.view.SVGAFrescoView;

/**
 * Every field is final and assigned once in the constructor, so a binding always refers to the
 * tree it was built from; reaching a new view takes a lookup in bind, a constructor parameter and
 * a field, added in step.
 */
public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  public final RootRelativeLayout rootLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final View plainView;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final SVGAFrescoView svgaEffectFirst;

  @NonNull
  public final SVGAFrescoView svgaEffectSecond;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final LinearLayout containerFirst;

  @NonNull
  public final LinearLayout containerSecond;

  @NonNull
  public final LinearLayout containerThird;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final OtherFrontTextView firstFrontText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final OtherFrontTextView secondFrontText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final LinearLayout containerFourth;

  @NonNull
  public final HorizontalMenuView menuView;

  @NonNull
  public final View plainViewSecond;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final LinearLayout containerFifth;

  @NonNull
  public final MyViewPager viewPager;

  /**
   * Arguments are matched by position, not by name, so reordering parameters here or arguments in
   * bind's call can silently swap two views of the same type, such as the many TextView or
   * LinearLayout ones.
   */
  public ActivityProfileBinding(@NonNull RootRelativeLayout rootLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull SimpleDraweeView avatarImage,
      @NonNull View plainView, @NonNull SimpleDraweeView backgroundImage,
      @NonNull SVGAFrescoView svgaEffectFirst, @NonNull SVGAFrescoView svgaEffectSecond,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond, @NonNull ImageView iconThird,
      @NonNull ImageView iconFourth, @NonNull LinearLayout containerFirst,
      @NonNull LinearLayout containerSecond, @NonNull LinearLayout containerThird,
      @NonNull Toolbar toolbar, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView innerTextFirst, @NonNull OtherFrontTextView firstFrontText,
      @NonNull TextView thirdText, @NonNull TextView innerTextSecond,
      @NonNull OtherFrontTextView secondFrontText, @NonNull TextView fourthText,
      @NonNull TextView fifthText, @NonNull TextView sixthText,
      @NonNull LinearLayout containerFourth, @NonNull HorizontalMenuView menuView,
      @NonNull View plainViewSecond, @NonNull RelativeLayout relativeContainer,
      @NonNull LinearLayout containerFifth, @NonNull MyViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.avatarImage = avatarImage;
    this.plainView = plainView;
    this.backgroundImage = backgroundImage;
    this.svgaEffectFirst = svgaEffectFirst;
    this.svgaEffectSecond = svgaEffectSecond;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.containerFirst = containerFirst;
    this.containerSecond = containerSecond;
    this.containerThird = containerThird;
    this.toolbar = toolbar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.firstFrontText = firstFrontText;
    this.thirdText = thirdText;
    this.secondFrontText = secondFrontText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.containerFourth = containerFourth;
    this.menuView = menuView;
    this.plainViewSecond = plainViewSecond;
    this.relativeContainer = relativeContainer;
    this.containerFifth = containerFifth;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RootRelativeLayout getRoot() {
    // Returns the object bind received as rootView, the top of the inflated tree, rather than any
    // child found by id.
    return rootLayout;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout
    // attributes are not applied until it is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed over with attach false so it can still supply layout params, and
    // attaching happens by hand below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so a missing view can be reported by name.
    int id;
    // Each lookup first stores its id, then breaks out of this labeled block if the view is
    // absent, skipping the return so the throw below sees the failing id. Lookups run top to
    // bottom and stop at the first miss: if appBarLayout through toolbar are found but
    // profileFirstText is not, the message names profileFirstText and nothing after it is checked.
    missingId: {
      id = R.id.appBarLayout;
      // findViewById is generic, so this assignment inserts a cast; an element with this id but
      // another class throws ClassCastException instead of taking the missing-view path.
      AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      SimpleDraweeView avatarImage = rootView.findViewById(R.id.avatarImage);
      if (avatarImage == null) {
        break missingId;
      }

      // Typed as plain View, so any element with this id passes; only its presence is checked.
      id = R.id.plainView;
      View plainView = rootView.findViewById(R.id.plainView);
      if (plainView == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      SimpleDraweeView backgroundImage = rootView.findViewById(R.id.backgroundImage);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.svgaEffectFirst;
      SVGAFrescoView svgaEffectFirst = rootView.findViewById(R.id.svgaEffectFirst);
      if (svgaEffectFirst == null) {
        break missingId;
      }

      id = R.id.svgaEffectSecond;
      SVGAFrescoView svgaEffectSecond = rootView.findViewById(R.id.svgaEffectSecond);
      if (svgaEffectSecond == null) {
        break missingId;
      }

      id = R.id.iconFirst;
      ImageView iconFirst = rootView.findViewById(R.id.iconFirst);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.iconSecond;
      ImageView iconSecond = rootView.findViewById(R.id.iconSecond);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.iconThird;
      ImageView iconThird = rootView.findViewById(R.id.iconThird);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.iconFourth;
      ImageView iconFourth = rootView.findViewById(R.id.iconFourth);
      if (iconFourth == null) {
        break missingId;
      }

      id = R.id.containerFirst;
      LinearLayout containerFirst = rootView.findViewById(R.id.containerFirst);
      if (containerFirst == null) {
        break missingId;
      }

      id = R.id.containerSecond;
      LinearLayout containerSecond = rootView.findViewById(R.id.containerSecond);
      if (containerSecond == null) {
        break missingId;
      }

      id = R.id.containerThird;
      LinearLayout containerThird = rootView.findViewById(R.id.containerThird);
      if (containerThird == null) {
        break missingId;
      }

      // Toolbar here is the androidx.appcompat class, so the layout element with this id must be
      // that class or a subclass for the implicit cast to pass.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The field firstText is filled from the id profileFirstText, not firstText; the same prefix
      // applies to secondText, both front texts, the menu view and the view pager, so layout edits
      // must keep these ids.
      id = R.id.profileFirstText;
      TextView firstText = rootView.findViewById(R.id.profileFirstText);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.profileSecondText;
      TextView secondText = rootView.findViewById(R.id.profileSecondText);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.innerTextFirst;
      TextView innerTextFirst = rootView.findViewById(R.id.innerTextFirst);
      if (innerTextFirst == null) {
        break missingId;
      }

      id = R.id.profileFirstFrontText;
      OtherFrontTextView firstFrontText = rootView.findViewById(R.id.profileFirstFrontText);
      if (firstFrontText == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = rootView.findViewById(R.id.thirdText);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.innerTextSecond;
      TextView innerTextSecond = rootView.findViewById(R.id.innerTextSecond);
      if (innerTextSecond == null) {
        break missingId;
      }

      id = R.id.profileSecondFrontText;
      OtherFrontTextView secondFrontText = rootView.findViewById(R.id.profileSecondFrontText);
      if (secondFrontText == null) {
        break missingId;
      }

      id = R.id.fourthText;
      TextView fourthText = rootView.findViewById(R.id.fourthText);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.fifthText;
      TextView fifthText = rootView.findViewById(R.id.fifthText);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.sixthText;
      TextView sixthText = rootView.findViewById(R.id.sixthText);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.containerFourth;
      LinearLayout containerFourth = rootView.findViewById(R.id.containerFourth);
      if (containerFourth == null) {
        break missingId;
      }

      id = R.id.profileMenuView;
      HorizontalMenuView menuView = rootView.findViewById(R.id.profileMenuView);
      if (menuView == null) {
        break missingId;
      }

      // Like plainView, this is typed as View, so the lookup only tests that some element carries
      // this id.
      id = R.id.plainViewSecond;
      View plainViewSecond = rootView.findViewById(R.id.plainViewSecond);
      if (plainViewSecond == null) {
        break missingId;
      }

      id = R.id.relativeContainer;
      RelativeLayout relativeContainer = rootView.findViewById(R.id.relativeContainer);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.containerFifth;
      LinearLayout containerFifth = rootView.findViewById(R.id.containerFifth);
      if (containerFifth == null) {
        break missingId;
      }

      // The last lookup; reaching it means all twenty-nine earlier views were found, so a miss
      // here reports profileViewPager even though the rest of the screen is complete.
      id = R.id.profileViewPager;
      MyViewPager viewPager = rootView.findViewById(R.id.profileViewPager);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RootRelativeLayout; any other root type
      // throws ClassCastException here after all thirty lookups have passed.
      return new ActivityProfileBinding((RootRelativeLayout) rootView, appBarLayout, avatarImage,
          plainView, backgroundImage, svgaEffectFirst, svgaEffectSecond, iconFirst, iconSecond,
          iconThird, iconFourth, containerFirst, containerSecond, containerThird, toolbar,
          firstText, secondText, innerTextFirst, firstFrontText, thirdText, innerTextSecond,
          secondFrontText, fourthText, fifthText, sixthText, containerFourth, menuView,
          plainViewSecond, relativeContainer, containerFifth, viewPager);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the view
    // by name; this point is reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
