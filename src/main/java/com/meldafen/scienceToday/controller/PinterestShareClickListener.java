/*
 * On click, asks the activity to share with code 3; the other share listeners use 0, 1, 2 and 4.
 */
package com.meldafen.scienceToday.controller;

import android.view.View;

/**
 * Shares to Pinterest.
 */
class PinterestShareClickListener implements View.OnClickListener {
	final BaseScienceTodayActivity activity;

	PinterestShareClickListener(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.shareVia(3);
	}
}
