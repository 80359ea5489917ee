package com.meldafen.scienceToday.feed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.ScienceTodayApplication;
import com.meldafen.scienceToday.feed.images.ImageLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the feed page by page into one shared article list, hands images to every listener waiting
 * for them and keeps the user's flags.
 */
public class DataManager implements ImageLoadListener {
    public static final String DATA_RECEIVED_ACTION = "com.meldafen.model.DataService.DataReceivedBroadcastAction";

    /**
     * Changed in place only, since the list adapter and the pager hold this same list.
     */
    public ArrayList<Article> articles = new ArrayList<Article>();
    /**
     * False from a loadFeed call until its page is delivered, whether that page succeeded or
     * failed.
     */
    public boolean dataReady = false;

    private final Context context;
    private final SharedPreferences preferences;
    private final HashMap<String, ArrayList<ImageLoadListener>> imageListeners = new HashMap<String, ArrayList<ImageLoadListener>>();
    /**
     * The page last appended. It returns to 0 only when a page 0 load succeeds.
     */
    private int lastPage = 0;

    public DataManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("science_today", Context.MODE_PRIVATE);
    }

    // Page 0 replaces the articles; fromSaved asks the page after the last one and appends it
    public void loadFeed(int category, int media, String requestId, boolean fromSaved, boolean saveToCache) {
        this.dataReady = false;
        // Example: after pages 0 and 1 have loaded, fromSaved asks for page=2.
        int page = fromSaved ? this.lastPage + 1 : 0;
        // Example: category 3, media 1 and page 0 append ?category=3&media=1&page=0 to feed_url.
        String url = this.context.getString(R.string.feed_url) + "?category=" + category + "&media=" + media + "&page=" + page;
        // On the thread pool, so a feed load does not queue behind other AsyncTasks on the serial
        // executor.
        new LoadFeedTask(this, url, page, requestId, saveToCache).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Back on the main thread: an empty or failed page leaves the articles as they are
    void deliverFeed(int page, String requestId, ArrayList<Article> result) {
        // An empty page counts as a failure and lastPage stays the same, so the next fromSaved
        // load asks for that page again.
        boolean success = result != null && !result.isEmpty();
        if (success) {
            if (page == 0) {
                this.articles.clear();
            }
            this.articles.addAll(result);
            this.lastPage = page;
        }
        this.dataReady = true;

        Intent intent = new Intent(DATA_RECEIVED_ACTION);
        intent.putExtra("id", requestId);
        intent.putExtra("success", success);
        // Delivered at once, so the list and pager learn of the change before they lay out again.
        LocalBroadcastManager.getInstance(this.context).sendBroadcastSync(intent);
    }

    // Only the first request for a url starts a load; later ones wait for the same result
    public void requestImage(String url, ImageLoadListener listener) {
        ArrayList<ImageLoadListener> waiting = this.imageListeners.get(url);
        if (waiting == null) {
            waiting = new ArrayList<ImageLoadListener>();
            // Stored before load is called, so a load that calls back at once still finds its
            // listeners.
            this.imageListeners.put(url, waiting);
            waiting.add(listener);
            ScienceTodayApplication.getImageLoader().load(this.context, url, this);
        } else {
            // A url whose waiting list has been emptied by removeCallback still counts as loading,
            // so a new request joins it.
            waiting.add(listener);
        }
    }

    public void removeCallback(String url, ImageLoadListener listener) {
        ArrayList<ImageLoadListener> waiting = this.imageListeners.get(url);
        if (waiting != null) {
            // Removing a listener that is not waiting does nothing, and the url's entry stays.
            waiting.remove(listener);
        }
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap, boolean fromCache) {
        // Removed before calling out, so a listener that requests the same url again starts a new
        // load.
        ArrayList<ImageLoadListener> waiting = this.imageListeners.remove(url);
        if (waiting != null) {
            for (ImageLoadListener listener : waiting) {
                listener.onImageLoaded(url, bitmap, fromCache);
            }
        }
    }

    public boolean getPreference(String key) {
        // Keys never written read as false.
        return this.preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes in the background, and reads from these preferences see the value at once.
        this.preferences.edit().putBoolean(key, value).apply();
    }
}
