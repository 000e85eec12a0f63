/*
 * Keyboard edits reach the attached TextDrawer through onTextChanged, and every change posts a
 * TextUpdateTask. createTextBitmap sizes the bitmap and records in the LayoutHelper where the
 * bitmap and the text box sit, so onDraw and drawCaret use the same coordinates. The bitmap
 * belongs to this view and is recycled when it is rebuilt, when the drawer is cleared and in
 * onHide. setTextDrawer must attach a drawer before the style setters run, since they use it
 * without checks.
 */
package com.evlalor.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import security.calligraphy.calligraphyname.R;

/**
 * The editor's text field. It takes the keyboard input like any EditText but shows the text as
 * its TextDrawer draws it: a bitmap centred in the view, plus its own caret. The EditText's own
 * glyphs, cursor and background are kept invisible.
 */
public class TextFixedView extends EditText {

    /**
     * Null while detached; onTextChanged writes only into this field, so no input is copied while
     * it is null.
     */
    TextDrawer textDrawer;
    /**
     * The drawer the bitmap is drawn from, the same as textDrawer once it is attached.
     */
    TextDrawer contentDrawer;
    /**
     * Becomes true at the first size change; before that, the layout helper centres against a size
     * of 0.
     */
    boolean viewSizeSet = false;
    LayoutHelper layoutHelper = new LayoutHelper();
    /**
     * Owned by this view and recycled before being replaced or dropped.
     */
    Bitmap textBitmap;
    private boolean showCaretFlag = false;
    /**
     * Handles touches once the drawer holds real text.
     */
    private TextTouchHandler touchHandler = new TextTouchHandler(this);
    private Paint caretPaint = new Paint();

    public TextFixedView(Context context) {
        this(context, null);
    }

