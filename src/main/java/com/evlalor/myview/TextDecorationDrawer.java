/*
 * Paints one TextDrawer's decorated text onto a canvas, reading the drawer's state on every call,
 * so changes show at the next draw. The layers are painted in a fixed order, each covering the
 * ones before it. The two paints are kept and set up again on each draw.
 */
package com.evlalor.myview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

/**
 * Draws a TextDrawer's text: its background, its border, the outline and then the fill of every
 * character at the position the drawer's layout gives it.
 */
public class TextDecorationDrawer {

    private final TextDrawer textDrawer;
    private final Paint bgPaint = new Paint();
    private final Paint borderPaint = new Paint();

    public TextDecorationDrawer(TextDrawer textDrawer) {
        this.textDrawer = textDrawer;
        bgPaint.setAntiAlias(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * x and y offset the text origin, as they do for the elements.
     */
    public void draw(Canvas canvas, int x, int y) {
        // A copy, so offsetting it leaves the drawer's bounds untouched.
        Rect bounds = new Rect(textDrawer.getTextBounds());
        bounds.offset(x, y);
        // A negative background index means no background is drawn.
        if (textDrawer.getBgColorIndex() >= 0) {
            drawBackground(canvas, bounds);
        }
        if (textDrawer.isBordered()) {
            drawBorder(canvas, bounds);
        }
        // The outline is painted before the fill, so the fill lies over it.
        if (textDrawer.isOutlineEnabled()) {
            drawChars(canvas, x, y, textDrawer.getStrokePaint());
        }
        drawChars(canvas, x, y, textDrawer.getPaint());
    }

    private void drawBackground(Canvas canvas, Rect bounds) {
        Bitmap texture = textDrawer.getBgTexture();
        if (texture != null && !texture.isRecycled()) {
            bgPaint.setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            bgPaint.setShader(null);
        }
        // setColor resets the alpha, so the background alpha is applied after it.
        bgPaint.setColor(textDrawer.getBgColor());
        bgPaint.setAlpha(textDrawer.getBgAlpha());
        canvas.drawRect(bounds, bgPaint);
    }

    private void drawBorder(Canvas canvas, Rect bounds) {
        // One dp in pixels; at density 3 it is 3, which makes the double border's inner inset 9
        // and the dashes 12 on and 9 off.
        float width = DimenUtil.dpToPx(textDrawer.getContext(), 1);
        borderPaint.setColor(textDrawer.getColor());
        borderPaint.setStrokeWidth(width);
        // The paint is reused, so the dash effect is cleared first; otherwise SINGLE and DOUBLE
        // would keep a previous dash.
        borderPaint.setPathEffect(null);
        switch (textDrawer.getBorderStyle()) {
            case SINGLE:
                canvas.drawRect(bounds, borderPaint);
                break;
            case DOUBLE:
                canvas.drawRect(bounds, borderPaint);
                Rect inner = new Rect(bounds);
                inner.inset((int) (3 * width), (int) (3 * width));
                canvas.drawRect(inner, borderPaint);
                break;
            case DASHED:
                borderPaint.setPathEffect(new DashPathEffect(new float[]{4 * width, 3 * width}, 0));
                canvas.drawRect(bounds, borderPaint);
                break;
            case POINT_DASHED:
                // Dash, gap, dot, gap.
                borderPaint.setPathEffect(new DashPathEffect(new float[]{4 * width, 2 * width, width, 2 * width}, 0));
                canvas.drawRect(bounds, borderPaint);
                break;
            default:
                break;
        }
    }

    /**
     * Character j has its pen at its laid-out box minus its own glyph offset. Newlines have no
     * box in multi-line layout and are skipped.
     */
    private void drawChars(Canvas canvas, int x, int y, Paint paint) {
        String text = textDrawer.getText();
        Rect[] lineRects = textDrawer.getLineRects();
        Rect[] charRects = textDrawer.getCharRects();
        // When the counts differ, the newlines are removed so that index j of the text matches box
        // j. For example, "ab\ncd" with 4 boxes becomes "abcd".
        if (lineRects.length != text.length()) {
            text = text.replace("\n", "");
        }
        // The smallest of the three lengths bounds the loop, so shorter box arrays never cause an
        // out-of-range index.
        int count = Math.min(text.length(), Math.min(lineRects.length, charRects.length));
        for (int j = 0; j < count; j++) {
            // With a laid-out left of 50 and a glyph left of 3, the pen goes to x + 47, so the
            // glyph's ink starts at 50.
            canvas.drawText(text, j, j + 1,
                    x + lineRects[j].left - charRects[j].left,
                    y + lineRects[j].top - charRects[j].top, paint);
        }
    }
}
