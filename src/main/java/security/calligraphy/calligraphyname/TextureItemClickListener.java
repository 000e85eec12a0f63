/*
 * Item handler that opens the asset image at the clicked position and sets it, repeated in both
 * directions, as the drawable of the activity's image view. The clicked position is used directly
 * as an index into the path list passed to the constructor, so that list has to follow the grid's
 * item order.
 */
package security.calligraphy.calligraphyname;

import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class TextureItemClickListener implements AdapterView.OnItemClickListener {
    final CreatorActivity activity;
    private final ArrayList assetPaths;

    TextureItemClickListener(CreatorActivity creatorActivity, ArrayList assetPaths) {
        this.activity = creatorActivity;
        this.assetPaths = assetPaths;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = "" + this.assetPaths.get(position);
        try {
            InputStream input = this.activity.getAssets().open(path.replace("file:///android_asset/", ""));
            BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeStream(input));
            input.close();
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            ((ImageView) this.activity.findViewById(R.id.imageview)).setImageDrawable(bitmapDrawable);
        } catch (IOException e) {
            // An IOException is only logged, and the image view keeps what it showed before.
            e.printStackTrace();
        }
    }
}
