/*
 * Links an animation's end to one image view set at construction; the end callback hides it, and
 * the start and repeat callbacks are empty.
 */
package com.meldafen.scienceToday.controller;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Hides the Pinterest share button when the animation ends, keeping its layout space.
 */
class PinterestImageHideListener implements Animation.AnimationListener {
	final BaseScienceTodayActivity activity;
	final ImageView view;
	
	PinterestImageHideListener( BaseScienceTodayActivity activity, ImageView view  ) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		// Reached once, after any repeats, so the button stays visible for the whole animation.
		this.view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
