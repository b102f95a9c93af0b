/*
 * A FrameLayout with four children (left, content, right and extra) that moves the content
 * horizontally with a ViewDragHelper. When closed, the content sits at x 0 with the right view
 * just off-screen to the left. When open (edit mode), the content shifts right by the right view's
 * width, so the right view shows at x 0. revealExtra slides the content further left to expose the
 * panels pinned to the right edge. All slides are programmatic because tryCaptureView refuses
 * every capture; computeScroll drives the animation frames, and the listener reports each
 * transition to the adapter.
 */
package com.qk.freshsound.view.editmode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

public class EditLayout extends FrameLayout {
    public boolean editMode;
    public View leftView;
    public View contentView;
    public View rightView;
    public View extraView;
    public int leftWidth;
    public int contentWidth;
    public int contentHeight;
    public int rightWidth;
    public int extraWidth;
    public DragStateListener dragStateListener;

    public EditLayout(Context context) {
        this(context, null);
    }

    public EditLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewDragHelper dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The right and extra views move by the same dx as the content, so they stay attached
            // to it during a slide.
            if (changedView == contentView) {
                rightView.offsetLeftAndRight(dx);
                extraView.offsetLeftAndRight(dx);
            }
            invalidate();

            // When the content reaches the open offset, it is re-laid from rightWidth to
            // contentWidth (narrowed by rightWidth), and the extra view is shown pinned to the
            // right edge.
            if (left == rightWidth) {
                contentView.layout(rightWidth, 0, contentWidth, contentHeight);
                extraView.layout(contentWidth - extraWidth, 0, contentWidth, contentHeight);
                extraView.setVisibility(VISIBLE);
            }
        }
    });

    @Override
    public void computeScroll() {
        invalidate();
        super.computeScroll();
        // continueSettling stays true while the slide is in progress, and each true result
        // schedules another frame.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void close() {
        if (dragStateListener != null) {
            dragStateListener.onLayoutClosing(this);
        }
        // The content and right view are first placed to match the current state, then the content
        // slides to 0. e.g. with leftWidth 200, rightWidth 100 and width 1000, a revealed row puts
        // the content at -200..800 and the right view at -300..-200; sliding +200 moves the right
        // view to -100..0, its closed spot.
        if (contentView.getLeft() > 0) {
            contentView.layout(rightWidth, 0, rightWidth + contentWidth, contentHeight);
            rightView.layout(0, 0, rightWidth, contentHeight);
        } else {
            contentView.layout(-leftWidth, 0, contentWidth - leftWidth, contentHeight);
            rightView.layout(-rightWidth - leftWidth, 0, -leftWidth, contentHeight);
        }
        extraView.setVisibility(INVISIBLE);
        dragHelper.smoothSlideViewTo(contentView, 0, 0);
        invalidate();
    }

    public void open() {
        if (dragStateListener != null) {
            dragStateListener.onLayoutReleased(this);
        }
        // Slides the content to x rightWidth; onViewPositionChanged re-lays it and shows the extra
        // view when it arrives.
        dragHelper.smoothSlideViewTo(contentView, rightWidth, 0);
        invalidate();
    }

    public void revealExtra() {
        // Works only from the open position; the target is rightWidth minus leftWidth, e.g. 100
        // minus 200 gives x -100, and the right view rides 200 further left, off-screen.
        if (contentView.getLeft() == rightWidth) {
            if (dragStateListener != null) {
                dragStateListener.onLayoutOpening(this);
            }
            dragHelper.smoothSlideViewTo(contentView, -(leftWidth - rightWidth), 0);
            invalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children in layout order: left, content, right, extra
        leftView = getChildAt(0);
        contentView = getChildAt(1);
        rightView = getChildAt(2);
        extraView = getChildAt(3);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The left and extra views are always pinned to the right edge, under the content until it
        // slides away.
        leftView.layout(contentWidth - leftWidth, 0, contentWidth, contentHeight);
        extraView.layout(contentWidth - extraWidth, 0, contentWidth, contentHeight);
        // editMode chooses the resting positions at every layout pass, so setEdit takes effect on
        // the next layout.
        if (editMode) {
            contentView.layout(rightWidth, 0, contentWidth, contentHeight);
            rightView.layout(0, 0, rightWidth, contentHeight);
            extraView.setVisibility(VISIBLE);
        } else {
            contentView.layout(0, 0, contentWidth, contentHeight);
            rightView.layout(-rightWidth, 0, 0, contentHeight);
            extraView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Widths come from the children's measured sizes; until the first size change they are all
        // zero, so open and close slide to x 0.
        super.onSizeChanged(w, h, oldw, oldh);
        contentWidth = w;
        contentHeight = h;
        leftWidth = leftView.getMeasuredWidth();
        rightWidth = rightView.getMeasuredWidth();
        extraWidth = extraView.getMeasuredWidth();
    }

    public void setEdit(boolean pIsEdit) {
        editMode = pIsEdit;
    }

    public void setOnDragStateChangeListener(DragStateListener listener) {
        dragStateListener = listener;
    }

    /**
     * Implemented by EditRecyclerView: moveItem reorders the data and startDrag begins an
     * ItemTouchHelper drag.
     */
    public interface ItemDragCallback {
        void moveItem(int fromPos, int toPos);

        void startDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * onLayoutOpening is fired by revealExtra, onLayoutClosing by close, and onLayoutReleased by
     * open.
     */
    public interface DragStateListener {
        void onLayoutOpening(EditLayout pLayout);

        void onLayoutClosing(EditLayout pLayout);

        void onLayoutReleased(EditLayout pLayout);
    }
}