    public TextFixedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Transparent glyphs and highlight, a hidden cursor and no background leave only the
        // bitmap and caret from onDraw visible. The EditText still handles input and selection.
        setTextColor(Color.TRANSPARENT);
        setHighlightColor(Color.TRANSPARENT);
        setCursorVisible(false);
        setBackgroundDrawable(null);
        // The caret is 2 dp wide.
        caretPaint.setStrokeWidth(DimenUtil.dpToPx(context, 2));
    }

    public TextDrawer getTextDrawer() {
        return textDrawer;
    }

    /**
     * Null clears the view. The drawer takes the view's text size. While the drawer holds the
     * placeholder of a new sticker, the field starts empty, so the first input replaces it.
     */
    public void setTextDrawer(TextDrawer drawer) {
        // Detached first, so the setText below is not written back into a drawer.
        textDrawer = null;
        contentDrawer = drawer;
        if (drawer == null) {
            setText("");
            if (textBitmap != null) {
                textBitmap.recycle();
                textBitmap = null;
            }
            invalidate();
            return;
        }
        // Selection at the end, so typing appends.
        setText(drawer.isNewText() ? "" : drawer.getText());
        setSelection(length());
        // The drawer is attached only after setText, so the onTextChanged from setText neither
        // clears the placeholder flag nor overwrites the placeholder with an empty string.
        drawer.setTextSize(getTextSize());
        textDrawer = drawer;
        refreshTextBitmap();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the EditText constructor, before the fields are set.
        if (textDrawer != null) {
            // Any edit ends the placeholder state, so the caret and touches switch to the normal
            // path.
            textDrawer.setNewText(false);
            textDrawer.setText(text.toString());
            refreshTextBitmap();
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The caret is drawn from the selection end, so a selection change needs a redraw.
        invalidate();
    }

    /**
     * Rebuilds the text bitmap in a later message.
     */
    void refreshTextBitmap() {
        post(new TextUpdateTask(this));
    }

    /**
     * Draws the text at the drawer's padding, records in the layout helper where it lands in the
     * view, and returns null for empty text. The view's previous bitmap is recycled.
     */
    static Bitmap createTextBitmap(TextFixedView view, TextDrawer drawer, String text) {
        if (view.textBitmap != null) {
            view.textBitmap.recycle();
            view.textBitmap = null;
        }
        // With draw bounds 200×80 and padding 10, the bitmap is 220×100. Text bounds of 180×60
        // then give textX = 20 and textY = 20.
        int padding = (int) view.getResources().getDimension(R.dimen.show_text_padding);
        Rect drawBounds = drawer.getDrawBounds();
        Rect textBounds = drawer.getTextBounds();
        int bitmapWidth = drawBounds.width() + 2 * padding;
        int bitmapHeight = drawBounds.height() + 2 * padding;
        int textX = (bitmapWidth - textBounds.width()) / 2;
        int textY = (bitmapHeight - textBounds.height()) / 2;
        // The layout is recorded even for empty text, so the caret still has a box to stand in.
        view.layoutHelper.place(bitmapWidth, bitmapHeight, textX, textY, textBounds.width(), textBounds.height());
        view.invalidate();
        // For empty text, no bitmap is made and onDraw shows only the caret.
        if (text.length() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        drawer.draw(new Canvas(bitmap), textX, textY);
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap is centred against this size.
        layoutHelper.setViewSize(w, h);
        viewSizeSet = true;
        if (textDrawer != null) {
            refreshTextBitmap();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The EditText draws nothing itself; its scrolling is undone so the text stays centred.
        canvas.translate(getScrollX(), getScrollY());
        if (textBitmap != null && !textBitmap.isRecycled()) {
            canvas.drawBitmap(textBitmap, layoutHelper.bitmapLeft, layoutHelper.bitmapTop, null);
        }
        if (showCaretFlag && textDrawer != null) {
            drawCaret(canvas);
        }
    }

    /**
     * The caret stands after the character before the selection end, or at the start of its line.
     * On the placeholder text it stands at the end.
     */
    private void drawCaret(Canvas canvas) {
        String[] lines = textDrawer.getTextLines();
        Rect[] rects = textDrawer.getLineRects();
        RectF proper = getProperRect();
        // Starts as an offset into the whole text, newlines included.
        int column = textDrawer.isNewText() ? textDrawer.getText().length() : getSelectionEnd();
        int line = 0;
        int flat = 0;
        while (line < lines.length - 1 && column > lines[line].length()) {
            column -= lines[line].length() + 1;
            flat += lines[line].length();
            line++;
        }
        float x;
        if (column > 0 && flat + column - 1 < rects.length) {
            x = proper.left + rects[flat + column - 1].right;
        } else if (lines[line].length() > 0 && flat < rects.length) {
            x = proper.left + rects[flat].left;
        } else if (textDrawer.getAlign() == TextAlign.CENTER) {
            x = proper.centerX();
        } else if (textDrawer.getAlign() == TextAlign.RIGHT) {
            x = proper.right;
        } else {
            x = proper.left;
        }
        float lineHeight = getTextPaint().getFontSpacing();
        float top = proper.top + line * (lineHeight + getLineSpaceOffset());
        caretPaint.setColor(textDrawer.getColor());
        canvas.drawLine(x, top, x, top + lineHeight, caretPaint);
    }

    /**
     * Touches place the caret on the drawn text.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no drawer or only the placeholder, the default EditText handling still takes focus
        // and opens the keyboard.
        if (textDrawer == null || textDrawer.isNewText()) {
            return super.onTouchEvent(event);
        }
        return touchHandler.onTouch(event);
    }

    public boolean isShowCaretFlag() {
        return showCaretFlag;
    }

    public void setShowCaretFlag(boolean showCaretFlag) {
        this.showCaretFlag = showCaretFlag;
        invalidate();
    }

    public void setTextAlign(TextAlign align) {
        // Needs an attached drawer.
        textDrawer.setAlign(align);
        refreshTextBitmap();
    }

    public void setPaintShadowLayer(ShadowPosition position) {
        textDrawer.setShadowPosition(position);
        refreshTextBitmap();
    }

    public void setTextTypeface(Typeface typeface) {
        textDrawer.setTypeface(typeface);
        refreshTextBitmap();
    }

    /**
     * Shows the caret and draws the text again; there may be no drawer yet.
     */
    public void onShow() {
        showCaretFlag = true;
        if (textDrawer != null) {
            refreshTextBitmap();
        }
        invalidate();
    }

    /**
     * Hides the caret and frees the text bitmap.
     */
    public void onHide() {
        showCaretFlag = false;
        if (textBitmap != null) {
            textBitmap.recycle();
            textBitmap = null;
        }
        invalidate();
    }

    public String[] getTextLines() {
        return textDrawer.getTextLines();
    }

    public Paint getTextPaint() {
        return textDrawer.getPaint();
    }

    /**
     * The drawer's line spacing.
     */
    public int getLineSpaceOffset() {
        return textDrawer.getLineSpacing();
    }

    /**
     * Where the text origin and box sit in the view.
     */
    public RectF getProperRect() {
        // The live rect of the layout helper, changed in place by the next layout.
        return layoutHelper.properRect;
    }

    /**
     * The laid-out character boxes.
     */
    public Rect[] getDrawTextRects() {
        return textDrawer.getLineRects();
    }

    /**
     * The raw glyph bounds of the characters.
     */
    public Rect[] getBoundsTextRects() {
        return textDrawer.getCharRects();
    }

    /**
     * Centres the text bitmap in the view.
     */
    static class LayoutHelper {
        int viewWidth;
        int viewHeight;
        float bitmapLeft;
        float bitmapTop;
        final RectF properRect = new RectF();

        void setViewSize(int w, int h) {
            viewWidth = w;
            viewHeight = h;
        }

        void place(int bitmapWidth, int bitmapHeight, int textX, int textY, int textWidth, int textHeight) {
            // A view of 1080×600 and a bitmap of 220×100 give left 430 and top 250. With textX and
            // textY of 20 and text of 180×60, properRect runs from (450,270) to (630,330). Halves
            // are kept as fractions.
            bitmapLeft = (viewWidth - bitmapWidth) / 2f;
            bitmapTop = (viewHeight - bitmapHeight) / 2f;
            properRect.set(bitmapLeft + textX, bitmapTop + textY,
                    bitmapLeft + textX + textWidth, bitmapTop + textY + textHeight);
        }
    }
}
