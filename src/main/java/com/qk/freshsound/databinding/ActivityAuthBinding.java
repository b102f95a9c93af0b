/*
 * Turns the activity_auth layout into one object whose final fields hold its views, already typed,
 * so callers need no lookups of their own. The inflate overloads build the view tree from that
 * layout and pass its root to bind. bind finds eighteen child views by id in a fixed order and
 * hands them, with the root, to the constructor; getRoot returns that root. The first id that
 * cannot be found ends the lookups with a NullPointerException naming it, so a binding built
 * through bind has every field set.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final EditText accountInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final TextView actionText;

  /**
   * Kept as plain View because bind does no cast for either divider, so any view class under that
   * id is accepted.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView clearIcon;

  /**
   * Arguments are taken by position and several share a type (five TextViews, four LinearLayouts,
   * three EditTexts, three ImageViews), so two of them passed in swapped order still compile. The
   * constructor checks nothing; bind is the path that ensures each argument is non-null.
   */
  public ActivityAuthBinding(@NonNull RootLinearLayout rootView, @NonNull TextView labelText,
      @NonNull CheckBox agreementCheckBox,
      @NonNull EditText accountInput, @NonNull EditText passwordInput, @NonNull EditText codeInput,
      @NonNull LinearLayout accountLayout, @NonNull LinearLayout passwordLayout,
      @NonNull LinearLayout codeLayout, @NonNull LinearLayout submitLayout,
      @NonNull TextView tipText, @NonNull TextView titleText, @NonNull TextView sendCodeText,
      @NonNull TextView actionText, @NonNull View dividerTop, @NonNull View dividerBottom,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull ImageView clearIcon) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.agreementCheckBox = agreementCheckBox;
    this.accountInput = accountInput;
    this.passwordInput = passwordInput;
    this.codeInput = codeInput;
    this.accountLayout = accountLayout;
    this.passwordLayout = passwordLayout;
    this.codeLayout = codeLayout;
    this.submitLayout = submitLayout;
    this.tipText = tipText;
    this.titleText = titleText;
    this.sendCodeText = sendCodeText;
    this.actionText = actionText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.clearIcon = clearIcon;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent: the root gets no parent layout params and is
   * left unattached.
   */
  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build fitting layout params. Attaching is left
   * to the addView below and happens only when attachToParent is true, so parent must be non-null
   * in that case.
   */
  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a RootLinearLayout, not just one made by inflate;
   * findViewById searches the whole subtree, so the views may sit at any depth.
   */
  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed check breaks out of this labeled block past the return, so control falls to the
    // throw with id still set to the id just missed. For example, if labelText is found but
    // agreementCheckBox is not, id is R.id.agreementCheckBox, the message names that resource, and
    // the sixteen views after it are never looked up.
    missingId: {
      id = R.id.labelText;
      // If a view with this id exists but is of another class, the cast throws ClassCastException
      // rather than the NullPointerException below; the same holds for every cast lookup here.
      TextView labelText = (TextView) rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.agreementCheckBox;
      CheckBox agreementCheckBox = (CheckBox) rootView.findViewById(id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.accountInput;
      EditText accountInput = (EditText) rootView.findViewById(id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      EditText passwordInput = (EditText) rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.codeInput;
      EditText codeInput = (EditText) rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.accountLayout;
      LinearLayout accountLayout = (LinearLayout) rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      LinearLayout passwordLayout = (LinearLayout) rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      LinearLayout codeLayout = (LinearLayout) rootView.findViewById(id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.submitLayout;
      LinearLayout submitLayout = (LinearLayout) rootView.findViewById(id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = (TextView) rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.sendCodeText;
      TextView sendCodeText = (TextView) rootView.findViewById(id);
      if (sendCodeText == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = (TextView) rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.dividerBottom;
      View dividerBottom = rootView.findViewById(id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = (ImageView) rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = (ImageView) rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.clearIcon;
      ImageView clearIcon = (ImageView) rootView.findViewById(id);
      if (clearIcon == null) {
        break missingId;
      }

      // Reached only once all eighteen lookups returned non-null; the root's own cast happens
      // here, after the children were checked.
      return new ActivityAuthBinding((RootLinearLayout) rootView, labelText, agreementCheckBox,
          accountInput, passwordInput, codeInput, accountLayout, passwordLayout, codeLayout,
          submitLayout, tipText, titleText, sendCodeText, actionText, dividerTop, dividerBottom,
          leftIcon, rightIcon, clearIcon);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
