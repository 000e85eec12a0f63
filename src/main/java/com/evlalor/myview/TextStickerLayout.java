/*
 * Hosts the sticker surface, inflated from a layout into a container, and creates text and label
 * editors on demand as extra children of that container. New text goes addDefaultText, showText,
 * then two posted runnables that swap the surface for the edit view, with editing set to true;
 * finishEdit later adds the text or just restores the surface, drops the edit view and notifies
 * the finish listener. textEditView, textEditCall and editing are package-private because the
 * posted runnables read and write them. Static typeface and selection settings are shared by every
 * instance.
 */
package com.evlalor.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import security.calligraphy.calligraphyname.R;

public class TextStickerLayout extends FrameLayout {


    /**
     * Static, so a change here applies to every instance.
     */
    private static boolean editButtonClickEffect = false;
    private static int editSelectRectVisibility = VISIBLE;
    /**
     * Must hold at least two typefaces before addDefaultText, which reads index 1.
     */
    private static List<Typeface> tfList;
    protected ShowTextStickerView textView;
    protected ListLabelView listLabelView;
    protected EditLabelView editLabelView;
    TextEditView textEditView;
    TextEditCallback textEditCall;
    /**
     * True from showText until ShowEditViewRunnable clears it; finishEdit reads it to choose
     * between adding the text and restoring the surface.
     */
    boolean editing = false;
    /**
     * Tied to the looper of the thread that builds this view; posted runnables run after the
     * current call returns.
     */
    protected Handler handler = new Handler();
    private FrameLayout container;
    private View.OnClickListener addTextListener;
    private DoubleClickListener doubleClickListener;
    private LabelEditCallback labelEditCall;
    private boolean addWhiteDot = false;
    private String defaultTextName;
    private FinishListener finishListener;

    public TextStickerLayout(Context context) {
        super(context);
        initViews();
    }

    public static int getEditSelectRectVisibility() {
        return editSelectRectVisibility;
    }

    public static List<Typeface> getTfList() {
        return tfList;
    }

    public static boolean isSelectStateEnabled() {
        return editButtonClickEffect;
    }

    public static void setEditButtonClickEffect(boolean editButtonClickEffect) {
        TextStickerLayout.editButtonClickEffect = editButtonClickEffect;
    }

    public static void setEditSelectRectVisibility(int editSelectRectVisibility) {
        TextStickerLayout.editSelectRectVisibility = editSelectRectVisibility;
    }

