/*
 * Pull-to-refresh header whose shown height is the height of an inflated inner view, kept only in
 * that view's layout params. Drag distances go to moveHeader, which grows the inner view and
 * switches between normal and ready around refreshHeight. releaseToRefresh then snaps it back to
 * zero or, past the threshold, enters refreshing and animates to refreshHeight. finishRefresh and
 * hideHeader collapse it over 300 ms and post delayed runnables on a Handler.
 */
package com.qk.freshsound.main.adapter.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.freshsound.R;

import unnamed.ImageLoader;
import unnamed.FinishRefreshRunnable;
import unnamed.HideHeaderRunnable;
import unnamed.HeightUpdateListener;
import unnamed.RefreshHeader;

public class ArrowRefreshHeader extends LinearLayout implements RefreshHeader {
    public LinearLayout headerView;

    public TextView statusTextView;
    public ImageView arrowImageView;

    // header view 的高
    public int refreshHeight;

    private final static int STATE_NORMAL = 0;
    private final static int STATE_READY = 1;
    private final static int STATE_REFRESHING = 2;
    /**
     * -1 matches no case, so the first setState call with 0, 1 or 2 always applies; values 0 to 2
     * mirror the constants above.
     */
    public int state = -1;

    /**
     * @param context 上下文
     */
    public ArrowRefreshHeader(Context context) {
        super(context);
        initView();
    }

    /**
     * @param context 上下文
     * @param attrs   属性
     */
    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化view
     */
    public final void initView() {
        // header view layout
        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.widget_recyclerview_refresh_header, null);
        // 将headerView添加到当前布局
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        // The inner view starts at height 0, so the header stays hidden until setVisibleHeight
        // raises it.
        addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);

        arrowImageView = (ImageView) findViewById(R.id.imgArrow);
        statusTextView = (TextView) findViewById(R.id.tvStatusRefresh);

        // 先测量，再获取高度
        int w = LayoutParams.WRAP_CONTENT;
        int h = LayoutParams.WRAP_CONTENT;
        measure(w, h);
        // refreshHeight is both the drag threshold for the ready state and the height held while
        // refreshing.
        refreshHeight = getMeasuredHeight();
    }

    /**
     * refresh 结束
     */
    public void finishRefresh() {
        // Collapsing starts at once; FinishRefreshRunnable runs on this thread's Handler after 200
        // ms, before the 300 ms collapse animation ends.
        hideHeader();
        (new Handler()).postDelayed(new FinishRefreshRunnable(this), 200L);
    }

    /**
     * @param deltaY 滑动距离
     */
    public void moveHeader(float deltaY) {
        // header 已显示 || 向下滑动
        if (getVisibleHeight() > 0 || deltaY > 0) {
            // 累加滑动距离,更新UI
            setVisibleHeight((int) deltaY + getVisibleHeight());

            // 根据 UI 显示提示文字等
            if (state <= STATE_READY) {
                // Only normal, ready or the initial -1 state change here, so a refresh in progress
                // keeps its text. With refreshHeight 100, visible 80 plus deltaY 30 gives 110,
                // above 100, so the state becomes ready; dragging back to 90 sets normal again.
                if (getVisibleHeight() > refreshHeight) {
                    setState(STATE_READY);
                } else {
                    setState(STATE_NORMAL);
                }
            }
        }
    }

    public boolean releaseToRefresh() {
        getVisibleHeight();
        boolean isOnRefresh = false;
        // With refreshHeight 100, releasing at 120 from ready enters refreshing and returns true;
        // releasing at 120 while already refreshing returns false but still animates to 100.
        if (getVisibleHeight() > refreshHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }

        int destHeight = 0;
        if (state != STATE_REFRESHING) {
            destHeight = 0;
        }
        if (state == STATE_REFRESHING) {
            destHeight = refreshHeight;
        }
        // Anything short of refreshing collapses to 0; refreshing settles at refreshHeight.
        if (state != STATE_REFRESHING) {
            animateVisibleHeight(0);
        }
        if (state == STATE_REFRESHING) {
            animateVisibleHeight(refreshHeight);
        }
        return isOnRefresh;
    }

    /**
     * 更新header 高度
     */
    public void hideHeader() {
        // HideHeaderRunnable is posted after 300 ms, the same length as the collapse animation.
        animateVisibleHeight(0);

        (new Handler()).postDelayed(new HideHeaderRunnable(this), 300L);
    }

    /**
     * @return state
     */
    public int getState() {
        return state;
    }

    /**
     * @param state 修改UI
     */
    public void setState(int state) {
        // Repeating the current state skips all UI updates; case 3 has no constant above and
        // clears the arrow image.
        if (state == this.state) {
            return;
        }

        switch (state) {
            case 0:
                ImageLoader.loadResource(arrowImageView, R.drawable.ic_refresh_header_arrow);
                statusTextView.setText(getResources().getString(R.string.ic_refresh_header_status_pull_down_to_refresh));
                break;
            case 1:
                if (this.state != 1) {
                    statusTextView.setText("松开刷新");
                }
                break;
            case 2:
                statusTextView.setText("正在刷新...");
                break;
            case 3:
                ImageLoader.clear(arrowImageView);
                break;
        }

        this.state = state;
    }

    /**
     * @param height 当前view显示高度
     */
    public void setVisibleHeight(int height) {
        // Negative heights, such as from a large upward drag, are clamped to 0.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    /**
     * @return 当前view 的显示高度
     */
    public int getVisibleHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        return lp.height;
    }

    public final void animateVisibleHeight(int targetHeight) {
        // Animates from the current visible height over 300 ms, with a HeightUpdateListener bound
        // to this header attached to the animator.
        ValueAnimator animAlpha = ValueAnimator.ofInt(getVisibleHeight(), targetHeight);
        animAlpha.setDuration(300).start();
        animAlpha.addUpdateListener(new HeightUpdateListener(this));
        animAlpha.start();
    }

    /**
     * @param resId 加载图片资源id
     */
    public void setArrowImageView(int resId) {
        arrowImageView.setImageResource(resId);
    }

    /**
     * @param style 进度样式
     */
    public void setProgressStyle(int style) {
        return;
    }
}
