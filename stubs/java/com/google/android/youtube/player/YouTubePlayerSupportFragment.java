// Stand-in for the YouTube player library: a support fragment whose view is a plain black surface.
// Initialising fails for an empty API key and otherwise hands out a StandInPlayer.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View surface = new View(inflater.getContext());
        surface.setBackgroundColor(Color.BLACK);
        return surface;
    }

    /** Initialises the player with an API key and reports the outcome on the main looper. */
    public void initialize(final String apiKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (apiKey == null || apiKey.isEmpty()) {
                    listener.onInitializationFailure(YouTubePlayerSupportFragment.this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                } else {
                    // True on any repeat initialize here; the library sets it only for a player
                    // restored from saved state.
                    boolean restored = player != null;
                    if (player == null) player = new StandInPlayer();
                    listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, player, restored);
                }
            }
        });
    }
}
