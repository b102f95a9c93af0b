/*
 * Maps the live_activity_head_frame_change layout to typed view fields. Callers either call
 * inflate, which creates the layout, optionally adds it to a parent and then delegates to bind, or
 * call bind directly on a root that is already inflated. bind resolves each required id in a fixed
 * order and stops at the first one that is absent, turning that id into a resource name for the
 * error. Only when all ids are found does it cast the root to RootRelativeLayout and construct the
 * binding, whose final fields are set once.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.view.RootRelativeLayout;
import com.qk.lib.common.view.SVGAFrescoView;
import com.qk.live.R;

public final class LiveActivityHeadFrameChangeBinding implements ViewBinding {
  @NonNull
  public final RootRelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final SimpleDraweeView ivHead;

  @NonNull
  public final SVGAFrescoView ivHeadDecorate;

  @NonNull
  public final SVGAFrescoView ivHeadFrame;

  @NonNull
  public final SimpleDraweeView ivSkin;

  @NonNull
  public final RecyclerView rvHeadDecorate;

  @NonNull
  public final RecyclerView rvHeadFrame;

  @NonNull
  public final TextView tvFreeGet;

  @NonNull
  public final TextView tvFreeGetFrame;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final View vPointFreeGet;

  @NonNull
  public final View vPointFreeGetFrame;

  public LiveActivityHeadFrameChangeBinding(@NonNull RootRelativeLayout rootView,
      @NonNull ImageView ivBg, @NonNull SimpleDraweeView ivHead,
      @NonNull SVGAFrescoView ivHeadDecorate, @NonNull SVGAFrescoView ivHeadFrame,
      @NonNull SimpleDraweeView ivSkin, @NonNull LinearLayout llBottom,
      @NonNull RecyclerView rvHeadDecorate, @NonNull RecyclerView rvHeadFrame,
      @NonNull TextView tvFreeGet, @NonNull TextView tvFreeGetFrame, @NonNull TextView tvSave,
      @NonNull View vPointFreeGet, @NonNull View vPointFreeGetFrame) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivHead = ivHead;
    this.ivHeadDecorate = ivHeadDecorate;
    this.ivHeadFrame = ivHeadFrame;
    this.ivSkin = ivSkin;
    this.rvHeadDecorate = rvHeadDecorate;
    this.rvHeadFrame = rvHeadFrame;
    this.tvFreeGet = tvFreeGet;
    this.tvFreeGetFrame = tvFreeGetFrame;
    this.tvSave = tvSave;
    this.vPointFreeGet = vPointFreeGet;
    this.vPointFreeGetFrame = vPointFreeGetFrame;
  }

  @Override
  @NonNull
  public RootRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveActivityHeadFrameChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not turned into layout params,
    // because the inflater needs a parent to build them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveActivityHeadFrameChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets it supply layout params while the
    // add stays under the attachToParent flag. With attachToParent true, parent must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.live_activity_head_frame_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveActivityHeadFrameChangeBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the id whose
    // lookup returned null. Each step assigns id before calling findViewById for this reason.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_head;
      SimpleDraweeView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_head_decorate;
      SVGAFrescoView ivHeadDecorate = rootView.findViewById(id);
      if (ivHeadDecorate == null) {
        break missingId;
      }

      id = R.id.iv_head_frame;
      SVGAFrescoView ivHeadFrame = rootView.findViewById(id);
      if (ivHeadFrame == null) {
        break missingId;
      }

      id = R.id.iv_skin;
      SimpleDraweeView ivSkin = rootView.findViewById(id);
      if (ivSkin == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rv_head_decorate;
      RecyclerView rvHeadDecorate = rootView.findViewById(id);
      if (rvHeadDecorate == null) {
        break missingId;
      }

      id = R.id.rv_head_frame;
      RecyclerView rvHeadFrame = rootView.findViewById(id);
      if (rvHeadFrame == null) {
        break missingId;
      }

      id = R.id.tv_free_get;
      TextView tvFreeGet = rootView.findViewById(id);
      if (tvFreeGet == null) {
        break missingId;
      }

      id = R.id.tv_free_get_frame;
      TextView tvFreeGetFrame = rootView.findViewById(id);
      if (tvFreeGetFrame == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.v_point_free_get;
      View vPointFreeGet = rootView.findViewById(id);
      if (vPointFreeGet == null) {
        break missingId;
      }

      id = R.id.v_point_free_get_frame;
      View vPointFreeGetFrame = rootView.findViewById(id);
      if (vPointFreeGetFrame == null) {
        break missingId;
      }

      // The cast happens only here, after all lookups. A root that is not a RootRelativeLayout
      // fails with ClassCastException rather than the missing-view error.
      return new LiveActivityHeadFrameChangeBinding((RootRelativeLayout) rootView, ivBg, ivHead,
          ivHeadDecorate, ivHeadFrame, ivSkin, llBottom, rvHeadDecorate, rvHeadFrame, tvFreeGet,
          tvFreeGetFrame, tvSave, vPointFreeGet, vPointFreeGetFrame);
    }
    // Example: if iv_skin is absent, the first four lookups pass and id is left at R.id.iv_skin.
    // The message then ends with its full resource name, of the form package:id/iv_skin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
