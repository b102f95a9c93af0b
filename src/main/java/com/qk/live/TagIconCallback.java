/*
 * Receives the bitmap for a card's tag icon. If the icon view still carries the same url in its
 * tag, it hands the drawing to TagIconRunnable on the host activity's UI thread. It holds every
 * view and bean that the runnable reads.
 */
package com.qk.live;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.bean.LiveListBean;

import unnamed.ImageCallback;

class TagIconCallback implements ImageCallback {
    final LiveListAdapter adapter;
    final String url;
    final ImageView iconView;
    final LiveListBean bean;
    final TextView textView;
    final RecyclerViewHolder holder;

    public TagIconCallback(LiveListAdapter adapter, String url, ImageView iconView, LiveListBean bean, TextView textView, RecyclerViewHolder holder) {
        this.adapter = adapter;
        this.url = url;
        this.iconView = iconView;
        this.bean = bean;
        this.textView = textView;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap leaves the icon and tag texts hidden, as bindRoomItem left them.
        if (bitmap == null) {
            return;
        }

        // A view rebound to another url, or cleared to a null tag, no longer matches, so a late
        // result is dropped.
        if (url.equals(iconView.getTag())) {
            adapter.getHostActivity().runOnUiThread(new TagIconRunnable(this, bitmap));
        }
    }
}
