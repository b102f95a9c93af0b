/*
 * Binds the phone code check layout, a LinearLayout root with a tip text, a VerificationCodeView,
 * a send-code text, a mailbox text and a back text. It shares its first three ids with the mailbox
 * code binding and adds the other two. bind looks up all five in order and builds the binding only
 * when every one is found. Otherwise it throws with the first missing id's name.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qk.freshsound.R;
import com.qk.freshsound.view.VerificationCodeView;

public final class ActivityVerifyPhoneCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final VerificationCodeView codeInputView;

  @NonNull
  public final TextView sendCodeView;

  @NonNull
  public final TextView mailboxView;

  @NonNull
  public final TextView backView;

  private ActivityVerifyPhoneCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tipView, @NonNull VerificationCodeView codeInputView, @NonNull TextView sendCodeView, @NonNull TextView mailboxView, @NonNull TextView backView) {
    this.rootView = rootView;
    this.tipView = tipView;
    this.codeInputView = codeInputView;
    this.sendCodeView = sendCodeView;
    this.mailboxView = mailboxView;
    this.backView = backView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyPhoneCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout root for bind; when attachToParent is true the
    // root is added to parent by hand afterwards.
    View root = inflater.inflate(R.layout.activity_verify_phone_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyPhoneCodeBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id still set to that view; with tip_view found but
    // mailbox_view absent, the exception names mailbox_view.
    missingId: {
      id = R.id.tip_view;
      TextView tipView = rootView.findViewById(id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.code_input_view;
      VerificationCodeView codeInputView = rootView.findViewById(id);
      if (codeInputView == null) {
        break missingId;
      }

      id = R.id.send_code_view;
      TextView sendCodeView = rootView.findViewById(id);
      if (sendCodeView == null) {
        break missingId;
      }

      id = R.id.mailbox_view;
      TextView mailboxView = rootView.findViewById(id);
      if (mailboxView == null) {
        break missingId;
      }

      id = R.id.back_view;
      TextView backView = rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout as the layout root.
      return new ActivityVerifyPhoneCodeBinding((LinearLayout) rootView, tipView, codeInputView, sendCodeView, mailboxView, backView);
    }
    // getResourceName turns the int id into its package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
