/*
 * Opens the media pager at the tapped row and logs a page view with that article's content type
 * and title. The row position is used directly as an index into owner.contentStore.articles, so
 * list rows must follow that list's order.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.meldafen.scienceToday.ScienceTodayApplication;
import com.meldafen.scienceToday.controller.BaseScienceTodayActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ContentListFragment owner;

    ItemClickListener(ContentListFragment outerInstance) {
        this.owner = outerInstance;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {

        ((BaseScienceTodayActivity) owner.getActivity()).openMediaPager(position);

        ScienceTodayApplication.getImageLoader().trackEvent("Page View", owner.contentStore.articles.get(position).contentType, owner.contentStore.articles.get(position).title);
    }
}
