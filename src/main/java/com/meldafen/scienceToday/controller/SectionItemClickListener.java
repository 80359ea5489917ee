/*
 * Turns a list row tap into two calls: the tapped position marks that row in the activity's left
 * drawer list, and the same position is the index passed to the activity's category selection.
 */
package com.meldafen.scienceToday.controller;

import android.view.View;
import android.widget.AdapterView;

class SectionItemClickListener implements AdapterView.OnItemClickListener {
	final BaseScienceTodayActivity activity;

	SectionItemClickListener(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	/** Checks the clicked item and selects its category */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.activity.leftDrawerList.setItemChecked(position, true);

		this.activity.selectCategory(position);
	}
}
