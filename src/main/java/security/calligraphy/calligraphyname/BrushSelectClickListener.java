/*
 * Click handler that opens BrushSelectActivity for a result with request code 3, passing the
 * current brush index and brush type 0.
 */
package security.calligraphy.calligraphyname;

import android.content.Intent;
import android.view.View;

class BrushSelectClickListener implements View.OnClickListener {
    final CreatorActivity activity;

    BrushSelectClickListener(CreatorActivity creatorActivity) {
        this.activity = creatorActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, BrushSelectActivity.class);
        intent.putExtra("brushId", this.activity.brushIndex);
        intent.putExtra("brushType", 0);
        // The selection comes back to this CreatorActivity's onActivityResult under request code
        // 3.
        this.activity.startActivityForResult(intent, 3);
    }
}
