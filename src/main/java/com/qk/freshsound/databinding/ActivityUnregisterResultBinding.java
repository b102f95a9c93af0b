/*
 * Binds the unregister result layout, a LinearLayout root with a result icon, a result text, a
 * content text and a confirm button. The constructor and rootView are private, so a binding comes
 * only from inflate or bind. bind checks that all four views exist before building it.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qk.freshsound.R;

public final class ActivityUnregisterResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView btnConfirm;

  private ActivityUnregisterResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivResult, @NonNull TextView tvResult, @NonNull TextView tvContent, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.ivResult = ivResult;
    this.tvResult = tvResult;
    this.tvContent = tvContent;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnregisterResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached so that bind receives it rather than the parent, then added to
   * parent when attachToParent is set.
   */
  @NonNull
  public static ActivityUnregisterResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_unregister_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnregisterResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in order; if tv_content is absent, id holds R.id.tv_content when the block
      // is left and the exception names it.
      id = R.id.iv_result;
      ImageView ivResult = rootView.findViewById(id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityUnregisterResultBinding((LinearLayout) rootView, ivResult, tvResult, tvContent, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the full resource name, such as one ending in
    // id/btn_confirm.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
