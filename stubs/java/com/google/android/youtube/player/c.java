// Stand-in for the YouTube player library (no video here): the player.
package com.google.android.youtube.player;

public interface c {
    void a(h style);

    /** Sets the fullscreen control flags. */
    void a(int flags);

    /** Loads and plays a video. */
    void a(String videoId);

    void a(f listener);

    void a(g listener);

    /** Whether a video is playing. */
    boolean b();

    /** Pauses. */
    void a();
}
