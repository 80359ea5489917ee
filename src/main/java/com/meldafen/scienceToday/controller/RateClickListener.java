package com.meldafen.scienceToday.controller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's store page so the user can rate it.
 */
class RateClickListener implements View.OnClickListener {
	final AboutActivity activity;

	RateClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + this.activity.getPackageName())));
	}
}
