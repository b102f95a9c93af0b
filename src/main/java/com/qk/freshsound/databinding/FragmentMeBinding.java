/*
 * Binds the me-tab fragment layout, a RelativeLayout holding a debug LinearLayout, eight buttons,
 * a check box and a ViewStub for the body. inflate builds the tree; bind looks up all eleven
 * children in declaration order and throws naming the first missing one, so every field of a
 * returned holder is set. findViewById ignores visibility, so debug controls that are hidden on
 * screen must still be present in the layout, or bind fails.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qk.freshsound.R;

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout debugLayout;

  @NonNull
  public final Button btnEnvSwitchOn;

  @NonNull
  public final Button btnEnvSwitchOff;

  @NonNull
  public final Button btnInstall;

  @NonNull
  public final Button btnTrackHint;

  @NonNull
  public final Button btnTools;

  @NonNull
  public final Button btnMoreTools;

  @NonNull
  public final Button btnMock;

  @NonNull
  public final Button btnPush;

  @NonNull
  public final CheckBox cbScreenSecurity;

  /**
   * ViewStub.inflate replaces the stub in its parent and returns the inflated view. This field
   * keeps pointing at the detached stub afterwards, and calling inflate on it a second time throws
   * IllegalStateException.
   */
  @NonNull
  public final ViewStub stubBody;

  /**
   * The constructor is private, so every holder passes through the eleven presence checks in bind.
   */
  private FragmentMeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout debugLayout, @NonNull Button btnEnvSwitchOn, @NonNull Button btnEnvSwitchOff, @NonNull Button btnInstall, @NonNull Button btnTrackHint, @NonNull Button btnTools, @NonNull Button btnMoreTools, @NonNull Button btnMock, @NonNull Button btnPush, @NonNull CheckBox cbScreenSecurity, @NonNull ViewStub stubBody) {
    this.rootView = rootView;
    this.debugLayout = debugLayout;
    this.btnEnvSwitchOn = btnEnvSwitchOn;
    this.btnEnvSwitchOff = btnEnvSwitchOff;
    this.btnInstall = btnInstall;
    this.btnTrackHint = btnTrackHint;
    this.btnTools = btnTools;
    this.btnMoreTools = btnMoreTools;
    this.btnMock = btnMock;
    this.btnPush = btnPush;
    this.cbScreenSecurity = cbScreenSecurity;
    this.stubBody = stubBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but left unattached, so bind receives
    // the RelativeLayout itself. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The debug container is resolved first, so a layout without it is reported as debug_layout
      // even when later IDs are also missing.
      id = R.id.debug_layout;
      LinearLayout debugLayout = rootView.findViewById(id);
      if (debugLayout == null) {
        break missingId;
      }

      id = R.id.btn_env_switch_on;
      // Each typed local casts the generic findViewById result. If btn_env_switch_on resolves to a
      // view that is not a Button, ClassCastException is thrown here instead of reaching the null
      // check.
      Button btnEnvSwitchOn = rootView.findViewById(id);
      if (btnEnvSwitchOn == null) {
        break missingId;
      }

      id = R.id.btn_env_switch_off;
      Button btnEnvSwitchOff = rootView.findViewById(id);
      if (btnEnvSwitchOff == null) {
        break missingId;
      }

      id = R.id.btn_install;
      Button btnInstall = rootView.findViewById(id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.btn_track_hint;
      Button btnTrackHint = rootView.findViewById(id);
      if (btnTrackHint == null) {
        break missingId;
      }

      id = R.id.btn_tools;
      Button btnTools = rootView.findViewById(id);
      if (btnTools == null) {
        break missingId;
      }

      id = R.id.btn_more_tools;
      Button btnMoreTools = rootView.findViewById(id);
      if (btnMoreTools == null) {
        break missingId;
      }

      id = R.id.btn_mock;
      Button btnMock = rootView.findViewById(id);
      if (btnMock == null) {
        break missingId;
      }

      id = R.id.btn_push;
      Button btnPush = rootView.findViewById(id);
      if (btnPush == null) {
        break missingId;
      }

      id = R.id.cb_screen_security;
      // The screen-security control must be a CheckBox or a subclass; any other view type under
      // this ID fails the implicit cast.
      CheckBox cbScreenSecurity = rootView.findViewById(id);
      if (cbScreenSecurity == null) {
        break missingId;
      }

      id = R.id.stub_body;
      ViewStub stubBody = rootView.findViewById(id);
      if (stubBody == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout as the top element of fragment_me.
      return new FragmentMeBinding((RelativeLayout) rootView, debugLayout, btnEnvSwitchOn, btnEnvSwitchOff, btnInstall, btnTrackHint, btnTools, btnMoreTools, btnMock, btnPush, cbScreenSecurity, stubBody);
    }
    // Reached only by a break. The message carries the resource name of the first missing ID in
    // lookup order, for example btn_push when every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
