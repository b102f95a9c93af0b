/*
 * Builds a full-size RelativeLayout covered by five 1dp black lines, four vertical and one
 * horizontal, which together form a grid. The constructor's index picks between two layouts that
 * differ only in the first vertical line. Every position comes from rules and margins on each
 * line's LayoutParams. dividerMargin places the outer vertical lines a quarter of the screen width
 * in from each side.
 */
package com.qk.live.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.DensityUtil;

public class LiveGiftDialogLineRelativeLayout extends RelativeLayout {
    /**
     * Screen width less three 1dp lines, split in four. For example, at 1080px wide with dpToPx(1)
     * = 3, (1080 - 9) / 4 = 267px.
     */
    public int dividerMargin=(DensityUtil.screenWidth- DensityUtil.dpToPx( 1)*3)/4;
    public LiveGiftDialogLineRelativeLayout(Context context, int index ) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Index 0 gets full-height vertical lines. Any other index gets the variant whose first
        // line is a fixed 98dp anchored to the bottom.
        if(index==0){
            addDividers(context);
        }else{
            addDividersWithBottomLine(context);
        }

    }

    public final void addDividers(Context context) {
        for (int i=0;i<5;i++) {
            View line=new View(context);
            line.setBackgroundColor(Color.BLACK);

            LayoutParams layoutParams;
            if(i==0){
                // -1 is MATCH_PARENT, so this line spans the full height at dividerMargin from the
                // left edge.
                layoutParams=new LayoutParams(DensityUtil.dpToPx( 1),-1);
                layoutParams.setMargins(dividerMargin,0,0,0);
            }else if(i==1){
                layoutParams=new LayoutParams(DensityUtil.dpToPx( 1),-1);
                layoutParams.addRule(CENTER_IN_PARENT);
            }else if(i==2){
                layoutParams=new LayoutParams(DensityUtil.dpToPx( 1),-1);
                layoutParams.addRule(ALIGN_PARENT_END);
                layoutParams.setMargins(0,0,dividerMargin,0);
            }else if(i==3){
                layoutParams=new LayoutParams(DensityUtil.dpToPx( 1),-1);
                layoutParams.addRule(ALIGN_PARENT_END);
                // Zero margins put this line flush against the end edge, outside the inset line
                // added just before it.
                layoutParams.setMargins(0,0,0,0);
            }else {
                layoutParams=new LayoutParams(-1,DensityUtil.dpToPx( 1));
                layoutParams.addRule(CENTER_IN_PARENT);
                // Run from the constructor before any layout pass, getHeight() is 0, so this
                // margin is 0 and CENTER_IN_PARENT alone places the full-width line.
                layoutParams.setMargins(0,getHeight()/2,0,0);
            }

            line.setLayoutParams(layoutParams);
            addView(line,layoutParams);
        }
    }

    public final void addDividersWithBottomLine(Context context) {
        for (int i=0;i<5;i++) {
            View line=new View(context);
            line.setBackgroundColor(Color.BLACK);

            LayoutParams layoutParams;
            if(i==0){
                // Unlike addDividers, this first line is only 98dp tall and sits against the
                // bottom edge.
                layoutParams=new LayoutParams(DensityUtil.dpToPx( 1), DensityUtil.dpToPx(98));
                layoutParams.addRule(ALIGN_PARENT_BOTTOM);
                layoutParams.setMargins(dividerMargin,0,0,0);
            }else if(i==1){
                layoutParams=new LayoutParams(DensityUtil.dpToPx( 1),-1);
                layoutParams.addRule(CENTER_IN_PARENT);
            }else if(i==2){
                layoutParams=new LayoutParams(DensityUtil.dpToPx( 1),-1);
                layoutParams.addRule(ALIGN_PARENT_END);
                layoutParams.setMargins(0,0,dividerMargin,0);
            }else if(i==3){
                layoutParams=new LayoutParams(DensityUtil.dpToPx( 1),-1);
                layoutParams.addRule(ALIGN_PARENT_END);
                layoutParams.setMargins(0,0,0,0);
            }else {
                layoutParams=new LayoutParams(-1,DensityUtil.dpToPx( 1));
                layoutParams.addRule(CENTER_IN_PARENT);
                layoutParams.setMargins(0,getHeight()/2,0,0);
            }

            line.setLayoutParams(layoutParams);
            addView(line,layoutParams);
        }
    }

}
