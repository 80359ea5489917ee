// Stand-in for the YouTube player library (no video here): why initialising a player failed.
package com.google.android.youtube.player;

/**
 * Only this value here; the library's enum has many.
 */
public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID
}
