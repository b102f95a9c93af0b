/*
 * Binds the views of the activity_special_page layout, whose root is a RootRelativeLayout, to
 * typed fields. inflate builds the layout, adds it to a parent if asked, and passes the root to
 * bind. bind casts the root first, then looks up thirty-four descendant IDs in a fixed order. The
 * first absent ID ends the lookups and is reported by resource name in a NullPointerException.
 * When every lookup succeeds, the found views go positionally into the constructor, which fills
 * the public fields.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.lib.common.view.RootRelativeLayout;

public final class ActivitySpecialPageBinding implements ViewBinding {

    /**
     * This is the root view itself, returned by getRoot.
     */
    @NonNull
    public final RootRelativeLayout rootLayout;

    /**
     * Found under R.id.iv_anchor_head by bind.
     */
    @NonNull
    public final SimpleDraweeView draweeView1;

    /**
     * Found under R.id.iv_cover by bind.
     */
    @NonNull
    public final SimpleDraweeView draweeView2;

    /**
     * Found under R.id.iv_image_intro by bind.
     */
    @NonNull
    public final SimpleDraweeView draweeView3;

    /**
     * Found under R.id.iv_like_icon by bind.
     */
    @NonNull
    public final ImageView imageView1;

    /**
     * Found under R.id.iv_praise by bind.
     */
    @NonNull
    public final ImageView imageView2;

    /**
     * Found under R.id.linear_layout1 by bind.
     */
    @NonNull
    public final LinearLayout linearLayout1;

    /**
     * Found under R.id.linear_layout2_0c8f by bind.
     */
    @NonNull
    public final LinearLayout linearLayout2;

    /**
     * Found under R.id.linear_layout3_0ca6 by bind.
     */
    @NonNull
    public final LinearLayout linearLayout3;

    /**
     * Found under R.id.relative_layout_0c7f by bind.
     */
    @NonNull
    public final RelativeLayout relativeLayout;

    /**
     * Found under R.id.sv_body by bind.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Found under R.id.sv_cover_icon by bind.
     */
    @NonNull
    public final SimpleDraweeView draweeView4;

    /**
     * Found under R.id.action_text_0957 by bind, not under a text_view ID.
     */
    @NonNull
    public final TextView textView10;

    /**
     * Found under R.id.book_text_095d by bind, not under a text_view ID.
     */
    @NonNull
    public final TextView textView11;

    /**
     * Found under R.id.text_view1_06f5 by bind.
     */
    @NonNull
    public final TextView textView1;

    /**
     * Found under R.id.text_view2_06f7 by bind.
     */
    @NonNull
    public final TextView textView2;

    /**
     * Found under R.id.text_view3_075e by bind.
     */
    @NonNull
    public final TextView textView3;

    /**
     * Found under R.id.text_view4_07e1 by bind.
     */
    @NonNull
    public final TextView textView4;

    /**
     * Found under R.id.text_view5_0859 by bind.
     */
    @NonNull
    public final TextView textView5;

    /**
     * Found under R.id.text_view6_0868 by bind.
     */
    @NonNull
    public final TextView textView6;

    /**
     * Found under R.id.text_view7_091d by bind.
     */
    @NonNull
    public final TextView textView7;

    /**
     * Found under R.id.text_view8_091e by bind.
     */
    @NonNull
    public final TextView textView8;

    /**
     * Found under R.id.text_view9_0949 by bind.
     */
    @NonNull
    public final TextView textView9;

    /**
     * Every argument is positional, and many share a type: four SimpleDraweeViews, fourteen
     * TextViews, and several Linear and Relative layouts. The order here must match the argument
     * list in bind exactly. Swapping two same-typed views still compiles but stores the wrong view
     * in a field, with no error at runtime.
     */
    public ActivitySpecialPageBinding(@NonNull RootRelativeLayout rootLayout,
            @NonNull RootRelativeLayout rootLayout1, @NonNull SimpleDraweeView draweeView1,
            @NonNull SimpleDraweeView draweeView2, @NonNull SimpleDraweeView draweeView5,
            @NonNull SimpleDraweeView draweeView3, @NonNull ImageView imageView1,
            @NonNull ImageView imageView2, @NonNull RelativeLayout relativeLayout1,
            @NonNull RelativeLayout relativeLayout2, @NonNull NestedScrollView scrollView,
            @NonNull SimpleDraweeView draweeView4, @NonNull TextView textView1,
            @NonNull TextView textView12, @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
            @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView13,
            @NonNull TextView textView14, @NonNull TextView textView9, @NonNull TextView textView10,
            @NonNull TextView textView11, @NonNull ImageView imageView3,
            @NonNull RelativeLayout relativeLayout3, @NonNull LinearLayout linearLayout1,
            @NonNull LinearLayout linearLayout4, @NonNull RelativeLayout relativeLayout,
            @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout5,
            @NonNull LinearLayout linearLayout3, @NonNull RelativeLayout relativeLayout4,
            @NonNull LinearLayout linearLayout6) {
        // Each field is assigned from the constructor parameter of the same name. Renaming a
        // parameter without changing its position in bind's call therefore changes which view a
        // field gets.
        this.rootLayout = rootLayout;
        this.draweeView1 = draweeView1;
        this.draweeView2 = draweeView2;
        this.draweeView3 = draweeView3;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.relativeLayout = relativeLayout;
        this.scrollView = scrollView;
        this.draweeView4 = draweeView4;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
    }

    @Override
    @NonNull
    public RootRelativeLayout getRoot() {
        // The same RootRelativeLayout that bind cast from its argument is returned here.
        return rootLayout;
    }

    @NonNull
    public static ActivitySpecialPageBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out of this block with id still holding the ID being tried. For
        // example, if the first four drawee lookups succeed but iv_like_icon is absent, id is left
        // at R.id.iv_like_icon. That resource is named in the exception, and none of the later IDs
        // are checked.
        missingId: {
            // The cast runs before any lookup, so a root of another type throws ClassCastException
            // even when every child would have been found.
            RootRelativeLayout rootRelativeLayout = (RootRelativeLayout) rootView;

            id = R.id.iv_anchor_head;
            SimpleDraweeView draweeView1 = rootView.findViewById(id);
            if (draweeView1 == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            SimpleDraweeView draweeView2 = rootView.findViewById(id);
            if (draweeView2 == null) {
                break missingId;
            }

            id = R.id.iv_cover_bg;
            SimpleDraweeView draweeView5 = rootView.findViewById(id);
            if (draweeView5 == null) {
                break missingId;
            }

            id = R.id.iv_image_intro;
            SimpleDraweeView draweeView3 = rootView.findViewById(id);
            if (draweeView3 == null) {
                break missingId;
            }

            id = R.id.iv_like_icon;
            ImageView imageView1 = rootView.findViewById(id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.iv_praise;
            ImageView imageView2 = rootView.findViewById(id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.rl_collect;
            RelativeLayout relativeLayout1 = rootView.findViewById(id);
            if (relativeLayout1 == null) {
                break missingId;
            }

            id = R.id.rl_contain_title;
            RelativeLayout relativeLayout2 = rootView.findViewById(id);
            if (relativeLayout2 == null) {
                break missingId;
            }

            id = R.id.sv_body;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.sv_cover_icon;
            SimpleDraweeView draweeView4 = rootView.findViewById(id);
            if (draweeView4 == null) {
                break missingId;
            }

            id = R.id.text_view1_06f5;
            TextView textView1 = rootView.findViewById(id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.text_view12_06f6;
            TextView textView12 = rootView.findViewById(id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.text_view2_06f7;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.text_view3_075e;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.text_view4_07e1;
            TextView textView4 = rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.text_view5_0859;
            TextView textView5 = rootView.findViewById(id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.text_view6_0868;
            TextView textView6 = rootView.findViewById(id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.text_view7_091d;
            TextView textView7 = rootView.findViewById(id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.text_view8_091e;
            TextView textView8 = rootView.findViewById(id);
            if (textView8 == null) {
                break missingId;
            }

            id = R.id.text_view13;
            TextView textView13 = rootView.findViewById(id);
            if (textView13 == null) {
                break missingId;
            }

            id = R.id.text_view14;
            TextView textView14 = rootView.findViewById(id);
            if (textView14 == null) {
                break missingId;
            }

            id = R.id.text_view9_0949;
            TextView textView9 = rootView.findViewById(id);
            if (textView9 == null) {
                break missingId;
            }

            // From here the local names no longer follow the resource names: action_text_0957
            // fills textView10 and book_text_095d fills textView11.
            id = R.id.action_text_0957;
            TextView textView10 = rootView.findViewById(id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.book_text_095d;
            TextView textView11 = rootView.findViewById(id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.image_view3;
            ImageView imageView3 = rootView.findViewById(id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.relative_layout3;
            RelativeLayout relativeLayout3 = rootView.findViewById(id);
            if (relativeLayout3 == null) {
                break missingId;
            }

            id = R.id.linear_layout1;
            LinearLayout linearLayout1 = rootView.findViewById(id);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = R.id.linear_layout4_0c64;
            LinearLayout linearLayout4 = rootView.findViewById(id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = R.id.relative_layout_0c7f;
            RelativeLayout relativeLayout = rootView.findViewById(id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.linear_layout2_0c8f;
            LinearLayout linearLayout2 = rootView.findViewById(id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.linear_layout5_0c95;
            LinearLayout linearLayout5 = rootView.findViewById(id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = R.id.linear_layout3_0ca6;
            LinearLayout linearLayout3 = rootView.findViewById(id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.relative_layout4;
            RelativeLayout relativeLayout4 = rootView.findViewById(id);
            if (relativeLayout4 == null) {
                break missingId;
            }

            id = R.id.linear_layout6;
            LinearLayout linearLayout6 = rootView.findViewById(id);
            if (linearLayout6 == null) {
                break missingId;
            }

            // The cast root is passed for both of the first two constructor parameters. The
            // arguments after that follow the constructor's declared order one for one.
            return new ActivitySpecialPageBinding(rootRelativeLayout, rootRelativeLayout,
                    draweeView1, draweeView2, draweeView5, draweeView3, imageView1, imageView2,
                    relativeLayout1, relativeLayout2, scrollView, draweeView4, textView1, textView12,
                    textView2, textView3, textView4, textView5, textView6, textView7, textView8,
                    textView13, textView14, textView9, textView10, textView11, imageView3,
                    relativeLayout3, linearLayout1, linearLayout4, relativeLayout, linearLayout2,
                    linearLayout5, linearLayout3, relativeLayout4, linearLayout6);
        }
        // getResourceName turns the saved id into its package:type/entry form, which is appended
        // to the fixed message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivitySpecialPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Calling without a parent gives the root no parent-derived layout params and leaves it
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpecialPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets it supply layout params for the root without
        // attaching it. The optional attach follows as a separate step.
        View root = inflater.inflate(R.layout.activity_special_page, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
