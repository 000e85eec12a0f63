/*
 * Full-screen editor for one text sticker: a TextFixedView above a bottom bar with keyboard, font,
 * color, settings and finish tabs. Each tab listener first calls hideAllPanels, then shows its own
 * panel and selects its tab. setTextDrawer loads a sticker and opens the keyboard. Finishing, or
 * the keyboard closing, passes results to the TextStickerLayout given by setInstaTextView. Size
 * changes are posted to LayoutRunnable, which uses baseHeight and the editing flag to resize the
 * edit and list areas around the keyboard.
 */
package com.evlalor.myview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import security.calligraphy.calligraphyname.R;

/**
 * 文字贴图编辑view
 */
public class TextEditView extends FrameLayout {

    // 初始化view
    View rootView;
    /**
     * Shared with the tab listeners, the font adapter and the color and settings views; each of
     * them acts on the sticker this view holds.
     */
    TextFixedView textView;

    RelativeLayout settingLayout;

    // 编辑布局
    FrameLayout editLayout;
    // 颜色布局
    RelativeLayout bgLayout;
    // 列表布局
    FrameLayout listLayout;

    // 按钮

    // 键盘按钮
    View keyButton;
    // 文字按钮
    View typefaceButton;
    // 设置按钮
    View settingButton;
    // 颜色按钮
    View colorButton;
    // 完成按钮
    private View finishButton;

    /**
     * Package-visible so the listeners and LayoutRunnable can show, hide and query the soft
     * keyboard.
     */
    InputMethodManager inputMethodManager;
    // 显示字体列表
    ListView fontListView;

    private EditColorView colorView;

    private FontListAdapter fontAdapter;

    private SettingView settingView;
    private TextStickerLayout instaTextView;

    // 键盘选择按钮
    SelectorImageView keyImage;
    // 字体选择按钮
    SelectorImageView typefaceImage;
    // 颜色选择按钮
    SelectorImageView colorImage;
    // 设置选择按钮
    SelectorImageView settingImage;
    // 完成选择按钮
    private SelectorImageView finishImage;

    /**
     * Created with the constructing thread's looper, so posted layout work runs on that thread
     * after the current callback returns.
     */
    private Handler handler = new Handler();
    /**
     * Set by the first onSizeChanged that arrives while it is still 0, and taken as the height
     * with no keyboard shown.
     */
    int baseHeight = 0;
    /**
     * Stays false until the first LayoutRunnable pass, which stops the initial zero keyboard
     * height from committing the edit.
     */
    boolean hasLaidOut = false;
    /**
     * Starts true so the first size change can lay out around the keyboard. hideAllPanels clears
     * it, and the keyboard paths set it again.
     */
    boolean editing = true;

    public TextEditView(Context context) {
        super(context);
        initViews();
    }

    // 设置选中tab
    @SuppressWarnings("deprecation")
    void selectTab(SelectorImageView tabImage) {
        keyImage.setSelected(false);
        typefaceImage.setSelected(false);
        colorImage.setSelected(false);
        settingImage.setSelected(false);
        tabImage.setSelected(true);
    }

