/*
 * On click, logs the tap and starts AboutActivity with an explicit intent built from the
 * activity's appContext and launched through the activity itself.
 */
package com.meldafen.scienceToday.controller;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class OpenAboutListener implements View.OnClickListener {
	final BaseScienceTodayActivity activity;

	OpenAboutListener(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.i("Rowan", "Clicked About Science Today");

		// Starts About Screen
		final Intent intent = new Intent(this.activity.appContext,
				AboutActivity.class);
		this.activity.startActivity(intent);

	}
}
