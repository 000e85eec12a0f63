/*
 * Screen for putting a vignette and an optional text tag on the preview bitmap held in
 * AppPrefs.previewBitmap before it is saved or shared. onCreate sizes the container to a square of
 * screen width, reads the view's current intensity and feather into two seek bars, and wires the
 * bars, colour picker, tag touch area and buttons to small listener classes that call back into
 * this activity. Saving goes through runnables posted with runOnUiThread, and captureView renders
 * a view into an ARGB_8888 bitmap after hiding the tag delete button. Back opens a dialog asking
 * whether to go to the home screen or the previous one.
 */
package security.calligraphy.calligraphyname;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import java.io.File;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import security.calligraphy.calligraphyname.utils.AdsHelper;
import security.calligraphy.calligraphyname.utils.AppPrefs;
import security.calligraphy.calligraphyname.utils.DeviceUtils;
import security.calligraphy.calligraphyname.view.ColorPickerSeekBar;
import security.calligraphy.calligraphyname.view.VignetteImageView;

public class VignetteActivity extends AppCompatActivity {
    ProgressDialog progressDialog = null;
    /**
     * Set each time showBackDestinationDialog runs; null before the first back press.
     */
    AlertDialog exitDialog = null;
    boolean saved = false;
    Uri imageUri;
    VignetteImageView vignetteView;
    /**
     * Vignette intensity, seeded from the view in onCreate.
     */
    int intensity;
    /**
     * Temporary JPEG, placed once in onCreate on external storage when it is mounted, else in the
     * app's private files directory.
     */
    File tempImageFile;
    boolean shareRequested;

    /**
     * Shows a bottom popup with a text field and a done button; TagConfirmListener is given both
     * the field and the popup window.
     */
    final void showAddTextPopup() {
        View popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.add_text, null);
        ImageView img = (ImageView) popupView.findViewById(R.id.btndone);
        EditText editText = (EditText) popupView.findViewById(R.id.ed_text);
        // The height is a fixed 165 px. The focusable flag lets the EditText inside take keyboard
        // input.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 165, true);
        // The keyboard resizes the window instead of covering the popup.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // PopupWindow only closes on outside touches when it has a background drawable on older
        // Android versions, so an empty BitmapDrawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(popupView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        editText.setOnFocusChangeListener(new TagFocusListener(this));
        // Focus is requested after the focus listener is attached, so TagFocusListener also sees
        // this first focus change.
        editText.requestFocus();
        img.setOnClickListener(new TagConfirmListener(this, editText, popupWindow));
        // showAtLocation has already run above, so this keyboard-hiding branch only runs if the
        // popup did not show.
        if (!popupWindow.isShowing()) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Both save methods post their runnable; when called on the UI thread, runOnUiThread runs it
     * at once instead of queueing it.
     */
    final void saveTempImage() {
        runOnUiThread(new VignetteTempSaveRunnable(this));
    }

    final void saveToGallery() {
        runOnUiThread(new VignetteGallerySaveRunnable(this));
    }

    /**
     * Item 0 is Home Screen and item 1 is Previous Screen; VignetteExitDialogListener gets the
     * chosen index.
     */
    public void showBackDestinationDialog() {
        CharSequence[] strings = new CharSequence[]{"Home Screen", "Previous Screen"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose where to go !");
        builder.setItems(strings, new VignetteExitDialogListener(this));
        exitDialog = builder.create();
        exitDialog.show();
    }

    /**
     * The share popup menu is anchored to the given view, and VignetteMenuListener handles the
     * chosen item.
     */
    void showShareMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenuInflater().inflate(R.menu.popup_menu_share, popup.getMenu());
        popup.setOnMenuItemClickListener(new VignetteMenuListener(this));
        popup.show();
    }

    /**
     * The tag delete button is hidden before drawing and not restored here, so it never appears in
     * the capture; the view must already be laid out, since a zero width or height makes
     * createBitmap throw.
     */
    public Bitmap captureView(View view) {
        findViewById(R.id.btn_del_tag).setVisibility(View.GONE);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Back never leaves directly; the destination dialog decides where to go.
     */
    public void onBackPressed() {
        showBackDestinationDialog();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vigenatee_share);
        AdsHelper.loadInterstitial(this);
        // MEDIA_MOUNTED means external storage is readable and writable; in any other state the
        // temp file goes to internal storage.
        String externalStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            tempImageFile = new File(Environment.getExternalStorageDirectory(), "temp_img.jpg");
        } else {
            tempImageFile = new File(getFilesDir(), "temp_img.jpg");
        }
        // Width and height both use the screen width, giving a centred square container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenWidth());
        params.gravity = Gravity.CENTER;
        findViewById(R.id.flcontainer).setLayoutParams(params);
        vignetteView = (VignetteImageView) findViewById(R.id.iv_vignett);
        vignetteView.setImageBitmap(AppPrefs.previewBitmap);
        // With DisplayType NONE the bitmap is not scaled to fit the view by default.
        vignetteView.setDisplayType(ImageViewTouchBase.DisplayType.NONE);
        SeekBar intensitySeekBar = (SeekBar) findViewById(R.id.seekbar_intensity);
        SeekBar featherSeekBar = (SeekBar) findViewById(R.id.seekbar_feather);
        // The bar shows the intensity i as (i + 100) / 2, e.g. -40 -> 30, 0 -> 50, 100 -> 100.
        intensity = vignetteView.getVignetteIntensity();
        intensitySeekBar.setProgress((intensity + 100) / 2);
        // The feather value is multiplied by 100 and truncated, e.g. 0.357f gives progress 35.
        featherSeekBar.setProgress((int) (vignetteView.getVignetteFeather() * 100.0f));
        intensitySeekBar.setOnSeekBarChangeListener(new VignetteIntensityListener(this));
        featherSeekBar.setOnSeekBarChangeListener(new VignetteFeatherListener(this));
        ((ColorPickerSeekBar) findViewById(R.id.colorpicker)).setOnColorSeekbarChangeListener(new VignetteSeekListener(this));
        ((FrameLayout) findViewById(R.id.fl_tag)).setOnTouchListener(new VignetteTouchListener(this));
        // btn_del_tag is the same button that captureView hides before capturing.
        findViewById(R.id.btn_del_tag).setOnClickListener(new TagCloseListener(this));
        findViewById(R.id.ivbtn_add_tag).setOnClickListener(new TagAddListener(this));
        findViewById(R.id.ivbtn_done).setOnClickListener(new VignetteClickListener(this));
        findViewById(R.id.ivbtn_back).setOnClickListener(new VignetteBackListener(this));
    }
}
