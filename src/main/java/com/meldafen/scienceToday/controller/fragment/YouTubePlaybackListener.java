/*
 * Receives playback events once VideoFragment.attachPlayerListeners runs; all five callbacks are
 * empty, so these events change nothing.
 */
package com.meldafen.scienceToday.controller.fragment;

import com.google.android.youtube.player.YouTubePlayer;

class YouTubePlaybackListener implements YouTubePlayer.PlaybackEventListener {
    final VideoFragment owner;

    YouTubePlaybackListener(VideoFragment outerInstance) {
        this.owner = outerInstance;
    }

    @Override
    public void onPlaying() {

    }
    @Override
    public void onBuffering(boolean isBuffering) {

    }
    @Override
    public void onPaused() {

    }
    @Override
    public void onStopped() {

    }
    @Override
    public void onSeekTo(int newPositionMillis) {

    }
}
