package com.qk.live.room.pk.random;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Turns the carousel's pages like a drum: a page leaving the centre rotates about its edge by up
 * to maxAngle degrees and shrinks.
 */
public class MyPageTransformer implements ViewPager.PageTransformer {

    public final int maxAngle;

    public MyPageTransformer(int maxAngle) {
        this.maxAngle = maxAngle;
    }

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setPivotX(p < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(p * maxAngle);
        float scale = 1f - Math.abs(p) * 0.2f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
