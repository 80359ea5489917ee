/*
 * Turns a list row tap into two calls: the tapped position marks that row in the activity's right
 * drawer list, and the same position is the index passed to the activity's media selection.
 */
package com.meldafen.scienceToday.controller;

import android.view.View;
import android.widget.AdapterView;

class ContentItemClickListener implements AdapterView.OnItemClickListener {
	final BaseScienceTodayActivity activity;

	ContentItemClickListener(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	/** Checks the clicked item and selects its media */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		this.activity.rightDrawerList.setItemChecked(position, true);

		activity.selectMedia(position);
	}
}
