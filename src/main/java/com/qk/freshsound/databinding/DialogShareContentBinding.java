/*
 * Gives typed, final access to the views of the dialog_share_content layout. Inflation goes
 * through the three-argument inflate, which builds the hierarchy, optionally adds it to a parent
 * and passes the root to bind. bind resolves each child by ID in a fixed order and throws on the
 * first missing one; then the constructor stores the results. getRoot returns the root that bind
 * was given.
 */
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

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

public final class DialogShareContentBinding implements ViewBinding {
    @NonNull
    public final RootLinearLayout rootView;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final RecyclerView shareList;
    /**
     * Holds the TextView that bind finds under R.id.close_icon_0a1f, so when the XML is edited,
     * trace this field by that ID and not by its name.
     */
    @NonNull
    public final TextView titleText;
    /**
     * Typed as plain View, so bind applies no cast and any view class under divider_0af0 is
     * accepted.
     */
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
     * Assigns the fields straight from its arguments without checks; bind is the path that
     * confirms every view exists first.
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
        LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.header_layout_0437);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.header_layout_0437)));
        }

        RecyclerView shareList = (RecyclerView) view.findViewById(R.id.rv_share_more);
        if (shareList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.rv_share_more)));
        }

        // The same ID is looked up by other bindings too; findViewById searches only within the
        // view passed in, so other layouts that use it do not affect this lookup.
        TextView otherText = (TextView) view.findViewById(R.id.action_text_0957);
        if (otherText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.action_text_0957)));
        }

        // The cast requires this layout to declare a TextView under this ID; another class here
        // gives ClassCastException rather than the missing-view NullPointerException.
        TextView titleText = (TextView) view.findViewById(R.id.close_icon_0a1f);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.close_icon_0a1f)));
        }

        View divider = view.findViewById(R.id.divider_0af0);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.divider_0af0)));
        }

        LinearLayout firstOptionLayout = (LinearLayout) view.findViewById(R.id.first_option_layout);
        if (firstOptionLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.first_option_layout)));
        }

        LinearLayout secondOptionLayout = (LinearLayout) view.findViewById(R.id.second_option_layout);
        if (secondOptionLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.second_option_layout)));
        }

        LinearLayout thirdOptionLayout = (LinearLayout) view.findViewById(R.id.third_option_layout);
        if (thirdOptionLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.third_option_layout)));
        }

        LinearLayout fourthOptionLayout = (LinearLayout) view.findViewById(R.id.fourth_option_layout);
        if (fourthOptionLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.fourth_option_layout)));
        }

        LinearLayout fifthOptionLayout = (LinearLayout) view.findViewById(R.id.fifth_option_layout);
        if (fifthOptionLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.fifth_option_layout)));
        }

        // The root is cast only after all child checks pass, so a missing child is reported before
        // any mismatch in the root's class.
        return new DialogShareContentBinding((RootLinearLayout) view, headerLayout, shareList, otherText, titleText,
                divider, firstOptionLayout, secondOptionLayout, thirdOptionLayout, fourthOptionLayout,
                fifthOptionLayout);
    }

    @NonNull
    public static DialogShareContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the hierarchy with no parent, so layout_ attributes on the root element are not
        // turned into LayoutParams.
        return DialogShareContentBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShareContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout's root, not parent; bind
        // needs that root, and a non-null parent still provides its LayoutParams.
        View root = inflater.inflate(R.layout.dialog_share_content, parent, false);
        // Attaching happens here instead, so attachToParent true needs a non-null parent or
        // addView throws NullPointerException.
        if(attachToParent) {
            parent.addView(root);
        }

        return DialogShareContentBinding.bind(root);
    }

    @Override  // androidx.viewbinding.ViewBinding
    @NonNull
    public RootLinearLayout getRoot() {
        return this.rootView;
    }
}
