/*
 * Receives Facebook session status changes but gives none of them any effect, since its call
 * method is empty.
 */
package com.meldafen.scienceToday.controller;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback {
	final BaseScienceTodayActivity activity;

	FacebookSessionCallback(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {

	}
}
