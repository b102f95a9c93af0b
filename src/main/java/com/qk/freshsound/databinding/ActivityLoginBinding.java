/*
 * Gives typed access to twenty-six views of the activity_login layout plus its RootRelativeLayout
 * root. inflate creates the view tree detached, adds it to the parent only when attachToRoot is
 * true, and passes the root to bind. bind looks up each view by id in a fixed order and casts each
 * one to its declared type. It returns a binding only when all twenty-six are found; the first
 * missing id ends the lookups and is named in the thrown NullPointerException.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.MyScrollView;
import com.qk.lib.common.view.RootRelativeLayout;

/**
 * 登录页
 */
public final class ActivityLoginBinding implements ViewBinding {

    /**
     * The root of the layout, returned by getRoot; bind casts the passed root to
     * RootRelativeLayout instead of searching for it.
     */
    @NonNull public final RootRelativeLayout rootRelativeLayout;

    /**
     * Found under R.id.sv_bg and cast to MyScrollView, so a different view type under that id
     * fails binding with ClassCastException.
     */
    @NonNull public final MyScrollView scrollView;

    @NonNull public final TextView textView;

    @NonNull public final TextView textView2;

    @NonNull public final TextView textView3;

    @NonNull public final LinearLayout linearLayout;

    @NonNull public final LinearLayout linearLayout2;

    /**
     * Found under R.id.close_icon_0a1f.
     */
    @NonNull public final ImageView imageView;

    @NonNull public final TextView textView4;

    @NonNull public final TextView textView5;

    @NonNull public final TextView textView6;

    /**
     * view through view6 are typed as plain View, so bind checks only that something exists under
     * their ids, never its type.
     */
    @NonNull public final View view;

    @NonNull public final View view2;

    @NonNull public final View view3;

    @NonNull public final CheckBox checkBox;

    @NonNull public final View view4;

    @NonNull public final LinearLayout linearLayout3;

    @NonNull public final LinearLayout linearLayout4;

    @NonNull public final View view5;

    @NonNull public final TextView textView7;

    @NonNull public final LinearLayout linearLayout5;

    @NonNull public final TextView textView8;

    /**
     * Found under R.id.empty_layout_0cb3.
     */
    @NonNull public final View view6;

    @NonNull public final TextView textView9;

    @NonNull public final TextView textView10;

    @NonNull public final TextView textView11;

    @NonNull public final TextView textView12;

    /**
     * Several parameters share a type, so swapping two TextView or View arguments here or in the
     * call from bind still compiles but binds the wrong view. The call in bind must follow this
     * parameter order, which differs from the field order for linearLayout3 and view4.
     */
    public ActivityLoginBinding(
            @NonNull RootRelativeLayout rootRelativeLayout,
            @NonNull MyScrollView scrollView,
            @NonNull TextView textView,
            @NonNull TextView textView2,
            @NonNull TextView textView3,
            @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout linearLayout2,
            @NonNull ImageView imageView,
            @NonNull TextView textView4,
            @NonNull TextView textView5,
            @NonNull TextView textView6,
            @NonNull View view,
            @NonNull View view2,
            @NonNull View view3,
            @NonNull CheckBox checkBox,
            @NonNull LinearLayout linearLayout3,
            @NonNull View view4,
            @NonNull LinearLayout linearLayout4,
            @NonNull View view5,
            @NonNull TextView textView7,
            @NonNull LinearLayout linearLayout5,
            @NonNull TextView textView8,
            @NonNull View view6,
            @NonNull TextView textView9,
            @NonNull TextView textView10,
            @NonNull TextView textView11,
            @NonNull TextView textView12) {
        this.rootRelativeLayout = rootRelativeLayout;
        this.scrollView = scrollView;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        // Assignment order differs from the parameter order; this has no effect because each line
        // is a plain store into its own field.
        this.linearLayout3 = linearLayout3;
        this.imageView = imageView;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.view = view;
        this.view2 = view2;
        this.view3 = view3;
        this.checkBox = checkBox;
        this.view4 = view4;
        this.linearLayout4 = linearLayout4;
        this.view5 = view5;
        this.textView7 = textView7;
        this.linearLayout5 = linearLayout5;
        this.textView8 = textView8;
        this.view6 = view6;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
    }

