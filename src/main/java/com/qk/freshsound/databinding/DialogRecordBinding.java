/*
 * Gives typed, final access to the views of the dialog_record layout. The one-argument inflate
 * delegates to the three-argument one, which inflates the layout, optionally adds it to a parent
 * and passes the new root to bind. bind looks up each required child by ID, throws on the first
 * one that is absent, and hands the found views to the constructor. getRoot then returns the root
 * that bind received. The object keeps no other state and does nothing after construction.
 */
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

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

public final class DialogRecordBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy; bind casts the view it is given to RootLinearLayout, so the
     * layout's top element must be of that class.
     */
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
     * Assigns the fields straight from its arguments without checking them; bind is the path that
     * verifies every view exists before calling it.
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
        // Each cast assumes the layout declares a view of that class under the ID; a view of
        // another class gives ClassCastException instead of the NullPointerException used for a
        // missing view.
        ImageView firstIcon = (ImageView) view.findViewById(R.id.iv_1);
        if (firstIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_1)));
        }

        ImageView secondIcon = (ImageView) view.findViewById(R.id.iv_2);
        if (secondIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_2)));
        }

        ImageView thirdIcon = (ImageView) view.findViewById(R.id.iv_4);
        if (thirdIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_4)));
        }

        // Nothing in this class sets an adapter or layout manager on this list; it is bound
        // exactly as the layout declares it.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_content);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.rv_content)));
        }

        TextView primaryText = (TextView) view.findViewById(R.id.primary_text);
        if (primaryText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.primary_text)));
        }

        TextView secondaryText = (TextView) view.findViewById(R.id.secondary_text);
        if (secondaryText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.secondary_text)));
        }

        TextView tertiaryText = (TextView) view.findViewById(R.id.tertiary_text);
        if (tertiaryText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tertiary_text)));
        }

        TextView extraText = (TextView) view.findViewById(R.id.action_text_0957);
        if (extraText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.action_text_0957)));
        }

        LinearLayout footerLayout = (LinearLayout) view.findViewById(R.id.container_0a6a);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.container_0a6a)));
        }

        RelativeLayout firstButtonLayout = (RelativeLayout) view.findViewById(R.id.first_button_layout);
        if (firstButtonLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.first_button_layout)));
        }

        RelativeLayout secondButtonLayout = (RelativeLayout) view.findViewById(R.id.second_button_layout);
        if (secondButtonLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.second_button_layout)));
        }

        RelativeLayout thirdButtonLayout = (RelativeLayout) view.findViewById(R.id.third_button_layout);
        if (thirdButtonLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.third_button_layout)));
        }

        TextView titleText = (TextView) view.findViewById(R.id.title_text_0bea);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.title_text_0bea)));
        }

        // The root is cast only after every child check has passed, so a missing child is reported
        // before any mismatch in the root's class.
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
        // Always passes attachToRoot false so that inflate returns the layout's own root rather
        // than the parent, which bind needs; a non-null parent still supplies LayoutParams for
        // that root.
        View root = inflater.inflate(R.layout.dialog_record, parent, false);
        // Attaching is done by hand after inflation, so attachToParent true requires a non-null
        // parent or addView throws NullPointerException.
        if(attachToParent) {
            parent.addView(root);
        }

        return DialogRecordBinding.bind(root);
    }

    @Override  // androidx.viewbinding.ViewBinding
    @NonNull
    public RootLinearLayout getRoot() {
        // Returns the same instance that bind received, cast to RootLinearLayout.
        return this.rootView;
    }
}
