/*
 * Binds the theme playbill page layout: a CoordinatorLayout root with a top bar, header images and
 * texts, a like button and an XRecyclerView list. bind checks nine ids in a fixed order and builds
 * the binding only when all are found; otherwise it throws naming the first missing id. The
 * constructor and rootView are public, so code can also build the binding from views it already
 * holds.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.widget.LinearLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import android.widget.TextView;
import com.qk.lib.common.view.rv.XRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;

public final class ActivityThemePlaybillPageBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout topBar;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final SimpleDraweeView imgMain;
    @NonNull
    public final SimpleDraweeView ivThumb;
    @NonNull
    public final TextView tvActivityName;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvPlayNum;
    @NonNull
    public final TextView btnLike;
    @NonNull
    public final XRecyclerView listView;

    public ActivityThemePlaybillPageBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout topBar, @NonNull LinearLayout llRoot, @NonNull SimpleDraweeView imgMain, @NonNull SimpleDraweeView ivThumb, @NonNull TextView tvActivityName, @NonNull TextView tvDesc, @NonNull TextView tvPlayNum, @NonNull TextView btnLike, @NonNull XRecyclerView listView) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.llRoot = llRoot;
        this.imgMain = imgMain;
        this.ivThumb = ivThumb;
        this.tvActivityName = tvActivityName;
        this.tvDesc = tvDesc;
        this.tvPlayNum = tvPlayNum;
        this.btnLike = btnLike;
        this.listView = listView;
    }

    @NonNull
    public static ActivityThemePlaybillPageBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block is the single exit for any failed lookup; reaching its end means one
        // findViewById returned null, and id still holds that view's id.
        missingId: {
            id = R.id.top_bar;
            // findViewById searches the whole tree under rootView, so these views may sit at any
            // depth. When several are missing, the order of these lookups decides which id is
            // reported.
            AppBarLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.ll_root;
            LinearLayout llRoot = rootView.findViewById(id);
            if (llRoot == null) {
                break missingId;
            }

            id = R.id.img_main;
            SimpleDraweeView imgMain = rootView.findViewById(id);
            if (imgMain == null) {
                break missingId;
            }

            id = R.id.iv_thumb;
            SimpleDraweeView ivThumb = rootView.findViewById(id);
            if (ivThumb == null) {
                break missingId;
            }

            id = R.id.tv_activity_name;
            TextView tvActivityName = rootView.findViewById(id);
            if (tvActivityName == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_play_num;
            TextView tvPlayNum = rootView.findViewById(id);
            if (tvPlayNum == null) {
                break missingId;
            }

            id = R.id.btn_like;
            TextView btnLike = rootView.findViewById(id);
            if (btnLike == null) {
                break missingId;
            }

            id = R.id.list_view;
            XRecyclerView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a CoordinatorLayout; all nine views are
            // known to be non-null by this point.
            return new ActivityThemePlaybillPageBinding((CoordinatorLayout) rootView, topBar, llRoot, imgMain, ivThumb, tvActivityName, tvDesc, tvPlayNum, btnLike, listView);
        }
        // getResourceName gives the full package:id/name form, so a missing list view is reported
        // with a name ending in id/list_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityThemePlaybillPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout attributes are not turned into layout params, so
        // the caller has to supply them when adding the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityThemePlaybillPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout root itself, which bind needs; with
        // attachToParent true the root is added to parent afterwards.
        View root = inflater.inflate(R.layout.activity_theme_playbill_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
