package com.meldafen.scienceToday.view;

/**
 * Called when the user pulls the list down from its top.
 */
public interface RefreshListener {
    /**
     * Called once per pull, since further pulls are ignored until onRefreshComplete.
     */
    void onRefresh();
}
