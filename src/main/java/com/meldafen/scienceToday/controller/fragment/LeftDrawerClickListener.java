/*
 * Nav bar left button: logs the press, highlights the button by setting it selected, then asks the
 * hosting activity to open drawer 0. This listener never clears the selection.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.util.Log;
import android.view.View;

import com.meldafen.scienceToday.controller.BaseScienceTodayActivity;

class LeftDrawerClickListener implements View.OnClickListener {
    final NavBarFragment owner;

    LeftDrawerClickListener(NavBarFragment outerInstance) {
        this.owner = outerInstance;
    }
    @Override
    public void onClick(View view) {
        //DRAWER
        Log.i("Dev", "OPEN LEFT DRAWER.");
        owner.leftButton.setSelected(true);
        ((BaseScienceTodayActivity) owner.getActivity()).openDrawer(0);
    }
}
