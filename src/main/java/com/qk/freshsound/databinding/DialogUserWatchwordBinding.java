/*
 * Gives typed, final access to the views of the dialog_user_watchword layout: an image, four text
 * views and a close image under a LinearLayout root. The three-argument inflate builds the layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up the six children in a
 * fixed order, throws NullPointerException naming the first missing ID, and passes the views to
 * the constructor. getRoot returns the root bind received.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;

public final class DialogUserWatchwordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final ImageView closeIcon;

    /**
     * Assigns each argument to its field without checks; bind is the path that confirms the views
     * exist first.
     */
    public DialogUserWatchwordBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView avatar,
            @NonNull TextView titleText, @NonNull TextView contentText, @NonNull TextView nameText,
            @NonNull TextView actionText, @NonNull ImageView closeIcon) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.titleText = titleText;
        this.contentText = contentText;
        this.nameText = nameText;
        this.actionText = actionText;
        this.closeIcon = closeIcon;
    }

    @NonNull
    public static DialogUserWatchwordBinding bind(@NonNull View view) {
        SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.iv_cover);
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_cover)));
        }

        TextView titleText = (TextView) view.findViewById(R.id.title_text_0724);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.title_text_0724)));
        }

        TextView contentText = (TextView) view.findViewById(R.id.content_text_079c);
        if (contentText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.content_text_079c)));
        }

        TextView nameText = (TextView) view.findViewById(R.id.name_text_0829);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.name_text_0829)));
        }

        TextView actionText = (TextView) view.findViewById(R.id.action_text_0957);
        if (actionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.action_text_0957)));
        }

        ImageView closeIcon = (ImageView) view.findViewById(R.id.close_icon_0a1f);
        if (closeIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.close_icon_0a1f)));
        }

        // The root cast to LinearLayout happens after every child check, so a missing child is
        // reported before a wrong root class.
        return new DialogUserWatchwordBinding((LinearLayout) view, avatar, titleText, contentText, nameText,
                actionText, closeIcon);
    }

    @NonNull
    public static DialogUserWatchwordBinding inflate(@NonNull LayoutInflater inflater) {
        return DialogUserWatchwordBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserWatchwordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns this layout's root for bind; a non-null
        // parent still supplies LayoutParams for it.
        View root = inflater.inflate(R.layout.dialog_user_watchword, parent, false);
        // Attaching is manual, so attachToParent true needs a non-null parent or addView throws
        // NullPointerException.
        if(attachToParent) {
            parent.addView(root);
        }

        return DialogUserWatchwordBinding.bind(root);
    }

    @Override  // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
