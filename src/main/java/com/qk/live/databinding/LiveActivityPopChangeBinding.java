/*
 * Maps the live_activity_pop_change layout to typed fields, including a nested binding for an
 * included message item. inflate builds the view tree and passes its root to bind. bind looks up
 * each required id in order, hands the subtree under v_chat to LiveItemMsgBinding.bind, and throws
 * with the resource name of the first id it cannot find. The root view must be a
 * RootRelativeLayout.
 */
package com.qk.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.view.RootRelativeLayout;
import com.qk.live.R;

public final class LiveActivityPopChangeBinding implements ViewBinding {
  @NonNull
  public final RootRelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final SimpleDraweeView ivSkin;

  @NonNull
  public final TextView tvFreeGet;

  @NonNull
  public final TextView tvSave;

  /**
   * Holds the binding for the subtree found at v_chat rather than a raw View, so that subtree's
   * children are reached through that binding.
   */
  @NonNull
  public final LiveItemMsgBinding chat;

  @NonNull
  public final LinearLayout vPoint;

  @NonNull
  public final View vPointFreeGet;

  @NonNull
  public final ViewPager viewpager;

  public LiveActivityPopChangeBinding(@NonNull RootRelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull SimpleDraweeView ivSkin, @NonNull TextView tvFreeGet, @NonNull TextView tvSave,
      @NonNull LiveItemMsgBinding chat, @NonNull LinearLayout vPoint,
      @NonNull View vPointFreeGet, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivSkin = ivSkin;
    this.tvFreeGet = tvFreeGet;
    this.tvSave = tvSave;
    this.chat = chat;
    this.vPoint = vPoint;
    this.vPointFreeGet = vPointFreeGet;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RootRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveActivityPopChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveActivityPopChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.live_activity_pop_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveActivityPopChangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_skin;
      SimpleDraweeView ivSkin = rootView.findViewById(id);
      if (ivSkin == null) {
        break missingId;
      }

      id = R.id.tv_free_get;
      TextView tvFreeGet = rootView.findViewById(id);
      if (tvFreeGet == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.v_chat;
      // The included layout is looked up as a plain View and checked for null here, so a missing
      // v_chat is reported like any other missing id.
      View chat = rootView.findViewById(id);
      if (chat == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind leaves this method at once, before v_point,
      // v_point_free_get and viewpager are checked.
      LiveItemMsgBinding binding_chat = LiveItemMsgBinding.bind(chat);

      id = R.id.v_point;
      LinearLayout vPoint = rootView.findViewById(id);
      if (vPoint == null) {
        break missingId;
      }

      id = R.id.v_point_free_get;
      View vPointFreeGet = rootView.findViewById(id);
      if (vPointFreeGet == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new LiveActivityPopChangeBinding((RootRelativeLayout) rootView, ivBg, ivSkin,
          tvFreeGet, tvSave, binding_chat, vPoint, vPointFreeGet, viewpager);
    }
    // id still holds the last value assigned, so the message names exactly the lookup that failed.
    // For example, it names viewpager if that is the only view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