    // 初始化组件
    @SuppressWarnings("deprecation")
    private void initViews() {
        // Inflated without a parent and added as a child at the end of this method; because of
        // this the root's XML layout params are not applied at inflation time.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.edit_text_view, null);

        editLayout = (FrameLayout) rootView.findViewById(R.id.edit_layout);
        listLayout = (FrameLayout) rootView.findViewById(R.id.list_layout);
        keyButton = rootView.findViewById(R.id.bottom_key);
        typefaceButton = rootView.findViewById(R.id.bottom_typeface);
        colorButton = rootView.findViewById(R.id.bottom_color);
        settingButton = rootView.findViewById(R.id.bottom_setting);
        finishButton = rootView.findViewById(R.id.bottom_finish);
        fontListView = (ListView) rootView.findViewById(R.id.font_list_view);

        textView = (TextFixedView) rootView
                .findViewById(R.id.editText1);

        keyImage = (SelectorImageView) rootView
                .findViewById(R.id.image_key);
        // When the select state is disabled, the pressed image is the same as the normal one, so
        // the tab shows no pressed look; the other four tabs follow the same pattern.
        keyImage.setImgPath("text/text_ui/img_keyboard.png");
        if (TextStickerLayout.isSelectStateEnabled())
            keyImage.setImgPressedPath("text/text_ui/img_keyboard_pressed.png");
        else
            keyImage.setImgPressedPath("text/text_ui/img_keyboard.png");
        keyImage.loadImages();


        typefaceImage = (SelectorImageView) rootView
                .findViewById(R.id.image_typeface);
        typefaceImage.setImgPath("text/text_ui/img_text.png");
        if (TextStickerLayout.isSelectStateEnabled())
            typefaceImage.setImgPressedPath("text/text_ui/img_text_pressed.png");
        else
            typefaceImage.setImgPressedPath("text/text_ui/img_text.png");
        typefaceImage.loadImages();

        colorImage = (SelectorImageView) rootView
                .findViewById(R.id.image_color);
        colorImage.setImgPath("text/text_ui/img_color.png");
        if (TextStickerLayout.isSelectStateEnabled())
            colorImage.setImgPressedPath("text/text_ui/img_color_pressed.png");
        else
            colorImage.setImgPressedPath("text/text_ui/img_color.png");
        colorImage.loadImages();


        settingImage = (SelectorImageView) rootView
                .findViewById(R.id.image_setting);
        settingImage.setImgPath("text/text_ui/img_edit.png");
        if (TextStickerLayout.isSelectStateEnabled())
            settingImage
                    .setImgPressedPath("text/text_ui/img_edit_pressed.png");
        else
            settingImage.setImgPressedPath("text/text_ui/img_edit.png");
        settingImage.loadImages();


        finishImage = (SelectorImageView) rootView
                .findViewById(R.id.image_finish);
        finishImage.setImgPath("text/text_ui/img_confirm.png");
        if (TextStickerLayout.isSelectStateEnabled())
            finishImage
                    .setImgPressedPath("text/text_ui/img_confirm_pressed.png");
        else
            finishImage.setImgPressedPath("text/text_ui/img_confirm.png");
        finishImage.loadImages();

        // 关闭完成按钮的触摸事件
        finishImage.setTouchFlag(false);

        inputMethodManager = (InputMethodManager) textView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        OnClickListener keyListener = new KeyClickListener(this);

        OnClickListener typeFaceListener = new TypefaceClickListener(this);

        OnClickListener finishListener = new FinishClickListener(this);

        OnClickListener settingListener = new SettingClickListener(this);

        OnClickListener colorListener = new ColorClickListener(this);

        // Each button and its image share one listener, so tapping either runs the same tab
        // switch.
        keyButton.setOnClickListener(keyListener);
        typefaceButton.setOnClickListener(typeFaceListener);
        finishButton.setOnClickListener(finishListener);
        colorButton.setOnClickListener(colorListener);
        settingButton.setOnClickListener(settingListener);

        keyImage.setOnClickListener(keyListener);
        typefaceImage.setOnClickListener(typeFaceListener);
        finishImage.setOnClickListener(finishListener);
        colorImage.setOnClickListener(colorListener);
        settingImage.setOnClickListener(settingListener);

        // The edit area starts at full screen size until LayoutRunnable resizes it for the
        // keyboard.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DimenUtil.getScreenWidth(getContext()),
                DimenUtil.getScreenHeight(getContext()));

        editLayout.setLayoutParams(params);

        // These must run after textView is assigned, because each hands it to its panel.
        // initColorView and initSettingView also set bgLayout and settingLayout, which
        // hideAllPanels and the listeners use.
        initColorView();
        initFontList();
        initSettingView();

