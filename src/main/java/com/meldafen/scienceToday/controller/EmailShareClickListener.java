/*
 * On click, asks the activity to share with code 4; the Facebook, Twitter, Google+ and Pinterest
 * listeners pass 0 to 3.
 */
package com.meldafen.scienceToday.controller;

import android.view.View;

/**
 * Shares by email.
 */
class EmailShareClickListener implements View.OnClickListener {
	final BaseScienceTodayActivity activity;

	EmailShareClickListener(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.shareVia(4);
	}
}
