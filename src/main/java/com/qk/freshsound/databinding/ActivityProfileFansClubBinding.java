package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.lib.common.view.RootRelativeLayout;

/**
 * View binding for the layout activity_profile_fans_club. Instances come from bind, which fails
 * unless every view it looks up is present, so the non-null fields hold for any bound instance.
 */
public final class ActivityProfileFansClubBinding implements ViewBinding {
  @NonNull
  public final RootRelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final RecyclerView benefitView;

  @NonNull
  public final RecyclerView designView;

  @NonNull
  public final RecyclerView functionView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView joinView;

  @NonNull
  public final TextView usdView;

  @NonNull
  public final TextView purchaseView;

  @NonNull
  public final TextView createPromptView;

  @NonNull
  public final TextView subscriptionPromptView;

  @NonNull
  public final TextView featuredSubscriptionPromptView;

  @NonNull
  public final TextView registerAgreementView;

  @NonNull
  public final TextView registerView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final LinearLayout benefitLayout;

  @NonNull
  public final LinearLayout designLayout;

  @NonNull
  public final LinearLayout functionLayout;

  @NonNull
  public final RelativeLayout displayRuleLayout;

  @NonNull
  public final LinearLayout registerAgreementLayout;

  @NonNull
  public final LinearLayout registerLayout;

  @NonNull
  public final View functionLineView;

  @NonNull
  public final View registerAgreementLineView;

  /**
   * Assigns the views as given without checking them. The non-null guarantee of the fields comes
   * from bind, not from this constructor.
   */
  public ActivityProfileFansClubBinding(@NonNull RootRelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull ImageView backView,
      @NonNull ImageView backgroundView, @NonNull RecyclerView benefitView,
      @NonNull RecyclerView designView, @NonNull RecyclerView functionView,
      @NonNull ScrollView scrollView, @NonNull TextView titleView, @NonNull TextView joinView,
      @NonNull TextView goldView, @NonNull TextView usdView, @NonNull TextView purchaseView,
      @NonNull TextView createPromptView, @NonNull TextView fansClubPromptView,
      @NonNull TextView subscriptionPromptView,
      @NonNull TextView featuredSubscriptionPromptView, @NonNull TextView registerAgreementView,
      @NonNull TextView registerView, @NonNull TextView descriptionView,
      @NonNull RelativeLayout headerLayout, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout benefitLayout, @NonNull LinearLayout designLayout,
      @NonNull LinearLayout functionLayout, @NonNull LinearLayout bottomLayout,
      @NonNull RelativeLayout displayRuleLayout, @NonNull LinearLayout registerAgreementLayout,
      @NonNull LinearLayout registerLayout, @NonNull View functionLineView,
      @NonNull View registerAgreementLineView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.backView = backView;
    this.benefitView = benefitView;
    this.designView = designView;
    this.functionView = functionView;
    this.titleView = titleView;
    this.joinView = joinView;
    this.usdView = usdView;
    this.purchaseView = purchaseView;
    this.createPromptView = createPromptView;
    this.subscriptionPromptView = subscriptionPromptView;
    this.featuredSubscriptionPromptView = featuredSubscriptionPromptView;
    this.registerAgreementView = registerAgreementView;
    this.registerView = registerView;
    this.descriptionView = descriptionView;
    this.benefitLayout = benefitLayout;
    this.designLayout = designLayout;
    this.functionLayout = functionLayout;
    this.displayRuleLayout = displayRuleLayout;
    this.registerAgreementLayout = registerAgreementLayout;
    this.registerLayout = registerLayout;
    this.functionLineView = functionLineView;
    this.registerAgreementLineView = registerAgreementLineView;
  }

