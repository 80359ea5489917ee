/*
 * Thumbnail click: logs it and starts playback through VideoFragment.playVideo, the same path the
 * play button uses.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.util.Log;
import android.view.View;

class VideoImageClickListener implements View.OnClickListener {
    final VideoFragment owner;

    VideoImageClickListener(VideoFragment outerInstance) {
        this.owner = outerInstance;
    }
    @Override
    public void onClick(View view) {
        Log.i("Dev", "Clicked video image.");
        owner.playVideo();
    }
}
