/*
 * On click, asks the activity to share with code 2; the other share listeners use 0, 1, 3 and 4.
 */
package com.meldafen.scienceToday.controller;

import android.view.View;

/**
 * Shares to Google+.
 */
class GooglePlusShareClickListener implements View.OnClickListener {
	final BaseScienceTodayActivity activity;

	GooglePlusShareClickListener(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.shareVia(2);
	}
}
