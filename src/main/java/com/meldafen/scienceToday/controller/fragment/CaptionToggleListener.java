/*
 * Toggles the caption overlay on each click. A visible overlay becomes INVISIBLE, keeping its
 * space in the layout, and any other state, including GONE, becomes visible.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

class CaptionToggleListener implements View.OnClickListener {
    final ArticleFragment fragment;
    final RelativeLayout captionLayout;

    CaptionToggleListener(ArticleFragment fragment, RelativeLayout captionLayout) {
        this.fragment = fragment;
        this.captionLayout = captionLayout;
    }

    @Override
    public void onClick(View v) {
        Log.i("Robin", "Toggled image caption.");
        if(this.captionLayout.getVisibility() == View.VISIBLE) {
            this.captionLayout.setVisibility(View.INVISIBLE);
        } else {
            this.captionLayout.setVisibility(View.VISIBLE);
        }

    }
}
