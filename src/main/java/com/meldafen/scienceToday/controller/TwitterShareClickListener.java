/*
 * On click, asks the activity to share with code 1; the other share listeners use 0, 2, 3 and 4.
 */
package com.meldafen.scienceToday.controller;

import android.view.View;

/**
 * Shares to Twitter.
 */
class TwitterShareClickListener implements View.OnClickListener {
	final BaseScienceTodayActivity activity;

	TwitterShareClickListener(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.shareVia(1);
	}
}
