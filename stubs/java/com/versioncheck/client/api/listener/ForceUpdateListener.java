// Stand-in for the version check library: told when the installed app is older than the minimum.
package com.versioncheck.client.api.listener;

public interface ForceUpdateListener {
    void onForceUpdateNeeded(int currentVersion);
}
