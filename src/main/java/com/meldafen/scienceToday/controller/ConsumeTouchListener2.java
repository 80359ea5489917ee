package com.meldafen.scienceToday.controller;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true consumes every touch so it does not reach views underneath.
 */
class ConsumeTouchListener2 implements View.OnTouchListener {
	final BaseScienceTodayActivity activity;

	ConsumeTouchListener2(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
