/*
 * Binds a message item built from a LinearLayout root, a content TextView and two included
 * sub-layouts. bind finds each view by id and wraps the two included roots in their own bindings,
 * LiveViewMsgHeadBinding and LiveViewMsgUserBinding. Only bind is offered, so the view tree must
 * already exist when it is called.
 */
package com.qk.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.live.R;

public final class LiveItemMsgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final LiveViewMsgHeadBinding vMsgHead;

  @NonNull
  public final LiveViewMsgUserBinding vMsgUser;

  public LiveItemMsgBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull LiveViewMsgHeadBinding vMsgHead, @NonNull LiveViewMsgUserBinding vMsgUser) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.vMsgHead = vMsgHead;
    this.vMsgUser = vMsgUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Works on an existing view tree and never inflates. A missing id stops the search, and the
   * exception names that id.
   */
  @NonNull
  public static LiveItemMsgBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.v_msg_head;
      View vMsgHead = rootView.findViewById(id);
      if (vMsgHead == null) {
        break missingId;
      }
      // The head view is bound through its own binding class before the user view is searched. If
      // that nested bind throws, the exception propagates from here and v_msg_user is never looked
      // up.
      LiveViewMsgHeadBinding binding_vMsgHead = LiveViewMsgHeadBinding.bind(vMsgHead);

      id = R.id.v_msg_user;
      View vMsgUser = rootView.findViewById(id);
      if (vMsgUser == null) {
        break missingId;
      }
      // Both nested bindings exist by the time the constructor runs, so vMsgHead and vMsgUser are
      // set together with tvContent.
      LiveViewMsgUserBinding binding_vMsgUser = LiveViewMsgUserBinding.bind(vMsgUser);

      return new LiveItemMsgBinding((LinearLayout) rootView, tvContent, binding_vMsgHead,
          binding_vMsgUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
