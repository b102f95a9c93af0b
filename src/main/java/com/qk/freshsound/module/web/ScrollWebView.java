/*
 * Extends the Tencent X5 WebView from com.tencent.smtt.sdk so that one registered listener
 * receives every scroll-position change after the base class has handled it.
 */
package com.qk.freshsound.module.web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 *  带滑动监听的WebView
 */
public class ScrollWebView extends WebView {

    /**
     * Holds at most one listener; setting another replaces it, and null stops forwarding.
     */
    public ScrollListener scrollListener;

    public interface ScrollListener{
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if(scrollListener != null){
            // Exceptions from the listener are printed and swallowed, so they never leave the
            // WebView's scroll handling.
            try {
                scrollListener.onScrollChanged(x, y, oldx, oldy);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnScrollChangedListener(ScrollListener listener){
        scrollListener = listener;
    }
}
