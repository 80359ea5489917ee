package com.meldafen.scienceToday.view;

/**
 * Receives the scroll offsets of an ObservableScrollView.
 */
public interface ScrollListener {
    /**
     * Called on each change, after the ScrollView has handled it.
     */
    void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
}
