package com.qk.freshsound.view.likebutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The heart button of a program page: liked shows red, not liked a pale outline; a change to
 * liked pops the button.
 */
public class LikeButton extends ImageView {

    private boolean liked;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLiked(false);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setSelected(liked);
        GradientDrawable heart = new GradientDrawable();
        heart.setShape(GradientDrawable.OVAL);
        heart.setColor(liked ? 0xFFFF4467 : 0x00000000);
        heart.setStroke(4, liked ? 0xFFFF4467 : 0xCCFFFFFF);
        heart.setSize(48, 48);
        setImageDrawable(heart);
    }

    /**
     * Played when a like request succeeds: a short pop on liking, none on unliking.
     */
    public void onLikeChanged(boolean liked) {
        if (liked) {
            setScaleX(0.6f);
            setScaleY(0.6f);
            animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
    }
}
