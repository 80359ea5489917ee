/*
 * When the watched animation ends, sets both the held image and the activity's shareWrapper to
 * INVISIBLE, so both keep their layout space; the start and repeat callbacks do nothing.
 */
package com.meldafen.scienceToday.controller;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class ImageHideBothListener implements Animation.AnimationListener {
	final BaseScienceTodayActivity activity;
	final ImageView view;
	
	ImageHideBothListener( BaseScienceTodayActivity activity, ImageView view ) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.view.setVisibility(View.INVISIBLE);
		// The wrapper is read from the activity when the animation ends, not when this listener is
		// built.
		this.activity.shareWrapper.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
