package com.meldafen.scienceToday.controller;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the progress overlay so it does not reach views underneath.
 */
class ProgressTouchListener implements View.OnTouchListener {
	final BaseScienceTodayActivity activity;

	ProgressTouchListener(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true marks every touch as handled, so nothing under the overlay reacts.
		return true;
	}
}
