/*
 * Binds the mailbox code check layout, a LinearLayout root with a tip text, a VerificationCodeView
 * for entering the code and a send-code text. inflate hands the inflated root to bind. bind looks
 * up the three views in order and throws, naming the missing id, when one is absent.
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

public final class ActivityVerifyMailboxCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final VerificationCodeView codeInputView;

  @NonNull
  public final TextView sendCodeView;

  private ActivityVerifyMailboxCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tipView, @NonNull VerificationCodeView codeInputView, @NonNull TextView sendCodeView) {
    this.rootView = rootView;
    this.tipView = tipView;
    this.codeInputView = codeInputView;
    this.sendCodeView = sendCodeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyMailboxCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyMailboxCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not the parent, reaches bind; it is added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_verify_mailbox_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyMailboxCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is recorded before each lookup; if code_input_view is missing, the break leaves id
      // equal to R.id.code_input_view.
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

      // All three views are non-null here; the cast requires the root to be a LinearLayout.
      return new ActivityVerifyMailboxCodeBinding((LinearLayout) rootView, tipView, codeInputView, sendCodeView);
    }
    // Builds the message from the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
