package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootLinearLayout;

/**
 * Binds the record dialog layout. The root must be a RootLinearLayout, and every looked-up ID must
 * exist beneath it.
 */
public final class DialogRecordBinding implements ViewBinding {
    @NonNull
    public final RootLinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView tertiaryText;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final RelativeLayout firstButtonLayout;
    @NonNull
    public final RelativeLayout secondButtonLayout;
    @NonNull
    public final RelativeLayout thirdButtonLayout;
    @NonNull
    public final TextView titleText;

    /**
     * All arguments are expected non-null. bind throws before construction if any lookup fails.
     */
    public DialogRecordBinding(@NonNull RootLinearLayout rootView, @NonNull ImageView firstIcon,
            @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull RecyclerView recyclerView,
            @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull TextView tertiaryText,
            @NonNull TextView extraText, @NonNull LinearLayout footerLayout,
            @NonNull RelativeLayout firstButtonLayout, @NonNull RelativeLayout secondButtonLayout,
            @NonNull RelativeLayout thirdButtonLayout, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.footerLayout = footerLayout;
        this.firstButtonLayout = firstButtonLayout;
        this.secondButtonLayout = secondButtonLayout;
        this.thirdButtonLayout = thirdButtonLayout;
        this.titleText = titleText;
    }

    @NonNull
    public static DialogRecordBinding bind(@NonNull View view) {
        ImageView firstIcon = (ImageView) view.findViewById(2131296772);
        if (firstIcon == null) {
            // getResourceName turns the numeric ID into its package:type/name form, so the message
            // identifies the missing view.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296772)));
        }

        ImageView secondIcon = (ImageView) view.findViewById(2131296773);
        if (secondIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296773)));
        }

        ImageView thirdIcon = (ImageView) view.findViewById(2131296775);
        if (thirdIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296775)));
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(2131297612);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131297612)));
        }

        TextView primaryText = (TextView) view.findViewById(2131298475);
        if (primaryText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131298475)));
        }

        TextView secondaryText = (TextView) view.findViewById(2131298476);
        if (secondaryText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131298476)));
        }

        TextView tertiaryText = (TextView) view.findViewById(2131298477);
        if (tertiaryText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131298477)));
        }

        TextView extraText = (TextView) view.findViewById(2131298647);
        if (extraText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131298647)));
        }

        LinearLayout footerLayout = (LinearLayout) view.findViewById(2131298922);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131298922)));
        }

        RelativeLayout firstButtonLayout = (RelativeLayout) view.findViewById(2131299162);
        if (firstButtonLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131299162)));
        }

        RelativeLayout secondButtonLayout = (RelativeLayout) view.findViewById(2131299169);
        if (secondButtonLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131299169)));
        }

        RelativeLayout thirdButtonLayout = (RelativeLayout) view.findViewById(2131299170);
        if (thirdButtonLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131299170)));
        }

        TextView titleText = (TextView) view.findViewById(2131299306);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131299306)));
        }

        // The root itself is cast, not searched for. A layout whose root is not a RootLinearLayout
        // throws ClassCastException here, even after all lookups succeeded.
        return new DialogRecordBinding((RootLinearLayout) view, firstIcon, secondIcon, thirdIcon, recyclerView,
                primaryText, secondaryText, tertiaryText, extraText, footerLayout, firstButtonLayout,
                secondButtonLayout, thirdButtonLayout, titleText);
    }

    @NonNull
    public static DialogRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return DialogRecordBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so the returned view is the layout root, not parent, which
        // bind needs. Parent is still passed so the root's layout params are generated for it.
        View root = inflater.inflate(2131493094, parent, false);
        // attachToParent true requires a non-null parent; attaching happens by hand after
        // inflation.
        if(attachToParent) {
            parent.addView(root);
        }

        // Binding runs after attaching, so a bind failure leaves the root already added to parent.
        return DialogRecordBinding.bind(root);
    }

    @Override  // androidx.viewbinding.ViewBinding
    @NonNull
    public RootLinearLayout getRoot() {
        return this.rootView;
    }
}
