/*
 * Shows a loaded tag icon on a card, sized to keep the bitmap's aspect ratio. It then reveals
 * tag1's text and binds tag2 into tv_tag_2, if they have text. All views come from the
 * TagIconCallback that created it.
 */
package com.qk.live;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import unnamed.DensityUtil;

class TagIconRunnable implements Runnable {
    final TagIconCallback callback;
    final Bitmap bitmap;

    public TagIconRunnable(TagIconCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The width is 20dp scaled by width over height, in integer math: a 60x30 bitmap at 3
        // pixels per dp gives 60 * 60 / 30 = 120 px.
        callback.iconView.getLayoutParams().width = DensityUtil.dpToPx(20.0F) * bitmap.getWidth() / bitmap.getHeight();
        callback.iconView.setImageBitmap(bitmap);
        callback.iconView.setVisibility(View.VISIBLE);
        // The tag1 text shows only when it is non-empty, and tv_tag_2 is bound only when tag2 has
        // text; otherwise both stay hidden.
        if (!TextUtils.isEmpty(callback.bean.tag1.text)) {
            callback.textView.setText(callback.bean.tag1.text);
            callback.textView.setVisibility(View.VISIBLE);
        }
        if (callback.bean.tag2 != null && !TextUtils.isEmpty(callback.bean.tag2.text)) {
            callback.adapter.bindTagText((TextView) callback.holder.getView(R.id.tv_tag_2), callback.bean.tag2);
        }
    }
}
