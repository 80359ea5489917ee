/*
 * Receives the result of a Facebook share dialog. On success it logs and tracks a Share/Facebook
 * event, labelled with the title of the article at the media pager's current page. An error is
 * only logged.
 */
package com.meldafen.scienceToday.controller;

import android.os.Bundle;
import android.util.Log;

import com.meldafen.scienceToday.ScienceTodayApplication;
import com.facebook.widget.FacebookDialog;

class FacebookDialogCallback implements FacebookDialog.Callback {
	final BaseScienceTodayActivity activity;

	FacebookDialogCallback(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
		Log.i("Rowan", "Facebook success!");

		// Track the social sharing to Facebook
		final String title = activity.contentStore.articles
				.get(activity.mediaPagerFragment.getCurrentPage()).title;
		// A null title is sent as "No title", so the event label is never null.
		final String label = (title == null) ? "No title" : title;
		ScienceTodayApplication.getImageLoader().trackEvent("Share", "Facebook",
				label);
	}

	@Override
	public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
		Log.i("Rowan", String.format("Facebook Error: %s", error.toString()));
	}
}
