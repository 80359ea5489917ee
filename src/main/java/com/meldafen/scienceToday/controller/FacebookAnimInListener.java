/*
 * Listener for the first button's slide-in that turns the view visible on start and ignores the
 * end and repeat events.
 */
package com.meldafen.scienceToday.controller;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Shows the first share button while its animation slides it in.
 */
class FacebookAnimInListener implements Animation.AnimationListener {
	final BaseScienceTodayActivity activity;
	final ImageView view;
	
	FacebookAnimInListener( BaseScienceTodayActivity activity, ImageView view ) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

		// Doing this on start lets the button appear for the full animation instead of popping in
		// when it ends.
		this.view.setVisibility(View.VISIBLE);

	}
}
