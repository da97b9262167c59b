package com.telnolix.fox.views.weights;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar whose thumb image can be moved by a few pixels, for screens where the thumb does not
 * sit on the track (see WorkFragment.adaptationSeekBar1920).
 */
public class CustomizeSeekBar extends SeekBar {

    private int imagePaddingLeft = 0;
    private int imagePaddingTop = 0;
    /**
     * True while onDraw moves the thumb, so the move does not ask for another draw.
     */
    private boolean shiftingThumb = false;

    public CustomizeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shifts the thumb image by the given pixels; negative values move it left or up. The touch
     * area and the track are not moved.
     */
    public void setImagePadding(int left, int top) {
        imagePaddingLeft = left;
        imagePaddingTop = top;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The thumb is drawn from its bounds, so they are shifted for this draw only and then put
        // back where the SeekBar placed them.
        Drawable thumb = getThumb();
        Rect bounds = thumb.copyBounds();
        shiftingThumb = true;
        thumb.setBounds(bounds.left + imagePaddingLeft, bounds.top + imagePaddingTop,
                bounds.right + imagePaddingLeft, bounds.bottom + imagePaddingTop);
        super.onDraw(canvas);
        thumb.setBounds(bounds);
        shiftingThumb = false;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (!shiftingThumb) {
            super.invalidateDrawable(drawable);
        }
    }
}
