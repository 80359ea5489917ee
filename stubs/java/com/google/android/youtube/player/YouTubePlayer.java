// Stand-in for the YouTube player library (no video here): the player, and the types it reports with.
package com.google.android.youtube.player;

/**
 * Only part of the library's interface; there, Provider also declares initialize.
 */
public interface YouTubePlayer {
    void setPlayerStyle(PlayerStyle style);

    void setFullscreenControlFlags(int flags);

    /** Loads and plays a video. */
    void loadVideo(String videoId);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    boolean isPlaying();

    void pause();

    /** What hands out players. */
    interface Provider {
    }

    /** Told how initialising a player ended. */
    interface OnInitializedListener {
        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean restored);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onBuffering(boolean isBuffering);

        void onPaused();

        void onStopped();

        /** Seeked to a time in milliseconds. */
        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /** Why a video could not play. */
    enum ErrorReason {
        NOT_PLAYABLE
    }

    /** The look of the player's controls. */
    enum PlayerStyle {
        DEFAULT
    }
}
