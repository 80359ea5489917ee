/*
 * Reports a finished load: its URL, the bitmap (null on failure), and whether the disk cache
 * supplied it.
 */
package com.meldafen.scienceToday.feed.images;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onImageLoaded(String url, Bitmap bitmap, boolean fromCache);
}
