/*
 * Switches the preview text shadow on or off and keeps shadowEnabled in step with it. The other
 * shadow listeners check that flag before they apply changes.
 */
package security.calligraphy.calligraphyname;

import android.widget.CompoundButton;

class ShadowSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final WatermarkActivity activity;
    ShadowSwitchListener(WatermarkActivity watermarkActivity) {
        activity = watermarkActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            activity.shadowEnabled = 1;
            float radius = 1.5f;
            activity.previewText.setShadowLayer(radius, activity.shadowDx, activity.shadowDy, activity.shadowColor);
            return;
        }
        // Turning the shadow off sets the radius to zero, which removes it. The stored offsets and
        // color stay as they are for the next time it is switched on.
        activity.shadowEnabled = 0;
        activity.previewText.setShadowLayer(0.0f, 0.0f, 0.0f, activity.textColor);
    }
}
