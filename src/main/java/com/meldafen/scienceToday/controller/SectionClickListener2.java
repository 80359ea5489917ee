package com.meldafen.scienceToday.controller;

import android.view.View;

/**
 * Shares through option 2.
 */
class SectionClickListener2 implements View.OnClickListener {
	final BaseScienceTodayActivity activity;

	SectionClickListener2(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.shareVia(2);
	}
}
