/*
 * Shows a text block with an arrow under it that expands or collapses the text with an animation.
 * The caller passes the measured line count and two heights to updateText. It stores the height
 * difference as collapseOffset and cuts the text to 4 lines when lineCount exceeds maxLines,
 * making the arrow visible. A tap on the arrow animates the text height by plus or minus
 * collapseOffset over 300 ms and turns the arrow 180 degrees. initViews must run before the other
 * methods, because they all use the two child views it creates.
 */
package com.qk.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.live.R;

import unnamed.DensityUtil;
import unnamed.LogUtil;

/**
 * 带有展开/收起效果的文本视图。
 * 行数超过最大行数时折叠为 4 行并显示展开图标，点击展开全文，再次点击收起。
 */
public class LiveMoreTextView extends LinearLayout {

    // 展开/收起时文本高度的变化量
    public int collapseOffset;

    public TextView textView = null;
    public ImageView imageView = null;

    // 默认参数：文字颜色黑色、大小 12px、最大行数 4
    public int defaultTextColor = Color.BLACK;
    public int defaultTextSize = 12;
    public int defaultMaxLines = 4;

    // 从 XML 属性读取的参数
    public int textColor;
    public float textSize;
    public String text;
    /**
     * Used only as the threshold in updateText; the collapsed height is always 4 lines, whatever
     * this value is.
     */
    public int maxLines;

    /**
     * This constructor builds the children, uses the default maxLines and attaches the click
     * listener. Attributes are not read.
     */
    public LiveMoreTextView(Context context) {
        super(context);
        initViews();
        // Set by hand because this constructor skips readAttributes; left at 0, any non-empty text
        // would exceed it and show the arrow.
        maxLines = defaultMaxLines;
        setupToggleListener();
    }

    /**
     * 从 XML 属性中读取配置。
     */
    public void readAttributes(Context context, AttributeSet attrs) {
        TypedArray tya = context.obtainStyledAttributes(attrs, R.styleable.MyTextStyle);
        textColor = tya.getColor(R.styleable.MyTextStyle_textColor, defaultTextColor);
        // getDimensionPixelSize returns pixels, so the fallback of 12 is 12 px, and applyStyle
        // sets it with COMPLEX_UNIT_PX to match.
        textSize  = tya.getDimensionPixelSize(R.styleable.MyTextStyle_textSize, defaultTextSize);
        maxLines  = tya.getInt(R.styleable.MyTextStyle_maxLine, defaultMaxLines);
        text      = tya.getString(R.styleable.MyTextStyle_text);
        applyStyle(textColor, textSize, maxLines, text);
        // Recycled only after every value has been read, because a recycled TypedArray must not be
        // used again.
        tya.recycle();
    }

