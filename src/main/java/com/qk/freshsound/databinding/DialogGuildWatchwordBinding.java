/*
 * Holds direct references to the watchword dialog's views so callers need not look them up again.
 * Both inflate overloads end in bind. Unlike the binders that check each view, bind resolves all
 * eight children inside a single constructor call and never tests whether a lookup returned null.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;

/**
 * Binds the guild watchword dialog: six member avatars, the copy-link button and the cancel
 * button.
 */
public final class DialogGuildWatchwordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final SimpleDraweeView avatar1;
    @NonNull
    public final SimpleDraweeView avatar2;
    @NonNull
    public final SimpleDraweeView avatar3;
    @NonNull
    public final SimpleDraweeView avatar4;
    @NonNull
    public final SimpleDraweeView avatar5;
    @NonNull
    public final SimpleDraweeView avatar6;
    @NonNull
    public final TextView copyButton;
    @NonNull
    public final TextView cancelButton;

    /**
     * The constructor is public, so a caller may pass in views from any source; nothing here
     * checks that they belong to the given root.
     */
    public DialogGuildWatchwordBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView avatar1,
            @NonNull SimpleDraweeView avatar2, @NonNull SimpleDraweeView avatar3, @NonNull SimpleDraweeView avatar4,
            @NonNull SimpleDraweeView avatar5, @NonNull SimpleDraweeView avatar6, @NonNull TextView copyButton,
            @NonNull TextView cancelButton) {
        this.rootView = rootView;
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.avatar4 = avatar4;
        this.avatar5 = avatar5;
        this.avatar6 = avatar6;
        this.copyButton = copyButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGuildWatchwordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGuildWatchwordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated against parent for layout params but not attached, so bind receives
        // the LinearLayout root itself. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_guild_watchword, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGuildWatchwordBinding bind(@NonNull View view) {
        // No lookup result is tested here. An ID missing from the layout leaves that field null
        // instead of throwing; a missing copy_button, for example, only shows up when a caller
        // uses copyButton. The casts still throw ClassCastException right away if the root is not
        // a LinearLayout or an ID resolves to a view of another type.
        return new DialogGuildWatchwordBinding((LinearLayout) view,
                (SimpleDraweeView) view.findViewById(R.id.avatar1), (SimpleDraweeView) view.findViewById(R.id.avatar2),
                (SimpleDraweeView) view.findViewById(R.id.avatar3), (SimpleDraweeView) view.findViewById(R.id.avatar4),
                (SimpleDraweeView) view.findViewById(R.id.avatar5), (SimpleDraweeView) view.findViewById(R.id.avatar6),
                (TextView) view.findViewById(R.id.copy_button), (TextView) view.findViewById(R.id.cancel_button));
    }
}
