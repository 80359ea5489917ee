package com.meldafen.scienceToday.controller;

import android.view.View;

/**
 * Shares through option 0.
 */
class SectionClickListener0 implements View.OnClickListener {
	final BaseScienceTodayActivity activity;

	SectionClickListener0(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.shareVia(0);
	}
}