    public static void setTfList(List<Typeface> tfList) {
        TextStickerLayout.tfList = tfList;
    }

    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then attached by addView with default frame parameters.
        container = (FrameLayout) inflater.inflate(R.layout.insta_text_view, null);
        textView = (ShowTextStickerView) container.findViewById(R.id.show_text_view);
        textView.setInstaTextView(this);
        addView(container);
    }

    protected void showText(final TextDrawer textItem) {
        if (textEditView == null)
            createEditView();

        // editing is set before either runnable runs; both check that the edit view still exists,
        // since it may be removed in between.
        handler.post(new HideSurfaceRunnable(this));
        editing = true;
        handler.post(new EditTextRunnable(this, textItem));

    }

    /**
     * Fills the container and, added last, draws above the sticker surface.
     */
    public void createEditView() {
        textEditView = new TextEditView(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        textEditView.setLayoutParams(params);
        container.addView(textEditView);
        textEditView.setInstaTextView(this);

    }

    /**
     * For existing text: the editor is shown at once, and the runnable hands over the text item on
     * a later turn and clears editing.
     */
    public void showEditView(final TextDrawer textItem) {
        if (textEditCall != null)
            textEditCall.onTextEditStart();
        if (textEditView == null)
            createEditView();

        textEditView.setVisibility(VISIBLE);

        handler.post(new ShowEditViewRunnable(this, textItem));


    }

    public void removeEditView() {
        if (textEditView != null) {
            // Nulling the field lets the next show create a fresh editor; repeated calls do
            // nothing.
            container.removeView(textEditView);
            textEditView = null;
        }

    }

    public void showEditLabel(TextDrawer textItem) {
        if (labelEditCall != null)
            labelEditCall.onLabelEditStart();
        // Both label views are rebuilt if either is missing.
        if (listLabelView == null || editLabelView == null)
            createLabelViews();
        editLabelView.editLabel(textItem);
        editLabelView.setAddFlag(false);
    }


    public void createLabelViews() {
        editLabelView = new EditLabelView(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        editLabelView.setLayoutParams(params);
        container.addView(editLabelView);
        editLabelView.setInstaTextView(this);
        editLabelView.setSurfaceView(textView);


        // Added after the edit label view, so it draws on top; it starts hidden and is linked both
        // ways to the edit label view.
        listLabelView = createListLabelView();

        params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        listLabelView.setLayoutParams(params);
        container.addView(listLabelView);
        listLabelView.setVisibility(INVISIBLE);

        listLabelView.setInstaTextView(this);

        listLabelView.setEditLabelView(editLabelView);
        editLabelView.setListLabelView(listLabelView);

        listLabelView.setShowTextStickerView(textView);

    }

    public void finishEdit(TextDrawer textItem) {
        // Needs an existing edit view, so it must follow showText or showEditView and precede
        // removeEditView.
        textEditView.setVisibility(INVISIBLE);
        if (editing) {
            textView.addText(textItem);
        } else textView.restoreSurface();
        removeEditView();
        if (finishListener != null) {
            // The listener gets editing as it stood, so true means the text was just added.
            finishListener.onFinish(textItem, editing);
        }
    }

    public void removeLabelViews() {

        // Children are removed before the view is detached and the field cleared.
        if (editLabelView != null) {
            editLabelView.removeAllViews();
            container.removeView(editLabelView);
            editLabelView = null;
        }

        if (listLabelView != null) {
            listLabelView.removeAllViews();
            container.removeView(listLabelView);
            listLabelView = null;
        }
    }


    public ListLabelView createListLabelView() {
        return new ListLabelView(getContext());
    }

    public void addDefaultText() {
        TextDrawer t = null;
        if (defaultTextName != null)
            t = new TextDrawer(getContext(), defaultTextName);
        else
            t = new TextDrawer(getContext(), this.getResources().getString(R.string.text_drawer_string));
        t.setNewText(true);
        if (addWhiteDot) {
            Drawable dot = getResources().getDrawable(R.drawable.shape_dot_white);
            // The dot is a square 0.4 text sizes wide ending 10dp left of x 0, its top half a text
            // size above fontTextHeight.
            TextLabelElement dotElement = new TextLabelElement(t, dot, new RectF(-10, -0.5f, 0.4f, 1));
            t.addElements(null, dotElement, null, null, null);
        }
        t.setShowDecorations(true);
        // Index 1 of the shared typeface list; setTypefaceIndex records the same index.
        t.setTypeface(getTfList().get(1));
        t.setTypefaceIndex(1);
        t.setTextAlign(1);
        t.setLayoutFlags(33);
        showText(t);
    }

    public View.OnClickListener getAddTextListener() {
        return addTextListener;
    }

    public DoubleClickListener getOnDoubleClickListener() {
        return doubleClickListener;
    }

    public Bitmap getResultBitmap() {
        return textView.getResultBitmap();
    }

    public ShowTextStickerView getShowTextView() {
        return textView;
    }

    /**
     * Like finishEdit without adding the text, reporting to the edit callback instead of the
     * finish listener; also needs an existing edit view.
     */
    public void cancelEdit() {
        textEditView.setVisibility(INVISIBLE);
        textView.restoreSurface();
        removeEditView();
        if (textEditCall != null) {
            textEditCall.onTextEditEnd();

        }
    }

    /**
     * Hides whichever overlays are visible, always removes the edit and label views, and shows the
     * surface again only if something was hidden; returns that flag.
     */
    public boolean hideAllLabels() {
        boolean changed = false;
        if (listLabelView != null && listLabelView.getVisibility() == VISIBLE) {
            listLabelView.setVisibility(INVISIBLE);
            changed = true;
        }
        if (editLabelView != null && editLabelView.getVisibility() == VISIBLE) {
            editLabelView.setVisibility(INVISIBLE);
            changed = true;
        }
        if (textEditView != null && textEditView.getVisibility() == VISIBLE) {
            textEditView.setVisibility(INVISIBLE);
            changed = true;
        }
        removeEditView();
        removeLabelViews();
        if (changed && textView != null) textView.setSurfaceVisibility(VISIBLE);
        return changed;
    }

    public void fireDoubleClick() {
        if (doubleClickListener != null)
            doubleClickListener.onDoubleClick();
    }

    public void notifyTextEdited() {
        if (textEditCall != null)
            textEditCall.onTextEditEnd();
    }

    public void notifyLabelEditDone() {
        if (labelEditCall != null)
            labelEditCall.onLabelEditEnd();
    }

    public void clearAll() {
        // Removes the sticker surface too; textView keeps its reference only so it can be
        // released.
        container.removeAllViews();

        if (this.textView != null) {
            this.textView.release();
        }
    }

    public void setAddWhiteDot(boolean addWhiteDot) {
        this.addWhiteDot = addWhiteDot;
    }

    public void setDefaultTextName(String defaultTextName) {
        this.defaultTextName = defaultTextName;
    }

    public void setFinishEditLabelCall(LabelEditCallback finishEditLabel) {
        this.labelEditCall = finishEditLabel;
    }

    public void setFinishEditTextCall(TextEditCallback finishEditText) {
        this.textEditCall = finishEditText;
    }

    public void setOnDoubleClickListener(DoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    public void setOnFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Both size setters pass the rectangle straight to the sticker surface.
     */
    public void setShowSize(RectF sz) {
        textView.setShowSize(sz);
    }

    public void setTextSize(RectF sz) {
        textView.setTextSize(sz);
    }
}
