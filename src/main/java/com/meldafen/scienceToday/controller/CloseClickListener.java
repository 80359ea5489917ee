/*
 * Closes the about screen on a click by finishing the activity it was built with.
 */
package com.meldafen.scienceToday.controller;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final AboutActivity activity;

	CloseClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		this.activity.finish();
	}

}
