/*
 * Callback given the selected position and its view.
 */
package com.evlalor.myview;

import android.view.View;

public interface ViewIndexListener {
    void onItemSelected(int pos, View view);
}
