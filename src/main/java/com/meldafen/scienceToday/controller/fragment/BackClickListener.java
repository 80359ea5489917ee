/*
 * Handles the nav bar back button: logs the press and forwards it to the hosting activity's
 * onBackPressed.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.util.Log;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final NavBarFragment owner;

    BackClickListener(NavBarFragment outerInstance) {
        this.owner = outerInstance;
    }

    @Override
    public void onClick(View view) {
        Log.i("Dev", "PRESSED BACK BUTTON.");
        owner.getActivity().onBackPressed();
    }
}
