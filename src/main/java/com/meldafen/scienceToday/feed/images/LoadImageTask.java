package com.meldafen.scienceToday.feed.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.common.image.net.http.BitmapDownloader;

/**
 * Loads one url from the disk cache or the network and reports whether it came from the cache.
 */
class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
    // Reference to the main loader
    final ImageLoader owner;

    // Listener for image loads
    private ImageLoadListener listener;

    // URL for this image
    private String url;

    // Stores whether the image came from cache
    private boolean fromCache = false;

    /**
     * Runs on the calling thread, so the shared cache and screen size are set up before any
     * background work starts.
     */
    public LoadImageTask(ImageLoader owner, Context context, String url, ImageLoadListener listener) {
        // Store the owner object
        this.owner = owner;

        // Set the url
        this.url = url;

        // Set the listener
        this.listener = listener;

        // Create the shared disk LRU cache on first use
        if (ImageLoader.diskCache == null) {
            // Shared cache of 24 MB (24 * 1024 * 1024 = 25165824 bytes), compressing at quality
            // 70.
            ImageLoader.diskCache = new DiskLruImageCache(context, "calacademytempdiskcache", 24 * 1024 * 1024, 70);
        }

        // If we don't have screen dimensions, load them.
        if (ImageLoader.screenWidth == -1 || ImageLoader.screenHeight == -1) {
            // Only reached while either dimension is still minus one, so the display is measured
            // once per process.
            Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            ImageLoader.screenHeight = outMetrics.heightPixels;
            ImageLoader.screenWidth = outMetrics.widthPixels;

        }
    }

    private Bitmap loadBitmap(String url) {

        // Check for blank or null urls
        if (url == null || url.isEmpty()) {
            // Nothing is downloaded or cached for a null or empty url, and the listener gets a
            // null bitmap.
            return null;
        }
        
        Bitmap bitmap = null;

        // First check the cache for this object
        if (ImageLoader.diskCache.containsKey(url)) {
            bitmap = ImageLoader.diskCache.getBitmap(url);

            // Return it
            if (bitmap != null) {
                // Set only on a cache hit; a cached entry that fails to decode falls through to a
                // fresh download.
                fromCache = true;
                return bitmap;
            }
        }

        // Object was not found on disk, load it fresh
        bitmap = BitmapDownloader.download(url);

        // Write it to disk if bitmap has data
        if (bitmap != null && !ImageLoader.diskCache.containsKey(url)) {
            ImageLoader.diskCache.putBitmap(url, bitmap);
        }

        return bitmap;
    }

    // Loads the bitmap in the background
    protected Bitmap loadInBackground(Void... params) {
        return loadBitmap(url);
    }

    // Records the results on the main thread
    protected void deliverResult(Bitmap result) {
        // Runs on the main thread through onPostExecute.
        listener.onImageLoaded(url, result, fromCache);
    }

    // AsyncTask callbacks forward to the methods above
    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        deliverResult(result);
    }


}
