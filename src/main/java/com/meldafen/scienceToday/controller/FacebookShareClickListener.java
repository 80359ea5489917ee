/*
 * On click, asks the activity to share with code 0; the Twitter, Google+, Pinterest and email
 * listeners pass 1 to 4.
 */
package com.meldafen.scienceToday.controller;

import android.view.View;

/**
 * Shares to Facebook.
 */
class FacebookShareClickListener implements View.OnClickListener {
	final BaseScienceTodayActivity activity;

	FacebookShareClickListener(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.shareVia(0);
	}
}
