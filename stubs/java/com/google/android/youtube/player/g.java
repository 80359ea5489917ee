// Stand-in for the YouTube player library (no video here): player state changes.
package com.google.android.youtube.player;

public interface g {
    /** Loading. */
    void a();

    /** Loaded the video with this id. */
    void a(String value);

    /** An ad started. */
    void b();

    /** The video started. */
    void c();

    /** The video ended. */
    void d();

    /** The video cannot play. */
    void a(d reason);
}
