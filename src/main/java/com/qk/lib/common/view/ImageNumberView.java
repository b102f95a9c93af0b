/*
 * Draws a non-negative integer as a row of digit images, one bitmap per decimal digit, taken from
 * arrays indexed by digit value. setNormalBitmaps, and optionally setHighlightBitmaps, load the
 * images; setDigitSize gives each digit's slot size; setNumber sizes the view to the digit count
 * and redraws. When highlight images are loaded, a number at or above switchThreshold draws all of
 * its digits from the highlight set.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import unnamed.DensityUtil;

public class ImageNumberView extends View {

    /**
     * Index is the digit value; passing more than ten resource ids overruns these arrays.
     */
    private Bitmap[] normalBitmaps = new Bitmap[10];
    private Bitmap[] highlightBitmaps = new Bitmap[10];
    private int digitWidth;
    private int digitHeight;
    private int number;
    private String numberText;
    /**
     * Numbers at or above this value use the highlight images.
     */
    private int switchThreshold;

    public ImageNumberView(Context context) {
        super(context);
    }

    public ImageNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDigitSize(int width, int height) {
        // Given in dp; must be set before setNumber, which uses the width.
        digitWidth = DensityUtil.dp2px(width);
        digitHeight = DensityUtil.dp2px(height);
    }

    public void setHighlightBitmaps(int[] resIds, int switchThreshold) {
        this.switchThreshold = switchThreshold;
        for (int i = 0; i < resIds.length; i++) {
            // Bitmaps are decoded at natural size; drawing does not scale them to digitWidth or
            // digitHeight.
            highlightBitmaps[i] = BitmapFactory.decodeResource(getResources(), resIds[i]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // numberText must be set by setNumber before the first draw. Digit x is drawn at x *
            // digitWidth, top 0, so 205 with a 20 px slot puts 2, 0 and 5 at 0, 20 and 40.
            for (int x = 0; x < numberText.length(); x++) {
                if (x == 0) {
                    // highlightBitmaps is never null, so an empty slot 0 is what marks the
                    // highlight set as not loaded.
                    if (highlightBitmaps == null || highlightBitmaps[0] == null) {
                        canvas.drawBitmap(normalBitmaps[Integer.parseInt(Character.toString(numberText.charAt(x)))], 0, 0, null);
                    } else {
                        if (number < switchThreshold) {
                            canvas.drawBitmap(normalBitmaps[Integer.parseInt(Character.toString(numberText.charAt(x)))], 0, 0, null);
                        } else {
                            canvas.drawBitmap(highlightBitmaps[Integer.parseInt(Character.toString(numberText.charAt(x)))], 0, 0, null);
                        }
                    }
                } else {
                    if (highlightBitmaps == null || highlightBitmaps[0] == null) {
                        canvas.drawBitmap(normalBitmaps[Integer.parseInt(Character.toString(numberText.charAt(x)))], (digitWidth * x), 0, null);
                    } else {
                        if (number < switchThreshold) {
                            canvas.drawBitmap(normalBitmaps[Integer.parseInt(Character.toString(numberText.charAt(x)))], (digitWidth * x), 0, null);
                        } else {
                            canvas.drawBitmap(highlightBitmaps[Integer.parseInt(Character.toString(numberText.charAt(x)))], (digitWidth * x), 0, null);
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            // A minus sign makes parseInt throw, which ends the loop at that character, so a
            // negative number draws nothing.
            e.printStackTrace();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setNormalBitmaps(int[] resIds) {
        for (int i = 0; i < resIds.length; i++) {
            normalBitmaps[i] = BitmapFactory.decodeResource(getResources(), resIds[i]);
        }
    }

    public void setNumber(int number) {
        this.number = number;
        // The plain decimal form, for example 205 becomes "205".
        this.numberText = String.valueOf(number < 10 ? number : number);
        // Only positive numbers resize the view, to digitWidth times the digit count; 0 keeps the
        // old size. The new params are LinearLayout ones.
        if (this.number > 0) {
            setLayoutParams(new LinearLayout.LayoutParams((digitWidth * numberText.length()), digitHeight));
        }
        invalidate();
    }
}