  /**
   * Returns the same root the binding was built with. It is typed RootRelativeLayout because bind
   * casts the root to that class.
   */
  @Override
  @NonNull
  public RootRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileFansClubBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, so the caller
    // sets layout params if it needs them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileFansClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the parent only supplies layout params and any
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_profile_fans_club, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileFansClubBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id must be assigned before each lookup, not after it, or a break would report the previous
    // view's id.
    missingId: {
      id = 2131296789;
      // Each lookup is cast to its field type. A view with this id but of another class fails with
      // ClassCastException rather than the missing-view error.
      SimpleDraweeView avatarView = (SimpleDraweeView) rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131296922;
      ImageView backView = (ImageView) rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      id = 2131296948;
      ImageView backgroundView = (ImageView) rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = 2131297614;
      RecyclerView benefitView = (RecyclerView) rootView.findViewById(id);
      if (benefitView == null) {
        break missingId;
      }

      id = 2131297615;
      RecyclerView designView = (RecyclerView) rootView.findViewById(id);
      if (designView == null) {
        break missingId;
      }

      id = 2131297616;
      RecyclerView functionView = (RecyclerView) rootView.findViewById(id);
      if (functionView == null) {
        break missingId;
      }

      id = 2131297734;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131298147;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131298148;
      TextView joinView = (TextView) rootView.findViewById(id);
      if (joinView == null) {
        break missingId;
      }

      id = 2131298177;
      TextView goldView = (TextView) rootView.findViewById(id);
      if (goldView == null) {
        break missingId;
      }

      id = 2131298178;
      TextView usdView = (TextView) rootView.findViewById(id);
      if (usdView == null) {
        break missingId;
      }

      id = 2131298181;
      TextView purchaseView = (TextView) rootView.findViewById(id);
      if (purchaseView == null) {
        break missingId;
      }

      id = 2131298184;
      TextView createPromptView = (TextView) rootView.findViewById(id);
      if (createPromptView == null) {
        break missingId;
      }

      id = 2131298271;
      TextView fansClubPromptView = (TextView) rootView.findViewById(id);
      if (fansClubPromptView == null) {
        break missingId;
      }

      id = 2131298345;
      TextView subscriptionPromptView = (TextView) rootView.findViewById(id);
      if (subscriptionPromptView == null) {
        break missingId;
      }

      id = 2131298592;
      TextView featuredSubscriptionPromptView = (TextView) rootView.findViewById(id);
      if (featuredSubscriptionPromptView == null) {
        break missingId;
      }

      id = 2131298601;
      TextView registerAgreementView = (TextView) rootView.findViewById(id);
      if (registerAgreementView == null) {
        break missingId;
      }

      id = 2131298602;
      TextView registerView = (TextView) rootView.findViewById(id);
      if (registerView == null) {
        break missingId;
      }

      id = 2131298603;
      TextView descriptionView = (TextView) rootView.findViewById(id);
      if (descriptionView == null) {
        break missingId;
      }

      id = 2131298800;
      RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131298801;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131298842;
      LinearLayout benefitLayout = (LinearLayout) rootView.findViewById(id);
      if (benefitLayout == null) {
        break missingId;
      }

      id = 2131298843;
      LinearLayout designLayout = (LinearLayout) rootView.findViewById(id);
      if (designLayout == null) {
        break missingId;
      }

      id = 2131298941;
      LinearLayout functionLayout = (LinearLayout) rootView.findViewById(id);
      if (functionLayout == null) {
        break missingId;
      }

      id = 2131298944;
      LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131299054;
      RelativeLayout displayRuleLayout = (RelativeLayout) rootView.findViewById(id);
      if (displayRuleLayout == null) {
        break missingId;
      }

      id = 2131299458;
      LinearLayout registerAgreementLayout = (LinearLayout) rootView.findViewById(id);
      if (registerAgreementLayout == null) {
        break missingId;
      }

      id = 2131299459;
      LinearLayout registerLayout = (LinearLayout) rootView.findViewById(id);
      if (registerLayout == null) {
        break missingId;
      }

      id = 2131299464;
      View functionLineView = rootView.findViewById(id);
      if (functionLineView == null) {
        break missingId;
      }

      id = 2131299465;
      View registerAgreementLineView = rootView.findViewById(id);
      if (registerAgreementLineView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root itself is cast to RootRelativeLayout,
      // so a layout whose top-level view is another class fails here.
      return new ActivityProfileFansClubBinding((RootRelativeLayout) rootView, avatarView, backView,
          backgroundView, benefitView, designView, functionView, scrollView, titleView, joinView,
          goldView, usdView, purchaseView, createPromptView, fansClubPromptView,
          subscriptionPromptView, featuredSubscriptionPromptView, registerAgreementView,
          registerView, descriptionView, headerLayout, contentLayout, benefitLayout, designLayout,
          functionLayout, bottomLayout, displayRuleLayout, registerAgreementLayout, registerLayout,
          functionLineView, registerAgreementLineView);
    }
    // getResourceName turns the numeric id into a "package:type/entry" name for the message. An id
    // not found in the resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
