/*
 * Holds a font row's TextView in the row's tag, so FontListAdapter can reuse the row without
 * looking the view up again.
 */
package com.evlalor.myview;

import android.widget.TextView;

class ViewHolder {
    public TextView textView;
}
