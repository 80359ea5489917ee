package com.meldafen.scienceToday.controller;

import android.view.View;

/**
 * Shares through option 3.
 */
class SectionClickListener3 implements View.OnClickListener {
	final BaseScienceTodayActivity activity;

	SectionClickListener3(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.shareVia(3);
	}
}
