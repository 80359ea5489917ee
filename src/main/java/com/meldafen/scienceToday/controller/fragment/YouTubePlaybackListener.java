package com.meldafen.scienceToday.controller.fragment;

import com.google.android.youtube.player.f;

/**
 * Playback events are received but deliberately ignored.
 */
class YouTubePlaybackListener implements f {
    final VideoFragment owner;

    YouTubePlaybackListener(VideoFragment outerInstance) {
        this.owner = outerInstance;
    }

    @Override
    public void a() {

    }
    @Override
    public void a(boolean state) {

    }
    @Override
    public void b() {

    }
    @Override
    public void c() {

    }
    @Override
    public void a(int value) {

    }
}
