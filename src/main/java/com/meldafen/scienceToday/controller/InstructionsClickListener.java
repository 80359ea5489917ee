/*
 * On click, hides the instruction overlay and stores a true flag in the content store. The flag
 * goes under a main-screen key or a content-screen key, chosen by isMainScreen.
 */
package com.meldafen.scienceToday.controller;

import android.view.View;

class InstructionsClickListener implements View.OnClickListener {
	final BaseScienceTodayActivity activity;

	InstructionsClickListener(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.instructionView.setVisibility(View.INVISIBLE);
		// Record that the user has seen the instructions
		if (this.activity.isMainScreen) {
			this.activity.contentStore.putBoolean(
					"USER_SAW_MAIN_INSTRUCTIONS", true);
		} else {
			this.activity.contentStore.putBoolean(
					"USER_SAW_CONTENT_INSTRUCTIONS", true);
		}
	}
}
