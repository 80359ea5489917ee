/*
 * Share button: toggles the activity's share menu and flips the right button's selected state.
 * Highlight and menu therefore stay in step only if both start out matching.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.util.Log;
import android.view.View;

import com.meldafen.scienceToday.controller.BaseScienceTodayActivity;

class ShareClickListener implements View.OnClickListener {
    final NavBarFragment owner;

    ShareClickListener(NavBarFragment outerInstance) {
        this.owner = outerInstance;
    }

    @Override
    public void onClick(View view) {
        Log.i("Dev", "SHARE CONTENT ITEM.");

        ((BaseScienceTodayActivity) owner.getActivity()).toggleShareMenu();

        if (owner.rightButton.isSelected()) owner.rightButton.setSelected(false);
        else owner.rightButton.setSelected(true);
    }
}
