/*
 * Binds the live_fragment_user_manage layout, exposing a RecyclerView and a TextView under a
 * RelativeLayout root. inflate creates the tree and optionally adds it to a parent, then bind
 * resolves both children. A missing id turns into a NullPointerException whose message carries
 * that id's resource name.
 */
package com.qk.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qk.live.R;

public final class LiveFragmentUserManageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rcvUserManage;

  @NonNull
  public final TextView tvListNo;

  public LiveFragmentUserManageBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rcvUserManage, @NonNull TextView tvListNo) {
    this.rootView = rootView;
    this.rcvUserManage = rcvUserManage;
    this.tvListNo = tvListNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFragmentUserManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFragmentUserManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false here keeps the return value the inflated root, which bind
    // needs. Attachment is handled by the following lines.
    View root = inflater.inflate(R.layout.live_fragment_user_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFragmentUserManageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported.
    int id;
    // rcv_user_manage is checked first, so if both views are missing the error names only
    // rcv_user_manage.
    missingId: {
      id = R.id.rcv_user_manage;
      RecyclerView rcvUserManage = rootView.findViewById(id);
      if (rcvUserManage == null) {
        break missingId;
      }

      id = R.id.tv_list_no;
      TextView tvListNo = rootView.findViewById(id);
      if (tvListNo == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout, or this cast throws. The three views end up in the
      // final fields and are not looked up again.
      return new LiveFragmentUserManageBinding((RelativeLayout) rootView, rcvUserManage, tvListNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
