/*
 * Once the nav bar hide animation ends, makes the fragment's view INVISIBLE, so it stays hidden
 * but keeps its layout space; animation start and repeat are ignored.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final NavBarFragment owner;

    HideAnimationListener(NavBarFragment outerInstance) {
        this.owner = outerInstance;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.getView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
