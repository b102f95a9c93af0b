/*
 * Binds the account and security layout. bind checks that four required views exist and wraps
 * them. The inflate overloads inflate the layout and then call bind. Only the root and the view
 * found under btn_send1 are kept as fields.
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
import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityAccountAndSecurityBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final TextView firstText;

  /**
   * btnSend, llAuthenticationCode and llPassword are accepted but not stored; bind still requires
   * all three to exist.
   */
  public ActivityAccountAndSecurityBinding(@NonNull RootLinearLayout rootView,
      @NonNull TextView btnSend, @NonNull TextView firstText,
      @NonNull LinearLayout llAuthenticationCode, @NonNull LinearLayout llPassword) {
    this.rootView = rootView;
    this.firstText = firstText;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountAndSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountAndSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; the view is added
    // by hand afterwards. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_account_and_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountAndSecurityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to that view's ID, which the code
    // after the block turns into a resource name for the exception.
    missingId: {
      id = R.id.btn_send;
      TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_send1;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.ll_authentication_code;
      LinearLayout llAuthenticationCode = rootView.findViewById(id);
      if (llAuthenticationCode == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = rootView.findViewById(id);
      if (llPassword == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RootLinearLayout.
      return new ActivityAccountAndSecurityBinding((RootLinearLayout) rootView, btnSend, firstText,
          llAuthenticationCode, llPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
