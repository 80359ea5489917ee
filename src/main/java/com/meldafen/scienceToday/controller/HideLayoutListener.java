/*
 * Removes the held layout when the watched animation ends; the start and repeat callbacks do
 * nothing.
 */
package com.meldafen.scienceToday.controller;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class HideLayoutListener implements Animation.AnimationListener {
	final BaseScienceTodayActivity activity;
	final RelativeLayout layout;

	HideLayoutListener(BaseScienceTodayActivity activity,
			RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE, unlike the INVISIBLE used by the image listeners, also frees the layout's space,
		// so sibling views can move into it.
		this.layout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
