/*
 * Loads the picked frame picture into the frame view over the creator's image. It reads from
 * bundled assets when the path contains android_asset and from the file system otherwise.
 */
package security.calligraphy.calligraphyname;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class FrameSelectListener implements AdapterView.OnItemClickListener {
    final CreatorActivity activity;
    private final ArrayList paths;

    FrameSelectListener(CreatorActivity activity, ArrayList paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // String concatenation turns any list element into text, and a null entry becomes "null".
        String filepath = "" + this.paths.get(position);
        if (filepath.contains("android_asset")) {
            try {
                // If the stream cannot be decoded, BitmapFactory returns null and the frame view
                // is cleared.
                InputStream input = activity.getAssets().open(
                        filepath.replace("file:///android_asset/", ""));
                ((ImageView) activity.findViewById(R.id.imageview_frame)
                ).setImageBitmap(BitmapFactory.decodeStream(input));
                input.close();
            } catch (IOException e) {
                // When opening fails, the error is only printed and the frame view keeps its
                // previous image.
                e.printStackTrace();
            }
        } else {
            ((ImageView) activity.findViewById(R.id.imageview_frame))
                    .setImageBitmap(BitmapFactory.decodeFile(filepath
                            .replace("file://", "")));
        }
    }
}
