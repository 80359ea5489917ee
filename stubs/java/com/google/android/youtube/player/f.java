// Stand-in for the YouTube player library (no video here): playback events.
package com.google.android.youtube.player;

public interface f {
    /** Playing. */
    void a();

    /** Buffering starts or stops. */
    void a(boolean state);

    /** Paused. */
    void b();

    /** Stopped. */
    void c();

    /** Seeked to a time in milliseconds. */
    void a(int value);
}
