/*
 * Every touch event is fed to both detectors, and zoom is applied by setting the view's own scaleX
 * and scaleY, so the whole view grows about its pivot rather than the image moving inside it.
 * Pinch and double tap both go through setZoom, which keeps the scale in range. Taps are tested
 * against the image bounds reported by the drawee hierarchy, so a tap on letterboxed space counts
 * as a view tap.
 */
package com.qk.lib.common.image.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.PhotoTapListener;
import unnamed.ViewTapListener;

/**
 * A picture that zooms: pinch to scale between 1x and 3x, double tap to switch between 1x and 2x.
 * A single tap goes to the photo tap listener when it hits the picture, else to the view tap
 * listener.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MAX_SCALE = 3f;

    private PhotoTapListener photoTapListener;
    private ViewTapListener viewTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so multiplying by the
                // current scale accumulates; e.g. at 2x a factor of 1.2 asks for 2.4, and at 2.8
                // it asks for 3.36, which is clamped to 3.
                setZoom(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector receive the rest of the gesture and
                // report taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF bounds = getPictureBounds();
                if (photoTapListener != null && bounds != null && bounds.contains(e.getX(), e.getY())) {
                    // The position passed on is a fraction of the picture from 0 to 1; e.g. a tap
                    // at x 150 on a picture spanning 100 to 300 gives 0.25.
                    photoTapListener.onPhotoTap(PhotoDraweeView.this,
                            (e.getX() - bounds.left) / bounds.width(), (e.getY() - bounds.top) / bounds.height());
                } else if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale above 1 goes back to 1, so from 1.5 or 3 a double tap resets instead
                // of going to 2.
                setZoom(getScaleX() > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // onTouchEvent consumes every event itself, so the long press is raised here for
                // long-click listeners to still fire.
                performLongClick();
            }
        });
    }

    public void setPhotoUri(Uri uri) {
        setImageURI(uri);
    }

    public void setOnPhotoTapListener(PhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnViewTapListener(ViewTapListener listener) {
        this.viewTapListener = listener;
    }

    private void setZoom(float scale) {
        // Out-of-range requests are pinned: 0.8 becomes 1 and 3.5 becomes 3.
        float s = Math.max(1f, Math.min(MAX_SCALE, scale));
        setScaleX(s);
        setScaleY(s);
    }

    /**
     * Where the picture stands in the view, or null before it has loaded.
     */
    private RectF getPictureBounds() {
        // With no drawable or no controller there is no picture to hit, so a tap falls through to
        // the view tap listener.
        if (getDrawable() == null || !hasController()) {
            return null;
        }
        RectF bounds = new RectF();
        getHierarchy().getActualImageBounds(bounds);
        return bounds.isEmpty() ? null : bounds;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the event stream coming to this view even when neither detector
        // recognises a gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
