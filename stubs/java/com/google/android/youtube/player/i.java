// Stand-in for the YouTube player library (no video here): what hands out players.
package com.google.android.youtube.player;

public interface i {
}
