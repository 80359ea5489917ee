// Stand-in for the version check library: fetches a JSON file such as {"minimum_version_code": 1}
// and, when the installed versionCode is below that minimum, tells the listener on the main thread.
// A failed fetch changes nothing.
package com.appversion.checker.core.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.versioncheck.client.api.listener.ForceUpdateListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionChecker {
    private final Context context;
    private final String url;
    private final ForceUpdateListener listener;

    public VersionChecker(Context context, String url, ForceUpdateListener listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    public void checkVersion() {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    for (int count; (count = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, count);
                    }
                    in.close();
                    connection.disconnect();
                    return new JSONObject(out.toString("UTF-8")).getInt("minimum_version_code");
                } catch (Exception e) {
                    Log.i("VersionChecker", "Version check failed: " + e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer minimum) {
                try {
                    int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    if (minimum != null && installed < minimum) {
                        listener.onForceUpdateNeeded(installed);
                    }
                } catch (Exception e) {
                    Log.i("VersionChecker", "No package info: " + e);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
