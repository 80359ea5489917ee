// Stand-in for the YouTube player library (no video here): the look of the player's controls.
package com.google.android.youtube.player;

public enum h {
    DEFAULT
}
