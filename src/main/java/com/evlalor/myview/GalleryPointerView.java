/*
 * Draws the selection triangle for a gallery strip. setPadding converts the item width and strip
 * height to pixels. onDraw then builds a triangle in the space the strip does not fill, centred
 * horizontally. The base lies on the view's edge and the tip points at the strip.
 */
package com.evlalor.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Triangle marking the selected item, at the horizontal centre where a Gallery puts its selection.
 * It fills the gap beside the strip: above it pointing down by default, below it pointing up
 * otherwise. It must be as tall as the gallery frame.
 */
public class GalleryPointerView extends View {

    /**
     * Anti-aliased fill; the colour comes from setTriangleColor.
     */
    private final Paint paint = new Paint();
    private final Path path = new Path();
    /**
     * Stored in pixels, already converted from the dp passed to setPadding.
     */
    private int itemWidth;
    private int stripHeight;
    /**
     * true draws the triangle above the strip, pointing down.
     */
    private boolean pointToBottom = true;

    public GalleryPointerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Item width and strip height, in dp.
     */
    public void setPadding(int itemWidth, int stripHeight) {
        this.itemWidth = DimenUtil.dpToPx(getContext(), itemWidth);
        this.stripHeight = DimenUtil.dpToPx(getContext(), stripHeight);
        invalidate();
    }

    public void setPointToBottom(boolean pointToBottom) {
        this.pointToBottom = pointToBottom;
        invalidate();
    }

    public void setTriangleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The room left beside the strip, clamped at 0 so that a view shorter than the strip draws
        // no inverted triangle.
        float gap = Math.max(getHeight() - stripHeight, 0);
        // Caps the half base at the gap, so the triangle is never wider than twice its height. For
        // example, with a 20px gap and a 60px item, the half base is 20 rather than 30.
        float halfWidth = Math.min(gap, itemWidth / 2f);
        float centreX = getWidth() / 2f;
        // The path is reused, so it is cleared before each draw.
        path.reset();
        if (pointToBottom) {
            path.moveTo(centreX - halfWidth, 0);
            path.lineTo(centreX + halfWidth, 0);
            // The tip sits at the bottom of the gap, just above the strip.
            path.lineTo(centreX, gap);
        } else {
            path.moveTo(centreX - halfWidth, getHeight());
            path.lineTo(centreX + halfWidth, getHeight());
            // Here the strip is taken to fill the top, so the tip sits at the strip's bottom edge
            // and the base at the view's bottom.
            path.lineTo(centreX, stripHeight);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
