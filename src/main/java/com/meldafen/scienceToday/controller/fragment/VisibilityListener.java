/*
 * Callbacks a pager page receives when it becomes selected or stops being selected.
 */
package com.meldafen.scienceToday.controller.fragment;

public interface VisibilityListener {
    public void onShown();
    public void onHidden();
}
