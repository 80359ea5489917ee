/*
 * Bridges the version-check client to the screen: when a forced update is reported, it logs the
 * version and asks the held activity to show its force-update alert.
 */
package com.meldafen.scienceToday.controller;

import android.util.Log;

import com.versioncheck.client.api.listener.ForceUpdateListener;

class VersionCheckListener implements ForceUpdateListener {
    final BaseScienceTodayActivity activity;

    VersionCheckListener(BaseScienceTodayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForceUpdateNeeded(int currentVersion) {
        Log.d("test", "on version force needed " + currentVersion);
        this.activity.showForceUpdateAlert();
    }
}
