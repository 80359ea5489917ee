package com.meldafen.scienceToday.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.meldafen.scienceToday.R;

 /**
  * Drawer toggle that slides the main content alongside the open drawer.
  */
 class DrawerToggle extends ActionBarDrawerToggle {
	final BaseScienceTodayActivity activity;

	DrawerToggle(BaseScienceTodayActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int drawerImageRes,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(hostActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes,
				closeDrawerContentDescRes);
		this.activity = activity;
	}

	
	/**
	 * Controls side menu animation.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		float moveFactor;

		// Calculate move factor for right side menu
		if (drawerView.getId() == R.id.right_drawer) {
			// The right drawer pushes content left, so its offset is negated.
			moveFactor = -1 * slideOffset;
		} else {
			moveFactor = slideOffset;
		}

		// Calculate the move amount
		final float move = this.activity.leftDrawerList.getWidth() * moveFactor;

		// Move the layout of this activity only for honeycomb and up.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// From Honeycomb on the translation is a real view property, so no stored offset is
			// needed.
			this.activity.mainContainer.setTranslationX(move);
		} else {
			// Use older animation support for older devices
			final TranslateAnimation anim = new TranslateAnimation(
					this.activity.drawerOffset, move, 0, 0);
			// A zero-length animation held with fill-after acts as an instant move on older
			// devices.
			anim.setDuration(0);
			anim.setFillAfter(true);

			// Apply the offset immediately and keep it after the animation
			this.activity.mainContainer.startAnimation(anim);

			// Set the new offset
			this.activity.drawerOffset = move;
		}

	}

	/**
	 * Drawer listener callback
	 */
	@Override
	public void onDrawerClosed(View drawerView) {
		// Refresh the navigation bar fragment
		this.activity.navBarFragment.resetSelection();
	}
}
