/*
 * Stand-in for the brush canvas of the outside sticker library (com.xiaopo.flying.sticker),
 * written from the app's callers (CreatorActivity, BrushSizePopup, ColorConfirmClickListener).
 * While drawing is on (field e), a touch drag paints a stroke with the current brush's size and
 * the drawing colour and alpha into the view's own bitmap, which onDraw shows. The view is
 * transparent where nothing is painted; the background colour is kept but not painted, so the
 * layers beneath stay visible in a capture of the parent.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xiaopo.flying.sticker.a.a_2;

public class StickerView extends View {
    /** Drawing on/off. */
    public boolean e;

    private a_2 brush;
    private int drawingColor = Color.BLACK;
    private float drawingAlpha = 1.0f;
    private int drawingBgColor = Color.TRANSPARENT;
    private boolean looked;

    private Bitmap strokeBitmap;
    private Canvas strokeCanvas;
    private Path path;
    private Paint strokePaint;
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrush(a_2 brush) {
        this.brush = brush;
    }

    public a_2 getBrush() {
        return brush;
    }

    /** Sets the current brush's size from a scaled size between 0 and 1. */
    public void setDrawingScaledSize(float scaledSize) {
        brush.setScaledSize(scaledSize);
    }

    public float getDrawingScaledSize() {
        return brush.getScaledSize();
    }

    /** Opacity of the next strokes, between 0 and 1. */
    public void setDrawingAlpha(float alpha) {
        drawingAlpha = alpha;
    }

    public void setDrawingColor(int color) {
        drawingColor = color;
    }

    /** Kept only; the canvas stays transparent under the strokes. */
    public void setDrawingBgColor(int color) {
        drawingBgColor = color;
    }

    /** A locked view takes no strokes. */
    public void setLooked(boolean looked) {
        this.looked = looked;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (strokeBitmap != null) {
            canvas.drawBitmap(strokeBitmap, 0, 0, null);
            strokeBitmap.recycle();
        }
        strokeBitmap = bitmap;
        strokeCanvas = canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokeBitmap != null) {
            canvas.drawBitmap(strokeBitmap, 0, 0, null);
        }
        // The stroke under the finger is shown on top until it is committed to the bitmap.
        if (path != null) {
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!e || looked || brush == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokePaint = newStrokePaint();
                path = new Path();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (path == null) {
                    return false;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (path == null) {
                    return false;
                }
                // A tap without a move leaves a dot: the round or square cap of a zero-length line.
                path.lineTo(x, y);
                if (strokeCanvas != null) {
                    strokeCanvas.drawPath(path, strokePaint);
                }
                path = null;
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void lineTo(float x, float y) {
        // Smooths the stroke with a curve through the midpoints of the touch points.
        path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
        lastX = x;
        lastY = y;
    }

    private Paint newStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(brush.getSize());
        paint.setStrokeCap(brush.isSquare() ? Paint.Cap.SQUARE : Paint.Cap.ROUND);
        paint.setStrokeJoin(brush.isSquare() ? Paint.Join.MITER : Paint.Join.ROUND);
        paint.setColor(drawingColor);
        paint.setAlpha(Math.round(Color.alpha(drawingColor) * drawingAlpha));
        return paint;
    }
}
