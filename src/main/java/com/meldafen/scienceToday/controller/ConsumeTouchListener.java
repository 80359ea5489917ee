/*
 * Swallows every touch on its view by returning true, so the event is reported as handled and goes
 * no further.
 */
package com.meldafen.scienceToday.controller;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
	final BaseScienceTodayActivity activity;

	ConsumeTouchListener(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
