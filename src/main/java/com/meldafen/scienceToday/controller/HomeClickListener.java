/*
 * On click, hands control to the activity's toggleShareMenu, whichever view was clicked.
 */
package com.meldafen.scienceToday.controller;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
	final BaseScienceTodayActivity activity;

	HomeClickListener(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		this.activity.toggleShareMenu();
	}
}
