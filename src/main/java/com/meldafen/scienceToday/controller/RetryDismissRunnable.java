package com.meldafen.scienceToday.controller;

import com.meldafen.scienceToday.ScienceTodayApplication;

/**
 * Keeps checking connectivity every second and closes the connection dialog once the network is
 * back.
 */
class RetryDismissRunnable implements Runnable {
	final BaseScienceTodayActivity activity;
	final ScienceTodayApplication application;

	RetryDismissRunnable(BaseScienceTodayActivity activity,
			ScienceTodayApplication application) {
		this.activity = activity;
		this.application = application;
	}

	@Override
	public void run() {
		// Check for connectivity
		if (this.application.refreshConnectivity(true)) {
			// Close the dialog
			if (this.activity.connectionDialog != null) {
				// Close the window gracefully only if the window is focused
				if (this.activity.hasWindowFocus) {
					// Without window focus the dialog is only dropped, not dismissed.
					this.activity.connectionDialog.dismiss();
				}

				this.activity.connectionDialog = null;
			}
		} else {
			// Trigger this thread to run again in 1 second
			this.activity.handler.postDelayed(
					this.activity.connectionThread, 1000);
		}
	}
}
