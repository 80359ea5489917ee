/*
 * Animation listener bound to a NavBarFragment that makes the fragment's root view visible when
 * the animation starts and ignores its end and repeats.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the nav bar view again as its show animation starts.
 */
class ShowAnimationListener implements Animation.AnimationListener {
    final NavBarFragment owner;

    ShowAnimationListener(NavBarFragment outerInstance) {
        this.owner = outerInstance;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // getView is null when the fragment has no view, and this call would then throw.
        owner.getView().setVisibility(View.VISIBLE);
    }
}
