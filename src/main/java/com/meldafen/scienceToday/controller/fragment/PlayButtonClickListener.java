/*
 * Play button click: logs it and starts playback through VideoFragment.playVideo.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.util.Log;
import android.view.View;

class PlayButtonClickListener implements View.OnClickListener {
    final VideoFragment owner;

    PlayButtonClickListener(VideoFragment outerInstance) {
        this.owner = outerInstance;
    }
    @Override
    public void onClick(View view) {
        Log.i("Dev", "Clicked play button.");
        owner.playVideo();
    }
}
