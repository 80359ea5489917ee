// Stand-in for the image download library: fetches a URL over HTTP and decodes it.
package com.common.image.net.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapDownloader {
    /** Returns null when the image cannot be fetched or decoded. */
    public static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.i("BitmapDownloader", "Download failed: " + url + " " + e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
