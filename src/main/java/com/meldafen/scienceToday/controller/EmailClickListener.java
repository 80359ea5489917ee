/*
 * On click, opens a chooser of mail apps addressed to the feedback address from the string
 * resources.
 */
package com.meldafen.scienceToday.controller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meldafen.scienceToday.R;

class EmailClickListener implements View.OnClickListener {
	final AboutActivity activity;

	EmailClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Attempt to open feedback email
		try {
			// Any exception in building or starting the intent is caught and dropped, so a failed
			// click changes nothing.
			final Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("mailto:"
							+ this.activity.getString(R.string.about_feedback_email)));
			this.activity.startActivity(Intent.createChooser(emailIntent,
					this.activity.getString(R.string.about_feedback_email_chooser)));
		} catch (final Exception e) {

		}
	}

}