    @Override
    @NonNull
    public RootRelativeLayout getRoot() {
        return rootRelativeLayout;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the root is created detached and gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // attachToRoot is never forwarded to the inflater; when it is true, parent must be
        // non-null because addView is called on it next.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // A break from anywhere inside this block jumps to the error path below, and id keeps the
        // value of the lookup that failed.
        missingId: {
            // Lookups run in this fixed order; if several views are missing, only the first one in
            // this order is reported.
            id = R.id.sv_bg;
            MyScrollView scrollView = (MyScrollView) rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.text_view_088a;
            TextView textView = (TextView) rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.text_view2_097e;
            TextView textView2 = (TextView) rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.text_view3_099c;
            TextView textView3 = (TextView) rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.linear_layout_09b0;
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.linear_layout2_09e1;
            LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.close_icon_0a1f;
            ImageView imageView = (ImageView) rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.text_view4_0a4b;
            TextView textView4 = (TextView) rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.text_view5_0a96;
            TextView textView5 = (TextView) rootView.findViewById(id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.text_view6_0a97;
            TextView textView6 = (TextView) rootView.findViewById(id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.view_0ae6;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            id = R.id.view2_0ae7;
            View view2 = rootView.findViewById(id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view3_0ae8;
            View view3 = rootView.findViewById(id);
            if (view3 == null) {
                break missingId;
            }

            // A view under R.id.check_box that is not a CheckBox throws ClassCastException here
            // rather than taking the missing-view path.
            id = R.id.check_box;
            CheckBox checkBox = (CheckBox) rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.linear_layout3_0b1e;
            LinearLayout linearLayout3 = (LinearLayout) rootView.findViewById(id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.view4_0b1f;
            View view4 = rootView.findViewById(id);
            if (view4 == null) {
                break missingId;
            }

            id = R.id.linear_layout4_0b20;
            LinearLayout linearLayout4 = (LinearLayout) rootView.findViewById(id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = R.id.view5;
            View view5 = rootView.findViewById(id);
            if (view5 == null) {
                break missingId;
            }

            id = R.id.text_view7_0c77;
            TextView textView7 = (TextView) rootView.findViewById(id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.linear_layout5_0ca4;
            LinearLayout linearLayout5 = (LinearLayout) rootView.findViewById(id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = R.id.text_view8_0cb2;
            TextView textView8 = (TextView) rootView.findViewById(id);
            if (textView8 == null) {
                break missingId;
            }

            // The view under R.id.empty_layout_0cb3 is held as a plain View, so any view type is
            // accepted.
            id = R.id.empty_layout_0cb3;
            View view6 = rootView.findViewById(id);
            if (view6 == null) {
                break missingId;
            }

            id = R.id.text_view9_0cc8;
            TextView textView9 = (TextView) rootView.findViewById(id);
            if (textView9 == null) {
                break missingId;
            }

            id = R.id.text_view10_0cca;
            TextView textView10 = (TextView) rootView.findViewById(id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.text_view11_0ccb;
            TextView textView11 = (TextView) rootView.findViewById(id);
            if (textView11 == null) {
                break missingId;
            }

            // This is the last lookup; getting past it means every id in the block matched a view.
            id = R.id.text_view12_0ccc;
            TextView textView12 = (TextView) rootView.findViewById(id);
            if (textView12 == null) {
                break missingId;
            }

            // All twenty-six lookups succeeded; arguments follow the constructor's parameter
            // order, so linearLayout3 comes before view4 here.
            return new ActivityLoginBinding((RootRelativeLayout) rootView, scrollView, textView,
                    textView2, textView3, linearLayout, linearLayout2, imageView, textView4,
                    textView5, textView6, view, view2, view3, checkBox, linearLayout3, view4,
                    linearLayout4, view5, textView7, linearLayout5, textView8, view6, textView9,
                    textView10, textView11, textView12);
        }
        // For example, if R.id.view5 is absent, id still holds R.id.view5 at the break, so
        // getResourceName yields its full resource name for the message, and the lookups after it
        // never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
