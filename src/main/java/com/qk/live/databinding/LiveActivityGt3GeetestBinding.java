/*
 * Binds the views of the live_activity_gt3_geetest layout to typed fields. inflate creates the
 * layout, optionally attaches it to a parent, and hands the root to bind. bind looks up
 * btn_geetest and either builds the binding or throws an error that names the missing id. The root
 * must be a RootRelativeLayout, because bind casts it.
 */
package com.qk.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.geetest.sdk.views.GT3GeetestButton;
import com.qk.lib.common.view.RootRelativeLayout;
import com.qk.live.R;

public final class LiveActivityGt3GeetestBinding implements ViewBinding {
  @NonNull
  public final RootRelativeLayout rootView;

  @NonNull
  public final GT3GeetestButton btnGeetest;

  public LiveActivityGt3GeetestBinding(@NonNull RootRelativeLayout rootView,
      @NonNull GT3GeetestButton btnGeetest) {
    this.rootView = rootView;
    this.btnGeetest = btnGeetest;
  }

  @Override
  @NonNull
  public RootRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveActivityGt3GeetestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveActivityGt3GeetestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout params. Attaching
    // is done separately below. A null parent with attachToParent true throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.live_activity_gt3_geetest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveActivityGt3GeetestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_geetest;
      GT3GeetestButton btnGeetest = rootView.findViewById(id);
      if (btnGeetest == null) {
        break missingId;
      }

      return new LiveActivityGt3GeetestBinding((RootRelativeLayout) rootView, btnGeetest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
