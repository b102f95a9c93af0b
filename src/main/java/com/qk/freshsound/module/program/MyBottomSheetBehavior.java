/*
 * Extends the material bottom sheet behavior for a page panel. Its own callback type gets the
 * panel's top in pixels instead of the library's slide offset. scrollToChild points the behavior
 * at a new nested-scrolling list after the panel's content changes. from installs this behavior on
 * a CoordinatorLayout child that has another behavior or none. addBottomSheetCallback wraps each
 * callback in a library callback, so registration goes through the library.
 */
package com.qk.freshsound.module.program;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 专辑页可拖动的底部面板：回调带面板顶部位置（像素），可切换跟随滚动的子列表
 */
public class MyBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * In this callback type, onSlide's second argument is the top y, and onStateChanged also
     * receives the top.
     */
    public abstract static class BottomSheetCallback {
        //slideOffset 为面板顶部的 y
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);

        public abstract void onStateChanged(@NonNull View bottomSheet, int newState, int top);
    }

    public MyBottomSheetBehavior() {
    }

    public MyBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> MyBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        // Any other behavior, a plain BottomSheetBehavior included, is replaced, so the cast below
        // holds.
        if (!(lp.getBehavior() instanceof MyBottomSheetBehavior)) {
            lp.setBehavior(new MyBottomSheetBehavior<V>());
        }
        return (MyBottomSheetBehavior<V>) lp.getBehavior();
    }

    public void addBottomSheetCallback(final BottomSheetCallback callback) {
        addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                callback.onStateChanged(bottomSheet, newState, bottomSheet.getTop());
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The library's offset is dropped, and the sheet's current top is passed as a
                // float; a panel top at 640 px arrives as 640.0.
                callback.onSlide(bottomSheet, bottomSheet.getTop());
            }
        });
    }

    //面板内切换页面后，让新页面的列表跟随面板的嵌套滚动
    public void scrollToChild(View child) {
        View scrolling = findScrollingChild(child);
        try {
            // BottomSheetBehavior keeps the followed list in this field, and setting it by
            // reflection makes nested scrolls from the new list move the sheet. If the field can't
            // be found or set, the error is printed and the old value stays.
            Field field = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
            field.setAccessible(true);
            // When the child holds no nested-scrolling view, null is stored.
            field.set(this, scrolling == null ? null : new WeakReference<>(scrolling));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches depth first. It returns the view itself if nested scrolling is on, otherwise the
     * first match among the children in order, and null when there is none.
     */
    public static View findScrollingChild(View view) {
        if (view == null) {
            return null;
        }
        if (view.isNestedScrollingEnabled()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollingChild(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
