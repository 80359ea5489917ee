package com.meldafen.scienceToday.controller.fragment;

import android.view.View;

import com.meldafen.scienceToday.R;
import com.google.android.youtube.player.d;
import com.google.android.youtube.player.g;

/**
 * Player state listener; only the d callback and errors have effects.
 */
class YouTubeStateListener implements g {
    final VideoFragment owner;

    YouTubeStateListener(VideoFragment outerInstance) {
        this.owner = outerInstance;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(String value) {

    }

    @Override
    public void b() {

    }

    @Override
    public void c() {

    }

    @Override
    public void d() {
        // Shows the thumbnail container again, reversing the hide done when playback started.
        owner.videoImageContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(d playerErrorReason) {
        //no alert for an unauthorized overlay or the reason at ordinal 4
        if (!playerErrorReason.name().equalsIgnoreCase("UNAUTHORIZED_OVERLAY") && playerErrorReason.ordinal() != 4) {
            owner.showAlert(R.string.alert_video_playback_body);
        }
    }
}
