/*
 * Records the watermark position chosen in a list dialog and closes that dialog. The index is
 * stored as it is, so the third choice gives 2.
 */
package security.calligraphy.calligraphyname;

import android.content.DialogInterface;

class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final WatermarkActivity activity;
    ChoiceDialogListener(WatermarkActivity watermarkActivity) {
        activity = watermarkActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int selectedIndex) {
        activity.watermarkPosition = selectedIndex;
        activity.positionDialog.dismiss();
    }
}
