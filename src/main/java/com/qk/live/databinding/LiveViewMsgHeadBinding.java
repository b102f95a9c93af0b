/*
 * Binds a RelativeLayout message header that holds a head image and an SVGA frame view. bind()
 * looks up both children and, if one is absent, throws a NullPointerException that carries the
 * resource name of the first missing id.
 */
package com.qk.live.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.view.SVGAFrescoView;
import com.qk.live.R;

public final class LiveViewMsgHeadBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * iv_head and ivHead refer to the same SimpleDraweeView, because the constructor assigns its
     * one argument to both.
     */
    @NonNull
    public final SimpleDraweeView iv_head;
  @NonNull
  public final SimpleDraweeView ivHead;

    public LiveViewMsgHeadBinding(@NonNull RelativeLayout rootView,
                                   @NonNull SimpleDraweeView ivHead, @NonNull SVGAFrescoView ivHeadFrame) {
    this.ivHead = ivHead;
        this.rootView = rootView;
        this.iv_head = ivHead;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveViewMsgHeadBinding bind(@NonNull View rootView) {
        int id;
        // On a failed lookup the block is left with id still set to that view's id, which is then
        // turned into a resource name for the error message.
        missingId:
        {
            id = R.id.iv_head;
            SimpleDraweeView ivHead = rootView.findViewById(id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.iv_head_frame;
            SVGAFrescoView ivHeadFrame = rootView.findViewById(id);
            if (ivHeadFrame == null) {
                break missingId;
            }

            // The cast requires the view passed to bind() to be a RelativeLayout itself.
            return new LiveViewMsgHeadBinding((RelativeLayout) rootView, ivHead, ivHeadFrame);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
