/*
 * Background task that downloads one feed page over HTTP and reads it as a JSON array of article
 * objects. On the main thread it passes the page number, the request id and the list, or null on
 * any failure, back to DataManager.deliverFeed.
 */
package com.meldafen.scienceToday.feed;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches one page of the feed in the background; the result is null when the fetch fails.
 */
class LoadFeedTask extends AsyncTask<Void, Void, ArrayList<Article>> {
    final DataManager owner;
    private final String url;
    private final int page;
    private final String requestId;
    private final boolean saveToCache;

    LoadFeedTask(DataManager owner, String url, int page, String requestId, boolean saveToCache) {
        this.owner = owner;
        this.url = url;
        this.page = page;
        this.requestId = requestId;
        this.saveToCache = saveToCache;
    }

    @Override
    protected ArrayList<Article> doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            // Lets an installed HTTP response cache serve or store this page only when the caller
            // asked to save to cache.
            connection.setUseCaches(this.saveToCache);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            in.close();

            // The whole body is decoded as UTF-8 and must be a top-level JSON array. An object or
            // malformed text throws, and the page becomes null.
            JSONArray items = new JSONArray(out.toString("UTF-8"));
            ArrayList<Article> articles = new ArrayList<Article>();
            for (int i = 0; i < items.length(); i++) {
                // getJSONObject throws on any element that is not an object, which fails the whole
                // page rather than skipping that item.
                articles.add(new Article(items.getJSONObject(i)));
            }
            return articles;
        } catch (Exception e) {
            Log.i("Sam", "Feed load failed: " + this.url + " " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Article> result) {
        this.owner.deliverFeed(this.page, this.requestId, result);
    }
}
