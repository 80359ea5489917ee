// Stand-in for the YouTube player library: a player that shows no video. It reports its events on
// the main looper as a real player does, and a "video" ends a few seconds after it starts.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class StandInPlayer implements c {
    static final long VIDEO_LENGTH_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private h style;
    private int flags;
    private f playbackListener;
    private g stateListener;
    private boolean playing;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            playing = false;
            if (playbackListener != null) playbackListener.c();
            if (stateListener != null) stateListener.d();
        }
    };

    @Override
    public void a(h style) {
        this.style = style;
    }

    @Override
    public void a(int flags) {
        this.flags = flags;
    }

    @Override
    public void a(final String videoId) {
        Log.i("YouTubeStandIn", "Load video " + videoId + " style " + style + " flags " + flags);
        handler.removeCallbacks(end);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoId == null || !videoId.matches("[A-Za-z0-9_-]{11}")) {
                    playing = false;
                    if (stateListener != null) stateListener.a(d.NOT_PLAYABLE);
                    return;
                }
                playing = true;
                if (stateListener != null) {
                    stateListener.a();
                    stateListener.a(videoId);
                    stateListener.c();
                }
                if (playbackListener != null) playbackListener.a();
                handler.postDelayed(end, VIDEO_LENGTH_MS);
            }
        });
    }

    @Override
    public void a(f listener) {
        this.playbackListener = listener;
    }

    @Override
    public void a(g listener) {
        this.stateListener = listener;
    }

    @Override
    public boolean b() {
        return playing;
    }

    @Override
    public void a() {
        handler.removeCallbacks(end);
        if (playing) {
            playing = false;
            if (playbackListener != null) playbackListener.b();
        }
    }
}
