/*
 * Stores images as files in a DiskLruCache directory under the app cache, each keyed by the hex
 * form of its URL's hashCode. putBitmap opens an editor for the key, writeBitmap compresses the
 * bitmap into it, and the entry is then committed or aborted depending on the result. getBitmap
 * decodes the stored stream back into a bitmap, and containsKey checks for an entry without
 * decoding it.
 */
package com.meldafen.scienceToday.feed.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.jakewharton.disklrucache.DiskLruCache;
import com.jakewharton.disklrucache.DiskLruCache.Editor;
import com.jakewharton.disklrucache.DiskLruCache.Snapshot;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// This cache holds images in the app's cache directory.  It handles
// cached disk addition and retrieval of files.
public class DiskLruImageCache {
    
    /**
     * Stays null when opening fails; the cache then stores and finds nothing.
     */
    private DiskLruCache diskLruCache;
    /**
     * JPEG quality from 0 to 100 handed to Bitmap.compress; PNG output ignores it. It is replaced
     * by the constructor argument only if the cache opens.
     */
    private int quality = 70;
    
    public DiskLruImageCache(Context context, String uniqueName, int diskCacheSize, int qualityCompression) {
        try {
            // App version 1 and one value per entry, so each key maps to a single stream at index
            // 0; diskCacheSize is the byte limit past which least recently used entries are
            // evicted.
            diskLruCache = DiskLruCache.open(
                    getCacheFile(context, uniqueName),
                    1, 1, diskCacheSize);
            this.quality = qualityCompression;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    // Returns the cache directory
    private File getCacheFile(Context context, String uniqueName) {
        final String cachePath = context.getCacheDir().getPath();
        File cacheFile = new File(cachePath + File.separator + uniqueName);
        return cacheFile;
    }
    
    // Writes the image to disk
    private boolean writeBitmap(String url, Bitmap bitmap, Editor snapshot) throws IOException {
    
        // Extract the image type from the URL, png is the only other format besides jpeg
        String ext = "";
        if (url != null && url.length() > 0 && url.lastIndexOf(".") > -1) {
            ext = url.substring(url.lastIndexOf(".") + 1).toLowerCase();
        }
        
        Bitmap.CompressFormat format =
                ext.equalsIgnoreCase("png") || ext.startsWith("png")
                ? Bitmap.CompressFormat.PNG
                : Bitmap.CompressFormat.JPEG;
        
        OutputStream out = null;
        try {
            // Index 0 is the entry's only value; the 8 KB buffer batches the compressor's writes.
            out = new BufferedOutputStream(snapshot.newOutputStream(0), 8 * 1024);
            return bitmap.compress(format, this.quality, out);
            
        } finally {
            if ( out != null ) {
                out.close();
            }
        }
    }
    
    // Loads the cached file from disk
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        // Same key derivation as putBitmap and containsKey; all three must agree, or stored images
        // cannot be found.
        String key = Integer.toHexString(url.hashCode());
        
        Snapshot snapshot = null;
        try {
            snapshot = diskLruCache == null ? null : diskLruCache.get(key);
            if (snapshot == null) {
                return null;
            }
            
            final InputStream in = snapshot.getInputStream(0);
            if (in != null) {
                final BufferedInputStream buffIn = new BufferedInputStream(in, 8 * 1024);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel instead of four, halving memory, but it drops
                // alpha, so transparent PNG areas come back opaque.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeStream(buffIn, null, options);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }
        
        return bitmap;
    }
    
    // Writes the file to disk
    public void putBitmap(String url, Bitmap data) {
        
        String key = Integer.toHexString(url.hashCode());
        Editor snapshot = null;
        try {
            // Edit returns null when another edit of the same key is already open; the write is
            // then skipped, as it is when the cache did not open.
            snapshot = diskLruCache == null ? null : diskLruCache.edit(key);
            if (snapshot == null) {
                return;
            }
            
            // Only a true result from compress commits the entry; false aborts the edit, so the
            // partly written file never becomes readable.
            if (writeBitmap(url, data, snapshot)) {
                diskLruCache.flush();
                snapshot.commit();
            } else {
                snapshot.abort();
                Log.d("DiskLruImageCache", "ERROR on: image put on disk cache " + key);
            }
        }
        catch (IOException e) {
            Log.d("DiskLruImageCache", "ERROR on: image put on disk cache " + key);
            // Aborting releases the key so that a later putBitmap can open an editor for it again;
            // a failure while aborting is ignored.
            try {
                if (snapshot != null) {
                    snapshot.abort();
                }
            } catch (IOException e2) {
            
            }
        }
    }
    
    public boolean containsKey(String url) {
        
        // Blank URLs return false before hashing, so null is accepted here.
        if (url == null || url.isEmpty()) {
            return false;
        }
        
        boolean contained = false;
        String key = Integer.toHexString(url.hashCode());
        Snapshot snapshot = null;
        try {
            snapshot = diskLruCache == null ? null : diskLruCache.get(key);
            // Only existence is checked, not whether the entry decodes, so a corrupt file still
            // counts as contained and getBitmap may then return null.
            contained = snapshot != null;
        }
        catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }
        
        return contained;
        
    }
    
}
