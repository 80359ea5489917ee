package com.meldafen.scienceToday.feed.images;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

/**
 * Starts image loads on background tasks; the disk cache and screen size are static and shared by
 * every loader.
 */
public class ImageLoader {
    
    static DiskLruImageCache diskCache;
    
    /**
     * Minus one means not yet measured; the first task fills both values in.
     */
    static int screenWidth = -1;
    static int screenHeight = -1;
    
    public ImageLoader() {
    
    }
    
    // Loads the image asynchronously and reports the result to the listener
    @SuppressLint("NewApi")
    public void load(Context context, String url, ImageLoadListener listener) {
        
        // Before Honeycomb there is no executeOnExecutor, so the plain execute call is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Executes the load called via a thread pool
            new LoadImageTask(this, context, url, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void)null);
        } else {
            // Executes the load with the default executor
            new LoadImageTask(this, context, url, listener).execute();
        }
        
    }
    
    // Shows the bitmap in the view; null clears it
    public void setImage(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
    
    // There is no analytics service: events go to the log
    public void trackEvent(String category, String action, String label) {
        Log.i("Tracking", category + " | " + action + " | " + label);
    }
    
}
