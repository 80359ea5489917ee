package com.meldafen.scienceToday.controller;

import android.view.View;

/**
 * Shares through option 1.
 */
class SectionClickListener1 implements View.OnClickListener {
	final BaseScienceTodayActivity activity;

	SectionClickListener1(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.shareVia(1);
	}
}
