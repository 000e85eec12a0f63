/*
 * Decodes asset files into bitmaps. Both public entry points share one decode path, which opens
 * the asset, decodes it with the given options and always closes the stream.
 */
package com.evlalor.myview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bitmaps from the app's assets. Both methods return null when the file is missing or
 * cannot be decoded.
 */
public class ShadowBitmapLoader {

    public static Bitmap loadBitmap(Resources resources, String assetPath) {
        // Default options decode at full size.
        return decode(resources, assetPath, new BitmapFactory.Options());
    }

    /**
     * sampleSize is BitmapFactory's inSampleSize, e.g. 2 for half width and height.
     */
    public static Bitmap loadBitmap(Context context, String assetPath, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For example, 4 gives a quarter of the width and height, so a sixteenth of the pixels.
        options.inSampleSize = sampleSize;
        return decode(context.getResources(), assetPath, options);
    }

    private static Bitmap decode(Resources resources, String assetPath, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = resources.getAssets().open(assetPath);
            // Data that cannot be decoded gives null from decodeStream rather than an exception.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the success and the failure path, so the asset stream is always closed.
            if (in != null) {
                try {
                    // A failed close is ignored, since the bitmap, if any, is already decoded.
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
