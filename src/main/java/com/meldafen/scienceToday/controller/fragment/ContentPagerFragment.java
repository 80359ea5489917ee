/*
 * Hosts the pager of content pages, one per entry in the shared DataManager's article list.
 * onCreate reads the starting position from the arguments, onCreateView builds the adapter and
 * jumps to that position, and onViewCreated selects the matching category in the activity's nav
 * bar. After each swipe, ContentPageChangeListener reads and updates currentPage, adapter and
 * dataManager directly.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.ScienceTodayApplication;
import com.meldafen.scienceToday.controller.BaseScienceTodayActivity;
import com.meldafen.scienceToday.controller.adapter.ContentPagerAdapter;
import com.meldafen.scienceToday.feed.DataManager;

public class ContentPagerFragment extends Fragment {

    /**
     * Argument key for the page to open first; onCreate copies its value into both startPosition
     * and currentPage.
     */
    public static final String START_POSITION = "start_position";

    private Integer startPosition;
    private ViewPager viewPager;
    /**
     * Index of the selected page. It stays -1 until set from the arguments or by
     * ContentPageChangeListener, and -1 makes the listener skip the hidden callback.
     */
    public int currentPage = -1;
    ContentPagerAdapter adapter;

    DataManager dataManager = ScienceTodayApplication.getDataManager();

    

    /**
     * Calls the adapter's notifyDataSetChanged to refresh the pages.
     */
    public void refreshPage() {
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public int getCurrentPage() {
        return currentPage;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.startPosition = getArguments().getInt(START_POSITION);
            currentPage = startPosition;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.frag_content_view_pager, container, false);

        viewPager = (ViewPager) result.findViewById(R.id.content_pager);
        adapter = new ContentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // setCurrentItem unboxes startPosition, so this relies on onCreate having read it from the
        // arguments.
        viewPager.setCurrentItem(startPosition);

        // The listener is attached after the jump, so the initial position is not reported to it;
        // currentPage already matches it from onCreate.
        viewPager.setOnPageChangeListener(new ContentPageChangeListener(this));

        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            // Falls back to page 0 when the position is past the list end, e.g. 3 articles and
            // start 5. With no articles, no category is selected.
            if (dataManager.articles.size() <= startPosition) startPosition = 0;

            if (dataManager.articles.size() > 0) ((BaseScienceTodayActivity) getActivity()).setNavSelection(dataManager.articles.get(startPosition).categoryIndex);
        }
    }
}