        // 单选按钮编辑选择框切换
        if (TextStickerLayout.isSelectStateEnabled()) {
            // Without the select state, no tab starts out selected.
            selectTab(keyImage);
        }
        if (TextStickerLayout.getEditSelectRectVisibility() == GONE) {
            setSelectRectVisibility(GONE);
        }
        // The content is added only once it is fully wired.
        addView(rootView);
    }

    /**
     * Description: 初始化文字列表
     */
    private void initFontList() {

        fontAdapter = new FontListAdapter(getContext());
        fontAdapter.setTextView(textView);
        fontListView.setAdapter(fontAdapter);
    }

    /**
     * Description: 初始化颜色布局
     */
    private void initColorView() {
        bgLayout = (RelativeLayout) rootView.findViewById(R.id.bg_layout);

        colorView = (EditColorView) rootView
                .findViewById(R.id.edit_color_view);
        colorView.setTextFixedView(textView);
    }

    /**
     * Description: 初始化设置布局
     */
    private void initSettingView() {
        settingLayout = (RelativeLayout) rootView.findViewById(R.id.setting_layout);

        settingView = (SettingView) rootView.findViewById(R.id.edit_setting_view);
        settingView.setTextFixedView(textView);
    }

    /**
     * 隐藏所有面板和输入法
     */
    final void hideAllPanels() {

        // Clears the selected state of every tab button and hides the keyboard, which leaves a
        // clean state for the caller to show one panel. Callers that keep the keyboard open must
        // set editing back to true afterwards.
        fontListView.setVisibility(GONE);
        bgLayout.setVisibility(GONE);
        settingLayout.setVisibility(GONE);

        keyButton.setSelected(false);
        typefaceButton.setSelected(false);
        colorButton.setSelected(false);
        settingButton.setSelected(false);
        finishImage.setSelected(false);

        inputMethodManager.hideSoftInputFromWindow(
                textView.getWindowToken(), 0);

        editing = false;
    }

    /**
     * 设置当前选择图片的包围框
     *
     * @param visibility
     */
    private void setSelectRectVisibility(int visibility) {
        // visibility is a View visibility constant such as VISIBLE or GONE. It is applied to all
        // four selection frames.
        rootView.findViewById(R.id.image_key_select).setVisibility(visibility);
        rootView.findViewById(R.id.image_typeface_select).setVisibility(visibility);
        rootView.findViewById(R.id.image_color_select).setVisibility(visibility);
        rootView.findViewById(R.id.image_setting_select).setVisibility(visibility);
    }

    /**
     * 刷新选中字体、颜色和设置面板
     */
    private void refreshPanels() {
        // Requires that the text view already holds a drawer, because getTextDrawer() is
        // dereferenced; setTextDrawer calls this only after assigning one.
        fontAdapter.setSelectedIndex(textView.getTextDrawer().getTypefaceIndex());
        colorView.refreshFromText();
        settingView.refreshAlignment();
    }

    /**
     * 刷新进度条
     */
    public void refreshSettings() {
        settingView.refreshSeekBar();
    }

    /**
     * 把某个文字贴图设置到编辑模式中
     *
     * @param textDrawer
     */
    public void setTextDrawer(TextDrawer textDrawer) {

        // A null drawer is ignored here; use removeTextDrawer to clear the editor.
        if (textDrawer != null) {
            textView.setTextDrawer(textDrawer);

            // Focus is taken before showSoftInput, because the keyboard attaches to the focused
            // view.
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.requestFocus();

            // hideAllPanels hides the keyboard and clears editing, so showSoftInput and setting
            // editing to true must come after it.
            hideAllPanels();

            inputMethodManager.showSoftInput(textView, 0);
            editing = true;

            // Only the button is marked here; the key image is selected through selectTab, which
            // is not called on this path.
            keyButton.setSelected(true);

            refreshPanels();

            // 显示caret
            if (!textView.isShowCaretFlag()) {
                textView.setShowCaretFlag(true);
            }

            // 刷新
            textView.setPaintShadowLayer(textDrawer.getShadowPosition());

            // Redraws so the new text and shadow show at once.
            invalidate();
        }
    }

    /**
     * 提交编辑
     */
    public void commitEdit() {
        // Notifies the layout before cancelling the edit; without a layout set this does nothing.
        if (instaTextView != null) {
            instaTextView.notifyTextEdited();
            instaTextView.cancelEdit();
        }
    }

    /**
     * 结束编辑该文字贴图
     *
     * @param textDrawer
     */
    public void removeTextDrawer(TextDrawer textDrawer) {
        // FinishClickListener reads the drawer before this line clears it, so the drawer passed on
        // to finishEdit is still the one that was being edited.
        textView.setTextDrawer(null);
        hideAllPanels();

        if (instaTextView != null) {
            instaTextView.finishEdit(textDrawer);
            instaTextView.notifyTextEdited();
        }
    }

    public TextStickerLayout getInstaTextView() {
        return instaTextView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The first nonzero height is kept as the keyboard-free baseline; later heights are
        // compared against it.
        if (baseHeight == 0) {
            baseHeight = h;
        }

        // Deferred to the message queue, so the layout param changes run after the current layout
        // pass and not inside this callback.
        handler.post(new LayoutRunnable(this, w, h));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);


        // Consumes every touch so none reach the views behind this full-screen editor.
        return true;
    }

    public void setInstaTextView(TextStickerLayout instaTextView) {
        this.instaTextView = instaTextView;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Only VISIBLE and INVISIBLE are handled; GONE skips both onShow and onHide.
        if (visibility == VISIBLE) {
            textView.onShow();
            refreshSettings();
        } else if (visibility == INVISIBLE) {

            textView.onHide();

            refreshSettings();

            // The tab images are released only when the view is made INVISIBLE.
            keyImage.recycleImages();
            typefaceImage.recycleImages();
            colorImage.recycleImages();
            settingImage.recycleImages();
            finishImage.recycleImages();
        }
    }
}
