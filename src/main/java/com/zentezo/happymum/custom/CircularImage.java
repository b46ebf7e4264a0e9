/*
 * Clips normal ImageView drawing to a circle by wrapping super.onDraw in a saved canvas clip, and
 * reuses one Path on every frame.
 */
package com.zentezo.happymum.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView (avatars) whose image, however it was set, is drawn clipped to the largest circle centred
 * in the view's content area.
 */
public class CircularImage extends ImageView {

    private final Path clip = new Path();

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        // With no image or no content area there is nothing to clip, so the plain view is drawn.
        if (getDrawable() == null || width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        clip.reset();
        // Example: a 100×60 content area at padding 10 gives centre (60, 40) and radius 30, so the
        // shorter side sets the circle.
        clip.addCircle(left + width / 2f, top + height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        // Restoring to the saved count confines the clip to this draw, so nothing drawn after
        // onDraw is cut to the circle.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
