/*
 * Keeps one context, DataManager and ImageLoader in static fields that onCreate fills, and the
 * static getters hand them to any caller without an Application reference. Before Android runs
 * onCreate, the getters return null. Connectivity is read from the system on every call and never
 * cached.
 */
package com.meldafen.scienceToday;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.meldafen.scienceToday.feed.DataManager;
import com.meldafen.scienceToday.feed.images.ImageLoader;

/**
 * Holds the one application context, data manager and image loader that the screens share.
 */
public class ScienceTodayApplication extends Application {
    private static Context appContext;
    private static DataManager dataManager;
    private static ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        // Built after appContext is set, because DataManager opens its preferences from that
        // context in its constructor.
        dataManager = new DataManager(appContext);
        imageLoader = new ImageLoader();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static DataManager getDataManager() {
        return dataManager;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static boolean isDebuggable() {
        // Relies on appContext, so a call before onCreate throws NullPointerException.
        return (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isConnected() {
        return this.refreshConnectivity(false);
    }

    // Reads the active network; a retry also logs what it found
    public boolean refreshConnectivity(boolean retry) {
        ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as disconnected, as does a network
        // that exists but is not yet connected.
        boolean connected = info != null && info.isConnected();
        if (retry) {
            Log.i("Sam", "Connectivity checked again: " + connected);
        }
        return connected;
    }
}
