package com.meldafen.scienceToday.controller.fragment;

import android.view.View;

import com.meldafen.scienceToday.R;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Player state listener; only the video's end and errors have effects.
 */
class YouTubeStateListener implements YouTubePlayer.PlayerStateChangeListener {
    final VideoFragment owner;

    YouTubeStateListener(VideoFragment outerInstance) {
        this.owner = outerInstance;
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(String videoId) {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {
        // Shows the thumbnail container again, reversing the hide done when playback started.
        owner.videoImageContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason playerErrorReason) {
        //no alert for an unauthorized overlay or the reason at ordinal 4
        if (!playerErrorReason.name().equalsIgnoreCase("UNAUTHORIZED_OVERLAY") && playerErrorReason.ordinal() != 4) {
            owner.showAlert(R.string.alert_video_playback_body);
        }
    }
}
