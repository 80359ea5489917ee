/*
 * Forwards the list's refresh callback to the hosting activity, which must be a
 * BaseScienceTodayActivity, as a loadContent call with all three flags false.
 */
package com.meldafen.scienceToday.controller.fragment;

import com.meldafen.scienceToday.controller.BaseScienceTodayActivity;
import com.meldafen.scienceToday.view.RefreshListener;

class ActivityRefreshListener implements RefreshListener {
    final ContentListFragment owner;

    ActivityRefreshListener(ContentListFragment outerInstance) {
        this.owner = outerInstance;
    }
    //implements RefreshListener
    @Override
    public void onRefresh() {
        ((BaseScienceTodayActivity)owner.getActivity()).loadContent(false, false, false);
    }
}
