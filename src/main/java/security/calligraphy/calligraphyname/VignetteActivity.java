package security.calligraphy.calligraphyname;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import java.io.File;

import security.calligraphy.calligraphyname.utils.AdsHelper;
import security.calligraphy.calligraphyname.utils.AppPrefs;
import security.calligraphy.calligraphyname.utils.DeviceUtils;
import security.calligraphy.calligraphyname.view.ColorPickerSeekBar;
import security.calligraphy.calligraphyname.view.VignetteImageView;

/**
 * Screen that applies a vignette and an optional text tag to AppPrefs.previewBitmap.
 */
public class VignetteActivity extends android.support.v7.app.AppCompatActivity {
    ProgressDialog progressDialog = null;
    android.support.v7.app.AlertDialog exitDialog = null;
    boolean saved = false;
    Uri imageUri;
    VignetteImageView vignetteView;
    int intensityProgress;
    File tempImageFile;
    boolean tagAdded;

    final void showAddTextPopup() {
        View inflate = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.add_text, null);
        ImageView img = (ImageView) inflate.findViewById(R.id.btndone);
        EditText editText = (EditText) inflate.findViewById(R.id.ed_text);
        // -1 is MATCH_PARENT width, and the height is a fixed 165 px. The focusable flag lets the
        // EditText inside take keyboard input.
        PopupWindow popupWindow = new PopupWindow(inflate, -1, 165, true);
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the keyboard resizes the window instead of covering
        // the popup.
        popupWindow.setSoftInputMode(16);
        // A non-null background is what lets outside touches dismiss the popup on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(inflate);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
        editText.setOnFocusChangeListener(new TagFocusListener(this));
        editText.requestFocus();
        img.setOnClickListener(new TagConfirmListener(this, editText, popupWindow));
        // The keyboard is hidden only when the popup did not end up showing.
        if (!popupWindow.isShowing()) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Posted to the UI thread, so callers on other threads may use it.
     */
    final void refreshPreview() {
        runOnUiThread(new VignetteTempSaveRunnable(this));
    }

    final void refreshTagLayer() {
        runOnUiThread(new VignetteGallerySaveRunnable(this));
    }

    /**
     * The item index passed to the listener follows this array: 0 is Home Screen, 1 is Previous
     * Screen.
     */
    public void showBackDestinationDialog() {
        CharSequence[] strings = new CharSequence[]{"Home Screen", "Previous Screen"};
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Choose where to go !");
        builder.setItems(strings, new VignetteExitDialogListener(this));
        exitDialog = builder.create();
        exitDialog.show();
    }

    void showShareMenu(View view) {
        android.support.v7.widget.PopupMenu popup = new android.support.v7.widget.PopupMenu(this, view);
        popup.getMenuInflater().inflate(R.menu.popup_menu_share, popup.getMenu());
        popup.setOnMenuItemClickListener(new VignetteMenuListener(this));
        popup.show();
    }

    public Bitmap captureView(View view) {
        // The delete-tag button is hidden before drawing so it is not captured in the bitmap.
        // Nothing here makes it visible again.
        findViewById(R.id.btn_del_tag).setVisibility(View.GONE);
        // The bitmap takes the view's current size. A view not yet laid out has a width or height
        // of 0, which makes createBitmap throw.
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    /**
     * Back never leaves directly; it always asks where to go.
     */
    public void onBackPressed() {
        showBackDestinationDialog();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vigenatee_share);
        AdsHelper.loadInterstitial(this);
        String externalStorageState = Environment.getExternalStorageState();
        // The temp file goes to the external storage root when it is mounted, and to app-private
        // storage otherwise.
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            tempImageFile = new File(Environment.getExternalStorageDirectory(), "temp_img.jpg");
        } else {
            tempImageFile = new File(getFilesDir(), "temp_img.jpg");
        }
        // Square container as wide as the screen on both axes.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenWidth());
        // 17 is Gravity.CENTER.
        params.gravity = 17;
        findViewById(R.id.flcontainer).setLayoutParams(params);
        vignetteView = (VignetteImageView) findViewById(R.id.iv_vignett);
        vignetteView.setImageBitmap(AppPrefs.previewBitmap);
        vignetteView.setDisplayType(it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType.NONE);
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar_intensity);
        SeekBar seekBar2 = (SeekBar) findViewById(R.id.seekbar_feather);
        // intensityProgress holds the intensity itself, as the listeners store it. It shows on
        // the bar as (i + 100) / 2, e.g. -40 -> 30, 0 -> 50, 100 -> 100.
        intensityProgress = vignetteView.getVignetteIntensity();
        seekBar.setProgress((intensityProgress + 100) / 2);
        // Feather is a fraction shown as a percentage, e.g. 0.7 -> 70.
        seekBar2.setProgress((int) (vignetteView.getVignetteFeather() * 100.0f));
        seekBar.setOnSeekBarChangeListener(new VignetteIntensityListener(this));
        seekBar2.setOnSeekBarChangeListener(new VignetteFeatherListener(this));
        ((ColorPickerSeekBar) findViewById(R.id.colorpicker)).setOnColorSeekbarChangeListener(new VignetteSeekListener(this));
        ((FrameLayout) findViewById(R.id.fl_tag)).setOnTouchListener(new VignetteTouchListener(this));
        findViewById(R.id.btn_del_tag).setOnClickListener(new TagCloseListener(this));
        findViewById(R.id.ivbtn_add_tag).setOnClickListener(new TagAddListener(this));
        findViewById(R.id.ivbtn_done).setOnClickListener(new VignetteClickListener(this));
        findViewById(R.id.ivbtn_back).setOnClickListener(new VignetteBackListener(this));
    }
}
