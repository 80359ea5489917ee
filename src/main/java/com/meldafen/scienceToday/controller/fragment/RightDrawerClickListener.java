/*
 * Nav bar right button: logs the press, highlights the button by setting it selected, then asks
 * the hosting activity to open drawer 1. This listener never clears the selection.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.util.Log;
import android.view.View;

import com.meldafen.scienceToday.controller.BaseScienceTodayActivity;

class RightDrawerClickListener implements View.OnClickListener {
    final NavBarFragment owner;

    RightDrawerClickListener(NavBarFragment outerInstance) {
        this.owner = outerInstance;
    }

    @Override
    public void onClick(View view) {
        Log.i("Dev", "CLICKED RIGHT DRAWER BUTTON.");
        owner.rightButton.setSelected(true);

        ((BaseScienceTodayActivity) owner.getActivity()).openDrawer(1);
    }
}
