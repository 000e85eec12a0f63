package security.calligraphy.calligraphyname;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class StylePickListener implements AdapterView.OnItemClickListener {
    final CreatorActivity activity;
    private final ArrayList paths;

    StylePickListener(CreatorActivity activity, ArrayList paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // The transforms go back to their defaults before loading, so the previous scale,
        // rotation, hue and alpha do not carry over.
        activity.imageUri = "" + this.paths.get(position);
        activity.imageScale = 1.0f;
        activity.imageRotation = 0.0f;
        activity.hueAngle = 1.0f;
        activity.imageAlpha = 1.0f;
        activity.loadBackgroundImage();
    }
}
