/*
 * Gives typed access to the views of the activity_launcher layout. inflate builds the view tree
 * without attaching it, adds it to the parent only when asked, and then hands the root to bind.
 * bind looks up seven views by id under the root and reuses the root itself as a RootFrameLayout.
 * It builds the binding only if every lookup succeeds; the first id that finds nothing stops the
 * lookups and is named in a NullPointerException.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.lib.common.view.RootFrameLayout;

/**
 * 启动器
 */
public final class ActivityLauncherBinding implements ViewBinding {

    /**
     * The root of the inflated layout, returned by getRoot; bind assumes the root is a
     * RootFrameLayout.
     */
    @NonNull public final RootFrameLayout rootFrameLayout;

    @NonNull public final FrameLayout frameLayout;

    @NonNull public final SimpleDraweeView simpleDraweeView;

    @NonNull public final ImageView imageView;

    @NonNull public final TextView textView;

    @NonNull public final LinearLayout linearLayout;

    @NonNull public final RelativeLayout relativeLayout;

    /**
     * Holds the view found under R.id.relative_layout2, which reaches the constructor as
     * relativeLayout2.
     */
    @NonNull public final RelativeLayout contentLayout;

    // rootFrameLayout2 is the root view passed a second time; it is not kept
    public ActivityLauncherBinding(
            @NonNull RootFrameLayout rootFrameLayout,
            @NonNull FrameLayout frameLayout,
            @NonNull SimpleDraweeView simpleDraweeView,
            @NonNull ImageView imageView,
            @NonNull TextView textView,
            @NonNull RootFrameLayout rootFrameLayout2,
            @NonNull LinearLayout linearLayout,
            @NonNull RelativeLayout relativeLayout,
            @NonNull RelativeLayout relativeLayout2) {
        this.rootFrameLayout = rootFrameLayout;
        this.frameLayout = frameLayout;
        this.simpleDraweeView = simpleDraweeView;
        this.imageView = imageView;
        this.textView = textView;
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
        this.contentLayout = relativeLayout2;
    }

    @Override
    @NonNull
    public RootFrameLayout getRoot() {
        return rootFrameLayout;
    }

    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLauncherBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing false keeps the inflater from attaching on its own; attaching happens below only
        // on request, and parent must then be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_launcher, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLauncherBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this labeled block straight to the error path, with id
        // still holding the id that was just tried.
        missingId: {
            id = R.id.fl_ad_container;
            FrameLayout frameLayout = (FrameLayout) rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) rootView.findViewById(id);
            if (simpleDraweeView == null) {
                break missingId;
            }

            id = R.id.iv_first;
            ImageView imageView = (ImageView) rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            // R.id.text_view_094c is also looked up by ActivityMsgPushBinding; each binding
            // resolves it within its own tree.
            id = R.id.text_view_094c;
            TextView textView = (TextView) rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so it can't be missing, but a root of
            // another type throws ClassCastException.
            RootFrameLayout rootFrameLayout2 = (RootFrameLayout) rootView;

            id = R.id.linear_layout_09ed;
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.relative_layout_0ca8;
            RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.relative_layout2;
            RelativeLayout relativeLayout2 = (RelativeLayout) rootView.findViewById(id);
            if (relativeLayout2 == null) {
                break missingId;
            }

            // The root is passed twice: once as the kept root and once as rootFrameLayout2, which
            // the constructor drops.
            return new ActivityLauncherBinding((RootFrameLayout) rootView, frameLayout,
                    simpleDraweeView, imageView, textView, rootFrameLayout2, linearLayout,
                    relativeLayout, relativeLayout2);
        }
        // This is reached only after a break. If, say, iv_cover is absent, id still holds
        // R.id.iv_cover and the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
