package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.rv.XRecyclerView;

/**
 * Binds the add-audio fragment layout. Its root must be a FrameLayout holding the five looked-up
 * views.
 */
public final class FragmentAudioToolAddaudioBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final XRecyclerView audioList;

    public FragmentAudioToolAddaudioBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
            @NonNull XRecyclerView audioList) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.audioList = audioList;
    }

    @NonNull
    public static FragmentAudioToolAddaudioBinding bind(@NonNull View view) {
        TextView titleText = (TextView) view.findViewById(2131298253);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131298253)));
        }

        TextView subtitleText = (TextView) view.findViewById(2131298513);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131298513)));
        }

        LinearLayout leftLayout = (LinearLayout) view.findViewById(2131298803);
        if (leftLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131298803)));
        }

        LinearLayout rightLayout = (LinearLayout) view.findViewById(2131298922);
        if (rightLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131298922)));
        }

        // The list must be an XRecyclerView for this cast to succeed.
        XRecyclerView audioList = (XRecyclerView) view.findViewById(2131299629);
        if (audioList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131299629)));
        }

        // The root is cast directly, so the layout's root element must be a FrameLayout.
        return new FragmentAudioToolAddaudioBinding((FrameLayout) view, titleText, subtitleText, leftLayout,
                rightLayout, audioList);
    }

    @NonNull
    public static FragmentAudioToolAddaudioBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentAudioToolAddaudioBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAudioToolAddaudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131493114, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        // Runs after any addView, so a bind failure still leaves the root attached.
        return FragmentAudioToolAddaudioBinding.bind(root);
    }

    @Override  // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
