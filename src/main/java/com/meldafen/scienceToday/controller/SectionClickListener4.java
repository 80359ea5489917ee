package com.meldafen.scienceToday.controller;

import android.view.View;

/**
 * Shares through option 4.
 */
class SectionClickListener4 implements View.OnClickListener {
	final BaseScienceTodayActivity activity;

	SectionClickListener4(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.shareVia(4);
	}
}
