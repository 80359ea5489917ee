// Stand-in for the YouTube player library (no video here): told how initialising a player ended.
package com.google.android.youtube.player;

public interface e {
    void a(i provider, b result);

    void a(i provider, c player, boolean restored);
}
