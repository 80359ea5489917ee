/*
 * Receives the result of the player setup started by VideoFragment.playVideo. Both outcomes clear
 * initializing, show the play button and hide the spinner. A play request that is still pending is
 * retried through playVideo.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.view.View;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

class YouTubeInitListener implements YouTubePlayer.OnInitializedListener {
    final VideoFragment owner;

    YouTubeInitListener(VideoFragment outerInstance) {
        this.owner = outerInstance;
    }

    //OnInitializedListener callbacks
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // After a failure the player stays null with playerReady set, so the retried playVideo and
        // any later press show the bad-YouTube alert.
        owner.playerReady = true;
        owner.initializing = false;
        owner.playButton.setVisibility(View.VISIBLE);

        owner.progressBar.setVisibility(View.INVISIBLE);

        if (owner.playRequested) {
            owner.playVideo();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
        owner.playerReady = false;
        owner.youTubePlayer = player;

        owner.youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

        owner.youTubePlayer.setFullscreenControlFlags(5);

        //Player is ready, but if playback requested, play:
        if (owner.playRequested) {
            // Runs before attachPlayerListeners and before initializing is cleared; with the
            // player now stored, playVideo loads the video.
            owner.playVideo();
        }

        owner.attachPlayerListeners();

        //We are done initializing:
        owner.initializing = false;

        //Re-show
        if (owner.youTubeFragment.getView() != null) owner.youTubeFragment.getView().setVisibility(View.VISIBLE);
        owner.playButton.setVisibility(View.VISIBLE);

        owner.progressBar.setVisibility(View.INVISIBLE);
    }
}
