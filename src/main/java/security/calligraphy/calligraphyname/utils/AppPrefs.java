/*
 * Process-wide static state shared across the app: the preview bitmap, the preference name, the
 * download and temp folder paths, the package exclusion list read by AppsDataClient, and the brush
 * icon table.
 */
package security.calligraphy.calligraphyname.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;

import security.calligraphy.calligraphyname.R;

public class AppPrefs {

    public static Bitmap previewBitmap;

    public static String prefName = "CALLIPREF";

    /**
     * Both stay null until set elsewhere; FileDownloadTask reads downloadFolder only as a default
     * that its constructor replaces.
     */
    public static String downloadFolder = null;
    public static String tempFolder = null;

    /**
     * Starts empty rather than null, so nothing is excluded until entries are added.
     */
    public static ArrayList<String> excludedPackages = new ArrayList<>();

    /**
     * Thirty entries, and some drawables repeat: 06 at indexes 2 and 7, 11 at 12 and 21, and 26 at
     * 25, 27, 28 and 29. A brush is therefore identified by its index, not by its drawable.
     */
    public static int[] brushIcons = {

            R.drawable.main_brush_icon_01,
            R.drawable.main_brush_icon_02,
            R.drawable.main_brush_icon_06,

            R.drawable.main_brush_icon_30,
            R.drawable.main_brush_icon_18,

            R.drawable.main_brush_icon_04,
            R.drawable.main_brush_icon_05,
            R.drawable.main_brush_icon_06,
            R.drawable.main_brush_icon_09,

            R.drawable.main_brush_icon_07,
            R.drawable.main_brush_icon_08,
            R.drawable.main_brush_icon_10,
            R.drawable.main_brush_icon_11,
            R.drawable.main_brush_icon_12,
            R.drawable.main_brush_icon_13,
            R.drawable.main_brush_icon_14,
            R.drawable.main_brush_icon_15,
            R.drawable.main_brush_icon_16,
            R.drawable.main_brush_icon_17,
            R.drawable.main_brush_icon_19,
            R.drawable.main_brush_icon_20,
            R.drawable.main_brush_icon_11,
            R.drawable.main_brush_icon_23,
            R.drawable.main_brush_icon_24,
            R.drawable.main_brush_icon_25,
            R.drawable.main_brush_icon_26,
            R.drawable.main_brush_icon_27,
            R.drawable.main_brush_icon_26,
            R.drawable.main_brush_icon_26,
            R.drawable.main_brush_icon_26

    };


}
