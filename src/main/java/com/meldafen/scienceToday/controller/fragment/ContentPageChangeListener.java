/*
 * Keeps the activity in step with ContentPagerFragment's pager. On each selection it tells the
 * previous page it is hidden and the new page it is shown, then stores the new index in
 * fragment.currentPage. It then resets the nav bar, selects the article's category, logs a page
 * view for articles, and asks for more content near the end of the list. Every pager position is
 * used as an index into fragment.dataManager.articles, so each position needs an entry there.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.ScienceTodayApplication;
import com.meldafen.scienceToday.controller.BaseScienceTodayActivity;

public class ContentPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final ContentPagerFragment fragment;

	public ContentPageChangeListener(ContentPagerFragment outerInstance) {
		this.fragment = outerInstance;
	}
	
	@Override
	public void onPageSelected(int position) {
		//notify old frag to be hidden
        if(fragment.currentPage > -1){
            // currentPage still holds the previous page here, and -1 means nothing was selected
            // yet. Page fragments are cast to VisibilityListener, and a null result means the
            // adapter holds no fragment for that position.
            VisibilityListener oldListener = (VisibilityListener) fragment.adapter.getFragment(fragment.currentPage);

            if (oldListener != null) {
            	Log.d("test", "on frag hidden");
                oldListener.onHidden();
            }
        }

        //update current page
        fragment.currentPage = position;

        //notify new frag to be shown
        if(fragment.currentPage > -1){
             VisibilityListener newListener = (VisibilityListener) fragment.adapter.getFragment(fragment.currentPage);

             if (newListener != null) {
            	 Log.d("test", "on frag shown");
                 newListener.onShown();
            }
        }

		Log.i("Dev", "Current page = "+fragment.currentPage);
		
        ((BaseScienceTodayActivity)fragment.getActivity()).resetNavBar();

        ((BaseScienceTodayActivity)fragment.getActivity()).setNavSelection(fragment.dataManager.articles.get(fragment.currentPage).categoryIndex);

        // Other content types are not logged here; VideoFragment logs its own page view when
        // playback starts.
        if (fragment.dataManager.articles.get(fragment.currentPage).contentType.equals(fragment.getString(R.string.content_type_article))) {
            	
        	ScienceTodayApplication.getImageLoader().trackEvent("Page View", fragment.getString(R.string.content_type_article), fragment.dataManager.articles.get(fragment.currentPage).title);
        }

        // E.g. with 20 articles, selecting position 16 or higher (16 > 15) triggers loading.
        if (fragment.currentPage > fragment.dataManager.articles.size() - 5) { // if we're within 5 of the end

            // Same rule as the list's scroll lazy load: only when dataReady is set and the
            // category number isn't 1.
            if (((BaseScienceTodayActivity)fragment.getActivity()).getCategoryNumber() != 1 && fragment.dataManager.dataReady) {
                ((BaseScienceTodayActivity)fragment.getActivity()).loadContent(true, true, true);
            }
        }
	}
}
