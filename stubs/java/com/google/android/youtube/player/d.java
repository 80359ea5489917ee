// Stand-in for the YouTube player library (no video here): why a video could not play.
package com.google.android.youtube.player;

public enum d {
    NOT_PLAYABLE
}