    /**
     * 初始化内部子视图：TextView（文本）和 ImageView（展开/收起箭头）。
     */
    public void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.LEFT);

        // 10 dp in pixels; the arrow gets this on its left and right, half of it on top and none
        // at the bottom.
        int padding = DensityUtil.dp2px(10);
        textView = new TextView(getContext());
        // Added first, so in the vertical layout the arrow always sits below the text.
        addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        imageView = new ImageView(getContext());
        imageView.setPadding(padding, padding/2, padding, 0);
        imageView.setImageResource(R.drawable.live_ic_perform_slid_song_more);
        LayoutParams imageViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(imageView, imageViewParams);
    }

    /**
     * 应用文本样式到 TextView。
     */
    public void applyStyle(int textColor, float textSize, int maxLines, String text) {
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(text);
    }

    /**
     * 更新文本内容并检测是否需要显示展开图标。
     * 比较实际行数与 maxLines，超过则显示展开箭头。
     */
    public void updateText(String text, int lineCount, int height, int height1) {
        textView.setText(text);
        // 文本重置为收起状态，箭头与点击状态也一并重置
        textView.clearAnimation();
        // Clearing both animations removes the arrow's fill-after rotation and any height
        // animation still running. The new listener's isMore starts false, so the next tap
        // expands.
        imageView.clearAnimation();
        setupToggleListener();
        LogUtil.print("LiveMoreTextView", "========" + height1 + "==" + height + "==" + lineCount);
        // Example: height 300 and height1 120 give 180; expanding adds 180 px to the current
        // height and collapsing takes it away again.
        collapseOffset = height - height1;

        // 行数超过最大行数时显示展开图标，并折叠为 4 行
        if(lineCount > maxLines) {
            imageView.setVisibility(View.VISIBLE);
            // Example: maxLines 4 and lineCount 7 show the arrow and 4 lines.
            textView.setLines(4);
        }else {
            imageView.setVisibility(View.GONE);
            // With lineCount 0 the text view gets zero lines.
            textView.setLines(lineCount);
        }
    }

    /**
     * 设置展开/收起的点击事件。
     * 点击箭头图标切换展开/收起，带有高度变化和箭头旋转动画。
     */
    public void setupToggleListener() {
        imageView.setOnClickListener(new OnClickListener() {
            // Per-listener toggle state, true after an expanding tap; a new listener from
            // updateText starts collapsed again.
            public boolean isMore = false;
            @Override
            public void onClick(View v) {
                Animation running = getTextViewOf(LiveMoreTextView.this).getAnimation();
                // Ignores a tap while the height animation is running, so a half-way height is
                // never used as a start value.
                if (running != null && running.hasStarted() && !running.hasEnded()) {
                    return;
                }
                isMore = !isMore;
                // Taps are ignored while a height animation is running, so getHeight reads the
                // fully collapsed or expanded height.
                getTextViewOf(LiveMoreTextView.this).clearAnimation();
                // Start height captured by the animation below, which runs from height to height +
                // offset.
                final int height = getTextViewOf(LiveMoreTextView.this).getHeight();

                int distance;
                if(isMore) {
                    distance = collapseOffset;
                    // Turns the arrow around its centre; fill-after keeps it flipped once the 300
                    // ms end.
                    RotateAnimation rotate  = new RotateAnimation(0, 180f,Animation.RELATIVE_TO_SELF,0.5f ,Animation.RELATIVE_TO_SELF,0.5f);
                    //设置动画的执行时间
                    rotate.setDuration(300);
                    //设置图片旋转后的状态
                    rotate.setFillAfter(true);
                    //执行动画
                    getImageViewOf(LiveMoreTextView.this).startAnimation(rotate);
                }else {
                    // A negative offset shrinks the text back by the same amount the expansion
                    // added.
                    distance = -collapseOffset;
                    RotateAnimation rotate  = new RotateAnimation(180f, 0,Animation.RELATIVE_TO_SELF,0.5f ,Animation.RELATIVE_TO_SELF,0.5f);
                    //设置动画的执行时间
                    rotate.setDuration(300);
                    //设置图片旋转后的状态
                    rotate.setFillAfter(true);
                    //执行动画
                    getImageViewOf(LiveMoreTextView.this).startAnimation(rotate);
                }

                final int offset = distance;
                // Each frame sets the height to height + offset × t. Example: height 120, offset
                // 180, t 0.5 gives 210 px.
                Animation a = new Animation() {
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        //每个时间切片需要执行的操作
                        getTextViewOf(LiveMoreTextView.this).setHeight((int) (height + offset * interpolatedTime));
                    }
                };
                //设置时间插值器为线性插值器
                a.setInterpolator(new LinearInterpolator());
                a.setDuration(300);
                // Started on the text view so the guard at the top of onClick can detect it.
                getTextViewOf(LiveMoreTextView.this).startAnimation(a);
            }
        });
    }

    public LiveMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        // XML path: maxLines comes from the maxLine attribute and defaults to 4.
        readAttributes(context, attrs);
        setupToggleListener();
    }

    public LiveMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        readAttributes(context, attrs);
        setupToggleListener();
    }

    /**
     * Static accessor used by the anonymous click listener to reach this view's children.
     */
    public static TextView getTextViewOf(LiveMoreTextView liveMoreTextView) {
        return liveMoreTextView.textView;
    }

    public static ImageView getImageViewOf(LiveMoreTextView liveMoreTextView) {
        return liveMoreTextView.imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * 设置展开/收起图标的资源 ID。
     *
     * @param resId 图标资源 ID
     */
    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * 设置文本内容。
     *
     * @param text 要显示的文本
     */
    public void setText(CharSequence text) {
        // Does not reset lines, arrow or collapseOffset; updateText does that.
        textView.setText(text);
    }
}
