/*
 * Gives typed, final access to the views of the fragment_audio_tool_addaudio layout under a
 * FrameLayout root. The three-argument inflate builds the layout, optionally adds it to a parent,
 * and passes the root to bind. bind looks up two text views, two LinearLayouts and an
 * XRecyclerView, throwing on the first missing ID, and then calls the constructor. getRoot returns
 * the root bind was given.
 */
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

import com.qk.freshsound.R;
import com.qk.lib.common.view.rv.XRecyclerView;

public final class FragmentAudioToolAddaudioBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout leftLayout;
    /**
     * Holds the LinearLayout that bind finds under R.id.container_0a6a; when changing the XML,
     * trace the field by that ID rather than by its name.
     */
    @NonNull
    public final LinearLayout rightLayout;
    /**
     * bind casts the view under audio_list to XRecyclerView, so the layout must declare that class
     * or subclass there.
     */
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
        TextView titleText = (TextView) view.findViewById(R.id.title_text_07cd);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.title_text_07cd)));
        }

        TextView subtitleText = (TextView) view.findViewById(R.id.subtitle_text_08d1);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.subtitle_text_08d1)));
        }

        LinearLayout leftLayout = (LinearLayout) view.findViewById(R.id.left_layout);
        if (leftLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.left_layout)));
        }

        LinearLayout rightLayout = (LinearLayout) view.findViewById(R.id.container_0a6a);
        if (rightLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.container_0a6a)));
        }

        XRecyclerView audioList = (XRecyclerView) view.findViewById(R.id.audio_list);
        if (audioList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.audio_list)));
        }

        // The root is cast to FrameLayout only after all child checks pass, so a missing child is
        // reported before a wrong root class.
        return new FragmentAudioToolAddaudioBinding((FrameLayout) view, titleText, subtitleText, leftLayout,
                rightLayout, audioList);
    }

    @NonNull
    public static FragmentAudioToolAddaudioBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout_ attributes on the root element are not turned into
        // LayoutParams.
        return FragmentAudioToolAddaudioBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAudioToolAddaudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout's root for bind;
        // attachToParent true then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_audio_tool_addaudio, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return FragmentAudioToolAddaudioBinding.bind(root);
    }

    @Override  // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
