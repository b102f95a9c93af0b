package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootLinearLayout;

/**
 * Binds the share dialog layout. The root must be a RootLinearLayout containing all ten looked-up
 * views.
 */
public final class DialogShareContentBinding implements ViewBinding {
    @NonNull
    public final RootLinearLayout rootView;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final RecyclerView shareList;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout firstOptionLayout;
    @NonNull
    public final LinearLayout secondOptionLayout;
    @NonNull
    public final LinearLayout thirdOptionLayout;
    @NonNull
    public final LinearLayout fourthOptionLayout;
    @NonNull
    public final LinearLayout fifthOptionLayout;

    /**
     * Arguments come from bind, which has already verified that each one is non-null.
     */
    public DialogShareContentBinding(@NonNull RootLinearLayout rootView, @NonNull LinearLayout headerLayout,
            @NonNull RecyclerView shareList, @NonNull TextView otherText, @NonNull TextView titleText,
            @NonNull View divider, @NonNull LinearLayout firstOptionLayout, @NonNull LinearLayout secondOptionLayout,
            @NonNull LinearLayout thirdOptionLayout, @NonNull LinearLayout fourthOptionLayout,
            @NonNull LinearLayout fifthOptionLayout) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.shareList = shareList;
        this.titleText = titleText;
        this.divider = divider;
        this.firstOptionLayout = firstOptionLayout;
        this.secondOptionLayout = secondOptionLayout;
        this.thirdOptionLayout = thirdOptionLayout;
        this.fourthOptionLayout = fourthOptionLayout;
        this.fifthOptionLayout = fifthOptionLayout;
    }

    @NonNull
    public static DialogShareContentBinding bind(@NonNull View view) {
        LinearLayout headerLayout = (LinearLayout) view.findViewById(2131297335);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131297335)));
        }

        RecyclerView shareList = (RecyclerView) view.findViewById(2131297645);
        if (shareList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131297645)));
        }

        TextView otherText = (TextView) view.findViewById(2131298647);
        if (otherText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131298647)));
        }

        TextView titleText = (TextView) view.findViewById(2131298847);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131298847)));
        }

        // Looked up as a plain View, so any view type under this ID is accepted without a cast.
        View divider = view.findViewById(2131299056);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131299056)));
        }

        LinearLayout firstOptionLayout = (LinearLayout) view.findViewById(2131299279);
        if (firstOptionLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131299279)));
        }

        LinearLayout secondOptionLayout = (LinearLayout) view.findViewById(2131299281);
        if (secondOptionLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131299281)));
        }

        LinearLayout thirdOptionLayout = (LinearLayout) view.findViewById(2131299419);
        if (thirdOptionLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131299419)));
        }

        LinearLayout fourthOptionLayout = (LinearLayout) view.findViewById(2131299558);
        if (fourthOptionLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131299558)));
        }

        LinearLayout fifthOptionLayout = (LinearLayout) view.findViewById(2131299559);
        if (fifthOptionLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131299559)));
        }

        // Casting the root fails with ClassCastException if the inflated layout's root is not a
        // RootLinearLayout.
        return new DialogShareContentBinding((RootLinearLayout) view, headerLayout, shareList, otherText, titleText,
                divider, firstOptionLayout, secondOptionLayout, thirdOptionLayout, fourthOptionLayout,
                fifthOptionLayout);
    }

    @NonNull
    public static DialogShareContentBinding inflate(@NonNull LayoutInflater inflater) {
        return DialogShareContentBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShareContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false yields the layout root for bind, while still sizing it
        // for parent.
        View root = inflater.inflate(2131493095, parent, false);
        // A true flag with a null parent throws on addView.
        if(attachToParent) {
            parent.addView(root);
        }

        // Runs after addView, so a missing view throws with the root already in parent.
        return DialogShareContentBinding.bind(root);
    }

    @Override  // androidx.viewbinding.ViewBinding
    @NonNull
    public RootLinearLayout getRoot() {
        return this.rootView;
    }
}
