package com.meldafen.scienceToday.controller.fragment;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldafen.scienceToday.ScienceTodayApplication;

/**
 * Intercepts every link in the video's body and sends it to an external viewer instead of the
 * WebView.
 */
class VideoWebViewClient extends WebViewClient {
    final VideoFragment fragment;

    VideoWebViewClient(VideoFragment fragment) {
        this.fragment = fragment;
    }

    // Opens every link from the video body in an external app
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("Robin", "Intercept click through");
        // Links that contain the museum name are tracked as click-through events before opening.
        if(url.contains("examplemuseum")) {
            Log.i("Robin", "Click through to museum website");
            ScienceTodayApplication.getImageLoader().trackEvent("Click Through", url, null);
        }

        // Whether it is tracked or not, every url goes out through ACTION_VIEW to whichever app
        // handles its scheme.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        this.fragment.startActivity(browserIntent);
        // Returning true stops the WebView from loading the page itself.
        return true;
    }
}
