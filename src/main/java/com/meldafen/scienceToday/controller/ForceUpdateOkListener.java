/*
 * Dialog click listener that opens this app's store listing, whichever button it is attached to.
 */
package com.meldafen.scienceToday.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's store page from the force-update dialog.
 */
class ForceUpdateOkListener implements DialogInterface.OnClickListener {
	final BaseScienceTodayActivity activity;

	ForceUpdateOkListener(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The market link is built from the running package name, and startActivity throws
		// ActivityNotFoundException if no app handles market links.
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + this.activity.getPackageName())));
	}
}
