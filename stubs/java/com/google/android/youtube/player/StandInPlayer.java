// Stand-in for the YouTube player library: a player that shows no video. It reports its events on
// the main looper as a real player does, and a "video" ends a few seconds after it starts.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class StandInPlayer implements YouTubePlayer {
    /**
     * Every video in this stub ends this long after it starts, unlike the real player, which plays
     * the actual video to its own end.
     */
    static final long VIDEO_LENGTH_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerStyle style;
    private int flags;
    private PlaybackEventListener playbackListener;
    private PlayerStateChangeListener stateListener;
    private boolean playing;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            playing = false;
            if (playbackListener != null) playbackListener.onStopped();
            if (stateListener != null) stateListener.onVideoEnded();
        }
    };

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        this.style = style;
    }

    @Override
    public void setFullscreenControlFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public void loadVideo(final String videoId) {
        Log.i("YouTubeStandIn", "Load video " + videoId + " style " + style + " flags " + flags);
        handler.removeCallbacks(end);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Playability is judged here from the id's form alone, unlike the real player,
                // which learns it from the service.
                if (videoId == null || !videoId.matches("[A-Za-z0-9_-]{11}")) {
                    playing = false;
                    if (stateListener != null) stateListener.onError(ErrorReason.NOT_PLAYABLE);
                    return;
                }
                playing = true;
                if (stateListener != null) {
                    stateListener.onLoading();
                    stateListener.onLoaded(videoId);
                    stateListener.onVideoStarted();
                }
                if (playbackListener != null) playbackListener.onPlaying();
                handler.postDelayed(end, VIDEO_LENGTH_MS);
            }
        });
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        this.playbackListener = listener;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.stateListener = listener;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void pause() {
        handler.removeCallbacks(end);
        if (playing) {
            playing = false;
            if (playbackListener != null) playbackListener.onPaused();
        }
    }
}
