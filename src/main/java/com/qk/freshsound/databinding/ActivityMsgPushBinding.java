/*
 * Gives typed access to the activity_msg_push layout: two SeekBars, three TextViews and one plain
 * View under a RootLinearLayout root. inflate builds the tree detached, attaches it only when
 * attachToRoot is true, and hands the root to bind. bind finds the six views by id and either
 * builds the binding or throws NullPointerException naming the first id that matched nothing.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

/**
 * 消息推送
 */
public final class ActivityMsgPushBinding implements ViewBinding {

    @NonNull public final RootLinearLayout rootLinearLayout;

    /**
     * Found under R.id.seekbar_duration.
     */
    @NonNull public final SeekBar seekBar;

    /**
     * Found under R.id.seekbar_start; both seek bars share a type, so their constructor arguments
     * must not be swapped.
     */
    @NonNull public final SeekBar secondSeekBar;

    @NonNull public final TextView textView;

    @NonNull public final TextView textView2;

    /**
     * Found under R.id.text_view_094c, the same id ActivityLauncherBinding reads from its own
     * layout.
     */
    @NonNull public final TextView textView3;

    /**
     * Held as a plain View, so bind accepts any view type under R.id.view_0bcc.
     */
    @NonNull public final View view;

    public ActivityMsgPushBinding(
            @NonNull RootLinearLayout rootLinearLayout,
            @NonNull SeekBar seekBar,
            @NonNull SeekBar secondSeekBar,
            @NonNull TextView textView,
            @NonNull TextView textView2,
            @NonNull TextView textView3,
            @NonNull View view) {
        this.rootLinearLayout = rootLinearLayout;
        this.seekBar = seekBar;
        this.secondSeekBar = secondSeekBar;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.view = view;
    }

    @Override
    @NonNull
    public RootLinearLayout getRoot() {
        return rootLinearLayout;
    }

    @NonNull
    public static ActivityMsgPushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMsgPushBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // With attachToRoot true, parent must be non-null, since addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_msg_push, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMsgPushBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups stop at the first miss, which leaves id set to that miss for the error
            // message.
            id = R.id.seekbar_duration;
            SeekBar seekBar = (SeekBar) rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.seekbar_start;
            SeekBar secondSeekBar = (SeekBar) rootView.findViewById(id);
            if (secondSeekBar == null) {
                break missingId;
            }

            id = R.id.text_view_0773;
            TextView textView = (TextView) rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.text_view2_0911;
            TextView textView2 = (TextView) rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.text_view_094c;
            TextView textView3 = (TextView) rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.view_0bcc;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            // The root is cast, not searched for, so a root of another type throws
            // ClassCastException.
            return new ActivityMsgPushBinding((RootLinearLayout) rootView, seekBar, secondSeekBar,
                    textView, textView2, textView3, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
